/*
 * RecyclerView adapter for the detail lines of a sale, showing product image, tastes, quantity,
 * price and markers for free, printed and deleted items. The constructor stores the list by
 * reference, builds the image cache path under the cache dir and looks up the member by number
 * through the scan service. That member is passed to PriceCalculator for each row. Binding also
 * writes back into each SaleDetail: the joined taste numbers and titles and the computed final
 * price, so the list's contents change as rows are shown.
 */
package app.salelist;

import app.pay.PriceCalculator;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dansdev.library_autofittextview.AutofitTextView;
import com.sunfusheng.GlideImageView;

import java.io.File;
import java.util.ArrayList;

import app.model.SaleDetail;
import app.model.AppLog;

import member.Member2;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Member.Member;
import tw.com.alrorel.R;

import static app.salelist.ProductAdapter.ProductViewHolder.*;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    public ArrayList<SaleDetail> items= null;
    public Context context;
    /**
     * Ends with a separator, so a file name from getPic1 can be appended directly.
     */
    public String imageDirectory;
    /**
     * Null when memberNumber is empty or no member matches; PriceCalculator receives it either
     * way.
     */
    public Member2 member;
    public String memberNumber;
    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public AutofitTextView name;
        public static AutofitTextView getName(ProductViewHolder holder) {
            return holder.name;
        }
        public GlideImageView image;
        public static GlideImageView getImage(ProductViewHolder holder) {
            return holder.image;
        }
        public AutofitTextView count;
        public static AutofitTextView getCount(ProductViewHolder holder) {
            return holder.count;
        }
        public AutofitTextView select;
        public static AutofitTextView getSelect(ProductViewHolder holder) {
            return holder.select;
        }
        public AutofitTextView price;
        public static AutofitTextView getPrice(ProductViewHolder holder) {
            return holder.price;
        }
        public TextView printState;
        public static TextView getPrintState(ProductViewHolder holder) {
            return holder.printState;
        }
        public AutofitTextView free;
        public static AutofitTextView getFree(ProductViewHolder holder) {
            return holder.free;
        }

        public ProductViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            count = itemView.findViewById(R.id.tvCount);
            select = itemView.findViewById(R.id.tvSelect);
            price = itemView.findViewById(R.id.tvPrice);
            image = itemView.findViewById(R.id.imgProduct);
            free = itemView.findViewById(R.id.tvFree);
            printState = itemView.findViewById(R.id.tvPrinteState);
        }
    }
    // Provide a suitable constructor (depends on the kind of dataset)
    public ProductAdapter(ArrayList<SaleDetail> datas, Context context, String memberNumber) {
        this.context = context;
        items = datas;
        this.memberNumber = memberNumber;
        // e.g. <cacheDir>/json_data/product/ on a system whose separator is "/".
        this.imageDirectory = "" + context.getCacheDir() + File.separator + "json_data" + File.separator + "product" + File.separator;
        // Runs in the constructor, so memberNumber must be non-null here or isEmpty throws.
        loadMember();
    }

    public final void loadMember()
    {
        if ((!memberNumber.isEmpty()) && (memberNumber.length() > 0)) {
            // With several matches, only the first is used.
            ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(this.memberNumber);
            if (members.size() >= 1)
                member = members.get(0);
            else member = null;
        }
        else member = null;
    }
    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createProductHolder(viewGroup);
    }
    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        bindProductHolder(holder, position);
    }
    @Override
    public int getItemCount() {

        return items.size();
    }

    public ProductViewHolder createProductHolder(ViewGroup viewGroup)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_invoice_detail, viewGroup, false);
        ProductAdapter.ProductViewHolder viewHolder = new ProductAdapter.ProductViewHolder(view);
        return viewHolder;
    }

    /**
     * Called for each shown position; every view is set again on each call because holders are
     * recycled.
     */
    public void bindProductHolder(ProductViewHolder viewHolder, int position)
    {
        getName(viewHolder).setText("" + items.get(position).getProName());
        // File names shorter than 4 characters count as no image and show the placeholder
        // drawable; e.g. "a.png" loads from the cache path, while "" shows the placeholder.
        if (items.get(position).getPic1().length() >= 4)
        {
            Glide.with(this.context).load(this.imageDirectory + items.get(position).getPic1()).placeholder(R.drawable.loadinglogo).into(getImage(viewHolder));
        }
        else
        {
            Glide.with(this.context).load(R.drawable.loadinglogo).into(getImage(viewHolder));
        }
        // Cleared before the loop because later tastes are appended to the text already shown.
        getSelect(viewHolder).setText("");
        String optTaste = "";
        String optTasteCHT = "";
        String price = "";
        try {
            // A null taste list throws here and jumps to the catch, skipping the price steps.
            int optionCount = items.get(position).getProTastes().size();
            if (optionCount >= 1)
            {
                // Builds two comma-joined strings plus the label; e.g. tastes (3, A) and (7, B)
                // give "3,7", "A,B" and the label "A, B".
                for (int i = 0; i < optionCount; i++)
                {
                    if (i != 0)
                        getSelect(viewHolder).setText(getSelect(viewHolder).getText().toString() + ", " + items.get(position).getProTastes().get(i).getTaste_title());
                    else
                        getSelect(viewHolder).setText(items.get(position).getProTastes().get(i).getTaste_title());

                    if (i != 0)
                    {
                        optTaste = optTaste + "," + items.get(position).getProTastes().get(i).getTaste_num();
                        optTasteCHT = optTasteCHT + "," + items.get(position).getProTastes().get(i).getTaste_title();
                    }
                    else
                    {
                        optTaste = "" + items.get(position).getProTastes().get(i).getTaste_num();
                        optTasteCHT = items.get(position).getProTastes().get(i).getTaste_title();
                    }
                }
            }
            // Written back even when there are no tastes, which resets both fields to empty
            // strings.
            items.get(position).setProTaste(optTaste);
            items.get(position).setProTasteCht(optTasteCHT);
            AppLog.debug(getClass().toString(), "viewHolder. taste== " + optTaste);
            AppLog.debug(getClass().toString(), "viewHolder. tasteCHT== " + optTasteCHT);
            getCount(viewHolder).setText(items.get(position).getQty());

            // Free items first show and store "0"; the price computed next then overwrites both,
            // with the free flag passed to calculateTotal.
            if (items.get(position).getFree().equals("1"))
            {
                getPrice(viewHolder).setText("0");
                items.get(position).setFinalPrice("0");
            }

            // The result is formatted by formatNumber, and that one string is both displayed and
            // stored as the final price.
            double tempPrice = PriceCalculator.calculateTotal(items.get(position), member, false, items.get(position).getFree());
            price = PriceCalculator.formatNumber(tempPrice);

            getPrice(viewHolder).setText("" + price);
            items.get(position).setFinalPrice(price);

            AppLog.debug(getClass().toString(), "viewHolder. price== " + price);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);

        }
        // INVISIBLE rather than GONE keeps the marker's space reserved in the layout.
        if (items.get(position).getFree().equals("1"))
            getFree(viewHolder).setVisibility(View.VISIBLE);
        else
            getFree(viewHolder).setVisibility(View.INVISIBLE);

        // Only "Y" counts as printed; any other value blanks the label, which also clears text
        // left over from a recycled row.
        if (items.get(position).getIsPrint().equals("Y"))
            getPrintState(viewHolder).setText("已印");
        else
            getPrintState(viewHolder).setText("");

        // Only the strike-through flag is toggled, so a recycled row loses the strike-through when
        // the item is not deleted.
        if (items.get(position).getIsDelete().equals("Y"))
            getName(viewHolder).setPaintFlags(getName(viewHolder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else
            getName(viewHolder).setPaintFlags(getName(viewHolder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
