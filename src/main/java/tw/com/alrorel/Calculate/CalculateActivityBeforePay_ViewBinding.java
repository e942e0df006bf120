/*
 * Fills a target object's view fields from a given root view and connects click handlers, all in
 * one constructor call. Plain text views, check boxes and a few buttons (btnCustomer, btnPanda,
 * btnPayList) are only stored in fields. Most buttons are found, stored, and given a listener that
 * calls one no-argument method on the target, while btnNatural gets a listener but no field. Every
 * lookup is required: a missing id or a view of the wrong type throws during construction, so the
 * layout and the target's fields and methods must stay in step. Clicks pass through a shared
 * debouncing listener before they reach the target.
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
 * Implements Unbinder so a caller can hold one handle to this binding. The class keeps no fields
 * of its own, so everything it sets up lives on the target and its views.
 */
public class CalculateActivityBeforePay_ViewBinding implements Unbinder {
  /**
   * All binding happens here, once, in the order written: target is the object whose fields are
   * filled and whose handlers are called, and source is the view searched by id. A failed lookup
   * throws at that point, so fields assigned before it stay set and the rest stay unassigned.
   */
  public CalculateActivityBeforePay_ViewBinding(final CalculateActivityBeforePay target,
      View source) {
    // Direct assignment means each target field must be visible from this package, so it cannot be
    // private. findRequiredViewAsType both finds and casts; the quoted string is used only to
    // build the error message when the id is missing or the view has another type.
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
    // cbLabel, cbInvoice and cbDetail are bound only as fields. No listener is attached to them
    // here, so any reaction to their checked state has to be set up by the target itself.
    target.cbLabel = Utils.findRequiredViewAsType(source, R.id.cbLabel, "field 'cbLabel'", CheckBox.class);
    target.btnPayList = Utils.findRequiredViewAsType(source, R.id.btnPayList, "field 'btnPayList'", Button.class);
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
    target.cbDetail = Utils.findRequiredViewAsType(source, R.id.cbDetail, "field 'cbDetail'", CheckBox.class);
    // One local is reused for every clickable view. Each block finds the view, stores it in the
    // field, then attaches the listener to that same instance, so field and listener always refer
    // to one object.
    View view;
    // findRequiredView does not cast, so its description names both the field and the handler. If
    // the id is missing, the message tells which binding failed.
    view = Utils.findRequiredView(source, R.id.btnCash, "field 'btnCash' and method 'onBtnCashClicked'");
    // castView checks the type separately and throws if the found view is not a Button, for
    // example if the layout turns btnCash into a plain TextView.
    target.btnCash = Utils.castView(view, R.id.btnCash, "field 'btnCash'", Button.class);
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click it
    // drops further clicks on any debounced view until a re-enable posted to the main thread runs,
    // so two buttons tapped in the same frame yield one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view p0 is ignored. Each handler takes no arguments, so each listener is tied
      // to its method by this anonymous class rather than by inspecting the view.
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. The listener keeps a reference
        // to the target for as long as the view keeps the listener.
        target.onBtnCashClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDiscount, "field 'btnDiscount' and method 'onBtnDiscountClicked'");
    target.btnDiscount = Utils.castView(view, R.id.btnDiscount, "field 'btnDiscount'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDiscountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDiscount1, "field 'btnDiscount1' and method 'onBtnDiscount1Clicked'");
    target.btnDiscount1 = Utils.castView(view, R.id.btnDiscount1, "field 'btnDiscount1'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDiscount1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVoucher, "field 'btnVoucher' and method 'onBtnVoucherClicked'");
    target.btnVoucher = Utils.castView(view, R.id.btnVoucher, "field 'btnVoucher'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnVoucherClicked();
      }
    });
    // The field, the id and the method all use the spelling btnCreadCard. All three must keep
    // matching names for this to compile and bind.
    view = Utils.findRequiredView(source, R.id.btnCreadCard, "field 'btnCreadCard' and method 'onBtnCreadCardClicked'");
    target.btnCreadCard = Utils.castView(view, R.id.btnCreadCard, "field 'btnCreadCard'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCreadCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelServicePrice, "field 'btnCancelServicePrice' and method 'onBtnCancelServicePriceClicked'");
    target.btnCancelServicePrice = Utils.castView(view, R.id.btnCancelServicePrice, "field 'btnCancelServicePrice'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCancelServicePriceClicked();
      }
    });
    // From here on every block repeats the pattern above with its own handler. No value is passed
    // to a handler, so anything a button stands for is decided inside that handler on the target.
    view = Utils.findRequiredView(source, R.id.button7, "field 'button7' and method 'onButton7Clicked'");
    target.button7 = Utils.castView(view, R.id.button7, "field 'button7'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton7Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "field 'button8' and method 'onButton8Clicked'");
    target.button8 = Utils.castView(view, R.id.button8, "field 'button8'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton8Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "field 'button9' and method 'onButton9Clicked'");
    target.button9 = Utils.castView(view, R.id.button9, "field 'button9'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton9Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button50, "field 'button50' and method 'onButton50Clicked'");
    target.button50 = Utils.castView(view, R.id.button50, "field 'button50'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton50Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "field 'button4' and method 'onButton4Clicked'");
    target.button4 = Utils.castView(view, R.id.button4, "field 'button4'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton4Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "field 'button5' and method 'onButton5Clicked'");
    target.button5 = Utils.castView(view, R.id.button5, "field 'button5'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton5Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "field 'button6' and method 'onButton6Clicked'");
    target.button6 = Utils.castView(view, R.id.button6, "field 'button6'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton6Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button100, "field 'button100' and method 'onButton100Clicked'");
    target.button100 = Utils.castView(view, R.id.button100, "field 'button100'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton100Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHeartSn, "field 'btnHeartSn' and method 'onBtnHeartSnClicked'");
    target.btnHeartSn = Utils.castView(view, R.id.btnHeartSn, "field 'btnHeartSn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnHeartSnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpenCashDrawer, "field 'btnOpenCashDrawer' and method 'onBtnOpenCashDrawerClicked'");
    target.btnOpenCashDrawer = Utils.castView(view, R.id.btnOpenCashDrawer, "field 'btnOpenCashDrawer'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnOpenCashDrawerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onButton1Clicked'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onButton2Clicked'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onButton3Clicked'");
    target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn500, "field 'btn500' and method 'onBtn500Clicked'");
    target.btn500 = Utils.castView(view, R.id.btn500, "field 'btn500'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtn500Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserStoreSn, "field 'btnUserStoreSn' and method 'onBtnUserStoreSnClicked'");
    target.btnUserStoreSn = Utils.castView(view, R.id.btnUserStoreSn, "field 'btnUserStoreSn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnUserStoreSnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button0, "field 'button0' and method 'onButton0Clicked'");
    target.button0 = Utils.castView(view, R.id.button0, "field 'button0'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton0Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDot, "field 'buttonDot' and method 'onButtonDotClicked'");
    target.buttonDot = Utils.castView(view, R.id.buttonDot, "field 'buttonDot'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonDotClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonC, "field 'buttonC' and method 'onButtonCClicked'");
    target.buttonC = Utils.castView(view, R.id.buttonC, "field 'buttonC'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonCClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1000, "field 'btn1000' and method 'onBtn1000Clicked'");
    target.btn1000 = Utils.castView(view, R.id.btn1000, "field 'btn1000'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtn1000Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVehicle, "field 'btnVehicle' and method 'onBtnVehicleClicked'");
    target.btnVehicle = Utils.castView(view, R.id.btnVehicle, "field 'btnVehicle'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnVehicleClicked();
      }
    });
    // btnDone is the last of the listener blocks, but their order does not change behaviour. Each
    // lookup is independent, and no click can be handled while this constructor is still running
    // on the main thread.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onBtnDoneClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDoneClicked();
      }
    });
    // These five text views are looked up after the buttons. Every lookup uses the same source and
    // fills a different field, so moving them only changes which error surfaces first when several
    // ids are missing.
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tvSet, "field 'tvSet'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvServicePriceNumber = Utils.findRequiredViewAsType(source, R.id.tvServicePriceNumber, "field 'tvServicePriceNumber'", TextView.class);
    // Field name and id differ here: the field tvDiscountNumber is filled from the view with id
    // tvDiscountnNumber. The description string names the field, so an error message would show
    // the field name rather than the id.
    target.tvDiscountNumber = Utils.findRequiredViewAsType(source, R.id.tvDiscountnNumber, "field 'tvDiscountNumber'", TextView.class);
    // Only a listener is bound for btnNatural and the target gets no field for it, so the target
    // cannot reach this button through anything set here. The description therefore names only the
    // method.
    view = Utils.findRequiredView(source, R.id.btnNatural, "method 'onbtnNaturalClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler name onbtnNaturalClicked keeps its lowercase b. Renaming it on the target
        // needs the same change here, since the call is resolved by name at compile time.
        target.onbtnNaturalClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
