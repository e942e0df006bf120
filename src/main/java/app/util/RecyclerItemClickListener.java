/*
 * Turns taps on RecyclerView rows into onItemClick callbacks by feeding intercepted touch events
 * to a GestureDetector. The listener never intercepts, so scrolling and the children's own touch
 * handling go on as usual.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerItemClickListener used in RecyclerView.addOnItemTouchListener
 * 在RecyclerView中，没有提供点击事件的接口，这里用RecyclerView的addOnItemTouchListener方法实现了点击事件
 */

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // that completes a single tap, and that is what triggers the click below.
                return true;
            }

        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        //如果touch到item上，而且监听不为空，而且down事件中上面的判断是true，那么在up事件执行点击事件
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false leaves every event to the RecyclerView, so the onTouchEvent below is not
        // called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        /**
         * 由外部实现并重写点击方法
         *
         * @param view 点击的item项
         * @param position 点击的位置下标
         */
        void onItemClick(View view, int position);
    }
}
