/*
 * Keeps the product page indicator and the activity's stored product page index in step with the
 * product pager as the user swipes; ProductMenuTask resets that index to 0 each time it rebuilds
 * the pager.
 */
package tw.com.alrorel.Main;

import androidx.viewpager.widget.ViewPager;

import app.model.AppLog;

public class PosMainNewActivity$ProductMenuTask$PageListener extends ViewPager.SimpleOnPageChangeListener {
    public final PosMainNewActivity$ProductMenuTask owner;

    public PosMainNewActivity$ProductMenuTask$PageListener(PosMainNewActivity$ProductMenuTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        AppLog.debug("onPageSelected", "position== " + position);
        owner.mainActivity.mainHomeEntranceIndicator.setCurrentIndicator(position);

        PosMainNewActivity.setProductPageIndex(owner.mainActivity, position);
    }
}
