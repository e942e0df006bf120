/*
 * Stores SettingsActivity's widgets in its fields: three buttons, two check boxes, two date
 * pickers, a RadioGroup, a date container, an image and an invoice text view. No listeners are
 * attached here.
 */
package tw.com.alrorel.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import tw.com.alrorel.R;

/**
 * Binds the @BindView fields of SettingsActivity.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so a missing id or a widget of another type fails construction
     * instead of leaving the field null.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        target.btnPrintLabel = Utils.findRequiredViewAsType(source, R.id.btnPrintLabel, "field 'btnPrintLabel'", Button.class);
        target.btnPrintReceipt = Utils.findRequiredViewAsType(source, R.id.btnPrintReceipt, "field 'btnPrintReceipt'", Button.class);
        target.btnUpload0713 = Utils.findRequiredViewAsType(source, R.id.btnUpload0713, "field 'btnUpload0713'", Button.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.checkBoxOrder = Utils.findRequiredViewAsType(source, R.id.checkBoxOrder, "field 'checkBoxOrder'", CheckBox.class);
        target.dpPickerStar = Utils.findRequiredViewAsType(source, R.id.dpPickerStar, "field 'dpPickerStar'", DatePicker.class);
        target.dpPickerEnd = Utils.findRequiredViewAsType(source, R.id.dpPickerEnd, "field 'dpPickerEnd'", DatePicker.class);
        target.imgStore = Utils.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
        // logLevel is a RadioGroup, so its choice is read as the checked button's id, not as a
        // text value.
        target.logLevel = Utils.findRequiredViewAsType(source, R.id.logLevel, "field 'logLevel'", RadioGroup.class);
        target.linearDate = Utils.findRequiredViewAsType(source, R.id.linearDate, "field 'linearDate'", LinearLayout.class);
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tvInvoice, "field 'tvInvoice'", TextView.class);
    }

    /**
     * Leaves the fields set after unbind.
     */
    @Override
    public void unbind() {
    }
}
