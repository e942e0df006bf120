/*
 * Checks device registration. A valid code stores the store name and the registered flag. A code
 * of the wrong length is refused on the spot, and an unknown code is refused by the server with no
 * next screen started.
 */
package tw.com.alrorel.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceActivityTest extends PosTestBase {

    @Test
    public void registeringOpensTheLoginScreen() {
        register();
        assertEquals("demo01", AppApplication.preferences.getString("STORE", ""));
        assertTrue(AppApplication.preferences.getBoolean("DEVICEOK_ver10", false));
    }

    @Test
    public void wrongLengthAndUnknownNumbersAreRefused() {
        LoginDeviceActivity register = launch(LoginDeviceActivity.class, null);
        type(register, R.id.etRegNumber, "12345");
        click(register, R.id.btnLogin);
        // Five characters fail the local length check, so the toast appears without a request.
        assertEquals("代碼輸入錯誤", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etRegNumber, "NO-SUCH-DEVICE");
        click(register, R.id.btnLogin);
        // The server's refusal arrives later, so the toast is polled and matched only on its
        // start.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("查無此註冊碼"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
