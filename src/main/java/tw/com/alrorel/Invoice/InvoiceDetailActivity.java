/*
 * Shows one finished order passed in through the intent, with its product lines loaded from the
 * order database and each line's taste codes turned into ProTaste records, in a two-column grid.
 * From this screen the user can reprint invoice and detail slips on network printers, reprint
 * labels over USB, void the order, or copy it into a new open order that reopens in
 * PosMainNewActivity. Voiding an uploaded order goes through UploadCancelTask, which sends a
 * one-row CSV to the server and marks the local records only if the server accepts it. An order
 * that was not uploaded is marked locally right away. The orderItem and orderProductItems fields
 * are shared by every path, and updateView redraws the header from orderItem on resume and after
 * each void.
 */
package tw.com.alrorel.Invoice;

import MiroRio.GetDeviceNumber;
import MiroRio.IanLog;
import MiroRio.ShowDialog;
import MiroRio.WorkToNumber;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dansdev.library_autofittextview.AutofitTextView;
import com.example.tscdll.TSCUSBActivity;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import tw.com.alrorel.AllDao;
import tw.com.alrorel.App;
import tw.com.alrorel.BaseActivity;
import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.DataItems.PrintIpData;
import tw.com.alrorel.DataItems.ProTaste;
import tw.com.alrorel.Dialog.ManagerPwDialog;
import tw.com.alrorel.Login.DownloadFile;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.PrintDataSetup;
import tw.com.alrorel.Print.PrintDetailAsyncTask;
import tw.com.alrorel.Print.PrintInvoiceAsyncTask;
import tw.com.alrorel.R;

