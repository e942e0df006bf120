/*
 * Backs up three LitePal tables (pending online updates, offline checkout shift records and
 * cancelled orders) as CSV files in a DB_BACK folder under external storage, and restores them
 * from those files. Each write method removes the old file and writes one opencsv row per database
 * record. Each read method empties the matching table and refills it from that file, so a restore
 * replaces the table's contents. The offline and cancel writers first delete rows dated 365 days
 * ago or earlier, from the database itself. Each writer's column order must match the indices its
 * reader parses.
 */
package app.backup;

import app.util.LogUtil;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import tw.com.alrorel.dataItems.CancelOrderData;
import tw.com.alrorel.dataItems.OfflineCheckoutData;
import tw.com.alrorel.dataItems.OnlineUpdateData;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;

import app.model.AppLog;

public class CsvBackup {

    /**
     * Exports only rows whose isUpdate is "N", as four columns in the order readOnlineCsv expects:
     * user_id, attendance, order_no, isUpdate. Returns true only once every row is written and the
     * writer has closed; any exception is logged and yields false.
     */
    public static boolean writeOnlineCsv() {
        boolean writeOK = false;
        try {
            List<OnlineUpdateData> data = LitePal.where("isUpdate = ?", "N").find(OnlineUpdateData.class);
            String fileName = "ONLINE.csv";
            // The DB_BACK directory is not created here, so if it is absent, opening the
            // FileOutputStream throws and the method returns false.
            File fileRestore = new File(Environment.getExternalStorageDirectory() + File.separator + "DB_BACK" + File.separator + fileName);
            // An earlier backup is removed first, so an empty query result leaves an empty file. A
            // directory with this name is left in place, and opening the stream on it then fails.
            if (fileRestore.exists() && !fileRestore.isDirectory()) {
                fileRestore.delete();
            }


            // CSVWriter's default settings wrap every field in double quotes; the line-based
            // readers below strip them again.
            Writer fstream = new OutputStreamWriter(new FileOutputStream(fileRestore), StandardCharsets.UTF_8);
            CSVWriter writer = new CSVWriter(fstream);
            String[] data1;
            for (int i = 0; i < data.size(); i++) {
                data1 = new String[]{
                        data.get(i).getUser_id(),
                        data.get(i).getAttendance(),
                        data.get(i).getOrder_no(),
                        data.get(i).getIsUpdate()
                };
                writer.writeNext(data1);
            }
            // Closing flushes the buffered rows, and writeOK becomes true only after that
            // succeeds.
            writer.close();
            writeOK = true;

        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }

        return writeOK;

    }

    /**
     * The restore runs inside one SQLite transaction begun on the LitePal database. If the file
     * cannot be opened, the try-with-resources throws before deleteAll runs, and the table keeps
     * its rows.
     */
    public static boolean readOnlineCsv() {
        boolean saveOk = false;
        String fileName = "ONLINE.csv";
        File fileRestore = new File(Environment.getExternalStorageDirectory() + File.separator + "DB_BACK" + File.separator + fileName);
        String line;
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try (
                BufferedReader br = new BufferedReader(new FileReader(fileRestore))
        ) {
            LitePal.deleteAll(OnlineUpdateData.class);
            while ((line = br.readLine()) != null) {
                // Removes every double quote, then splits on commas. For example,
                // "u1","A","O9","N" becomes u1,A,O9,N and gives four fields. A value containing a
                // comma yields more than four fields. split without a limit drops trailing empty
                // strings, so an empty last field yields fewer than four.
                String[] array = line.replace("\"", "").split(",");
                // Rows that do not split into exactly four fields are skipped silently.
                if (array.length == 4) {
                    String user_id = array[0];
                    String attendance = array[1];
                    String order_no = array[2];
                    String isUpdate = array[3];
                    OnlineUpdateData onlineUpdateData = new OnlineUpdateData();
                    onlineUpdateData.setUser_id(user_id);
                    onlineUpdateData.setAttendance(attendance);
                    onlineUpdateData.setOrder_no(order_no);
                    onlineUpdateData.setIsUpdate(isUpdate);
                    onlineUpdateData.save();
                }
            }
            // Marks the delete and inserts for commit. If an exception arrives before this,
            // endTransaction in the finally block rolls everything back.
            db.setTransactionSuccessful();
            saveOk = true;
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        } finally {
            db.endTransaction();
        }
        return saveOk;

    }

