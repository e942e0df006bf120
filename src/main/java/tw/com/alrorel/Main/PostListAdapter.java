/*
 * Binds each PostDataItem into a list_post row, filling tvTitle with its subject and tvDate with
 * its reg_time.
 */
package tw.com.alrorel.Main;

import android.content.Context;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import tw.com.alrorel.DataItems.PostDataItem;
import tw.com.alrorel.R;

public class PostListAdapter extends HelperRecyclerViewAdapter<PostDataItem> {

    public PostListAdapter(Context context) {
        super (context, R.layout.list_post);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, PostDataItem item) {
        // Looks the item up again by position instead of using the item argument.
        PostDataItem testBean = getData (position);
        viewHolder.setText (R.id.tvTitle, testBean.getSubject());
        viewHolder.setText (R.id.tvDate, testBean.getReg_time ());
    }
}
