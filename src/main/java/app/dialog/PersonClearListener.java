package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.Calculate.CalculateActivity;

/**
 * Clears the carrier, then closes. The activity must be a CalculateActivity, or the cast throws.
 */
public class PersonClearListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public PersonClearListener(KeyinDialog outer, Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((CalculateActivity) activity).setCarrier("", "");
        dialog.dismiss();
    }
}
