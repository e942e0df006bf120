/*
 * Binds the views of the InvoiceDetailActivity layout into the activity's fields and connects two
 * buttons to its click handlers, then undoes all of it in unbind. The constructor finds every view
 * by id under a root view and casts each one to its field type. The two clickable views are also
 * kept in this object's own fields so that unbind can remove their listeners. unbind may run only
 * once; a second call throws.
 */
package tw.com.alrorel.Invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dansdev.library_autofittextview.AutofitTextView;

import tw.com.alrorel.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null, which is how a repeated unbind is detected.
     */
    private InvoiceDetailActivity target;

    /**
     * Kept only so unbind can remove the delete button's listener; the next field does the same
     * for the re-pay button.
     */
    private View view7f090093;
    private View view7f0900b2;

    public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
        this.target = target;

        View view;
        target.imgStore = Utils.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
        target.tvEditProduct = Utils.findRequiredViewAsType(source, R.id.tvEditProduct, "field 'tvEditProduct'", AutofitTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AutofitTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AutofitTextView.class);
        target.tvObsolete = Utils.findRequiredViewAsType(source, R.id.tvObsolete, "field 'tvObsolete'", AutofitTextView.class);
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tvInvoice, "field 'tvInvoice'", AutofitTextView.class);
        target.tvTable = Utils.findRequiredViewAsType(source, R.id.tvTable, "field 'tvTable'", AutofitTextView.class);
        // Looked up once as a plain View because it serves both the field and the listener; the
        // description names both uses so a missing id reports each of them.
        view = Utils.findRequiredView(source, R.id.btnDelOrder, "field 'btnDelOrder' and method 'onBtnDelOrderClicked'");
        target.btnDelOrder = Utils.castView(view, R.id.btnDelOrder, "field 'btnDelOrder'", Button.class);
        view7f090093 = view;
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled, so a double tap calls onBtnDelOrderClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDelOrderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRePay, "field 'btnRePay' and method 'onBtnRePayClicked'");
        target.btnRePay = Utils.castView(view, R.id.btnRePay, "field 'btnRePay'", Button.class);
        view7f0900b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnRePayClicked();
            }
        });
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
        target.btnRePrintLabel = Utils.findRequiredViewAsType(source, R.id.btnRePrintLabel, "field 'btnRePrintLabel'", Button.class);
        target.btnUp = Utils.findRequiredViewAsType(source, R.id.btnUp, "field 'btnUp'", Button.class);
        target.btnDown = Utils.findRequiredViewAsType(source, R.id.btnDown, "field 'btnDown'", Button.class);
    }

    @Override
    public void unbind() {
        InvoiceDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled so that any later unbind call fails at the check
        // above.
        this.target = null;

        target.imgStore = null;
        target.tvEditProduct = null;
        target.tvDate = null;
        target.tvPrice = null;
        target.tvObsolete = null;
        target.tvInvoice = null;
        target.tvTable = null;
        target.btnDelOrder = null;
        target.btnRePay = null;
        target.linear = null;
        target.mRecycleView = null;
        target.btnRePrintLabel = null;
        target.btnUp = null;
        target.btnDown = null;

        // The anonymous listeners capture the activity, so they are removed from the views along
        // with the stored view references.
        view7f090093.setOnClickListener(null);
        view7f090093 = null;
        view7f0900b2.setOnClickListener(null);
        view7f0900b2 = null;
    }
}
