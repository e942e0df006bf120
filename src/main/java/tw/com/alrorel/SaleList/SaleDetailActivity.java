/*
 * Displays one stored sale and its item rows, and drives reprinting, voiding and reopening it as a
 * fresh order. setupViews loads the order from the intent extras and its rows from the machine
 * service, attaches tastes and wires the buttons; onResume then fills the header through
 * updateDisplay. Voiding passes through three confirmation dialogs, after which cancelOrder and
 * markOrderCancelled rewrite the order and its rows in the local store and queue a CancelOrderData
 * record. sendCancelToCardTerminal builds a fixed-width serial request to void a card payment and,
 * on a success reply, voids locally and reopens the sale. saveOrder copies the order and its
 * current rows under a new order number and hands off to the main order screen. The fields
 * orderItem and orderProductItems are shared by all of these paths and are changed in place.
 */
package tw.com.alrorel.SaleList;

import app.util.LogUtil;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dansdev.library_autofittextview.AutofitTextView;
import com.norderen.ecr.serialport.SerialPortFinder;
import com.norderen.ecr.serialport.SerialPortHandle;

import tw.com.alrorel.Main.PrintDataSetup;

import app.salelist.ProductAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import app.model.SaleDetail;
import app.model.PrinterAddress;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.dataItems.CancelOrderData;
import tw.com.alrorel.dataItems.OrderItem;
import tw.com.alrorel.dataItems.OrderProductItem;
import tw.com.alrorel.dataItems.PrintIpData;
import tw.com.alrorel.dataItems.ProTaste;

import app.base.PosBaseActivity;
import app.base.ErrorUploader;
import tw.com.alrorel.Dialog.ManagerPwDialog;
import app.util.ProgressDialogUtil;
import app.util.DeviceNumberUtil;
import app.util.SerialNumberEncoder;
import app.pay.EcrCardPayment;
import app.sync.DataImporter;
import app.print.PrintInvoiceTask;
import app.print.PrintDetailTask;
import com.example.tscdll.TSCUSBActivity;

/**
 * Shows one sale with its items. From here it can be reprinted, voided, sent to the serial card
 * terminal for a void, or reopened as a new order. Expects "orderItem" (an OrderItem) and
 * "position" extras.
 */
public class SaleDetailActivity extends PosBaseActivity {

    /**
     * Log tag holding the runtime simple class name, so a subclass would log under its own name.
     */
    public String tag = getClass().getSimpleName();

    public AutofitTextView productNameView;
    public AutofitTextView dateView;
    public AutofitTextView priceView;
    public AutofitTextView invoiceView;
    public AutofitTextView obsoleteView;
    /**
     * The sale being shown, read from the "orderItem" extra; every print, void and reopen path
     * reads it, and the void paths change its fields in place.
     */
    public OrderItem orderItem;
    public Button deleteOrderButton;
    public ImageView storeImage;
    public LinearLayout lineLayout;
    /**
     * Index of this sale in SaleListActivity.orderItemList, read from the "position" extra;
     * updateDisplay uses it to mark that list entry as voided.
     */
    public int position ;
    public Button rePrintInvoiceButton;
    public Button rePayButton;
    public RecyclerView orderList;
    public ProductAdapter orderAdapter;
    /**
     * Item rows of the sale, loaded by sale number in setupViews. The same list backs the adapter,
     * is passed to the print tasks, and is re-keyed and inserted as new rows by saveOrder.
     */
    public ArrayList<SaleDetail> orderProductItems;
    public Button rePrintLabelButton;
    public AutofitTextView payView ;
    public Button upButton;
    public Button downButton;
    /**
     * First visible row index, recorded by the up and down buttons just before they scroll.
     */
    public int scrollOffset = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        payView = (AutofitTextView) findViewById(R.id.tvPay);
        storeImage = (ImageView) findViewById(R.id.imgStore);
        productNameView = (AutofitTextView) findViewById(R.id.tvEditProduct);
        dateView = (AutofitTextView) findViewById(R.id.tvDate  );
        priceView = (AutofitTextView)  findViewById(R.id.tvPrice );
        obsoleteView = (AutofitTextView)  findViewById(R.id.tvObsolete );
        invoiceView = (AutofitTextView) findViewById(R.id.tvInvoice );
        AutofitTextView tableView = (AutofitTextView) findViewById(R.id.tvTable );
        deleteOrderButton =(Button)findViewById(R.id.btnDelOrder );
        rePayButton = (Button) findViewById(R.id.btnRePay );
        lineLayout = (LinearLayout) findViewById(R.id.linear );
        orderList = (RecyclerView) findViewById(R.id.mRecycleView);
        rePrintLabelButton = (Button) findViewById(R.id.btnRePrintLabel);
        upButton = (Button)findViewById(R.id.btnUp);
        downButton = (Button) findViewById(R.id.btnDown);

