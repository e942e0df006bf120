/*
 * Holds one line of a sale: the product it refers to, its tastes, quantity, prices and discounts,
 * print and delete flags, member and staff references, and the text used to rebuild work-list
 * checkboxes. Every field except proTastes is a String. A single constructor fills every field but
 * upload. Getters return fields unchanged and setters only assign, so derived values such as
 * finalPrice are never recomputed when their inputs change.
 */
package app.model;

import tw.com.alrorel.dataItems.ProTaste;
import java.io.Serializable;
import java.util.ArrayList;

public class SaleDetail implements Serializable {
    public String colId; //auto increment 流水號
    public String saleNo;
    /**
     * The "" initializers here are overwritten by the constructor, which assigns every one of
     * these fields, so a null argument still leaves the field null.
     */
    public String free = ""; //贈品 0非1是
    public String number = ""; //銷售單號
    public String proId = ""; //商品流水號，連結商品資料表的COL_ID
    public String proNum = ""; //商品編號
    public String proName = ""; //商品名稱
    public String proTaste = ""; //商品口味
    public String unitPrice = ""; //單位
    public String qty = ""; //數量
    /**
     * discount1Price holds the price after this discount; the two are set separately, and neither
     * updates the other.
     */
    public String discount1 = ""; //單品折數，可空值，預設為0
    public String price = ""; //售價(折扣後)
    public String adder = ""; //新增人員
    public String addDate = ""; //新增日期時間
    public String editor = ""; //異動人員
    public String editDate = ""; //異動日期時間
    public String proTasteCht = ""; //商品口味(中文版)
    /**
     * Stored, not computed: with price "45" and qty "2", the caller supplies "90", and later calls
     * to setQty do not update it.
     */
    public String finalPrice = ""; //合計(售價*數量)
    public String changeProduct = ""; //是否為交換商品 0否1是
    /**
     * Unlike Product2.proKind, which holds a category number, this proKind holds the work-list
     * status codes "0", "1" and "2".
     */
    public String proKind = ""; //工作清單狀態 0未出1已出2取消
    public String invCancel = "";//商品註銷時間(取消之日期同時間)
    public String proSubName = ""; //商品副名稱
    public String isPrint; //是否已列印 0否1是
    public String isDelete = ""; //是否已刪除 0否1是
    /**
     * price1 to price4 and salePrice share names with Product2's price fields; the class never
     * chooses between them, so price holds whatever value the caller passed.
     */
    public String price1; //售價1
    public String price2; //售價2
    public String price3; //售價3
    public String price4; //售價4
    public String salePrice; //預設售價
    public String memNum; //會員卡號
    public String attendance; //客人等候叫號
    public String attendanceNo; //員工編號
    public String pic1; //圖片
    /**
     * Serializing this object also serializes every ProTaste in the list, so that class must be
     * Serializable whenever the list is non-empty.
     */
    public ArrayList<ProTaste> proTastes; //口味項目，用工作清單的ProTaste2 Model
    public String proTasteId; //商品口味編號
    public String printId;
    public String printLabelId;
    public String labelNoCount;
    public String labelPrint;
    /**
     * This class does not switch price to freePrice when free is "1"; callers choose which value
     * to read.
     */
    public String freePrice; //贈品時的售價
    public String discount1Price; //折數售價
    public String saleNo2;
    public String receiptSn;
    /**
     * Kept as one string; nothing in this class parses it, so its format is set by the code that
     * builds and reads it.
     */
    public String checkItem; //點菜清單上的checkbox串起來的字串，工作清單則根據這個字串還原checkbox狀態
    /** Upload mark of a line in memory; Product_table has no column for it. */
    public String upload = "";

