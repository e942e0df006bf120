package MiroRio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

//scroll
public class FABScrollBehavior extends FloatingActionButton.Behavior{
    /**
     * Accepts the nested scroll only when the axes value is exactly vertical; a combined
     * horizontal-and-vertical value is turned down.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return isVerticalScroll(nestedScrollAxes);
    }

    /**
     * CoordinatorLayout builds behaviors named in a layout through this (Context, AttributeSet)
     * signature, so it must stay even though both arguments go unused.
     */
    public FABScrollBehavior(Context context, AttributeSet attrs) {
        super();
    }

    /**
     * Checks whether the scroll is vertical or not
     * @param axes
     * @return whether scroll is vertical
     */
    public boolean isVerticalScroll(int axes) {
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    /**
     * Hides the FAB when scrolling down and shows it when scrolling up
     * @param coordinatorLayout
     * @param child
     * @param target
     * @param dxConsumed
     * @param dyConsumed
     * @param dxUnconsumed
     * @param dyUnconsumed
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the consumed vertical delta is acted on below; unconsumed deltas are ignored.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            child.hide();
        } else if (dyConsumed < 0&& child.getVisibility() == View.GONE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.show();
        }
    }
}
