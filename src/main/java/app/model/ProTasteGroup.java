/*
 * Groups ProTaste options under one name; the list is stored and returned as the same reference,
 * so edits made through either side are shared.
 */
package app.model;

import tw.com.alrorel.dataItems.ProTaste;
import java.util.ArrayList;

public class ProTasteGroup {
    public String name; //種類名稱
    public ArrayList<ProTaste> proTastes; //口味

    public ProTasteGroup(String name, ArrayList<ProTaste> proTastes) {
        this.name = name;
        this.proTastes = proTastes;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ProTaste> getProTastes() {
        return proTastes;
    }
}
