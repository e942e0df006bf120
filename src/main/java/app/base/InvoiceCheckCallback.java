/*
 * Handles the server reply to an invoice-check upload. Errors are only logged. On success, the
 * JSON is parsed into CheckUpload, and each OrderItem gets a check flag. Items whose sale number
 * appears in the audit error list are flagged "N" according to the error message. Each item is
 * then saved through the machine service's updateOrder. The owner only supplies the log tag.
 */
package app.base;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;
import api.callback.SimpleCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import app.model.CheckUpload;
import tw.com.alrorel.dataItems.OrderItem;
import app.util.LogUtil;
import tw.com.alrorel.AppApplication;
import tw.com.alrorel.dataItems.CancelOrderData;

public class InvoiceCheckCallback extends SimpleCallback<String> {
    /**
     * Used only to pick the log tag.
     */
    public final PosBaseActivity owner;
    /**
     * Every element must be an OrderItem. Any other element fails its cast, the catch below logs
     * it, and the remaining items are skipped.
     */
    public final ArrayList items;

    public InvoiceCheckCallback(PosBaseActivity owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onError(ApiException e) {
        // Combines code, message and display message into a single chunked error log line.
        String msg = "onError== " + e.toString() + " getCode== " + e.getCode() + " getMessage== " + e.getMessage() +
                " getDisplayMessage== " + e.getDisplayMessage();
        LogUtil.logErrorChunked("ianPost", "uploadInvoiceCheckOut " + msg);
    }

    @Override
    public void onSuccess(String auditData) {
        CheckUpload checkUpload;
        try {
            LogUtil.logInfoChunked(PosBaseActivity.getLogTag(this.owner), "uploadInvoiceCheckOut success== " + auditData);
            Gson gson = new Gson();
            // A null or empty reply parses to null, and malformed JSON makes Gson throw; both end
            // in the catch before any item changes.
            checkUpload = gson.fromJson(auditData, CheckUpload.class);

            // When at least one audit error exists, items are matched entry by entry; otherwise
            // every item is simply marked "Y".
            if (checkUpload.getAuditErrorList() != null && checkUpload.getAuditErrorList().size() >= 1) {
                LogUtil.logInfoChunked(PosBaseActivity.getLogTag(this.owner), "uploadInvoiceCheckOut checkUpload.getAudit_error_list().size()== " + checkUpload.getAuditErrorList().size());
                // Each item is set to "Y" first, and a matching error entry then resets it to "N".
                // In this branch each item is persisted once, after all its error entries are checked.
                for (int i = 0; i < items.size(); i++) {
                    ((OrderItem) items.get(i)).setCheckItem("Y");
                    for (int j = 0; j < checkUpload.getAuditErrorList().size(); j++) {
                        // Matching is by equal sale number, and every matching entry is applied,
                        // so duplicate entries for one sale act more than once.
                        if (((OrderItem) items.get(i)).getSale_no().equals(checkUpload.getAuditErrorList().get(j).getSaleNo())) {
                            // The first message resets both the upload flag and the check flag,
                            // while entries with any other unlisted message leave the item at "Y".
                            if (checkUpload.getAuditErrorList().get(j).getErrorMsg().equals("未開過單")) {
                                ((OrderItem) items.get(i)).setIs_upload("N");
                                ((OrderItem) items.get(i)).setCheckItem("N");
                            } else if (checkUpload.getAuditErrorList().get(j).getErrorMsg().equals("未作廢")) {
                                ((OrderItem) items.get(i)).setCheckItem("N");
                                // The second message resets only the check flag and saves a
                                // CancelOrderData row with the sale number, the current time as
                                // "yyyy-MM-dd HH:mm:ss" and upload "N", one row per matching
                                // entry.
                                long millis = System.currentTimeMillis();
                                Date curDateTime = new Date(millis);
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                                String curDate = formatter.format(curDateTime);
                                CancelOrderData cancelOrderData = new CancelOrderData();
                                cancelOrderData.setSale_no(((OrderItem) items.get(i)).getSale_no());
                                cancelOrderData.setUploadDate(curDate);
                                cancelOrderData.setUpload("N");
                                cancelOrderData.save();
                            }
                        }
                    }
                    // The save happens after the inner loop, and its return value is only logged.
                    LogUtil.logInfoChunked(PosBaseActivity.getLogTag(this.owner), "uploadInvoiceCheckOut setIs_upload== " + AppApplication.getMachineService().updateOrder((OrderItem) items.get(i)));
                }
            } else {
                // With no audit errors, every item becomes "Y" and is saved.
                for (int i = 0; i < items.size(); i++) {
                    ((OrderItem) items.get(i)).setCheckItem("Y");
                    LogUtil.logInfoChunked(PosBaseActivity.getLogTag(this.owner), "\u5b8c\u6210\u5beby uploadInvoiceCheckOut setIs_upload== " + AppApplication.getMachineService().updateOrder((OrderItem) items.get(i)));
                }
            }
        } catch (Exception ex) {
            // If an exception occurs partway through, items already saved stay saved and the rest
            // are left untouched.
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
    }
}
