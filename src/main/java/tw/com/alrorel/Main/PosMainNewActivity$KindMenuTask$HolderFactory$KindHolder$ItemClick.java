/*
 * Click handler for one category cell: it keeps the adapter position captured at bind time and, on
 * click, logs it and passes it to selectKind on the activity, which it reaches through the holder,
 * the factory and the task.
 */
package tw.com.alrorel.Main;

import android.view.View;

import app.model.AppLog;

public class PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder$ItemClick implements View.OnClickListener {
    public final int position;
    public final PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder itemHolder;
    public PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder$ItemClick(PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder itemHolder, int position) {
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug(PosMainNewActivity.getLogTag(itemHolder.factory.owner.mainActivity), "pageMenuKindLayout onPageSelectedposition== " + position);

        PosMainNewActivity.selectKind(itemHolder.factory.owner.mainActivity,position);
    }
}
