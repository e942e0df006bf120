/*
 * Rebuilds the product pager from the activity's product list, then sets the indicator count,
 * attaches the page listener and opens the first page. The index it carries selects the category
 * whose colours product cells fall back to.
 */
package tw.com.alrorel.Main;

import app.model.AppLog;

public class PosMainNewActivity$ProductMenuTask implements Runnable {
    public final PosMainNewActivity mainActivity;
    public final int index;

    public PosMainNewActivity$ProductMenuTask(PosMainNewActivity mainActivity, int index) {
        this.mainActivity = mainActivity;
        this.index = index;
    }

    @Override
    public void run() {
        // Cells are 19% of pageMenuProduct's height and 24% of its width, truncated: a 1000 by 500
        // pager gives cells 240 wide and 95 high. Both sizes are 0 if this runs before layout.
        int itemHeight = (int) (mainActivity.pageMenuProduct.getHeight() * 0.19);
        int itemWidth = (int) (mainActivity.pageMenuProduct.getWidth() * 0.24);
        AppLog.debug("pageMenuProduct", "pageMenuProduct.getHeight()== " + itemHeight);
        mainActivity.pageMenuProduct.setPageData(PosMainNewActivity.getProducts(mainActivity), new PosMainNewActivity$ProductMenuTask$HolderFactory(this,  itemWidth,itemHeight));
        mainActivity.mainHomeEntranceIndicator.setIndicatorCount(mainActivity.pageMenuProduct.getPageCount());
        mainActivity.pageMenuProduct.setOnPageListener(new PosMainNewActivity$ProductMenuTask$PageListener(this));
        // The stored product page index is reset to 0 before it is read back, so every rebuild
        // opens the first page whatever page was shown before.
        PosMainNewActivity.setProductPageIndex(mainActivity,0);
        mainActivity.pageMenuProduct.setIndex(PosMainNewActivity.getProductPageIndex(mainActivity));
        mainActivity.mainHomeEntranceIndicator.setCurrentIndicator(PosMainNewActivity.getProductPageIndex(mainActivity));
    }
}
