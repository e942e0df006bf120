package app.order;

import android.content.Context;

import app.ui.list.ListAdapterBase;
import app.ui.list.ExpandableViewHolder;

import app.model.Announcement;

import tw.com.alrorel.R;

/**
 * Shows each announcement's subject and getRegTime() in the list_post row that the base class
 * inflates.
 */
public class PostListAdapter extends ListAdapterBase<Announcement> {
    @Override
    public void bindPost(ExpandableViewHolder holder, int position, Announcement item) {
        Announcement testBean = getItem(position);
        holder.setText(R.id.tvTitle, testBean.getSubject());
        holder.setText(R.id.tvDate, testBean.getRegTime());
    }

    public PostListAdapter(Context context) {
        super(context, R.layout.list_post);
    }
}
