/* Stand-in for GroupedRecyclerViewAdapter of the XRecyclerView library (com.zhouyou.recyclerview, not served):
   lays out each group as an optional header, its children and an optional footer, in group order. */
package com.zhouyou.recyclerview.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected final Context mContext;
    private final List<T> groups;

    public GroupedRecyclerViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public GroupedRecyclerViewAdapter(Context context, List<T> groups) {
        this.mContext = context;
        this.groups = groups;
    }

    public List<T> getGroups() {
        return groups;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(HelperRecyclerViewHolder holder, int groupPosition, T item);

    public abstract void onBindFooterViewHolder(HelperRecyclerViewHolder holder, int groupPosition, T item);

    public abstract void onBindChildViewHolder(HelperRecyclerViewHolder holder, int groupPosition, int childPosition, T item);

    /** Rows of one group: header, children, footer. */
    private int groupRows(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** {group, row within the group} of an adapter position. */
    private int[] locate(int position) {
        for (int g = 0, count = getGroupCount(); g < count; g++) {
            int rows = groupRows(g);
            if (position < rows) {
                return new int[]{g, position};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0, groupCount = getGroupCount(); g < groupCount; g++) {
            count += groupRows(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (hasHeader(at[0]) && at[1] == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(at[0]) && at[1] == groupRows(at[0]) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new HelperRecyclerViewHolder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        int[] at = locate(position);
        T item = groups.get(at[0]);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0], item);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0], item);
        } else {
            onBindChildViewHolder(holder, at[0], at[1] - (hasHeader(at[0]) ? 1 : 0), item);
        }
    }
}
