/*
 * Closes the given dialog, then passes the activity's attendance handler the string stored under
 * "attendances" in AppApplication.preferences, with "" as the fallback argument.
 */
package app.sync;

import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Login.LoginActivity;

public class AttendanceClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public AttendanceClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.handleAttendanceResponse(AppApplication.preferences.getString("attendances", ""));
    }
}
