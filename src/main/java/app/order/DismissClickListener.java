/*
 * Click handler that only dismisses the dialog it was built with; the activity argument is
 * accepted but not stored.
 */
package app.order;

import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.Main.PostListActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(PostListActivity activity, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
