/*
 * Holds orders with 暫存, lists them on 取單 and reopens them on the sale screen with their lines, buy
 * type, member and sale number. Held orders are stored in state T, which `orders("T")` reads
 * straight from the machine service. Deleting a held order takes its lines with it, and once its
 * labels are printed the deletion needs the password keyed on the keypad.
 */
package tw.com.alrorel.Main;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Member.MemberActivity;
import tw.com.alrorel.dataItems.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class TempOrderListActivityTest extends PosTestBase {

    @Test
    public void aHeldOrderIsStoredListedAndReopenedWithItsLines() {
        StayActivity stay = home();
        PosMainNewActivity pos = openSale(stay);
        click(cell(pos.pageMenuProduct, "紅茶"));
        click(cell(pos.recyclerViewTaste, "加珍珠+10"));
        click(pos, R.id.btnTasteSubmit);
        click(cell(pos.pageMenuKindLayout, "餐點"));
        click(cell(pos.pageMenuProduct, "雞腿便當"));
        // 外帶 sets the buy type that is then stored as sale type "2" on the held order.
        click(pos, R.id.btnOutside);
        clickGuarded(pos, R.id.btnToTemp);
        // Holding an order clears the sale screen, so the next order starts empty.
        assertEquals(0, pos.orderItems.size());
        OrderItem held = orders("T").get(0);
        assertEquals("2", held.getSale_type());
        assertEquals(2, lines(held.getSale_no()).size());

        click(stay, R.id.btnGetTemp);
        TempOrderListActivity list = follow(stay, TempOrderListActivity.class);
        // A held order's row lists its products joined by ", ", and its line count is checked
        // against the store.
        cell(list.mRecycleView, "紅茶, 雞腿便當");
        click(list.mRecycleView.getChildAt(0).findViewById(R.id.linearClick));
        // The list is opened for a result. Its result reaches the home screen, which then opens
        // the sale screen with the chosen order.
        returnResult(list, stay);
        PosMainNewActivity reopened = follow(stay, PosMainNewActivity.class);
        assertEquals(2, reopened.orderItems.size());
        assertEquals("$160", reopened.tvAllPrice.getText().toString());
        cell(reopened.mRecycleViewTasteBuy, "加珍珠");
        assertEquals(2, PosMainNewActivity.buyState);
        // The reopened order keeps its sale number, so holding it again updates the same stored
        // order.
        assertEquals(held.getSale_no(), reopened.orderItem.getSale_no());
    }

    @Test
    public void deletingAHeldOrderRemovesItsLinesAndAsksThePasswordOncePrinted() {
        StayActivity stay = home();
        PosMainNewActivity pos = openSale(stay);
        click(cell(pos.pageMenuProduct, "紅茶"));
        // The first held order is unprinted. The second, 珍珠奶茶, is printed before being held, so
        // only it needs the password.
        clickGuarded(pos, R.id.btnToTemp);
        click(cell(pos.pageMenuProduct, "珍珠奶茶"));
        printLabels(pos);
        String printed = pos.orderItem.getSale_no();
        clickGuarded(pos, R.id.btnToTemp);

        click(stay, R.id.btnGetTemp);
        TempOrderListActivity list = follow(stay, TempOrderListActivity.class);
        // Deleting an unprinted order needs only the dialog's confirmation, and one row is left.
        delete(list, "紅茶");
        assertEquals(1, list.mRecycleView.getChildCount());
        delete(list, "珍珠奶茶");
        assertEquals("已印標籤需輸入密碼刪除", ShadowToast.getTextOfLatestToast());
        // Keying 1234 and then cancelling the dialog leaves the printed order listed.
        keyIn("1234");
        click(latestDialog().findViewById(R.id.btnCancel));
        assertEquals(1, list.mRecycleView.getChildCount());
        delete(list, "珍珠奶茶");
        // 8888 deletes the printed order, which leaves no held orders and none of its printed
        // lines.
        keyIn("8888");
        assertEquals(0, list.mRecycleView.getChildCount());
        assertEquals(0, orders("T").size());
        assertEquals(0, lines(printed).size());
    }

    /** Taps 刪除 on the row listing the product and confirms. */
    private void delete(TempOrderListActivity list, String product) {
        // cell() gives the parent of the text, and one more parent up is the row that holds its 刪除
        // view.
        View row = (View) cell(list.mRecycleView, product).getParent();
        click(row.findViewById(R.id.tvCancel));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes on the main looper, so the row count is checked only after it
        // runs.
        idle();
    }

    @Test
    public void aReopenedOrderShowsAndKeepsItsMember() {
        StayActivity stay = home();
        PosMainNewActivity pos = openSale(stay);
        click(cell(pos.pageMenuProduct, "紅茶"));
        pickMember(pos, 1);
        clickGuarded(pos, R.id.btnToTemp);
        recallHeldOrder(stay);
        PosMainNewActivity reopened = follow(stay, PosMainNewActivity.class);
        assertEquals("張大同", reopened.tvCustomId.getText().toString());
        // The member is restored on reopening and the member's price applies again, so the total
        // reads $27.
        assertEquals("$27", reopened.tvAllPrice.getText().toString());
        pickMember(reopened, 0);
        clickGuarded(reopened, R.id.btnToTemp);
        // Picking another member on the reopened order and holding it again stores that member's
        // number.
        assertEquals("M0001", orders("T").get(0).getCust_num());
    }

    /**
     * Member rows take clicks through a touch listener, so the row is tapped with touch events
     * rather than performClick.
     */
    private void pickMember(PosMainNewActivity pos, int row) {
        click(pos, R.id.tvCustomId);
        MemberActivity members = follow(pos, MemberActivity.class);
        tap(members.mRecycleView, row);
        returnResult(members, pos);
    }
}