        setupViews();
    }




    /**
     * Runs once from onCreate. It loads printer settings, reads the extras, loads and enriches the
     * item rows, builds the grid, attaches the button handlers and picks the payment label.
     */
    public final void setupViews() {

        try {
            // Printer settings come from json_data/connect.json under the app cache directory; a
            // missing or unreadable file is only logged, so the screen still opens.
            String cacheDir = String.valueOf(getCacheDir());
            String separator = File.separator;
            String path = cacheDir + separator + "json_data" + separator + "connect.json";
            DataImporter.loadPrinterConfigs(path);
        }catch (Exception exception) {
            AppLog.errorWithTrace( "unamed","unamed exception",exception);
        }
        try {
            // Both extras are expected here; if reading them throws, the error is logged and the
            // activity is asked to finish.
            orderItem =  (OrderItem) getIntent().getExtras().getSerializable("orderItem");
            position =   getIntent().getExtras().getInt("position");
        }catch (Exception exception) {
            AppLog.errorWithTrace( "unamed","unamed exception",exception);

            finish();
        }

        // Rows are looked up in the store by the order's sale number, so they reflect the stored
        // state rather than anything carried in the intent.
        orderProductItems = AppApplication.getMachineService().getProductsByOrderNo(orderItem.getSale_no());

        for (int i = 0; i < orderProductItems.size(); i++) {


            String tasteString =orderProductItems.get(i).getProTaste();

            // proTaste holds comma-separated taste numbers, and only pieces longer than one
            // character are looked up. For "12,,5", "12" is queried while the empty piece and "5"
            // are skipped.
            String[]   tasteArray =tasteString.split(",");
            ArrayList<ProTaste>  tasteItems = new ArrayList<>();
            for (int j = 0; j < tasteArray.length; j++) {
                if (tasteArray[j].length() > 1) {
                    // Whatever the lookup returns is added to the list without a check.
                    ProTaste tasteItem = AppApplication.getDeviceService().queryTasteByNumber(tasteArray[j]);
                    ((ArrayList) tasteItems).add(tasteItem);
                    AppLog.debug(tag, "QQ 這啦== "+tasteArray[j] );

                }
            }
            AppLog.debug(tag, "QQ 這啦 proTastes.size()== "+tasteItems.size() );

            // The resolved taste objects are stored on the row next to the raw taste string, which
            // stays unchanged.
            orderProductItems.get(i).setProTastes((ArrayList) tasteItems);
            AppLog.debug(tag, "getSale_no== "+orderProductItems.get(i).getSaleNo()+"  getPro_name== "+orderProductItems.get(i).getProName()+"  "+orderProductItems.get(i).getQty());

        }
        AppLog.info(tag, "getTable_name== "+orderItem.getTable_name()+" orderProductItems.size()== "+orderProductItems.size());

        // Two-column grid. GridLayoutManager extends LinearLayoutManager, which is why the up and
        // down handlers can cast to LinearLayoutManager.
        GridLayoutManager layoutManage
                = new GridLayoutManager(SaleDetailActivity.this, 2);
        orderList.setLayoutManager(layoutManage);
        orderAdapter = new ProductAdapter(orderProductItems, SaleDetailActivity.this, "");
        orderList.setAdapter(orderAdapter);

        // Tapping the store image closes this screen.
        storeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Bound here rather than in onCreate, just before its handler is set.
        rePrintInvoiceButton = (Button) findViewById(R.id.btnRePrintInvoice);
        rePrintInvoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When merchantKey is "1", this button only opens ManagerPwDialog with "13" and
                // prints nothing here; for any other key the print choice dialog opens directly.
                if (AppApplication.merchantKey.equals("1")) {
                    Toast.makeText(SaleDetailActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                    ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                    managerPwDialog.openOptionsDialog(SaleDetailActivity.this, "13");
                } else {
                    showPrintOptions();
                }
            }
        });


        rePrintLabelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the invoice reprint, but it opens ManagerPwDialog with "9";
                // otherwise printReceipt runs at once.
                if (AppApplication.merchantKey.equals("1")) {
                    Toast.makeText(SaleDetailActivity.this, "需要密碼", Toast.LENGTH_SHORT).show();
                    ManagerPwDialog managerPwDialog = new ManagerPwDialog();
                    managerPwDialog.openOptionsDialog(SaleDetailActivity.this, "9");
                } else {
                    printReceipt();
                }
            }
        });


        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps relative to the first visible row: with row 10 at the top, down asks for
                // row 14 and up asks for row 7. scrollToPosition only brings the target into view,
                // so the resulting top row can differ.
                scrollOffset = ((LinearLayoutManager)orderList.getLayoutManager()).findFirstVisibleItemPosition();
                orderList.getLayoutManager().scrollToPosition(scrollOffset+4);
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back three rows from the current first visible row, the counterpart of the
                // four-row forward jump.
                scrollOffset = ((LinearLayoutManager)orderList.getLayoutManager()).findFirstVisibleItemPosition();
                orderList.getLayoutManager().scrollToPosition(scrollOffset-3);
            }
        });

        deleteOrderButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means a plain void: after the confirmations the order is not reopened as a
                // new sale.
                confirmDelete(false);
            }
        });
        rePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the sale as a new order directly, without voiding this one.
                saveOrder();
            }
        });

        // Label precedence: the four single-letter card codes map to fixed card names, and any
        // other nonblank nccPayType other than "0" or "null" counts as credit card. Only when
        // nccPayType gives no label are the LinePay and JkosPay fields checked, with a blank label
        // as the fallback. An order with nccPayType "Z" and a LinePay value therefore shows the
        // card name.
        if (orderItem.getNccPayType()!=null &&orderItem.getNccPayType().equals( "Z")) {
            payView.setText("悠遊卡 ");
        } else if (orderItem.getNccPayType()!=null &&orderItem.getNccPayType().equals( "G") ) {
            payView.setText("iCash ");

        }else if (orderItem.getNccPayType()!=null &&orderItem.getNccPayType().equals( "P") ) {
            payView.setText("一卡通 ");
        } else if (orderItem.getNccPayType()!=null &&orderItem.getNccPayType().equals( "H") ) {
            payView.setText("有錢卡 ");
        } else if (orderItem.getNccPayType()!=null && orderItem.getNccPayType().length()>=1&&!orderItem.getNccPayType().equals( "0") &&!orderItem.getNccPayType().equals( "null")&&!orderItem.getNccPayType().equals( "")) {
            payView.setText("多元信用卡");

        }else if (orderItem.getLinePay()!=null && !orderItem.getLinePay().equals( "0") && !orderItem.getLinePay().equals( "")) {
            payView.setText("Line Pay   ");
        }else if (orderItem.getJkosPay()!=null && !orderItem.getJkosPay().equals( "0") && !orderItem.getJkosPay().equals( "")) {
            payView.setText("街口   ");
        }else {
            payView.setText("      ");
        }

        LogUtil.logInfoChunked(tag,"orderItem.getSale_type()== "+orderItem.getSale_type() +" orderItem.getPayKey()== "+orderItem.getPayKey()+
                " getNccPayType== "+orderItem.getNccPayType()+" getLinePay== "+orderItem.getLinePay()
                +" getJokePay== "+orderItem.getLinePay());


    }
    /**
     * Handles the reprint-label button. It stores a fresh TSCUSBActivity in the inherited
     * posPrinter field and hands the rows, the order, the inherited USB manager and device to
     * PrintDataSetup.setData.
     */
    public void printReceipt(){
        posPrinter = new TSCUSBActivity();
        PrintDataSetup printData = new PrintDataSetup();
        printData.setData(orderProductItems,orderItem,SaleDetailActivity.this, true,
                usbManager, attachedUsbDevice, posPrinter, true);

    }
    /**
     * Offers three print choices in one dialog. If the sale already has an invoice code (inv_code
     * of one or more characters), the invoice flag passed on is false, so the first two buttons
     * then differ only in the detail flag.
     */
    public void showPrintOptions() {
        boolean printInvoice = true;
        if (orderItem.getInv_code().length() >= 1)
            printInvoice=false;

        final Dialog dialog =new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom_three_button);

        final Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView message =(TextView) dialog.findViewById(R.id.tvMessage);
        message.setText("選擇列印內容");

        // Copied to final locals because the anonymous listeners may capture only effectively
        // final values.
        final boolean finalPrintInvoice = printInvoice;
        dialog.findViewById(R.id.btnInvoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                printDocuments(finalPrintInvoice, false); // 列印發票
            }
        });

        final boolean finalPrintInvoice1 = printInvoice;
        dialog.findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                printDocuments(finalPrintInvoice1, true); // 發票 + 明細
            }
        });

        dialog.findViewById(R.id.btnDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                printDocuments(false, true); // 只列印明細
            }
        });

        dialog.show();
    }
    /**
     * Starts printer tasks for one sale. Invoice printing goes to each printer in cartItems slot 6
     * whose connect item is "7"; detail printing goes, after a delay, to printers in slot 0 whose
     * connect item is "1". Both run as AsyncTasks on the shared thread pool, so this method
     * returns at once and several printers can work in parallel.
     */
    public void printDocuments(boolean printInvoice, boolean printDetail) {
        ArrayList<PrinterAddress> printIpData = AppApplication.cartItems.get(6).getPrinters();

        for (int i = 0; i < printIpData.size(); i++) {
            if (printIpData.get(i).getConnectItem().equals("7")) {
                // An order that is neither voided nor holds an invoice number gets no invoice. The
                // cleared flag also stays cleared for any later matching printer in this loop.
                if (!orderItem.getInv_cancel().equals("Y") && orderItem.getInv_num().length() < 1) {
                    printInvoice = false; // 若無發票可印，則不印發票
                }

                ArrayList<OrderItem> orderItems = new ArrayList<>();
                // print_count is set to 1 on the shared orderItem itself before it is wrapped in a
                // one-element list for the task.
                orderItem.setPrint_count(1);
                ((ArrayList) orderItems).add(orderItem);

                // 列印發票
                PrintInvoiceTask asyncTask = new PrintInvoiceTask(
                        printIpData.get(i).getIp(),
                        printIpData.get(i).getPort(), this, printInvoice, printDetail, orderProductItems, orderItems);
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // 列印明細（如果需要）
        if (printDetail) {
            // Detail printing is posted 1500 ms later on a Handler bound to the calling thread's
            // looper. It runs only for an order with an empty invoice identifier; otherwise
            // nothing is sent to the detail printers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (orderItem.getInv_Identifier().length() <= 0) {
                        ArrayList<PrinterAddress> printIpData2 = AppApplication.cartItems.get(0).getPrinters();
                        for (int i = 0; i < printIpData2.size(); i++) {
                            if (printIpData2.get(i).getConnectItem().equals("1")) {

                                ArrayList<OrderItem> orderItems = new ArrayList<>();

                                ((ArrayList) orderItems).add(orderItem);
                                AppLog.debug(tag, "明細 printIpData2.get(i).getConect_item().equals== 1");
                                // The detail task gets printInvoice false, printDetail true and
                                // the printer's own invoice flag.
                                PrintDetailTask printDetailAsyncTask = new PrintDetailTask(
                                        printIpData2.get(i).getIp(),
                                        printIpData2.get(i).getPort(), SaleDetailActivity.this, false,
                                        true, orderProductItems, orderItems, printIpData2.get(i).isInvoice());
                                printDetailAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                }
            }, 1500);
        }
    }



    /**
     * Fills the header from orderItem and reflects the void state. It is called from onResume and
     * at the end of each void, so the screen follows the in-memory order.
     */
    public final void updateDisplay() {


        // The displayed sale number drops a prefix twice as long as AppApplication.lastResult;
        // with a four-character lastResult the first eight characters are hidden. A sale number
        // shorter than that prefix makes substring throw.
        productNameView.setText(String.format( "%s", orderItem.getSale_no().substring(AppApplication.lastResult.length() * 2 )));
        priceView.setText(String.format("%s", orderItem.getTotal_price()));
        dateView.setText(String.format("%s" , orderItem.getPay_date()));
        invoiceView.setText(String.format("%s" , orderItem.getInv_num()));
        String returnInv="否";
        // States "D" and "R" both count as voided and show "是" (yes); any other state shows "否"
        // (no).
        if (orderItem.getState().equals("D") ) {
           returnInv="是";
        }else if (orderItem.getState().equals("R") ) {
            returnInv="是";
        }
        obsoleteView.setText(String.format("%s" , returnInv) );

        // A voided sale turns the text red and hides lineLayout. The matching entry in
        // SaleListActivity.orderItemList is set to "D", also for "R", and a stale position is only
        // logged.
        if (orderItem.getState().equals("D") || orderItem.getState().equals("R")) {
            obsoleteView.setTextColor(Color.RED);
            lineLayout.setVisibility(View.GONE);
            try {
                SaleListActivity.orderItemList.get(position).setState("D");
            }catch (Exception exception) {
                AppLog.errorWithTrace( "unamed","unamed exception",exception);
            }
        }else {
            obsoleteView.setTextColor(Color.BLACK);
            lineLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * First of three confirmation steps for a void; newSale is passed through all of them to
     * ConfirmDeleteListener. Cancel just dismisses, and submit opens the second dialog.
     */
    public void confirmDelete(final boolean newSale) {
        final Dialog dialog =new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);

        final Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView message =(TextView) dialog.findViewById(R.id.tvMessage);
        message.setText("是否作廢");

        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                confirmDeleteWarning(newSale);

            }
        });

        dialog.show();

    }

    /**
     * Second confirmation, with swapped button labels: btnCancel shows "確定" (confirm) and
     * continues, while btnSubmit shows "取消" (cancel) and only dismisses.
     */
    public void confirmDeleteWarning(final boolean newSale) {
        final Dialog dialog =new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);

        final Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView message =(TextView) dialog.findViewById(R.id.tvMessage);
        message.setText("!!是否作廢!!");
        Button cancelButton = (Button)dialog.findViewById(R.id.btnCancel);
        Button submitButton = (Button)dialog.findViewById(R.id.btnSubmit);
        cancelButton.setText("確定");
        submitButton.setText("取消");
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // An order already uploaded goes straight to the last dialog. An order not yet
                // uploaded must wait while ErrorUploader is uploading: a progress dialog is shown,
                // the inherited uploadCheckRunnable is posted after 100 ms, and no final dialog is
                // opened here.
                if (orderItem.getIs_upload().equals("Y")) {
                    confirmDeleteFinal(newSale);
                }else {
                    if (ErrorUploader.uploading) {  //正在上傳中
                        Toast.makeText(SaleDetailActivity.this, "訂單正在上傳，請等待讀取完成", Toast.LENGTH_SHORT).show();
                        ProgressDialogUtil.showProcessDialog(SaleDetailActivity.this);
                        handler.postDelayed(uploadCheckRunnable, 100);
                        return;
                    }
                    confirmDeleteFinal(newSale);
                }
            }
        });

        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }
    /**
     * Final confirmation with a red confirm button. The void itself is carried out by
     * ConfirmDeleteListener, which receives this activity, the dialog and newSale.
     */
    public void confirmDeleteFinal(final boolean newSale) {
        final Dialog dialog =new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);

        final Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        TextView message =(TextView) dialog.findViewById(R.id.tvMessage);
        message.setText("!!是否作廢!!");
        Button cancelButton = (Button)dialog.findViewById(R.id.btnCancel);
        Button submitButton = (Button)dialog.findViewById(R.id.btnSubmit);
        cancelButton.setText("取消");
        submitButton.setText("確定");
        submitButton.setBackground(getResources().getDrawable(R.drawable.button_rectangle_red_bg));
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(    new ConfirmDeleteListener(SaleDetailActivity.this, dialog, newSale));

        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();


    }
    /**
     * Voids the sale locally using one yyyy-MM-dd HH:mm:ss timestamp for the order, its rows and
     * the queued cancel record. The store is updated before updateDisplay so the screen already
     * shows the voided state, and a CancelOrderData row with upload "N" is saved afterwards.
     */
    public final void cancelOrder() {
        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        final String curDate2 = formatter3.format(curDateTime);
        markOrderCancelled(curDate2);
        // 畫面更新
       updateDisplay();

        CancelOrderData cancelOrderData = new CancelOrderData();
        cancelOrderData.setSale_no(orderItem.getSale_no());
        cancelOrderData.setUploadDate(curDate2);
        cancelOrderData.setUpload("N");
        cancelOrderData.save();

    }


    @Override
    public void showMessageDialog( final String dataTitle) {

        final Dialog dialog =new Dialog(this , R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);

        final Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMessageName =(TextView) dialog.findViewById(R.id.tvMessage);
        tvMessageName.setText(dataTitle);


        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Ends a void attempt on the UI thread. Only the exact text "作廢成功" (void succeeded) together
     * with newSale reopens the sale through saveOrder; any other text is shown in a message
     * dialog. updateDisplay runs in both cases.
     */
    public final void finishCancel(final String success, final boolean newSale) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismissDialog();
                if (success.equals("作廢成功") && newSale) {
                    saveOrder();
                } else {
                    showMessageDialog(success);

                }
                updateDisplay();
            }
        });
    }

    /**
     * Writes the void to the store. The order gets cancel flag "Y", state "D", the cancel and edit
     * time, the editor from the "user_name" preference, upload "N" and the "changeCount"
     * preference (default 1), and is saved with updateOrder. Each row reloaded below gets the
     * cancelled, deleted and not-uploaded flags with the same change count and is saved one by
     * one.
     */
    public final void markOrderCancelled(String curDate2) {
        orderItem.setInv_cancel("Y");
        orderItem.setState("D");
        orderItem.setInv_cancel_date(curDate2);
        orderItem.setEditer(AppApplication.preferences.getString("user_name", ""));
        orderItem.setEditdate(curDate2);
        orderItem.setIs_upload("N");
        orderItem.setChangeCount("" + AppApplication.preferences.getInt("changeCount", 1));
        AppLog.debug(getClass().toString(), "UploadCancelTask == " + orderItem.getState() + " orderItem.getInv_cancel()== " + orderItem.getInv_cancel());
        ArrayList<SaleDetail> orderProductItemsDetail = AppApplication.getMachineService()
                .getProductsByOrderNo(orderItem.getSale_no());
        int count = AppApplication.getMachineService().updateOrder(orderItem);
        LogUtil.logInfoChunked(tag, "updateOrder count== " + count);
        // Index i addresses only the freshly loaded rows, which are the ones written back.
        for (int i = 0; i < orderProductItemsDetail.size(); i++) {
            orderProductItemsDetail.get(i).setInvCancel("Y");
            orderProductItemsDetail.get(i).setIsDelete("Y");
            orderProductItemsDetail.get(i).setUpload("N");
            orderProductItemsDetail.get(i).setChangeProduct("" + AppApplication.preferences.getInt("changeCount", 1));
            AppApplication.getMachineService().updateProduct(orderProductItemsDetail.get(i));
        }
    }

    /**
     * Reopens this sale as a new order. It builds a new order number and inserts a new OrderItem
     * copying customer, table and delivery fields. It then copies the current item rows under that
     * number, starts PosMainNewActivity with the new order and finishes this screen.
     */
    public final void saveOrder() {
        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.TAIWAN);
        // The new number is the encoded lastResult followed by a 17-digit yyyyMMddHHmmssSSS
        // timestamp; SimpleDateFormat.format(Object) accepts the long millisecond value directly.
        String order_no =SerialNumberEncoder.encodeSerialNumber(AppApplication.lastResult)+ formatter.format(msTime);


        AppLog.info(tag, "saveOrder orderItem  order_no == "+order_no +" orderItem.getSale_type()= "+orderItem.getSale_type());
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyyMMddHHmm", Locale.TAIWAN);
        final String curDate3 =  formatter3.format(curDateTime);
        String curDate = formatter.format(curDateTime);
        AppLog.debug(tag,"curDate== "+curDate+"  msTime== "+msTime);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String curDate2 = formatter2.format(curDateTime);

        // Positional constructor. The argument order must match OrderItem's constructor exactly,
        // because most arguments are strings and a shifted argument would still compile.
        OrderItem orderItem2 = new OrderItem("","T",""+orderItem.getSale_type(),
                ""+order_no, ""+curDate2,""+curDate2, orderItem.getCust_num(),orderItem.getCust_name(), DeviceNumberUtil.getStoredDeviceNumber(this),
                AppApplication.preferences.getString("user_id", ""),  AppApplication.preferences.getString("user_name", ""),
                ""+orderItem.getPro_price(),"","","0.0",
                "","","","","",
                "","","","2",
                "","", "",curDate2
                ,"","","","","",
                "", AppApplication.preferences.getString("user_name", ""),
                curDate2,AppApplication.preferences.getString("user_name", ""),
                ""+curDate2,"1","","",
                AppApplication.preferences.getString("getAttendanceno", ""),AppApplication.preferences.getString("getAttendancename", ""), "","","","","","0.0",
                "N","","","","","","",
                0,orderItem.getTable_num(),orderItem.getTable_name(),
                orderItem.getTable_count(),orderItem.getPerson(),orderItem.getChild(),
                "Y",
                curDate2,orderItem.getTable_floor(),orderItem.getFirst_number(),
                orderItem.getAddr(),orderItem.getTel(),orderItem.getDeliveryDate(),""+orderItem.getDeliveryTime(),  ""+orderItem.getDeliveryMark(),
                "","","","","",""+curDate3,
                "","","","","","","","","","","",""
                ,"","");
        int count = AppApplication.getMachineService().insertOrder(orderItem2);

        // The order is read back by its new number, and the stored copy replaces the local one
        // when found, so the intent carries what the store holds.
        ArrayList<OrderItem> itemData = (ArrayList)AppApplication.getMachineService().getOrdersByOrderNo(order_no);

        if (itemData.size() >=1 ) {
            orderItem2 = itemData.get(0);
        }
        AppLog.debug(tag,"insertProduct== "+count);

        // The shown rows are re-keyed to the new number, and their print, delete, change, receipt
        // and upload markers are cleared before insert. This changes the objects in
        // orderProductItems in place, so the adapter list now holds the new sale number too.
        for (int i = 0; i < orderProductItems.size(); i++) {
            orderProductItems.get(i).setSaleNo( order_no);
            orderProductItems.get(i).setIsPrint( "N");
            orderProductItems.get(i).setIsDelete( "");
            orderProductItems.get(i).setChangeProduct( "");
            orderProductItems.get(i).setReceiptSn( "");
            orderProductItems.get(i).setIsPrint("");
            orderProductItems.get(i).setUpload( "");
            AppApplication.getMachineService().insertProduct(orderProductItems.get(i));
            AppLog.debug(tag,"insertProductDetail== " + count + " " + orderProductItems.get(i).getProTaste());


        }

        Intent intent = new Intent(this, PosMainNewActivity.class);
        intent.putExtra("orderItem", orderItem2);
        // sale_type must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException before the activity starts.
        intent.putExtra("buyStateInt", Integer.parseInt(orderItem.getSale_type()));
        // CLEAR_TOP removes activities above an existing PosMainNewActivity in its task, and
        // finish() closes this screen in either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Sends a void request for the card payment to the terminal over a serial port and acts on the
     * reply. The request is a fixed-width text record. On a success code the sale is voided
     * locally and reopened through finishCancel. The send-and-receive call blocks, and all UI work
     * afterwards is posted with runOnUiThread.
     */
    public void sendCancelToCardTerminal() {
        String payMethodString = "02";
        String price = "";
        AppLog.debug("log", "getAllDevicesPath price== "+price +" payOrder== "+orderItem.getNccPayCreadCard()
                +" orderItem11.getSale_no2()== "+orderItem.getSale_no2());
        // The card-type flag is "E" for the four single-letter codes Z, P, G and H and "N" for any
        // other code; payMethodString and the "03" value below are sent unchanged.
        String payCardType = "N";
        if (orderItem.getNccPayType().equals("Z")||orderItem.getNccPayType().equals("P")
                ||orderItem.getNccPayType().equals("G")||orderItem.getNccPayType().equals("H")) {
            payCardType ="E";
        }


        // The amount comes from the field matching the payment code, or from pay_credit_price for
        // other codes. The value is truncated to whole units and two zeros are appended before
        // padding, so "150.0" becomes 150 and then "15000". A value that fails to parse is logged
        // and leaves price empty.
        if (orderItem.getNccPayType().equals("Z")) {
            try {
                int price2 = (int) Double.parseDouble(orderItem.getNccPayeasycard());
                price = EcrCardPayment.padAmount(price2 + "00");

            } catch (Exception exception) {
                AppLog.errorWithTrace( "unamed","unamed exception",exception);
            }
        }else if (orderItem.getNccPayType().equals("P")) {
            try {
                int price2 = (int) Double.parseDouble(orderItem.getNccPayipass());
                price = EcrCardPayment.padAmount(price2 + "00");
            } catch (Exception exception) {
                AppLog.errorWithTrace( "unamed","unamed exception",exception);
            }
        }else if (orderItem.getNccPayType().equals("G")) {
            try {
                int price2 = (int) Double.parseDouble(orderItem.getNccPayicash());
                price = EcrCardPayment.padAmount(price2 + "00");
            } catch (Exception exception) {
                AppLog.errorWithTrace( "unamed","unamed exception",exception);
            }
        }else if (orderItem.getNccPayType().equals("H")) {
            try {
                int price2 = (int) Double.parseDouble(orderItem.getNccPayhappycashcard());
                price = EcrCardPayment.padAmount(price2 + "00");
            } catch (Exception exception) {
                AppLog.errorWithTrace( "unamed","unamed exception",exception);
            }
        } else {
            try {
                int price2 = (int) Double.parseDouble(orderItem.getPay_credit_price());
                price = EcrCardPayment.padAmount(price2 + "00");
            } catch (Exception exception) {
                AppLog.errorWithTrace( "unamed","unamed exception",exception);
            }

        }

        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);

        String YYMMDD="";
        String hhmmss="";
        try {
            // pay_date must be in yyyy-MM-dd HH:mm:ss form. It is split into a six-digit yyMMdd
            // date and a six-digit HHmmss time, and both stay empty if parsing fails.
            Date date = formatter2.parse(orderItem.getPay_date());// 将字符串转成date

            SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd", Locale.TAIWAN);
            YYMMDD = formatter.format(date); //获取日期
            formatter = new SimpleDateFormat("HHmmss", Locale.TAIWAN);
            hhmmss = formatter.format(date);//获取时间

        } catch (Exception pe) {
            AppLog.errorWithTrace( "unamed","unamed exception",pe);
        }
        // Colons in sale_no2 are replaced with spaces before padOrderNo formats it.
        String payOrder = EcrCardPayment.padOrderNo(orderItem.getSale_no2().replace(":", " "));
        String EasyCardNo = "03";
        AppLog.debug("log", "getAllDevicesPath price== "+price +" payOrder== "+payOrder
                +" YYMMDD== "+YYMMDD +" hhmmss== "+hhmmss);
        // Fixed-width request for the card terminal
        String result = "I       " + payMethodString + payCardType + EasyCardNo +
                "                             "
                + price
                + YYMMDD
                + hhmmss
                + padToNine(orderItem.getPayKey())
                + "                                        "
                + payOrder
                + "                                                                                                                                                                                                                                                                           ";


        // The twelve characters at offsets 239 to 250 are overwritten with the right-aligned pay
        // order number. padToTwelve never shortens, so the number must be at most 12 characters to
        // keep every later offset in place.
        StringBuffer buf = new StringBuffer(result);
        int a =239;
        int b =251;
        buf.replace(a, b, padToTwelve(orderItem.getPayOrder()));
        System.out.println(buf);
        String result2 = buf.toString();
        AppLog.debug("log", "getAllDevicesPath== " + result2 );
        // Logs the request cut at fixed offsets, one numbered slice per field. The same cuts are
        // applied to the reply below, so request and reply can be compared slice by slice.
        AppLog.debug("log", "1  getAllDevicesPath== " + result2.substring(0, 1));
        AppLog.debug("log", "2  getAllDevicesPath== " + result2.substring(1, 7));
        AppLog.debug("log", "3  getAllDevicesPath== " + result2.substring(7, 8));
        AppLog.debug("log", "4  getAllDevicesPath== " + result2.substring(8, 10));//付款方法
        AppLog.debug("log", "5  getAllDevicesPath== " + result2.substring(10, 11));//卡別
        AppLog.debug("log", "6  getAllDevicesPath== " + result2.substring(11, 13));//主機別
        AppLog.debug("log", "7  getAllDevicesPath== " + result2.substring(13, 19));
        AppLog.debug("log", "8  getAllDevicesPath== " + result2.substring(19, 38));
        AppLog.debug("log", "9  getAllDevicesPath== " + result2.substring(38, 42));
        AppLog.debug("log", "10 getAllDevicesPath== " + result2.substring(42, 54));
        AppLog.debug("log", "11 getAllDevicesPath== " + result2.substring(54, 60));
        AppLog.debug("log", "12 getAllDevicesPath== " + result2.substring(60, 66));
        AppLog.debug("log", "13 getAllDevicesPath== " + result2.substring(66, 75));
        AppLog.debug("log", "14 getAllDevicesPath== " + result2.substring(75, 76) +"       14 !!!");
        AppLog.debug("log", "15 getAllDevicesPath== " + result2.substring(76, 80));
        AppLog.debug("log", "16 getAllDevicesPath== " + result2.substring(80, 95));
        AppLog.debug("log", "17 getAllDevicesPath== " + result2.substring(95, 103));
        AppLog.debug("log", "18 getAllDevicesPath== " + result2.substring(103, 115));
        AppLog.debug("log", "19 getAllDevicesPath== " + result2.substring(115, 133));
        AppLog.debug("log", "20 getAllDevicesPath== " + result2.substring(133, 134));
        AppLog.debug("log", "21 getAllDevicesPath== " + result2.substring(134, 146));
        AppLog.debug("log", "22 getAllDevicesPath== " + result2.substring(146, 154));
        AppLog.debug("log", "23 getAllDevicesPath== " + result2.substring(154, 162));
        AppLog.debug("log", "24 getAllDevicesPath== " + result2.substring(162, 174));
        AppLog.debug("log", "25 getAllDevicesPath== " + result2.substring(174, 176));
        AppLog.debug("log", "26 getAllDevicesPath== " + result2.substring(176, 188));
        AppLog.debug("log", "27 getAllDevicesPath== " + result2.substring(188, 200));
        AppLog.debug("log", "28 getAllDevicesPath== " + result2.substring(200, 212));
        AppLog.debug("log", "29 getAllDevicesPath== " + result2.substring(212, 215));
        AppLog.debug("log", "30 getAllDevicesPath== " + result2.substring(215, 220));
        AppLog.debug("log", "31 getAllDevicesPath== " + result2.substring(220, 222));
        AppLog.debug("log", "32 getAllDevicesPath== " + result2.substring(222, 223));
        AppLog.debug("log", "33 getAllDevicesPath== " + result2.substring(223, 231));
        AppLog.debug("log", "34 getAllDevicesPath== " + result2.substring(231, 239));
        AppLog.debug("log", "35 getAllDevicesPath== " + result2.substring(239, 251));
        AppLog.debug("log", "36 getAllDevicesPath== " + result2.substring(251, 256));
        AppLog.debug("log", "37 getAllDevicesPath== " + result2.substring(256, 306));
        AppLog.debug("log", "38 getAllDevicesPath== " + result2.substring(306, 312));
        AppLog.debug("log", "39 getAllDevicesPath== " + result2.substring(312, 313));
        AppLog.debug("log", "40 getAllDevicesPath== " + result2.substring(313, 314));
        AppLog.debug("log", "41 getAllDevicesPath== " + result2.substring(314, 318));
        AppLog.debug("log", "42 getAllDevicesPath== " + result2.substring(319, 322));
        AppLog.debug("log", "43 getAllDevicesPath== " + result2.substring(322)+" "+result2.substring(322).length());
        AppLog.debug("log", "getAllDevicesPath result.length()== " + result2.length());


        // The serial device names and paths are only logged; the port actually used is chosen by
        // the fixed arguments to openComPort.
        SerialPortFinder serialPortFinder = new SerialPortFinder();
        String[] string = serialPortFinder.getAllDevices();
        for (String s : string) {
            AppLog.debug("log", "string== " + s);
        }
        String[] deviceArray = serialPortFinder.getAllDevicesPath();
        for (String s : deviceArray) {
            AppLog.debug("log", "getAllDevicesPath== " + s);
        }
        try {
            SerialPortHandle serialPortHandle = new SerialPortHandle();
            // The port is opened with 9600 and "8N1" settings before any data is sent.
            serialPortHandle.openComPort(1, 9600, "8N1");
            // lastResult starts as the request and is replaced by whatever sendRecvData returns as
            // the terminal's reply.
            String lastResult = result2;
            AppLog.debug("log", "1result== " + lastResult);
            lastResult = serialPortHandle.sendRecvData(result2, 30, 3);
            AppLog.debug("log", "getAllDevicesPath== " + lastResult );
            // The slices below reach offset 322, so they are logged only for a reply at least that
            // long.
            if (lastResult.length() >= 322) {
            AppLog.debug("log", "1  getAllDevicesPath== " + lastResult.substring(0, 1));
            AppLog.debug("log", "2  getAllDevicesPath== " + lastResult.substring(1, 7));
            AppLog.debug("log", "3  getAllDevicesPath== " + lastResult.substring(7, 8));
            AppLog.debug("log", "4  getAllDevicesPath== " + lastResult.substring(8, 10));
            AppLog.debug("log", "5  getAllDevicesPath== " + lastResult.substring(10, 11));
            AppLog.debug("log", "6  getAllDevicesPath== " + lastResult.substring(11, 13));
            AppLog.debug("log", "7  getAllDevicesPath== " + lastResult.substring(13, 19));
            AppLog.debug("log", "8  getAllDevicesPath== " + lastResult.substring(19, 38));
            AppLog.debug("log", "9  getAllDevicesPath== " + lastResult.substring(38, 42));
            AppLog.debug("log", "10 getAllDevicesPath== " + lastResult.substring(42, 54));
            AppLog.debug("log", "11 getAllDevicesPath== " + lastResult.substring(54, 60));
            AppLog.debug("log", "12 getAllDevicesPath== " + lastResult.substring(60, 66));
            AppLog.debug("log", "13 getAllDevicesPath== " + lastResult.substring(66, 75));
            AppLog.debug("log", "14 getAllDevicesPath== " + lastResult.substring(75, 76) +"       14 !!!");
            AppLog.debug("log", "15 getAllDevicesPath== " + lastResult.substring(76, 80));
            AppLog.debug("log", "16 getAllDevicesPath== " + lastResult.substring(80, 95));
            AppLog.debug("log", "17 getAllDevicesPath== " + lastResult.substring(95, 103));
            AppLog.debug("log", "18 getAllDevicesPath== " + lastResult.substring(103, 115));
            AppLog.debug("log", "19 getAllDevicesPath== " + lastResult.substring(115, 133));
            AppLog.debug("log", "20 getAllDevicesPath== " + lastResult.substring(133, 134));
            AppLog.debug("log", "21 getAllDevicesPath== " + lastResult.substring(134, 146));
            AppLog.debug("log", "22 getAllDevicesPath== " + lastResult.substring(146, 154));
            AppLog.debug("log", "23 getAllDevicesPath== " + lastResult.substring(154, 162));
            AppLog.debug("log", "24 getAllDevicesPath== " + lastResult.substring(162, 174));
            AppLog.debug("log", "25 getAllDevicesPath== " + lastResult.substring(174, 176));
            AppLog.debug("log", "26 getAllDevicesPath== " + lastResult.substring(176, 188));
            AppLog.debug("log", "27 getAllDevicesPath== " + lastResult.substring(188, 200));
            AppLog.debug("log", "28 getAllDevicesPath== " + lastResult.substring(200, 212));
            AppLog.debug("log", "29 getAllDevicesPath== " + lastResult.substring(212, 215));
            AppLog.debug("log", "30 getAllDevicesPath== " + lastResult.substring(215, 220));
            AppLog.debug("log", "31 getAllDevicesPath== " + lastResult.substring(220, 222));
            AppLog.debug("log", "32 getAllDevicesPath== " + lastResult.substring(222, 223));
            AppLog.debug("log", "33 getAllDevicesPath== " + lastResult.substring(223, 231));
            AppLog.debug("log", "34 getAllDevicesPath== " + lastResult.substring(231, 239));
            AppLog.debug("log", "35 getAllDevicesPath== " + lastResult.substring(239, 251));
            AppLog.debug("log", "36 getAllDevicesPath== " + lastResult.substring(251, 256));
            AppLog.debug("log", "37 getAllDevicesPath== " + lastResult.substring(256, 306));
            AppLog.debug("log", "38 getAllDevicesPath== " + lastResult.substring(306, 312));
            AppLog.debug("log", "39 getAllDevicesPath== " + lastResult.substring(312, 313));
            AppLog.debug("log", "40 getAllDevicesPath== " + lastResult.substring(313, 314));
            AppLog.debug("log", "41 getAllDevicesPath== " + lastResult.substring(314, 318));
            AppLog.debug("log", "42 getAllDevicesPath== " + lastResult.substring(319, 322));
            AppLog.debug("log", "43 getAllDevicesPath== " + lastResult.substring(322)+" "+lastResult.substring(322).length());
            }



            // Copied to an effectively final local so the UI runnable can capture it.
            String finalLastResult = lastResult;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ProgressDialogUtil.dismissDialog();
                        // "0000" in the response code field means success
                        if (finalLastResult.substring(76, 80).equals("0000")) {

                            // State is set to "D" on the shared orderItem before cancelOrder
                            // writes the full void; finishCancel with newSale true then reopens
                            // the sale as a new order.
                            orderItem.setState("D");

                            cancelOrder();
                            finishCancel("作廢成功", true);
                        }else {
                            // Any other four-character code is translated to a message and shown,
                            // and the order stays unchanged. A reply too short for offsets 76 to
                            // 80 throws inside this try and is only logged, so no message appears.
                            String result = EcrCardPayment.translateErrorCode(finalLastResult.substring(76, 80));
                            EcrCardPayment.showMessageDialog(SaleDetailActivity.this, result);
                        }
                    }catch (Exception exception) {
                        AppLog.errorWithTrace( "unamed","unamed exception",exception);
                    }
                }
            });
        }catch (SecurityException e) {
            // A SecurityException while opening or using the port is reported as no card machine
            // (沒有刷卡機). Any other failure is reported as cannot refund (無法刷退).
            AppLog.errorWithTrace( "unamed","unamed exception",e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.dismissDialog();
                    try {
                        EcrCardPayment.hideLoading(SaleDetailActivity.this);
                        EcrCardPayment.showToast(SaleDetailActivity.this,"沒有刷卡機");
                    }catch (Exception exception) {
                        AppLog.errorWithTrace( "unamed","unamed exception",exception);
                    }
                }
            });
        } catch (Exception exception) {
            AppLog.errorWithTrace( "unamed","unamed exception",exception);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.dismissDialog();
                    try {
                        EcrCardPayment.hideLoading(SaleDetailActivity.this);
                        EcrCardPayment.showToast(SaleDetailActivity.this,"無法刷退");
                    }catch (Exception exceptionz) {
                        AppLog.errorWithTrace( "unamed","unamed exception",exceptionz);
                    }
                }
            });
        }

    }
    /**
     * Left-pads payKey with spaces to nine characters, so "123" becomes six spaces followed by
     * "123"; a value of nine or more characters is returned unchanged.
     */
    public final String padToNine(String payKey) {
        while (payKey.length() < 9) {
            payKey = " " + payKey;
        }
        return payKey;
    }

    /**
     * Same left padding to twelve characters, used for the pay order field at offsets 239 to 250
     * of the terminal request.
     */
    public final String padToTwelve(String payKey) {
        while (payKey.length() < 12) {
            payKey = " " + payKey;
        }
        return payKey;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, which is also the first time it is filled after
        // onCreate.
        updateDisplay();

        // noNetwork is inherited; it only shows a toast here and blocks nothing.
        if (noNetwork) {
            Toast.makeText(this, "沒有網路", Toast.LENGTH_SHORT).show();
        }

        //有網路上傳中等待
        if (ErrorUploader.uploading && !AppApplication.preferences.getBoolean("offline", false)
                && AppApplication.preferences.getBoolean("ONLINE_ORDER", false) ) {  //正在上傳中
            // Shown only when an upload is running, offline mode is off and ONLINE_ORDER is on.
            // The progress dialog covers the screen, and the inherited uploadCheckRunnable is
            // posted after 1 ms; the void path posts the same runnable after 100 ms.
            ProgressDialogUtil.showProcessDialog(this);
            handler.postDelayed(uploadCheckRunnable, 1);
        }


    }
}
