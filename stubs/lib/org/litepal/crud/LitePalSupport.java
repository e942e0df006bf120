/* Stand-in for LitePal's LitePalSupport (not served): a row saved to Android's SQLite. save() inserts a new
 * row and updates one that was saved or found before. */
package org.litepal.crud;

public class LitePalSupport {
    /** The row's id; 0 until saved or found. */
    long baseObjId;

    public boolean save() {
        return DataHandler.save(this);
    }
}
