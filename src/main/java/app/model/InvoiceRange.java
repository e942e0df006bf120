/*
 * Describes one block of invoice numbers for a billing period: its track letters, the number in
 * use, the period's start and end months, usage state, end number and record id. invNumber is the
 * only field with a setter.
 */
package app.model;

public class InvoiceRange {
    public String yearMonth = ""; //發票期別
    public String invTitle = ""; //發票字軌
    public String invNumber = ""; //使用中號碼
    public String startMonth = ""; //發票期別起月
    public String endMonth = ""; //發票期別迄月
    public String used = ""; //號碼耗用情形
    public String endNumber; //號碼區間迄號
    public String recordId; //auto increment 流水號

    /**
     * Every field is overwritten here, so the "" initializers never survive construction, and a
     * null argument leaves its field null.
     */
    public InvoiceRange(String yearMonth, String invTitle, String invNumber, String startMonth, String endMonth, String used, String endNumber, String recordId) {
        this.yearMonth = yearMonth;
        this.invTitle = invTitle;
        this.invNumber = invNumber;
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.used = used;
        this.endNumber = endNumber;
        this.recordId = recordId;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public String getInvTitle() {
        return invTitle;
    }

    public String getInvNumber() {
        return invNumber;
    }

    public void setInvNumber(String invNumber) {
        this.invNumber = invNumber;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public String getUsed() {
        return used;
    }

    public String getEndNumber() {
        return endNumber;
    }

    public String getRecordId() {
        return recordId;
    }
}
