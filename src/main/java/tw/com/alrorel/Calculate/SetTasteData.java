/*
 * Returns the given list of order product items, as the same list object, through one static
 * method.
 */
package tw.com.alrorel.Calculate;

import java.util.ArrayList;

import tw.com.alrorel.dataItems.OrderProductItem;

public class SetTasteData {

    private static String TAG = "SetTasteData";

    /**
     * A null o_data throws NullPointerException at the size() call.
     */
    public static ArrayList<OrderProductItem> setTasteData(ArrayList<OrderProductItem> o_data) {
        for (int i = 0; i < o_data.size(); i++) {
        }
        return o_data;
    }

}
