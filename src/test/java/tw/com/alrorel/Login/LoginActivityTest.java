/*
 * Exercises the login screen after registration: a server login that asks whether to update
 * product data, the server's wrong-password message and the local input checks, and an offline
 * login with a chosen shift.
 */
package tw.com.alrorel.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.PosTestBase;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.StayActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends PosTestBase {

    @Test
    public void loginAsksForTheProductDataAndNoOpensTheHomeScreen() {
        LoginActivity login = register();
        signIn(login, "A001", "1234", 1);
        waitFor(() -> "是否更新產品資料".equals(message()));
        // The token the test server returns for A001 is stored before the update question is
        // answered.
        assertEquals("tk-a001-7f3c", AppApplication.preferences.getString("user_token", ""));
        // Declining the update opens the home screen directly.
        click(latestDialog().findViewById(R.id.btnCancel));
        follow(login, StayActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndShortInputTheScreens() {
        LoginActivity login = register();
        signIn(login, "A001", "9999", 1);
        waitFor(() -> "帳號或密碼錯誤".equals(message()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // A one-letter account fails the local check before any request is made, so the toast is
        // read at once without waiting.
        type(login, R.id.etAccount, "A");
        click(login, R.id.btnEmailSignIn);
        assertEquals("帳號輸入錯誤", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etAccount, "A001");
        login.fillPassword("1");
        click(login, R.id.btnEmailSignIn);
        // With a valid account, a one-character password fails the length check.
        assertEquals("密碼長度不正確", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineLoginOpensTheHomeScreen() {
        LoginActivity login = register();
        type(login, R.id.etAccount, "A001");
        login.fillPassword("1234");
        click(login, R.id.tvAttendance);
        // Item 2 of the shift list is picked, and the test expects it to be stored as 晚班 under
        // getAttendancename.
        shadowOf((android.app.AlertDialog) latestDialog()).clickOnItem(2);
        // idle() lets the choice be applied before offline login is pressed.
        idle();
        click(login, R.id.btnOffline);
        follow(login, StayActivity.class);
        // Offline login sets the offline flag in preferences.
        assertTrue(AppApplication.preferences.getBoolean("offline", false));
        assertEquals("晚班", AppApplication.preferences.getString("getAttendancename", ""));
    }
}
