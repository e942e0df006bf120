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
    public OnlineSaleListActivity_ViewBinding(OnlineSaleListActivity OnlineSaleListActivity, View view) {
        OnlineSaleListActivity.mRecycleView = (XRecyclerView) Utils.findRequiredViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'", XRecyclerView.class);
        OnlineSaleListActivity.edName = (TextView) Utils.findRequiredViewAsType(view, R.id.edName, "field 'edName'", TextView.class);
        OnlineSaleListActivity.imgSearch = (RTextView) Utils.findRequiredViewAsType(view, R.id.imgSearch, "field 'imgSearch'", RTextView.class);
        OnlineSaleListActivity.imgStore = (ImageView) Utils.findRequiredViewAsType(view, R.id.imgStore, "field 'imgStore'", ImageView.class);
        OnlineSaleListActivity.btnUp = (Button) Utils.findRequiredViewAsType(view, R.id.btnUp, "field 'btnUp'", Button.class);
        OnlineSaleListActivity.btnDown = (Button) Utils.findRequiredViewAsType(view, R.id.btnDown, "field 'btnDown'", Button.class);
        OnlineSaleListActivity.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
