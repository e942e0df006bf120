/*
 * Lifecycle observer that hands each emitted login result string unchanged to the activity's
 * handleLoginResponse.
 */
package app.sync;

import androidx.lifecycle.Observer;

import tw.com.alrorel.Login.LoginActivity;

public class LoginResultObserver implements Observer<String> {
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String data) {
        activity.handleLoginResponse(data);
    }
}
