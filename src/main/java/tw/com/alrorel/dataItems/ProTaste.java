/*
 * Describes one selectable option of a product: its group title, its own title, an added price,
 * two colours and counting settings. Values are stored as given, and each getter and setter pair
 * reads or replaces one field.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;

public class ProTaste implements Serializable {
    private String pro_taste_id;
    private String taste_title_main; //選項種類
    /**
     * A text flag, not a boolean. It is not checked against taste_num, so a single-choice option
     * can still hold a larger count.
     */
    private String taste_chose_one; // 1:選一樣
    /**
     * A plain int with no lower or upper bound enforced here.
     */
    private int taste_num;  // 選了幾個
    /**
     * The added price is text, so summing it with a product price requires parsing first.
     */
    private String taste_price;  // 增加售價
    private String taste_title;  // 每個選項的title
    private String color_p;  // 未選取color
    private String color_b;  // 選取color
    /**
     * Any int is accepted. Values other than 0 and 1 are stored without complaint.
     */
    private int range; // 範圍 0:每次都問 1:第一次選

    /**
     * Takes all fields by position. Most are Strings, so swapped arguments still compile.
     * taste_num and range are the only ints.
     */
    public ProTaste(String pro_taste_id, String taste_title_main, String taste_chose_one, int taste_num, String taste_price, String taste_title, String color_p, String color_b, int range) {
        this.pro_taste_id = pro_taste_id;
        this.taste_title_main = taste_title_main;
        this.taste_chose_one = taste_chose_one;
        this.taste_num = taste_num;
        this.taste_price = taste_price;
        this.taste_title = taste_title;
        this.color_p = color_p;
        this.color_b = color_b;
        this.range = range;
    }

    public String getPro_taste_id() {
        return pro_taste_id;
    }

    public void setPro_taste_id(String pro_taste_id) {
        this.pro_taste_id = pro_taste_id;
    }

    public String getTaste_title_main() {
        return taste_title_main;
    }

    public void setTaste_title_main(String taste_title_main) {
        this.taste_title_main = taste_title_main;
    }

    public String getTaste_chose_one() {
        return taste_chose_one;
    }

    public void setTaste_chose_one(String taste_chose_one) {
        this.taste_chose_one = taste_chose_one;
    }

    public int getTaste_num() {
        return taste_num;
    }

    public void setTaste_num(int taste_num) {
        this.taste_num = taste_num;
    }

    public String getTaste_price() {
        return taste_price;
    }

    public void setTaste_price(String taste_price) {
        this.taste_price = taste_price;
    }

    public String getTaste_title() {
        return taste_title;
    }

    public void setTaste_title(String taste_title) {
        this.taste_title = taste_title;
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

    /**
     * Returns the stored range value unchanged.
     */
    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
