/*
 * RecyclerView adapter that shows the products of an online order. onCreateViewHolder inflates
 * list_invoice_detail_online and caches the row's text views in OnlineProductViewHolder.
 * onBindViewHolder reads the order item at that position from items and writes its name, taste,
 * quantity and price into those views. The list is held by reference, so callers that change it
 * must notify the adapter themselves.
 */
package app.salelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dansdev.library_autofittextview.AutofitTextView;
import com.sunfusheng.GlideImageView;

import java.util.List;

import app.model.OnlineOrder;

import tw.com.alrorel.R;

import static app.salelist.OnlineProductAdapter.OnlineProductViewHolder.*;

public class OnlineProductAdapter extends RecyclerView.Adapter<OnlineProductAdapter.OnlineProductViewHolder> {
    /**
     * Backing list shared with the caller; getItemCount returns its size, so it must not be null.
     */
    public List<OnlineOrder.Data.Order> items;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class OnlineProductViewHolder extends RecyclerView.ViewHolder {

        public AutofitTextView name;
        /**
         * Static accessors used by bindProductHolder through the static import of this holder
         * class.
         */
        public static AutofitTextView getName(OnlineProductViewHolder holder) {
            return holder.name;
        }
        public AutofitTextView count;
        public static AutofitTextView getCount(OnlineProductViewHolder holder) {
            return holder.count;
        }

        public AutofitTextView select;
        public static AutofitTextView getSelect(OnlineProductViewHolder holder) {
            return holder.select;
        }
        public AutofitTextView price;
        public static AutofitTextView getPrice(OnlineProductViewHolder holder) {
            return holder.price;
        }
        public TextView printState;
        public static TextView getPrintState(OnlineProductViewHolder holder) {
            return holder.printState;
        }

        /**
         * Resolves the row's views once, so binding does not repeat findViewById.
         */
        public OnlineProductViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvName);
            count = itemView.findViewById(R.id.tvCount);
            select = itemView.findViewById(R.id.tvSelect);
            price = itemView.findViewById(R.id.tvPrice);
            GlideImageView image = itemView.findViewById(R.id.imgProduct);
            AutofitTextView free = itemView.findViewById(R.id.tvFree);
            printState = itemView.findViewById(R.id.tvPrinteState);
        }


    }
    // Provide a suitable constructor (depends on the kind of dataset)
    public OnlineProductAdapter(List<OnlineOrder.Data.Order> datas, Context context) {
        items = datas;
    }
    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public OnlineProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Creation and binding are delegated to the public helpers below.
        return createProductHolder(viewGroup);
    }
    @Override
    public void onBindViewHolder(@NonNull OnlineProductViewHolder holder, int position) {
        bindProductHolder(holder, position);
    }
    @Override
    public int getItemCount() {

        return items.size();
    }

    public OnlineProductViewHolder createProductHolder(ViewGroup viewGroup)
    {
        // With attachToRoot false, RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_invoice_detail_online, viewGroup, false);
        OnlineProductAdapter.OnlineProductViewHolder viewHolder = new OnlineProductAdapter.OnlineProductViewHolder(view);
        return viewHolder;
    }

    public void bindProductHolder(OnlineProductViewHolder viewHolder, int position)
    {

        // String concatenation turns a null name into "null", which the replace call then blanks,
        // so a missing name shows as an empty label.
        String temp1 = "" ;
        temp1 = temp1 + items.get(position).getProName();
        getName(viewHolder).setText("" + temp1.replace("null", ""));
        getSelect(viewHolder).setText("");
        // The taste text gets the same null-to-empty handling.
        temp1 = "" + items.get(position).getTaste();
        getSelect(viewHolder).setText("" + temp1.replace("null", ""));

        getCount(viewHolder).setText(items.get(position).getQty());

        // The "" prefix converts the price to its string form before display.
        getPrice(viewHolder).setText("" + items.get(position).getPrice());
        // Print state is always blank for online items.
        getPrintState(viewHolder).setText("");
    }
}
