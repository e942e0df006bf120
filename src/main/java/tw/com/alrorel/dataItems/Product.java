/*
 * Holds one product record as 45 String fields that can be serialized, with two constructors and a
 * getter and setter for each field. The full constructor sets every field. The short one sets 21
 * of them and leaves the other 24 null, so code reading a Product must know which constructor
 * built it before relying on fields such as barcode or printId. Nothing is parsed or checked, so
 * prices, stock and counts stay as text until a caller converts them.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change cannot be read back
 * into the changed class.
 */
public class Product implements Serializable {
    private String num;//流水號
    private String pro_num;//商品編號
    private String pro_name;//品名
    private String pro_taste;//味道
    private String unit;//單位
    private String tax;
    private String pro_kind;//商品分類
    private String pic1;
    /**
     * Prices, like every other field here, are plain Strings; no code in this class checks that
     * they hold numbers, so callers must parse them and deal with text that doesn't convert.
     */
    private String old_price;
    private String cost_price;
    private String sale_price;
    private String price1;
    private String price2;
    private String price3;
    private String price4;
    private String pro_sub_name;//副品名
    private String out_place;
    private String label_nocount;
    private String label_print;//是否列印標籤
    private String color_p;
    private String color_b;
    /**
     * This field and every field declared after it through printId are set only by the full
     * constructor or by their setters; the short constructor leaves all of them null.
     */
    private String nation;
    private String slt_num;
    private String barcode;//商品條碼
    private String pro_kind2;
    private String selltime1;
    private String selltime2;
    private String pro_sell;
    private String pro_spec;
    private String word;
    private String demo;
    private String pic2;
    private String pic3;
    private String range;
    private String reg_time;
    private String buy_kind1;
    private String buy_kind2;
    private String pro_stock;
    private String pro_safe_stock;
    private String buy_count;
    private String adddate;
    private String adder;
    private String editdate;
    private String editer;
    private String printId;


    /**
     * Every parameter is a String and the order differs from the field declarations (nation comes
     * second, and out_place through color_b come last), so the compiler cannot catch two swapped
     * arguments; match positions by name when writing a call. Each of the 45 fields is assigned
     * exactly once.
     */
    public Product(String num, String nation, String pro_num, String slt_num, String pro_name, String pro_sub_name, String pro_taste, String barcode,
                   String unit, String tax, String pro_kind, String pro_kind2, String selltime1, String selltime2,
                   String pro_sell, String pro_spec, String word, String demo, String pic1, String pic2,
                   String pic3, String range, String old_price, String cost_price, String sale_price, String label_nocount,
                   String price1, String price2, String price3, String price4, String reg_time, String buy_kind1,
                   String buy_kind2, String pro_stock, String pro_safe_stock, String buy_count,
                   String adddate, String adder, String editdate, String editer, String printId
            , String out_place, String label_print, String color_p, String color_b) {

        this.num = num;
        this.nation = nation;
        this.pro_num = pro_num;
        this.slt_num = slt_num;
        this.pro_name = pro_name;
        this.pro_sub_name = pro_sub_name;
        this.pro_taste = pro_taste;
        this.barcode = barcode;
        this.unit = unit;
        this.tax = tax;
        this.pro_kind = pro_kind;
        this.pro_kind2 = pro_kind2;
        this.selltime1 = selltime1;
        this.selltime2 = selltime2;
        this.pro_sell = pro_sell;
        this.pro_spec = pro_spec;
        this.word = word;
        this.demo = demo;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.range = range;
        this.old_price = old_price;
        this.cost_price = cost_price;
        this.sale_price = sale_price;
        this.label_nocount = label_nocount;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.reg_time = reg_time;
        this.buy_kind1 = buy_kind1;
        this.buy_kind2 = buy_kind2;
        this.pro_stock = pro_stock;
        this.pro_safe_stock = pro_safe_stock;
        this.buy_count = buy_count;
        this.adddate = adddate;
        this.adder = adder;
        this.editdate = editdate;
        this.editer = editer;
        this.printId = printId;
        this.out_place = out_place;
        this.label_print = label_print;
        this.color_p = color_p;
        this.color_b = color_b;
    }

