/*
 * Describes printer endpoints for one place: a main address and port, and a second address and
 * port used for labels. It also carries a connection key for each and an invoice flag. All values
 * are stored as given with no validation, and each field has a plain getter and setter.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;

public class PrintIpData implements Serializable {
    /**
     * These fields and labelIP and labelPORT have no access modifier. Other classes in this
     * package can read or write them directly, without going through the setters.
     */
    String place_num;
    String conect_item;
    String kind;
    String IP;
    /**
     * Ports are ints with no range check. Zero or negative values are stored as is.
     */
    int PORT;

    String labelIP;
    int labelPORT;

    private String label_conect_item;
    /**
     * Private, unlike the fields above, so it can only be reached through isInvoice and
     * setInvoice.
     */
    private boolean isInvoice;

    public PrintIpData(String place_num, String conect_item, String kind, String IP, int PORT, String labelIP, int labelPORT, String label_conect_item, boolean isInvoice) {
        this.place_num = place_num;
        this.conect_item = conect_item;
        this.kind = kind;
        this.IP = IP;
        this.PORT = PORT;
        this.labelIP = labelIP;
        this.labelPORT = labelPORT;
        this.label_conect_item = label_conect_item;
        this.isInvoice = isInvoice;
    }

    public String getLabelIP() {
        return labelIP;
    }

    public void setLabelIP(String labelIP) {
        this.labelIP = labelIP;
    }

    public int getLabelPORT() {
        return labelPORT;
    }

    public void setLabelPORT(int labelPORT) {
        this.labelPORT = labelPORT;
    }

    public String getPlace_num() {
        return place_num;
    }

    public void setPlace_num(String place_num) {
        this.place_num = place_num;
    }

    public String getConect_item() {
        return conect_item;
    }

    public void setConect_item(String conect_item) {
        this.conect_item = conect_item;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getPORT() {
        return PORT;
    }

    public void setPORT(int PORT) {
        this.PORT = PORT;
    }

    public String getLabel_conect_item() {
        return label_conect_item;
    }

    public void setLabel_conect_item(String label_conect_item) {
        this.label_conect_item = label_conect_item;
    }

    /**
     * Bean-style boolean accessor paired with setInvoice, giving a property named invoice.
     */
    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }
}
