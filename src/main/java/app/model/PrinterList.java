/*
 * Wraps a list of PrinterAddress entries so it can be serialized as one object; the getter and
 * setter share the caller's list reference rather than a copy.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PrinterList implements Serializable {
    public ArrayList<PrinterAddress> printers; //多台印表機,用印表機Model

    public PrinterList(String connectItem, ArrayList<PrinterAddress> printers) {
        this.printers = printers;
    }

    public ArrayList<PrinterAddress> getPrinters() {
        return printers;
    }

    public void setPrinters(ArrayList<PrinterAddress> printers) {
        this.printers = printers;
    }
}
