/*
 * Shows one fixed-size page of a shared list in a RecyclerView: local positions map to list
 * indices through pageIndex and pageSize, and the one factory supplies every holder's layout and
 * instance.
 */
package widget.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.item.ItemViewHolder;
import app.adapter.item.ViewHolderFactory;

import java.util.List;

/**
 * 页面化操作的数据是一个List，每个适配器只显示其中的一页
 */
public class PagedAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /** 数据总量 */
    public List<T> datas;
    /** 页面大小(Page)，多可显示的数据数量 */
    public int pageSize;
    public int pageIndex;
    public ViewHolderFactory holderCreator;

    /**
     * Global list index as the id, e.g. page 2, size 10, position 3 gives 23.
     */
    @Override
    public long getItemId(int position){
        return (pageIndex * pageSize) + position;
    }

    @Override
    public int getItemCount() {
        // A full page while later items remain, else the remainder; e.g. 25 items, size 10, page
        // 2: 25 > 30 fails, so 25 - 20 = 5.
        return (datas.size())  > (pageIndex + 1) * pageSize ? pageSize : (datas.size() - pageIndex * pageSize);
    }

    public PagedAdapter(ViewHolderFactory holderCreator, List<T> any, int page, int size){
        this.datas = any;
        pageSize = size;
        pageIndex = page;
        this.holderCreator = holderCreator;
    }

    public ItemViewHolder createViewHolder(ViewGroup parent) {
        int layoutId = holderCreator.getViewType();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return holderCreator.createHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        // Same local-to-global mapping as getItemId.
        int pos = pageIndex * pageSize + position;
        itemViewHolder.bindItem(itemViewHolder, this.datas.get(pos), pos);
    }

    /** 所有条目使用同一种布局，忽略 viewType */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int holder) {
        return createViewHolder(parent);
    }
}
