/*
 * Pairs a view-type id with a builder of ItemViewHolder rows.
 */
package app.adapter.item;

import android.view.View;

public interface ViewHolderFactory {
    int getViewType();

    ItemViewHolder createHolder(View itemView);
}
