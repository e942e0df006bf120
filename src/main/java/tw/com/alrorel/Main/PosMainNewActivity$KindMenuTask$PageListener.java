/*
 * Keeps the category page indicator and the activity's stored category page index in step with the
 * pager as pages change, so that rerunning KindMenuTask opens the page the user left.
 */
package tw.com.alrorel.Main;

import androidx.viewpager.widget.ViewPager;

import app.model.AppLog;

public class PosMainNewActivity$KindMenuTask$PageListener extends ViewPager.SimpleOnPageChangeListener {
    public final PosMainNewActivity$KindMenuTask owner;
    public PosMainNewActivity$KindMenuTask$PageListener(PosMainNewActivity$KindMenuTask owner) {
        this.owner = owner;
    }
    @Override
    public void onPageSelected(int position) {
        AppLog.debug("onPageSelected", "position== " + position);
        owner.mainActivity.pageMenuLayoutIndicator.setCurrentIndicator(position);

        PosMainNewActivity.setKindPageIndex(owner.mainActivity,position);
    }
}
