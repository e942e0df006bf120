/*
 * Base activity that the POS screens extend to share order uploading, invoice-range download and
 * USB printer setup. onCreate gets the PosViewModel, keeps the screen on, and mirrors the network
 * state into noNetwork, which onlineOrderRunnable checks every 18 s before calling uploadOrders.
 * uploadOrders reads orders in state "S", writes them and their sale details into two UTF-8 CSV
 * files in the cache directory, and passes both paths to the view model; the empty case and every
 * server reply end in uploadEnd, which clears the static ErrorUploader.uploading flag and
 * broadcasts, toasts or shows a dialog. refreshInvoiceNumbers runs DownloadInvoiceFileTask's three
 * steps in order. onResume registers the USB permission receiver and asks permission for a
 * matching device; onPause stops both runnables and unregisters the receivers.
 */
package app.base;

import MiroRio.NetworkType;
import app.model.AppLog;
import app.model.SaleDetail;
import app.util.DeviceNumberUtil;
import app.util.NetworkLiveData;
import app.util.ProgressDialogUtil;
import app.util.ReportLogger;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.example.tscdll.TSCUSBActivity;
import com.opencsv.CSVWriter;
import api.callback.SimpleCallback;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.model.InvoiceData;
import org.litepal.LitePal;
import tw.com.alrorel.AppApplication;
import tw.com.alrorel.InvoiceUtils;
import tw.com.alrorel.LoadingActivity;
import tw.com.alrorel.R;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.dataItems.OfflineCheckoutData;
import tw.com.alrorel.dataItems.OnlineUpdateData;
import tw.com.alrorel.dataItems.OrderItem;
import tw.com.alrorel.Login.LoginDeviceActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;

/**
 * 這個class為專門放置所有Activity共用的函式,
 * 因為有部分的函式在某幾個Activity會使用到, 但其他Activity不會用到
 * 所以這邊先放置共用的函式,讓其他Activity繼承即可使用
 */
