/*
 * Fills the eighteen view fields of OnlineDetailActivity from a root view. Each id is looked up
 * with ButterKnife's required-view helper and cast to the field's widget type. All work happens in
 * the constructor, so the fields are set only after it has run. unbind does nothing, so the fields
 * keep their views afterwards.
 */
package tw.com.alrorel.SaleList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dansdev.library_autofittextview.AutofitTextView;

import butterknife.internal.Utils;

import tw.com.alrorel.R;

public class OnlineDetailActivity_ViewBinding implements Unbinder {
    /**
     * The root view must hold every id below. Each lookup throws if an id is absent or its view is
     * not of the given class, and the quoted description names the field in that error. A layout
     * change that drops an id therefore fails here, not later as a null field.
     */
    public OnlineDetailActivity_ViewBinding(OnlineDetailActivity OnlineDetailActivity, View view) {
        OnlineDetailActivity.imgStore = Utils.findRequiredViewAsType(view, R.id.imgStore, "field 'imgStore'", ImageView.class);
        OnlineDetailActivity.linear = Utils.findRequiredViewAsType(view, R.id.linear, "field 'linear'", LinearLayout.class);
        OnlineDetailActivity.mRecycleView = Utils.findRequiredViewAsType(view, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
        OnlineDetailActivity.btnRePrintLabel = Utils.findRequiredViewAsType(view, R.id.btnRePrintLabel, "field 'btnRePrintLabel'", Button.class);
        OnlineDetailActivity.btnUp = Utils.findRequiredViewAsType(view, R.id.btnUp, "field 'btnUp'", Button.class);
        OnlineDetailActivity.btnDown = Utils.findRequiredViewAsType(view, R.id.btnDown, "field 'btnDown'", Button.class);
        OnlineDetailActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        OnlineDetailActivity.btnOnlinePrint = Utils.findRequiredViewAsType(view, R.id.btnOnlinePrint, "field 'btnOnlinePrint'", Button.class);
        // From here on the text fields are cast to AutofitTextView, so their layout entries must
        // use that class or a subclass, while tvTitle above is a plain TextView.
        OnlineDetailActivity.tvEditProduct = Utils.findRequiredViewAsType(view, R.id.tvEditProduct, "field 'tvEditProduct'", AutofitTextView.class);
        OnlineDetailActivity.tvInvoice = Utils.findRequiredViewAsType(view, R.id.tvInvoice, "field 'tvInvoice'", AutofitTextView.class);
        OnlineDetailActivity.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", AutofitTextView.class);
        OnlineDetailActivity.tvObsolete = Utils.findRequiredViewAsType(view, R.id.tvObsolete, "field 'tvObsolete'", AutofitTextView.class);
        OnlineDetailActivity.tvStatus = Utils.findRequiredViewAsType(view, R.id.tvStatus, "field 'tvStatus'", AutofitTextView.class);
        OnlineDetailActivity.tvAllPrice = Utils.findRequiredViewAsType(view, R.id.tvAllPrice, "field 'tvAllPrice'", AutofitTextView.class);
        OnlineDetailActivity.tvProPrice = Utils.findRequiredViewAsType(view, R.id.tvProPrice, "field 'tvProPrice'", AutofitTextView.class);
        OnlineDetailActivity.tvFreightPrice = Utils.findRequiredViewAsType(view, R.id.tvFreightPrice, "field 'tvFreightPrice'", AutofitTextView.class);
        OnlineDetailActivity.tvDemo = Utils.findRequiredViewAsType(view, R.id.tvDemo, "field 'tvDemo'", AutofitTextView.class);
        OnlineDetailActivity.btnRePrintInvoice = Utils.findRequiredViewAsType(view, R.id.btnRePrintInvoice, "field 'btnRePrintInvoice'", Button.class);
    }

    /**
     * Nothing is released, so the activity's fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