    /**
     * Prunes old shift records from the database, then exports every remaining OfflineCheckoutData
     * row to OFFLINE.csv as 52 columns.
     */
    public static boolean writeOfflineCsv() {
        boolean writeOK = false;
        try {
            // The cutoff is today's date moved back 365 days and formatted as zero-padded
            // yyyy-MM-dd, so comparing the text orders it the same way as the dates.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -365);
            // Drop offline records opened a year ago or earlier before backing up
            String str = df.format(cal.getTime());
            SQLiteDatabase db = LitePal.getDatabase();
            // SQLite compares the reformatted open_date text with the cutoff. A row dated exactly
            // on the cutoff is deleted, and a row whose open_date strftime cannot read gives NULL
            // and is kept. The delete runs outside any transaction, so pruned rows are gone even
            // if the export below fails. The flag only records whether at least one row was
            // removed.
            boolean delete = db.delete("offlinecheckoutdata", "strftime('%Y-%m-%d', open_date) <= '" + str + "'", null) > 0;
            LogUtil.logInfoChunked("writeOffLINECSV", "delete offlinechceckoutdata res==  " + delete);
            List<OfflineCheckoutData> data = LitePal.findAll(OfflineCheckoutData.class);
            String fileName = "OFFLINE.csv";
            File fileRestore = new File(Environment.getExternalStorageDirectory() + File.separator + "DB_BACK" + File.separator + fileName);
            if (fileRestore.exists() && !fileRestore.isDirectory()) {
                fileRestore.delete();
            }


            Writer fstream = new OutputStreamWriter(new FileOutputStream(fileRestore), StandardCharsets.UTF_8);
            CSVWriter writer = new CSVWriter(fstream);
            String[] data1;
            for (int i = 0; i < data.size(); i++) {
                // Element positions define the file layout, and the trailing index comments match
                // the array indices readOfflineCsv reads. The last seven entries are payment
                // totals at positions 45–51, for 52 fields in all.
                data1 = new String[]{
                        data.get(i).getUser_id(),//0
                        data.get(i).getMachine_number() + "",//1
                        data.get(i).getUser_branch_id() + "",//2
                        data.get(i).getOpen_date() + "",//3
                        data.get(i).getHand_over_date() + "",//4
                        data.get(i).getOrder_counter() + "",//5
                        data.get(i).getOrder_price() + "",//6
                        data.get(i).getDiscount_price() + "",//7
                        data.get(i).getDiscount_price2() + "",//8
                        data.get(i).getTotal_price() + "",//9
                        data.get(i).getQty1_3() + "",//10
                        data.get(i).getQty2() + "",//11
                        data.get(i).getQty4() + "",//12
                        data.get(i).getQty_total() + ""
                        , data.get(i).getPrice1_3() + ""//14
                        , data.get(i).getPrice2() + ""//15
                        , data.get(i).getPrice4() + ""//16
                        , data.get(i).getCredit_price() + ""//17
                        , data.get(i).getTotal_sale_price() + ""//18
                        , data.get(i).getTotal_cash_price() + ""//19
                        , data.get(i).getQty1() + ""//20
                        , data.get(i).getPrice1() + ""//21
                        , data.get(i).getQty3() + ""//22
                        , data.get(i).getPrice3() + ""//23
                        , data.get(i).getTotal_qty2() + ""//24
                        , data.get(i).getTotal_price2() + ""//25
                        , data.get(i).getTotal_qty4() + ""//26
                        , data.get(i).getTotal_price4() + ""//27
                        , data.get(i).getOnline_pro_cnt() + ""//28
                        , data.get(i).getOnline_total_price() + ""//29
                        , data.get(i).getOnline_dis_price() + ""//30
                        , data.get(i).getOnline_final_price() + ""//31
                        , data.get(i).getDel_cnt() + ""//32
                        , data.get(i).getQty_d() + ""//33
                        , data.get(i).getPrice_d() + ""//34
                        , data.get(i).getQty_f() + ""//35
                        , data.get(i).getFree_price() + ""//36
                        , data.get(i).getStart_inv_num() + ""//37
                        , data.get(i).getEnd_inv_num() + ""//38
                        , data.get(i).getPay_gift_price() + ""//39
                        , data.get(i).getUpload() + ""//40
                        , data.get(i).getAttendancename()//41
                        , data.get(i).getAttendanceno()//42
                        , data.get(i).getHand_user_id()//43
                        , data.get(i).getHand_user_name()//44
                        , data.get(i).getLinePay() + ""
                        , data.get(i).getJkosPay() + ""
                        , data.get(i).getNccPayicash() + ""
                        , data.get(i).getNccPayipass() + ""
                        , data.get(i).getNccPayeasycard() + ""
                        , data.get(i).getNccPayhappycashcard() + ""
                        , data.get(i).getNccPayCreadCard() + ""
                };
                writer.writeNext(data1);
            }
            writer.close();
            writeOK = true;

        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }

        return writeOK;

    }

