/*
 * Mutable holder for one invoice number range record, covering its period, title, numbering and
 * usage state. Every value is a string set by the constructor, and the empty-string defaults are
 * always overwritten there. end_number and id have no default at all. No field is validated or
 * parsed, so callers must interpret numbers and months themselves.
 */
package tw.com.alrorel.dataItems;

public class InvoiceNumberItem {

    private String year_month = "";
    private String inv_title = "";
    private String invnumber = "";
    private String start_month = "";
    private String end_month= "";
    /**
     * Stored as given; this class attaches no meaning to its values.
     */
    private String used = "";
    private String end_number;
    private String id;

    public InvoiceNumberItem(String year_month, String inv_title, String invnumber,
                             String start_month, String end_month, String used, String end_number, String id) {
        this.year_month = year_month;
        this.inv_title = inv_title;
        this.invnumber = invnumber;
        this.start_month = start_month;
        this.end_month = end_month;
        this.used = used;
        this.end_number = end_number;
        this.id = id;
    }


    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    /**
     * Returns the invnumber field; its setter is setInvnumber, so the getter and setter names
     * differ.
     */
    public String getStar_number() {
        return invnumber;
    }

    public void setInvnumber(String invnumber) {
        this.invnumber = invnumber;
    }

    public String getStart_month() {
        return start_month;
    }

    public void setStart_month(String start_month) {
        this.start_month = start_month;
    }

    public String getEnd_month() {
        return end_month;
    }

    public void setEnd_month(String end_month) {
        this.end_month = end_month;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    // 目前使用到幾號
    public String getEnd_number() {
        return end_number;
    }

    public void setEnd_number(String end_number) {
        this.end_number = end_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
