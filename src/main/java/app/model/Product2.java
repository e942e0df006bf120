/*
 * Holds one product record with every column kept as a String, including prices, stock counts, tax
 * codes and timestamps, so callers parse numbers themselves. There are two constructors: a full
 * one that fills every field, and a short one that fills 21 fields and leaves the rest null.
 * Getters return fields unchanged, and the class is Serializable with only String fields.
 */
package app.model;

import java.io.Serializable;

public class Product2 implements Serializable {
    public String num; //編號
    public String nation; //國籍(在台灣自產者新增國別為台灣)
    public String proNum; //產品編號
    public String sltNum; //產品序號
    public String proName; //商品品名
    public String proSubName; //商品副名稱
    /**
     * Kept as one text value; nothing in this class splits it at the commas, so readers must do
     * that themselves.
     */
    public String proTaste; //商品口味,以,分隔
    public String barcode; //條碼
    public String unit; //單位
    /**
     * Held as the text "0", "1" or "2"; compare it as a string, since no numeric form is kept.
     */
    public String tax; //0為應稅,1為免稅,2為零稅率
    public String proKind; //產品類別,對應CATEGORY的num值,設定時用，實際產品類別為proKind2
    public String proKind2; //第二類產品類別,對應CATEGORY的num值
    public String selltime1; //可購時間起始
    public String selltime2; //可購時間結束
    public String proSell; //商品狀態
    public String proSpec; //商品規格
    public String word; //產品說明
    public String demo; //產品演示
    public String pic1; //圖片1
    public String pic2; //圖片2
    public String pic3; //圖片3
    public String range; //定量
    /**
     * All price fields are text; a value such as "45" must be parsed before any arithmetic, and
     * the class never checks that it is numeric.
     */
    public String oldPrice; //原價
    public String costPrice; //成本
    public String salePrice; //售價
    public String labelNoCount;
    /**
     * price1 to price4 sit beside salePrice; SaleDetail has fields with the same five names,
     * labelled there as sale prices 1 to 4 and the default sale price.
     */
    public String price1;
    public String price2;
    public String price3;
    public String price4;
    public String regTime; //最後更新時間
    public String buyKind1; //常駐或季節性產品,0為常駐,1為季節
    public String buyKind2; //忙碌時段狀態,0為常駐或風味,1是忙碌
    /**
     * Stock counts are text too, so an empty or null value needs handling before parsing.
     */
    public String proStock; //產品實際庫存量
    public String proSafeStock;
    public String buyCount;
    public String addDate;
    public String adder;
    public String editDate;
    public String editer;
    public String outPlace; //可出貨區域(null=全區)
    /**
     * labelNoCount and labelPrint also appear under the same names in SaleDetail.
     */
    public String labelPrint;
    /**
     * Category carries colorP and colorB under the same names.
     */
    public String colorP;
    public String colorB;

    /**
     * Takes its parameters in field declaration order, with printId inserted after editer and
     * showProduct at the end. Since every parameter is a String, an argument shifted by one place
     * still compiles and lands in the wrong field.
     */
    public Product2(String num, String nation, String proNum, String sltNum, String proName, String proSubName,
                    String proTaste, String barcode, String unit, String tax, String proKind, String proKind2,
                    String selltime1, String selltime2, String proSell, String proSpec, String word, String demo, String pic1,
                    String pic2, String pic3, String range, String oldPrice, String costPrice, String salePrice, String labelNoCount,
                    String price1, String price2, String price3, String price4, String regTime, String buyKind1, String buyKind2,
                    String proStock, String proSafeStock, String buyCount, String addDate, String adder, String editDate,
                    String editer, String printId, String outPlace, String labelPrint, String colorP, String colorB, String showProduct) {
        this.num = num;
        this.nation = nation;
        this.proNum = proNum;
        this.sltNum = sltNum;
        this.proName = proName;
        this.proSubName = proSubName;
        this.proTaste = proTaste;
        this.barcode = barcode;
        this.unit = unit;
        this.tax = tax;
        this.proKind = proKind;
        this.proKind2 = proKind2;
        this.selltime1 = selltime1;
        this.selltime2 = selltime2;
        this.proSell = proSell;
        this.proSpec = proSpec;
        this.word = word;
        this.demo = demo;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.range = range;
        this.oldPrice = oldPrice;
        this.costPrice = costPrice;
        this.salePrice = salePrice;
        this.labelNoCount = labelNoCount;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.regTime = regTime;
        this.buyKind1 = buyKind1;
        this.buyKind2 = buyKind2;
        this.proStock = proStock;
        this.proSafeStock = proSafeStock;
        this.buyCount = buyCount;
        this.addDate = addDate;
        this.adder = adder;
        this.editDate = editDate;
        this.editer = editer;
        this.outPlace = outPlace;
        this.labelPrint = labelPrint;
        this.colorP = colorP;
        this.colorB = colorB;
    }

