/*
 * Binds each announcement's subject and registration time into the title and date views of a
 * list_post row, reading the item through getData(position) instead of using the item argument.
 */
package app.order;

import android.content.Context;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import app.model.Announcement;

import tw.com.alrorel.R;

public class PostListAdapter extends HelperRecyclerViewAdapter<Announcement> {
    @Override
    public void HelperBindData(HelperRecyclerViewHolder holder, int position, Announcement item) {
        Announcement testBean = getData(position);
        holder.setText(R.id.tvTitle, testBean.getSubject());
        holder.setText(R.id.tvDate, testBean.getRegTime());
    }

    public PostListAdapter(Context context) {
        super(context, R.layout.list_post);
    }
}
