package tw.com.alrorel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import host.BackendServer;
import host.PrinterStandIn;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.base.ErrorUploader;
import app.util.NetworkLiveData;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Login.DownloadActivity;
import tw.com.alrorel.Login.LoginActivity;
import tw.com.alrorel.Login.LoginDeviceActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against the backend replacement and the printer stand-in, with the app pointed at
 * them, and drives the screens the way a cashier does.
 */
public abstract class PosTestBase {

    protected BackendServer server;
    protected PrinterStandIn printers;
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Before
    public void startHosts() throws Exception {
        // each test is a new start of the program: the statics of the last one go with its process
        PosMainNewActivity.dialogCount = 0;
        StayActivity.dialogCount = 0;
        CalculateActivity.dialogShownCount = 0;
        CalculateActivity.showInvoiceCount = 0;
        ErrorUploader.enabled = false;
        NetworkLiveData.instance = null;
        AppApplication.cartItems = null;
        AppApplication.stringCache = null;
        AppApplication.cardService = null;
        AppApplication.scanService = null;
        printers = new PrinterStandIn();
        server = BackendServer.start(printers);
        server.pointAppAt();
        // as on a device, decoding a missing image file gives null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
    }

    @After
    public void stopHosts() {
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        if (screens.containsKey(from) && !from.isFinishing()) {
            screens.get(from).pause().stop();
        }
        return launch(expected, next);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Registers the machine of the seed and opens the login screen with the shift list loaded. */
    protected LoginActivity register() {
        LoginDeviceActivity register = launch(LoginDeviceActivity.class, null);
        type(register, R.id.etRegNumber, "DEMO-REG-001");
        click(register, R.id.btnLogin);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        LoginActivity login = follow(register, LoginActivity.class);
        waitFor(() -> ((TextView) login.findViewById(R.id.tvAttendance)).getText().length() > 0);
        return login;
    }

    /** Types the account, keys the password on the keypad, picks the shift and signs in. */
    protected void signIn(LoginActivity login, String account, String password, int shift) {
        type(login, R.id.etAccount, account);
        click(login, R.id.etPassoword);
        Dialog keypad = latestDialog();
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char c : password.toCharArray()) {
            click(keypad.findViewById(keys[c - '0']));
        }
        click(keypad.findViewById(R.id.btnSubmit));
        click(login, R.id.tvAttendance);
        shadowOf((android.app.AlertDialog) latestDialog()).clickOnItem(shift);
        idle();
        click(login, R.id.btnEmailSignIn);
    }

    /** Registers, signs in as A001 on the morning shift, downloads the master data: the home screen. */
    protected StayActivity home() {
        LoginActivity login = register();
        signIn(login, "A001", "1234", 1);
        waitFor(() -> latestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) latestDialog().findViewById(R.id.tvMessage)).getText().toString().equals("是否更新產品資料"));
        click(latestDialog().findViewById(R.id.btnSubmit));
        DownloadActivity download = follow(login, DownloadActivity.class);
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        return follow(download, StayActivity.class);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
