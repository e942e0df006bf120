/*
 * Holds one order line as a mutable bundle of text fields, plus a list of ProTaste options, a
 * kitchen selection flag and printer ids. It does no calculation, parsing or validation. The
 * single constructor copies each argument into the matching field, and each getter and setter pair
 * reads or replaces one field. Because ProTaste and ArrayList are both Serializable, an item
 * travels through Java serialization together with its option list.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductItem implements Serializable {
    private String COL_id;
    private String sale_no;
    /**
     * The empty-string initial values here and below never survive construction. The only
     * constructor assigns every field, so a null argument leaves the field null rather than empty.
     */
    private String free = "";
    private String number = "";
    private String pro_id = "";
    private String pro_num = "";
    private String pro_name = "";
    private String pro_taste = "";
    private String unit_price = "";
    /**
     * Quantity and every price-like field in this class are plain text. Any arithmetic must parse
     * them first, and an empty or null value has to be handled there, not here.
     */
    private String qty = "";
    private String discount1 = "";
    private String price = "";
    private String adder = "";
    private String adddate = "";
    private String editer = "";
    private String editdate = "";
    private String pro_tasteCHT = "";
    /**
     * finalPrice is stored independently of unit_price, qty, discount1 and price. Nothing in this
     * class recomputes it when those change.
     */
    private String finalPrice = "";


    private String change_product = "";
    private String pro_kind = "";
    private String inv_cancel = "";
    private String pro_sub_name = "";

    private String isDelete = "";


    /*
        加入 DB 需求所用之欄位
     */
    private String price1; // 售價 1
    /**
     * Like price1, these price slots and sale_price have no initializer. Their content is whatever
     * the constructor or setters receive.
     */
    private String price2; // 售價 2
    private String price3; // 售價 3
    private String price4; // 售價 4
    private String sale_price; // 售價 5
    private String mem_num;
    private String attendance;
    private String attendanceNo;
    private String pic1; // 圖片路徑
    /*
     * 加入可編輯 販賣機需求
     * pro_taste_id 內容如果有選項 要把 id 存入
     */
    private ArrayList<ProTaste> proTastes;
    /**
     * Kept as separate text from proTastes. Nothing here keeps the two in step, so code that edits
     * the option list must update this id itself.
     */
    private String pro_taste_id;

    private String reject;  // 廚房出單 撤單
    /**
     * A primitive boolean, so unlike the text flags it can never be null.
     */
    private boolean isCheck;  //廚房出單 是否選取

    /*
    * 出單機編號
    * */
    private String printId;

    /*
     * 條碼機編號
     * */
    private String printLabelId;


    /*
     * 掃描商品批次列印
     * */
    private String label_nocount; // 標籤用 數量
    private String label_print; // 是否列印(商品)

    /**
     * Same field names as the colour pair in ProTaste, but stored separately. Changing an option's
     * colours does not change these.
     */
    private  String color_p;
    private  String color_b;

    private String freePrice;
    /**
     * Held alongside free and discount1 as separate text. No relation between these values is
     * enforced.
     */
    private String discount1_Price;
    private String sale_no2;
    private String receipt_Sn; // 外賣單號

    /**
     * Every field is taken positionally in one long list, and most neighbouring parameters share
     * the String type. Two swapped arguments still compile and silently land in the wrong fields,
     * so callers must follow this exact order. The proTastes list is stored by reference, not
     * copied, so later changes made by the caller show up in this item.
     */
    public OrderProductItem(String COL_id, String sale_no, String free, String number, String pro_id, String pro_num,
                            String pro_name, String pro_taste, String unit_price, String qty, String discount1,
                            String price, String adder, String adddate, String editer, String editdate,
                            String pro_tasteCHT, String finalPrice,
                            String change_product, String pro_kind, String inv_cancel, String pro_sub_name, String isPrint,
                            String isDelete, String price1, String price2, String price3,
                            String price4, String sale_price, String mem_num, String attendance, String attendanceNo,
                            String pic1, ArrayList<ProTaste> proTastes, String pro_taste_id, String reject,
                            boolean isCheck, String printId, String printLabelId, String label_nocount, String label_print,
                            String color_p, String color_b, String freePrice,String discount1_Price,String sale_no2,
                            String receipt_Sn) {
        this.COL_id = COL_id;
        this.sale_no = sale_no;
        this.free = free;
        this.number = number;
        this.pro_id = pro_id;
        this.pro_num = pro_num;
        this.pro_name = pro_name;
        this.pro_taste = pro_taste;
        this.unit_price = unit_price;
        this.qty = qty;
        this.discount1 = discount1;
        this.price = price;
        this.adder = adder;
        this.adddate = adddate;
        this.editer = editer;
        this.editdate = editdate;
        this.pro_tasteCHT = pro_tasteCHT;
        this.finalPrice = finalPrice;
        this.change_product = change_product;
        this.pro_kind = pro_kind;
        this.inv_cancel = inv_cancel;
        this.pro_sub_name = pro_sub_name;
        // isPrint is declared further down, which Java allows. It is assigned here like any other
        // field.
        this.isPrint = isPrint;
        this.isDelete = isDelete;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.sale_price = sale_price;
        this.mem_num = mem_num;
        this.attendance = attendance;
        this.attendanceNo = attendanceNo;
        this.pic1 = pic1;
        this.proTastes = proTastes;
        this.pro_taste_id = pro_taste_id;
        this.reject = reject;
        this.isCheck = isCheck;
        this.printId = printId;
        this.printLabelId = printLabelId;
        this.label_nocount = label_nocount;
        this.label_print = label_print;
        this.color_p = color_p;
        this.color_b = color_b;
        this.freePrice = freePrice;
        this.discount1_Price =discount1_Price;
        this.sale_no2 = sale_no2;
        this.receipt_Sn = receipt_Sn;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * isDelete is a text flag rather than a boolean. Whatever string the caller passes is kept as
     * is.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }

    /**
     * Declared below the accessors but still an ordinary instance field. It has no initializer, so
     * it holds exactly what the constructor or setter received.
     */
    private String isPrint;


    public String getInv_cancel() {
        return inv_cancel;
    }

    public void setInv_cancel(String inv_cancel) {
        this.inv_cancel = inv_cancel;
    }



    public String getPro_sub_name() {
        return pro_sub_name;
    }

    public void setPro_sub_name(String pro_sub_name) {
        this.pro_sub_name = pro_sub_name;
    }



    public String getFinalPrice() {
        return finalPrice;
    }

    /**
     * Only replaces the stored text. Other price fields are not adjusted to match.
     */
    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }





    public String getPro_tasteCHT() {
        return pro_tasteCHT;
    }

    public void setPro_tasteCHT(String pro_tasteCHT) {
        this.pro_tasteCHT = pro_tasteCHT;
    }


    public String getChange_product() {
        return change_product;
    }

    public void setChange_product(String change_product) {
        this.change_product = change_product;
    }

    public String getPro_kind() {
        return pro_kind;
    }

    public void setPro_kind(String pro_kind) {
        this.pro_kind = pro_kind;
    }



    public String getCOL_id() {
        return COL_id;
    }

    public void setCOL_id(String COL_id) {
        this.COL_id = COL_id;
    }

    public String getSale_no() {
        return sale_no;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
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

    public String getPro_taste() {
        return pro_taste;
    }

    public void setPro_taste(String pro_taste) {
        this.pro_taste = pro_taste;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Takes the quantity as text with no check that it is numeric or positive.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDiscount1() {
        return discount1;
    }

    public void setDiscount1(String discount1) {
        this.discount1 = discount1;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdder() {
        return adder;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getEditer() {
        return editer;
    }

    public void setEditer(String editer) {
        this.editer = editer;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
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

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getMem_num() {
        return mem_num;
    }

    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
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

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    /**
     * Returns the stored list itself, so adding or removing options through it changes this item.
     * The result is null if null was passed in.
     */
    public ArrayList<ProTaste> getProTastes() {
        return proTastes;
    }

    /**
     * Replaces the list reference only. pro_taste_id and pro_tasteCHT are left unchanged.
     */
    public void setProTastes(ArrayList<ProTaste> proTastes) {
        this.proTastes = proTastes;
    }

    public String getPro_taste_id() {
        return pro_taste_id;
    }

    public void setPro_taste_id(String pro_taste_id) {
        this.pro_taste_id = pro_taste_id;
    }

    public String getReject() {
        return reject;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }

    /**
     * Bean-style accessor paired with setCheck below, so introspection sees a boolean property
     * named check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public String getPrintLabelId() {
        return printLabelId;
    }

    public void setPrintLabelId(String printLabelId) {
        this.printLabelId = printLabelId;
    }

    public String getLabel_nocount() {
        return label_nocount;
    }

    /**
     * The label count is text and is not parsed or bounded here.
     */
    public void setLabel_nocount(String label_nocount) {
        this.label_nocount = label_nocount;
    }

    public String getLabel_print() {
        return label_print;
    }

    public void setLabel_print(String label_print) {
        this.label_print = label_print;
    }

    public String getColor_p() {
        return color_p;
    }

    public void setColor_p(String color_p) {
        this.color_p = color_p;
    }

    public String getColor_b() {
        return color_b;
    }

    public void setColor_b(String color_b) {
        this.color_b = color_b;
    }

    public String getFreePrice() {
        return freePrice;
    }

    public void setFreePrice(String freePrice) {
        this.freePrice = freePrice;
    }

    public String getDiscount1_Price() {
        return discount1_Price;
    }

    public void setDiscount1_Price(String discount1_Price) {
        this.discount1_Price = discount1_Price;
    }

    /**
     * sale_no2 is independent of sale_no. Setting one does not touch the other.
     */
    public String getSale_no2() {
        return sale_no2;
    }

    public void setSale_no2(String sale_no2) {
        this.sale_no2 = sale_no2;
    }

    public String getReceipt_Sn() {
        return receipt_Sn;
    }

    /**
     * Stores the receipt number as given, with no format check.
     */
    public void setReceipt_Sn(String receipt_Sn) {
        this.receipt_Sn = receipt_Sn;
    }
}
