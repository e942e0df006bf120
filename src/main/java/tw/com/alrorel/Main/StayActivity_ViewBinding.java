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

import binding.ViewBinder;

import tw.com.alrorel.R;

/**
 * Assigns every view field of StayActivity from one root view. Each class argument must match the
 * widget type used under that id in the layout.
 */
public class StayActivity_ViewBinding implements Unbinder {

  /**
   * view must be the root that already holds all these ids, so this runs only after the activity's
   * layout is inflated. The quoted string names the target field.
   */
  public StayActivity_ViewBinding(StayActivity target, View view) {
    target.tvCustomId = ViewBinder.findViewAsType(view, R.id.tvCustomId, "field 'tvCustomId'",
        TextView.class);
    target.btnPost = ViewBinder.findViewAsType(view, R.id.btnPost, "field 'btnPost'",
        Button.class);
    target.tvClassName = ViewBinder.findViewAsType(view, R.id.tvClassName, "field 'tvClassName'",
        TextView.class);
    target.tvMachine = ViewBinder.findViewAsType(view, R.id.tvMachine, "field 'tvMachine'",
        TextView.class);
    target.tvDate = ViewBinder.findViewAsType(view, R.id.tvDate, "field 'tvDate'",
        TextView.class);
    target.tvBonus = ViewBinder.findViewAsType(view, R.id.tvBonus, "field 'tvBonus'",
        TextView.class);
    target.tvTotalUnit = ViewBinder.findViewAsType(view, R.id.tvTotalUnit, "field 'tvTotalUnit'",
        TextView.class);
    target.tvAllPrice = ViewBinder.findViewAsType(view, R.id.tvAllPrice, "field 'tvAllPrice'",
        TextView.class);
    target.mRecycleViewTasteBuy = ViewBinder.findViewAsType(view, R.id.mRecycleViewTasteBuy,
        "field 'mRecycleViewTasteBuy'",
        RecyclerView.class);

    target.btnOpenOrder = ViewBinder.findViewAsType(view, R.id.btnOpenOrder, "field 'btnOpenOrder'",
        Button.class);

    target.btnToTemp = ViewBinder.findViewAsType(view, R.id.btnToTemp, "field 'btnToTemp'",
        Button.class);
    target.btnGetTemp = ViewBinder.findViewAsType(view, R.id.btnGetTemp, "field 'btnGetTemp'",
        Button.class);
    target.btnRejectTemp= ViewBinder.findViewAsType(view, R.id.btnRejectTemp, "field 'btnRejectTemp'",
        Button.class);

    target.tvOnlineOrder = ViewBinder.findViewAsType(view, R.id.tvOnlineOrder, "field 'tvOnlineOrder'",
        TextView.class);
    target.tvOnlineCount = ViewBinder.findViewAsType(view, R.id.tvOnlineCount, "field 'tvOnlineCount'",
        TextView.class);
    target.linearOnlineOrder = ViewBinder.findViewAsType(view, R.id.linearOnlineOrder,
        "field 'linearOnlineOrder'",
        LinearLayout.class);


    target.btnObsolete = ViewBinder.findViewAsType(view, R.id.btnObsolete, "field 'btnObsolete'",
        Button.class);

    target.btnSetup = ViewBinder.findViewAsType(view, R.id.btnSetup, "field 'btnSetup'", Button.class);
    target.btnFinish = ViewBinder.findViewAsType(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    target.tvAllStatus = ViewBinder.findViewAsType(view, R.id.tvAllStatus, "field 'tvAllStatus'",
        TextView.class);
    target.btnDelNumber = ViewBinder.findViewAsType(view, R.id.btnDelNumber, "field 'btnDelNumber'",
        Button.class);
    // The keypad digits are listed in on-screen order 7-8-9, 4-5-6, 1-2-3. Each assignment is
    // independent, so their order has no effect.
    target.btn7 = ViewBinder.findViewAsType(view, R.id.btn7, "field 'btn7'", Button.class);
    target.btn8 = ViewBinder.findViewAsType(view, R.id.btn8, "field 'btn8'", Button.class);
    target.btn9 = ViewBinder.findViewAsType(view, R.id.btn9, "field 'btn9'", Button.class);
    target.btn4 = ViewBinder.findViewAsType(view, R.id.btn4, "field 'btn4'", Button.class);
    target.btn5 = ViewBinder.findViewAsType(view, R.id.btn5, "field 'btn5'", Button.class);
    target.btn6 = ViewBinder.findViewAsType(view, R.id.btn6, "field 'btn6'", Button.class);
    target.btn1 = ViewBinder.findViewAsType(view, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = ViewBinder.findViewAsType(view, R.id.btn2, "field 'btn2'", Button.class);
    target.btn3 = ViewBinder.findViewAsType(view, R.id.btn3, "field 'btn3'", Button.class);
    target.btnDel = ViewBinder.findViewAsType(view, R.id.btnDel, "field 'btnDel'", Button.class);
    target.btn0 = ViewBinder.findViewAsType(view, R.id.btn0, "field 'btn0'", Button.class);
    target.btnAdd = ViewBinder.findViewAsType(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.btnSetUnit = ViewBinder.findViewAsType(view, R.id.btnSetUnit, "field 'btnSetUnit'",
        Button.class);
    target.btnPrice = ViewBinder.findViewAsType(view, R.id.btnPrice, "field 'btnPrice'", Button.class);
    target.btnDiscount = ViewBinder.findViewAsType(view, R.id.btnDiscount, "field 'btnDiscount'",
        Button.class);

    target.btnTaste = ViewBinder.findViewAsType(view, R.id.btnTaste, "field 'btnTaste'", Button.class);
    target.btnProduct = ViewBinder.findViewAsType(view, R.id.btnProduct, "field 'btnProduct'", Button.class);
    target.btnFree = ViewBinder.findViewAsType(view, R.id.btnFree, "field 'btnFree'", Button.class);

    target.btnDelUnit = ViewBinder.findViewAsType(view, R.id.btnDelUnit, "field 'btnDelUnit'", Button.class);

    target.btnDelivery = ViewBinder.findViewAsType(view, R.id.btnDelivery, "field 'btnDelivery'",
        Button.class);
    target.btnOutside = ViewBinder.findViewAsType(view, R.id.btnOutside, "field 'btnOutside'", Button.class);
    // btnInsde is spelled this way in both the field and the id. Renaming only one side breaks the
    // lookup.
    target.btnInsde = ViewBinder.findViewAsType(view, R.id.btnInsde, "field 'btnInsde'", Button.class);

    // The field name differs from its id: pageMenuLayout comes from pageMenuKindLayout, so search
    // the layout for the id, not the field name.
    target.pageMenuLayout = ViewBinder.findViewAsType(view, R.id.pageMenuKindLayout, "field 'pageMenuLayout'",
        PageMenuLayout.class);
    target.pageMenuLayoutIndicator = ViewBinder.findViewAsType(view, R.id.pageMenuLayoutIndicator,
        "field 'pageMenuLayoutIndicator'",
        IndicatorView.class);
    // linearMenu is a RelativeLayout despite its prefix. Changing the layout container means
    // changing this class argument and the field type together.
    target.linearMenu = ViewBinder.findViewAsType(view, R.id.linearMenu, "field 'linearMenu'",
        RelativeLayout.class);
    target.linearMenuUp = ViewBinder.findViewAsType(view, R.id.linearMenuUp, "field 'linearMenuUp'",
        LinearLayout.class);
    target.linearMenuDown = ViewBinder.findViewAsType(view, R.id.linearMenuDown, "field 'linearMenuDown'",
        LinearLayout.class);

    // This is a second PageMenuLayout, separate from pageMenuLayout, and it has its own indicator
    // bound just below.
    target.mPageMenuLayout = ViewBinder.findViewAsType(view, R.id.mPageMenuLayout, "field 'mPageMenuLayout'",
        PageMenuLayout.class);
    // The id uses underscores while the field is camel case, so the names do not match one to one.
    target.mainHomeEntranceIndicator = ViewBinder.findViewAsType(view, R.id.main_home_entrance_indicator,
        "field 'mainHomeEntranceIndicator'",
        IndicatorView.class);

    // linearItem is also a RelativeLayout, unlike linearProductUp and linearProductDown, which are
    // LinearLayouts.
    target.linearItem = ViewBinder.findViewAsType(view, R.id.linearItem, "field 'linearItem'",
        RelativeLayout.class);
    target.linearProductUp = ViewBinder.findViewAsType(view, R.id.linearProductUp, "field 'linearProductUp'",
        LinearLayout.class);
    target.linearProductDown = ViewBinder.findViewAsType(view, R.id.linearProductDown,
        "field 'linearProductDown'",
        LinearLayout.class);
    target.btnOpenCash = ViewBinder.findViewAsType(view, R.id.btnOpenCash, "field 'btnOpenCash'", Button.class);
    target.btnPrint = ViewBinder.findViewAsType(view, R.id.btnPrint, "field 'btnPrint'", Button.class);
    target.btnCash = ViewBinder.findViewAsType(view, R.id.btnCash, "field 'btnCash'", Button.class);

    target.linearButton = ViewBinder.findViewAsType(view, R.id.linearButton, "field 'linearButton'",
        LinearLayout.class);

    target.tvClass = ViewBinder.findViewAsType(view, R.id.tvClass, "field 'tvClass'", TextView.class);

  }

  /**
   * Does nothing. The fields set in the constructor keep their views after unbind.
   */
  @Override
  public void unbind() {

  }
}
