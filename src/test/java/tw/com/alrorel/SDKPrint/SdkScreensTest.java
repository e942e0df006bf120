package tw.com.alrorel.SDKPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aclasdriver.Printer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest extends PosTestBase {

    @Test
    public void qrcodeScreenOpensFromAnIntent() {
        home();
        assertFalse(launch(QrcodeActivity.class, null).isFinishing());
    }

    /** The Aclas screen draws the lines it is handed, prints them as 384-dot rows with a half cut, and closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aclasScreenDrawsPrintsAndClosesWithTheLinesItIsHanded() {
        ArrayList<Receiptlines> lines = new ArrayList<>(List.of(new Receiptlines("示範小館 中山店", 30),
                new Receiptlines("珍珠奶茶 x2 110", 24), new Receiptlines("合計 NT$110", 24)));
        AclasPrinterCheckOutActivity screen = launch(AclasPrinterCheckOutActivity.class, new Intent().putExtra("data", lines));
        click(screen, R.id.btn_change); // no printer is listed: the current one is reopened
        click(screen, R.id.cbSerialPrint); // on and off again with a blank sleep-time box
        click(screen, R.id.cbSerialPrint);
        Bitmap receipt = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView_show)).getDrawable()).getBitmap();
        int[] pixels = new int[384 * 78];
        receipt.getPixels(pixels, 0, 384, 0, 0, 384, 78);
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel != 0));

        idleFor(Duration.ofSeconds(1));
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        byte[] sent = Printer.sent();
        assertEquals(48 * 78 + 3, sent.length);
        assertFalse(Arrays.equals(new byte[48 * 78], Arrays.copyOf(sent, 48 * 78))); // the rows carry the ink
        assertEquals("[29, 86, 1]", Arrays.toString(Arrays.copyOfRange(sent, 48 * 78, sent.length)));
    }

    /** Handed no lines, the screen has no receipt to draw: its print step sends nothing. */
    @Test
    public void aclasScreenHandedNoLinesPrintsNothing() {
        int before = Printer.sent().length;
        AclasPrinterCheckOutActivity screen = launch(AclasPrinterCheckOutActivity.class, new Intent().putExtra("data", new ArrayList<Receiptlines>()));
        idleFor(Duration.ofSeconds(2));
        assertFalse(screen.isFinishing());
        assertEquals(before, Printer.sent().length);
    }
}