    /**
     * Fills 21 fields and leaves the rest null, among them nation, sltNum, barcode, proKind2,
     * selltime1, selltime2, proSell, regTime, the stock fields and the add and edit fields. Its
     * parameter order differs from the full constructor: proSubName, outPlace, labelNoCount and
     * labelPrint come after the prices, then colorP and colorB.
     */
    public Product2(String num, String proNum, String proName, String proTaste, String unit, String tax, String proKind, String pic1, String oldPrice, String costPrice, String salePrice, String price1, String price2, String price3, String price4, String proSubName, String outPlace, String labelNoCount, String labelPrint, String colorP, String colorB) {
        this.num = num;
        this.proNum = proNum;
        this.proName = proName;
        this.proTaste = proTaste;
        this.unit = unit;
        this.tax = tax;
        this.proKind = proKind;
        this.pic1 = pic1;
        this.oldPrice = oldPrice;
        this.costPrice = costPrice;
        this.salePrice = salePrice;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.proSubName = proSubName;
        this.outPlace = outPlace;
        this.labelPrint = labelPrint;
        this.labelNoCount = labelNoCount;
        this.colorP = colorP;
        this.colorB = colorB;
    }

    public String getNum() {
        return num;
    }

    public String getNation() {
        return nation;
    }

    public String getProNum() {
        return proNum;
    }

    public String getSltNum() {
        return sltNum;
    }

    public String getProName() {
        return proName;
    }

    public String getProSubName() {
        return proSubName;
    }

    public String getProTaste() {
        return proTaste;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getUnit() {
        return unit;
    }

    public String getTax() {
        return tax;
    }

    public String getProKind() {
        return proKind;
    }

    /**
     * Returns null for objects built with the short constructor, which never sets proKind2, even
     * though the field comment names it as the actual category.
     */
    public String getProKind2() {
        return proKind2;
    }

    public String getSelltime1() {
        return selltime1;
    }

    public String getSelltime2() {
        return selltime2;
    }

    public String getProSell() {
        return proSell;
    }

    public String getProSpec() {
        return proSpec;
    }

    public String getWord() {
        return word;
    }

    public String getDemo() {
        return demo;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getRange() {
        return range;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getLabelNoCount() {
        return labelNoCount;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public String getPrice4() {
        return price4;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getBuyKind1() {
        return buyKind1;
    }

    public String getBuyKind2() {
        return buyKind2;
    }

    /**
     * Returns null for objects built with the short constructor, as do the other stock fields and
     * the add and edit fields read below.
     */
    public String getProStock() {
        return proStock;
    }

    public String getProSafeStock() {
        return proSafeStock;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getAdder() {
        return adder;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getEditer() {
        return editer;
    }

    /**
     * Both constructors set outPlace, so a null here comes from the caller's argument rather than
     * from the short form.
     */
    public String getOutPlace() {
        return outPlace;
    }

    public String getLabelPrint() {
        return labelPrint;
    }

    public String getColorP() {
        return colorP;
    }

    public String getColorB() {
        return colorB;
    }
}
