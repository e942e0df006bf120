/*
 * Creates category cells for the category pager. getViewType names the layout resource to inflate,
 * and createHolder passes this factory to each holder, which reads itemWidth and itemHeight for
 * its size and owner to reach the activity on click.
 */
package tw.com.alrorel.Main;

import android.view.View;

import app.adapter.item.ItemViewHolder;
import app.adapter.item.ViewHolderFactory;

import tw.com.alrorel.R;

public class PosMainNewActivity$KindMenuTask$HolderFactory implements ViewHolderFactory {
    public final PosMainNewActivity$KindMenuTask owner;
    public final int itemWidth;
    public final int itemHeight;
    public PosMainNewActivity$KindMenuTask$HolderFactory(PosMainNewActivity$KindMenuTask owner, int itemWidth, int itemHeight) {
        this.owner = owner;
        this.itemWidth=itemWidth;
        this.itemHeight=itemHeight;
    }

    @Override
    public ItemViewHolder createHolder(View itemView) {
        return new PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder(this, itemView);
    }

    @Override
    public int getViewType() {
        return R.layout.list_new_product_item;
    }
}
