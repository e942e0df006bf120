/*
 * Closes its dialog when cancel is pressed, without reading the input or changing the activity's
 * carrier.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public class VehicleCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public VehicleCancelListener(KeyinDialog outer, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
