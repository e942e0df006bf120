/*
 * Checks that the manager password guards the cash drawer and, with merchantKey set to 1, price,
 * discount, line delete and order cancel on the sale screen. The wrong code 1234 leaves everything
 * unchanged and 8888 lets the action through. A drawer opening shows up as the ESC p pulse on the
 * counter printer.
 */
package tw.com.alrorel.Dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;

@RunWith(RobolectricTestRunner.class)
public class ManagerPwDialogTest extends PosTestBase {

    @Test
    public void theDrawerOpensOnTheDrawerPrinterOnlyAfterTheManagerPassword() throws Exception {
        StayActivity stay = home();
        click(stay, R.id.btnOpenCash);
        keyIn("1234");
        assertEquals("密碼錯誤", ShadowToast.getTextOfLatestToast());
        click(latestDialog().findViewById(R.id.btnCancel));
        // Nothing reaches the counter printer after the wrong password.
        assertEquals(0, printers.bytes("counter").length);
        click(stay, R.id.btnOpenCash);
        keyIn("8888");
        assertTrue(printers.await("counter", 5, 5000));
        // The first five bytes must be the ESC p drawer pulse command.
        assertArrayEquals(new byte[]{0x1b, 0x70, 0x00, 0x19, (byte) 0xfa}, Arrays.copyOf(printers.bytes("counter"), 5));
    }

    @Test
    public void withPasswordControlTheSaleScreenChangesLinesOnlyAfterTheManagerPassword() {
        StayActivity stay = home();
        PosMainNewActivity pos = openSale(stay);
        // merchantKey "1" switches on the password check for line changes on the already open sale
        // screen.
        AppApplication.merchantKey = "1";
        click(cell(pos.pageMenuProduct, "紅茶"));
        key(pos, "25", R.id.btnPrice);
        keyIn("1234");
        // 紅茶 costs 30: the wrong code keeps $30, the right code sets the price to 25, and an 80
        // percent discount of 25 then gives $20.
        assertEquals("$30", pos.tvAllPrice.getText().toString());
        click(latestDialog().findViewById(R.id.btnCancel));
        click(pos, R.id.btnPrice);
        keyIn("8888");
        assertEquals("$25", pos.tvAllPrice.getText().toString());
        key(pos, "80", R.id.btnDiscount);
        keyIn("8888");
        assertEquals("$20", pos.tvAllPrice.getText().toString());

        // Labels are printed before the delete, so the delete applies to a line already sent to
        // print.
        printLabels(pos);
        click(pos, R.id.btnDelUnit);
        keyIn("8888");
        assertEquals(0, pos.orderItems.size());
        String saleNo = pos.orderItem.getSale_no();
        click(cell(pos.pageMenuProduct, "珍珠奶茶"));
        click(pos, R.id.btnCacel);
        keyIn("8888");
        assertTrue(pos.isFinishing());
        // Cancelling the whole sale closes the screen and leaves no stored rows for its sale
        // number.
        assertEquals(0, AppApplication.getMachineService().getOrdersByOrderNo(saleNo).size());
    }
}
