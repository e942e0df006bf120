/*
 * Lists the products of one order in a RecyclerView and, while binding each row, works out the
 * row's taste strings and final price and writes them back into that row's item. The constructor
 * takes the product list, a Context used for the cache path and image loading, and a member
 * number. setMember turns that number into a Member from the local member table, or null, and
 * PriceSet uses it to price each row. The list is shared with the caller, so values written during
 * binding can be read back through getDatas.
 */
package tw.com.alrorel.Invoice;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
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

import tw.com.alrorel.App;
import tw.com.alrorel.Calculate.PriceSet;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.Member.Member;
import tw.com.alrorel.R;

public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; binding mutates its items and getItemCount reads its
     * size, so it must not be null once the adapter is attached.
     */
    public ArrayList<OrderProductItem> datas = null;
    private int index = 0;
    private String TAG = "InvoiceDetailAdapter";
    private String path;
    private Context c;

    private String mem_num;

    private Member member;

    public InvoiceDetailAdapter(ArrayList<OrderProductItem> datas, Context c, String mem_num) {
        this.c = c;
        this.datas = datas;
        this.mem_num = mem_num;

        // Product pictures are read from files in the app cache; for example a pic1 of "a.jpg"
        // loads cacheDir/json_data/product/a.jpg.
        this.path = c.getCacheDir() + File.separator + "json_data" + File.separator + "product" + File.separator;

        setMember();
    }

    /**
     * Re-runs the member lookup but does not redraw any rows, so new prices appear only when rows
     * are bound again.
     */
    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
        setMember();
    }

    /**
     * An empty number gives a null member; otherwise the first match wins, and no match also gives
     * null. mem_num must not be null, because isEmpty is called on it.
     */
    private void setMember() {
        if (mem_num.isEmpty() || mem_num.length() <= 0) {
            member = null;
        } else {
            ArrayList<Member> members = App.getmemberSQLiteOpenHelperBase().findByMem_num(mem_num);
            if (members.size() >= 1) {
                member = members.get(0);
            } else {
                member = null;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_invoice_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.tvName.setText("" + datas.get(position).getPro_name());

        // A pic1 shorter than four characters, such as an empty string, counts as no picture and
        // shows the placeholder logo.
        if (datas.get(position).getPic1().length() >= 4) {
            Glide.with(c)
                    .load(path + datas.get(position).getPic1())
                    .placeholder(R.drawable.loadinglogo)
                    .into(viewHolder.imgProduct);
        } else {
            Glide.with(c)
                    .load(R.drawable.loadinglogo)
                    .into(viewHolder.imgProduct);
        }

        // Rows are recycled, so these texts are cleared first; if the try block fails partway, the
        // row shows blanks instead of an older item's values.
        viewHolder.tvSelect.setText("");
        viewHolder.tvCount.setText("");
        viewHolder.tvPrice.setText("");
        String taste = "";
        String tasteCHT = "";

        int count = 0;
        try {
            count = datas.get(position).getProTastes().size();

            // One pass builds three strings. The visible selection joins titles with ", ", while
            // taste joins numbers and tasteCHT joins titles with a bare comma. For tastes t1
            // (number 3) and t2 (number 7) this gives "t1, t2", "3,7" and "t1,t2". With no tastes,
            // both stored strings stay empty.
            if (count >= 1) {
                for (int i = 0; i < count; i++) {

                    if (i != 0) {
                        viewHolder.tvSelect.setText(viewHolder.tvSelect.getText().toString() + ", " + datas.get(position).getProTastes().get(i).getTaste_title());
                    } else {
                        viewHolder.tvSelect.setText(datas.get(position).getProTastes().get(i).getTaste_title());
                    }

                    if (i != 0) {
                        taste = taste + "," + datas.get(position).getProTastes().get(i).getTaste_num();
                        tasteCHT = tasteCHT + "," + datas.get(position).getProTastes().get(i).getTaste_title();
                    } else {
                        taste = taste + datas.get(position).getProTastes().get(i).getTaste_num();
                        tasteCHT = datas.get(position).getProTastes().get(i).getTaste_title();
                    }
                }
            }

            // Written back into the item on every bind, so the item's taste fields always match
            // what the row shows.
            datas.get(position).setPro_taste(taste);
            datas.get(position).setPro_tasteCHT(tasteCHT);
            Log.d(getClass().toString(), "viewHolder. taste== " + taste);
            Log.d(getClass().toString(), "viewHolder. tasteCHT== " + tasteCHT);

            viewHolder.tvCount.setText(datas.get(position).getQty());
            // The free flag is also passed to PriceSet.getPrice below, and its result replaces
            // both this text and finalPrice.
            if (datas.get(position).getFree().equals("1")) {
                viewHolder.tvPrice.setText("0");
                datas.get(position).setFinalPrice("0");
            }

            // Prices the row with the member chosen by setMember, which may be null, and the
            // item's free flag, then formats the result; the same formatted string is shown and
            // stored as finalPrice.
            String price = PriceSet.getDecimalFormat(PriceSet.getPrice(datas.get(position), member, false, datas.get(position).getFree()));
            viewHolder.tvPrice.setText("" + price);
            datas.get(position).setFinalPrice(price);

            Log.d(getClass().toString(), "viewHolder. price== " + price);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (datas.get(position).getFree().equals("1")) {
            viewHolder.tvFree.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvFree.setVisibility(View.INVISIBLE);
        }
        // An isPrint of "Y" shows the printed marker; any other value clears it, which also resets
        // a recycled row.
        if (datas.get(position).getIsPrint().equals("Y")) {
            viewHolder.tvPrinteState.setText("已印");
        } else {
            viewHolder.tvPrinteState.setText("");
        }

        if (datas.get(position).getIsDelete().equals("Y")) {
            // Only the strike-through flag is toggled; the other paint flags are kept.
            viewHolder.tvName.getPaint().setFlags(viewHolder.tvName.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The paint belongs to a recycled view, so the flag must be cleared here or a previous
            // row's strike-through would remain.
            viewHolder.tvName.getPaint().setFlags(viewHolder.tvName.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    public ArrayList<OrderProductItem> getDatas() {
        return datas;
    }

    //点击的位置
    public int getSelectIndex() {
        return index;
    }

    public void setDatas(ArrayList<OrderProductItem> datas) {
        this.datas = datas;
    }

    public void setClickIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up a row's views once per inflated row, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AutofitTextView tvName, tvCount, tvSelect, tvPrice;
        private GlideImageView imgProduct;
        private AutofitTextView tvFree;
        private TextView tvPrinteState;

        private ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvSelect = itemView.findViewById(R.id.tvSelect);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            tvFree = itemView.findViewById(R.id.tvFree);
            tvPrinteState = itemView.findViewById(R.id.tvPrinteState);
        }
    }


}
