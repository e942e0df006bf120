/*
 * Shows a list of OrderItem sales as RecyclerView rows built from the list_sale_list layout, and
 * opens SaleDetailActivity when a row is tapped. onCreateViewHolder inflates a row, and its
 * ViewHolder looks up the row's views once. onBindViewHolder then hands off to bind, which fills
 * those views from the item at that position. The item count, every bind and every click handler
 * all read the shared items list, and activities start through the context given to the
 * constructor.
 */
package app.salelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dansdev.library_autofittextview.AutofitTextView;

import java.util.ArrayList;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;
import tw.com.alrorel.SaleList.SaleDetailActivity;

public class SaleListAdapter extends RecyclerView.Adapter<SaleListAdapter.ViewHolder> {

    /**
     * The constructor and setItems store the given list reference as is, and nothing here copies
     * it.
     */
    public ArrayList<OrderItem> items=null;
    public String TAG="SaleListAdapter";
    public Context context;

    public SaleListAdapter(ArrayList<OrderItem> items,Context context) {
        this.context=context;
        this.items=items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public ViewHolder createViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_sale_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        bind(viewHolder,position);
    }

    public void bind(final ViewHolder viewHolder, final int positionIndex1){
        int positionIndex=positionIndex1;
        // The sale number carries a prefix twice the length of AppApplication.lastResult; show only the rest
        viewHolder.tvEditProduct.setText(""+items.get(positionIndex).getSale_no().substring(2*AppApplication.lastResult.length()));
        viewHolder.tvPrice.setText(""+items.get(positionIndex).getTotal_price());
        viewHolder.tvDate.setText(""+items.get(positionIndex).getPay_date());
        viewHolder.tvInvoice.setText(""+items.get(positionIndex).getInv_num());
        String strObsolete="";
        // States "D" and "R" both give "是", and any other state gives "否".
        if (items.get(positionIndex).getState().equals("D")){
            strObsolete="是";
        }else if(items.get(positionIndex).getState().equals("R")){
            strObsolete="是";
        }else{
            strObsolete="否";
        }
        viewHolder.tvObsolete.setText(strObsolete);

        // The colour is chosen from the displayed text rather than from the state, so text and
        // colour cannot disagree.
        if (strObsolete.equals("是")){
            viewHolder.tvObsolete.setTextColor(Color.RED);
        }else{
            viewHolder.tvObsolete.setTextColor(Color.BLACK);
        }

        // The tag holds the row position as a decimal string.
        viewHolder.mainLinear.setTag(""+positionIndex);

        // "1" shows 外帶, "2" shows 外送, and any other value, including an empty one, shows 自取.
        if (items.get(positionIndex).getSale_type().equals("1")){
            viewHolder.tvSaleType.setText("外帶");
        }else if(items.get(positionIndex).getSale_type().equals("2")){
            viewHolder.tvSaleType.setText("外送");
        }else{
            viewHolder.tvSaleType.setText("自取");
        }


        // A new listener is set on every bind because row views are recycled. It captures the
        // bind-time positionIndex and reads items only when clicked.
        viewHolder.mainLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.debug(TAG, "viewHolder.mainLinear.setOnClickListener position== "+positionIndex+"  getSale_no== "+items.get(positionIndex).getSale_no()+"  getInv_num== "+items.get(positionIndex).getInv_num());
                Intent intent=new Intent(context, SaleDetailActivity.class);
                // OrderItem must be Parcelable or Serializable for this extra to compile and
                // cross to SaleDetailActivity.
                intent.putExtra("orderItem",items.get(positionIndex));
                // The index the item had in items when this row was bound.
                intent.putExtra("position",positionIndex);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Only swaps the reference; getItemCount and later binds use the new list.
     */
    public void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views so that bind can fill them without calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public AutofitTextView tvEditProduct;
        public AutofitTextView tvPrice;
        public AutofitTextView tvDate;
        public AutofitTextView tvInvoice;
        public AutofitTextView tvObsolete;
        public AutofitTextView tvSaleType;
        public LinearLayout mainLinear;

        public ViewHolder(View view) {
            super(view);
            tvEditProduct = (AutofitTextView) view.findViewById(R.id.tvEditProduct);
            tvPrice = (AutofitTextView) view.findViewById(R.id.tvPrice);
            mainLinear = (LinearLayout) view.findViewById(R.id.mainLinear);
            tvObsolete = (AutofitTextView) view.findViewById(R.id.tvObsolete);
            tvDate = (AutofitTextView) view.findViewById(R.id.tvDate);
            tvInvoice=(AutofitTextView)view.findViewById(R.id.tvInvoice);
            tvSaleType=(AutofitTextView)view.findViewById(R.id.tvSaleType);
        }
    }

}
