/*
 * Attaches the views of CalculateActivity's layout to the activity's fields and sends button
 * clicks to its handler methods. All the work happens in the constructor, in one pass. Each id is
 * looked up under the given root view, cast to Button, TextView or CheckBox, and stored on the
 * target. Buttons that have handlers also get a debouncing click listener that calls the matching
 * no-argument method on the target. Every lookup is required, so the constructor must run only
 * after a layout containing every listed id sits under source. This object keeps no state of its
 * own; the target holds every reference.
 */
package tw.com.alrorel.Calculate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.alrorel.R;

/**
 * Implements Butterknife's Unbinder contract, so a caller can keep the instance returned at bind
 * time and call unbind on it later.
 */
public class CalculateActivity_ViewBinding implements Unbinder {
    /**
     * The target is final so the anonymous listeners below can call back into it. Source is the
     * root searched for every id. Fields are assigned one at a time, in order. If one lookup
     * throws, the fields above it are already set and those below keep their previous values.
     */
    public CalculateActivity_ViewBinding(final CalculateActivity target, View source) {
        // findRequiredViewAsType finds the view and casts it in one call. It throws
        // IllegalStateException if the id is missing under source, and the third argument is only
        // the text used in that message. The field is assigned directly from this class, so it
        // must be visible from this package, not private.
        target.tvCustomId = Utils.findRequiredViewAsType(source, R.id.tvCustomId, "field 'tvCustomId'", TextView.class);
        target.btnCustomer = Utils.findRequiredViewAsType(source, R.id.btnCustomer, "field 'btnCustomer'", Button.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
        target.tvMachine = Utils.findRequiredViewAsType(source, R.id.tvMachine, "field 'tvMachine'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.btnPanda = Utils.findRequiredViewAsType(source, R.id.btnPanda, "field 'btnPanda'", Button.class);
        target.tvFoodPanda = Utils.findRequiredViewAsType(source, R.id.tvFoodPanda, "field 'tvFoodPanda'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountPrice, "field 'tvDiscountPrice'", TextView.class);
        target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tvVehicle, "field 'tvVehicle'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
        // The CheckBox fields only get lookups here, with no listener, so a toggle triggers
        // nothing through this binding; the activity has to read their checked state itself.
        target.cbLabel = Utils.findRequiredViewAsType(source, R.id.cbLabel, "field 'cbLabel'", CheckBox.class);
        target.btnLinePay = Utils.findRequiredViewAsType(source, R.id.btnLinePay, "field 'btnLinePay'", Button.class);
        target.btnjkos = Utils.findRequiredViewAsType(source, R.id.btnjkos, "field 'btnjkos'", Button.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tvServicePrice, "field 'tvServicePrice'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
        target.tvDiscount2 = Utils.findRequiredViewAsType(source, R.id.tvDiscount2, "field 'tvDiscount2'", TextView.class);
        target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tvCredit, "field 'tvCredit'", TextView.class);
        target.tvUserStoreId = Utils.findRequiredViewAsType(source, R.id.tvUserStoreId, "field 'tvUserStoreId'", TextView.class);
        target.tvAllCash = Utils.findRequiredViewAsType(source, R.id.tvAllCash, "field 'tvAllCash'", TextView.class);
        target.tvNeedReceiveCash = Utils.findRequiredViewAsType(source, R.id.tvNeedReceiveCash, "field 'tvNeedReceiveCash'", TextView.class);
        target.tvReturnCash = Utils.findRequiredViewAsType(source, R.id.tvReturnCash, "field 'tvReturnCash'", TextView.class);
        target.cbInvoice = Utils.findRequiredViewAsType(source, R.id.cbInvoice, "field 'cbInvoice'", CheckBox.class);
        // cbDetail is the last view bound without a click handler in this first run; every binding
        // that follows also attaches a listener.
        target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cbDetail, "field 'cbDetail'", CheckBox.class);
        // One local is reused for every button below and only holds the latest lookup. That works
        // because each listener calls a method on target and never reads this local.
        View view;
        // findRequiredView is used without a cast because the same view is needed twice: once cast
        // into the field, and once to receive the listener. The message names both the field and
        // the handler, so a missing-id error points to both places to change.
        view = Utils.findRequiredView(source, R.id.btnCash, "field 'btnCash' and method 'onBtnCashClicked'");
        // castView throws if the view with this id is not a Button. For example, an ImageButton
        // with this id would fail, because ImageButton does not extend Button.
        target.btnCash = Utils.castView(view, R.id.btnCash, "field 'btnCash'", Button.class);
        // Butterknife's debounce flag is static, so it is shared by every
        // DebouncingOnClickListener. After one click is handled, clicks on any of these buttons
        // are dropped until the main thread runs the re-enable that the first click posted. A fast
        // tap on Cash and then Done in the same pass runs only the Cash handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The handler takes no arguments, so the clicked view is not passed along; the
                // activity works only from its own fields.
                target.onBtnCashClicked();
            }
        });
        // btnDiscount and btnDiscount1 below are separate buttons, each bound to its own handler;
        // neither shares a listener with the other.
        view = Utils.findRequiredView(source, R.id.btnDiscount, "field 'btnDiscount' and method 'onBtnDiscountClicked'");
        target.btnDiscount = Utils.castView(view, R.id.btnDiscount, "field 'btnDiscount'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnDiscountClicked();
            }
        });
        // Like every button here, this one is bound to its own method name. Renaming the handler
        // in the activity means changing both the call and the message string in this block.
        view = Utils.findRequiredView(source, R.id.btnDiscount1, "field 'btnDiscount1' and method 'onBtnDiscount1Clicked'");
        target.btnDiscount1 = Utils.castView(view, R.id.btnDiscount1, "field 'btnDiscount1'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnDiscount1Clicked();
            }
        });
        // Same three steps as the other buttons: required lookup, cast into the field, then a
        // debounced listener that calls the handler.
        view = Utils.findRequiredView(source, R.id.btnVoucher, "field 'btnVoucher' and method 'onBtnVoucherClicked'");
        target.btnVoucher = Utils.castView(view, R.id.btnVoucher, "field 'btnVoucher'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnVoucherClicked();
            }
        });
        // The id, field and handler all use the spelling btnCreadCard, and all three must match
        // the layout and the activity exactly.
        view = Utils.findRequiredView(source, R.id.btnCreadCard, "field 'btnCreadCard' and method 'onBtnCreadCardClicked'");
        target.btnCreadCard = Utils.castView(view, R.id.btnCreadCard, "field 'btnCreadCard'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnCreadCardClicked();
            }
        });
        // Bound the same way; any click effect on the displayed prices comes from the activity's
        // handler, not from this binding.
        view = Utils.findRequiredView(source, R.id.btnCancelServicePrice, "field 'btnCancelServicePrice' and method 'onBtnCancelServicePriceClicked'");
        target.btnCancelServicePrice = Utils.castView(view, R.id.btnCancelServicePrice, "field 'btnCancelServicePrice'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnCancelServicePriceClicked();
            }
        });
        // Each keypad button gets its own handler rather than one shared handler that switches on
        // the view id. Adding a key therefore needs a new field, a new handler and a new block
        // like this one.
        view = Utils.findRequiredView(source, R.id.button7, "field 'button7' and method 'onButton7Clicked'");
        target.button7 = Utils.castView(view, R.id.button7, "field 'button7'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton7Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button8, "field 'button8' and method 'onButton8Clicked'");
        target.button8 = Utils.castView(view, R.id.button8, "field 'button8'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton8Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button9, "field 'button9' and method 'onButton9Clicked'");
        target.button9 = Utils.castView(view, R.id.button9, "field 'button9'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton9Clicked();
            }
        });
        // button50 follows the digit buttons in the same pattern; the order of blocks here has no
        // effect on how clicks are handled.
        view = Utils.findRequiredView(source, R.id.button50, "field 'button50' and method 'onButton50Clicked'");
        target.button50 = Utils.castView(view, R.id.button50, "field 'button50'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton50Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button4, "field 'button4' and method 'onButton4Clicked'");
        target.button4 = Utils.castView(view, R.id.button4, "field 'button4'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton4Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button5, "field 'button5' and method 'onButton5Clicked'");
        target.button5 = Utils.castView(view, R.id.button5, "field 'button5'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton5Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button6, "field 'button6' and method 'onButton6Clicked'");
        target.button6 = Utils.castView(view, R.id.button6, "field 'button6'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton6Clicked();
            }
        });
        // button100 is bound the same way; its handler alone decides what the click changes.
        view = Utils.findRequiredView(source, R.id.button100, "field 'button100' and method 'onButton100Clicked'");
        target.button100 = Utils.castView(view, R.id.button100, "field 'button100'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton100Clicked();
            }
        });
        // Bound with the same debounced listener. A tap here right after any other bound button in
        // the same main-thread pass is ignored.
        view = Utils.findRequiredView(source, R.id.btnHeartSn, "field 'btnHeartSn' and method 'onBtnHeartSnClicked'");
        target.btnHeartSn = Utils.castView(view, R.id.btnHeartSn, "field 'btnHeartSn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnHeartSnClicked();
            }
        });
        // btnOpenCashDrawer only forwards to the activity; nothing in this binding touches any
        // device.
        view = Utils.findRequiredView(source, R.id.btnOpenCashDrawer, "field 'btnOpenCashDrawer' and method 'onBtnOpenCashDrawerClicked'");
        target.btnOpenCashDrawer = Utils.castView(view, R.id.btnOpenCashDrawer, "field 'btnOpenCashDrawer'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnOpenCashDrawerClicked();
            }
        });
        // button1 through button3 complete the digit row with the same per-button pattern.
        view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onButton1Clicked'");
        target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton1Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onButton2Clicked'");
        target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton2Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onButton3Clicked'");
        target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton3Clicked();
            }
        });
        // btn500 is bound like button50 and button100, each with a separate handler.
        view = Utils.findRequiredView(source, R.id.btn500, "field 'btn500' and method 'onBtn500Clicked'");
        target.btn500 = Utils.castView(view, R.id.btn500, "field 'btn500'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtn500Clicked();
            }
        });
        // btnUserStoreSn pairs with the tvUserStoreId field bound above only through what the
        // activity's handler does.
        view = Utils.findRequiredView(source, R.id.btnUserStoreSn, "field 'btnUserStoreSn' and method 'onBtnUserStoreSnClicked'");
        target.btnUserStoreSn = Utils.castView(view, R.id.btnUserStoreSn, "field 'btnUserStoreSn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnUserStoreSnClicked();
            }
        });
        // btnCancel only calls onBtnCancelClicked; any closing or resetting is up to the activity.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnCancelClicked();
            }
        });
        // A second local carries on the same pattern; it behaves exactly as reusing the first one
        // would.
        View view1;
        // button0 is bound after the other digits, but binding order does not change click
        // behaviour.
        view1 = Utils.findRequiredView(source, R.id.button0, "field 'button0' and method 'onButton0Clicked'");
        target.button0 = Utils.castView(view1, R.id.button0, "field 'button0'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButton0Clicked();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.buttonDot, "field 'buttonDot' and method 'onButtonDotClicked'");
        target.buttonDot = Utils.castView(view1, R.id.buttonDot, "field 'buttonDot'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonDotClicked();
            }
        });
        // buttonC is bound like the others; what it clears depends entirely on onButtonCClicked.
        view1 = Utils.findRequiredView(source, R.id.buttonC, "field 'buttonC' and method 'onButtonCClicked'");
        target.buttonC = Utils.castView(view1, R.id.buttonC, "field 'buttonC'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonCClicked();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.btn1000, "field 'btn1000' and method 'onBtn1000Clicked'");
        target.btn1000 = Utils.castView(view1, R.id.btn1000, "field 'btn1000'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtn1000Clicked();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.btnVehicle, "field 'btnVehicle' and method 'onBtnVehicleClicked'");
        target.btnVehicle = Utils.castView(view1, R.id.btnVehicle, "field 'btnVehicle'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnVehicleClicked();
            }
        });
        // btnDone shares the static debounce flag, so a tap that closely follows any other bound
        // button in the same pass does not reach onBtnDoneClicked.
        view1 = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onBtnDoneClicked'");
        target.btnDone = Utils.castView(view1, R.id.btnDone, "field 'btnDone'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnDoneClicked();
            }
        });
        // These TextViews are bound after the buttons. Order matters only on failure: if any
        // button lookup above throws, these fields are never assigned.
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tvSet, "field 'tvSet'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvServicePriceNumber = Utils.findRequiredViewAsType(source, R.id.tvServicePriceNumber, "field 'tvServicePriceNumber'", TextView.class);
        // The field is tvDiscountNumber but the id is tvDiscountnNumber. The id must match the
        // layout and the field name must match the activity, so each side changes on its own.
        target.tvDiscountNumber = Utils.findRequiredViewAsType(source, R.id.tvDiscountnNumber, "field 'tvDiscountNumber'", TextView.class);
        // btnNatural gets a listener but no field, so the activity cannot reach this button
        // through a field. The message names only the handler.
        view1 = Utils.findRequiredView(source, R.id.btnNatural, "method 'onbtnNaturalClicked'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onbtnNaturalClicked();
            }
        });
    }

    /**
     * The body is empty, so calling unbind leaves every field and listener set by the constructor
     * in place, and calling it again changes nothing.
     */
    @Override
    public void unbind() {
    }
}
