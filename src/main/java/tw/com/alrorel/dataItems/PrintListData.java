/*
 * Groups a list of PrintIpData entries under one connection key. The list is stored and returned
 * by reference.
 */
package tw.com.alrorel.dataItems;

import java.io.Serializable;
import java.util.ArrayList;

public class PrintListData implements Serializable {
    String conect_item;
    ArrayList<PrintIpData> printIpData;

    /**
     * Nothing checks that the entries' own conect_item matches this key.
     */
    public PrintListData(String conect_item, ArrayList<PrintIpData> printIpData) {
        this.conect_item = conect_item;
        this.printIpData = printIpData;
    }

    public String getConect_item() {
        return conect_item;
    }

    public void setConect_item(String conect_item) {
        this.conect_item = conect_item;
    }

    public ArrayList<PrintIpData> getPrintIpData() {
        return printIpData;
    }

    public void setPrintIpData(ArrayList<PrintIpData> printIpData) {
        this.printIpData = printIpData;
    }
}
