/*
 * Fills the category pager from the activity's category list. It then sets the indicator count
 * from the resulting page count, registers the page listener and restores the stored category page
 * index.
 */
package tw.com.alrorel.Main;

import app.model.AppLog;

public class PosMainNewActivity$KindMenuTask implements Runnable {
    public final PosMainNewActivity mainActivity;
    public PosMainNewActivity$KindMenuTask(PosMainNewActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void run() {
        // Cells are 30% of linearMenu's height and 25% of its width, truncated: an 800 by 400
        // layout gives cells 200 wide and 120 high. Run this after layout, or both sizes are 0.
        int itemHeight = (int) (mainActivity.linearMenu.getHeight() * 0.3F);
        int itemWidth = (int) (mainActivity.linearMenu.getWidth() * 0.25F);
        AppLog.debug(PosMainNewActivity.getLogTag(mainActivity), "pageMenuKindLayout proKinds== " + PosMainNewActivity.getProKinds(mainActivity).size());
        mainActivity.pageMenuKindLayout.setPageData(PosMainNewActivity.getProKinds(mainActivity),new PosMainNewActivity$KindMenuTask$HolderFactory(this, itemWidth,itemHeight));
        mainActivity.pageMenuLayoutIndicator.setIndicatorCount(mainActivity.pageMenuKindLayout.getPageCount());
        mainActivity.pageMenuKindLayout.setOnPageListener(new PosMainNewActivity$KindMenuTask$PageListener(this));
        mainActivity.pageMenuKindLayout.setIndex(PosMainNewActivity.getKindPageIndex(mainActivity));
        mainActivity.pageMenuLayoutIndicator.setCurrentIndicator(PosMainNewActivity.getKindPageIndex(mainActivity));

    }
}
