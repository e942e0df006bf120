/*
 * Holds one post record as eleven text fields, with no parsing or validation. The constructor
 * fills each field from its argument in declaration order, and each getter and setter pair reads
 * or replaces one field. Being Serializable with only String fields, an instance can be passed
 * through Java serialization as a whole.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;

public class PostDataItem implements Serializable{
    private String num;
    private String kind;
    private String branch_id;
    private String subject;
    /**
     * The two sell times are separate strings. Nothing checks their format or that one comes
     * before the other.
     */
    private String selltime1;
    private String selltime2;
    /**
     * A text flag, not a boolean, so callers must compare its string value.
     */
    private String isview;
    /**
     * buildtime and reg_time are kept as raw text and are never parsed here.
     */
    private String buildtime;
    private String word;
    private String demo;
    private String reg_time;

    /**
     * Takes eleven String arguments by position. Swapping two still compiles and silently mixes up
     * fields, so the order must match the declarations.
     */
    public PostDataItem(String num, String kind, String branch_id, String subject, String selltime1, String selltime2, String isview, String buildtime, String word, String demo, String reg_time) {
        this.num = num;
        this.kind = kind;
        this.branch_id = branch_id;
        this.subject = subject;
        this.selltime1 = selltime1;
        this.selltime2 = selltime2;
        this.isview = isview;
        this.buildtime = buildtime;
        this.word = word;
        this.demo = demo;
        this.reg_time = reg_time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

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

    public String getIsview() {
        return isview;
    }

    public void setIsview(String isview) {
        this.isview = isview;
    }

    public String getBuildtime() {
        return buildtime;
    }

    public void setBuildtime(String buildtime) {
        this.buildtime = buildtime;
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

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }
}
