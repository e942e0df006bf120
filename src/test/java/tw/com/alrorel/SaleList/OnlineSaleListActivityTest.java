/*
 * Walks the online-order flow against the test server: the home screen's online count, the list of
 * online orders, one order's detail with its print and status change, then the list's paging and
 * filters and its recovery after a failed load. Loads finish off the test thread, so each step
 * that waits on data polls with waitFor rather than asserting at once. Two helpers find the
 * id-less buttons by their text. orders() turns the adapter's rows into one comma-joined string,
 * so a whole list can be checked in one comparison.
 */
package tw.com.alrorel.SaleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.ProgressDialogUtil;
import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.StayActivity;

@RunWith(RobolectricTestRunner.class)
public class OnlineSaleListActivityTest extends PosTestBase {

    /** The views showing the text, in layout order (the date buttons and 查詢 have no id). */
    private static List<View> buttons(View root, String text, List<View> found) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            buttons(((ViewGroup) root).getChildAt(i), text, found);
        }
        return found;
    }

    /**
     * Index 0 is the first match in layout order. Fewer matches than index + 1 throw from get().
     */
    private static View button(Activity screen, String text, int index) {
        return buttons(screen.getWindow().getDecorView(), text, new ArrayList<>()).get(index);
    }

    /** Order numbers of the rows the list shows. */
    private static String orders(OnlineSaleListActivity list) {
        // Two rows W240001 and W240002 give "W240001,W240002". An empty adapter gives "", which
        // the date-filter test relies on.
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < list.orderAdapter.getData().size(); i++) {
            numbers.append(i == 0 ? "" : ",").append(list.orderAdapter.getData(i).getOrderNo());
        }
        return numbers.toString();
    }

    @Test
    public void onlineOrderIsCountedListedPrintedAndMarkedDoneAtTheServer() throws Exception {
        StayActivity stay = home();
        idleFor(Duration.ofSeconds(1));
        // The home screen counts the server's online orders; the test starts with exactly one.
        waitFor(() -> text(stay, R.id.tvOnlineCount).equals("1"));
        click(stay, R.id.tvOnlineOrder);
        OnlineSaleListActivity list = follow(stay, OnlineSaleListActivity.class);
        waitFor(() -> orders(list).equals("W240001"));

        // Child 1 is also the view read back after returning from the detail, so both steps look
        // at the same row.
        click(list.mRecycleView.getChildAt(1));
        OnlineDetailActivity detail = follow(list, OnlineDetailActivity.class);
        assertEquals("待處理 少冰", text(detail, R.id.tvStatus) + " " + text(detail, R.id.tvDemo));
        for (int i = 0; i < detail.mRecycleView.getChildCount(); i++) { // no line of it is free
            assertEquals(View.INVISIBLE, detail.mRecycleView.getChildAt(i).findViewById(R.id.tvFree).getVisibility());
        }
        // The status text changes as soon as the click returns, but the printouts arrive later, so
        // only they are awaited.
        click(detail, R.id.btnOnlinePrint);
        assertEquals("已完成", text(detail, R.id.tvStatus));
        assertTrue(printers.await("counter", 200, 5000) && printers.await("label", 100, 5000));
        assertTrue(printers.text("counter", BIG5).contains("W240001"));
        assertTrue(printers.text("label", BIG5).contains("半糖"));

        back(detail, list);
        assertEquals("已完成", text(list.mRecycleView.getChildAt(1), R.id.tvStatus));
        // The server's record of the order changes asynchronously after the print, so it is polled
        // rather than read once.
        waitFor(() -> "1".equals(server.onlineOrderStatus("W240001")));
        assertEquals("W240001", server.onlineUpdates().get(0).get("order_no"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // a handheld: ten rows overflow it, so scrolling to the end loads the next page
    public void onlineListPagesByTenAndFiltersByStatusKeywordAndDate() {
        StayActivity stay = home();
        // i runs from 10 to 20 inclusive, adding eleven orders, W240010 to W240020.
        for (int i = 10; i <= 20; i++) {
            server.addOnlineOrder("W2400" + i);
        }
        click(stay, R.id.tvOnlineOrder);
        OnlineSaleListActivity list = follow(stay, OnlineSaleListActivity.class);
        waitFor(() -> list.orderAdapter.getData().size() == 10);
        // Position 11 lies past the first page of ten, and the two-second idle lets the scroll run
        // so the next page is requested.
        list.mRecycleView.smoothScrollToPosition(11);
        idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.orderAdapter.getData().size() == 12);

        // The finished filter, applied with the first 查詢 button, leaves only W240002.
        click(list, R.id.mRadioButtonFinish);
        click(button(list, "查詢", 0));
        waitFor(() -> orders(list).equals("W240002"));

        click(list, R.id.edName);
        // keyIn types into the field focused by the click above; "240003" matches W240003 only.
        keyIn("240003");
        click(list, R.id.imgSearch);
        waitFor(() -> orders(list).equals("W240003"));

        click(list, R.id.mRadioButtonAll);
        click(button(list, "◀", 0)); // a month back
        click(button(list, "◀", 1)); // a day back
        click(button(list, "查詢", 0));
        // The progress dialog clearing marks the end of the query's load, and only then is the
        // empty result checked.
        waitFor(() -> ProgressDialogUtil.dialog == null);
        assertEquals("", orders(list));
    }

    @Test
    public void aFailedLoadOffersToReconnect() {
        StayActivity stay = home();
        // The real token is kept so it can be put back once the failure has been seen.
        String token = AppApplication.preferences.getString("user_token", "");
        AppApplication.preferences.edit().putString("user_token", "expired").apply();
        click(stay, R.id.tvOnlineOrder);
        OnlineSaleListActivity list = follow(stay, OnlineSaleListActivity.class);
        waitFor(() -> "讀取錯誤".equals(message()));

        // The token is restored before the reconnect button is pressed; the other order would
        // retry with "expired" and fail again.
        AppApplication.preferences.edit().putString("user_token", token).apply();
        click(latestDialog().findViewById(R.id.btnSubmit)); // 重新連線
        waitFor(() -> orders(list).equals("W240001"));
    }
}
