/*
 * Abstract RecyclerView row holder: construction triggers initView once, and bindItem fills the
 * row for each position.
 */
package app.adapter.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemViewHolder(View convertView) {
        super(convertView);
        // Runs before any subclass field initializers.
        initView(convertView);
    }

    public abstract void initView(View convertView);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T data, int position);
}
