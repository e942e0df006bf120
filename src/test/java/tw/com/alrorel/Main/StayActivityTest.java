/*
 * Checks that the home screen shows the signed-in session and the invoice number once invoices are
 * updated, and that each of its buttons and 進階 menu items starts the expected screen. Each check
 * takes the next started intent from the home screen, so each click is matched only against the
 * screen it opened.
 */
package tw.com.alrorel.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Checkout.CheckOutActivity;
import tw.com.alrorel.SaleList.OnlineSaleListActivity;
import tw.com.alrorel.SaleList.SaleListActivity;
import tw.com.alrorel.Settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class StayActivityTest extends PosTestBase {

    @Test
    public void homeShowsTheSessionAndTheInvoiceNumberAfterAnUpdate() {
        StayActivity stay = home();
        assertEquals("王小明", stay.tvClassName.getText().toString());
        assertEquals("早班", stay.tvClass.getText().toString());
        assertEquals("櫃檯一號機", stay.tvMachine.getText().toString());
        assertEquals("林小華", stay.tvCustomId.getText().toString());
        // Before 更新發票 no invoice range covers the month, and this notice is what the screen shows.
        assertEquals("沒有當月發票，請在進階-設定點選更新發票", message());
        updateInvoices(stay);
        waitFor(() -> stay.tvInvoiceSn.getText().length() > 0);
        assertEquals("AB10000000", stay.tvInvoiceSn.getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        StayActivity stay = home();
        click(stay, R.id.btnOpenOrder);
        assertOpened(stay, PosMainNewActivity.class);
        click(stay, R.id.btnGetTemp);
        assertOpened(stay, TempOrderListActivity.class);
        click(stay, R.id.btnObsolete);
        assertOpened(stay, SaleListActivity.class);
        click(stay, R.id.btnPost);
        assertOpened(stay, PostListActivity.class);
        click(stay, R.id.tvOnlineOrder);
        assertOpened(stay, OnlineSaleListActivity.class);
        // 進階 items are picked by position: 0 opens the sale list, 1 opens shift close and 4 opens
        // settings. Settings opens only after the tax id is keyed as the password.
        menu(stay, 0);
        assertOpened(stay, SaleListActivity.class);
        menu(stay, 1);
        assertOpened(stay, CheckOutActivity.class);
        menu(stay, 4);
        keyIn(TAX_ID);
        assertOpened(stay, SettingsActivity.class);
    }

    /**
     * getNextStartedActivity also takes the intent off the queue, so the next assertion sees only
     * the screen started after it.
     */
    private void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent turns into a null class name, so the test fails on the comparison
        // instead of with a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