public class PosBaseActivity extends AppCompatActivity {
    /**
     * Action of every broadcast this class sends; the "TYPE" extra tells which event happened:
     * UPLOAD_OK, UPLOAD_NO, UPLOAD_ERROR, UPLOAD_ERROR1 or INVOICE_OK.
     */
    public static String updateViewAction = "UpdateView";
    /**
     * Built with no looper argument, so it posts to the thread that constructs the activity, which
     * is the main thread; both runnables and the duplicate-invoice retry therefore run there.
     */
    protected Handler handler = new Handler();
    /**
     * Both are built in onCreate; closeUploadDialog and onPause remove them, so a screen must post
     * them again to resume polling.
     */
    protected Runnable onlineOrderRunnable, uploadCheckRunnable;
    /**
     * Static, so the result of a USB permission grant is seen by every screen; mUsbReceiver sets
     * it to true, and nothing in this class sets it back to false.
     */
    protected static boolean hasPermissionToCommunicate = false;
    public static TSCUSBActivity posPrinter;
    /**
     * Rebuilt on every onResume; it is the PendingIntent that the USB permission request answers
     * through.
     */
    protected static PendingIntent mPermissionIntent;
    /**
     * Set in onCreate and read in onResume, which the lifecycle always runs after onCreate.
     */
    public static UsbManager usbManager;
    public static UsbDevice attachedUsbDevice;
    protected BroadcastReceiver pendingReceiver;
    public static String storeIp = "";
    /** Every server call of the screens goes through this model. */
    protected PosViewModel viewModel;
    /**
     * Holds the USB permission action; it is rebuilt in onResume before mUsbReceiver is registered
     * with it.
     */
    protected IntentFilter filter;
    /**
     * Starts as true, so onlineOrderRunnable skips uploading until the network observer reports a
     * connected type; uploadEnd also uses it to choose between the two failure toasts.
     */
    protected boolean noNetwork = true;
    /**
     * Taken from the runtime class, so logs carry the name of the concrete screen rather than this
     * base class.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Static accessor for the private per-instance TAG, so code outside the class can log under
     * the same tag.
     */
    public static String getLogTag(PosBaseActivity activity) {
        return activity.TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scoped to this activity returns the same PosViewModel instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(PosViewModel.class);

        // The autofill API only exists from Android O; the try keeps any failure from stopping
        // onCreate.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                disableAutoFill();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must be set before onResume, which reads the device list from it.
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        uploadCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing any pending copy first means at most one instance is queued when it
                // reposts itself below.
                handler.removeCallbacks(uploadCheckRunnable);
                // Polls the machine service once a second while the query still returns orders;
                // when it returns none, it closes the progress dialog and stops.
                ArrayList<OrderItem> items = AppApplication.getMachineService().getOrdersByState("S", true); //上傳
                int uploadSize = items.size();
                Log.d(TAG, "uploadCheckRunnable 要上傳的 UploadOrderTask size== " + uploadSize + "   ");

                if (items.size() >= 1) {
                    items.clear();
                    handler.postDelayed(uploadCheckRunnable, 1000);  //循環執行的標準寫法
                } else {
                    ProgressDialogUtil.dismissDialog();
                    handler.removeCallbacks(uploadCheckRunnable);
                }
            }
        };

        onlineOrderRunnable = new Runnable() {
            @Override
            public void run() {
                // Same single-instance rule as uploadCheckRunnable before rescheduling.
                handler.removeCallbacks(onlineOrderRunnable);
                // An upload already in flight or a disconnected network skips this tick, but the
                // repost below still runs, so polling continues every 18 000 ms whatever happened.
                if (ErrorUploader.uploading || noNetwork) {
                    AppLog.debug(TAG, "!isUploading && !noNetwork 上傳中 等等阿!!");
                } else {
                    uploadOrders(false);
                }

                handler.postDelayed(onlineOrderRunnable, 18000);  //循環執行的標準寫法
            }
        };

        // Observing with this activity as the lifecycle owner stops the callbacks once the
        // activity is destroyed.
        NetworkLiveData.getInstance(this).observe(this, new Observer<NetworkType>() {
            @Override
            public void onChanged(@Nullable NetworkType netType) {
                // A null value carries no state, so noNetwork keeps its previous value.
                if (netType == null) {
                    return;
                }
                /*判斷網路狀態*/
                switch (netType) {
                    case NET_UNKNOW:
                        noNetwork = false;
                        AppLog.error(TAG, "---MainActivity---未知网络");
                    case NET_4G:
                        noNetwork = false;
                        AppLog.error(TAG, "---MainActivity---4G");
                        break;
                    case NET_3G:
                        noNetwork = false;
                        AppLog.error(TAG, "---MainActivity---3G");
                        break;
                    case NET_2G:
                        noNetwork = false;
                        AppLog.error(TAG, "---MainActivity---2G");
                        break;
                    case WIFI:
                        noNetwork = false;
                        AppLog.error(TAG, "---MainActivity---WIFI");
                        break;
                    case ETHERNET:
                        noNetwork = false;
                        AppLog.error(TAG, "---MainActivity---ETHERNET");
                        break;
                    case NOME:
                        noNetwork = true;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * Excludes the decor view and all its descendants from autofill, so no field in the window is
     * offered saved values; onCreate calls it only on Android O and later.
     */
    private void disableAutoFill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * Reference to the most recent invoice task; refreshInvoiceNumbers sets it and onCancelled
     * clears it.
     */
    protected DownloadInvoiceFileTask downloadInvoiceFileTask;

    /**
     * Sends every order in state "S" to the server as two CSV files. updateInvoice true adds a
     * start toast and broadcasts UPLOAD_OK when the batch succeeds or is empty; the timer and the
     * duplicate-invoice retry pass false, so they upload silently.
     */
    protected void uploadOrders(boolean updateInvoice) {
        // ErrorUploader.uploading is a static flag shared with other classes; a second call while
        // an upload is in flight only shows a toast and leaves the flag untouched.
        if (ErrorUploader.uploading) {
            Log.d("BaseActivity", "正在上傳 離開");
            Toast.makeText(this, "訂單正在上傳，請等待讀取完成", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            if (updateInvoice) {
                Toast.makeText(this, "訂單上傳中", android.widget.Toast.LENGTH_SHORT).show();
            }
            // Set before any work; uploadEnd clears it after a server reply or an empty batch, and
            // the outer catch clears it after a local failure.
            ErrorUploader.uploading = true;
            ArrayList<OrderItem> items = AppApplication.getMachineService().getOrdersByState("S", true); //上傳
            final int uploadSize = items.size();
            // An empty batch still goes through uploadEnd("OK") so the flag is cleared and no
            // request is sent.
            if (uploadSize < 1) {
                if (updateInvoice) {
                    Intent intent = new Intent(updateViewAction);
                    intent.putExtra("TYPE", "UPLOAD_OK");
                    sendBroadcast(intent);
                }
                AppLog.debug("BaseActivity", "UploadOrderTask 咪 要上傳的 UploadOrderTask size== " + items.size() + " " + updateInvoice);
                uploadEnd("OK", "");
                return;
            }

            AppLog.debug("BaseActivity", "UploadOrderTask size== " + uploadSize + "   " + items.get(0).getIs_upload());

            // Fixed file name in the app cache directory; each upload deletes and rewrites it, so
            // it only ever holds the current batch.
            String root = getCacheDir().toString();
            String fileName = "Upload.csv";
            String filePath = root + File.separator + fileName;
            File f = new File(filePath);
            // File exist
            if (f.exists() && !f.isDirectory()) {
                f.delete();
            }

            Writer fstream = null;
            // StandardCharsets exists from KitKat; older devices name the charset as a string, and
            // both write UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fstream = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
            } else {
                fstream = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            }
            // opencsv writes each array as one comma-separated row with its fields quoted.
            CSVWriter writer = new CSVWriter(fstream);
            try {
            // Header of 48 columns; the row array below lists its 48 values in the same order, so
            // a column added here must be added there at the same position.
            final String[] data = {"sale_type"
                    , "sale_no"
                    , "sale_date"
                    , "sale_state"
                    , "attendance"
                    , "pay_date"
                    , "cust_num"
                    , "cust_name"
                    , "machine_number"
                    , "employeid"
                    , "employename"
                    , "pro_price"
                    , "total_price"
                    , "pay_price"
                    , "nopay_price"
                    , "pre-tax_price"
                    , "tax_price"
                    , "service_price"
                    , "discount_price"
                    , "discount"
                    , "pay_cash_price"
                    , "pay_credit_price"
                    , "pay_gift_price"
                    , "pay_free_price"
                    , "pay_over_price"
                    , "tax"
                    , "note"
                    , "inv_price"
                    , "inv_random"
                    , "inv_num"
                    , "inv_date"
                    , "inv_msg"
                    , "inv_type"
                    , "inv_code"
                    , "inv_cancel"
                    , "inv_cancel_date"
                    , "inv_print"
                    , "inv_Identifier"
                    , "inv_upload"
                    , "adder"
                    , "adddate"
                    , "editer"
                    , "editdate"
                    , "open_date"
                    , "table_num"
                    , "table_name"
                    , "pay_foodpanda_price"
                    , "branch_id"
            };
            writer.writeNext(data);
            // Reset for each row: an order whose cancel value is "Y" is sent as "1", and anything
            // else, null included, as "0".
            String inv_cancel = "0";
            for (int i = 0; i < uploadSize; i++) {
                AppLog.debug("BaseActivity", "要上傳的 Sale_date()== " + items.get(i).getSale_date()
                        + "   getCust_name== " + items.get(i).getCust_name() + "  getCust_num== " + items.get(i).getCust_num() + " getSale_no== " + items.get(i).getSale_no()
                        + "  getInv_code== " + items.get(i).getInv_code()
                        + "  getInv_num== " + items.get(i).getInv_num()
                        + " size== " + uploadSize);

                inv_cancel = "0";
                if ("Y".equals(items.get(i).getInv_cancel())) {
                    inv_cancel = "1";
                }
                String[] data1 = {
                        items.get(i).getSale_type() //"sale_type",
                        , items.get(i).getSale_no()
                        , items.get(i).getSale_date()
                        , items.get(i).getState()
                        , items.get(i).getAttendanceno()
                        , items.get(i).getPay_date()
                        , items.get(i).getCust_num()
                        , items.get(i).getCust_name()
                        , DeviceNumberUtil.getStoredDeviceNumber(this)
                        , items.get(i).getEmployeid()
                        , items.get(i).getEmployename()
                        , items.get(i).getPro_price()
                        , items.get(i).getTotal_price()
                        , items.get(i).getPay_price()
                        , items.get(i).getNopay_price()
                        , items.get(i).getPretax_price()
                        , items.get(i).getTax_price()
                        , items.get(i).getService_price()
                        , items.get(i).getDiscount_price()
                        , items.get(i).getDiscount()
                        , items.get(i).getPay_cash_price()
                        , items.get(i).getPay_credit_price()
                        , items.get(i).getPay_gift_price()
                        , items.get(i).getPay_free_price()
                        , items.get(i).getPay_over_price()
                        , items.get(i).getTax()
                        , items.get(i).getNote()
                        , items.get(i).getInv_price()//, "inv_price"
                        , items.get(i).getRandomSN()//, "inv_random"
                        , items.get(i).getInv_num()//, "inv_num"
                        , items.get(i).getInv_date()//, "inv_date"
                        , items.get(i).getInv_msg()//, "inv_msg"
                        , items.get(i).getInv_type()//, "inv_type"
                        , items.get(i).getInv_code()//, "inv_code"
                        , inv_cancel //, "inv_cancel"
                        , items.get(i).getInv_cancel_date()//, "inv_cancel_date"
                        , items.get(i).getInv_print()//, "inv_print"
                        , items.get(i).getInv_Identifier()//, "inv_Identifier"
                        , items.get(i).getInv_upload()//, "inv_upload"
                        , items.get(i).getAdder()//, "adder"
                        , items.get(i).getAdddate()//, "adddate"
                        , items.get(i).getEditer()//, "editer"
                        , items.get(i).getEditdate()//, "editdate"
                        , items.get(i).getStartTime()//, "open_date"
                        , items.get(i).getTable_num()//, "table_num"
                        , items.get(i).getTable_name()//, "table_name"
                        , items.get(i).getPay_foodpanda_price()//, "pay_foodpanda_price"
                        , AppApplication.preferences.getString("user_machine_branch_id","") //, "branch_id"
                };
                writer.writeNext(data1);
            }
            } finally {
                // Closing in finally flushes and releases the file even when a getter throws; that
                // exception then reaches the outer catch and aborts the upload.
                writer.close();
            }


            // Second file: one row for each sale detail of each order in the batch, looked up by
            // sale number; orders without details add no rows.
            fileName = "UploadItem.csv";
            String filePathItem = root + File.separator + fileName;
            File fItem = new File(filePathItem);
            // File exist
            if (fItem.exists() && !fItem.isDirectory()) {
                fItem.delete();
            }

            Writer fstream1 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fstream1 = new OutputStreamWriter(new FileOutputStream(fItem), StandardCharsets.UTF_8);
            } else {
                fstream1 = new OutputStreamWriter(new FileOutputStream(fItem), "UTF-8");
            }
            CSVWriter writerItem = new CSVWriter(fstream1);
            try {
            // 17 columns, matched in order by the row array below; note that pro_taste receives
            // getProTasteCht and pro_taste_num receives getProTaste.
            String[] dataItem = {"sale_no", "free", "number", "pro_id", "pro_num", "pro_name", "pro_taste", "pro_taste_num", "unit_price", "qty", "discount", "price"
                    , "adder", "adddate", "editer", "editdate", "branch_id"
            };
            writerItem.writeNext(dataItem);

            for (int s = 0; s < uploadSize; s++) {
                final ArrayList<SaleDetail> items2 = AppApplication.getMachineService().getProductsByOrderNo(items.get(s).getSale_no());
                if (items2.size() < 1) {
                    continue;
                }
                for (int i = 0; i < items2.size(); i++) {
                    // A stored "0" means no discount and is sent as "1"; any other value is
                    // treated as a percentage.
                    String disunt = items2.get(i).getDiscount1();
                    if (items2.get(i).getDiscount1().equals("0")) {
                        disunt = "1";
                    } else {
                        disunt = items2.get(i).getDiscount1();
                    }

                    // 折扣以百分比儲存，上傳時轉成小數
                    if (!disunt.equals("1")) {
                        // Example: a stored "50" gives 50 × 0.01 = 0.5 and is sent as "0.5"; a
                        // stored "1" skips this step and stays "1". A non-numeric value throws and
                        // ends the upload in the outer catch.
                        double intDisCount = Double.parseDouble(disunt) * 0.01;
                        disunt = "" + intDisCount;
                    }

                    String[] data1 = {items2.get(i).getSaleNo(),
                            items2.get(i).getFree(),
                            items2.get(i).getNumber(),
                            items2.get(i).getProId(),
                            items2.get(i).getProNum(),
                            items2.get(i).getProName(),
                            items2.get(i).getProTasteCht(),
                            items2.get(i).getProTaste(),
                            items2.get(i).getUnitPrice(),
                            items2.get(i).getQty(),
                            "" +disunt,
                            items2.get(i).getFinalPrice(),
                            items2.get(i).getAdder(),
                            items2.get(i).getAddDate(),
                            items2.get(i).getEditor(),
                            items2.get(i).getEditDate(),
                            AppApplication.preferences.getString("user_machine_branch_id","")
                    };
                    writerItem.writeNext(data1);
                }
            }
            } finally {
                writerItem.close();
            }

            // Both outcomes finish in uploadEnd, which clears the upload flag and decides what the
            // user sees.
            final SimpleCallback<String> callBack = new SimpleCallback<String>() {
                @Override
                public void onError(ApiException e) {
                    // Passing "ERROR" lets uploadEnd pick the network-failure toast, including
                    // this code, or the no-network toast, according to noNetwork.
                    uploadEnd("ERROR", "Code:" + e.getCode());
                    AppLog.debug("ianPost", "onError== " + e.toString() + " getCode== " + e.getCode() + " getMessage== " + e.getMessage() + " getDisplayMessage== " + e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String success) {
                    try {
                        // The reply must contain "msg" and "response"; if either is missing,
                        // getString throws and the catch below reports it with the "QQ" prefix.
                        JSONObject jObj = new JSONObject(success);

                        String msg = jObj.getString("msg");
                        String response = jObj.getString("response");
                        String error_msg = "";
                        if (!jObj.isNull("error_msg")) {
                            error_msg = jObj.getString("error_msg");
                        }

                        Log.d(this.getClass().toString(), "UploadOrderTask msg== " + msg
                                + " error_msg== " + error_msg
                                + " result== " + success);

                        // On success every order of this batch is marked "Y" and saved through
                        // updateOrder.
                        if (response.equals("success")) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setIs_upload("Y");
                                AppApplication.getMachineService().updateOrder(items.get(i));
                            }
                            if (updateInvoice) {
                                Intent intent = new Intent(updateViewAction);
                                intent.putExtra("TYPE", "UPLOAD_OK");
                                sendBroadcast(intent);
                            }
                            uploadEnd("OK", "");
                        } else {
                            // Failure reply: when error_msg is present and error_order names a
                            // sale number in this batch, only that order is marked "Y" and change
                            // becomes "". The whole reply goes to the report log, and error_msg
                            // becomes the result uploadEnd branches on; for example, the
                            // duplicate-invoice message with error_order "A001" marks order A001
                            // and may trigger a retry for the rest.
                            String error_order = "";
                            String change = "NO";
                            if (!jObj.isNull("error_msg")) {
                                if (!jObj.isNull("error_order")) {
                                    error_order = jObj.getString("error_order");
                                    AppLog.debug(this.getClass().toString(), "error_order== " + error_order);
                                    for (int i = 0; i < items.size(); i++) {
                                        if (error_order.equals(items.get(i).getSale_no())) {
                                            change = "";
                                            items.get(i).setIs_upload("Y");
                                            AppApplication.getMachineService().updateOrder(items.get(i));
                                            AppLog.debug(this.getClass().toString(), "error_order== " + error_order + " " +
                                                    items.get(i).getSale_no() + " change== " + change);
                                        }

                                    }
                                }

                                AppLog.debug(this.getClass().toString(), "UploadOrderTask error_msg== " + error_msg);
                                ReportLogger.writeReport(success, PosBaseActivity.this);
                                uploadEnd(error_msg + "", jObj.toString() + " " + error_order + " change== " + change);
                            } else if (!jObj.isNull("msg")) {
                                AppLog.debug(this.getClass().toString(), "UploadOrderTask msg== " + msg);
                                uploadEnd(msg, jObj.toString() + "");
                            } else {
                                uploadEnd("ERROR", jObj.toString() + "");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The "QQ" prefix tells uploadEnd to toast this exception text itself
                        // instead of the generic network message.
                        uploadEnd("ERROR", "QQ " + ex.toString() + " " + success);
                    }
                }
            };
            // Token and user id come from preferences and are "" when absent; the callback above
            // handles whatever reply the view model passes back.
            viewModel.uploadOrder(AppApplication.preferences.getString("user_token", ""),
                    AppApplication.preferences.getString("user_id", ""), filePath, filePathItem, callBack, uploadSize);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUploader.uploading = false;
        }
    }

    /**
     * Ends every server reply and the empty case. A result of "OK" or "" counts as success and
     * only clears the flag; any other result is matched against known server messages to choose a
     * dialog, a retry, a broadcast or a toast.
     */
    private void uploadEnd(String res, String msg) {
        ErrorUploader.uploading = false;
        if (res.equals("OK") || res.length() < 1) {
            // uploadEnd clears the flag first so that the uploadOrders call it may make for a
            // duplicate invoice number is not refused as already uploading.
            if (res.equals("此訂單編號，已有重複的發票號碼")) {
                closeUploadDialog();
                AppLog.debug(TAG, "此訂單編號，已有重複的發票號碼 3");
                AppLog.debug("BaseActivity", "此訂單編號，已有重複的發票號碼... else success== " + res);
                Intent intent = new Intent(updateViewAction);
                intent.putExtra("TYPE", "UPLOAD_NO");
                sendBroadcast(intent);
            }
        } else {
            // Invalid-token reply: the dialog's only button clears the task, opens
            // LoginDeviceActivity as a new task and finishes this screen; a touch outside does not
            // dismiss it.
            if (res.equals("帳號有誤或您使用的token無效")) {
                try {
                    closeUploadDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("您使用的token無效, 需重新登入");
                    builder.setPositiveButton(("確定"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent intent = new Intent(PosBaseActivity.this, LoginDeviceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            PosBaseActivity.this.startActivity(intent);
                            PosBaseActivity.this.finish();
                        }
                    });

                    Dialog dialog = builder.create();
                    Window dialogWindow = dialog.getWindow();
                    dialog.setCanceledOnTouchOutside(false);
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (res.equals("此訂單編號，已有重複的發票號碼")) {
                // The retry runs only when the ONLINE_ORDER preference is true; it is posted
                // rather than called so it runs after this method has cleared the flag. This
                // branch does not call closeUploadDialog, so the timers keep running.
                if (AppApplication.preferences.getBoolean("ONLINE_ORDER", false)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadOrders(false);
                        }
                    });
                }
                AppLog.debug(TAG, "此訂單編號，已有重複的發票號碼 1");
                Intent intent = new Intent(updateViewAction);
                intent.putExtra("TYPE", "UPLOAD_ERROR1");
                sendBroadcast(intent);
            } else if (res.equals("ERROR") && !noNetwork) {
                closeUploadDialog();
                AppLog.debug(TAG, "訂單上傳失敗，網路不好 1");
                if (msg.startsWith("QQ")) {
                    Toast.makeText(this, msg.replace("QQ",""), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "訂單上傳失敗，網路不好 1 " + msg, Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(updateViewAction);
                intent.putExtra("TYPE", "UPLOAD_ERROR");
                sendBroadcast(intent);
            } else if (res.equals("ERROR") && noNetwork) {
                closeUploadDialog();
                AppLog.debug(TAG, "沒有網路, 訂單無法上傳 2");
                Toast.makeText(this, "沒有網路, 訂單無法上傳", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                closeUploadDialog();
                Toast.makeText(this, res, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
        ErrorUploader.uploading = false;
    }

    /**
     * Dismisses the progress dialog and stops both polling runnables; it does not touch the upload
     * flag.
     */
    private void closeUploadDialog() {
        ProgressDialogUtil.dismissDialog();
        handler.removeCallbacks(onlineOrderRunnable);
        handler.removeCallbacks(uploadCheckRunnable);
    }

    /**
     * Hook for subclasses; it closes the upload dialog and stops the timers exactly as
     * closeUploadDialog does.
     */
    protected void onUploadFailed() {
        closeUploadDialog();
    }

    protected void setOnlineOrder(boolean onlineOrder) {
        // apply() stores the value asynchronously; uploadEnd reads it to decide whether to retry
        // after a duplicate invoice number.
        AppApplication.preferences.edit().putBoolean("ONLINE_ORDER", onlineOrder).apply();
    }

    /** Fetches this machine's invoice ranges from the server and stores them. */
    public void refreshInvoiceNumbers() {
        // The progress dialog is shown before the request; each value the LiveData emits runs
        // doInBackground and then onPostExecute inside the observer, on the main thread.
        final DownloadInvoiceFileTask task = new DownloadInvoiceFileTask();
        downloadInvoiceFileTask = task;
        task.onPreExecute();
        viewModel.getInvoiceList(AppApplication.preferences.getString("user_machine", "")).observe(this, new Observer<InvoiceData>() {
            @Override
            public void onChanged(InvoiceData data) {
                task.onPostExecute(task.doInBackground(data));
            }
        });
    }

    public void open() {

    }

    /** Lets a screen refresh its counts of what is still waiting to be uploaded. */
    public void onUploadStateChanged(boolean isUpload) {
    }

    /**
     * A button with a null listener only dismisses the dialog.
     */
    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.submit), null);
        builder.create().show();
    }

    /** Sends the hand-overs that are not uploaded yet. */
    public void uploadCheckoutData() {
        // Sends one request per hand-over row still marked "N". A success flips that row to "Y"
        // and saves it, so a later call skips it; a failure leaves it "N" to be sent again next
        // time. onUploadStateChanged(true) runs after every reply, even an unsuccessful one.
        List<OfflineCheckoutData> checkoutData = LitePal.where("upload = ?", "N").find(OfflineCheckoutData.class);
        for (final OfflineCheckoutData data : checkoutData) {
            viewModel.uploadCheckOut(new SimpleCallback<String>() {
                @Override
                public void onError(ApiException e) {
                    AppLog.error(TAG, "uploadCheckoutData " + e.toString());
                }

                @Override
                public void onSuccess(String result) {
                    if (isSuccess(result)) {
                        data.setUpload("Y");
                        data.save();
                    }
                    onUploadStateChanged(true);
                }
            }, data, "");
        }
    }

    /** Sends the online orders marked done on this machine to the online-order server. */
    public void uploadOnlineUpdates() {
        // Same per-row scheme for rows whose isUpdate is "N", sending each row's order number and
        // attendance; no screen callback follows these replies.
        List<OnlineUpdateData> updates = LitePal.where("isUpdate = ?", "N").find(OnlineUpdateData.class);
        for (final OnlineUpdateData data : updates) {
            viewModel.updateOnlineOrder(new SimpleCallback<String>() {
                @Override
                public void onError(ApiException e) {
                    AppLog.error(TAG, "uploadOnlineUpdates " + e.toString());
                }

                @Override
                public void onSuccess(String result) {
                    if (isSuccess(result)) {
                        data.setIsUpdate("Y");
                        data.save();
                    }
                }
            }, data.getOrder_no(), data.getAttendance());
        }
    }

    /**
     * True only when the reply parses as JSON and its "response" field equals "success"; an
     * unparsable reply or a missing field is logged and counts as failure.
     */
    private boolean isSuccess(String result) {
        try {
            return new JSONObject(result).getString("response").equals("success");
        } catch (Exception e) {
            AppLog.errorWithTrace(TAG, "response== " + result, e);
            return false;
        }
    }

    /**
     * The confirm button repeats the whole invoice download, progress dialog included; cancel only
     * closes. setCancelable(false) stops the back key from dismissing it.
     */
    private void connectFail(String msg, boolean downloadInvoice) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        //設定對話框的按鈕
        alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                refreshInvoiceNumbers();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.setCancelable(false);
        Dialog dialog = alertDialog.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL); //讓顯示的添加更改訊息框在螢幕的中間
    }

    /**
     * Plain inner class with AsyncTask-style method names; refreshInvoiceNumbers calls its steps
     * directly in order, and it uses the activity for dialogs, broadcasts and finish.
     */
    public class DownloadInvoiceFileTask {

        /**
         * Returns a code for onPostExecute: "99" when the reply's msg is the no-range message, "1"
         * after storing the ranges, and "999" when anything throws. An "Error" response is thrown
         * on purpose and so also ends as "999", as does a null data.
         */
        protected String doInBackground(InvoiceData data) {
            try {
                String msg = data.getMsg();
                Log.d(TAG, "msg== " + msg);
                if (msg.equals("查無發票區間")) {
                    return "99";
                } else if (data.getResponse().equals("Error")) {
                    throw new IllegalStateException(msg);
                } else {
                    //將發送下來的發票起始號碼處理並存入資料庫
                    AppApplication.getCardService().clearInvoices();
                    InvoiceData.List.Now now = data.getList().getNow();
                    InvoiceData.List.Next next = data.getList().getNext();
                    String addResult = InvoiceUtils.insertInvoice(now.getInvTitle(), now.getStartNumber(), now.getEndNumber(), now.getStartMonth(), now.getEndMonth());
                    // An empty title on the next range means none is issued yet, so only the
                    // current range is stored.
                    if (next.getInvTitle().length() > 0) {
                        InvoiceUtils.insertInvoice(next.getInvTitle(), next.getStartNumber(), next.getEndNumber(), next.getStartMonth(), next.getEndMonth());
                    }
                    Log.d(TAG, "DownloadInvoiceFileTask addResult== " + addResult);

                    // The three screens' static counters are reset both here and in the catch, so
                    // they start again from zero whatever the outcome.
                    PosMainNewActivity.dialogCount = 0;
                    CalculateActivity.showInvoiceCount = 0;
                    StayActivity.dialogCount = 0;
                    return "1";
                }

            } catch (Exception e) {
                PosMainNewActivity.dialogCount = 0;
                CalculateActivity.showInvoiceCount = 0;
                StayActivity.dialogCount = 0;
                e.printStackTrace();
                return "999";
            }
        }

        /**
         * Shows the wait animation; onPostExecute dismisses it before it shows any result.
         */
        protected void onPreExecute() {
            ProgressDialogUtil.showProcessDialog(PosBaseActivity.this); //顯示等待動畫
        }

        /**
         * "1" broadcasts INVOICE_OK and shows a completion dialog; "99" shows a no-range dialog
         * whose second button finishes this activity; any other code, or an exception while
         * showing a dialog, leads to connectFail, which offers a retry.
         */
        protected void onPostExecute(final String success) {
            try {

                ProgressDialogUtil.dismissDialog();
                Log.d(TAG, "DownloadFileTask res== " + success);
                if (success.equals("1")) {
                    Intent intent = new Intent(updateViewAction);
                    intent.putExtra("TYPE", "INVOICE_OK");
                    sendBroadcast(intent);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PosBaseActivity.this);
                    alertDialog.setMessage("發票更新完成");
                    //設定對話框的按鈕
                    alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    alertDialog.setCancelable(false);
                    Dialog dialog = alertDialog.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER_VERTICAL); //讓顯示的添加更改訊息框在螢幕的中間
                } else if (success.equals("99")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PosBaseActivity.this);
                    alertDialog.setMessage("查無發票區間");
                    //設定對話框的按鈕
                    alertDialog.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    alertDialog.setNegativeButton(getString(R.string.finish), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });

                    alertDialog.setCancelable(false);
                    Dialog dialog = alertDialog.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER_VERTICAL); //讓顯示的添加更改訊息框在螢幕的中間
                } else {
                    connectFail(getResources().getString(R.string.connect_fial), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "RegeditActivity 1" + "response== " + getResources().getString(R.string.connect_fial));
                connectFail("發票更新: " + getResources().getString(R.string.connect_fial), true);
            }
        }

        /**
         * Clears the activity's reference to the task.
         */
        protected void onCancelled() {
            downloadInvoiceFileTask = null;
        }
    }

    /**
     * Broadcast action that the launcher sends back through the pin request's callback intent;
     * createShortcut registers the static receiver for it.
     */
    static String action = "com.deniu.shortcut.create";
    /**
     * Runs only when the launcher supports pinned shortcuts. The shortcut opens LoadingActivity,
     * uses the fixed id "111111" so repeated requests target the same shortcut, and takes its
     * label from the "com_name" preference with "111111" as default.
     */
    public static void createShortcut(final Context context) {

        // 判断当前是否支持PinShortcut功能
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent shortCutIntent = new Intent(context, LoadingActivity.class);
            shortCutIntent.setAction(Intent.ACTION_VIEW);

            String id = "111111";
            String pinTitle= AppApplication.preferences.getString("com_name","111111");
            //桌面圖片
            int pinIcon = R.mipmap.ic_launcher;
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context,id)
                    .setIcon(IconCompat.createWithResource(context,pinIcon))
                    .setShortLabel(pinTitle)
                    .setIntent(shortCutIntent)
                    .build();
            // Registered before the pin request so the launcher's callback broadcast cannot arrive
            // before a receiver is listening.
            IntentFilter filter = new IntentFilter(action);
            context.registerReceiver(receiver,filter);

            Intent pinnedShortcutCallbackIntent = new Intent(action);
            // FLAG_UPDATE_CURRENT reuses one PendingIntent for request code 0 and refreshes its
            // extras on every call.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(context,shortcutInfo,
                    shortcutCallbackIntent.getIntentSender());
        }
    }

    /**
     * Static, so the same instance can be registered here and later unregistered in onPause; it
     * only logs the callback.
     */
    static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.debug("addShortCutCompact receiver", "addShortCutCompact onReceive: ");
        }
    };

    /**
     * Stopping both runnables means no polling or upload checks run while the screen is paused.
     */
    @Override
    protected void onPause() {
        if (handler != null) {
            handler.removeCallbacks(uploadCheckRunnable);
        }

        if (handler != null) {
            handler.removeCallbacks(onlineOrderRunnable);
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each call is wrapped; the shortcut receiver is registered only when
        // createShortcut ran with this activity.
        try {
            unregisterReceiver(mUsbReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
        super.onPause();
    }

    /**
     * The same action string is used by the PendingIntent and the receiver's filter, so the
     * permission result is delivered to mUsbReceiver.
     */
    protected static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Sets the static permission flag only when the grant extra is true and a device is attached
     * to the intent; a denial leaves the flag as it was.
     */
    protected final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            hasPermissionToCommunicate = true;
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Created on every resume; it is replaced below with a one-shot intent when a matching
        // device is found.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        filter = new IntentFilter(ACTION_USB_PERMISSION);
        //注册广播接收者
        registerReceiver(mUsbReceiver, filter);

        // getDeviceList returns the attached devices keyed by device name; an empty map leaves
        // attachedUsbDevice unchanged.
        HashMap<String, UsbDevice> m = usbManager.getDeviceList();
        Log.d(TAG, m.size() + " USB device(s) found");

        // The static attachedUsbDevice ends up as the first device with vendor ID 4611. If none is found it
        // ends up null, because every non-matching device clears it.
        for (final UsbDevice usbDevice : m.values()) {
            attachedUsbDevice = usbDevice;
            Log.d(TAG, attachedUsbDevice.getVendorId() + " USB device(s) found");
            if (attachedUsbDevice.getVendorId() == 4611) {
                attachedUsbDevice = usbDevice;
                Log.d(TAG, attachedUsbDevice.getVendorId() + " USB device(s) found 4611");
                break;
            } else {
                attachedUsbDevice = null;
            }
        }

        // Asking for permission makes the system broadcast the answer to mUsbReceiver through the
        // one-shot intent.
        if (attachedUsbDevice != null) {
            mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION),
                    PendingIntent.FLAG_ONE_SHOT);
            usbManager.requestPermission(attachedUsbDevice, mPermissionIntent);
        }

        // Runs on every resume, whether or not a matching device was found or permission has been
        // granted yet.
        AppApplication.connectUsb();
    }
}
