/*
 * Wires a SaleDetailActivity to its layout: the constructor fills the activity's view fields from
 * source by resource id and attaches click listeners that call back into the activity. All binding
 * happens in the constructor, so the fields are set only once it has run with a source view that
 * holds these ids.
 */
package tw.com.alrorel.SaleList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.dansdev.library_autofittextview.AutofitTextView;

import tw.com.alrorel.R;

public class SaleDetailActivity_ViewBinding implements Unbinder {
    public SaleDetailActivity_ViewBinding(final SaleDetailActivity target, View source) {
        target.imgStore = c_2.c(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
        target.tvEditProduct = c_2.c(source, R.id.tvEditProduct, "field 'tvEditProduct'", AutofitTextView.class);
        target.tvDate = c_2.c(source, R.id.tvDate, "field 'tvDate'", AutofitTextView.class);
        target.tvPrice = c_2.c(source, R.id.tvPrice, "field 'tvPrice'", AutofitTextView.class);
        target.tvObsolete = c_2.c(source, R.id.tvObsolete, "field 'tvObsolete'", AutofitTextView.class);
        target.tvInvoice = c_2.c(source, R.id.tvInvoice, "field 'tvInvoice'", AutofitTextView.class);
        AutofitTextView tvTable = c_2.c(source, R.id.tvTable, "field 'tvTable'", AutofitTextView.class);
        // The same view fetched here also receives the click listener, so the listener and the
        // Button refer to one widget.
        View view = c_2.b(source, R.id.btnDelOrder, "field 'btnDelOrder' and method 'onBtnDelOrderClicked'");
        Button btnDelOrder = c_2.a(view, R.id.btnDelOrder, "field 'btnDelOrder'", Button.class);
        // The listener's a callback forwards to onBtnDelOrderClicked, and the clicked View
        // argument is not used.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onBtnDelOrderClicked();
            }
        });
        // view is reused for the re-pay button only after the delete button's listener has been
        // attached.
        view = c_2.b(source, R.id.btnRePay, "field 'btnRePay' and method 'onBtnRePayClicked'");
        Button btnRePay = c_2.a(view, R.id.btnRePay, "field 'btnRePay'", Button.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onBtnRePayClicked();
            }
        });
        // The remaining fields are looked up the same way and assigned directly to target.
        target.linear = c_2.c(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.mRecycleView = c_2.c(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
        target.btnRePrintLabel = c_2.c(source, R.id.btnRePrintLabel, "field 'btnRePrintLabel'", Button.class);
        target.btnUp = c_2.c(source, R.id.btnUp, "field 'btnUp'", Button.class);
        target.btnDown = c_2.c(source, R.id.btnDown, "field 'btnDown'", Button.class);
    }

    @Override
    public void unbind() {
    }

}
