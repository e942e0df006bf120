/*
 * Shows a list of stored orders from the machine service and hands the chosen one back to the
 * calling screen. onCreate binds the views and reads the "state" and "title" extras once. onResume
 * then reloads the list each time the activity comes back to the foreground: it fetches type "T"
 * orders with false when state is "get", and type "S" orders with true otherwise, and rebuilds the
 * adapter. returnSelectedOrder turns a row position into details, tastes and a member number and
 * finishes with RESULT_OK. checkCancelPermission either deletes the order at once through
 * reloadOrders or opens the manager password dialog.
 */
package tw.com.alrorel.Main;

import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;

import member.Member2;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;
import tw.com.alrorel.dataItems.ProTaste;

import app.base.PosBaseActivity;
import tw.com.alrorel.Dialog.ManagerPwDialog;

/**
 * Lists stored orders. With the "state" extra equal to "get" it shows the held ("T") orders; otherwise it
 * shows only type "S" orders. Picking one returns it to the caller as the activity result.
 */
public class TempOrderListActivity extends PosBaseActivity {
    public String tag = getClass().getName();
    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public TempOrderdapter adapter;

    public ArrayList<OrderItem> orders;


    /**
     * Read from the intent in initViews and checked by onResume and reloadOrders. Only the exact
     * value "get" selects the "T" list; any other value, including the empty default, selects "S".
     */
    public String state = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_order);
        //保持螢幕開啟
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Runs from onCreate before the first onResume, so state is already known when onResume first
     * loads the list.
     */
    public final void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        orders = new ArrayList<>();
        try {
            // If there is no extras bundle, getExtras() returns null and this line throws. The
            // catch only logs it, so state stays empty (the "S" list is shown) and the toolbar is
            // never set up.
            state = getIntent().getExtras().getString("state", "");
            String title = getIntent().getExtras().getString("title", "訂單");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }

    }

    /**
     * Builds a new adapter over the current orders reference, because each reload replaces that
     * reference with a fresh list from the service.
     */
    public final void setupAdapter() {
        LogUtil.logErrorChunked(tag, "orderItems size== " +orders.size());
        adapter = new TempOrderdapter(orders, this);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //選取物件回傳上一頁
    public void returnSelectedOrder(int position) {
        // The order's sale number keys the detail lookup. Each returned detail has its sale number
        // blanked, and its comma-separated taste codes are resolved to ProTaste objects.
        String map = orders.get(position).getSale_no();
        ArrayList<SaleDetail> buyProducts = AppApplication.getMachineService().getProductsByOrderNo(map);
        for (int i = 0; i < buyProducts.size(); i++) {
            buyProducts.get(i).setSaleNo("");
            String[] aa = buyProducts.get(i).getProTaste().split(",");
            ArrayList<ProTaste> proTastes = new ArrayList<>();
            for (int j = 0; j < aa.length; j++) {
                // Only pieces longer than one character are looked up, so for "T01,,X" only "T01"
                // is queried; empty and one-character pieces are skipped.
                if (aa[j].length() > 1) {
                    ProTaste proTaste = AppApplication.getDeviceService().queryTasteByNumber(aa[j]);
                    ((ArrayList) proTastes).add(proTaste);
                    AppLog.debug(tag, "TempOrderListActivity 這啦== " + aa[j]);
                }
            }
            LogUtil.logErrorChunked(tag, "TempOrderListActivity 這啦 proTastes.size()== " + proTastes.size());
            buyProducts.get(i).setProTastes((ArrayList) proTastes);
        }
        LogUtil.logInfoChunked(tag, "buyProducts size== " +buyProducts.size());
        LogUtil.logInfoChunked(tag, "================================================");
        // Member lookup uses the order's customer number first; the fallback below only runs when
        // that finds nobody.
        ArrayList<Member2> members = AppApplication.getScanService().getMemberByNumber(orders.get(position).getCust_num());
        String cust_num;
        // The order's member number is tried first, then AppApplication.lastMessage. If neither
        // lookup finds a member, the member number is returned empty.
        if (members.size() >= 1) {
            cust_num = members.get(0).getMemberNumber();
            members.get(0).getUserName();
        } else {
            members = AppApplication.getScanService().getMemberByNumber(AppApplication.lastMessage);
            if (members.size() >= 1) {
                cust_num = members.get(0).getMemberNumber();
                members.get(0).getUserName();
            } else {
                cust_num = "";
            }
        }

        LogUtil.logInfoChunked(tag, "getCOL_id== " + orders.get(position).getCOL_id());
        LogUtil.logInfoChunked(tag, "========== setResult ==========");

        // Result extras: "mem_num" holds the resolved member number or "", "buyProducts" the
        // rebuilt details, and "orderItem" the selected order itself.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("mem_num", cust_num);
        bundle.putSerializable("buyProducts", buyProducts);
        bundle.putSerializable("orderItem", orders.get(position));
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * Loads the order's details and stops at the first one whose isPrint is "Y".
     */
    public void checkCancelPermission(int position) {
        String map = orders.get(position).getSale_no();
        ArrayList<SaleDetail> orderProducts = AppApplication.getMachineService().getProductsByOrderNo(map);
        boolean isPrint = false;
        for (int i = 0; i < orderProducts.size(); i++) {
            if (orderProducts.get(i).getIsPrint().equals("Y")) {
                isPrint = true;
                break;
            }
        }
        // Deletion goes straight through only when no detail was printed and merchantKey is not
        // "1". Otherwise a toast appears and the manager password dialog opens with "5", leaving
        // the order in place.
        if (!isPrint && !AppApplication.merchantKey.equals("1")) {
            reloadOrders();
        } else {
            Toast.makeText(this, "已印標籤需輸入密碼刪除", Toast.LENGTH_SHORT).show();
            ManagerPwDialog managerPwDialog = new ManagerPwDialog();
            managerPwDialog.openOptionsDialog(this, "5");
        }
    }

    /**
     * Deletes the order row and its detail rows, then refetches the list the same way onResume
     * does.
     */
    public void reloadOrders() {
        // The row to delete comes from the adapter's selected index rather than a position
        // argument, so the adapter's selection must already point at the intended order.
        int count = AppApplication.getMachineService().deleteOrderBySaleNo(orders.get(adapter.getSelectIndex()).getSale_no());
        int countDetail = AppApplication.getMachineService().deleteProductBySaleNo(orders.get(adapter.getSelectIndex()).getSale_no());
        LogUtil.logInfoChunked(tag, "viewHolder.tvCancel count== " +count + " countDetail== " + countDetail + " state== " + state);
        // Empties the old list object, which the previous adapter still holds, before the freshly
        // fetched list replaces the field.
        orders.clear();
        if (state.equals("get")) {
            orders = AppApplication.getMachineService().getOrdersByState("T", false);
        } else {
            orders = AppApplication.getMachineService().getOrdersByState("S", true);
        }
        setupAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to this screen always shows the orders currently
        // stored.
        if (state.equals("get")) {
            orders.clear();
            orders = AppApplication.getMachineService().getOrdersByState("T", false);
            setupAdapter();
        } else {
            orders.clear();
            orders = AppApplication.getMachineService().getOrdersByState("S", true);
            setupAdapter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow closes the screen; every item, home included, is still passed on to the
        // superclass afterwards.
        switch (id){
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }


        return super.onOptionsItemSelected(item);
    }

}
