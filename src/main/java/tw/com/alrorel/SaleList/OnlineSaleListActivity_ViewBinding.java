/*
 * Assigns the list screen's seven bound views from a root view into the matching public fields of
 * OnlineSaleListActivity, casting each to its declared widget type. ButterKnife.bind(this) in the
 * activity's onCreate finds this class by its name and runs the constructor; unbind does nothing,
 * so the fields stay set.
 */
package tw.com.alrorel.SaleList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ruffian.library.widget.RTextView;
import com.zhouyou.recyclerview.XRecyclerView;

import butterknife.internal.Utils;

import tw.com.alrorel.R;

public class OnlineSaleListActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its id is missing or not of the given class, naming the field from the
     * description string, so the layout must contain all seven ids.
     */
    public OnlineSaleListActivity_ViewBinding(OnlineSaleListActivity OnlineSaleListActivity, View view) {
        OnlineSaleListActivity.mRecycleView = Utils.findRequiredViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'", XRecyclerView.class);
        OnlineSaleListActivity.edName = Utils.findRequiredViewAsType(view, R.id.edName, "field 'edName'", TextView.class);
        OnlineSaleListActivity.imgSearch = Utils.findRequiredViewAsType(view, R.id.imgSearch, "field 'imgSearch'", RTextView.class);
        OnlineSaleListActivity.imgStore = Utils.findRequiredViewAsType(view, R.id.imgStore, "field 'imgStore'", ImageView.class);
        OnlineSaleListActivity.btnUp = Utils.findRequiredViewAsType(view, R.id.btnUp, "field 'btnUp'", Button.class);
        OnlineSaleListActivity.btnDown = Utils.findRequiredViewAsType(view, R.id.btnDown, "field 'btnDown'", Button.class);
        OnlineSaleListActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
