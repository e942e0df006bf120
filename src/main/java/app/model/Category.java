/*
 * Holds one product category as strings: its number, the parent number that links it into a tree,
 * its level, title, printer group id and two colour values, all set by the constructor.
 */
package app.model;

public class Category {
    public String num; //編號
    public String root; //父層編號，值=0為主類別
    public String kind; //類別種類,0=最大類別,1=中類別,2=小類別
    public String title; //類別名稱(全形字)，ex: 工廠機器類,試飲產品類,麵類產品類
    /**
     * Holds the same PRINTER3 key as PrinterAddress.placeNum, so a category's printId can be
     * matched against a print group.
     */
    public String printId; //PRINTER3.COL_ID
    public String colorP;
    public String colorB;

    public String getNum() {
        return num;
    }

    public String getRoot() {
        return root;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getPrintId() {
        return printId;
    }

    public String getColorP() {
        return colorP;
    }

    public String getColorB() {
        return colorB;
    }

    public Category(String num, String root, String kind, String title, String printId, String colorP, String colorB, String showKind) {
        this.num = num;
        this.root = root;
        this.kind = kind;
        this.title = title;
        this.printId = printId;
        this.colorP = colorP;
        this.colorB = colorB;
    }
}
