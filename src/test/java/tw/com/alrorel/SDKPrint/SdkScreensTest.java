package tw.com.alrorel.SDKPrint;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.PosTestBase;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest extends PosTestBase {

    @Test
    public void qrcodeAndAclasScreensOpenFromAnIntent() {
        home();
        assertFalse(launch(QrcodeActivity.class, null).isFinishing());
        assertFalse(launch(AclasPrinterCheckOutActivity.class, null).isFinishing());
    }
}
