/*
 * Holds one announcement's subject, body text and display time as strings, set by the constructor
 * and read through getters; it is Serializable, so it can be written out or passed along as a
 * whole.
 */
package app.model;

import java.io.Serializable;

public class Announcement implements Serializable {
    public String subject; //公告標題
    public String word; //公告內文
    public String regTime; //公告顯示時間

    public Announcement(String num, String kind, String branchId, String subject, String selltime1, String selltime2, String isview, String buildTime, String word, String demo, String reg_time) {
        this.subject = subject;
        this.word = word;
        this.regTime = reg_time;
    }

    public String getSubject() {
        return subject;
    }

    public String getWord() {
        return word;
    }

    public String getRegTime() {
        return regTime;
    }
}
