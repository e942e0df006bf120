package tw.com.alrorel.SaleList;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.base.PosBaseActivity;
import app.salelist.OrderNumberDialog;
import app.salelist.SaleListAdapter;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.OrderItem;

/**
 * 銷售查詢: today's local sales (state S, D or R), newest first. The number field opens
 * OrderNumberDialog, whose text searches sale and invoice numbers; an empty text shows today
 * again. A row opens SaleDetailActivity with its position in orderItemList, which that screen
 * marks "D" after a void.
 */
public class SaleListActivity extends PosBaseActivity {

    public static ArrayList<OrderItem> orderItemList = new ArrayList<>();
    public SaleListAdapter saleListAdapter;
    public OrderNumberDialog searchHelper = new OrderNumberDialog();
    public TextView edName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_list);

        ((TextView) findViewById(R.id.tvTitle)).setText("銷售查詢");
        ((ImageView) findViewById(R.id.imgStore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edName = findViewById(R.id.edName);
        edName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHelper.showDialog(edName.getText().toString(), SaleListActivity.this);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.mRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        saleListAdapter = new SaleListAdapter(orderItemList, this);
        recyclerView.setAdapter(saleListAdapter);
        setSearchText("");
    }

    public void setSearchText(String order) {
        edName.setText(order);
        if (order.length() <= 0) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(new Date());
            orderItemList = AppApplication.getMachineService().getOrdersByEditDate(today);
        } else {
            orderItemList = AppApplication.getMachineService().searchOrders(order, order);
        }
        saleListAdapter.setItems(orderItemList);
        saleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A void in SaleDetailActivity changes the row's state in orderItemList.
        saleListAdapter.notifyDataSetChanged();
    }
}
