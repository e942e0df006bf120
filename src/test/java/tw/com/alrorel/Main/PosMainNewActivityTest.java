/*
 * Drives the sale screen the way a cashier does and checks the running total, the label printing
 * and the stored order at each step. The shared base signs in, downloads the master data and opens
 * 開單, so every test starts from an empty order on the drinks page. Totals are read from the
 * screen, while stored orders and lines are read back through the machine service, so each test
 * checks both what is shown and what was saved. The last test calls PriceCalculator directly on a
 * fixed line, so each of its rules can be traced with small numbers.
 */
package tw.com.alrorel.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.PrinterAddress;
import app.model.SaleDetail;
import app.pay.PriceCalculator;

import member.Member2;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Member.MemberActivity;
import tw.com.alrorel.dataItems.ProTaste;

@RunWith(RobolectricTestRunner.class)
public class PosMainNewActivityTest extends PosTestBase {

    /**
     * Each call signs in afresh through home(), since every test runs as a new start of the
     * program.
     */
    private PosMainNewActivity openSale() {
        return openSale(home());
    }

    /**
     * The total as displayed, with its dollar sign, for example "$40".
     */
    private String total(PosMainNewActivity pos) {
        return pos.tvAllPrice.getText().toString();
    }

    @Test
    public void theCashierBuildsAnOrderFromThePagesTastesKeypadBuyTypeAndMember() {
        PosMainNewActivity pos = openSale();
        // The product is only looked up here, not clicked: cell() fails the test if 雞腿便當 is
        // missing from the 餐點 page.
        click(cell(pos.pageMenuKindLayout, "餐點"));
        cell(pos.pageMenuProduct, "雞腿便當");
        click(cell(pos.pageMenuKindLayout, "飲品"));
        click(cell(pos.pageMenuProduct, "紅茶"));
        // Tapping a drink opens the taste panel, and nothing is added to the order until
        // btnTasteSubmit.
        assertEquals(View.VISIBLE, pos.linearTastNew.getVisibility());
        click(cell(pos.recyclerViewTaste, "半糖"));
        click(cell(pos.recyclerViewTaste, "加珍珠+10"));
        click(pos, R.id.btnTasteSubmit);
        cell(pos.mRecycleViewTasteBuy, "半糖, 加珍珠");
        // 紅茶 with 加珍珠 comes to $40. Tripling the quantity gives $120, and btnDel takes it down to
        // two, $80.
        assertEquals("$40", total(pos));
        key(pos, "3", R.id.btnSetUnit);
        assertEquals("$120", total(pos));
        click(pos, R.id.btnDel);
        assertEquals("$80", total(pos));
        // Keying 25 as the price replaces only the base price: 2 × 25 + 2 × 10 for the pearls
        // makes $70. Then 80 percent of 70 is $56.
        key(pos, "25", R.id.btnPrice);
        assertEquals("$70", total(pos));
        key(pos, "80", R.id.btnDiscount);
        assertEquals("$56", total(pos));
        // btnFree toggles. The second tap restores the line's charge before the buy type is
        // switched to 外帶.
        click(pos, R.id.btnFree);
        assertEquals("$0", total(pos));
        click(pos, R.id.btnFree);
        click(pos, R.id.btnOutside);
        assertEquals(2, PosMainNewActivity.buyState);

        click(pos, R.id.tvCustomId);
        MemberActivity members = follow(pos, MemberActivity.class);
        type(members, R.id.etSearch, "0002");
        tap(members.mRecycleView, 0);
        // The picked member changes the name shown and the total, which becomes $50.
        returnResult(members, pos);
        assertEquals("張大同", pos.tvCustomId.getText().toString());
        assertEquals("$50", total(pos));

        // clickGuarded clears ClickGuard's last-click time, so this tap is not turned away within
        // 2 s of an earlier guarded one.
        clickGuarded(pos, R.id.btnPlatform);
        Intent checkout = shadowOf(pos).getNextStartedActivity();
        assertEquals(CalculateActivity.class.getName(), checkout.getComponent().getClassName());
        // The platform button opens the pay screen with buy state 4 and the platform flag set, in
        // place of 外帶's 2.
        assertEquals(4, checkout.getIntExtra("buyStateInt", 0));
        assertTrue(checkout.getBooleanExtra("platform", false));

        // btnDelUnit removes the whole line, which leaves an empty order at $0.
        click(pos, R.id.btnDelUnit);
        assertEquals("$0", total(pos));
        assertEquals(0, pos.orderItems.size());
    }

    @Test
    public void printLabelsNowSendsTheUnprintedLabelLinesToTheLabelPrinter() throws Exception {
        PosMainNewActivity pos = openSale();
        click(cell(pos.pageMenuProduct, "紅茶"));
        key(pos, "2", R.id.btnSetUnit);
        click(cell(pos.pageMenuKindLayout, "餐點"));
        click(cell(pos.pageMenuProduct, "雞腿便當"));
        printLabels(pos);
        waitFor(() -> printers.text("label", BIG5).contains("2/2"));
        String labels = printers.text("label", BIG5);
        assertTrue(labels.contains("Black tea") && labels.contains("1/2") && labels.contains("2/2"));
        // Only the drink gets labels, one per cup. The meal on the same order is not sent to the
        // label printer.
        assertFalse(labels.contains("Chicken rice"));
        assertEquals("Y", lines(pos.orderItem.getSale_no()).get(0).getIsPrint());
        pos.onBackPressed(); // like 取消: printed lines are deleted only with the manager password
        assertEquals("已印標籤需輸入密碼刪除", ShadowToast.getTextOfLatestToast());
        // Both lines stay stored, because a printed order is not deleted without the password.
        assertEquals(2, lines(pos.orderItem.getSale_no()).size());
    }

