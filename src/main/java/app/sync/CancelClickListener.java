package app.sync;

import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.Login.LoginActivity;

public class CancelClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public CancelClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog, then asks the server for the shift list again without reading stored
        // attendance data.
        dialog.dismiss();
        activity.observeAttendanceData();
    }
}
