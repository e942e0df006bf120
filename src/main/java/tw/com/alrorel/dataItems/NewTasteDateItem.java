/*
 * Pairs a name with a list of ProTaste entries; the list is stored and returned by reference, so
 * changes made through the getter or through the caller's list show up here too.
 */
package tw.com.alrorel.dataItems;

import java.util.ArrayList;

public class NewTasteDateItem {
    private String name;
    private ArrayList<ProTaste> proTastes;

    public NewTasteDateItem(String name, ArrayList<ProTaste> proTastes) {
        this.name = name;
        this.proTastes = proTastes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProTaste> getProTastes() {
        return proTastes;
    }

    public void setProTastes(ArrayList<ProTaste> proTastes) {
        this.proTastes = proTastes;
    }
}
