/*
 * Click handler that first dismisses its dialog and then calls PostListActivity.refresh with the
 * stored activity, so the refresh runs after the dialog is closed.
 */
package app.order;

import android.app.Dialog;
import android.view.View;

import tw.com.alrorel.Main.PostListActivity;

public class DismissRefreshListener implements View.OnClickListener {
    public final PostListActivity activity;
    public final Dialog dialog;

    public DismissRefreshListener(PostListActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        PostListActivity.refresh(this.activity);
    }
}