    /**
     * Sets the 21 fields declared first in the class. Note that label_nocount comes before
     * label_print in the parameter list. The remaining 24 fields keep the Java default of null.
     */
    public Product(String num, String pro_num, String pro_name, String pro_taste, String unit,
                   String tax, String pro_kind, String pic1, String old_price, String cost_price,
                   String sale_price, String price1, String price2, String price3, String price4, String pro_sub_name,
                   String out_place, String label_nocount, String label_print, String color_p, String color_b) {

        this.num = num;
        this.pro_num = pro_num;
        this.pro_name = pro_name;
        this.pro_taste = pro_taste;
        this.unit = unit;
        this.tax = tax;
        this.pro_kind = pro_kind;
        this.pic1 = pic1;
        this.old_price = old_price;
        this.cost_price = cost_price;
        this.sale_price = sale_price;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.pro_sub_name = pro_sub_name;
        this.out_place = out_place;
        this.label_print = label_print;
        this.label_nocount = label_nocount;
        this.color_p = color_p;
        this.color_b = color_b;

    }

    /**
     * Each getter and setter below reads or writes one field directly, with no trimming, parsing
     * or null check, so a setter stores null or any text as given and the matching getter returns
     * it unchanged.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Returns null for a Product built with the short constructor unless setNation has been called
     * since.
     */
    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    /**
     * Also null after the short constructor until its setter runs.
     */
    public String getSlt_num() {
        return slt_num;
    }

    public void setSlt_num(String slt_num) {
        this.slt_num = slt_num;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_sub_name() {
        return pro_sub_name;
    }

    public void setPro_sub_name(String pro_sub_name) {
        this.pro_sub_name = pro_sub_name;
    }

    public String getPro_taste() {
        return pro_taste;
    }

    public void setPro_taste(String pro_taste) {
        this.pro_taste = pro_taste;
    }

    /**
     * Null when the short constructor was used, so a barcode lookup over such products finds
     * nothing unless setBarcode was called.
     */
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getPro_kind() {
        return pro_kind;
    }

    public void setPro_kind(String pro_kind) {
        this.pro_kind = pro_kind;
    }

    /**
     * Only the full constructor or the setter fills this; the short constructor leaves it null.
     */
    public String getPro_kind2() {
        return pro_kind2;
    }

    public void setPro_kind2(String pro_kind2) {
        this.pro_kind2 = pro_kind2;
    }

    /**
     * Both selltime fields start null after the short constructor; any value is free text, and no
     * format is checked.
     */
    public String getSelltime1() {
        return selltime1;
    }

    public void setSelltime1(String selltime1) {
        this.selltime1 = selltime1;
    }

    public String getSelltime2() {
        return selltime2;
    }

    public void setSelltime2(String selltime2) {
        this.selltime2 = selltime2;
    }

    public String getPro_sell() {
        return pro_sell;
    }

    public void setPro_sell(String pro_sell) {
        this.pro_sell = pro_sell;
    }

    public String getPro_spec() {
        return pro_spec;
    }

    public void setPro_spec(String pro_spec) {
        this.pro_spec = pro_spec;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * Set by both constructors. The value is returned as text, so a caller wanting arithmetic must
     * parse it, for example turning "12.5" into 12.5 with Double.parseDouble.
     */
    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getLabel_nocount() {
        return label_nocount;
    }

    public void setLabel_nocount(String label_nocount) {
        this.label_nocount = label_nocount;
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

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getBuy_kind1() {
        return buy_kind1;
    }

    public void setBuy_kind1(String buy_kind1) {
        this.buy_kind1 = buy_kind1;
    }

    public String getBuy_kind2() {
        return buy_kind2;
    }

    public void setBuy_kind2(String buy_kind2) {
        this.buy_kind2 = buy_kind2;
    }

    /**
     * Stock and safe stock are text and are null after the short constructor, so comparing them
     * needs a null check and a parse by the caller.
     */
    public String getPro_stock() {
        return pro_stock;
    }

    public void setPro_stock(String pro_stock) {
        this.pro_stock = pro_stock;
    }

    public String getPro_safe_stock() {
        return pro_safe_stock;
    }

    public void setPro_safe_stock(String pro_safe_stock) {
        this.pro_safe_stock = pro_safe_stock;
    }

    /**
     * Null after the short constructor; any count stored here is text, not a number.
     */
    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getAdder() {
        return adder;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getEditer() {
        return editer;
    }

    public void setEditer(String editer) {
        this.editer = editer;
    }

    /**
     * Set only by the full constructor or by setPrintId; otherwise null.
     */
    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    /**
     * Filled by both constructors, like the label and color fields below, so it is null only if a
     * caller passed null.
     */
    public String getOut_place() {
        return out_place;
    }

    public void setOut_place(String out_place) {
        this.out_place = out_place;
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
}
