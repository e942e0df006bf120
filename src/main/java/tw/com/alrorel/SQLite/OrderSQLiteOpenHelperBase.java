/*
 * Keeps sales records in a local SQLite database with two tables. Order_table holds one row per
 * sale, with its totals, payments, invoice, table and delivery data. Product_table holds one row
 * per sold line and ties it to its sale through the shared sale_no text. Column names live in
 * String fields, and every SQL string is built by concatenating them, so one field drives the
 * CREATE statement, the writes and the reads. Readers fetch columns by position, so their indexes
 * must follow the CREATE order or the explicit column list. Many reports filter the change column
 * against the changeCount integer kept in App.settings.
 */
package tw.com.alrorel.SQLite;

import MiroRio.IanLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import tw.com.alrorel.App;
import tw.com.alrorel.DataItems.OrderItem;
import tw.com.alrorel.DataItems.OrderProductItem;
import tw.com.alrorel.DataItems.ProTaste;

/**
 * The database file opens on the first getReadableDatabase or getWritableDatabase call, and
 * onCreate runs only when that file does not yet exist. No database or cursor is kept in a field.
 * Each method asks the helper for the database again and closes its cursor after its read loop.
 */
public class OrderSQLiteOpenHelperBase extends SQLiteOpenHelper {
    /**
     * This is the file name the helper opens. Changing it makes the helper create and use a
     * separate, empty database file.
     */
    private static final String DB_NAME = "Order_11";
    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the platform call onUpgrade on
     * the next open. alterTable also stores this value in App.settings as the step it has applied.
     */
    public static final int _DBVersion = 1;
    /**
     * Holds the schema step that alterTable reads from App.settings. Because it is static, every
     * instance of this helper in the process shares one value.
     */
    private static int _DBVersionNow = 0;
    private String TAG = "OrderSQLiteOpenHelperBase";
    /**
     * Primary key name in both tables. The update methods and the single-row delete methods match
     * on it.
     */
    protected final String COL_id = "id";
    /**
     * Order_table keeps one row per sale. The order readers and aggregate methods all query it
     * through this field.
     */
    private String order_table = "Order_table";
    /**
     * sale_no1 and sale_no hold the same text, so the product-line column and the order column
     * share one name. That is why getProductDetail can filter Product_table with the order-side
     * field.
     */
    private String sale_no1 = "sale_no"; //訂單編號
    private String free = "free"; //是否為特價0為非1為是
    private String number = "number"; //商品編碼
    private String pro_id = "pro_id"; //商品編號
    private String pro_num = "pro_num"; //單品商品編號
    private String pro_name = "pro_name"; //商品名稱
    private String pro_taste = "pro_taste"; //商品口味
    private String unit_price = "unit_price"; //商品單價
    private String qty = "qty"; //數量
    /**
     * discount1 and discount both name a column called discount, one in each table. Only the table
     * passed to the query decides which one is meant.
     */
    private String discount1 = "discount"; //折扣
    private String price = "price"; //單品合計小記
    private String adder = "adder"; //新增人
    private String adddate = "adddate"; //新增日期
    private String editer = "editer"; //修改人
    private String editdate = "editdate"; //修改日期
    private String pro_tasteCHT = "pro_tasteCHT";//商品口味中文
    private String finalPrice = "finalPrice";//最後銷售單價
    /**
     * change_product and change both hold the text change. A Product_table query using either
     * field therefore tests the same column.
     */
    private String change_product = "change";//產品銷售班別
    private String pro_kind = "pro_kind";//產品種類
    private String pro_sub_name = "pro_sub_name";//產品副標名
    private String isPrint = "isPrint";//重印是Y否N
    private String isDelete = "isDelete";//是否刪除是Y否N資料不刪除
    private String price1 = "price1";//商品小計
    private String price2 = "price2";//商品小計
    private String price3 = "price3";//商品小計
    private String price4 = "price4";//商品小計
    private String sale_price = "sale_price";
    private String mem_num = "mem_num";
    private String attendance = "attendance";//外送人員
    private String attendanceNo = "attendanceNo";//外送人員編號
    private String pic1 = "pic1";//商品圖像
    private String pro_taste_id = "pro_taste_id";//商品選項勾選次數
    private String reject = "reject"; //是否為退貨0為非1為是
    private String printId = "printId"; //商品列印mac
    private String printLabelId = "printLabelId"; //商品列印標籤mac
    private String label_nocount = "label_nocount"; //標籤列印是Y否為N
    protected static String COL_color_p = "color_p"; //商品設定顏色內部
    protected static String COL_color_b = "color_b";//商品設定顏色外部
    private String label_print = "label_print";
    private String freePrice = "freePrice";//贈送單價
    private String discount1_Price = "discount_Price";//折扣金額
    /**
     * sale_no_product and sale_no2 both hold sale_no2, the last column of each table.
     */
    private String sale_no_product = "sale_no2";//原訂單編號
    private String receipt_Sn1 = "receipt_Sn";//出單序號
    /**
     * This name appears in neither CREATE statement. alterTable adds it to Product_table as a TEXT
     * column, so it exists only after that method has run once.
     */
    private String addFree = "addFree";
    /**
     * The queries in this class compare this column with the one-letter codes T, S and D.
     */
    private String state = "sale_state"; //銷售狀態
    private String sale_type = "sale_type"; //客單類型
    private String sale_no = "sale_no"; //訂單編號
    private String sale_date = "sale_date"; //客單時間
    private String pay_date = "pay_date"; //付款時間
    private String cust_num = "cust_num"; //會員編號
    private String cust_name = "cust_name"; //會員姓名
    private String machine_number = "machine_number"; //機台編號
    private String employeid = "employeid"; //銷售員編號
    private String employename = "employename"; //銷售員名稱
    private String pro_price = "pro_price"; //商品金額
    private String total_price = "total_price"; //總金額
    private String pay_price = "pay_price"; //已付款金額
    private String nopay_price = "nopay_price"; //未付款金額
    private String pretax_price = "pre_tax_price"; //未稅金額
    private String service_price = "service_price"; //服務費
    private String discount_price = "discount_price"; //折扣金額
    private String discount = "discount"; //折扣%數
    private String pay_cash_price = "pay_cash_price"; //現金付款
    private String pay_credit_price = "pay_credit_price"; //信用卡付款
    private String pay_gift_price = "pay_gift_price"; //禮劵付款
    private String pay_free_price = "pay_free_price"; //招待
    private String tax = "tax"; //稅金
    private String note = "note"; //備註
    private String inv_price = "inv_price"; //發票金額
    private String inv_num = "inv_num"; //發票號碼
    private String inv_date = "inv_date"; //發票日期
    private String inv_msg = "inv_msg"; //發票訊息
    private String inv_type = "inv_type"; //發票種類
    private String inv_code = "inv_code"; //財政部專屬代碼
    private String inv_print = "inv_print"; //重印
    private String inv_Identifier = "inv_Identifier"; //統一編號
    private String inv_upload = "inv_upload"; //是否上傳 Y n
    private String pay_type = "pay_type"; //付款種類
    private String card_sn = "card_sn"; //悠遊卡
    private String pay_sn = "pay_sn"; //財金
    /**
     * Differs from attendanceNo only in letter case. SQLite matches identifiers without regard to
     * ASCII case, so both name the same column. The order table is built with this spelling and
     * the product table with the other.
     */
    private String attendanceno = "attendanceno"; //外送人員編號
    private String attendancename = "attendancename"; //外送人員名稱
    private String print = "print"; //重印
    private String randomSN = "inv_random"; //隨機碼
    private String inv_Year_Date = "inv_Year_Date";//民國年月日
    private String inv_cancel = "inv_cancel";
    private String inv_cancel_date = "inv_cancel_date";//作廢日期
    private String pay_over_price = "pay_over_price";//找零
    private String is_upload = "is_upload";//存放為號是否上傳到遠端伺服器 N Y
    private String tax_price = "tax_price";//稅金金額
    /**
     * The current-change reports compare this column with the changeCount setting, written as
     * text.
     */
    private String change = "change";
    private String returnPrice = "returnPrice";//returnPrice退貨金額
    private String inv_Year_Month = "inv_Year_Month";
    private String discount_discount = "discount_discount";//折讓單
    private String keyin_cash = "keyin_cash";//自訂金額
    private String print_count = "print_count"; //列印次數
    private String table_num = "table_num"; //桌號
    private String table_name = "table_name"; //桌子名稱
    private String table_count = "table_count"; //桌子人數
    private String person = "person"; //人數
    private String child = "child"; //小孩數量
    /**
     * The table lookups keep only rows whose value here is Y.
     */
    private String placeholder = "placeholder"; //是否占桌 Y N
    private String startTime = "startTime";
    private String table_floor = "table_floor";
    private String first_number = "first_number"; //第幾個單
    /**
     * The field names addr and tel differ from the columns they name, deliveryAddr and
     * deliveryTel. Search the code by the field name, not the column name.
     */
    private String addr = "deliveryAddr";//外送地址
    private String tel = "deliveryTel";//外送電話
    private String deliveryDate = "deliveryDate";//外送日期
    private String deliveryTime = "deliveryTime";//外送時間
    private String deliveryMark = "deliveryMark";//外送備註
    private String deliveryCity = "deliveryCity";//外送縣市
    private String deliveryArea = "deliveryArea";//外送區域
    private String receipt_Sn = "receipt_sn";
    private String userPayCash = "userPayCash"; //客人支付現金
    private String pay_foodpanda_price = "pay_foodpanda_price";//foodpanda付款
    private String sale_no2 = "sale_no2"; //訂單編號

