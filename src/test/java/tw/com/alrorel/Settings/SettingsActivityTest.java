/*
 * Covers the settings screen: the invoice-range text, two toggles saved to preferences, the label
 * and receipt test prints, and a log upload that succeeds and then fails. It also checks the
 * manual order upload over a chosen date range, and backup and restore of the order, shift-close,
 * cancel and online-update tables. Each test starts from the home screen and opens settings with
 * openSettings. Server-side effects are read through the test server's recorded orders and logs.
 */
package tw.com.alrorel.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Checkout.CheckOutActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.CancelOrderData;
import tw.com.alrorel.dataItems.OfflineCheckoutData;
import tw.com.alrorel.dataItems.OnlineUpdateData;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends PosTestBase {

    @Test
    public void settingsShowTheInvoiceRangesSwitchTheTogglesTestPrintAndUploadTheLog() {
        StayActivity stay = home();
        updateInvoices(stay);
        SettingsActivity settings = openSettings(stay);
        // The current and next invoice ranges come from the data that updateInvoices loads.
        assertEquals("目前使用: AB10000000 結束號碼: AB10000049\n下一期發票\n開始號碼: AC20000000 結束號碼: AC20000049",
                settings.tvInvoice.getText().toString());

        // The checkbox saves CUSTOM_VIEW as true and the level-2 option saves 2 under log_level.
        click(settings, R.id.checkBox);
        click(settings, R.id.logLevel_2);
        assertTrue(AppApplication.preferences.getBoolean("CUSTOM_VIEW", false));
        assertEquals(2, AppApplication.preferences.getInt("log_level", 0));

        click(settings, R.id.btnPrintLabel);
        click(settings, R.id.btnPrintReceipt);
        // The receipt test print goes to the invoice printer and the label test print to the label
        // printer; both are polled because printing finishes later.
        waitFor(() -> printers.text("invoice", BIG5).contains("DF12345678") && printers.text("label", BIG5).contains("PRINT"));

        click(settings, R.id.btnUploadLog);
        click(latestDialog().findViewById(R.id.btnSubmit));
        waitFor(() -> "上傳成功!".equals(message()));
        assertTrue(server.logs().size() > 0);

        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent", "sdcard")); // no storage to write the log to
        click(settings, R.id.btnUploadLog);
        click(latestDialog().findViewById(R.id.btnSubmit));
        waitFor(() -> "上傳失敗!".equals(message()));
    }

    @Test
    public void manualUploadSendsTheOrdersOfTheChosenDays() {
        StayActivity stay = home();
        sell(stay);
        SettingsActivity settings = openSettings(stay);
        // Start and end both set to yesterday exclude today's sale: the screen still reports
        // success, but the server receives no order.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        settings.dpPickerStar.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        settings.dpPickerEnd.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        click(settings, R.id.btnUpload0713);
        assertEquals("上傳成功", message());
        assertTrue(server.orders().isEmpty());

        Calendar today = Calendar.getInstance();
        // Moving only the end date to today brings the sale into the range.
        settings.dpPickerEnd.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        click(settings, R.id.btnUpload0713);
        waitFor(() -> server.orders().size() == 1);
        // Once the upload is recorded, the service's query for state "S" with the flag true comes
        // back empty.
        waitFor(() -> AppApplication.getMachineService().getOrdersByState("S", true).isEmpty());
        // 120, one item and 雞腿便當 are the values of the sale made by sell(stay).
        assertEquals("120 1 雞腿便當", server.orders().get(0).get("pay_price") + " " + server.orders().get(0).get("change_count")
                + " " + server.orderItems(server.orders().get(0).get("sale_no")).get(0).get("pro_name"));
    }

    @Test
    public void restoreBringsBackTheBackedUpOrdersAndRows() {
        StayActivity stay = home();
        sell(stay);
        CheckOutActivity checkout = openCheckOut(stay);
        // Closing the shift writes the one OfflineCheckoutData row that the backup later has to
        // keep.
        closeShift(checkout);
        back(checkout, stay);
        // a void and a finished online order, saved as the sales list and the online-order screen save them
        CancelOrderData cancel = new CancelOrderData();
        cancel.setSale_no("S0001");
        cancel.setUpload("N");
        cancel.setUploadDate("2026-01-02 03:04:05");
        cancel.save();
        OnlineUpdateData done = new OnlineUpdateData();
        done.setUser_id("A001");
        done.setAttendance("1");
        done.setOrder_no("W240001");
        done.setIsUpdate("N");
        done.save();

        SettingsActivity settings = openSettings(stay);
        click(settings, R.id.btnRestoreDB); // nothing is backed up yet, so nothing is lost
        click(latestDialog().findViewById(R.id.btnSubmit));
        // One row in each of the three tables is still there after the restore.
        assertEquals("1 1 1", LitePal.findAll(OfflineCheckoutData.class).size() + " " + LitePal.findAll(CancelOrderData.class).size()
                + " " + LitePal.findAll(OnlineUpdateData.class).size());
        click(settings, R.id.btnBackDB);
        click(latestDialog().findViewById(R.id.btnSubmit));
        assertEquals("備份成功", message());
        // All three tables are emptied and a second sale is made, so the restore has to bring the
        // rows back and return the orders to their backed-up set.
        LitePal.deleteAll(CancelOrderData.class);
        LitePal.deleteAll(OnlineUpdateData.class);
        LitePal.deleteAll(OfflineCheckoutData.class);
        back(settings, stay);
        sell(stay);

        settings = openSettings(stay);
        click(settings, R.id.btnRestoreDB);
        click(latestDialog().findViewById(R.id.btnSubmit));
        assertEquals("還原成功", message());
        // Only one order in state "S" remains after the restore, although a second sale was made
        // after the backup.
        assertEquals(1, orders("S").size());
        OfflineCheckoutData handOver = LitePal.findAll(OfflineCheckoutData.class).get(0);
        // The shift-close row comes back with one order, total 120.0, online discount 20.0 and
        // upload "N".
        assertEquals("1 120.0 20.0 N", handOver.getOrder_counter() + " " + handOver.getTotal_price() + " "
                + handOver.getOnline_dis_price() + " " + handOver.getUpload());
        List<CancelOrderData> cancels = LitePal.findAll(CancelOrderData.class);
        assertEquals("S0001 N 2026-01-02 03:04:05", cancels.get(0).getSale_no() + " " + cancels.get(0).getUpload() + " " + cancels.get(0).getUploadDate());
        assertEquals("W240001", LitePal.findAll(OnlineUpdateData.class).get(0).getOrder_no());
    }
}
