/* Stand-in for HelperRecyclerViewHolder of the XRecyclerView library (com.zhouyou.recyclerview, not served):
   a RecyclerView.ViewHolder with the row helpers the app calls. */
package com.zhouyou.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HelperRecyclerViewHolder extends RecyclerView.ViewHolder {

    /** layoutId is the row layout the view was inflated from (the app passes it; nothing here reads it). */
    public HelperRecyclerViewHolder(View itemView, int layoutId) {
        super(itemView);
    }

    public HelperRecyclerViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public View getItemView() {
        return itemView;
    }
}
