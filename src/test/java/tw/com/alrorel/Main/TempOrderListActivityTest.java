package tw.com.alrorel.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.ClickGuard;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Member.MemberActivity;
import tw.com.alrorel.dataItems.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class TempOrderListActivityTest extends PosTestBase {

    @Test
    public void aHeldOrderIsStoredListedAndReopenedWithItsLines() {
        StayActivity stay = home();
        click(stay, R.id.btnOpenOrder);
        PosMainNewActivity pos = follow(stay, PosMainNewActivity.class);
        click(Steps.cell(pos.pageMenuProduct, "紅茶"));
        click(Steps.cell(pos.recyclerViewTaste, "加珍珠+10"));
        click(pos, R.id.btnTasteSubmit);
        click(Steps.cell(pos.pageMenuKindLayout, "餐點"));
        click(Steps.cell(pos.pageMenuProduct, "雞腿便當"));
        click(pos, R.id.btnOutside);
        ClickGuard.lastClickTime = 0;
        click(pos, R.id.btnToTemp);
        assertEquals(0, pos.orderItems.size());
        OrderItem held = AppApplication.getMachineService().getOrdersByState("T", false).get(0);
        assertEquals("2", held.getSale_type());
        assertEquals(2, AppApplication.getMachineService().getProductsByOrderNo(held.getSale_no()).size());

        click(stay, R.id.btnGetTemp);
        Intent request = shadowOf(stay).peekNextStartedActivityForResult().intent;
        TempOrderListActivity list = follow(stay, TempOrderListActivity.class);
        Steps.cell(list.mRecycleView, "紅茶, 雞腿便當");
        click(list.mRecycleView.getChildAt(0).findViewById(R.id.linearClick));
        shadowOf(stay).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        PosMainNewActivity reopened = follow(stay, PosMainNewActivity.class);
        assertEquals(2, reopened.orderItems.size());
        assertEquals("$160", reopened.tvAllPrice.getText().toString());
        Steps.cell(reopened.mRecycleViewTasteBuy, "加珍珠");
        assertEquals(2, PosMainNewActivity.buyState);
        assertEquals(held.getSale_no(), reopened.orderItem.getSale_no());
    }

    @Test
    public void deletingAHeldOrderRemovesItsLinesAndAsksThePasswordOncePrinted() {
        StayActivity stay = home();
        click(stay, R.id.btnOpenOrder);
        PosMainNewActivity pos = follow(stay, PosMainNewActivity.class);
        click(Steps.cell(pos.pageMenuProduct, "紅茶"));
        ClickGuard.lastClickTime = 0;
        click(pos, R.id.btnToTemp);
        click(Steps.cell(pos.pageMenuProduct, "珍珠奶茶"));
        ClickGuard.lastClickTime = 0;
        click(pos, R.id.btnPrint);
        waitFor(() -> "Y".equals(pos.orderItems.get(0).getIsPrint()));
        String printed = pos.orderItem.getSale_no();
        ClickGuard.lastClickTime = 0;
        click(pos, R.id.btnToTemp);

        click(stay, R.id.btnGetTemp);
        TempOrderListActivity list = follow(stay, TempOrderListActivity.class);
        delete(list, "紅茶");
        assertEquals(1, list.mRecycleView.getChildCount());
        delete(list, "珍珠奶茶");
        assertEquals("已印標籤需輸入密碼刪除", ShadowToast.getTextOfLatestToast());
        Steps.keyIn(latestDialog(), "1234");
        click(latestDialog().findViewById(R.id.btnCancel));
        assertEquals(1, list.mRecycleView.getChildCount());
        delete(list, "珍珠奶茶");
        Steps.keyIn(latestDialog(), "8888");
        idle();
        assertEquals(0, list.mRecycleView.getChildCount());
        assertEquals(0, AppApplication.getMachineService().getOrdersByState("T", false).size());
        assertEquals(0, AppApplication.getMachineService().getProductsByOrderNo(printed).size());
    }

    /** Taps 刪除 on the row listing the product and confirms. */
    private void delete(TempOrderListActivity list, String product) {
        View row = (View) Steps.cell(list.mRecycleView, product).getParent();
        click(row.findViewById(R.id.tvCancel));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aReopenedOrderShowsAndKeepsItsMember() {
        StayActivity stay = home();
        click(stay, R.id.btnOpenOrder);
        PosMainNewActivity pos = follow(stay, PosMainNewActivity.class);
        click(Steps.cell(pos.pageMenuProduct, "紅茶"));
        pickMember(pos, 1);
        ClickGuard.lastClickTime = 0;
        click(pos, R.id.btnToTemp);
        PosMainNewActivity reopened = recallFromHome(stay);
        assertEquals("張大同", reopened.tvCustomId.getText().toString());
        assertEquals("$27", reopened.tvAllPrice.getText().toString());
        pickMember(reopened, 0);
        ClickGuard.lastClickTime = 0;
        click(reopened, R.id.btnToTemp);
        assertEquals("M0001", AppApplication.getMachineService().getOrdersByState("T", false).get(0).getCust_num());
    }

    private PosMainNewActivity recallFromHome(StayActivity stay) {
        click(stay, R.id.btnGetTemp);
        Intent request = shadowOf(stay).peekNextStartedActivityForResult().intent;
        TempOrderListActivity list = follow(stay, TempOrderListActivity.class);
        click(list.mRecycleView.getChildAt(0).findViewById(R.id.linearClick));
        shadowOf(stay).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return follow(stay, PosMainNewActivity.class);
    }

    private void pickMember(PosMainNewActivity pos, int row) {
        click(pos, R.id.tvCustomId);
        Intent request = shadowOf(pos).peekNextStartedActivityForResult().intent;
        MemberActivity members = follow(pos, MemberActivity.class);
        Steps.tap(members.mRecycleView, row);
        shadowOf(pos).receiveResult(request, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        idle();
    }
}
