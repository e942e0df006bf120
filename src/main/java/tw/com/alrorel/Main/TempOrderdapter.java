/*
 * Shows held orders in a RecyclerView, one row per OrderItem, with the order number, edit time,
 * total quantity and a comma-joined list of product names. Product lines are fetched from the
 * machine service on every bind and summed there. Row taps and confirmed cancels are forwarded by
 * position to the hosting TempOrderListActivity, so the adapter must be created with that activity
 * as its context.
 */
package tw.com.alrorel.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import tw.com.alrorel.R;

public class TempOrderdapter extends RecyclerView.Adapter<TempOrderdapter.ViewHolder> {
    public ArrayList<OrderItem> datas = null;
    private Context c;
    /**
     * Last position whose cancel button was tapped or that was set through setClickIndex; read
     * back with getSelectIndex.
     */
    private int index = 0;
    private String TAG = "TempOrderdapter";

    /************
     * ViewHolder
     ****************/
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate, tvProduct, tvCancel;
        private LinearLayout linearClick;

        private ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvProduct = (TextView) itemView.findViewById(R.id.tvProduct);
            tvCancel = (TextView) itemView.findViewById(R.id.tvCancel);
            linearClick = (LinearLayout) itemView.findViewById(R.id.linearClick);
        }
    }

    public TempOrderdapter(ArrayList<OrderItem> datas, Context context) {
        c = context;
        this.datas = datas;

    }

    @Override
    public TempOrderdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_temp_order,parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Listeners are recreated on each bind and capture the position passed to that bind.
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = position;
                Log.d(getClass().toString(), "viewHolder.tvCancel OnClic== " + position);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        c);
                alertDialogBuilder.setTitle("刪除此單?");
                alertDialogBuilder.setMessage(datas.get(position).getSale_no());
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
                // Only this button goes on to the activity's permission check. The other button
                // just closes the dialog, and setCancelable(false) means a tap outside or the back
                // key cannot close it.
                alertDialogBuilder.setPositiveButton("確定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        ((TempOrderListActivity) c).checkCancelPermission(position);
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // Casting the context throws ClassCastException if the adapter was built with any other
        // kind of context, and the cancel confirmation casts the same way.
        viewHolder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TempOrderListActivity) c).returnSelectedOrder(position);
            }
        });

        String productName = "";
        int amount = 0;
        String oid = datas.get(position).getSale_no();
        // Queried on every bind, so scrolling repeats the lookup for each row shown.
        ArrayList<SaleDetail> orderProductItems = AppApplication.getMachineService().getProductsByOrderNo(oid) ;
        // Example: lines Tea with qty "2" and Cake with qty "3" give "Tea, Cake" and a quantity of
        // 5. An order with no lines shows empty product text and 0.
        for(int i=0; i < orderProductItems.size(); i++) {
            if (i >= 1) {
                productName = productName + ", " + orderProductItems.get(i).getProName();
            } else {
                productName = orderProductItems.get(i).getProName();
            }
           // Quantity is stored as text; a value that is not a whole number throws
           // NumberFormatException and stops the bind.
           int qty = Integer.parseInt(orderProductItems.get(i).getQty()) ;
            amount = amount + qty;
        }

        viewHolder.tvProduct.setText(productName);
        viewHolder.tvDate.setText(datas.get(position).getSale_no() + "  時間: " + datas.get(position).getEditdate() + "  數量: " + amount);
    }

    public int getSelectIndex() {
        return this.index;
    }

    public void setClickIndex(int position){
        index = position;
    }

    @Override
    public int getItemCount() {
        // Reads the same list object passed to the constructor, so changes made to it elsewhere
        // show up once the adapter is notified.
        return datas.size();
    }


}