    /**
     * Passes a null CursorFactory, so the platform's default cursor is used. The constructor only
     * records the name and version; the file is opened later, on the first database request.
     */
    public OrderSQLiteOpenHelperBase(Context context) {
        super(context, DB_NAME, null, _DBVersion);
    }

    /**
     * Builds both CREATE TABLE statements from the name fields and runs them. IF NOT EXISTS lets
     * onUpgrade reuse this method without failing on tables already present. The declared types
     * set SQLite affinity. TEXT and REAL apply as written, while datetime and Number get NUMERIC
     * affinity. userPayCash has no declared type, so values are stored exactly as given.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { // 資料庫第一次被建立時執行
        // The product readers name their columns explicitly, so their cursor indexes follow that
        // list, not this order. A column added here is read back only if it is also added to those
        // lists and to the reads that follow them.
        String table_product_name = "CREATE TABLE IF NOT EXISTS " + "Product_table" + " ( " +
                COL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                sale_no1 + " TEXT, " +
                free + " TEXT, " +
                number + " TEXT, " +
                pro_id + " TEXT, " +
                pro_num + " TEXT, " +
                pro_name + " TEXT, " +
                pro_taste + " TEXT, " +
                unit_price + " REAL, " +
                qty + " Number, " +
                discount1 + " REAL, " +
                price + " REAL, " +
                adder + " TEXT, " +
                adddate + " datetime, " +
                editer + " TEXT, " +
                editdate + " datetime, " +
                pro_tasteCHT + " TEXT, " +
                finalPrice + " REAL, " +
                change_product + " TEXT, " +
                pro_kind + " TEXT, " +
                inv_cancel + " TEXT, " +
                pro_sub_name + " TEXT, " +
                isPrint + " TEXT, " +
                isDelete + " TEXT, " +
                price1 + " REAL, " +
                price2 + " REAL, " +
                price3 + " REAL, " +
                price4 + " REAL, " +
                sale_price + " REAL, " +
                mem_num + " TEXT, " +
                attendance + " TEXT, " +
                attendanceNo + " TEXT, " +
                pic1 + " TEXT, " +
                pro_taste_id + " TEXT, " +
                reject + " TEXT, " +
                printId + " TEXT, " +
                printLabelId + " TEXT, " +
                label_nocount + " TEXT, " +
                label_print + " TEXT, " +
                COL_color_p + " TEXT, " +
                COL_color_b + " TEXT, " +
                freePrice + " REAL, " +
                discount1_Price + " REAL, " +
                sale_no_product + " TEXT, " +
                receipt_Sn1 + " TEXT);";


        // This column order matters. Every SELECT * reader takes id at index 0, sale_state at 1
        // and so on through sale_no2 at 76. Inserting a column in the middle shifts every later
        // index, while a column appended at the end leaves those reads unchanged.
        String table_order_name = "CREATE TABLE IF NOT EXISTS " + order_table + " ( " +
                COL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                state + " TEXT, " +
                sale_type + " TEXT, " +
                sale_no + " TEXT, " +
                sale_date + " datetime, " +
                pay_date + " datetime, " +
                cust_num + " TEXT, " +
                cust_name + " TEXT, " +
                machine_number + " TEXT, " +
                employeid + " TEXT, " +
                employename + " TEXT, " +
                pro_price + " REAL, " +
                total_price + " REAL, " +
                pay_price + " REAL, " +
                nopay_price + " REAL, " +
                pretax_price + " REAL, " +
                service_price + " REAL, " +
                discount_price + " REAL, " +
                discount + " REAL, " +
                pay_cash_price + " REAL, " +
                pay_credit_price + " REAL, " +
                pay_gift_price + " REAL, " +
                pay_free_price + " REAL, " +
                tax + " REAL, " +
                note + " TEXT, " +
                inv_price + " TEXT, " +
                inv_num + " TEXT, " +
                inv_date + " TEXT, " +
                inv_msg + " TEXT, " +
                inv_type + " TEXT, " +
                inv_code + " TEXT, " +
                inv_print + " TEXT, " +
                inv_Identifier + " TEXT, " +
                inv_upload + " TEXT, " +
                adder + " TEXT, " +
                adddate + " datetime, " +
                editer + " TEXT, " +
                editdate + " datetime, " +
                pay_type + " TEXT, " +
                card_sn + " TEXT, " +
                pay_sn + " TEXT," +
                attendanceno + " TEXT," +
                attendancename + " TEXT," +
                print + " TEXT," +
                randomSN + " TEXT," +
                inv_Year_Date + " TEXT," +
                inv_cancel + " TEXT," +
                inv_cancel_date + " datetime, " +
                pay_over_price + " REAL, " +
                is_upload + " TEXT, " +
                tax_price + " REAL, " +
                change + " TEXT, " +
                returnPrice + " REAL, " +
                inv_Year_Month + " TEXT, " +
                discount_discount + " TEXT, " +
                keyin_cash + " REAL, " +
                print_count + " Number, " +
                table_num + " TEXT, " +
                table_name + " TEXT, " +
                table_count + " Number, " +
                person + " Number, " +
                child + " Number, " +
                placeholder + " TEXT, " +
                startTime + " datetime, " +
                table_floor + " datetime, " +
                first_number + " TEXT, " +
                addr + " TEXT, " +
                tel + " TEXT, " +
                deliveryDate + " TEXT, " +
                deliveryTime + " TEXT, " +
                deliveryMark + " TEXT, " +
                deliveryCity + " TEXT, " +
                deliveryArea + " TEXT, " +
                receipt_Sn + " TEXT, " +
                userPayCash + " , " +
                pay_foodpanda_price + " REAL, " +
                sale_no2 + " TEXT); ";
        // SQLiteOpenHelper runs onCreate inside a transaction. If either statement throws, neither
        // table is kept, and creation is tried again on the next open.
        db.execSQL(table_product_name);
        db.execSQL(table_order_name);
    }

    /**
     * Applies schema steps beyond _DBVersion, recording the last applied step under _DBVersionNow
     * in App.settings. With the default stored value 0 it adds addFree to Product_table and then
     * stores 1, so later calls skip the ALTER. Nothing in this class calls it, so the app must
     * call it before anything reads or writes addFree.
     */
    public void alterTable() {
        _DBVersionNow = App.settings.getInt("_DBVersionNow", 0);
        SQLiteDatabase db = getWritableDatabase();

        IanLog.d(TAG, "_DBVersionNow== " + _DBVersionNow);
        //修改內容時此欄的條件式要修改
        if (_DBVersionNow <= 0) {
            // If addFree already exists, for instance because the settings were cleared while the
            // database file was kept, SQLite raises a duplicate column error. It is caught and
            // printed, so the version is still recorded below.
            try {
                String SQL = "ALTER TABLE " + product_table + " ADD COLUMN " + addFree + " TEXT;";
                db.execSQL(SQL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            IanLog.d(TAG, "_DBVersionNow <= 1");
        }
        // Stored whether or not the ALTER succeeded, so each settings store tries the step once.
        // apply writes to disk in the background, while the in-memory value is visible at once.
        App.settings.edit().putInt("_DBVersionNow", _DBVersion).apply();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { // add database version and execute again
        onCreate(db);
    }

    //    OrderItem
    public int insertProduct(OrderItem _item) {
        // Despite the name, this writes one sale into Order_table. It returns the new row id cast
        // to int, or -1 when SQLite rejects the insert.
        SQLiteDatabase db = getWritableDatabase();
        // Every column except id is set from the item, so SQLite assigns the id. A null String
        // from a getter is stored as SQL NULL, not as text.
        ContentValues cv = new ContentValues();
        cv.put(state, _item.getState());
        cv.put(sale_type, _item.getSale_type());
        cv.put(sale_no, _item.getSale_no());
        cv.put(sale_date, _item.getSale_date());
        cv.put(pay_date, _item.getPay_date());
        cv.put(cust_num, _item.getCust_num());
        cv.put(cust_name, _item.getCust_name());
        cv.put(machine_number, _item.getMachine_number());
        cv.put(employeid, _item.getEmployeid());
        cv.put(employename, _item.getEmployename());
        cv.put(pro_price, _item.getPro_price());
        cv.put(total_price, _item.getTotal_price());
        cv.put(pay_price, _item.getPay_price());
        cv.put(nopay_price, _item.getNopay_price());
        cv.put(pretax_price, _item.getPretax_price());
        cv.put(service_price, _item.getService_price());
        cv.put(discount_price, _item.getDiscount_price());
        cv.put(discount, _item.getDiscount());

        cv.put(pay_cash_price, _item.getPay_cash_price());
        cv.put(pay_credit_price, _item.getPay_credit_price());
        cv.put(pay_gift_price, _item.getPay_gift_price());
        cv.put(pay_free_price, _item.getPay_free_price());
        cv.put(tax, _item.getTax());
        cv.put(note, _item.getNote());

        cv.put(inv_price, _item.getInv_price());
        cv.put(inv_num, _item.getInv_num());
        cv.put(inv_date, _item.getInv_date());
        cv.put(inv_msg, _item.getInv_msg());
        cv.put(inv_type, _item.getInv_type());
        cv.put(inv_code, _item.getInv_code());
        cv.put(inv_print, _item.getInv_print());
        cv.put(inv_Identifier, _item.getInv_Identifier());

        cv.put(inv_upload, _item.getInv_upload());
        cv.put(adder, _item.getAdder());
        cv.put(adddate, _item.getAdddate());
        cv.put(editer, _item.getEditer());
        cv.put(editdate, _item.getEditdate());
        cv.put(pay_type, _item.getPay_type());
        cv.put(card_sn, _item.getCard_sn());
        cv.put(pay_sn, _item.getPay_sn());
        cv.put(attendanceno, _item.getAttendanceno());
        cv.put(attendancename, _item.getAttendancename());
        cv.put(print, _item.getPrint());
        cv.put(randomSN, _item.getRandomSN());
        cv.put(inv_Year_Date, _item.getInv_Year_Date());
        cv.put(inv_cancel, _item.getInv_cancel());
        cv.put(inv_cancel_date, _item.getInv_cancel_date());
        cv.put(pay_over_price, _item.getPay_over_price());
        cv.put(is_upload, _item.getIs_upload());
        cv.put(tax_price, _item.getTax_price());
        cv.put(change, _item.getChange());
        cv.put(returnPrice, _item.getReturnPrice());
        cv.put(inv_Year_Month, _item.getInv_Year_Month());
        cv.put(discount_discount, _item.getDiscount_discount());
        cv.put(keyin_cash, _item.getKeyin_cash());
        cv.put(print_count, _item.getPrint_count());
        cv.put(table_num, _item.getTable_num());
        cv.put(table_name, _item.getTable_name());
        cv.put(table_count, _item.getTable_count());
        cv.put(person, _item.getPerson());
        cv.put(child, _item.getChild());
        cv.put(placeholder, _item.getPlaceholder());
        cv.put(startTime, _item.getStartTime());
        cv.put(table_floor, _item.getTable_floor());
        cv.put(first_number, _item.getFirst_number());
        cv.put(startTime, _item.getStartTime());
        cv.put(table_floor, _item.getTable_floor());
        cv.put(first_number, _item.getFirst_number());
        cv.put(addr, _item.getAddr());
        cv.put(tel, _item.getTel());
        cv.put(deliveryDate, _item.getDeliveryDate());
        cv.put(deliveryTime, _item.getDeliveryTime());
        cv.put(deliveryMark, _item.getDeliveryMark());
        cv.put(deliveryCity, _item.getDeliveryCity());
        cv.put(deliveryArea, _item.getDeliveryArea());
        cv.put(receipt_Sn, _item.getReceipt_Sn());
        cv.put(userPayCash, _item.getUserPayCash());
        cv.put(pay_foodpanda_price, _item.getPay_foodpanda_price());
        cv.put(sale_no2, _item.getSale_no2());

        return (int) db.insert(order_table, null, cv);
    }

    /**
     * Overwrites every data column of the row whose id equals the item's COL_id, sale_no included.
     * The item must therefore carry the id read from the database. Returns the number of rows
     * changed: 1 on a match, 0 when no row has that id.
     */
    public int updateOrder(OrderItem _item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(state, _item.getState());
        cv.put(sale_type, _item.getSale_type());
        cv.put(sale_no, _item.getSale_no());
        cv.put(sale_date, _item.getSale_date());
        cv.put(pay_date, _item.getPay_date());
        cv.put(cust_num, _item.getCust_num());
        cv.put(cust_name, _item.getCust_name());
        cv.put(machine_number, _item.getMachine_number());
        cv.put(employeid, _item.getEmployeid());
        cv.put(employename, _item.getEmployename());
        cv.put(pro_price, _item.getPro_price());
        cv.put(total_price, _item.getTotal_price());
        cv.put(pay_price, _item.getPay_price());
        cv.put(nopay_price, _item.getNopay_price());
        cv.put(pretax_price, _item.getPretax_price());
        cv.put(service_price, _item.getService_price());
        cv.put(discount_price, _item.getDiscount_price());
        cv.put(discount, _item.getDiscount());

        cv.put(pay_cash_price, _item.getPay_cash_price());
        cv.put(pay_credit_price, _item.getPay_credit_price());
        cv.put(pay_gift_price, _item.getPay_gift_price());
        cv.put(pay_free_price, _item.getPay_free_price());
        cv.put(tax, _item.getTax());
        cv.put(note, _item.getNote());
        cv.put(inv_price, _item.getInv_price());
        cv.put(inv_num, _item.getInv_num());
        cv.put(inv_date, _item.getInv_date());
        cv.put(inv_msg, _item.getInv_msg());
        cv.put(inv_type, _item.getInv_type());
        cv.put(inv_code, _item.getInv_code());
        cv.put(inv_print, _item.getInv_print());
        cv.put(inv_Identifier, _item.getInv_Identifier());

        cv.put(inv_upload, _item.getInv_upload());
        cv.put(adder, _item.getAdder());
        cv.put(adddate, _item.getAdddate());
        cv.put(editer, _item.getEditer());
        cv.put(editdate, _item.getEditdate());
        cv.put(pay_type, _item.getPay_type());
        cv.put(card_sn, _item.getCard_sn());
        cv.put(pay_sn, _item.getPay_sn());
        cv.put(attendanceno, _item.getAttendanceno());
        cv.put(attendancename, _item.getAttendancename());
        cv.put(print, _item.getPrint());
        cv.put(randomSN, _item.getRandomSN());
        cv.put(inv_Year_Date, _item.getInv_Year_Date());
        cv.put(inv_cancel, _item.getInv_cancel());
        cv.put(inv_cancel_date, _item.getInv_cancel_date());
        cv.put(pay_over_price, _item.getPay_over_price());
        cv.put(is_upload, _item.getIs_upload());
        cv.put(tax_price, _item.getTax_price());
        cv.put(change, _item.getChange());
        cv.put(returnPrice, _item.getReturnPrice());
        cv.put(inv_Year_Month, _item.getInv_Year_Month());
        cv.put(discount_discount, _item.getDiscount_discount());
        cv.put(keyin_cash, _item.getKeyin_cash());
        cv.put(print_count, _item.getPrint_count());
        cv.put(table_num, _item.getTable_num());
        cv.put(table_name, _item.getTable_name());
        cv.put(table_count, _item.getTable_count());
        cv.put(person, _item.getPerson());
        cv.put(child, _item.getChild());
        cv.put(placeholder, _item.getPlaceholder());
        cv.put(startTime, _item.getStartTime());
        cv.put(table_floor, _item.getTable_floor());
        cv.put(first_number, _item.getFirst_number());
        cv.put(addr, _item.getAddr());
        cv.put(tel, _item.getTel());
        cv.put(deliveryDate, _item.getDeliveryDate());
        cv.put(deliveryTime, _item.getDeliveryTime());
        cv.put(deliveryMark, _item.getDeliveryMark());
        cv.put(deliveryCity, _item.getDeliveryCity());
        cv.put(deliveryArea, _item.getDeliveryArea());
        cv.put(receipt_Sn, _item.getReceipt_Sn());
        cv.put(userPayCash, _item.getUserPayCash());
        cv.put(pay_foodpanda_price, _item.getPay_foodpanda_price());
        cv.put(sale_no2, _item.getSale_no2());

        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {String.valueOf(_item.getCOL_id())};
        // update binds the id as text. SQLite converts it to an integer before comparing it with
        // the INTEGER key, so a value like "12" matches row 12.
        int count = db.update(order_table, cv, whereClause, whereArgs);
        return count;
    }

    /**
     * Matches on sale_no, not on the id column, so every Order_table row with that sale number is
     * removed. The return value is the count removed, 0 when none match. Product_table lines are
     * not touched; deleteOrderDetailByOrder removes them by the same number.
     */
    public int deleteOrderById(String sale__no) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = sale_no + " = ?;";
        String[] whereArgs = {String.valueOf(sale__no)};
        return db.delete(order_table, whereClause, whereArgs);
    }

    /**
     * Removes at most one order, the row whose primary key equals col__id. SQLite converts the
     * bound text to an integer through the key's INTEGER affinity before comparing.
     */
    public int deleteOrderByColId(String col__id) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {String.valueOf(col__id)};
        return db.delete(order_table, whereClause, whereArgs);
    }

    /**
     * Returns the sale_no of every order in state T whose sale_date does not begin with today's
     * date, in the table's stored order. Today comes from the device clock and default time zone,
     * formatted as yyyy-MM-dd.
     */
    public ArrayList<String> getNotTodayOrder() {
        ArrayList<String> orders = new ArrayList<>();
        long msTime = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        // The pattern is the formatted date followed by %, built the same way as in
        // deleteOrderByDate. Keeping the two patterns identical keeps this list equal to the set
        // that method deletes.
        String curDate = sdf2.format(msTime) + "%";

        SQLiteDatabase db = getReadableDatabase();
        // For a NULL sale_date, NOT LIKE yields NULL, which the WHERE clause treats as false.
        // Orders without a sale date are therefore left out of this list.
        String whereClause = state + " = ? and " + sale_date + " NOT like ?;";
        String[] whereArgs = new String[]{"T", curDate};
        String[] columns = {sale_no};
        Cursor cursor = db.query(order_table, columns, whereClause, whereArgs, null, null, null);
        // The cursor holds only sale_no, so column 0 is that value. A NULL sale_no is added to the
        // list as a null element.
        while (cursor.moveToNext()) {
            String _id = cursor.getString(0);
            orders.add(_id);
        }
        cursor.close();
        return orders;
    }

    /**
     * This deletes orders in state T whose sale_date does not start with today's yyyy-MM-dd. Rows
     * with NULL sale_date are kept, since NOT LIKE on NULL is never true.
     */
    public int deleteOrderByDate() {
        // Uses the same clock and format as getNotTodayOrder. If midnight passes between the two
        // calls, they can disagree about which day is today.
        long msTime = System.currentTimeMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        String curDate = sdf2.format(msTime) + "%";

        SQLiteDatabase db = getWritableDatabase();
        // This is the same LIKE prefix match as in getNotTodayOrder, so today's rows survive
        // whether sale_date holds the bare date or a date with a time of day.
        String whereClause = state + " = ? and " + sale_date + " NOT like ?;";
        String[] whereArgs = new String[]{"T", curDate};
        // Returns how many order rows were removed. The matching Product_table lines are not
        // removed here.
        return db.delete(order_table, whereClause, whereArgs);
    }

    /**
     * Reads full OrderItem rows from Order_table. With isDone false, the only filter is sale_state
     * = order_state. With isDone true, the filter becomes (sale_state = order_state or sale_state
     * = D) and is_upload = N. For order_state S, that returns S and D orders whose is_upload is
     * exactly N; a NULL is_upload never matches.
     */
    public ArrayList<OrderItem> getProductUpload(String order_state, boolean isDone) {
        SQLiteDatabase db = getReadableDatabase();
        // The explicit column list follows the table's CREATE order. The indexes read below
        // therefore match those used by the SELECT * readers.
        String[] columns = {COL_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                placeholder, startTime, table_floor, first_number, addr, tel, deliveryDate, deliveryTime,
                deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price, sale_no2};

        // The trailing semicolon sits inside the WHERE text. The query still has one placeholder,
        // bound to order_state.
        String whereField = state + " = ?;";
        String[] whereValues = {String.valueOf(order_state)};
        if (isDone) {
            // Three placeholders are bound in order: order_state, the literal D, then N for
            // is_upload.
            whereField = "(" + state + " = ? or " + state + " = ?) and " + is_upload + " = ? ;";
            whereValues = new String[]{order_state, "D", "N"};
        }

        // query table
        Cursor cursor = db.query(order_table, columns, whereField, whereValues, null, null, null);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // Most columns are read with getString. For a REAL column, getString returns its text
        // form, so prices reach OrderItem as strings and the item must parse them. A NULL column
        // reads as null.
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            // print_count, table_count, person and child are read with getInt. A NULL in any of
            // them reads as 0, so the item cannot tell an empty count from zero.
            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            // The argument order must match the OrderItem constructor exactly. Every order reader
            // in this class passes the same 77 values in this order, so a change to that
            // constructor means editing each of them.
            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            // Each row becomes its own OrderItem. The list keeps the order the cursor returned,
            // which no ORDER BY fixes here.
            spotList.add(spot);
        }
        // The cursor is closed after the loop has read every row, so callers receive plain objects
        // and no open cursor.
        cursor.close();
        return spotList;
    }

