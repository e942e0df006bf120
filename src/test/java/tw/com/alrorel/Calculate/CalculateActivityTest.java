package tw.com.alrorel.Calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.model.InvoiceRange;
import tw.com.alrorel.AppApplication;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.OrderItem;

/** The pay screen, reached from the sale screen's checkout; native graphics as on a device (QR codes, no fake bitmaps). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest extends PosTestBase {

    @Test
    public void cashSaleSavesTheSoldOrderAndReturnsToTheClearedSaleScreen() {
        StayActivity stay = home();
        CalculateActivity pay = checkout(stay);
        assertEquals("120", pay.tvAllCash.getText().toString());
        key(pay, "500");
        click(pay, R.id.btnCash);
        assertEquals("380", pay.tvReturnCash.getText().toString());
        pay.orderItem.setDeliveryCity("台北市"); // a delivery order's city and area are kept with it
        pay.orderItem.setDeliveryArea("中山區");
        confirm(pay);
        OrderItem order = onlyOrder("S");
        assertEquals("120", order.getTotal_price());
        assertEquals("台北市 中山區", order.getDeliveryCity() + " " + order.getDeliveryArea());
        assertEquals("雞腿便當", lines(order.getSale_no()).get(0).getProName());
        PosMainNewActivity sale = follow(pay, PosMainNewActivity.class);
        assertEquals("$0", text(sale, R.id.tvAllPrice));
    }

    @Test
    public void invoiceRangeComesFromTheServerAndEachSaleTakesTheNextNumber() {
        StayActivity stay = home();
        updateInvoices(stay);
        assertTrue(server.requests().contains("POST /demo01/app/invoice/index2.php"));
        CalculateActivity pay = checkout(stay);
        assertEquals("AB10000000", pay.tvInvoiceSn.getText().toString());
        confirm(pay);
        assertEquals("AB10000000", onlyOrder("S").getInv_num());
        assertEquals("AB10000001", checkout(stay).tvInvoiceSn.getText().toString());
    }

    @Test
    public void paidSalePrintsInvoiceDetailDrawerPulseAndLabels() throws Exception {
        StayActivity stay = home();
        updateInvoices(stay);
        CalculateActivity pay = checkout(stay, "紅茶");
        confirm(pay);
        OrderItem order = onlyOrder("S");
        assertTrue(printers.await("invoice", 3000, 5000) && printers.await("label", 1, 5000) && printers.await("counter", 400, 5000));
        byte[] invoice = printers.bytes("invoice");
        assertTrue(printers.text("invoice", BIG5).contains("電子發票證明聯\n"));
        String barcode = order.getInv_Year_Date() + "AB10000000" + order.getRandomSN();
        assertTrue(indexOf(invoice, concat(new byte[]{0x1d, 0x6b, 69, (byte) barcode.length()}, barcode.getBytes())) >= 0);
        List<String> qr = qrCodes(invoice);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(
                server.seed().getAsJsonObject("branch").get("aeskey").getAsString()), "AES"), InvoiceUtils.ivSpec);
        String aesPart = Base64.getEncoder().encodeToString(aes.doFinal(("AB10000000" + order.getRandomSN()).getBytes()));
        assertTrue(qr.get(0).startsWith("AB10000000") && qr.get(0).contains(aesPart + ":**********:1:1:1:"));
        assertEquals("**Black tea:1:30.0", qr.get(1));
        String counter = printers.text("counter", BIG5);
        assertTrue(counter.contains("交易明細") && counter.contains("\u001bp\u0000"));
        assertTrue(printers.text("label", BIG5).contains("\" Black tea\""));
        // the label task broadcasts LABEL_OK 3 s after printing: let it land in this test
        waitFor(() -> broadcasts().stream().anyMatch(intent -> "LABEL_OK".equals(intent.getStringExtra("TYPE"))));
    }

    @Test
    public void declinedLinePayJkoPayAndCardPaymentsLeaveTheOrderRefused() {
        server.setBranchSetting("ncccpay_open", 1);
        StayActivity stay = home();
        CalculateActivity pay = checkout(stay);
        key(pay, "1234");
        clickGuarded(pay, R.id.btnLinePay);
        waitFor(() -> "代碼:1133 非有效之條碼".equals(message()));
        waitFor(() -> server.payments().size() == 2);
        assertEquals("linepay-refund", server.payments().get(1).get("kind"));
        click(pay, R.id.btnCancel);
        pay = checkout(stay);
        key(pay, "1234");
        clickGuarded(pay, R.id.btnjkos);
        waitFor(() -> "代碼:912 付款失敗".equals(message()));
        click(pay, R.id.btnCancel);
        pay = checkout(stay);
        click(pay, R.id.btnCreadCard);
        confirm(pay);
        assertEquals("交易失敗", message());
        assertEquals(3, orders("R").size());
        assertEquals(0, orders("S").size());
    }

    @Test
    public void changeIsShownCashBelowTheTotalIsOwedAndCardAboveTheTotalIsRefused() {
        StayActivity stay = home();
        CalculateActivity pay = checkout(stay);
        key(pay, "100");
        click(pay, R.id.btnCash);
        assertEquals("20", pay.tvNeedReceiveCash.getText().toString());
        assertEquals("0", pay.tvReturnCash.getText().toString());
        key(pay, "500");
        click(pay, R.id.btnCreadCard);
        confirm(pay);
        assertEquals("刷卡金額大於應收金額", message());
        assertEquals(0, orders("S").size());
    }

    @Test
    public void aBlankKeypadTakesTheWholeAmountDueAlsoFromAThousandUp() {
        StayActivity stay = home();
        PosMainNewActivity sale = openSale(stay);
        click(cell(sale.getWindow().getDecorView(), "餐點"));
        click(cell(sale.getWindow().getDecorView(), "雞腿便當"));
        key(sale, "9", R.id.btnSetUnit);
        CalculateActivity pay = checkout(sale);
        assertEquals("1,080", pay.tvNeedReceiveCash.getText().toString());
        click(pay, R.id.btnCash);
        assertEquals("1080", pay.tvReceive.getText().toString());
    }

    @Test
    public void percentageDiscountDiscountAndServiceChargeChangeTheTotal() {
        StayActivity stay = home();
        CalculateActivity pay = checkout(stay);
        key(pay, "90");
        click(pay, R.id.btnDiscount);
        assertEquals("108", pay.tvAllCash.getText().toString());
        key(pay, "20");
        click(pay, R.id.btnDiscount1);
        assertEquals("88", pay.tvAllCash.getText().toString());
        key(pay, "10");
        click(pay, R.id.btnCancelServicePrice);
        // 120 + 12 service, 90 % of 132 rounded down is 118: 14 off, then 20.
        assertEquals("98", pay.tvAllCash.getText().toString());
        confirm(pay);
        OrderItem order = onlyOrder("S");
        assertEquals("98", order.getTotal_price());
        assertEquals("12", order.getService_price());
    }

    @Test
    public void taxIdIsCheckedAndCarrierDialogsCheckTheirCodes() {
        StayActivity stay = home();
        CalculateActivity pay = checkout(stay);
        key(pay, "12345678");
        click(pay, R.id.btnUserStoreSn);
        assertEquals("統編驗證失敗", message());
        assertEquals("", pay.tvUserStoreId.getText().toString());
        while (pay.tvSet.length() > 0) click(pay, R.id.buttonC);
        key(pay, "12345675");
        click(pay, R.id.btnUserStoreSn);
        assertEquals("12345675", pay.tvUserStoreId.getText().toString());
        assertEquals("", carrier(pay, R.id.btnVehicle, "ABC1234"));
        assertEquals("手機載具: /ABC1234", carrier(pay, R.id.btnVehicle, "/ABC1234"));
        assertEquals("自然人: AB12345678901234", carrier(pay, R.id.btnNatural, "AB12345678901234"));
        assertEquals("自然人: AB12345678901234", carrier(pay, R.id.btnHeartSn, "12x"));
        assertEquals("愛心碼: 168", carrier(pay, R.id.btnHeartSn, "168"));
        confirm(pay);
        OrderItem order = onlyOrder("S");
        assertEquals("12345675", order.getInv_Identifier());
        assertEquals("love", order.getInv_type());
    }

    @Test
    public void withoutARangeForThisPeriodTheSaleIsSavedWithoutInvoiceNumber() {
        StayActivity stay = home();
        CalculateActivity pay = checkout(stay);
        assertEquals("沒有當月發票，請在進階-設定點選更新發票", message());
        confirm(pay);
        assertEquals("", onlyOrder("S").getInv_num());
        assertEquals(0, printers.bytes("invoice").length);
    }

    @Test
    public void nearlyUsedUpAndUsedUpRangesGetTheirMessages() {
        StayActivity stay = home();
        updateInvoices(stay);
        InvoiceRange range = AppApplication.getCardService().getInvoicesByMonth(InvoiceUtils.getCurrentYearMonth()).get(0);
        AppApplication.getCardService().updateInvoiceNumber("10000040", range.getRecordId());
        openSale(stay);
        assertEquals("發票即將用完剩下10張", message());
        AppApplication.getCardService().updateInvoiceNumber("10000049", range.getRecordId());
        confirm(checkout(stay));
        CalculateActivity pay = checkout(stay);
        assertEquals("發票已用完，請在進階-設定點選更新發票", message());
        confirm(pay);
        List<String> numbers = new ArrayList<>();
        for (OrderItem order : orders("S")) {
            numbers.add(order.getInv_num());
        }
        assertTrue(numbers.contains("AB10000049") && numbers.contains("") && numbers.size() == 2);
    }

    /** A sale of 雞腿便當 (120, no labels to print). */
    private CalculateActivity checkout(StayActivity stay) {
        return checkout(stay, "餐點", "雞腿便當");
    }

    /** Opens the sale screen from home, taps the named categories/products and checks out. */
    private CalculateActivity checkout(StayActivity stay, String... names) {
        PosMainNewActivity sale = openSale(stay);
        for (String name : names) {
            click(cell(sale.getWindow().getDecorView(), name));
        }
        return checkout(sale);
    }

    /** Keys a code into a carrier dialog and submits it (a wrong code leaves the dialog and an alert open). */
    private String carrier(CalculateActivity pay, int button, String code) {
        click(pay, button);
        Dialog dialog = dialogWith(R.id.etNumber);
        ((TextView) dialog.findViewById(R.id.etNumber)).setText(code);
        click(dialog.findViewById(R.id.btnSubmit));
        return pay.tvVehicle.getText().toString();
    }

    private OrderItem onlyOrder(String state) {
        ArrayList<OrderItem> orders = orders(state);
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    /** Decodes the QR codes of the first raster image (GS v 0) the printer received, left to right. */
    private static List<String> qrCodes(byte[] data) throws Exception {
        int at = indexOf(data, new byte[]{0x1d, 0x76, 0x30});
        int width = ((data[at + 4] & 0xff) + (data[at + 5] & 0xff) * 256) * 8;
        int height = (data[at + 6] & 0xff) + (data[at + 7] & 0xff) * 256;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (data[at + 8 + i / 8] & (0x80 >> (i % 8))) != 0 ? 0xff000000 : 0xffffffff;
        }
        Result[] results = new QRCodeMultiReader().decodeMultiple(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        List<Result> sorted = new ArrayList<>(List.of(results));
        sorted.sort((a, b) -> Float.compare(a.getResultPoints()[0].getX(), b.getResultPoints()[0].getX()));
        List<String> texts = new ArrayList<>();
        for (Result result : sorted) texts.add(result.getText());
        return texts;
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
