/*
 * Scrolls the sale list to its last row, reading the sale adapter's item count when it runs; the
 * product click handler posts it with a 10 ms delay on the UI thread, so that count includes the
 * row just added.
 */
package tw.com.alrorel.Main;

public class  PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick$ScrollToEnd implements Runnable {
    public final PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick clickHandler;

    public PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick$ScrollToEnd(PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void run() {
        PosMainNewActivity mainActivity = clickHandler.itemHolder.factory.owner.mainActivity;
        mainActivity.mRecycleViewTasteBuy.scrollToPosition(PosMainNewActivity.getSaleAdapter(mainActivity).getItemCount() - 1);
    }
}
