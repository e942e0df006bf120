/*
 * Serializable record of one purchased product line, carrying product identity and display data,
 * quantity, chosen tastes, pricing and discount data, and the staff and member tied to the sale.
 * Every value except the free flag is kept as a string exactly as passed in. Nothing is parsed,
 * trimmed or checked, so callers must convert counts and prices themselves and handle blanks or
 * nulls. The single constructor sets every field, and each field has a plain getter and setter.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 購買商品資料
 */
public class BuyProduct implements Serializable {
    private String num;
    private String pro_num;
    private String pro_name;
    private String pro_kind;
    private String pic1;
    private String sale_price;
    /**
     * Stored as text, so callers parse it before using it in arithmetic.
     */
    private String count;
    /**
     * Kept by reference: the constructor and setter store the caller's list, so edits made through
     * either reference change this product's tastes. Serializing the product also needs every
     * element of the list to be serializable.
     */
    private ArrayList<ProTaste> proTastes;
    /**
     * Exposed through isFree and setFree, following the boolean bean naming.
     */
    private boolean isFree;
    /**
     * Stored as text; no range or format is enforced here.
     */
    private String discount;
    private String attendance;
    private String attendanceNo;// 服務人員
    private String mem_num; // 會員號碼
    /**
     * The four tier prices are stored as given; a blank tier is not replaced by sale_price here.
     */
    private String price1;
    private String price2;
    private String price3;
    private String price4;
    private String pro_kind1;
    /**
     * The constructor always assigns this field and printLabelId, so a null argument replaces the
     * empty default.
     */
    private String pro_sub_name = "";
    private String printLabelId = "";

    /**
     * The arguments map one to one onto the fields in declaration order, so swapping two string
     * arguments compiles without error but stores values in the wrong fields.
     */
    public BuyProduct(String num, String pro_num, String pro_name, String pro_kind, String pic1,
                      String sale_price, String count, ArrayList<ProTaste> proTastes, boolean isFree,
                      String discount, String attendance, String attendanceNo, String mem_num, String price1,
                      String price2, String price3, String price4, String pro_kind1, String pro_sub_name,
                      String printLabelId) {
        this.num = num;
        this.pro_num = pro_num;
        this.pro_name = pro_name;
        this.pro_kind = pro_kind;
        this.pic1 = pic1;
        this.sale_price = sale_price;
        this.count = count;
        this.proTastes = proTastes;
        this.isFree = isFree;
        this.discount = discount;
        this.attendance = attendance;
        this.attendanceNo = attendanceNo;
        this.mem_num = mem_num;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.pro_kind1 = pro_kind1;
        this.pro_sub_name = pro_sub_name;
        this.printLabelId = printLabelId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_kind() {
        return pro_kind;
    }

    public void setPro_kind(String pro_kind) {
        this.pro_kind = pro_kind;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ProTaste> getProTastes() {
        return proTastes;
    }

    public void setProTastes(ArrayList<ProTaste> proTastes) {
        this.proTastes = proTastes;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getAttendanceNo() {
        return attendanceNo;
    }

    public void setAttendanceNo(String attendanceNo) {
        this.attendanceNo = attendanceNo;
    }

    public String getMem_num() {
        return mem_num;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getPro_kind1() {
        return pro_kind1;
    }

    public void setPro_kind1(String pro_kind1) {
        this.pro_kind1 = pro_kind1;
    }

    public String getPro_sub_name() {
        return pro_sub_name;
    }

    public void setPro_sub_name(String pro_sub_name) {
        this.pro_sub_name = pro_sub_name;
    }

    public String getPrintLabelId() {
        return printLabelId;
    }

    public void setPrintLabelId(String printLabelId) {
        this.printLabelId = printLabelId;
    }
}
