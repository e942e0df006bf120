/*
 * Points both the printer and the display preferences of the serial-port screen at one port at
 * 9600 baud, then checks the bytes each test button writes. since() reads only what the port
 * received after a recorded count. The printer test begins with the ESC/POS initialise,
 * character-size and alignment commands. The display test sends ESC @, then the typed text and
 * CRLF.
 */
package tw.com.alrorel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.widget.EditText;

import com.norderen.ecr.serialport.SerialPort;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The serial-port test screen, which the manifest lists and nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class SerialPortPreferencesTest extends PosTestBase {

    private static final String PORT = "/dev/ttyUSB0";

    /** What the port received since the given count of bytes. */
    private static byte[] since(int before) {
        // The port's log only grows, so a count taken earlier is never past its end.
        byte[] all = SerialPort.written(PORT);
        return Arrays.copyOfRange(all, before, all.length);
    }

    @Test
    public void theTestButtonsWriteToTheChosenPorts() {
        home();
        SerialPortPreferences screen = launch(SerialPortPreferences.class, null);
        ((ListPreference) screen.findPreference("Printer")).setValue(PORT);
        ((ListPreference) screen.findPreference("BAUD_Printer")).setValue("9600");
        ((ListPreference) screen.findPreference("VFD")).setValue(PORT);
        ((ListPreference) screen.findPreference("BAUD_VFD")).setValue("9600");

        int before = SerialPort.written(PORT).length;
        click(screen, R.id.btnPrinter);
        assertArrayEquals(new byte[]{0x1b, 0x40, 0x1d, 0x21, 0x11, 0x1b, 0x61, 0x01}, Arrays.copyOf(since(before), 8));

        ((EditText) screen.findViewById(R.id.fldTestString)).setText("HELLO");
        before = SerialPort.written(PORT).length;
        click(screen, R.id.btnVFD);
        assertEquals("\u001b@HELLO\r\n", new String(since(before), java.nio.charset.StandardCharsets.US_ASCII));

        int blackBefore = SerialPort.written(PORT).length;
        long start = System.nanoTime();
        // Fifty passes 100 ms apart take about 5 s, so the click returning within the 3 s bound
        // shows the passes run after it.
        click(screen, R.id.btnBlack); // 50 black passes 100 ms apart: the screen is not held meanwhile
        assertTrue(System.nanoTime() - start < 3_000_000_000L);
        // Each pass is 6 + 3 × 384 + 3 = 1161 bytes, so fifty passes make 58050.
        waitFor(() -> since(blackBefore).length == 50 * (6 + 3 * 384 + 3));
    }
}