    @Test
    public void aLabelThatDoesNotReachThePrinterIsReportedAndLeftUnprinted() throws Exception {
        PosMainNewActivity pos = openSale();
        click(cell(pos.pageMenuProduct, "紅茶"));
        // Port 0 gives any free loopback port, and a backlog of 1 is enough for the single print
        // connection.
        try (ServerSocket resetting = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Each printer of the cart item at index 5 is pointed at this socket, so the label job
            // connects here.
            for (PrinterAddress printer : AppApplication.cartItems.get(5).getPrinters())
                printer.labelPort = resetting.getLocalPort();
            clickGuarded(pos, R.id.btnPrint);
            Socket connection = resetting.accept(); // and reset at once: every write then fails
            connection.setSoLinger(true, 0);
            connection.close();
            // The socket stays open until the error toast appears, so the failure comes from the
            // reset and not from a refused connection.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("印標錯誤"));
        }
        // A failed print keeps the line unprinted, both on screen and in the store, so 列印 can send
        // it again.
        assertEquals("N", pos.orderItems.get(0).getIsPrint());
        assertEquals("N", lines(pos.orderItem.getSale_no()).get(0).getIsPrint());
    }

    @Test
    public void cancelDeletesTheOpenOrderAndItsLines() {
        PosMainNewActivity pos = openSale();
        click(cell(pos.pageMenuProduct, "紅茶"));
        // Holding and then recalling the order makes sure it and its line are stored before 取消
        // deletes them.
        clickGuarded(pos, R.id.btnToTemp);
        recallHeldOrder(pos);
        String saleNo = pos.orderItem.getSale_no();
        click(pos, R.id.btnCacel);
        assertTrue(pos.isFinishing());
        assertEquals(0, AppApplication.getMachineService().getOrdersByOrderNo(saleNo).size());
        assertEquals(0, lines(saleNo).size());
    }

    @Test
    public void theKeypadAppliesOnlyWhatItCanApply() {
        PosMainNewActivity pos = openSale();
        click(cell(pos.pageMenuProduct, "紅茶"));
        // With no digits keyed, btnPrice changes nothing, and the status line stays empty.
        click(pos, R.id.btnPrice);
        assertEquals("", pos.tvAllStatus.getText().toString());
        key(pos, "25", R.id.btnPrice);
        assertEquals("$25", total(pos));
        // 150 percent is outside 1 to 100, so it is refused with a toast and the $25 total is
        // kept.
        key(pos, "150", R.id.btnDiscount);
        assertEquals("請輸入正確折數 1~100", ShadowToast.getTextOfLatestToast());
        // btnDel does not lower a quantity of 1, so the line and its total remain.
        click(pos, R.id.btnDel);
        assertEquals("1", pos.orderItems.get(0).getQty());
        assertEquals("$25", total(pos));
    }

    /** A line of qty 2 at sale price 30 (price tier 2: 25) with a 10-dollar taste. */
    private static SaleDetail line(String discount, String free) {
        ArrayList<ProTaste> tastes = new ArrayList<>();
        tastes.add(new ProTaste("101", "加料", "0", 14, "10", "加珍珠", "", "", 4));
        // Discount and free go in as the only varying fields, and all else stays fixed: each
        // assertion below differs only by member, device code, discount or free.
        return new SaleDetail("", "", free, "1", "101", "A01", "紅茶", "", "30", "2", discount, "30", "", "", "", "",
                "", "", "", "1", "", "", "N", "N", "30", "25", "30", "30", "30", "", "", "", "", tastes, "101", "N",
                false, "1", "1", "N", "Y", "", "", "", "", "", "", "");
    }

    @Test
    public void totalsFollowTheMemberPriceDiscountFreeAndTasteRules() {
        Member2 byFactor = new Member2("1", "", "", "M0002", "張大同", "", "2", "", "", "0.9");
        Member2 byTier = new Member2("1", "", "", "M0003", "", "", "2", "", "", "");
        AppApplication.deviceCode = "0";
        // With device code "0" the member's 0.9 factor is not applied: 2 × (30 + 10) = 80.
        assertEquals(80, PriceCalculator.calculateTotal(line("0", "0"), byFactor, false, "0"), 0);
        AppApplication.deviceCode = "level";
        // Under "level", a member with factor 0.9 gets 80 × 0.9 = 72. A member with no factor gets
        // price tier 2 instead: 2 × (25 + 10) = 70.
        assertEquals(80, PriceCalculator.calculateTotal(line("0", "0"), null, false, "0"), 0);
        assertEquals(72, PriceCalculator.calculateTotal(line("0", "0"), byFactor, false, "0"), 0);
        assertEquals(70, PriceCalculator.calculateTotal(line("0", "0"), byTier, false, "0"), 0);
        // An 80 percent discount on top of the factor gives 72 × 0.8 = 57.6, expected here as 58.
        assertEquals(58, PriceCalculator.calculateTotal(line("80", "0"), byFactor, false, "0"), 0);
        // Free mode "1" leaves only the two tastes, 2 × 10 = 20, while mode "2" charges nothing.
        assertEquals(20, PriceCalculator.calculateTotal(line("0", "1"), byFactor, false, "1"), 0);
        assertEquals(0, PriceCalculator.calculateTotal(line("0", "2"), byFactor, false, "2"), 0);
    }
}