    /**
     * Returns every order whose sale_no equals the argument. An unknown number gives an empty
     * list, and a number stored on several rows gives several items.
     */
    public ArrayList<OrderItem> getOrder(String sale_no_) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {COL_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                placeholder, startTime, table_floor, first_number, addr, tel, deliveryDate, deliveryTime,
                deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price, sale_no2};
        // The sale number is bound rather than written into the SQL, so quotes or LIKE wildcards
        // in it are compared literally.
        String whereClause = sale_no + " = ?;";
        String[] whereArgs = {String.valueOf(sale_no_)};

        // query table
        Cursor cursor = db.query(order_table, columns, whereClause, whereArgs, null, null, null);
        // The positions read below rest on the column list above, which repeats the table's CREATE
        // order.
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * A substring search. sale_no is matched against %search% and inv_num against %inv_numSearch%,
     * and a row comes back when either matches. An empty argument becomes %%, which matches any
     * non-NULL value, so empty text for one argument returns up to 100 orders whatever the other
     * holds. A % or _ typed in the input acts as a LIKE wildcard.
     */
    public ArrayList<OrderItem> searchProductOrder(String search, String inv_numSearch) {
        SQLiteDatabase db = getReadableDatabase();
        // SELECT * feeds the index-based reads below. Rows are sorted by pay_date with the newest
        // first and capped at 100.
        String select = "SELECT *  FROM " + order_table + " WHERE (" + sale_no + "  LIKE ? or  " + inv_num + " LIKE ?) ORDER BY " + pay_date + " DESC LIMIT 100";
        // Both search texts are bound as parameters and wrapped in % on the Java side. The SQL
        // text itself therefore never contains user input.
        Cursor cursor = db.rawQuery(select, new String[]{"%" + search + "%", "%" + inv_numSearch + "%"});
        Log.d(TAG, "searchProductOrder== " + sale_no + "  " + sale_no);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns S and D orders whose editdate falls on one calendar day, sorted by pay_date newest
     * first. The argument must be yyyy-MM-dd. The bounds become that date at 00:00:00 and
     * 23:59:59, and BETWEEN compares them as text. So editdate must use the same yyyy-MM-dd
     * HH:mm:ss layout. For example, an editdate of that date at 12:30:00 sorts between the two
     * bounds and is returned.
     */
    public ArrayList<OrderItem> getProductDate(String date) {
        SQLiteDatabase db = getReadableDatabase();
        // The filter is on editdate but the sort is on pay_date, so a row changed that day but
        // paid earlier still appears and sorts by its payment time.
        String select = "SELECT *  FROM " + order_table + " WHERE (" + editdate + " BETWEEN ? and ?) and (" + state + " = 'S' OR " + state + " = 'D' ) ORDER BY " + pay_date + " DESC";
        // The two bound values are the start and end of the day as text. Both are inclusive,
        // because BETWEEN includes its ends.
        Cursor cursor = db.rawQuery(select, new String[]{date + " 00:00:00", date + " 23:59:59"});
        Log.d(TAG, "getProductDate== " + select + "  " + date);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns S and D orders whose inv_price or inv_num contains searchString, sorted by pay_date
     * newest first, with no row limit. Empty input matches every S or D row whose inv_price or
     * inv_num is non-NULL.
     */
    public ArrayList<OrderItem> querySaleInvoice(String searchString) {
        SQLiteDatabase db = getReadableDatabase();
        // The parentheses make the filter (state S or D) and (inv_price LIKE ? or inv_num LIKE ?),
        // so only rows in state S or D are returned.
        String select = "SELECT * " + "  FROM " + order_table + " WHERE  (" + state + " = 'S' OR " + state + " = 'D') and (" + inv_price + " like ? or " + inv_num + " like ?) ORDER BY " + pay_date + " DESC ";
        // The same searchString is bound twice, once per LIKE, each time wrapped as %text%.
        Cursor cursor = db.rawQuery(select, new String[]{"%" + searchString + "%", "%" + searchString + "%"});
        Log.d(TAG, "getProductDate== " + select + "  ");
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Sums one numeric column of Order_table over orders with the given sale_state and change
     * whose inv_cancel is the empty string. field_ is written into the SQL as a column name, so it
     * must be an Order_table column. SUM over no matching rows yields NULL, which getDouble reads
     * as 0, so 0 comes back when nothing matches.
     */
    public double getFidld(String field_ ,String date, String sale_state, String change_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // The alias repeats the column name, but the result is read by position 0, so the alias
        // has no effect on the value returned.
        String select = "SELECT sum( " + field_ + ") as " + field_ + "  FROM " + order_table +
                " WHERE  " + state + " = ? and " + change + " = ? and " + inv_cancel + "= ''";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(sale_state), String.valueOf(change_)});
        // An aggregate without GROUP BY returns exactly one row, so this loop runs once and count
        // takes that row's sum.
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        Log.d(TAG, "getFidld getProductDate count== " + count + " field== " + field_);
        cursor.close();
        return count;
    }

    /**
     * Counterpart of getFidld for cancelled orders, using the same state and change filter but
     * requiring inv_cancel = Y. Example: two S orders in change 1 with inv_cancel Y and
     * total_price 100 and 50 give 150 when field_ is total_price.
     */
    public double getFidldCancel(String field_,String date, String sale_state, String change_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // field_ appears twice in the SQL text, as the summed column and as its alias, so it must
        // be a valid column name.
        String select = "SELECT sum( " + field_ + ") as "+field_+"  FROM " + order_table +
                " WHERE  " + state + " = ? and " + change + " = ? and " + inv_cancel + "= 'Y'";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(sale_state), String.valueOf(change_)});
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Adds a sale_type filter and uses inv_cancel != Y. Unlike getFidld, this keeps any text other
     * than Y, such as N or the empty string. A NULL inv_cancel still fails the comparison and is
     * left out.
     */
    public double getFidldTotal(String field_, String sale_state, String change_,String sale_type_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // Three placeholders are bound in order: sale_state, change_ and sale_type_. field_ is the
        // only part written into the SQL.
        String select = "SELECT sum( " + field_ + ") as "+field_+"  FROM " + order_table +
                " WHERE  " + state + " = ? and " + change + " = ? and " + sale_type + " = ? and "+ inv_cancel + " != 'Y'";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(sale_state), String.valueOf(change_),
                String.valueOf(sale_type_)});
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns every order, in any state, whose change column equals the current changeCount
     * setting, or 1 when the setting is absent. Cancelled and D-state orders are included.
     */
    public ArrayList<OrderItem> getSaleProduct() {
        SQLiteDatabase db = getReadableDatabase();
        // The integer is written into the SQL as a quoted literal, for example 3 becomes '3'. That
        // matches the TEXT column holding the text 3.
        String select = "SELECT * " + "  FROM " + order_table + " WHERE   " + change + " = '" + App.settings.getInt("changeCount", 1) + "' ";
        Cursor cursor = db.rawQuery(select, null);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns current-change orders in state S of the given sale_type whose inv_cancel is not Y.
     * Rows with a NULL inv_cancel are dropped, because the != test yields NULL for them.
     */
    public ArrayList<OrderItem> getSaleTypeProduct(String sale_type_) {
        SQLiteDatabase db = getReadableDatabase();
        // changeCount is written into the SQL text, while sale_type_ is bound to the single
        // placeholder.
        String select = "SELECT * " + "  FROM " + order_table + " WHERE   " + change + " = '" + App.settings.getInt("changeCount", 1) + "' and sale_state = 'S' and " + sale_type + " = ? and " + inv_cancel + " != 'Y' ";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(sale_type_)});
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns current-change orders in state D. There is no inv_cancel or sale_type filter.
     */
    public ArrayList<OrderItem> getSaleCancelProduct() {
        SQLiteDatabase db = getReadableDatabase();
        // No placeholders are used: both the change value and the D literal are part of the SQL
        // text, so rawQuery receives null arguments.
        String select = "SELECT * " + "  FROM " + order_table + " WHERE   " + change + " = '" + App.settings.getInt("changeCount", 1) + "' and sale_state = 'D' ";
        Cursor cursor = db.rawQuery(select, null);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns the orders occupying a table: placeholder Y, state S or T, and the given table_num.
     * An empty list comes back when no such row exists. A table holding several such orders yields
     * several items.
     */
    public ArrayList<OrderItem> getTableData(String table_num_) {
        SQLiteDatabase db = getReadableDatabase();
        // The parentheses group the two state tests, so the AND conditions apply to both S and T
        // rows.
        String select = "SELECT * " + "  FROM " + order_table + " WHERE  (" + state + " = 'S' OR " + state + " = 'T') and " + placeholder + " ='Y' and " + table_num + " = ?";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(table_num_)});
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);

            String sale_no2 = cursor.getString(76);
            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Narrower than getTableData: only state T rows that hold the given table are returned, so S
     * orders on that table are left out.
     */
    public ArrayList<OrderItem> getCombineTableData(String table_num_) {
        SQLiteDatabase db = getReadableDatabase();
        // table_num is bound; the T and Y literals are fixed in the SQL text.
        String select = "SELECT * " + "  FROM " + order_table + " WHERE  " + " " + state + " = 'T' and " + placeholder + " ='Y' and " + table_num + " = ?";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(table_num_)});
        Log.d(TAG, "getProductDate== " + select + "  ");
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    //OrderProductItem
    protected static final String product_table = "Product_table";

    /**
     * Writes one sale line into Product_table and returns its new id, or -1 when SQLite rejects
     * the row. Each value is appended to the empty string first, so it is stored as text, and a
     * null object becomes the four letters null. Columns declared REAL or Number turn numeric text
     * such as 45.0 back into numbers through SQLite affinity, while TEXT columns keep the string.
     */
    public int insertProductDetail(OrderProductItem _item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // sale_no1 ties the line to its Order_table row by sale number. getProductDetail and
        // deleteOrderDetailByOrder look lines up by this value.
        cv.put(sale_no1, _item.getSale_no() + "");
        cv.put(free, _item.getFree() + "");
        cv.put(number, _item.getNumber() + "");
        cv.put(pro_id, _item.getPro_id() + "");
        cv.put(pro_num, _item.getPro_num() + "");
        cv.put(pro_name, _item.getPro_name() + "");
        cv.put(pro_taste, _item.getPro_taste() + "");
        // Turning a number into text here does not change how it sorts or sums. The REAL column
        // stores 35.0 as a number, so SUM in the report queries still adds it.
        cv.put(unit_price, _item.getUnit_price() + "");
        cv.put(qty, _item.getQty() + "");
        cv.put(discount1, _item.getDiscount1() + "");
        cv.put(price, _item.getPrice() + "");
        cv.put(adder, _item.getAdder() + "");
        cv.put(adddate, _item.getAdddate() + "");
        cv.put(editer, _item.getEditer() + "");
        cv.put(editdate, _item.getEditdate() + "");
        cv.put(pro_tasteCHT, _item.getPro_tasteCHT() + "");
        cv.put(finalPrice, _item.getFinalPrice() + "");
        cv.put(change_product, _item.getChange_product() + "");
        cv.put(pro_kind, _item.getPro_kind() + "");
        cv.put(inv_cancel, _item.getInv_cancel() + "");
        cv.put(pro_sub_name, _item.getPro_sub_name() + "");
        cv.put(pro_sub_name, _item.getPro_sub_name() + "");
        cv.put(isPrint, _item.getIsPrint() + "");
        cv.put(isDelete, _item.getIsDelete() + "");
        cv.put(price1, _item.getPrice1() + "");
        cv.put(price2, _item.getPrice2() + "");
        cv.put(price3, _item.getPrice3() + "");
        cv.put(price4, _item.getPrice4() + "");
        cv.put(sale_price, _item.getSale_price() + "");
        cv.put(mem_num, _item.getMem_num() + "");
        cv.put(attendance, _item.getAttendance() + "");
        cv.put(attendanceNo, _item.getAttendanceNo() + "");
        cv.put(pic1, _item.getPic1() + "");
        cv.put(pro_taste_id, _item.getPro_taste_id() + "");
        cv.put(printId, _item.getPrintId() + "");
        cv.put(printLabelId, _item.getPrintLabelId() + "");
        cv.put(label_nocount, _item.getLabel_nocount() + "");
        cv.put(label_print, _item.getLabel_print() + "");
        cv.put(freePrice, _item.getFreePrice() + "");
        // discount_Price is written on insert. The two update methods leave it out, so an updated
        // line keeps the amount stored here.
        cv.put(discount1_Price, _item.getDiscount1_Price() + "");
        cv.put(sale_no_product, _item.getSale_no2() + "");
        // Written through the order-table field whose text is receipt_sn. SQLite ignores ASCII
        // case in identifiers, so this fills the receipt_Sn column of Product_table.
        cv.put(receipt_Sn, _item.getReceipt_Sn() + "");
        // insert returns a long row id or -1. The cast keeps -1 as -1, and ids stay exact while
        // they fit in an int.
        return (int) db.insert(product_table, null, cv);
    }

    /**
     * Rewrites the line whose id equals the item's COL_id and returns the number of rows changed,
     * 0 or 1. Fields up to pro_tasteCHT are put as typed values, so a null there becomes SQL NULL.
     * From finalPrice on, values are appended to the empty string, so a null turns into the text
     * null.
     */
    public int updateProductDetail(OrderProductItem _item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Unlike the insert, these first values keep their Java types. ContentValues stores
        // numbers as numbers and Strings as text before SQLite applies affinity.
        cv.put(sale_no1, _item.getSale_no());
        cv.put(free, _item.getFree());

        cv.put(number, _item.getNumber());
        cv.put(pro_id, _item.getPro_id());

        cv.put(pro_num, _item.getPro_num());
        cv.put(pro_name, _item.getPro_name());

        cv.put(pro_taste, _item.getPro_taste());
        cv.put(unit_price, _item.getUnit_price());
        cv.put(qty, _item.getQty());

        cv.put(discount1, _item.getDiscount1());
        cv.put(price, _item.getPrice());

        cv.put(adder, _item.getAdder());
        cv.put(adddate, _item.getAdddate());

        cv.put(editer, _item.getEditer());
        cv.put(editdate, _item.getEditdate());

        cv.put(pro_tasteCHT, _item.getPro_tasteCHT());
        // From here on, values go through the empty-string append, matching the insert. A null
        // getter here stores the text null, which the inv_cancel = '' filters in the reports then
        // exclude.
        cv.put(finalPrice, _item.getFinalPrice() + "");
        cv.put(change_product, _item.getChange_product() + "");
        cv.put(pro_kind, _item.getPro_kind() + "");
        cv.put(inv_cancel, _item.getInv_cancel() + "");
        cv.put(pro_sub_name, _item.getPro_sub_name() + "");
        cv.put(isPrint, _item.getIsPrint() + "");
        cv.put(isDelete, _item.getIsDelete() + "");
        cv.put(price1, _item.getPrice1() + "");
        cv.put(price2, _item.getPrice2() + "");
        cv.put(price3, _item.getPrice3() + "");
        cv.put(price4, _item.getPrice4() + "");
        cv.put(sale_price, _item.getSale_price() + "");
        cv.put(mem_num, _item.getMem_num() + "");
        cv.put(attendance, _item.getAttendance() + "");
        cv.put(attendanceNo, _item.getAttendanceNo() + "");
        cv.put(pic1, _item.getPic1() + "");
        cv.put(pro_taste_id, _item.getPro_taste_id() + "");
        cv.put(printId, _item.getPrintId() + "");
        cv.put(printLabelId, _item.getPrintLabelId() + "");
        cv.put(label_nocount, _item.getLabel_nocount() + "");
        cv.put(label_print, _item.getLabel_print() + "");
        cv.put(freePrice, _item.getFreePrice() + "");
        cv.put(sale_no_product, _item.getSale_no2() + "");
        cv.put(receipt_Sn, _item.getReceipt_Sn() + "");

        // The match is by primary key only. Changing sale_no on the item moves the line to another
        // sale, because sale_no is among the values written.
        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {String.valueOf(_item.getCOL_id())};
        return db.update(product_table, cv, whereClause, whereArgs);
    }

    /**
     * Writes the same columns as updateProductDetail and matches on the same id. A new sale number
     * reaches the row only through the item's sale_no, which is put first.
     */
    public int updateProductDetailSaleNo(OrderProductItem _item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // sale_no1 is the link column that getProductDetail filters on. After this update the line
        // is listed under the item's sale number.
        cv.put(sale_no1, _item.getSale_no());
        cv.put(free, _item.getFree());

        cv.put(number, _item.getNumber());
        cv.put(pro_id, _item.getPro_id());

        cv.put(pro_num, _item.getPro_num());
        cv.put(pro_name, _item.getPro_name());

        cv.put(pro_taste, _item.getPro_taste());
        cv.put(unit_price, _item.getUnit_price());
        cv.put(qty, _item.getQty());

        cv.put(discount1, _item.getDiscount1());
        cv.put(price, _item.getPrice());

        cv.put(adder, _item.getAdder());
        cv.put(adddate, _item.getAdddate());

        cv.put(editer, _item.getEditer());
        cv.put(editdate, _item.getEditdate());

        cv.put(pro_tasteCHT, _item.getPro_tasteCHT());
        cv.put(finalPrice, _item.getFinalPrice() + "");
        cv.put(change_product, _item.getChange_product() + "");
        cv.put(pro_kind, _item.getPro_kind() + "");
        cv.put(inv_cancel, _item.getInv_cancel() + "");
        cv.put(pro_sub_name, _item.getPro_sub_name() + "");
        cv.put(isPrint, _item.getIsPrint() + "");
        cv.put(isDelete, _item.getIsDelete() + "");
        cv.put(price1, _item.getPrice1() + "");
        cv.put(price2, _item.getPrice2() + "");
        cv.put(price3, _item.getPrice3() + "");
        cv.put(price4, _item.getPrice4() + "");
        cv.put(sale_price, _item.getSale_price() + "");
        cv.put(mem_num, _item.getMem_num() + "");
        cv.put(attendance, _item.getAttendance() + "");
        cv.put(attendanceNo, _item.getAttendanceNo() + "");
        cv.put(pic1, _item.getPic1() + "");
        cv.put(pro_taste_id, _item.getPro_taste_id() + "");
        cv.put(printId, _item.getPrintId() + "");
        cv.put(printLabelId, _item.getPrintLabelId() + "");
        cv.put(label_nocount, _item.getLabel_nocount() + "");
        cv.put(label_print, _item.getLabel_print() + "");
        cv.put(freePrice, _item.getFreePrice() + "");
        cv.put(sale_no_product, _item.getSale_no2() + "");
        cv.put(receipt_Sn, _item.getReceipt_Sn() + "");

        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {String.valueOf(_item.getCOL_id())};
        return db.update(product_table, cv, whereClause, whereArgs);
    }

    /**
     * Returns all lines of one sale, matched on the sale_no column of Product_table. Cursor
     * indexes follow the explicit column list, not the table order. The colour columns at 39 and
     * 40, and every other column, must keep the same position in the list and in the reads.
     */
    public ArrayList<OrderProductItem> getProductDetail(String sale_no_) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {COL_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product, pro_kind,
                inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num,
                attendance, attendanceNo, pic1, pro_taste_id, reject, printId, printLabelId, label_nocount, label_print, COL_color_p, COL_color_b, freePrice, discount1_Price, sale_no_product, receipt_Sn};
        // The order-side field sale_no is used here. It holds the same column name as sale_no1, so
        // it filters Product_table on its link column.
        String whereClause = sale_no + " = ?;";
        String[] whereArgs = {String.valueOf(sale_no_)};

        // query table
        Cursor cursor = db.query(product_table, columns, whereClause, whereArgs, null, null, null);
        // A sale with no lines, or an unknown number, gives an empty list.
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String sale_no1 = cursor.getString(1);
            String free = cursor.getString(2);
            String number = cursor.getString(3);
            String pro_id = cursor.getString(4);
            String pro_num = cursor.getString(5);
            String pro_name = cursor.getString(6);
            String pro_taste = cursor.getString(7);
            String unit_price = cursor.getString(8);
            String qty = cursor.getString(9);
            String discount1 = cursor.getString(10);
            String price = cursor.getString(11);
            String adder = cursor.getString(12);
            String adddate = cursor.getString(13);
            String editer = cursor.getString(14);
            String editdate = cursor.getString(15);
            String pro_tasteCHT = cursor.getString(16);
            String finalPrice = cursor.getString(17);
            String change_product = cursor.getString(18);
            String pro_kind = cursor.getString(19);
            String inv_cancel = cursor.getString(20);
            String pro_sub_name = cursor.getString(21);
            String isPrint = cursor.getString(22);
            String isDelete = cursor.getString(23);
            String price1 = cursor.getString(24);
            String price2 = cursor.getString(25);
            String price3 = cursor.getString(26);
            String price4 = cursor.getString(27);
            String sale_price = cursor.getString(28);
            String mem_num = cursor.getString(29);
            String attendance = cursor.getString(30);
            String attendanceNo = cursor.getString(31);
            String pic1 = cursor.getString(32);
            String pro_taste_id = cursor.getString(33);
            String reject = cursor.getString(34);
            String printId = cursor.getString(35);
            String printLabelId = cursor.getString(36);
            String label_nocount = cursor.getString(37);
            String label_print = cursor.getString(38);
            String color_p = cursor.getString(39);
            String color_b = cursor.getString(40);
            String freePrice = cursor.getString(41);
            String discount1_Price = cursor.getString(42);
            String sale_no_product = cursor.getString(43);
            String receipt_Sn1 = cursor.getString(44);
            // Each item gets a fresh empty taste list and the constant false. Taste selections are
            // not rebuilt from the stored pro_taste text by this method.
            OrderProductItem spot = new OrderProductItem(_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                    unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product,
                    pro_kind, inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num, attendance,
                    attendanceNo, pic1, new ArrayList<>(), pro_taste_id, reject, false, printId, printLabelId, label_nocount, label_print, color_p, color_b, freePrice, discount1_Price, sale_no_product, receipt_Sn1);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Looks a line up by primary key, so the list holds one item or none.
     */
    public ArrayList<OrderProductItem> getProductFormColid(String colid) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {COL_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product,  pro_kind,
                inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num,
                attendance, attendanceNo, pic1, pro_taste_id, reject, printId, printLabelId, label_nocount, label_print, COL_color_p, COL_color_b, freePrice, discount1_Price, sale_no_product, receipt_Sn};
        // The id arrives as text. SQLite converts it through the key's INTEGER affinity before
        // comparing.
        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {String.valueOf(colid)};

        // query table
        Cursor cursor = db.query(product_table, columns, whereClause, whereArgs, null, null, null);
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String sale_no1 = cursor.getString(1);
            String free = cursor.getString(2);
            String number = cursor.getString(3);
            String pro_id = cursor.getString(4);
            String pro_num = cursor.getString(5);
            String pro_name = cursor.getString(6);
            String pro_taste = cursor.getString(7);
            String unit_price = cursor.getString(8);
            String qty = cursor.getString(9);
            String discount1 = cursor.getString(10);
            String price = cursor.getString(11);
            String adder = cursor.getString(12);
            String adddate = cursor.getString(13);
            String editer = cursor.getString(14);
            String editdate = cursor.getString(15);
            String pro_tasteCHT = cursor.getString(16);
            String finalPrice = cursor.getString(17);
            String change_product = cursor.getString(18);
            String pro_kind = cursor.getString(19);
            String inv_cancel = cursor.getString(20);
            String pro_sub_name = cursor.getString(21);
            String isPrint = cursor.getString(22);
            String isDelete = cursor.getString(23);
            String price1 = cursor.getString(24);
            String price2 = cursor.getString(25);
            String price3 = cursor.getString(26);
            String price4 = cursor.getString(27);
            String sale_price = cursor.getString(28);
            String mem_num = cursor.getString(29);
            String attendance = cursor.getString(30);
            String attendanceNo = cursor.getString(31);
            String pic1 = cursor.getString(32);
            String pro_taste_id = cursor.getString(33);
            String reject = cursor.getString(34);
            String printId = cursor.getString(35);
            String printLabelId = cursor.getString(36);
            String label_nocount = cursor.getString(37);
            String label_print = cursor.getString(38);
            String color_p = cursor.getString(39);
            String color_b = cursor.getString(40);
            String freePrice = cursor.getString(41);
            String discount1_Price = cursor.getString(42);
            String sale_no_product = cursor.getString(43);
            String receipt_Sn1 = cursor.getString(44);
            OrderProductItem spot = new OrderProductItem(_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                    unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product,
                    pro_kind, inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num, attendance,
                    attendanceNo, pic1, new ArrayList<>(), pro_taste_id, reject, false, printId, printLabelId, label_nocount, label_print, color_p, color_b, freePrice, discount1_Price, sale_no_product, receipt_Sn1);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns product lines of the current change. change_product and change both name the change
     * column, so the filter keeps lines whose change equals the changeCount text. That text comes
     * from an integer and is never Y, so the != test passes for every such row.
     */
    public ArrayList<OrderProductItem> getProductCheckOut() {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {COL_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product, pro_kind,
                inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num,
                attendance, attendanceNo, pic1, pro_taste_id, reject, printId, printLabelId, label_nocount, label_print, COL_color_p, COL_color_b, freePrice, discount1_Price, sale_no_product, receipt_Sn};
        // Appending the int to the empty string gives its text, for example 2 becomes "2". That
        // matches the TEXT column holding 2.
        String SaleString = "" + App.settings.getInt("changeCount", 1);
        // Both placeholders test the same column. The bound values are Y for the != test and the
        // changeCount text for the equality.
        String whereClause = change_product + " != ? and " + change + " = ?;";
        String[] whereArgs = {String.valueOf("Y"), SaleString};

        // query table
        Cursor cursor = db.query(product_table, columns, whereClause, whereArgs, null, null, null);
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String sale_no1 = cursor.getString(1);
            String free = cursor.getString(2);
            String number = cursor.getString(3);
            String pro_id = cursor.getString(4);
            String pro_num = cursor.getString(5);
            String pro_name = cursor.getString(6);
            String pro_taste = cursor.getString(7);
            String unit_price = cursor.getString(8);
            String qty = cursor.getString(9);
            String discount1 = cursor.getString(10);
            String price = cursor.getString(11);
            String adder = cursor.getString(12);
            String adddate = cursor.getString(13);
            String editer = cursor.getString(14);
            String editdate = cursor.getString(15);
            String pro_tasteCHT = cursor.getString(16);
            String finalPrice = cursor.getString(17);
            String change_product = cursor.getString(18);
            String pro_kind = cursor.getString(19);
            String inv_cancel = cursor.getString(20);
            String pro_sub_name = cursor.getString(21);
            String isPrint = cursor.getString(22);
            String isDelete = cursor.getString(23);
            String price1 = cursor.getString(24);
            String price2 = cursor.getString(25);
            String price3 = cursor.getString(26);
            String price4 = cursor.getString(27);
            String sale_price = cursor.getString(28);
            String mem_num = cursor.getString(29);
            String attendance = cursor.getString(30);
            String attendanceNo = cursor.getString(31);
            String pic1 = cursor.getString(32);
            String pro_taste_id = cursor.getString(33);
            String reject = cursor.getString(34);
            String printId = cursor.getString(35);
            String printLabelId = cursor.getString(36);
            String label_nocount = cursor.getString(37);
            String label_print = cursor.getString(38);
            String color_p = cursor.getString(39);
            String color_b = cursor.getString(40);
            String freePrice = cursor.getString(41);
            String discount1_Price = cursor.getString(42);
            String sale_no_product = cursor.getString(43);
            String receipt_Sn1 = cursor.getString(44);
            OrderProductItem spot = new OrderProductItem(_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                    unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product,
                    pro_kind, inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num, attendance,
                    attendanceNo, pic1, new ArrayList<>(), pro_taste_id, reject, false, printId, printLabelId, label_nocount, label_print, color_p, color_b, freePrice, discount1_Price, sale_no_product, receipt_Sn1);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Builds one summary item per pro_kind for the current change. SaleString is written into the
     * SQL as a quoted literal rather than bound, and the rows come back in the order SQLite
     * produces the groups.
     */
    public ArrayList<OrderProductItem> getProductOrderby() {
        SQLiteDatabase db = getReadableDatabase();
        // The changeCount default of 1 applies when the setting was never written. Lines of change
        // 1 then count as current.
        String SaleString = "" + App.settings.getInt("changeCount", 1);
        // The rows are grouped by pro_kind. COL_id and pro_name are bare columns, so SQLite takes
        // them from one row of each group, not from a chosen one. The qty value is SUM(qty), the
        // total units of the group. For example, lines with qty 2 and qty 3 give 5.
        // inv_cancel = '' skips rows where it is NULL or the text "null".
        String select = "SELECT " + COL_id + ", SUM(" + unit_price + "), " + pro_kind + ", SUM(" + finalPrice + "), SUM(" + qty + "), " + pro_name + " FROM " + product_table + " WHERE " + change_product + " = '" + SaleString + "' and " + inv_cancel + " = '' group by " + pro_kind;
        IanLog.d(TAG, "getProductOrderby select== " + select);
        Cursor cursor = db.rawQuery(select, null);
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            // Column 1, SUM(unit_price), is read but not kept. The items carry no unit-price total
            // from this query.
            cursor.getString(1);
            String pro_kind = cursor.getString(2);
            // finalPrice carries SUM(finalPrice), the group's total in text form. For lines of 30
            // and 45 it reads back as the text of 75.
            String finalPrice = cursor.getString(3);
            // SUM(qty) comes back as text here. For a kind with lines of qty 2 and 3 it is "5".
            String qty = cursor.getString(4);
            String pro_name = cursor.getString(5);

            // fields not selected by the query are filled with the column-name fields
            OrderProductItem spot = new OrderProductItem(_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                    unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product,
                    pro_kind, inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num, attendance,
                    attendanceNo, pic1, new ArrayList<>(), pro_taste_id, reject, false, "", "", "", "", "", "", "", "", "", "");
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Breaks one product kind down by pro_name for the current change. The id argument is a
     * pro_kind value bound to the placeholder, and each item holds a name with its summed qty and
     * finalPrice. Example: lines of that kind named X with qty 1 and 2 and finalPrice 50 and 100
     * give one item with qty 3 and finalPrice 150. Any exception is printed, and the list gathered
     * so far is returned.
     */
    public ArrayList<OrderProductItem> getProductSaleInfo(String id) {
        ArrayList<OrderProductItem> spotList = new ArrayList<>();
        // Read before the try block, so this settings lookup is the only step not covered by the
        // catch below.
        String SaleString = "" + App.settings.getInt("changeCount", 1);
        try {
            SQLiteDatabase db = getReadableDatabase();
            // inv_cancel = '' keeps only lines whose cancel text is empty, so lines holding NULL,
            // Y or the text null are left out of the sums.
            String select = "SELECT " + COL_id + ", " + pro_name + ", SUM(" + qty + "), SUM(" + finalPrice + ")  FROM " + product_table + " WHERE   " + change_product + " = '" + SaleString + "' and " + pro_kind + " = ? and " + inv_cancel + "= '' group by " + pro_name;
            Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {// 依序取出所有記錄
                // COL_id is a bare column in a grouped query. SQLite takes it from one row of the
                // pro_name group, so it identifies some line of that name, not a chosen one.
                String _id = cursor.getString(0);
                String pro_name = cursor.getString(1);
                String qty = cursor.getString(2);
                String finalPrice = cursor.getString(3);
                // The remaining constructor values come from this object's fields, which hold
                // column names. For example, unit_price holds the text unit_price, not a price.
                // Only _id, pro_name, qty and finalPrice carry data.
                String sale_no1 = this.sale_no1;
                String free = this.free;
                String number = this.number;
                String pro_id = this.pro_id;
                String pro_num = this.pro_num;
                String pro_taste = this.pro_taste;
                String unit_price = this.unit_price;
                String discount1 = this.discount1;
                String price = this.price;
                String adder = this.adder;
                String adddate = this.adddate;
                String editer = this.editer;
                String editdate = this.editdate;
                String pro_tasteCHT = this.pro_tasteCHT;

                String change_product = this.change_product;
                String pro_kind = this.pro_kind;
                String inv_cancel = this.inv_cancel;
                String pro_sub_name = this.pro_sub_name;
                String isPrint = this.isPrint;
                String isDelete = this.isDelete;
                String price1 = this.price1;
                String price2 = this.price2;
                String price3 = this.price3;

                String price4 = this.price4;
                String sale_price = this.sale_price;
                String mem_num = this.mem_num;
                String attendance = this.attendance;
                String attendanceNo = this.attendanceNo;
                String pic1 = this.pic1;
                // A fresh empty taste list is made for each item, so no two items share one list.
                ArrayList<ProTaste> modelOptStr = new ArrayList<>();
                String pro_taste_id = this.pro_taste_id;
                String reject = this.reject;

                OrderProductItem spot = new OrderProductItem(_id, sale_no1, free, number, pro_id, pro_num, pro_name, pro_taste,
                        unit_price, qty, discount1, price, adder, adddate, editer, editdate, pro_tasteCHT, finalPrice, change_product,
                        pro_kind, inv_cancel, pro_sub_name, isPrint, isDelete, price1, price2, price3, price4, sale_price, mem_num, attendance,
                        attendanceNo, pic1, modelOptStr, pro_taste_id, reject, false, "", "", "", "", "", "", "", "", "", "");
                spotList.add(spot);
            }
            cursor.close();
            return spotList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spotList;
    }

    /**
     * Returns every order in state T, newest editdate first, with no change or table filter.
     */
    public ArrayList<OrderItem> getProductDelivery() {
        SQLiteDatabase db = getReadableDatabase();
        // ORDER BY on editdate sorts the stored text. The newest-first order holds when every row
        // uses the same yyyy-MM-dd HH:mm:ss layout.
        String select = "SELECT * " + " FROM " + order_table + " WHERE  " + state + " = 'T' ORDER BY " + editdate + " DESC";
        Cursor cursor = db.rawQuery(select, null);
        Log.d(TAG, "getProductDate== " + select + "  ");
        ArrayList<OrderItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);
            String pay_date = cursor.getString(5);
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);

            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            String pro_price = cursor.getString(11);

            String total_price = cursor.getString(12);
            String pay_price = cursor.getString(13);
            String nopay_price = cursor.getString(14);
            String pretax_price = cursor.getString(15);

            String service_price = cursor.getString(16);
            String discount_price = cursor.getString(17);
            String discount = cursor.getString(18);
            String pay_cash_price = cursor.getString(19);

            String pay_credit_price = cursor.getString(20);
            String pay_gift_price = cursor.getString(21);
            String pay_free_price = cursor.getString(22);
            String tax = cursor.getString(23);

            String note = cursor.getString(24);
            String inv_price = cursor.getString(25);
            String inv_num = cursor.getString(26);
            String inv_date = cursor.getString(27);

            String inv_msg = cursor.getString(28);
            String inv_type = cursor.getString(29);
            String inv_code = cursor.getString(30);
            String inv_print = cursor.getString(31);

            String inv_Identifier = cursor.getString(32);
            String inv_upload = cursor.getString(33);
            String adder = cursor.getString(34);
            String adddate = cursor.getString(35);

            String editer = cursor.getString(36);
            String editdate = cursor.getString(37);
            String pay_type = cursor.getString(38);
            String card_sn = cursor.getString(39);

            String pay_sn = cursor.getString(40);
            String attendanceno = cursor.getString(41);
            String attendancename = cursor.getString(42);
            String print = cursor.getString(43);

            String randomSN = cursor.getString(44);
            String inv_Year_Date = cursor.getString(45);
            String inv_cancel = cursor.getString(46);
            String inv_cancel_date = cursor.getString(47);

            String pay_over_price = cursor.getString(48);
            String is_upload = cursor.getString(49);
            String tax_price = cursor.getString(50);
            String change = cursor.getString(51);

            String returnPrice = cursor.getString(52);
            String inv_Year_Month = cursor.getString(53);
            String discount_discount = cursor.getString(54);
            String keyin_cash = cursor.getString(55);

            int print_count = cursor.getInt(56);
            String table_num = cursor.getString(57);
            String table_name = cursor.getString(58);
            int table_count = cursor.getInt(59);

            int person = cursor.getInt(60);
            int child = cursor.getInt(61);
            String placeholder = cursor.getString(62);
            String starTime = cursor.getString(63);

            String table_floor = cursor.getString(64);
            String first_number = cursor.getString(65);

            String deliveryAddr = cursor.getString(66);
            String deliveryTel = cursor.getString(67);
            String deliveryDate = cursor.getString(68);
            String deliveryTime = cursor.getString(69);
            String deliveryMark = cursor.getString(70);
            String deliveryCity = cursor.getString(71);
            String deliveryArea = cursor.getString(72);
            String receipt_Sn = cursor.getString(73);
            String userPayCash = cursor.getString(74);
            String pay_foodpanda_price = cursor.getString(75);
            String sale_no2 = cursor.getString(76);

            OrderItem spot = new OrderItem(_id, state, sale_type, sale_no, sale_date, pay_date, cust_num, cust_name,
                    machine_number, employeid, employename, pro_price, total_price, pay_price, nopay_price,
                    pretax_price, service_price, discount_price, discount, pay_cash_price, pay_credit_price,
                    pay_gift_price, pay_free_price, tax, note, inv_price, inv_num, inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload, adder, adddate, editer, editdate, pay_type,
                    card_sn, pay_sn, attendanceno, attendancename, print, randomSN, inv_Year_Date, inv_cancel,
                    inv_cancel_date, pay_over_price, is_upload, tax_price, change, returnPrice, inv_Year_Month,
                    discount_discount, keyin_cash, print_count, table_num, table_name, table_count, person, child,
                    placeholder, starTime, table_floor, first_number, deliveryAddr, deliveryTel, deliveryDate,
                    deliveryTime, deliveryMark, deliveryCity, deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Sums qty over every Product_table line whose change equals change_. There is no isDelete,
     * free or cancel filter, and the method returns 0 when no line matches.
     */
    public double getProductTotal(String sale_state, String change_, String sale_type_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // Only change_ is bound; the query text refers to no other argument.
        String select = "SELECT sum( " + qty + ") as " + qty + "  FROM " + product_table + " WHERE " + change + " = ?";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(change_)});
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Sums qty over free lines: isDelete N and free 1. free is a TEXT column holding the text 1,
     * and SQLite applies the column's TEXT affinity to the literal 1 before comparing, so the two
     * match.
     */
    public double getFreeProductTotalCount(String change_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // isDelete must be exactly N. A line holding NULL or the text null in isDelete is not
        // counted.
        String select = "SELECT sum( " + qty + ") as " + qty + "  FROM " + product_table + " WHERE " + change + " = ? and isDelete = 'N' and free = 1";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(change_)});
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Adds up freePrice over the same free, not-deleted lines of the change. Example: two free
     * lines with freePrice 30 and 20 give 50, and no matching line gives 0.
     */
    public double getFreeProductTotalPrice(String change_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // Same filter as getFreeProductTotalCount, so the count and price totals cover the same
        // set of lines.
        String select = "SELECT sum( " + freePrice + ") as " + freePrice + "  FROM " + product_table + " WHERE " + change + " = ? and isDelete = 'N' and free = 1";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(change_)});
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Sums discount_Price over not-deleted lines whose free is 0. free lines and deleted lines are
     * left out, and the result is 0 when none match.
     */
    public double getProductTotalDiscountPrice(String change_) {
        SQLiteDatabase db = getReadableDatabase();
        double count = 0;
        // The TEXT affinity of free turns the literal 0 into the text 0 for the comparison,
        // matching lines stored with free as 0.
        String select = "SELECT sum( " + discount1_Price + ") as " + discount1_Price + "  FROM " + product_table + " WHERE " + change + " = ? and isDelete = 'N' and free = 0";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(change_)});
        while (cursor.moveToNext()) {
            count = cursor.getDouble(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns one entry per order already carrying the given invoice number, each entry being that
     * number. An empty list means no order uses it, and a size above 1 means several orders do.
     */
    public ArrayList<String> getUseInvoide(String inv_numUse) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {inv_num};
        String whereClause = inv_num + " = ?;";
        String[] whereArgs = {String.valueOf(inv_numUse)};
        // Only inv_num is fetched, so index 0 below is that column.
        Cursor cursor = db.query(order_table, columns, whereClause, whereArgs, null, null, null);

        ArrayList<String> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {// 依序取出所有記錄
            String _id = cursor.getString(0);
            spotList.add(_id);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Removes every Product_table line of one sale, matched on sale_no, and returns how many were
     * deleted. The Order_table row itself is left in place.
     */
    public int deleteOrderDetailByOrder(String id) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = sale_no1 + " = ?;";
        String[] whereArgs = {String.valueOf(id)};
        return db.delete(product_table, whereClause, whereArgs);
    }

    /**
     * Removes a single line by primary key and returns 1, or 0 when no line has that id.
     */
    public int deleteOrderDetailById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {String.valueOf(id)};
        return db.delete(product_table, whereClause, whereArgs);
    }

    /**
     * Purges records whose editdate falls 125 days before today or earlier, from both tables.
     * strftime reduces editdate to yyyy-MM-dd, which sorts the same as text and as dates, so the
     * <= text test catches every older day. A NULL or unparsable editdate makes strftime return
     * NULL, so such rows are kept.
     */
    public void deleteOrder() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        Calendar cal = Calendar.getInstance();

        // Calendar handles month and year boundaries when subtracting the days. Because the test
        // is <=, rows from the cut-off day itself are also deleted.
        cal.add(Calendar.DATE, -125);
        // The cut-off uses the device's default time zone, the same as the dates written elsewhere
        // from the device clock.
        String str = df.format(cal.getTime());

        SQLiteDatabase db = getWritableDatabase();
        IanLog.d(TAG, "deleteOrder str== " + str);
        // Order rows go first. Product lines are removed by their own editdate, not by the sale
        // they belong to, so a line and its order can be purged on different runs when their
        // editdates differ.
        int delete = db.delete(order_table, "strftime('%Y-%m-%d', editdate) <= '" + str + "'", null);
        boolean res = false;
        if (delete > 0) {
           res= true;
        }
        {
            IanLog.d(TAG, "deleteOrder str order_table res==  " + res);
        }
        // Same cut-off and test applied to Product_table. A line whose editdate holds the text
        // null makes strftime return NULL, so that line is kept.
        delete = db.delete(product_table, "strftime('%Y-%m-%d', editdate) <= '" + str + "'", null);
        res = delete > 0;
        {
            IanLog.d(TAG, "deleteOrder str order_table res==  " + res);
        }
    }
}
