/*
 * Binds a Category to a text cell in the category pager. The cell is sized from the factory's item
 * dimensions, and its text and pressed background are coloured from the category's colour strings.
 * A click handler is attached that selects that category through the factory's owner task and its
 * activity.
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

import app.model.Category;

import tw.com.alrorel.R;

public class PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder extends ItemViewHolder<Category> {
    public TextView nameText;
    public final PosMainNewActivity$KindMenuTask$HolderFactory factory;

    public PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder(PosMainNewActivity$KindMenuTask$HolderFactory factory, View itemView) {
        super(itemView);
        this.factory = factory;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                factory.itemWidth, factory.itemHeight);
        // nameText is assigned only in initView, so initView must have run before this line or it
        // throws NullPointerException; every cell from one factory gets the same size.
        nameText.setLayoutParams(params2);
    }

    @Override
    public void initView(View itemView) {
        nameText = itemView.findViewById(R.id.tvName);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Category data, int position) {

        // Fall back to black text when the category has no text color
        if (data.getColorP().length() <= 0){

            ColorStateList manage = new DrawableCreator.Builder()
                    .setPressedTextColor(Color.parseColor("#000000"))
                    .setUnPressedTextColor(Color.parseColor("#000000"))
                    .buildTextColor();
            nameText.setTextColor(manage);
        }else {

            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
            // non-empty getColorP must be a valid colour such as #RRGGBB.
            ColorStateList manage = new DrawableCreator.Builder()
                    .setPressedTextColor(Color.parseColor(data.getColorP()))
                    .setUnPressedTextColor(Color.parseColor(data.getColorP()))
                    .buildTextColor();
            nameText.setTextColor(manage);
        }

        // Pressed state uses the background color at half opacity
        if (data.getColorB().length() <= 0){
            Drawable manage= new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor("#80E4E4E4"),Color.parseColor("#FFFFFF"))
                    .build();
            nameText.setBackground(manage);
        }else {

            // The pressed colour puts an 80 hex alpha in front of the background digits, so
            // #33AA55 becomes #8033AA55, about half opacity; this parses only when getColorB holds
            // six hex digits after its #.
            Drawable manage= new DrawableCreator.Builder()
                    .setPressedSolidColor(Color.parseColor("#80"+ data.getColorB().replace("#",""))
                            ,Color.parseColor(data.getColorB()))
                    .build();
            nameText.setBackground(manage);
        }

        nameText.setText(String.format("%s", data.getTitle()));

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a click carries the position this holder was last bound to.
        holder.itemView.setOnClickListener(new PosMainNewActivity$KindMenuTask$HolderFactory$KindHolder$ItemClick(this, position));
    }
}