    /**
     * Uses opencsv's CSVReader, which handles quoting itself, unlike the other two readers. It
     * runs in one transaction, so the deleteAll and every insert either commit together or roll
     * back together.
     */
    public static boolean readOfflineCsv() {
        boolean saveOk = false;
        String fileName = "OFFLINE.csv";
        File fileRestore = new File(Environment.getExternalStorageDirectory() + File.separator + "DB_BACK" + File.separator + fileName);
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try (
                CSVReader br = new CSVReader(new FileReader(fileRestore))
        ) {
            LitePal.deleteAll(OfflineCheckoutData.class);
            String[] array;
            while ((array = br.readNext()) != null) {
                // Logs each row's field count, which shows why a row fails the 52-field check
                // below.
                LogUtil.logInfoChunked("readOfflineData", "readOfflineData array length== "
                        + array.length);
                // Rows with any other field count are skipped, so a file whose rows have fewer
                // columns restores none of them.
                if (array.length == 52) {
                    OfflineCheckoutData offlineCheckoutData = new OfflineCheckoutData();
                    offlineCheckoutData.setUser_id(array[0]);//使用者ID 0
                    offlineCheckoutData.setMachine_number(array[1]);//機器編號 1
                    offlineCheckoutData.setUser_branch_id(array[2]);//分店id 2
                    offlineCheckoutData.setOpen_date(array[3]);//開班日期 3
                    offlineCheckoutData.setHand_over_date(array[4]);//交班日期 4
                    offlineCheckoutData.setOrder_counter(array[5]);//該班筆數 5
                    // Float.parseFloat and Integer.parseInt throw on text that is not a number,
                    // including an empty field. That exits the loop into the catch, and the whole
                    // restore rolls back.
                    offlineCheckoutData.setOrder_price(Float.parseFloat(array[6]));//訂單總金額(包含特價) 6
                    offlineCheckoutData.setDiscount_price(Float.parseFloat(array[7]));//折扣金額(1) 7
                    offlineCheckoutData.setDiscount_price2(Float.parseFloat(array[8]));
                    offlineCheckoutData.setTotal_price(Float.parseFloat(array[9]));//訂單最後結果(應收+贈送) 9
                    offlineCheckoutData.setQty1_3(Integer.parseInt(array[10]));//商品數量(1,3) 10
                    offlineCheckoutData.setQty2(Integer.parseInt(array[11]));//商品數量(2)   11
                    offlineCheckoutData.setQty4(Integer.parseInt(array[12]));//商品數量(4) 12
                    offlineCheckoutData.setQty_total(Integer.parseInt(array[13]));//商品數量(總數) 13
                    offlineCheckoutData.setPrice1_3(Float.parseFloat(array[14]));//商品數量(1,3)金額 14
                    offlineCheckoutData.setPrice2(Float.parseFloat(array[15]));//商品數量(2)金額 15
                    offlineCheckoutData.setPrice4(Float.parseFloat(array[16]));//商品數量(4)金額 16
                    offlineCheckoutData.setCredit_price(Float.parseFloat(array[17]));//刷卡總金額 17
                    offlineCheckoutData.setTotal_sale_price(Float.parseFloat(array[18]));//特價總金額 18
                    offlineCheckoutData.setTotal_cash_price(Float.parseFloat(array[19]));//現金總金額 19
                    offlineCheckoutData.setQty1(Integer.parseInt(array[20]));//內用數量 20
                    offlineCheckoutData.setPrice1(Float.parseFloat(array[21]));//內用金額 21
                    offlineCheckoutData.setQty3(Integer.parseInt(array[22]));//外帶數量 22
                    offlineCheckoutData.setPrice3(Float.parseFloat(array[23]));//外帶金額 23
                    offlineCheckoutData.setTotal_qty2(Integer.parseInt(array[24]));//來店活動數量 24
                    offlineCheckoutData.setTotal_price2(Float.parseFloat(array[25]));//來店活動金額 25
                    offlineCheckoutData.setTotal_qty4(Integer.parseInt(array[26]));//來電自取數量 26
                    offlineCheckoutData.setTotal_price4(Float.parseFloat(array[27]));//來電自取金額 27
                    offlineCheckoutData.setOnline_pro_cnt(Integer.parseInt(array[28]));//線上折扣商品總數 28
                    offlineCheckoutData.setOnline_total_price(Float.parseFloat(array[29]));//線上折扣商品金額總和 29
                    offlineCheckoutData.setOnline_dis_price(Float.parseFloat(array[30]));//線上折扣金額 30
                    offlineCheckoutData.setOnline_final_price(Float.parseFloat(array[31]));//線上訂單折扣後價錢總和 31
                    offlineCheckoutData.setDel_cnt(Integer.parseInt(array[32]));//送餐數量 32
                    offlineCheckoutData.setQty_d(Integer.parseInt(array[33]));//送餐數量 33
                    offlineCheckoutData.setPrice_d(Float.parseFloat(array[34]));//送餐金額 34
                    offlineCheckoutData.setQty_f(Integer.parseInt(array[35]));//贈送數量 35
                    offlineCheckoutData.setFree_price(Float.parseFloat(array[36]));//免費總金額 36
                    offlineCheckoutData.setStart_inv_num(array[37]);//開始發票號碼 37
                    offlineCheckoutData.setEnd_inv_num(array[38]);//結束發票號碼 38
                    offlineCheckoutData.setPay_gift_price(Float.parseFloat(array[39]));//付費贈送總金額 39
                    offlineCheckoutData.setUpload(array[40]);//是否上串成功 40
                    offlineCheckoutData.setAttendancename(array[41]);//開班者姓名 41
                    offlineCheckoutData.setAttendanceno(array[42]);//開班者工號 42
                    offlineCheckoutData.setHand_user_id(array[43]);//交班者id 43
                    offlineCheckoutData.setHand_user_name(array[44]);//交班者姓名 44

                    offlineCheckoutData.setLinePay(Float.parseFloat(array[45]));//linePay
                    offlineCheckoutData.setJkosPay(Float.parseFloat(array[46]));//jkosPay
                    offlineCheckoutData.setNccPayicash(Float.parseFloat(array[47]));//NccPayicash
                    offlineCheckoutData.setNccPayipass(Float.parseFloat(array[48]));//NccPayipass
                    offlineCheckoutData.setNccPayeasycard(Float.parseFloat(array[49]));//NccPayeasycard
                    offlineCheckoutData.setNccPayhappycashcard(Float.parseFloat(array[50]));//NccPayhappycashcard
                    offlineCheckoutData.setNccPayCreadCard(Float.parseFloat(array[51]));//NccPayCreadCard
                    // save() reports success as a boolean, which is only logged. A false result
                    // does not stop the loop or the commit.
                    LogUtil.logInfoChunked("readOfflineData", "offlineCheckoutData.save()== "
                            + offlineCheckoutData.save());

                }
            }
            db.setTransactionSuccessful();
            saveOk = true;
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        } finally {
            db.endTransaction();
        }
        return saveOk;

    }

