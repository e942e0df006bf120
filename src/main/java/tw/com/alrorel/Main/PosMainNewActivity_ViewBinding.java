/*
 * Connects PosMainNewActivity's screen to its layout. Menu page layouts and their indicators,
 * action and order-type buttons, status text views, taste lists and a ten-key keypad are looked up
 * by id and stored in the activity's fields. Every lookup is required, so the whole layout must be
 * inflated before construction, and any absent id or mismatched widget type fails at once. Only
 * the digit keys get a listener here. One debouncing listener is shared by all ten and hands the
 * pressed button to target.onViewClicked, so the activity tells the digits apart by the view it
 * receives.
 */
package tw.com.alrorel.Main;

import MiroRio.IndicatorView;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.zhouyou.recyclerview.XRecyclerView;

import tw.com.alrorel.R;

/**
 * Assigns the @BindView fields of PosMainNewActivity from its inflated layout and sends the keypad
 * digits (@OnClick) to onViewClicked.
 */
public class PosMainNewActivity_ViewBinding implements Unbinder {

  /**
   * Runs every lookup in sequence at construction time. target is final because the shared digit
   * listener holds it and calls into it after this constructor returns.
   */
  public PosMainNewActivity_ViewBinding(final PosMainNewActivity target, View view) {
    // pageMenuKindLayout and pageMenuProduct are both PageMenuLayout with separate ids.
    // pageMenuLayoutIndicator is read as IndicatorView, the same type as mainHomeEntranceIndicator
    // further down.
    target.pageMenuKindLayout = Utils.findRequiredViewAsType(view, R.id.pageMenuKindLayout, "field 'pageMenuKindLayout'", PageMenuLayout.class);
    target.pageMenuLayoutIndicator = Utils.findRequiredViewAsType(view, R.id.pageMenuLayoutIndicator, "field 'pageMenuLayoutIndicator'", IndicatorView.class);
    target.pageMenuProduct = Utils.findRequiredViewAsType(view, R.id.pageMenuProduct, "field 'pageMenuProduct'", PageMenuLayout.class);
    // relativeRight is cast to RelativeLayout, so changing its tag in the layout to another
    // container type makes the cast throw.
    target.relativeRight = Utils.findRequiredViewAsType(view, R.id.relativeRight, "field 'relativeRight'", RelativeLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(view, R.id.btnDel, "field 'btnDel'", Button.class);
    target.btnSetUnit = Utils.findRequiredViewAsType(view, R.id.btnSetUnit, "field 'btnSetUnit'", Button.class);
    target.btnDelUnit = Utils.findRequiredViewAsType(view, R.id.btnDelUnit, "field 'btnDelUnit'", Button.class);
    target.btnPrice = Utils.findRequiredViewAsType(view, R.id.btnPrice, "field 'btnPrice'", Button.class);
    target.btnDelNumber = Utils.findRequiredViewAsType(view, R.id.btnDelNumber, "field 'btnDelNumber'", Button.class);
    target.btnDiscount = Utils.findRequiredViewAsType(view, R.id.btnDiscount, "field 'btnDiscount'", Button.class);
    target.btnFree = Utils.findRequiredViewAsType(view, R.id.btnFree, "field 'btnFree'", Button.class);
    target.btnTaste = Utils.findRequiredViewAsType(view, R.id.btnTaste, "field 'btnTaste'", Button.class);
    target.btnObsolete = Utils.findRequiredViewAsType(view, R.id.btnObsolete, "field 'btnObsolete'", Button.class);
    target.btnPrint = Utils.findRequiredViewAsType(view, R.id.btnPrint, "field 'btnPrint'", Button.class);
    target.btnCash = Utils.findRequiredViewAsType(view, R.id.btnCash, "field 'btnCash'", Button.class);
    // linearMenu and linearItem are read as RelativeLayout, while linearProductDown,
    // linearProductUp, linearMenuUp and linearMenuDown are read as LinearLayout. Each id's layout
    // tag must match the type named here.
    target.linearMenu = Utils.findRequiredViewAsType(view, R.id.linearMenu, "field 'linearMenu'", RelativeLayout.class);
    target.linearProductDown = Utils.findRequiredViewAsType(view, R.id.linearProductDown, "field 'linearProductDown'", LinearLayout.class);
    target.linearProductUp = Utils.findRequiredViewAsType(view, R.id.linearProductUp, "field 'linearProductUp'", LinearLayout.class);
    target.linearItem = Utils.findRequiredViewAsType(view, R.id.linearItem, "field 'linearItem'", RelativeLayout.class);
    // The text views from tvClassName through tvDate are only stored here; nothing in this class
    // sets their text.
    target.tvClassName = Utils.findRequiredViewAsType(view, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.tvMachine = Utils.findRequiredViewAsType(view, R.id.tvMachine, "field 'tvMachine'", TextView.class);
    target.tvCustomId = Utils.findRequiredViewAsType(view, R.id.tvCustomId, "field 'tvCustomId'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(view, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvTotalUnit = Utils.findRequiredViewAsType(view, R.id.tvTotalUnit, "field 'tvTotalUnit'", TextView.class);
    target.tvAllStatus = Utils.findRequiredViewAsType(view, R.id.tvAllStatus, "field 'tvAllStatus'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(view, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(view, R.id.tvBonus, "field 'tvBonus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.linearMenuUp = Utils.findRequiredViewAsType(view, R.id.linearMenuUp, "field 'linearMenuUp'", LinearLayout.class);
    target.linearMenuDown = Utils.findRequiredViewAsType(view, R.id.linearMenuDown, "field 'linearMenuDown'", LinearLayout.class);
    // The buttons from btnOpenCash to btnCacel get no listener here, so any reaction to them must
    // be set up by the activity itself.
    target.btnOpenCash = Utils.findRequiredViewAsType(view, R.id.btnOpenCash, "field 'btnOpenCash'", Button.class);
    target.btnPost = Utils.findRequiredViewAsType(view, R.id.btnPost, "field 'btnPost'", Button.class);
    target.btnInsde = Utils.findRequiredViewAsType(view, R.id.btnInsde, "field 'btnInsde'", Button.class);
    target.btnFinish = Utils.findRequiredViewAsType(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    target.btnDelivery = Utils.findRequiredViewAsType(view, R.id.btnDelivery, "field 'btnDelivery'", Button.class);
    target.btnPlatform = Utils.findRequiredViewAsType(view, R.id.btnPlatform, "field 'btnPlatform'", Button.class);
    target.btnOutside = Utils.findRequiredViewAsType(view, R.id.btnOutside, "field 'btnOutside'", Button.class);
    target.btnCacel = Utils.findRequiredViewAsType(view, R.id.btnCacel, "field 'btnCacel'", Button.class);
    target.linearTastNew = Utils.findRequiredViewAsType(view, R.id.linearTastNew, "field 'linearTastNew'", LinearLayout.class);
    target.btnTasteSubmit = Utils.findRequiredViewAsType(view, R.id.btnTasteSubmit, "field 'btnTasteSubmit'", Button.class);
    target.btnTasteHide = Utils.findRequiredViewAsType(view, R.id.btnTasteHide, "field 'btnTasteHide'", Button.class);
    target.btnGetTemp = Utils.findRequiredViewAsType(view, R.id.btnGetTemp, "field 'btnGetTemp'", Button.class);
    target.btnToTemp = Utils.findRequiredViewAsType(view, R.id.btnToTemp, "field 'btnToTemp'", Button.class);
    target.mainHomeEntranceIndicator = Utils.findRequiredViewAsType(view, R.id.mainHomeEntranceIndicator, "field 'mainHomeEntranceIndicator'", IndicatorView.class);
    target.tvOnlineOrder = Utils.findRequiredViewAsType(view, R.id.tvOnlineOrder, "field 'tvOnlineOrder'", TextView.class);
    target.tvOnlineCount = Utils.findRequiredViewAsType(view, R.id.tvOnlineCount, "field 'tvOnlineCount'", TextView.class);
    target.linearOnlineOrder = Utils.findRequiredViewAsType(view, R.id.linearOnlineOrder, "field 'linearOnlineOrder'", LinearLayout.class);
    target.linearButton = Utils.findRequiredViewAsType(view, R.id.linearButton, "field 'linearButton'", LinearLayout.class);
    target.btnSetup = Utils.findRequiredViewAsType(view, R.id.btnSetup, "field 'btnSetup'", Button.class);
    // recyclerViewTaste is read as XRecyclerView and mRecycleViewTasteBuy as a plain RecyclerView.
    // The layout must declare these lists with those classes or subclasses of them.
    target.recyclerViewTaste = Utils.findRequiredViewAsType(view, R.id.recyclerViewTaste, "field 'recyclerViewTaste'", XRecyclerView.class);
    target.btnRejectTemp = Utils.findRequiredViewAsType(view, R.id.btnRejectTemp, "field 'btnRejectTemp'", Button.class);
    target.mRecycleViewTasteBuy = Utils.findRequiredViewAsType(view, R.id.mRecycleViewTasteBuy, "field 'mRecycleViewTasteBuy'", RecyclerView.class);
    // One listener instance serves all ten digit keys. Because it debounces, a second key tapped
    // before the first click's re-enable has run is ignored, even if it is a different digit.
    DebouncingOnClickListener digitClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the button that was clicked, so onViewClicked receives the digit key itself and
        // must tell the digits apart from that view.
        target.onViewClicked(p0);
      }
    };
    // Each digit key is stored in its field before the listener is set through that field.
    // Swapping the two lines would call setOnClickListener on a null field.
    target.btn1 = Utils.findRequiredViewAsType(view, R.id.btn1, "field 'btn1'", Button.class);
    target.btn1.setOnClickListener(digitClick);
    target.btn2 = Utils.findRequiredViewAsType(view, R.id.btn2, "field 'btn2'", Button.class);
    target.btn2.setOnClickListener(digitClick);
    target.btn3 = Utils.findRequiredViewAsType(view, R.id.btn3, "field 'btn3'", Button.class);
    target.btn3.setOnClickListener(digitClick);
    target.btn4 = Utils.findRequiredViewAsType(view, R.id.btn4, "field 'btn4'", Button.class);
    target.btn4.setOnClickListener(digitClick);
    target.btn5 = Utils.findRequiredViewAsType(view, R.id.btn5, "field 'btn5'", Button.class);
    target.btn5.setOnClickListener(digitClick);
    target.btn6 = Utils.findRequiredViewAsType(view, R.id.btn6, "field 'btn6'", Button.class);
    target.btn6.setOnClickListener(digitClick);
    target.btn7 = Utils.findRequiredViewAsType(view, R.id.btn7, "field 'btn7'", Button.class);
    target.btn7.setOnClickListener(digitClick);
    target.btn8 = Utils.findRequiredViewAsType(view, R.id.btn8, "field 'btn8'", Button.class);
    target.btn8.setOnClickListener(digitClick);
    target.btn9 = Utils.findRequiredViewAsType(view, R.id.btn9, "field 'btn9'", Button.class);
    target.btn9.setOnClickListener(digitClick);
    target.btn0 = Utils.findRequiredViewAsType(view, R.id.btn0, "field 'btn0'", Button.class);
    // After this last pair, every digit shares digitClick. Adding a key means repeating the
    // lookup-then-listener pair with its own field and id.
    target.btn0.setOnClickListener(digitClick);
  }

  /**
   * Nothing is torn down; the fields and the digit listener stay attached after unbind.
   */
  @Override
  public void unbind() {

  }
}
