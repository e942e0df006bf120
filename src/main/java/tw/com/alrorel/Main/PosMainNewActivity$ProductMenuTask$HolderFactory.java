/*
 * Creates product cells for the product pager. getViewType gives the layout resource to inflate,
 * and createHolder hands this factory to each holder, which reads its size from itemWidth and
 * itemHeight and reaches the owner task's index and activity through owner.
 */
package tw.com.alrorel.Main;

import android.view.View;

import app.adapter.item.ItemViewHolder;
import app.adapter.item.ViewHolderFactory;

import tw.com.alrorel.R;

public class PosMainNewActivity$ProductMenuTask$HolderFactory implements ViewHolderFactory {
    public final PosMainNewActivity$ProductMenuTask owner;
    public final int itemWidth;
    public final int itemHeight;

    public PosMainNewActivity$ProductMenuTask$HolderFactory(PosMainNewActivity$ProductMenuTask owner, int itemWidth, int itemHeight) {
        this.owner = owner;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public ItemViewHolder createHolder(View itemView) {
        return new PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder(this, itemView);
    }

    @Override
    public int getViewType() {
        return R.layout.list_produt;
    }
}
