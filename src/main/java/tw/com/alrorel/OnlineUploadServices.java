/*
 * Runs a background upload loop that sends order records to a server as two CSV files. A Handler
 * re-runs uploadTask every 60 seconds, and each run calls uploadOrders unless the shared
 * ErrorUploader.uploading flag is set or the "offline" preference is true. uploadOrders sets that
 * flag, writes Upload.csv (one row per order) and UploadItem.csv (one row per order line, linked
 * by sale_no) into the cache directory, and passes both paths to PosViewModel.uploadOrder. The
 * server reply goes through showResult, which clears the flag, may show a toast and broadcasts an
 * "UpdateView" intent whose TYPE extra tells listeners the outcome. The flag is also cleared if
 * writing the files throws and when the service is destroyed.
 */
package tw.com.alrorel;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.util.DeviceNumberUtil;
import app.util.LogUtil;
import app.util.ReportLogger;

import com.zhouyou.http.exception.ApiException;

import com.opencsv.CSVWriter;
import api.callback.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import app.base.PosViewModel;
import app.base.ErrorUploader;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;

public class OnlineUploadServices extends Service {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which for
     * an Android service is the main thread, so every run of uploadTask, including the CSV and
     * database work in uploadOrders, happens on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Rebuilt on every onStartCommand; removeCallbacks and postDelayed act on whichever Runnable
     * the field holds when they run.
     */
    public Runnable uploadTask;

    public OnlineUploadServices() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Assigned in onStartCommand; uploadOrders uses it only when there is at least one order to
     * send.
     */
    public PosViewModel uploader;

