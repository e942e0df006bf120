/*
 * Runs registration, login and the master data download through home(), then checks what was
 * imported: two shown kinds, two products of kind 1, two members, the first cached string, and
 * printers on cart item 6.
 */
package tw.com.alrorel.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest extends PosTestBase {

    @Test
    public void downloadImportsTheMasterDataThenOpensTheHomeScreen() {
        home();
        assertEquals(2, AppApplication.getDeviceService().queryShownKinds().size());
        assertEquals(2, AppApplication.getDeviceService().queryProductsByKind("1").size());
        assertEquals(2, AppApplication.getScanService().getAllMembers().size());
        assertEquals("invoice", AppApplication.stringCache[0]);
        // cartItems must hold an entry at index 6 that has at least one printer.
        assertTrue(AppApplication.cartItems.get(6).getPrinters().size() > 0);
    }
}
