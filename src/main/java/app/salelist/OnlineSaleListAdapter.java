/*
 * List adapter for online orders, built on HelperRecyclerViewAdapter with the
 * list_sale_online_list row layout. For each row it reads the order at that position and writes
 * several fields into the row by view id: order number, invoice number, total, build time,
 * invoice-cancel flag, status label and a sale-type label derived from freight.
 */
package app.salelist;

import android.content.Context;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import app.model.OnlineOrder;

import tw.com.alrorel.R;

public class OnlineSaleListAdapter extends HelperRecyclerViewAdapter<OnlineOrder.Data> {
    public OnlineSaleListAdapter(Context context) {
        super(context, R.layout.list_sale_online_list);
    }

    @Override
    public void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, OnlineOrder.Data item) {
        OnlineOrder.Data bean = item;

        // Fetches the bean again by position through getData instead of using the item passed in.
        bindOnlineSaleFields(viewHolder, position);
    }

    public void bindOnlineSaleFields(HelperRecyclerViewHolder viewHolder, int position)
    {
        OnlineOrder.Data bean = getData(position);

        viewHolder.setText(R.id.tvEditProduct, ""+bean.getOrderNo());
        viewHolder.setText(R.id.tvInvoice, "" + bean.getInvNum());
        viewHolder.setText(R.id.tvPrice, "" + bean.getTotalPrice());
        viewHolder.setText(R.id.tvDate, "" + bean.getBuildtime());
        // A null cancel flag shows the same "否" as any value other than "1".
        if (bean.getInvCancel() != null)
        {
            viewHolder.setText(R.id.tvObsolete, bean.getInvCancel().equals("1") ? "是" : "否");
        }
        else
        {
            viewHolder.setText(R.id.tvObsolete, "否");
        }
        // Only "0", "1" and "2" set a status label; any other value clears tvStatus.
        if(bean.getStatus().equals("0")) {
            viewHolder.setText(R.id.tvStatus,"待處理");
        }
        else if (bean.getStatus().equals("1"))
        {
            viewHolder.setText(R.id.tvStatus,"已完成");
        }
        else if (bean.getStatus().equals("2"))
        {
            viewHolder.setText(R.id.tvStatus,"已取消");
        }
        else
        {
            viewHolder.setText(R.id.tvStatus,"");
        }

        // Freight "1" and "3" get their own labels; every other value, including unknown codes,
        // falls back to "自取".
        if (bean.getFreight().equals("1")) {
            viewHolder.setText(R.id.tvSaleType, "外送");
        }else if(bean.getFreight().equals("3")){
            viewHolder.setText(R.id.tvSaleType, "自助");
        } else {
            viewHolder.setText(R.id.tvSaleType,"自取");
        }
    }


}