public class InvoiceDetailActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    /**
     * The order on display, read from the Serializable extra "orderItem"; writeCancelOrder changes
     * its fields in place and createNewOrder copies from it.
     */
    private OrderItem orderItem;
    /**
     * Product lines for orderItem's sale number, each given its ProTaste list in findViews. The
     * grid adapter shows this list, and createNewOrder rewrites every entry before inserting it
     * again.
     */
    private ArrayList<OrderProductItem> orderProductItems;

    private InvoiceDetailAdapter invoiceDetailAdapter;

    @BindView(R.id.imgStore)
    ImageView imgStore;
    private Button btnRePrint;
    @BindView(R.id.btnRePrintLabel)
    Button btnRePrintLabel;
    @BindView(R.id.tvTable)
    AutofitTextView tvTable;
    @BindView(R.id.tvInvoice)
    AutofitTextView tvInvoice;
    @BindView(R.id.tvPrice)
    AutofitTextView tvPrice;
    @BindView(R.id.tvDate)
    AutofitTextView tvDate;
    @BindView(R.id.tvEditProduct)
    AutofitTextView tvEditProduct;
    @BindView(R.id.tvObsolete)
    AutofitTextView tvObsolete;
    @BindView(R.id.btnUp)
    Button btnUp;
    @BindView(R.id.btnDown)
    Button btnDown;

    /**
     * First visible grid position, taken at the last up or down press and used only as the base
     * for the scroll target.
     */
    private int nowPosition = 0;

    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Kept in a field so that onPause can cancel a void upload that is still running.
     */
    private UploadCancelTask uploadCancelTask;

    public static String[] sale_type = {"外帶", "外送", "內用"};

    @BindView(R.id.btnRePay)
    Button btnRePay;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before findViews, which reads @BindView fields such as mRecycleView
        // and imgStore; if they were not bound they would still be null.
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        try {
            // Print settings are read from connect.json in the cache directory. Any exception is
            // only logged, so the rest of the setup still runs.
            String apiPath = getCacheDir() + File.separator + "json_data" + File.separator + "connect.json";
            DownloadFile.getPrintData(apiPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The order arrives as a Serializable extra; if reading it throws, the activity is
            // asked to finish.
            orderItem = (OrderItem) getIntent().getExtras().getSerializable("orderItem");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        orderProductItems = App.getOrderSQLiteOpenHelperBase().getProductDetail(orderItem.getSale_no());

        for (int i = 0; i < orderProductItems.size(); i++) {
            // pro_taste holds comma-separated taste codes. Only pieces longer than one character
            // are looked up: "A01,,B2" splits into "A01", "" and "B2", so two ProTaste records are
            // fetched and the empty piece is skipped. An empty pro_taste gives an empty list.
            String[] aa = orderProductItems.get(i).getPro_taste().split(",");
            ArrayList<ProTaste> proTastes = new ArrayList<>();
            for (int j = 0; j < aa.length; j++) {
                if (aa[j].length() > 1) {
                    ProTaste proTaste = App.getPosSQLiteOpenHelperBase().getTastes(aa[j]);
                    proTastes.add(proTaste);
                    Log.d(TAG, "QQ 這啦== " + aa[j]);
                }
            }
            Log.d(TAG, "QQ 這啦 proTastes.size()== " + proTastes.size());
            orderProductItems.get(i).setProTastes(proTastes);
            Log.d(TAG, "getSale_no== " + orderProductItems.get(i).getSale_no() + "  getPro_name== " + orderProductItems.get(i).getPro_name() + "  " + orderProductItems.get(i).getCOL_id());
        }


        Log.d(TAG, "getTable_name== " + orderItem.getTable_name() + " orderProductItems.size()== " + orderProductItems.size());

        // Two columns, so each grid row holds two product lines.
        GridLayoutManager layoutManage = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(layoutManage);

        invoiceDetailAdapter = new InvoiceDetailAdapter(orderProductItems, this, "");
        mRecycleView.setAdapter(invoiceDetailAdapter);

        imgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btnRePrint = findViewById(R.id.btnRePrint);
        btnRePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When App.pwd_control is "1", nothing prints here; a manager password dialog
                // opens with request code "13", and ManagerPwDialog handles what happens next.
                if (App.pwd_control.equals("1")) {
                    Toast.makeText(InvoiceDetailActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                    ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                    managerPwDialog.openOptionsDialog(InvoiceDetailActivity.this, "13");
                } else {
                    rePrint();
                }
            }
        });

        btnRePrintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same password gate as the reprint button, but ManagerPwDialog gets request code
                // "9".
                if (App.pwd_control.equals("1")) {
                    Toast.makeText(InvoiceDetailActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                    ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                    managerPwDialog.openOptionsDialog(InvoiceDetailActivity.this, "9");
                } else {
                    setBtnRePrintLabel();
                }
            }
        });

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GridLayoutManager extends LinearLayoutManager, so the cast holds. Down scrolls
                // to the first visible position plus 4, which is two rows of two: if position 10
                // is first visible, position 14 is brought into view.
                nowPosition = ((LinearLayoutManager) (mRecycleView.getLayoutManager())).findFirstVisibleItemPosition();
                mRecycleView.getLayoutManager().scrollToPosition(nowPosition + 4);
            }
        });

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up scrolls back 3 from the first visible position: if position 10 is first
                // visible, position 7 is brought into view.
                nowPosition = ((LinearLayoutManager) (mRecycleView.getLayoutManager())).findFirstVisibleItemPosition();
                mRecycleView.getLayoutManager().scrollToPosition(nowPosition - 3);
            }
        });
    }

    /**
     * Reprints labels over USB. A new TSCUSBActivity is made on each call, and
     * PrintDataSetup.setData gets the lines, the order and the mUsbManager and device fields
     * inherited from BaseActivity.
     */
    public void setBtnRePrintLabel() {
        TscUSB = new TSCUSBActivity();
        PrintDataSetup printDataSetup = new PrintDataSetup();
        printDataSetup.setData(orderProductItems, orderItem, InvoiceDetailActivity.this, true, mUsbManager, device, TscUSB, true);

    }

    /**
     * Reprints through network printers. Every printer in print group 6 whose connect item is "7"
     * gets its own PrintInvoiceAsyncTask. Then, only when the order has no invoice identifier,
     * every printer in group 0 whose connect item is "1" gets a PrintDetailAsyncTask.
     */
    public void rePrint() {
        ArrayList<PrintIpData> printIpData1 = App.printListData.get(6).getPrintIpData();
        for (int i = 0; i < printIpData1.size(); i++) {
            if (printIpData1.get(i).getConect_item().equals("7")) {
                boolean printInvoice = true;
                // The invoice is left out only when all three conditions hold. With inv_cancel
                // "N", a non-empty inv_num and inv_print "1", printInvoice becomes false. If
                // inv_cancel is "Y" or inv_num is empty, the invoice is printed again.
                if (!orderItem.getInv_cancel().equals("Y") && orderItem.getInv_num().length() >= 1 && orderItem.getInv_print().equals("1")) {
                    printInvoice = false;
                }

                ArrayList<OrderItem> orderItems = new ArrayList<>();
                // Print count is set to 1 on the shared orderItem itself, so the value stays on
                // the field after the print.
                orderItem.setPrint_count(1);
                orderItems.add(orderItem);
                PrintInvoiceAsyncTask printAsyncTask = new PrintInvoiceAsyncTask(printIpData1.get(i).getIP(), printIpData1.get(i).getPORT(), this, printInvoice, App.settings.getBoolean("printDetail", true), orderProductItems, orderItems);
                // executeOnExecutor runs the tasks in parallel on the thread pool, so several
                // printers print at once instead of one after another on AsyncTask's serial
                // executor.
                printAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // Detail slips go out only when getInv_Identifier is empty.
        if (orderItem.getInv_Identifier().length() <= 0) {
            ArrayList<PrintIpData> printIpData2 = App.printListData.get(0).getPrintIpData();
            Log.d(TAG, "明細 printIpData1.size()== " + printIpData1.size());
            for (int i = 0; i < printIpData2.size(); i++) {
                if (printIpData2.get(i).getConect_item().equals("1")) {
                    ArrayList<OrderItem> orderItemsnew = new ArrayList<>();
                    orderItemsnew.add(orderItem);
                    Log.d(TAG, "明細 printIpData1.get(i).getConect_item().equals== 1");

                    // Each detail task gets its own one-element order list, and the printer's
                    // isInvoice flag is passed through.
                    PrintDetailAsyncTask printDetailAsyncTask = new PrintDetailAsyncTask(printIpData2.get(i).getIP(), printIpData2.get(i).getPORT(), this, false, true, orderProductItems, orderItemsnew, printIpData2.get(i).isInvoice());
                    printDetailAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

        }
    }

    private void updateView() {
        // Drops the first 2 × machine_num.length characters of the sale number. With a
        // two-character machine_num and sale_no "XXXX1234", the text shown is "1234".
        tvEditProduct.setText(String.format("%s", orderItem.getSale_no().substring(App.machine_num.length() * 2)));
        tvPrice.setText(String.format("%s", orderItem.getTotal_price()));
        tvDate.setText(String.format("%s", orderItem.getPay_date()));
        tvInvoice.setText(String.format("%s", orderItem.getInv_num()));

        String returnInv;
        // State "D" marks a voided order. It sets both the obsolete text and its red colour; any
        // other state shows black.
        if (orderItem.getState().equals("D")) {
            returnInv = "是";
        } else {
            returnInv = "否";
        }
        tvObsolete.setText(String.format("%s", returnInv));

        if (orderItem.getState().equals("D")) {
            tvObsolete.setTextColor(Color.RED);
        } else {
            tvObsolete.setTextColor(Color.BLACK);
        }
    }

    /**
     * Asks the user whether to void the order. An order already in state "D" only gets a toast.
     * The dialog offers confirm, cancel, and a third button that reopens the order as a new one
     * without voiding it. showCreate reaches UploadCancelTask only on the path for uploaded
     * orders.
     */
    public void linearClick(boolean showCreate) {
        if (orderItem.getState().equals("D")) {
            Toast.makeText(this, "已作廢", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否作廢");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // An uploaded order (is_upload "Y") is voided on the server first, so this path
                // needs a network connection.
                if (orderItem.getIs_upload().equals("Y")) {
                    if (noNetwork) {
                        Toast.makeText(InvoiceDetailActivity.this, "此筆已上傳需要連網路才可作廢", Toast.LENGTH_SHORT).show();
                    } else {
                        uploadCancelTask = new UploadCancelTask(showCreate);
                        uploadCancelTask.execute();
                    }
                } else {
                    // While AllDao.isUploading is set, the local void is not written. A progress
                    // dialog is shown and the inherited handler runs runnableInvoiceCount after
                    // 100 ms, so the user has to confirm the void again later.
                    if (AllDao.isUploading) {
                        Toast.makeText(InvoiceDetailActivity.this, "訂單正在上傳，請等待讀取完成", Toast.LENGTH_SHORT).show();
                        ShowDialog.showDialog(InvoiceDetailActivity.this);
                        handler.postDelayed(runnableInvoiceCount, 100);
                        return;
                    }
                    long msTime = System.currentTimeMillis();
                    Date curDateTime = new Date(msTime);
                    // Uses the same "yyyy-MM-dd HH:mm:ss" format as the upload CSV and
                    // createNewOrder, so all stored timestamps match.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    String curDate2 = sdf2.format(curDateTime);

                    writeCancelOrder(curDate2);
                    updateView();
                }

            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // This button skips the void entirely and only copies the order into a new one.
        builder.setNegativeButton("不作廢重開", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                createNewOrder();
            }
        });
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * One-button message dialog; UploadCancelTask uses it to report a failed void, or a successful
     * void when no new order follows.
     */
    private void showAlertDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Voids an uploaded order on the server from a background thread, with a progress dialog shown
     * from onPreExecute until the result or a cancel. createNewOrder decides whether a successful
     * void goes on to reopen the order or only shows a message.
     */
    public class UploadCancelTask extends AsyncTask<Void, Void, String> {

        boolean createNewOrder;

        public UploadCancelTask(boolean createNewOrder) {
            this.createNewOrder = createNewOrder;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Log.d(getClass().toString(), "getSale_no == " + orderItem.getSale_no());
                //作廢時間
                long msTime = System.currentTimeMillis();
                Date curDateTime = new Date(msTime);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String curDate2 = sdf2.format(curDateTime);

                final String baseDir = getCacheDir().toString();
                String fileName = "UploadCancel.csv";
                final String filePath = baseDir + File.separator + fileName;
                File f = new File(filePath);
                // The CSV is rebuilt on each run, so the upload holds only the header row and one
                // data row for this order.
                if (f.exists() && !f.isDirectory()) f.delete();
                Writer fstream;
                // StandardCharsets needs API 19, so older devices pass the charset by name; both
                // paths write UTF-8.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    fstream = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
                } else {
                    fstream = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
                }

                CSVWriter writer = new CSVWriter(fstream);

                String[] data = {"sale_no", "cancel_time"};
                writer.writeNext(data);
                String orderNO = "" + orderItem.getSale_no();
                String[] data1 = {orderNO, curDate2};
                writer.writeNext(data1, true);
                Log.d(getClass().toString(), "data1 == " + data1[0] + "    " + data1[1]);
                writer.close();

                // The server replies with a JSON string built from the stored user token and user
                // id. A missing key makes getString throw, which ends in the catch block with a
                // failure message.
                String success = AllDao.uploadCancelData(App.settings.getString("user_token", ""), App.settings.getString("user_id", ""), filePath);

                JSONObject jObj;
                jObj = new JSONObject(success);
                String msg = jObj.getString("msg");
                String success_count = (jObj.getString("success_count"));
                String response = jObj.getString("response");
                // A count of "0" is turned into an empty string so the check below fails. Both
                // {"response":"success","success_count":"0"} and a "fail" response return a
                // failure text.
                if (success_count.equals("0")) {
                    success_count = "";
                }
                Log.d(getClass().toString(), "UploadCancelTask msg== " + msg + " response== " + response + " success_count== " + success_count);
                if (response.equals("success") && success_count.length() >= 1) {
                    // Local records are marked voided only after the server accepts the void, and
                    // this still runs on the background thread.
                    writeCancelOrder(curDate2);
                    return "作廢成功";
                } else {
                    String msg1 = "";
                    String errMsg = "";
                    if (!jObj.isNull("msg")) {
                        msg1 = jObj.getString("msg");
                    }
                    if (!jObj.isNull("error_msg")) {
                        errMsg = jObj.getString("error_msg");
                    }
                    // The failure text joins msg, error_msg and the raw server reply so the dialog
                    // shows everything returned.
                    return "作廢失敗 " + msg1 + " " + errMsg + " " + success;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "作廢失敗 " + e.toString();
            }

        }

        @Override
        protected void onCancelled() {
            ShowDialog.dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            ShowDialog.showDialog(InvoiceDetailActivity.this);
        }

        @Override
        protected void onPostExecute(String success) {

            ShowDialog.dismissDialog();
            // This compares against the exact text returned by doInBackground, so both strings
            // have to change together.
            if (success.equals("作廢成功") && createNewOrder) {
                createNewOrder();
            } else {
                showAlertDialog(success);
            }
            // Runs on both paths; after createNewOrder the activity is already finishing.
            updateView();


        }


    }

    /**
     * Marks orderItem voided: inv_cancel "Y", state "D", cancel and edit dates set to curDate2,
     * the editor taken from user_name, and change set to changeCount (default 1). It saves the
     * order, then saves each product line with the same cancel flag and change value.
     */
    private void writeCancelOrder(String curDate2) {
        orderItem.setInv_cancel("Y");
        orderItem.setState("D");
        orderItem.setInv_cancel_date(curDate2);
        orderItem.setEditer(App.settings.getString("user_name", ""));
        orderItem.setEditdate(curDate2);
        orderItem.setChange("" + App.settings.getInt("changeCount", 1));

        Log.d(getClass().toString(), "UploadCancelTask == " + orderItem.getState() + " orderItem.getInv_cancel()== " + orderItem.getInv_cancel());

        // The product lines are loaded fresh from the database into a local list that shadows the
        // field of the same name.
        ArrayList<OrderProductItem> orderProductItems = App.getOrderSQLiteOpenHelperBase().getProductDetail(orderItem.getSale_no());

        int count = App.getOrderSQLiteOpenHelperBase().updateOrder(orderItem);
        IanLog.d(TAG, "updateOrder count== " + count);

        for (int i = 0; i < orderProductItems.size(); i++) {
            orderProductItems.get(i).setInv_cancel("Y");
            this.orderProductItems.get(i).setIsDelete("Y");
            orderProductItems.get(i).setChange_product("" + App.settings.getInt("changeCount", 1));

            App.getOrderSQLiteOpenHelperBase().updateProductDetail(orderProductItems.get(i));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Cancelling stops onPostExecute from running after the screen is left; onCancelled closes
        // the progress dialog.
        if (uploadCancelTask != null) {
            uploadCancelTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the header each time the screen returns, so changes made elsewhere show up. If a
        // batch upload is running, a progress dialog is shown and polling starts after 1 ms.
        updateView();
        if (noNetwork) {
            Toast.makeText(this, "沒有網路", Toast.LENGTH_SHORT).show();
        }
        if (AllDao.isUploading) {
            ShowDialog.showDialog(this);
            handler.postDelayed(runnableInvoiceCount, 1);
        }
    }


    @OnClick(R.id.btnDelOrder)
    public void onBtnDelOrderClicked() {
        // Delete button path: a successful server void only shows a message and does not reopen
        // the order.
        linearClick(false);
    }

    @OnClick(R.id.btnRePay)
    public void onBtnRePayClicked() {
        // Reopens the order as a new one directly, with no void and no password check.
        createNewOrder();
    }

    /**
     * Copies the shown order into a new open order with a fresh order number, inserts copies of
     * its product lines, and opens PosMainNewActivity on it. This activity then finishes.
     */
    private void createNewOrder() {
        String receipt_number = PosMainNewActivity.getreceipt_number();
        SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        // The order number is WorkToNumber.getNumber(machine_num), then the time as
        // "yyyyMMddHHmmss", then the receipt number.
        String order_no = WorkToNumber.getNumber(App.machine_num) + sdfYMD.format(msTime) + receipt_number;
        Log.d(TAG, "saveOrder orderItem  order_no == " + order_no);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmm", Locale.TAIWAN);
        // Minute-precision time plus the receipt number, passed as the last constructor argument.
        String curDate3 = sdf3.format(curDateTime) + receipt_number;

        // regenerate the order number until it is not already in use
        ArrayList<OrderItem> orderItems = App.getOrderSQLiteOpenHelperBase().getOrder(order_no);
        // Only the seconds part of the number changes between tries, so if the number is taken the
        // loop keeps querying until the clock reaches a new second. The date fields below still
        // use the first timestamp, so they can be up to a second behind order_no.
        while (orderItems.size() >= 1) {
            msTime = System.currentTimeMillis();
            order_no = WorkToNumber.getNumber(App.machine_num) + sdfYMD.format(msTime) + receipt_number;
            orderItems = App.getOrderSQLiteOpenHelperBase().getOrder(order_no);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
        String curDate = sdf.format(curDateTime);
        Log.d(TAG, "curDate== " + curDate + "  msTime== " + msTime);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String curDate2 = sdf2.format(curDateTime);
        int table_count = 0;
        // The arguments are positional. They copy sale type, customer, price, table and delivery
        // details from the shown order, and add the device number, the user and attendance
        // settings, and curDate2. The argument order must match the OrderItem constructor exactly.
        OrderItem orderItem1 = new OrderItem("", "T", "" + orderItem.getSale_type(), "" + order_no, "" + curDate2, "" + curDate2,
                orderItem.getCust_num(),
                orderItem.getCust_name(), GetDeviceNumber.getNumber(this), App.settings.getString("user_id", ""), App.settings.getString("user_name", "")
                , "" + orderItem.getPro_price(), "", "", "0.0", "", "", "", "", "", "", "", "", "2"
                , "", "", "", curDate2, "", "", "", "", "", "", App.settings.getString("user_name", ""), curDate2,
                App.settings.getString("user_name", ""), "" + curDate2, "1", "", "",
                App.settings.getString("getAttendanceno", ""), App.settings.getString("getAttendancename", ""),
                "", "", "", "", "", "0.0", "N", "", "", "", "", "", "",
                table_count, orderItem.getTable_num(), orderItem.getTable_name(), orderItem.getTable_count(), orderItem.getPerson(), orderItem.getChild(), "Y"
                , curDate2, orderItem.getTable_floor(), orderItem.getFirst_number(),
                orderItem.getAddr(), orderItem.getTel(), orderItem.getDeliveryDate(), "" + orderItem.getDeliveryTime(), "" + orderItem.getDeliveryMark(), "", "",
                "" + receipt_number, "", "", "" + curDate3);

        // insertProduct stores the new order header. The order is then read back by order_no so
        // the extra carries the stored row; if nothing is found, the object built here is used.
        int count = App.getOrderSQLiteOpenHelperBase().insertProduct(orderItem1);
        ArrayList<OrderItem> orderItems2 = App.getOrderSQLiteOpenHelperBase().getOrder(order_no);
        if (orderItems2 != null && orderItems2.size() >= 1) {
            orderItem1 = orderItems2.get(0);
        }
        Log.d(TAG, "insertProduct== " + count);
        // Each line is moved to the new order number and gets the receipt number, with its delete
        // and change flags cleared. isPrint is set twice, so it ends as "". These are the same
        // objects the grid shows, changed in place.
        for (int i = 0; i < orderProductItems.size(); i++) {
            orderProductItems.get(i).setSale_no(order_no);
            orderProductItems.get(i).setIsPrint("N");
            orderProductItems.get(i).setIsDelete("");
            orderProductItems.get(i).setChange_product("");
            orderProductItems.get(i).setReceipt_Sn("" + receipt_number);
            orderProductItems.get(i).setIsPrint("");
            App.getOrderSQLiteOpenHelperBase().insertProductDetail(orderProductItems.get(i));
            Log.d(TAG, "insertProductDetail== " + count + " " + orderProductItems.get(i).getPro_taste());
        }

        Intent intent = new Intent(this, PosMainNewActivity.class);
        intent.putExtra("orderItem", orderItem1);
        // The sale type must be an integer string, or parseInt throws NumberFormatException.
        intent.putExtra("buyState", Integer.parseInt(orderItem1.getSale_type()));
        // CLEAR_TOP removes any activities above an existing PosMainNewActivity in the task;
        // finish then closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
