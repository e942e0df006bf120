/*
 * Attaches every widget that a StayActivity uses to the activity's fields. The constructor takes
 * the inflated root view and looks up each ID with Utils.findRequiredViewAsType. That call checks
 * the view exists and has the expected class, then assigns it to the named field on the target.
 * The lookups are independent of each other. However, a missing or wrongly typed view throws at
 * that field, so the activity fields after it stay unassigned. The root view must therefore
 * already hold the activity's layout when this runs.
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

import com.stx.xhb.pagemenulibrary.PageMenuLayout;

import butterknife.internal.Utils;

import tw.com.alrorel.R;

/**
 * Implements Unbinder so the binding can be handled like other ButterKnife bindings, but only the
 * constructor does work.
 */
public class StayActivity_ViewBinding implements Unbinder {

  /**
   * target must declare every field assigned below with a type that accepts the checked class;
   * view is the root the IDs are searched under.
   */
  public StayActivity_ViewBinding(StayActivity target, View view) {
    // The quoted text is only a description used in the exception message when the lookup fails;
    // it does not affect which view is found.
    target.tvCustomId = Utils.findRequiredViewAsType(view, R.id.tvCustomId, "field 'tvCustomId'",
        TextView.class);
    target.btnPost = Utils.findRequiredViewAsType(view, R.id.btnPost, "field 'btnPost'",
        Button.class);
    target.tvClassName = Utils.findRequiredViewAsType(view, R.id.tvClassName, "field 'tvClassName'",
        TextView.class);
    target.tvMachine = Utils.findRequiredViewAsType(view, R.id.tvMachine, "field 'tvMachine'",
        TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'",
        TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(view, R.id.tvBonus, "field 'tvBonus'",
        TextView.class);
    target.tvTotalUnit = Utils.findRequiredViewAsType(view, R.id.tvTotalUnit, "field 'tvTotalUnit'",
        TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(view, R.id.tvAllPrice, "field 'tvAllPrice'",
        TextView.class);
    // The RecyclerView is bound only here; its layout manager and adapter must be set elsewhere
    // before it shows anything.
    target.mRecycleViewTasteBuy = Utils.findRequiredViewAsType(view, R.id.mRecycleViewTasteBuy,
        "field 'mRecycleViewTasteBuy'",
        RecyclerView.class);

    target.btnOpenOrder = Utils.findRequiredViewAsType(view, R.id.btnOpenOrder, "field 'btnOpenOrder'",
        Button.class);

    target.btnToTemp = Utils.findRequiredViewAsType(view, R.id.btnToTemp, "field 'btnToTemp'",
        Button.class);
    target.btnGetTemp = Utils.findRequiredViewAsType(view, R.id.btnGetTemp, "field 'btnGetTemp'",
        Button.class);
    target.btnRejectTemp= Utils.findRequiredViewAsType(view, R.id.btnRejectTemp, "field 'btnRejectTemp'",
        Button.class);

    target.tvOnlineOrder = Utils.findRequiredViewAsType(view, R.id.tvOnlineOrder, "field 'tvOnlineOrder'",
        TextView.class);
    target.tvOnlineCount = Utils.findRequiredViewAsType(view, R.id.tvOnlineCount, "field 'tvOnlineCount'",
        TextView.class);
    target.linearOnlineOrder = Utils.findRequiredViewAsType(view, R.id.linearOnlineOrder,
        "field 'linearOnlineOrder'",
        LinearLayout.class);


    target.btnObsolete = Utils.findRequiredViewAsType(view, R.id.btnObsolete, "field 'btnObsolete'",
        Button.class);

    target.btnSetup = Utils.findRequiredViewAsType(view, R.id.btnSetup, "field 'btnSetup'", Button.class);
    target.btnFinish = Utils.findRequiredViewAsType(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    target.tvAllStatus = Utils.findRequiredViewAsType(view, R.id.tvAllStatus, "field 'tvAllStatus'",
        TextView.class);
    target.btnDelNumber = Utils.findRequiredViewAsType(view, R.id.btnDelNumber, "field 'btnDelNumber'",
        Button.class);
    // The numeric keypad is bound in rows 7 8 9, 4 5 6, 1 2 3, followed by the delete, 0 and add
    // keys; each digit field has the matching ID.
    target.btn7 = Utils.findRequiredViewAsType(view, R.id.btn7, "field 'btn7'", Button.class);
    target.btn8 = Utils.findRequiredViewAsType(view, R.id.btn8, "field 'btn8'", Button.class);
    target.btn9 = Utils.findRequiredViewAsType(view, R.id.btn9, "field 'btn9'", Button.class);
    target.btn4 = Utils.findRequiredViewAsType(view, R.id.btn4, "field 'btn4'", Button.class);
    target.btn5 = Utils.findRequiredViewAsType(view, R.id.btn5, "field 'btn5'", Button.class);
    target.btn6 = Utils.findRequiredViewAsType(view, R.id.btn6, "field 'btn6'", Button.class);
    target.btn1 = Utils.findRequiredViewAsType(view, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(view, R.id.btn2, "field 'btn2'", Button.class);
    target.btn3 = Utils.findRequiredViewAsType(view, R.id.btn3, "field 'btn3'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(view, R.id.btnDel, "field 'btnDel'", Button.class);
    target.btn0 = Utils.findRequiredViewAsType(view, R.id.btn0, "field 'btn0'", Button.class);
    target.btnAdd = Utils.findRequiredViewAsType(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.btnSetUnit = Utils.findRequiredViewAsType(view, R.id.btnSetUnit, "field 'btnSetUnit'",
        Button.class);
    target.btnPrice = Utils.findRequiredViewAsType(view, R.id.btnPrice, "field 'btnPrice'", Button.class);
    target.btnDiscount = Utils.findRequiredViewAsType(view, R.id.btnDiscount, "field 'btnDiscount'",
        Button.class);

    target.btnTaste = Utils.findRequiredViewAsType(view, R.id.btnTaste, "field 'btnTaste'", Button.class);
    target.btnProduct = Utils.findRequiredViewAsType(view, R.id.btnProduct, "field 'btnProduct'", Button.class);
    target.btnFree = Utils.findRequiredViewAsType(view, R.id.btnFree, "field 'btnFree'", Button.class);

    target.btnDelUnit = Utils.findRequiredViewAsType(view, R.id.btnDelUnit, "field 'btnDelUnit'", Button.class);

    target.btnDelivery = Utils.findRequiredViewAsType(view, R.id.btnDelivery, "field 'btnDelivery'",
        Button.class);
    target.btnOutside = Utils.findRequiredViewAsType(view, R.id.btnOutside, "field 'btnOutside'", Button.class);
    target.btnInsde = Utils.findRequiredViewAsType(view, R.id.btnInsde, "field 'btnInsde'", Button.class);

    // The field name and the resource ID differ here (pageMenuLayout versus pageMenuKindLayout),
    // so renaming either one means changing this line as well.
    target.pageMenuLayout = Utils.findRequiredViewAsType(view, R.id.pageMenuKindLayout, "field 'pageMenuLayout'",
        PageMenuLayout.class);
    // This indicator is bound separately from its PageMenuLayout; any link between the two has to
    // be made in the activity.
    target.pageMenuLayoutIndicator = Utils.findRequiredViewAsType(view, R.id.pageMenuLayoutIndicator,
        "field 'pageMenuLayoutIndicator'",
        IndicatorView.class);
    // Despite its name, linearMenu is looked up as a RelativeLayout, so the layout element must be
    // a RelativeLayout or a subclass of it, or the lookup throws.
    target.linearMenu = Utils.findRequiredViewAsType(view, R.id.linearMenu, "field 'linearMenu'",
        RelativeLayout.class);
    target.linearMenuUp = Utils.findRequiredViewAsType(view, R.id.linearMenuUp, "field 'linearMenuUp'",
        LinearLayout.class);
    target.linearMenuDown = Utils.findRequiredViewAsType(view, R.id.linearMenuDown, "field 'linearMenuDown'",
        LinearLayout.class);

    // This is a second PageMenuLayout, distinct from pageMenuLayout above, and is located by its
    // own ID.
    target.mPageMenuLayout = Utils.findRequiredViewAsType(view, R.id.mPageMenuLayout, "field 'mPageMenuLayout'",
        PageMenuLayout.class);
    // The resource ID main_home_entrance_indicator does not match the field name
    // mainHomeEntranceIndicator; search by the ID when editing the layout.
    target.mainHomeEntranceIndicator = Utils.findRequiredViewAsType(view, R.id.main_home_entrance_indicator,
        "field 'mainHomeEntranceIndicator'",
        IndicatorView.class);

    // As with linearMenu, linearItem must be a RelativeLayout in the layout even though its name
    // suggests otherwise.
    target.linearItem = Utils.findRequiredViewAsType(view, R.id.linearItem, "field 'linearItem'",
        RelativeLayout.class);
    target.linearProductUp = Utils.findRequiredViewAsType(view, R.id.linearProductUp, "field 'linearProductUp'",
        LinearLayout.class);
    target.linearProductDown = Utils.findRequiredViewAsType(view, R.id.linearProductDown,
        "field 'linearProductDown'",
        LinearLayout.class);
    target.btnOpenCash = Utils.findRequiredViewAsType(view, R.id.btnOpenCash, "field 'btnOpenCash'", Button.class);
    target.btnPrint = Utils.findRequiredViewAsType(view, R.id.btnPrint, "field 'btnPrint'", Button.class);
    target.btnCash = Utils.findRequiredViewAsType(view, R.id.btnCash, "field 'btnCash'", Button.class);

    target.linearButton = Utils.findRequiredViewAsType(view, R.id.linearButton, "field 'linearButton'",
        LinearLayout.class);

    target.tvClass = Utils.findRequiredViewAsType(view, R.id.tvClass, "field 'tvClass'", TextView.class);

  }

  /**
   * Releases nothing: after unbind the activity still holds every view reference set in the
   * constructor.
   */
  @Override
  public void unbind() {

  }
}
