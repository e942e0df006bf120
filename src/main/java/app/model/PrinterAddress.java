/*
 * Holds the connection settings of one print group: connection type, IP address and port for its
 * main printer, a separate IP, port and connection type for a label printer, and whether invoices
 * are printed there.
 */
package app.model;

import java.io.Serializable;

public class PrinterAddress implements Serializable {
    /**
     * Matches Category.printId, which stores the same PRINTER3 key.
     */
    public String placeNum; //列印群組流水號,PRINTER3.COL_ID
    public String connectItem; //連線方式
    public String ip; //列印IP
    /**
     * Ports are stored as given; the constructor does no range check.
     */
    public int port; //IP連接埠
    public String labelIp;
    public int labelPort;
    public String labelConnectItem;
    public boolean invoice; //是否列印發票

    public PrinterAddress(String placeNum, String connectItem, String kind, String ip, int port, String labelIp, int labelPort, String labelConnectItem, boolean isInvoice) {
        this.placeNum = placeNum;
        this.connectItem = connectItem;
        this.ip = ip;
        this.port =port;
        this.labelIp = labelIp;
        this.labelPort = labelPort;
        this.labelConnectItem = labelConnectItem;
        this.invoice = isInvoice;
    }

    public String getLabelIp() {
        return labelIp;
    }

    public int getLabelPort() {
        return labelPort;
    }

    public String getPlaceNum() {
        return placeNum;
    }

    public String getConnectItem() {
        return connectItem;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getLabelConnectItem() {
        return labelConnectItem;
    }

    public boolean isInvoice() {
        return invoice;
    }
}
