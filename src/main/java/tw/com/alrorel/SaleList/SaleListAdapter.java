/*
 * Shows a list of sale orders in a RecyclerView, one row per OrderItem in the held list.
 * onCreateViewHolder inflates a row layout, ViewHolder caches its text views, and onBindViewHolder
 * fills them from the item at that position. Tapping a row opens InvoiceDetailActivity with that
 * order. The list reference is shared with the caller, so whoever changes it must also notify the
 * adapter.
 */
package tw.com.alrorel.SaleList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dansdev.library_autofittextview.AutofitTextView;

import java.util.ArrayList;

import tw.com.alrorel.App;
import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.Invoice.InvoiceDetailActivity;
import tw.com.alrorel.R;

// 這個是要用來顯示銷售列表
public class SaleListAdapter extends RecyclerView.Adapter<SaleListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; must be non-null before the RecyclerView asks for a count.
     */
    public ArrayList<OrderItem> datas = null;
    private int index = 0;
    private String TAG = "SaleListAdapter";

    public SaleListAdapter(ArrayList<OrderItem> datas,Context context){
        this.context = context;
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AutofitTextView tvOrder,tvPrice,tvObsolete,tvDate,tvInvoice,tvSaleType;
        private LinearLayout mainLinear;

        private ViewHolder(View view) {
            super(view);
            tvOrder = (AutofitTextView) view.findViewById(R.id.tvEditProduct);
            tvPrice = (AutofitTextView) view.findViewById(R.id.tvPrice);
            mainLinear = (LinearLayout) view.findViewById(R.id.mainLinear);
            tvObsolete = (AutofitTextView) view.findViewById(R.id.tvObsolete);
            tvDate = (AutofitTextView) view.findViewById(R.id.tvDate);
            tvInvoice = (AutofitTextView) view.findViewById(R.id.tvInvoice);
            tvSaleType = (AutofitTextView) view.findViewById(R.id.tvSaleType);

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sale_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Drops the first machine_num.length()*2 characters of the sale number, e.g. machine_num
        // "01" skips 4 chars, so "0101000123" shows as "000123"; a sale number shorter than that
        // throws.
        viewHolder.tvOrder.setText(""+datas.get(position).getSale_no().substring(App.machine_num.length()*2));
        viewHolder.tvPrice.setText(""+datas.get(position).getTotal_price());
        viewHolder.tvDate.setText(""+datas.get(position).getPay_date());
        viewHolder.tvInvoice.setText(""+datas.get(position).getInv_num());
        String returnInv = "";
        // State "D" marks the order as voided, shown as 是 (yes), anything else as 否 (no).
        if(datas.get(position).getState().equals("D")){
            returnInv = "是";
        }else{
            returnInv = "否";
        }
        viewHolder.tvObsolete.setText(""+returnInv);
        // Colour is set in both branches because recycled rows keep the previous row's colour
        // otherwise.
        if(returnInv.equals("是")){
            viewHolder.tvObsolete.setTextColor(Color.RED);
        }else{
            viewHolder.tvObsolete.setTextColor(Color.BLACK);
        }

        viewHolder.mainLinear.setTag(""+position);


        // Sale type "1" is takeout, "2" is delivery, and every other value falls through to
        // pickup.
        if(datas.get(position).getSale_type().equals("1")){
            viewHolder.tvSaleType.setText("外帶");
        }else if(datas.get(position).getSale_type().equals("2")){
            viewHolder.tvSaleType.setText("外送");
        }else{
            viewHolder.tvSaleType.setText("自取");
        }

        // The listener captures the position passed at bind time; rebinding a recycled row
        // replaces it.
        viewHolder.mainLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"viewHolder.mainLinear.setOnClickListener position== "+position+"  getSale_no== "+datas.get(position).getSale_no()+"  getInv_num== "+datas.get(position).getInv_num());
                Intent intent = new Intent(context,InvoiceDetailActivity.class);
                // This putExtra overload only compiles if OrderItem is Serializable or Parcelable,
                // so the activity receives a copy of the order.
                intent.putExtra("orderItem",datas.get(position));
                context.startActivity(intent);
            }
        });


    }

    // 重設所有資料
    public void setDatas(ArrayList<OrderItem> datas){
        // No notify call here, so the caller must call notifyDataSetChanged after swapping lists.
        this.datas = datas;
    }


    // 設定點選的位置
    public void setClickIndex(int index){
        this.index = index;
    }

    @Override
    public int getItemCount() {
        return  datas.size();
    }

}