    /**
     * Same pruning as writeOfflineCsv, but on uploaddate, and done before the try block. An
     * exception thrown by the query reaches the caller instead of producing false.
     */
    public static boolean writeCancelCsv() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -365);//一年
        String str = df.format(cal.getTime());
        SQLiteDatabase db = LitePal.getDatabase();
        LogUtil.logInfoChunked("writeCANCELCSV", "deleteOrder str== " + str);
        // The cutoff is compared as yyyy-MM-dd text, so rows uploaded on or before the day 365
        // days ago are deleted from the table before the export.
        boolean delete = db.delete("cancelorderdata", "strftime('%Y-%m-%d', uploaddate) <= '" + str + "'", null) > 0;
        LogUtil.logInfoChunked("writeCANCELCSV", "delete cancelorderdata res==  " + delete);
        boolean writeOK = false;
        try {
            List<CancelOrderData> cancelOrderData = LitePal.findAll(CancelOrderData.class);
            String fileName = "CANCEL.csv";
            File fileRestore = new File(Environment.getExternalStorageDirectory() + File.separator + "DB_BACK" + File.separator + fileName);
            if (fileRestore.exists() && !fileRestore.isDirectory()) {
                fileRestore.delete();
            }


            Writer fstream = new OutputStreamWriter(new FileOutputStream(fileRestore), StandardCharsets.UTF_8);
            CSVWriter writer = new CSVWriter(fstream);
            String[] data1;
            for (int i = 0; i < cancelOrderData.size(); i++) {
                // Three columns in the order readCancelCsv reads them: sale_no, upload,
                // uploadDate.
                data1 = new String[]{cancelOrderData.get(i).getSale_no(),
                        cancelOrderData.get(i).getUpload(),
                        cancelOrderData.get(i).getUploadDate()
                };
                writer.writeNext(data1);
            }
            writer.close();
            writeOK = true;

        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }

        return writeOK;

    }

    /**
     * Unlike the other two readers, no transaction wraps this restore. deleteAll and each save
     * commit on their own, so an exception partway through leaves only the rows saved before it.
     */
    public static boolean readCancelCsv() {
        boolean saveOk = false;
        String fileName = "CANCEL.csv";
        File fileRestore = new File(Environment.getExternalStorageDirectory() + File.separator + "DB_BACK" + File.separator + fileName);
        String line;
        try (
                BufferedReader br = new BufferedReader(new FileReader(fileRestore))
        ) {
            LitePal.deleteAll(CancelOrderData.class);
            while ((line = br.readLine()) != null) {
                // A limit of -1 keeps trailing empty fields. For example, "S1","Y","" becomes
                // S1,Y, and splits into S1, Y and an empty string, still three fields.
                String[] array = line.replace("\"", "").split(",", -1);
                // A value containing a comma makes more than three fields, and that row is
                // skipped.
                if (array.length == 3) {
                    CancelOrderData cancelOrderData = new CancelOrderData();
                    cancelOrderData.setSale_no(array[0]);
                    cancelOrderData.setUpload(array[1]);
                    cancelOrderData.setUploadDate(array[2]);
                    cancelOrderData.save();
                }
            }
            // Set only after the whole file has been read. If the file cannot be opened, the
            // exception comes before deleteAll, and the table is left as it was.
            saveOk = true;
        } catch (Exception ex) {
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }
        return saveOk;

    }

}