    public String tag = "OnlineUploadServices";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logInfoChunked(tag, "OnlineUploadServices onStartCommand");
        uploader = new PosViewModel();
        // The re-post at the end happens even when the upload is skipped, so the loop keeps
        // polling every 60 seconds while offline or while an earlier upload is still waiting for
        // its reply.
        uploadTask = new Runnable() {
            @Override
            public void run() {
                //1.移除上个任务
                handler.removeCallbacks(uploadTask);
                //2.查看是否断网
                if (!ErrorUploader.uploading && !AppApplication.preferences.getBoolean("offline", false)) {
                    uploadOrders(false);
                } else {
                    LogUtil.logInfoChunked(tag, "!isUploading && !noNetwork 上傳中 等等阿!!");
                }
                //3.重新添加任务
                handler.postDelayed(uploadTask, 60 * 1000);
            }
        };
        // 有 invoice 功能時才排程定時上傳
        for (int i = 0; i < AppApplication.stringCache.length; i++) {
            // Each entry equal to "invoice" posts the task once; extra posts collapse because the
            // first run removes every pending post of uploadTask. With no match the service stays
            // started but never schedules an upload.
            if (AppApplication.stringCache[i].equals("invoice")) {
                handler.postDelayed(uploadTask, 10 * 1000);
            }
        }
        // START_STICKY asks the system to restart the service after it is killed; onStartCommand
        // may then get a null intent, which is fine because the intent is not read.
        return START_STICKY;
    }

    /**
     * Sends every order returned by getOrdersByState("S", true) in one request; when updateInvoice
     * is true, a successful reply or an empty batch also broadcasts UPLOAD_OK.
     */
    public void uploadOrders(boolean updateInvoice) {
        // The flag is shared static state, so this guard stops a second upload from starting while
        // an earlier one is still writing files or waiting for the server reply.
        if (ErrorUploader.uploading) {
            Log.d(tag, "正在上傳 離開");
            return;
        }

        try {
            // Set before any work; it stays true until showResult runs from the callback, or until
            // the catch below resets it.
            ErrorUploader.uploading = true;
            ArrayList<OrderItem> orderItems;
            orderItems = AppApplication.getMachineService().getOrdersByState("S", true);
            int size = orderItems.size();
            // An empty list skips file writing and the network call entirely and goes to the else
            // branch.
            if (size >= 1) {
                LogUtil.logInfoChunked(tag, "UploadOrderTask size== " + size + "   " + orderItems.get(0).getIs_upload());
                String cacheDir = getCacheDir().toString();

                String fpath = cacheDir + File.separator + "Upload.csv";
                File f1 = new File(fpath);
                // Any old file is removed so only this batch is sent; if a directory sits at this
                // path, the FileOutputStream below throws and the outer catch resets the flag.
                if (f1.exists() && !f1.isDirectory()) {
                    f1.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(f1);
                Writer fstream = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
                CSVWriter csvWriter = new CSVWriter(fstream);
                try {
                // The header names the 51 columns by position, so the row array below must list
                // its values in exactly this order; adding a column means changing both arrays
                // together.
                String[] data = {"sale_type", "sale_no", "sale_date", "sale_state", "attendance", "pay_date",
                        "cust_num", "cust_name", "machine_number", "employeid", "employename",
                        "pro_price", "total_price", "pay_price", "nopay_price", "pre-tax_price", "tax_price", "service_price",
                        "discount_price", "discount", "pay_cash_price", "pay_credit_price", "pay_gift_price", "pay_free_price", "pay_over_price",
                        "tax", "note",
                        "inv_price", "inv_random", "inv_num", "inv_date", "inv_msg", "inv_type", "inv_code", "inv_cancel",
                        "inv_cancel_date", "inv_print", "inv_Identifier", "inv_upload",
                        "adder", "adddate", "editer", "editdate",
                        "open_date", "table_num", "table_name", "pay_foodpanda_price", "branch_id", "return_price", "pay_price", "change_count"};
                csvWriter.writeNext(data);
                for (int i = 0; i < size; i++) {
                    LogUtil.logInfoChunked("BaseActivity", "要上傳的 Sale_date()== " + orderItems.get(i).getSale_date()
                            + "   getCust_name== " + orderItems.get(i).getCust_name()
                            + "  getCust_num== " + orderItems.get(i).getCust_num()
                            + " getSale_no== " + orderItems.get(i).getSale_no()
                            + "  getInv_code== " + orderItems.get(i).getInv_code() + "  getInv_num== " + orderItems.get(i).getInv_num()
                            + " size== " + size + " orderItems.get(i).getReturnPrice()== " + orderItems.get(i).getReturnPrice());
                    String type = "";

                    // The inv_cancel column gets "1" for "Y" and "0" for any other value, not the
                    // stored value. A null value also gets "0".
                    if ("Y".equals(orderItems.get(i).getInv_cancel())) {
                        type = "1";
                    } else {
                        type = "0";
                    }
                    // machine_number comes from the stored device number and branch_id from the
                    // "user_machine_branch_id" preference, so every row in a batch shares those
                    // two values.
                    String d[] = {orderItems.get(i).getSale_type(), orderItems.get(i).getSale_no(),
                            orderItems.get(i).getSale_date(), orderItems.get(i).getState(),

                            orderItems.get(i).getAttendanceno(), orderItems.get(i).getPay_date(),
                            orderItems.get(i).getCust_num(), orderItems.get(i).getCust_name(), DeviceNumberUtil.getStoredDeviceNumber(this),
                            orderItems.get(i).getEmployeid(), orderItems.get(i).getEmployename(),

                            orderItems.get(i).getPro_price(), orderItems.get(i).getTotal_price(), orderItems.get(i).getPay_price(), orderItems.get(i).getNopay_price(), orderItems.get(i).getPretax_price(),
                            orderItems.get(i).getTax_price(), orderItems.get(i).getService_price(), orderItems.get(i).getDiscount_price(), orderItems.get(i).getDiscount(), orderItems.get(i).getPay_cash_price(), orderItems.get(i).getPay_credit_price(),
                            orderItems.get(i).getPay_gift_price(), orderItems.get(i).getPay_free_price(), orderItems.get(i).getPay_over_price(),

                            orderItems.get(i).getTax(), orderItems.get(i).getNote(), orderItems.get(i).getInv_price(),

                            orderItems.get(i).getRandomSN(), orderItems.get(i).getInv_num(), orderItems.get(i).getInv_date(),
                            orderItems.get(i).getInv_msg(), orderItems.get(i).getInv_type(), orderItems.get(i).getInv_code(), type, orderItems.get(i).getInv_cancel_date(),
                            orderItems.get(i).getInv_print(),

                            orderItems.get(i).getInv_Identifier(), orderItems.get(i).getInv_upload(),
                            orderItems.get(i).getAdder(), orderItems.get(i).getAdddate(),
                            orderItems.get(i).getEditer(), orderItems.get(i).getEditdate(),

                            orderItems.get(i).getStartTime(), orderItems.get(i).getTable_num(), orderItems.get(i).getTable_name(), orderItems.get(i).getPay_foodpanda_price(),

                            AppApplication.preferences.getString("user_machine_branch_id", ""),
                            orderItems.get(i).getReturnPrice(),
                            orderItems.get(i).getUserPayCash(), orderItems.get(i).getChangeCount()   //Change Count

                    };
                    csvWriter.writeNext(d);
                }
                } finally {
                    // Closing in finally flushes the writer so Upload.csv is complete on disk
                    // before its path is passed to the uploader, even if a row fails.
                    csvWriter.close();
                }

                String fpath2 = cacheDir + File.separator + "UploadItem.csv";
                File f2 = new File(fpath2);
                if (f2.exists() && !f2.isDirectory()) {
                    f2.delete();
                }

                FileOutputStream fileOutputStream2 = new FileOutputStream(f2);

                Writer fstream2 = new OutputStreamWriter(fileOutputStream2, StandardCharsets.UTF_8);
                CSVWriter csvWriter2 = new CSVWriter(fstream2);
                try {

                String[] data2 = {"sale_no", "free", "number", "pro_id", "pro_num",
                        "pro_name", "pro_taste", "pro_taste_num", "unit_price",
                        "qty", "discount", "price", "adder", "adddate", "editer", "editdate", "branch_id"};
                csvWriter2.writeNext(data2);

                ArrayList<SaleDetail> orderProductItems;
                String d1[];
                for (int i = 0; i < size; i++) {
                    // Order lines are read once per order by sale_no; orders with no lines add no
                    // rows, and the sale_no in each row links it to its order in Upload.csv.
                    orderProductItems = AppApplication.getMachineService().getProductsByOrderNo(orderItems.get(i).getSale_no());
                    int size2 = orderProductItems.size();
                    if (size2 >= 1) {
                        for (int j = 0; j < size2; j++) {
                            String disunt = "";

                            double intDisCount;
                            // A discount of "0" is sent as "1", and a stored "1" also passes
                            // through unscaled; any other value is read as a percentage and
                            // scaled. A non-numeric or null value throws here, which aborts the
                            // whole batch through the outer catch.
                            if (orderProductItems.get(j).getDiscount1().equals("0")) {
                                disunt = "1";
                            } else {
                                disunt = orderProductItems.get(j).getDiscount1();
                            }
                            if (!disunt.equals("1")) {
                                // For example, a stored "90" becomes 90 × 0.01 = 0.9 and is
                                // written as "0.9".
                                intDisCount = Double.parseDouble(disunt) * 0.01;
                                disunt = intDisCount + "";
                            }
                            d1 = new String[]{orderProductItems.get(j).getSaleNo(),
                                    orderProductItems.get(j).getFree(),
                                    orderProductItems.get(j).getNumber(),
                                    orderProductItems.get(j).getProId(),
                                    orderProductItems.get(j).getProNum(),
                                    orderProductItems.get(j).getProName(),
                                    orderProductItems.get(j).getProTasteCht(),
                                    orderProductItems.get(j).getProTaste(),
                                    orderProductItems.get(j).getUnitPrice(),
                                    orderProductItems.get(j).getQty(),
                                    disunt + "",
                                    orderProductItems.get(j).getPrice(),
                                    orderProductItems.get(j).getAdder(),
                                    orderProductItems.get(j).getAddDate(),
                                    orderProductItems.get(j).getEditor(),
                                    orderProductItems.get(j).getEditDate(),
                                    AppApplication.preferences.getString("user_machine_branch_id", ""),
                            };
                            csvWriter2.writeNext(d1);
                        }
                    }
                }
                } finally {
                    // Closed before the upload starts, for the same reason as the first file.
                    csvWriter2.close();
                }

                // The callback captures orderItems, so the reply updates exactly the orders that
                // were written to the files.
                SimpleCallback<String> callBack = new SimpleCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A transport or API failure goes to the "ERROR" branch of showResult,
                        // which shows a network-failure toast with this code and broadcasts
                        // UPLOAD_ERROR.
                        showResult("ERROR", "Code:" + e.getCode());
                        e.getDisplayMessage();
                        LogUtil.logInfoChunked(tag, "onError== " + e.toString()
                                + " getCode== " + e.getCode() + " getMessage== " + e.getMessage()
                                + " getDisplayMessage== " + null);

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // getString throws when "msg" or "response" is missing, so such a
                            // reply reaches the catch below and is reported as "ERROR" with the
                            // "QQ" marker.
                            JSONObject jObj = new JSONObject(result);
                            String msg = jObj.getString("msg");
                            String response = jObj.getString("response");
                            String error_msg = "";
                            if (!jObj.isNull("error_msg")) {
                                error_msg = jObj.getString("error_msg");
                            } else {
                                error_msg = "";
                            }
                            Log.d(tag, "UploadOrderTask msg== " + msg + " error_msg== " + error_msg + " result== " + result);
                            // Only the literal "success" marks the whole batch as uploaded; every
                            // other response leaves the orders unmarked except the one handled
                            // below.
                            if (response.equals("success")) {
                                for (int i = 0; i < orderItems.size(); i++) {
                                    orderItems.get(i).setIs_upload("Y");
                                    AppApplication.getMachineService().updateOrder(orderItems.get(i));
                                }
                                if (updateInvoice) {
                                    Intent i = new Intent("UpdateView");
                                    i.putExtra("TYPE", "UPLOAD_OK");
                                    sendBroadcast(i);
                                }
                                showResult("OK", "");
                            } else {

                                // When the server names an error_order, only the order with that
                                // sale_no is marked uploaded. change stays "NO" if no order in the
                                // batch matches, and the text is added to the result shown by
                                // showResult.
                                if (!jObj.isNull("error_msg")) {
                                    String change = "NO";
                                    String error_order = "";
                                    if (!jObj.isNull("error_order")) {
                                        error_order = jObj.getString("error_order");
                                        LogUtil.logInfoChunked(getClass().toString(), "error_order== " + error_order);
                                        for (int i = 0; i < orderItems.size(); i++) {
                                            if (error_order.equals(orderItems.get(i).getSale_no())) {
                                                change = "";
                                                orderItems.get(i).setIs_upload("Y");
                                                AppApplication.getMachineService().updateOrder(orderItems.get(i));
                                                LogUtil.logInfoChunked(getClass().toString(), "error_order== " + error_order + " " + orderItems.get(i).getSale_no() + " change== " + change);
                                            }
                                        }
                                    }
                                    LogUtil.logInfoChunked(getClass().toString(), "UploadOrderTask error_msg== " + error_msg);
                                    // The raw reply is saved as a report before the message is
                                    // shown.
                                    ReportLogger.writeReport(result, OnlineUploadServices.this);
                                    // error_msg becomes the result key of showResult; an empty
                                    // error_msg is treated like "OK" there, so nothing is shown.
                                    showResult(""+error_msg, jObj.toString()+" "+error_order+" change== " + change);
                                } else if (!jObj.isNull("msg")) {
                                    LogUtil.logInfoChunked(getClass().toString(), "UploadOrderTask msg== " + msg);
                                    showResult(msg, ""+jObj.toString());
                                } else {
                                    showResult("ERROR", "" + jObj.toString());
                                }
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            // The "QQ" prefix tells showResult to show this text as it is, without
                            // the network-failure wording.
                            showResult("ERROR", "QQ " + err.toString() + " " + result);
                        }
                    }
                };
                // Token and user id come from preferences with an empty default. The files are
                // written before this call, so the flag stays set until the callback arrives.
                uploader.uploadOrder(AppApplication.preferences.getString("user_token", ""),
                        AppApplication.preferences.getString("user_id", ""), fpath, fpath2,
                        callBack, size);
            } else {
                // With nothing to send the run still counts as a success, so a caller passing true
                // gets UPLOAD_OK right away.
                if (updateInvoice) {
                    Intent i = new Intent("UpdateView");
                    i.putExtra("TYPE", "UPLOAD_OK");
                    sendBroadcast(i);
                }
                LogUtil.logInfoChunked(tag, "UploadOrderTask \u774f 要上傳的 UploadOrderTask size== " + orderItems.size() + " " + updateInvoice);
                showResult("OK", "");
            }

        } catch (Exception ex) {
            // A failure while reading orders or writing files only resets the flag and prints the
            // trace; no broadcast or toast tells listeners about it.
            ErrorUploader.uploading = false;
            ex.printStackTrace();
        }
    }

    /**
     * Turns an upload outcome into UI feedback: "OK" or an empty result does nothing visible, and
     * other results are matched on exact server message text to pick the broadcast TYPE or toast.
     */
    public final void showResult(String result, String desc) {
        // Cleared first, so any later exit from this method, including the catch, leaves uploading
        // free for the next timer run or the retry below.
        ErrorUploader.uploading = false;
        try {
            if (result.equals("OK") || result.length() < 1) {
                if (result.equals("此訂單編號，已有重複的發票號碼")) {
                    LogUtil.logInfoChunked(tag, "此訂單編號，已有重複的發票號碼 3");
                    LogUtil.logInfoChunked(tag, "此訂單編號，已有重複的發票號碼... else success== " + result);
                    Intent i = new Intent("UpdateView");
                    i.putExtra("TYPE", "UPLOAD_NO");
                    sendBroadcast(i);
                }

            } else {
                // This exact server message broadcasts TOKEN_ERROR so listeners can react to a
                // failed login.
                if (result.equals("帳號有誤或您使用的token無效")) {
                    Intent i = new Intent("UpdateView");
                    i.putExtra("TYPE", "TOKEN_ERROR");
                    sendBroadcast(i);
                } else if (result.equals("此訂單編號，已有重複的發票號碼")) {
                    // showResult has already cleared ErrorUploader.uploading, so this immediate retry
                    // is not turned away by the guard in uploadOrders.
                    if (AppApplication.preferences.getBoolean("ONLINE_ORDER", false)) {
                        // The retry runs before the UPLOAD_ERROR1 broadcast below, so that
                        // broadcast follows the retry's file writing and upload request.
                        uploadOrders(false);
                    }
                    LogUtil.logInfoChunked(tag, "此訂單編號，已有重複的發票號碼 1");
                    Intent i = new Intent("UpdateView");
                    i.putExtra("TYPE", "UPLOAD_ERROR1");
                    sendBroadcast(i);
                } else if (result.equals("ERROR")) {
                    LogUtil.logInfoChunked(tag, "訂單上傳失敗，網路不好 1");
                    // Only replace() strips the marker, and it removes every "QQ" in desc,
                    // including any inside the echoed server reply.
                    if (desc.startsWith("QQ")) {
                        Toast.makeText(this, desc.replace("QQ", ""), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "訂單上傳失敗，網路不好 1 " + desc, Toast.LENGTH_LONG).show();
                    }
                    Intent i = new Intent("UpdateView");
                    i.putExtra("TYPE", "UPLOAD_ERROR");
                    sendBroadcast(i);
                } else {
                    if (!result.equals("ERROR")) {
                        Toast.makeText(this, "" + result, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception et) {
            // Any exception while matching or showing feedback lands here and gets this fixed
            // toast instead; the flag is already cleared.
            Toast.makeText(this, " 不在畫面上，訂單上傳完成", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Resetting the shared flag and removing pending posts stops further runs after the
        // service ends and lets a later start upload again; a reply that arrives afterwards still
        // runs its callback.
        ErrorUploader.uploading = false;
        handler.removeCallbacks(uploadTask);
        LogUtil.logInfoChunked(tag, "OnlineUploadServices onDestroy");

        super.onDestroy();
    }
}
