/* Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary, not served): a ViewPager whose pages are
   RecyclerView grids of pagemenu_row_count x pagemenu_span_count items (attrs in res/values/ui.xml),
   each page bound by the tree's widget.pager.PagedAdapter with the caller's ViewHolderFactory. */
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.adapter.item.ViewHolderFactory;
import tw.com.alrorel.R;
import widget.pager.PagedAdapter;

public class PageMenuLayout extends ViewPager {
    private int rowCount = 3;
    private int spanCount = 4;
    private int pageCount;
    private OnPageChangeListener pageListener;

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageMenuLayout);
            rowCount = a.getInt(R.styleable.PageMenuLayout_pagemenu_row_count, rowCount);
            spanCount = a.getInt(R.styleable.PageMenuLayout_pagemenu_span_count, spanCount);
            a.recycle();
        }
    }

    /** Shows data in pages of rowCount x spanCount cells made by factory, from page 0. */
    public <T> void setPageData(final List<T> data, final ViewHolderFactory factory) {
        final int pageSize = rowCount * spanCount;
        pageCount = (data.size() + pageSize - 1) / pageSize;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView page = new RecyclerView(container.getContext());
                page.setLayoutManager(new GridLayoutManager(container.getContext(), spanCount));
                page.setAdapter(new PagedAdapter<T>(factory, data, position, pageSize));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Replaces the page listener set before. */
    public void setOnPageListener(OnPageChangeListener listener) {
        if (pageListener != null) {
            removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        addOnPageChangeListener(listener);
    }

    public void setIndex(int index) {
        setCurrentItem(index);
    }
}