    /**
     * Parameters run in field order, with reject and isCheck after proTasteId, and colorP and
     * colorB after labelPrint. With dozens of String parameters, a shifted argument compiles and
     * lands in the wrong field. proTastes is stored as the caller's list, not copied.
     */
    public SaleDetail(String colId, String saleNo, String free, String number, String proId, String proNum, String proName, String proTaste, String unitPrice, String qty, String discount1, String price, String adder, String addDate, String editor, String editDate, String proTasteCht, String finalPrice, String changeProduct, String proKind, String invCancel, String proSubName, String isPrint, String isDelete, String price1, String price2, String price3, String price4, String salePrice, String memNum, String attendance, String attendanceNo, String pic1, ArrayList<ProTaste> proTastes, String proTasteId, String reject, boolean isCheck, String printId, String printLabelId, String labelNoCount, String labelPrint, String colorP, String colorB, String freePrice, String discount1Price, String saleNo2, String receiptSn, String checkItem) {
        this.colId = colId;
        this.saleNo = saleNo;
        this.free = free;
        this.number = number;
        this.proId = proId;
        this.proNum = proNum;
        this.proName = proName;
        this.proTaste = proTaste;
        this.unitPrice = unitPrice;
        this.qty = qty;
        this.discount1 = discount1;
        this.price = price;
        this.adder = adder;
        this.addDate = addDate;
        this.editor = editor;
        this.editDate = editDate;
        this.proTasteCht = proTasteCht;
        this.finalPrice = finalPrice;
        this.changeProduct = changeProduct;
        this.proKind = proKind;
        this.invCancel = invCancel;
        this.proSubName = proSubName;
        this.isPrint = isPrint;
        this.isDelete = isDelete;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.salePrice = salePrice;
        this.memNum = memNum;
        this.attendance = attendance;
        this.attendanceNo = attendanceNo;
        this.pic1 = pic1;
        this.proTastes = proTastes;
        this.proTasteId = proTasteId;
        this.printId = printId;
        this.printLabelId = printLabelId;
        this.labelNoCount = labelNoCount;
        this.labelPrint = labelPrint;
        this.freePrice = freePrice;
        this.discount1Price = discount1Price;
        this.saleNo2 = saleNo2;
        this.receiptSn = receiptSn;
        this.checkItem = checkItem;
    }

    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    public String getFree() {
        return free;
    }

    /**
     * Only changes the flag; freePrice and price keep their values.
     */
    public void setFree(String free) {
        this.free = free;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProId() {
        return proId;
    }

    public String getProNum() {
        return proNum;
    }

    public String getProName() {
        return proName;
    }

    public String getProTaste() {
        return proTaste;
    }

    public void setProTaste(String proTaste) {
        this.proTaste = proTaste;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Assigns the text only; finalPrice is not recalculated.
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

    /**
     * price has no setter, so after construction it changes only when the public field is written
     * directly.
     */
    public String getPrice() {
        return price;
    }

    public String getAdder() {
        return adder;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getEditor() {
        return editor;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getProTasteCht() {
        return proTasteCht;
    }

    public void setProTasteCht(String proTasteCht) {
        this.proTasteCht = proTasteCht;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    /**
     * Accepts any text; nothing ties it to price times qty.
     */
    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getChangeProduct() {
        return changeProduct;
    }

    public void setChangeProduct(String changeProduct) {
        this.changeProduct = changeProduct;
    }

    public String getProKind() {
        return proKind;
    }

    public String getInvCancel() {
        return invCancel;
    }

    public void setInvCancel(String invCancel) {
        this.invCancel = invCancel;
    }

    public String getProSubName() {
        return proSubName;
    }

    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Marks the line as deleted without removing it from any list that holds it, so readers must
     * check this flag themselves.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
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

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getMemNum() {
        return memNum;
    }

    public void setMemNum(String memNum) {
        this.memNum = memNum;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getAttendanceNo() {
        return attendanceNo;
    }

    public String getPic1() {
        return pic1;
    }

    public ArrayList<ProTaste> getProTastes() {
        return proTastes;
    }

    /**
     * Replaces the list reference only; proTaste, proTasteCht and proTasteId stay as they were, so
     * callers must keep them in step.
     */
    public void setProTastes(ArrayList<ProTaste> proTastes) {
        this.proTastes = proTastes;
    }

    public String getProTasteId() {
        return proTasteId;
    }

    public String getPrintId() {
        return printId;
    }

    public String getPrintLabelId() {
        return printLabelId;
    }

    public String getLabelNoCount() {
        return labelNoCount;
    }

    public String getLabelPrint() {
        return labelPrint;
    }

    public String getFreePrice() {
        return freePrice;
    }

    public void setFreePrice(String freePrice) {
        this.freePrice = freePrice;
    }

    public String getDiscount1Price() {
        return discount1Price;
    }

    /**
     * Set independently of discount1, so a caller that changes one must also update the other.
     */
    public void setDiscount1Price(String discount1Price) {
        this.discount1Price = discount1Price;
    }

    public String getSaleNo2() {
        return saleNo2;
    }

    public void setSaleNo2(String saleNo2) {
        this.saleNo2 = saleNo2;
    }

    public String getReceiptSn() {
        return receiptSn;
    }

    public void setReceiptSn(String receiptSn) {
        this.receiptSn = receiptSn;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    /**
     * The constructor never sets upload, so it reads "" until this is called or the field is
     * written directly.
     */
    public void setUpload(String upload) {
        this.upload = upload;
    }
}
