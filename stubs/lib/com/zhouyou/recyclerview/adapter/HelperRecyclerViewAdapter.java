/* Stand-in for HelperRecyclerViewAdapter of the XRecyclerView library (com.zhouyou.recyclerview, not served):
   a RecyclerView adapter over a list, one row layout, HelperBindData per row and a row click listener. */
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HelperRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    protected final Context mContext;
    private final int layoutId;
    private final List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    /**
     * Takes a single row layout here, and every row gets the default view type 0, whereas the
     * library's adapter also accepts several layout ids and picks one per item.
     */
    public HelperRecyclerViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new HelperRecyclerViewHolder(view, layoutId);
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, final int position) {
        HelperBindData(holder, position, mList.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, mList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces all items. */
    public void setListAll(List<T> items) {
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemsToLast(List<T> items) {
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    public T getData(int position) {
        return mList.get(position);
    }
}
