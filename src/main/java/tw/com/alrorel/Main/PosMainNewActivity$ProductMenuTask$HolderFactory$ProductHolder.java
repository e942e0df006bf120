/*
 * Binds a Product2 to a cell in the product pager and sizes the cell from the factory. Its text
 * and pressed background colours come from the product, otherwise from the category at the owner
 * task's index, otherwise from defaults. A click handler is attached that adds the product to the
 * order.
 */
package tw.com.alrorel.Main;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;

import app.adapter.item.ItemViewHolder;

import app.model.Product2;

import tw.com.alrorel.R;

public class PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder extends ItemViewHolder<Product2> {
    public TextView nameText;
    public final PosMainNewActivity$ProductMenuTask$HolderFactory factory;

    public PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder(PosMainNewActivity$ProductMenuTask$HolderFactory factory, View itemView) {
        super(itemView);
        this.factory = factory;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                factory.itemWidth, factory.itemHeight);
        // initView is the only place nameText is set, so it must have run before this line.
        nameText.setLayoutParams(params2);
    }

    @Override
    public void initView(View itemView) {
        nameText = itemView.findViewById(R.id.tvName);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Product2 data, int i) {

        // Product colors win over the category colors, then the defaults
        if (data.getColorP().length() >= 5) {
            ColorStateList manage = new DrawableCreator.Builder()
                    .setPressedTextColor(Color.parseColor(data.getColorP()))
                    .setUnPressedTextColor(Color.parseColor(data.getColorP()))
                    .buildTextColor();
            nameText.setTextColor(manage);
        } else if (PosMainNewActivity.getProKinds(factory.owner.mainActivity).get(factory.owner.index).getColorP().length() >= 5) {
            ColorStateList manage = new DrawableCreator.Builder()
                    .setPressedTextColor(Color.parseColor(PosMainNewActivity.getProKinds(factory.owner.mainActivity).get(factory.owner.index).getColorP()))
                    .setUnPressedTextColor(Color.parseColor(PosMainNewActivity.getProKinds(factory.owner.mainActivity).get(factory.owner.index).getColorP()))
                    .buildTextColor();
            nameText.setTextColor(manage);
        } else {
            ColorStateList manage = new DrawableCreator.Builder()
                    .setPressedTextColor(Color.parseColor("#000000"))
                    .setUnPressedTextColor(Color.parseColor("#000000"))
                    .buildTextColor();
            nameText.setTextColor(manage);
        }

        // The background follows the same order, and the pressed colour puts an 80 hex alpha
        // before six hex digits, so "#33AA55" gives "#8033AA55", about half opacity.
        if (data.getColorB().length() >= 5) {
            Drawable manage = new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor("#80" + data.getColorB().replace("#", "")),
                            Color.parseColor(data.getColorB()))
                    .build();
            nameText.setBackground(manage);
        } else if (PosMainNewActivity.getProKinds(factory.owner.mainActivity).get(factory.owner.index).getColorB().length() >= 5) {
            Drawable manage = new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor("#80" + PosMainNewActivity.getProKinds(factory.owner.mainActivity).get(factory.owner.index).getColorB().replace("#", "")),
                            Color.parseColor(PosMainNewActivity.getProKinds(factory.owner.mainActivity).get(factory.owner.index).getColorB()))
                    .build();
            nameText.setBackground(manage);
        } else {
            // With no usable colour on either the product or the category, the cell is white and
            // turns light grey at half opacity when pressed.
            Drawable manage = new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor("#80E4E4E4"), Color.parseColor("#FFFFFF"))
                    .build();
            nameText.setBackground(manage);
        }

        // Concatenating with an empty string shows a null name as the text null rather than
        // throwing.
        nameText.setText(""+data.getProName());

        // Each bind replaces the listener, so a reused cell adds the product at the position i it
        // was last bound to.
        holder.itemView.setOnClickListener(new PosMainNewActivity$ProductMenuTask$HolderFactory$ProductHolder$ItemClick(this, i));
    }
}
