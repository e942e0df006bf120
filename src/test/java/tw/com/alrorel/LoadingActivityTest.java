/*
 * Starts the app at its loading screen with no registration and checks that it moves on to device
 * registration, with the code field and the button shown.
 */
package tw.com.alrorel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.Login.LoginDeviceActivity;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends PosTestBase {

    @Test
    public void startShowsTheRegistrationScreen() {
        LoadingActivity loading = launch(LoadingActivity.class, null);
        // The loading screen moves on only after time passes, so the clock is advanced one second
        // before the started activity is followed.
        idleFor(Duration.ofSeconds(1));
        LoginDeviceActivity register = follow(loading, LoginDeviceActivity.class);
        assertEquals(View.VISIBLE, register.findViewById(R.id.etRegNumber).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.btnLogin).getVisibility());
    }
}
