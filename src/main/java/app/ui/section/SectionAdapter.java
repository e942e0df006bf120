/*
 * Flattens grouped data into one RecyclerView list where each group shows an optional header, then
 * its children, then an optional footer. rebuildStructure asks the subclass for the group count
 * and each group's header, footer and child count, and caches them as SectionInfo in groups. All
 * position lookups walk that cache rather than data. Any adapter notification marks the cache
 * dirty, and the next getItemCount rebuilds it. Item kinds are coded 50000 header, 50001 footer
 * and 50002 child. Subclasses map view types to layouts and bind each kind with the object in data
 * at the group index.
 */
package app.ui.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.alrorel.R;

public abstract class SectionAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    // region field
    /**
     * 上下文
     */
    public Context context;

    /**
     * 資料來源
     */
    public List<T> data;


    /**
     * 資料結構存放位置
     */
    public ArrayList<SectionInfo> groups = new ArrayList<>();
    /**
     * Set on attach, and left null when the host is a plain RecyclerView; the span lookup reads it
     * on every call.
     */
    public XRecyclerView recyclerView;
    // endregion

    // region Constructor
    public SectionAdapter(Context context, List<T> data) {
        this.data = data;

        // A null list becomes an empty one, and getData applies the same rule later.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }

        this.context = context;
        // Change, insert, remove and move notifications mark the structure dirty; the next
        // getItemCount then rebuilds groups before counting.
        this.registerAdapterDataObserver(new SectionAdapter.DataObserver());
    }
    // endregion

    // region SectionAdapter
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Attaching keeps the host, installs grid span rules and then rebuilds groups, so lookups
        // work before the first getItemCount.
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        this.recyclerView = recyclerView instanceof XRecyclerView
                ? (XRecyclerView) recyclerView
                : null;
        //如果是GridLayoutManager，调用setSpanSizeLookup()方法，重写
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            //只有当我们设置了LookUp的时候，才生效
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    XRecyclerView r = SectionAdapter.this.recyclerView;
                    //当占满时的处理
                    if (r == null)
                        return getChildSpan(position);
                    else if (r.isHeaderOrFooter(position)) {
                        return gridManager.getSpanCount();//header
                    } else {
                        // XRecyclerView positions count its own header views, so subtracting
                        // getHeadersCount() + 1 maps back to this adapter's position; with 2
                        // headers, position 5 becomes 2.
                        return getChildSpan(position - (r.getHeadersCount() + 1));
                    }
                }

                public int getChildSpan(int position) {
                    final int spanCount = gridManager.getSpanCount();

                    //当普通占满时
                    int type = getItemType(position);
                    if (type == 50002) {// isChild
                        int groupPosition = getGroupPosition(position);
                        int childPosition = getChildPosition(groupPosition, position);
                        // Child rows take getItemSpan(); header, footer and unmatched rows take
                        // spanCount and fill the row.
                        return getItemSpan();
                    }

                    return spanCount;
                }
            });
        }
        //初始化数据结构
        rebuildStructure();
    }

    /**
     * @return 不一样的数量, 可以避免占满无法对齐
     */
    public int getItemSpan() {
        // Span of one child row in grid columns, for subclasses to override; header and footer
        // rows take the full span count.
        return 1;
    }

    @NonNull
    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder
        View itemView;
        // currentPosition is the position last passed to getItemViewType, so the layout is right
        // only when that call comes just before creation for the same position.
        int layoutResId = getLayoutResId(currentPosition, viewType);
        itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new HelperRecyclerViewHolder(itemView, layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull HelperRecyclerViewHolder holder, int position) {
        // Each data entry must line up with its group index. A position past the structure gives
        // group -1, and that exception, like any thrown by the bind methods, ends in the toast.
        try {
            int itemType = getItemType(position);
            int groupPosition = getGroupPosition(position);
            T group = data.get(groupPosition);
            if (itemType == 50000)
                bindTitle(holder, groupPosition, group);
            else if (itemType == 50001)
                bindFooter(holder, groupPosition, group);
            else if (itemType == 50002) {
                int childPosition = getChildPosition(groupPosition, position);
                bindChild(holder, groupPosition, childPosition, group);
            }
        } catch (Exception e) {
            Toast.makeText(context, "請回報錯誤", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HelperRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView.Adapter's default payload binding calls the two-argument form, so both
        // branches end in a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return refreshAndCount();
    }

    /**
     * 更新數據結構 並返回長度
     *
     * @return 總數量
     */
    public int refreshAndCount() {
        // Rebuilding runs only after a notification, so repeated count calls just sum the cached
        // groups.
        if (dirty) // 必要更新時
            rebuildStructure();
        return countTotalItems();
    }

    public int currentPosition;

    @Override
    public int getItemViewType(int position) {
        // Kept for onCreateViewHolder, which gets only the view type.
        currentPosition = position;
        int viewType = 0, groupPosition = getGroupPosition(position);
        int itemType = getItemType(position);

        // The returned view type comes from the title, footer or child view type method.
        if (itemType == 50000) {
            viewType = getTitleViewType();
        } else if (itemType == 50001) {
            viewType = getFooterViewType();
        } else if (itemType == 50002) {
            int childPosition = getChildPosition(groupPosition, position);
            viewType = getChildViewType();
        } else {
            // Positions past the last group land here and get view type 0.
            super.getItemViewType(position);
            viewType = 0;
        }
        return viewType;
    }

    // endregion SectionAdapter

    //region RecyclerView.Adapter
    public abstract void bindTitle(HelperRecyclerViewHolder holder, int groupPosition, T group);

    public abstract void bindChild(HelperRecyclerViewHolder holder, int groupPosition, int childPosition, T group);

    public abstract void bindFooter(HelperRecyclerViewHolder holder, int groupPosition, T group);

    /**
     * The defaults reuse the item kind codes, and getLayoutResId passes the value to the matching
     * on...ViewType method.
     */
    public int getTitleViewType() {
        int itemType = 50000;
        return itemType;
    }

    public int getChildViewType() {
        int itemType = 50002;
        return itemType;
    }

    public int getFooterViewType() {
        int itemType = 50001;
        return itemType;
    }
    //endregion RecyclerView.Adapter

    //region findLayout
    public abstract int onTitleViewType(int type);

    public abstract int onChildViewType(int type);

    public abstract int onFooterViewType(int type);

    /**
     * The item kind at the position picks which subclass mapper turns viewType into a layout id; a
     * position past the last group gives 0.
     */
    public final int getLayoutResId(int position, int viewType) {
        int layoutResId = 0;

        int itemType = getItemType(position);

        if (itemType == 50000) {
            layoutResId = onTitleViewType(viewType);
            return layoutResId;
        } else if (itemType == 50001) {
            layoutResId = onFooterViewType(viewType);
            return layoutResId;
        } else if (itemType == 50002) {
            layoutResId = onChildViewType(viewType);
            return layoutResId;
        }
        return layoutResId;
    }
    //endregion findLayout

    //region Field
    public abstract int getGroupCount();

    /**
     * Set by DataObserver and cleared only at the end of rebuildStructure.
     */
    public boolean dirty;

    /**
     * Every change, insert, remove or move marks the structure dirty.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            dirty = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dirty = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // The payload form delegates, so it marks the structure dirty too.
            onItemRangeChanged(positionStart, itemCount);

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dirty = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dirty = true;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dirty = true;
        }

    }
    //endregion Field

    //region Data
    public final int countTotalItems() {
        return countItemsInRange(0, groups.size());
    }

    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
    //endregion Data

    // region SectionAdapter
    public final void rebuildStructure() {
        // Clearing first means a smaller group count leaves no stale entries; the subclass is
        // asked once per group index, in order.
        this.groups.clear();
        for (int i = 0, count = getGroupCount(); i < count; i++) {
            boolean hasHeader = hasHeader(i);
            boolean hasFooter = hasFooter(i);
            int childCount = getChildCount(i);
            this.groups.add(new SectionInfo(hasHeader, hasFooter, childCount));
        }
        this.dirty = false;
    }
    // endregion SectionAdapter

    // region SectionView

    public int getItemType(int position) {
        // Walks groups, adding each part's size to a running end index. Example: group 0 has a
        // header, 2 children and a footer (positions 0–3); group 1 has a header and 3 children
        // (4–7). Position 5 passes group 0 at 4, then passes group 1's header at 5, and 5 < 8
        // gives 50002. A position of 8 or more returns 0.
        int index = 0;
        int size = this.groups.size();
        for (int i = 0; i < size; i++) {
            SectionInfo group = this.groups.get(i);
            if (group.getHeader()) {
                if (position < ++index) {
                    return 50000;
                }
            }
            final int childCount = group.getChildCount();
            if (position < (index += childCount)) {
                return 50002;
            }
            if (group.getFooter()) {
                if (position < ++index) {
                    return 50001;
                }
            }
        }
        return 0;
    }

    //組別位置
    public int getGroupPosition(int position) {
        // With the same two groups, position 5 passes group 0 (end 4) and lands in group 1 (end
        // 8), giving 1. Past the end it gives -1.
        int index = 0;

        for (int i = 0, size = this.groups.size(); i < size; ++i) {
            index += getGroupItemCount(i);
            if (position < index) {
                return i;
            }
        }
        return -1;
    }

    //子項位置
    public int getChildPosition(int groupPosition, int position) {
        // index is the end of the group, so the offset from that end, taken from the child count
        // and adjusted for a footer, gives the child. Group 1 (header, 3 children), position 6: 3
        // − (8 − 6) + 0 = 1. A header always gives -1, and a footer gives childCount.
        if (groupPosition < this.groups.size()) {
            int index = countItemsInRange(0, groupPosition + 1);
            SectionInfo group = this.groups.get(groupPosition);
            int childIndex = group.getChildCount() - (index - position) + (group.getFooter() ? 1 : 0);
            if (childIndex >= 0)
                return childIndex;
        }
        return -1;
    }
    // endregion SectionView

    // region SectionStructure
    public abstract boolean hasHeader(int position);

    public abstract boolean hasFooter(int position);

    /**
     * Header, children and footer together; an index at or past groups.size() gives 0.
     */
    public int getGroupItemCount(int groupPosition) {
        int count = 0;

        if (groupPosition < this.groups.size()) {
            SectionInfo group = groups.get(groupPosition);
            if (group.getHeader())
                ++count;

            count += group.getChildCount();
            if (group.getFooter())
                ++count;
        }

        return count;
    }

    public abstract int getChildCount(int level);

    //子項範圍
    public int countItemsInRange(int indexPinned, int itemCount) {
        // The second argument is a number of groups, clipped at groups.size(); (0, 2) on the
        // two-group example gives 4 + 4 = 8.
        int count = 0, index = indexPinned;
        for (int i = index, size = groups.size(); i < size && i < (index + itemCount); ++i)
            count += getGroupItemCount(i);
        return count;
    }
    // endregion SectionStructure
}
