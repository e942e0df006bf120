/* Stand-in for XRecyclerView (com.zhouyou.recyclerview, not served): an androidx RecyclerView that wraps its
   adapter with a leading refresh row, the added header views and a trailing load-more row, and calls
   LoadingListener.onLoadMore when the list is scrolled to its end. The refresh row stays empty: no pull
   gesture is offered (the app turns pull-to-refresh off). */
package com.zhouyou.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    /** Header i has view type TYPE_HEADER_FIRST - i. */
    private static final int TYPE_HEADER_FIRST = -3;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final View refreshHeader;
    private final ProgressBar footerView;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private LoadingListener loadingListener;
    private Adapter adapter;

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new View(context);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = new ProgressBar(context);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(View.GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** No pull gesture is offered here, so there is nothing to turn on or off. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /** Ends a load started by onLoadMore; the next scroll to the end may load again. */
    public void loadMoreComplete() {
        loadingData = false;
        footerView.setVisibility(View.GONE);
    }

    /** True for the refresh row, the header views and the load-more row (positions of the wrapped list). */
    public boolean isHeaderOrFooter(int position) {
        int innerCount = adapter == null ? 0 : adapter.getItemCount();
        return position <= headerViews.size() || position == headerViews.size() + 1 + innerCount;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
        super.setAdapter(new WrapAdapter());
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Only LinearLayoutManager and its subclass GridLayoutManager can trigger onLoadMore in
        // this stub, whereas the library also checks the last visible item of a
        // StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || !loadingMoreEnabled
                || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingData = true;
            footerView.setVisibility(View.VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    /** Refresh row, headers, the app's rows, load-more row. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // The load-more row is always counted here, even with loading more turned off, when it
            // just stays GONE; the library's wrapper leaves that row out of the count when loading
            // more is disabled.
            return 1 + headerViews.size() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position <= headerViews.size()) {
                return TYPE_HEADER_FIRST - (position - 1);
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1 - headerViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row;
            if (viewType == TYPE_REFRESH_HEADER) {
                row = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                row = footerView;
            } else if (viewType <= TYPE_HEADER_FIRST && TYPE_HEADER_FIRST - viewType < headerViews.size()) {
                row = headerViews.get(TYPE_HEADER_FIRST - viewType);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeaderOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1 - headerViews.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeaderOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1 - headerViews.size(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderOrFooter(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
            // the app's adapter may set its own span lookup here (over wrapped positions)
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }
}
