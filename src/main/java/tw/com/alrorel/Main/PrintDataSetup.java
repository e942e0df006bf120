/*
 * Groups an order's sale detail lines by print id and starts one asynchronous label print job per
 * group on the label printer whose place number matches that id. setData does all the work in one
 * pass. It sorts the lines, groups them, and matches each group against the printer list held in
 * AppApplication.cartItems. For each matching printer, it starts a LabelPrintTask on the shared
 * thread pool for every comma-separated label entry equal to the order's sale type. When the
 * printer list is empty, it broadcasts a LABEL_OK update instead.
 */
package tw.com.alrorel.Main;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.util.Log;

import com.example.tscdll.TSCUSBActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tw.com.alrorel.AppApplication;
import app.base.PosBaseActivity;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import app.model.PrinterAddress;
import app.print.LabelPrintTask;

public class PrintDataSetup {
    private String TAG = "PrintDataSetup";
    /**
     * Same list object as the sentProducts argument, so the sort below reorders this list too, and
     * the grouping loop reads it already sorted.
     */
    ArrayList<SaleDetail> printProductItem;
    OrderItem orderItem;
    private Context context;
    private boolean rePrint;
    /**
     * Holds only the most recently started task; each match overwrites it.
     */
    private LabelPrintTask printLabelTask;
    TSCUSBActivity tscusbActivity;

    /**
     * Sorts sentProducts in place, so the caller's list comes back reordered. The USB manager,
     * device, printer helper, rePrint and quick_order values are handed unchanged to every
     * LabelPrintTask started here.
     */
    public void setData(ArrayList<SaleDetail> sentProducts, OrderItem orderItem, Context context, boolean rePrint, UsbManager mUsbManager, UsbDevice usbDevice, TSCUSBActivity tscusbActivity, boolean quick_order){
        printProductItem = sentProducts;
        this.orderItem = orderItem;
        this.context = context;
        this.rePrint = rePrint;
        this.tscusbActivity = tscusbActivity;


        // Sorting first puts equal print ids next to each other, which the grouping loop depends
        // on: it only opens a new group when the id differs from the previous item's. The sort
        // and the grouping both compare exactly, so ids "A" and "a" form two separate groups.
        Collections.sort(sentProducts, new Comparator<SaleDetail>() {
            public int compare(SaleDetail obj1, SaleDetail obj2) {
                return (obj1.getPrintId().compareTo(obj2.getPrintId())); // To compare string values
            }
        });

        for(int i=0; i < sentProducts.size(); i++){
            Log.d(TAG, "3 tvPrint printProductItem getPrintId== " + sentProducts.get(i).getPrintId() + " size== " + sentProducts.size());
        }

        // Print id of the previous item; empty means no group has been opened yet.
        String execType = "";

        Log.d(TAG, "  printProductItem size== " + printProductItem.size());
        // Group the sorted items by print id
        ArrayList<ArrayList<SaleDetail>> splitOrderItem = new ArrayList<>();
            // Example: ids B, A, B sort to A, B, B and yield two groups, [A] and [B, B].
            for (int i = 0; i < printProductItem.size(); i++) {
                Log.d(TAG, "printProductItem.get(i).getPrintId() == " + printProductItem.get(i).getPrintId() + "  getPro_name== " + printProductItem.get(i).getProName());
                // An item whose print id is empty keeps execType empty, so the next item also
                // lands in this branch and opens a new group of its own.
                if (execType.length() <= 0) {
                    splitOrderItem.add(new ArrayList<>());
                    execType = printProductItem.get(i).getPrintId();
                    splitOrderItem.get(splitOrderItem.size() - 1).add(printProductItem.get(i));


                } else {
                    if (!execType.equals(printProductItem.get(i).getPrintId())) {
                        splitOrderItem.add(new ArrayList<>());
                        splitOrderItem.get(splitOrderItem.size() - 1).add(printProductItem.get(i));


                    } else {
                        splitOrderItem.get(splitOrderItem.size() - 1).add(printProductItem.get(i));


                    }
                    // Updated after every item so the next comparison is always against the
                    // immediately preceding id.
                    execType = printProductItem.get(i).getPrintId();
                }

            }
            Log.d(TAG, "splitOrderItem 要出的單 size== " + splitOrderItem.size());
        for(int i = 0; i < splitOrderItem.size(); i++){
            Log.d(TAG, "splitOrderItem 要出的單 size的 size== " + splitOrderItem.get(i).size());
        }
            // The printer list is read from entry 5 of AppApplication.cartItems; this throws if that list
            // has fewer than six entries.
            ArrayList<PrinterAddress> printIpData = AppApplication.cartItems.get(5).getPrinters();
        Log.d(TAG, "printIpData size== " + printIpData.size());


        // Sale type of the order, matched below against each printer's comma-separated label list.
        String sale_type = orderItem.getSale_type();
        // A group with no printer whose place number equals its print id starts no task. Each
        // group holds at least one item, so get(0) exists, and its id stands for the whole group.
        for (int a = 0; a < splitOrderItem.size(); a++) {
            for (int p = 0; p < printIpData.size(); p++) {
                Log.d(TAG, "splitOrderItem CHECK getPlace_num== " + printIpData.get(p).getPlaceNum() + "  getConect_item== " + printIpData.get(p).getConnectItem() + "  getPrintId== " + splitOrderItem.get(a).get(0).getPrintId() + " sale_type== " + sale_type);
                Log.d(TAG, "========================================================================");
                if (printIpData.get(p).getPlaceNum().equals(splitOrderItem.get(a).get(0).getPrintId())) {
                        Log.d(TAG, "splitOrderItem 送啦== " + printIpData.get(p).getPlaceNum() + "  QQ== " + splitOrderItem.get(a).get(0).getPrintId() + " p== " + p + "   a== " + a  + "  size== " + splitOrderItem.get(a).size() + " getLabelPORT== " + printIpData.get(p).getLabelPort() + "  getLabelIP== " + printIpData.get(p).getLabelIp()
                        + "  getLabel_conect_item== " + printIpData.get(p).getLabelConnectItem()
                        + " ");


                        // Example: a label list of "1,3" with sale type "3" starts one task, and
                        // sale type "2" starts none. A sale type listed twice starts two tasks for
                        // the same group.
                        String[] item = printIpData.get(p).getLabelConnectItem().split(",");
                        for (int k = 0; k < item.length; k++) {
                            if (sale_type.equals(item[k])) {
                                Log.d(TAG, "splitOrderItem 標籤送啦 getPlace_num== " + printIpData.get(p).getPlaceNum() + " getLabel_conect_item== " + printIpData.get(p).getLabelConnectItem() + "  getLabelIP==" + printIpData.get(p).getLabelIp() + " orderItem.getReceipt_Sn()== " + orderItem.getReceipt_Sn());
                            printLabelTask = new LabelPrintTask(splitOrderItem.get(a), orderItem, context, rePrint, false
                                    , printIpData.get(p).getLabelIp(), printIpData.get(p).getLabelPort(), mUsbManager, usbDevice, tscusbActivity, quick_order);
                            // Runs on the shared pool rather than the serial default executor, so
                            // jobs for different groups and printers can run at the same time.
                            printLabelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                        // Only the first printer with a matching place number is used
                        break;


                }
            }

          Log.d(TAG, "========================================================================");
        }

        // Fires only when there are no printers at all; when printers exist but none match,
        // nothing is broadcast from here.
        if(printIpData.size() <= 0){
            Intent intent = new Intent(PosBaseActivity.updateViewAction);
            intent.putExtra("TYPE", "LABEL_OK");
            context.sendBroadcast(intent);
        }

    }

}
