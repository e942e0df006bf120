/*
 * Holds one group's layout as cached by rebuildStructure: whether it has a header row and a footer
 * row, and how many child rows it has.
 */
package app.ui.section;

public class SectionInfo {
    // region field
    public boolean header;
    public boolean footer;
    /**
     * Number of child rows between the optional header and footer.
     */
    public int childCount;
    // endregion

    //region Constructor
    public SectionInfo(boolean hasHeader, boolean hasFooter, int childrenCount) {
        header = hasHeader;
        footer = hasFooter;
        childCount = childrenCount;
    }
    //endregion

    //region Getter
    public boolean getHeader() {
        return this.header;
    }

    public boolean getFooter() {
        return this.footer;
    }

    public int getChildCount() {
        return this.childCount;
    }
    //endregion
}
