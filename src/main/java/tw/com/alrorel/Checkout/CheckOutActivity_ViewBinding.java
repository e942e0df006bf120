/*
 * Looks up CheckOutActivity's widgets by id in the source view and stores them in the activity's
 * fields. It also wires three buttons so that a click calls the matching handler on the activity.
 * Every lookup is required, so a missing id or a wrong widget type fails construction instead of
 * leaving a field null.
 */
package tw.com.alrorel.Checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.alrorel.R;

/**
 * Binds the @BindView fields and the three @OnClick handlers of CheckOutActivity.
 */
public class CheckOutActivity_ViewBinding implements Unbinder {
    /**
     * target is final because the anonymous listeners keep it and call it after this constructor
     * returns. Each clickable button is stored as a field first and then given its listener.
     */
    public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
        target.tvChangeCount = Utils.findRequiredViewAsType(source, R.id.tvChangeCount, "field 'tvChangeCount'", TextView.class);
        target.tvCancelCount = Utils.findRequiredViewAsType(source, R.id.tvCancelCount, "field 'tvCancelCount'", TextView.class);
        target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", Button.class);
        target.imgStore = Utils.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
        // The description string only feeds the error thrown when the id is absent, so it names
        // both the field and the handler that depend on it.
        View view = Utils.findRequiredView(source, R.id.btnCahnge, "field 'btnCahnge' and method 'onBtnCahngeClicked'");
        target.btnCahnge = Utils.castView(view, R.id.btnCahnge, "field 'btnCahnge'", Button.class);
        // A debouncing listener drops a click that arrives before the previous click's re-enable
        // has run, so a fast double tap calls onBtnCahngeClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCahngeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPrintDetail, "field 'btnPrintDetail' and method 'onBtnPrintDetailClicked'");
        target.btnPrintDetail = Utils.castView(view, R.id.btnPrintDetail, "field 'btnPrintDetail'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPrintDetailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPrintSale, "field 'btnPrintSale' and method 'onBtnPrintSaleClicked'");
        target.btnPrintSale = Utils.castView(view, R.id.btnPrintSale, "field 'btnPrintSale'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPrintSaleClicked();
            }
        });
    }

    /**
     * Nothing is released here; the activity keeps its view references and listeners.
     */
    @Override
    public void unbind() {
    }
}
