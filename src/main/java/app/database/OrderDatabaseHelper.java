/*
 * Keeps a point-of-sale order store in one SQLite file with two tables: Order_table, one row per
 * sale carrying totals, invoice, payment, seating and delivery data, and Product_table, whose rows
 * share an order's sale_no. onCreate builds the base schema, and upgradeDatabase must then run to
 * append later columns, counting its progress in the shared preference _DBVersionNowNew rather
 * than in the SQLiteOpenHelper version. Insert and update methods copy every written field of an
 * OrderItem or SaleDetail into ContentValues, and the readers rebuild those objects by fixed
 * cursor position, 0 to 90 for orders and 0 to 45 for products. Many queries and sums are scoped
 * to the current shift read from the preference changeCount, while backup, restore and the
 * one-year purge act on the whole file or both tables.
 */
package app.database;

import app.util.LogUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import tw.com.alrorel.dataItems.ProTaste;

import tw.com.alrorel.AppApplication;

/**
 * Extends SQLiteOpenHelper, so getReadableDatabase and getWritableDatabase open one database file
 * and create it on first use. Every public method opens its own handle and none takes a database
 * from the caller. Apart from the column-name fields and the static dbVersion, the helper keeps no
 * state between calls. All reads and writes therefore go through the single connection that the
 * helper caches.
 */
public class OrderDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Static, so it is shared by every instance. upgradeDatabase overwrites it each time it reads
     * the preference, and at the end it holds the stored step count. Any other code that reads the
     * field sees the value from the last upgradeDatabase run, or 0 if no run has happened in this
     * process.
     */
    public static int dbVersion = 0;
    /**
     * Static, unlike the other column names. color_p and color_b appear only in the Product_table
     * schema and in the product column arrays. insertProduct and updateProduct never put them, so
     * this class only ever reads them.
     */
    public static String colorPColumn = "color_p";
    public static String colorBColumn = "color_b";

    /**
     * Tag passed to LogUtil and AppLog by the upgrade, query and purge methods. Changing it
     * changes only how their log lines are labelled.
     */
    public String logTag = "OrderSQLiteOpenHelperBase";

    // 表格中的欄位
    public String productSaleNoColumn ="sale_no";
    /**
     * The column-name fields are public and not final. If code assigns a new value, every CREATE,
     * ALTER, ContentValues put and query built afterwards uses that new name. Tables already on
     * disk keep the old names, so queries built after the change would no longer match them.
     */
    public String freeColumn ="free";
    public String numberColumn ="number";
    public String proIdColumn ="pro_id";
    public String proNumColumn ="pro_num";
    public String proNameColumn ="pro_name";
    public String proTasteColumn ="pro_taste";
    public String unitPriceColumn ="unit_price";
    public String qtyColumn ="qty";
    public String discountColumn ="discount";
    public String priceColumn ="price";
    public String adderColumn ="adder";
    public String addDateColumn ="adddate";
    public String editerColumn ="editer";
    public String editDateColumn ="editdate";
    public String proTasteChtColumn ="pro_tasteCHT";
    public String finalPriceColumn ="finalPrice";
    public String productChangeColumn ="change";
    /**
     * pro_kind is the grouping key for getProductSummaryByKind and the filter value that
     * getProductTotalsById receives in its id argument.
     */
    public String proKindColumn ="pro_kind";
    public String proSubNameColumn ="pro_sub_name";
    public String isPrintColumn ="isPrint";


    /**
     * isDelete is compared with the literal 'N' in sumFreeQty, sumFreePrice and sumDiscountPrice.
     * Only rows holding exactly N count toward those shift totals.
     */
    public String isDeleteColumn ="isDelete";

    public String price1Column ="price1";
    public String price2Column ="price2";
    public String price3Column ="price3";
    public String price4Column ="price4";
    public String salePriceColumn ="sale_price";
    public String memNumColumn ="mem_num";
    public String attendanceColumn ="attendance";
    public String attendanceNoColumn ="attendanceNo";
    public String pic1Column ="pic1";
    public String proTasteIdColumn ="pro_taste_id";
    public String rejectColumn ="reject";
    public String printIdColumn ="printId";
    public String printLabelIdColumn ="printLabelId";
    public String labelNoCountColumn ="label_nocount";
    public String labelPrintColumn ="label_print";
    public String freePriceColumn ="freePrice";
    /**
     * The column text is discount_Price, and the order table has discount_price. SQLite ignores
     * case in identifiers, but the two columns live in different tables, so they never clash.
     */
    public String discountPriceColumn ="discount_Price";
    public String saleNo2Column ="sale_no2";
    /**
     * Used only by the Product_table CREATE. Inserts and selects reach this same column through
     * receiptSnLowerColumn, because SQLite matches column names without regard to case.
     */
    public String receiptSnColumn ="receipt_Sn";
    /**
     * addFree is added to Product_table by the first upgrade step, at position 45. No insert,
     * update or select in this class writes or reads it.
     */
    public String addFreeColumn ="addFree";
    /**
     * check_item is added to Product_table by upgrade step 2. insertProduct, updateProduct and
     * both product readers name it, so it must exist before any of them runs.
     */
    public String checkItemColumn ="check_item";


    //Order
    public String orderTableName ="Order_table";   //資料表名字
    /**
     * sale_state is the main filter column. The queries here test the literals S, D, R and T, and
     * the isDone branches add D, and in some methods R, to whatever state the caller passes.
     */
    public String saleStateColumn ="sale_state";
    public String saleTypeColumn ="sale_type";
    /**
     * Holds the same text, sale_no, as productSaleNoColumn. That is why getProductsByOrderNo can
     * use this field in its selection against Product_table.
     */
    public String orderSaleNoColumn ="sale_no";
    public String saleDateColumn ="sale_date";
    public String payDateColumn ="pay_date";
    public String custNumColumn ="cust_num";
    public String custNameColumn ="cust_name";
    public String machineNumberColumn ="machine_number";
    public String employeIdColumn ="employeid";
    public String employeNameColumn ="employename";
    public String proPriceColumn ="pro_price";
    public String totalPriceColumn ="total_price";
    public String payPriceColumn ="pay_price";
    public String nopayPriceColumn ="nopay_price";
    public String preTaxPriceColumn ="pre_tax_price";
    public String servicePriceColumn ="service_price";
    public String orderDiscountPriceColumn ="discount_price";

    public String orderDiscountColumn ="discount";

    public String payCashPriceColumn ="pay_cash_price";
    public String payCreditPriceColumn ="pay_credit_price";
    public String payGiftPriceColumn ="pay_gift_price";
    public String payFreePriceColumn ="pay_free_price";
    public String taxColumn ="tax";
    public String noteColumn ="note";
    public String invPriceColumn ="inv_price";
    public String invNumColumn ="inv_num";
    public String invDateColumn ="inv_date";
    public String invMsgColumn ="inv_msg";
    public String invTypeColumn ="inv_type";
    public String invCodeColumn ="inv_code";
    public String invPrintColumn ="inv_print";
    public String invIdentifierColumn ="inv_Identifier";
    public String invUploadColumn ="inv_upload";
    public String payTypeColumn ="pay_type";
    public String cardSnColumn ="card_sn";
    public String paySnColumn ="pay_sn";
    public String attendanceNoTextColumn ="attendanceno";
    public String attendanceNameColumn ="attendancename";
    public String printColumn ="print";
    public String invRandomColumn ="inv_random";
    public String invYearDateColumn ="inv_Year_Date";
    /**
     * Declared among the order fields but also used in the Product_table schema and queries. The
     * order sums treat exactly '' as not cancelled and 'Y' as cancelled. A NULL value satisfies
     * neither test.
     */
    public String invCancelColumn ="inv_cancel";
    public String invCancelDateColumn ="inv_cancel_date";
    public String payOverPriceColumn ="pay_over_price";
    /**
     * is_upload is matched against N by getOrdersByState and countOrdersByState, and against Y by
     * getOrdersByStateAndUpload, all only in their isDone branches.
     */
    public String isUploadColumn ="is_upload";
    public String taxPriceColumn ="tax_price";
    /**
     * change is also the name of the shift column in Product_table. sumFreeQty, sumFreePrice and
     * sumDiscountPrice rely on this and use this field against Product_table.
     */
    public String orderChangeColumn ="change";
    public String returnPriceColumn ="returnPrice";
    public String invYearMonthColumn ="inv_Year_Month";
    public String discountDiscountColumn ="discount_discount";
    public String keyinCashColumn ="keyin_cash";
    public String printCountColumn ="print_count";
    public String tableNumColumn ="table_num";
    public String tableNameColumn ="table_name";
    public String tableCountColumn ="table_count";
    public String personColumn ="person";
    public String childColumn ="child";
    public String placeholderColumn ="placeholder";
    public String startTimeColumn ="startTime";
    public String tableFloorColumn ="table_floor";
    public String firstNumberColumn ="first_number";
    public String deliveryAddrColumn ="deliveryAddr";
    public String deliveryTelColumn ="deliveryTel";
    public String deliveryDateColumn ="deliveryDate";
    public String deliveryTimeColumn ="deliveryTime";
    public String deliveryMarkColumn ="deliveryMark";
    public String deliveryCityColumn ="deliveryCity";
    public String deliveryAreaColumn ="deliveryArea";
    /**
     * receipt_sn differs from receiptSnColumn only in letter case. insertOrder writes it into the
     * order table's receipt_sn column, and insertProduct and the product readers use it for
     * Product_table's receipt_Sn.
     */
    public String receiptSnLowerColumn ="receipt_sn";
    public String userPayCashColumn ="userPayCash";
    public String payFoodpandaPriceColumn ="pay_foodpanda_price";
    public String saleNo2OrderColumn ="sale_no2";



    /**
     * changeCount and the fields after it exist only after their upgradeDatabase steps. They sit
     * at positions 77 to 90 in the order they are added, not in declaration order.
     */
    public String changeCountColumn ="changeCount";
    public String checkItemOrderColumn ="check_item_order";

    public String linePayColumn = "linePay";
    public String payOrderColumn = "payOrder";
    /**
     * The stored column text is jokePay. Raw SQL or database tools must use that spelling; the
     * field name does not reach the database.
     */
    public String jkosPayColumn = "jokePay";

    /**
     * payKey is declared before transactionDate, but upgradeDatabase adds transactionDate first.
     * That puts transactionDate at physical position 82 and payKey at 83.
     */
    public String payKeyColumn = "payKey";
    public String transactionDateColumn = "transactionDate";

    /**
     * These six columns are added together in one upgrade step. nccPayType is TEXT and is the
     * filter for sumNccPayTypeField, while the other five are REAL amounts.
     */
    public String nccPayTypeColumn = "nccPayType";
    public String nccPayicashColumn = "nccPayicash";
    public String nccPayipassColumn = "nccPayipass";
    public String nccPayeasycardColumn = "nccPayeasycard";
    public String nccPayhappycashcardColumn = "nccPayhappycashcard";
    public String nccPayCreadCardColumn = "nccPayCreadCard";


    /**
     * GatewayTradeNo is the last column appended to Order_table, at position 90. It is the highest
     * index any order reader uses.
     */
    public String gatewayTradeNoColumn = "GatewayTradeNo";



    /**
     * Creating the helper does not open the database. The file is opened or created on the first
     * getReadableDatabase or getWritableDatabase call made by one of the methods.
     */
    public OrderDatabaseHelper(Context context)
    {
        // Opens the file Order_11 with no cursor factory at schema version 1. Because that number
        // stays fixed, SQLiteOpenHelper never calls onUpgrade, and later columns come from
        // upgradeDatabase instead. Raising the number would make onUpgrade run, and onUpgrade here
        // only repeats onCreate.
        super(context, "Order_11", null, 1);
    }

    /**
     * Called by SQLiteOpenHelper the first time the file is opened with no schema. It creates only
     * the base columns, so upgradeDatabase is still needed afterwards to reach the shape the
     * insert and read methods expect.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Builds Product_table with 45 columns, an autoincrement id at 0 through receipt_Sn at 44.
        // It reuses invCancelColumn, adderColumn and the add/edit date fields declared for orders.
        // The types Number and datetime give NUMERIC affinity under SQLite's rules. addFree and
        // check_item are absent here and are appended later at 45 and 46.
        String table_product_name =   "CREATE TABLE IF NOT EXISTS Product_table ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                productSaleNoColumn + " TEXT, " +
                freeColumn + " TEXT, " +
                numberColumn + " TEXT, " +
                proIdColumn + " TEXT, " +
                proNumColumn + " TEXT, " +
                proNameColumn + " TEXT, " +
                proTasteColumn + " TEXT, " +
                unitPriceColumn + " REAL, " +
                qtyColumn + " Number, " +
                discountColumn + " REAL, " +
                priceColumn + " REAL, " +
                adderColumn + " TEXT, " +
                addDateColumn + " datetime, " +
                editerColumn + " TEXT, " +
                editDateColumn + " datetime, " +
                proTasteChtColumn + " TEXT, "+
                finalPriceColumn + " REAL, "+
                productChangeColumn + " TEXT, "+
                proKindColumn + " TEXT, "+
                invCancelColumn + " TEXT, "+
                proSubNameColumn + " TEXT, "+
                isPrintColumn + " TEXT, "+
                isDeleteColumn + " TEXT, "+
                price1Column + " REAL, "+
                price2Column + " REAL, "+
                price3Column + " REAL, "+
                price4Column + " REAL, "+
                salePriceColumn + " REAL, "+
                memNumColumn +" TEXT, "+
                attendanceColumn +" TEXT, "+
                attendanceNoColumn + " TEXT, "+
                pic1Column +" TEXT, "+
                proTasteIdColumn +" TEXT, "+
                rejectColumn + " TEXT, "+
                printIdColumn + " TEXT, "+
                printLabelIdColumn + " TEXT, "+
                labelNoCountColumn + " TEXT, "+
                labelPrintColumn + " TEXT, "+
                colorPColumn + " TEXT, "+
                colorBColumn + " TEXT, "+
                freePriceColumn + " REAL, "+
                discountPriceColumn + " REAL, "+
                saleNo2Column + " TEXT, "+
                receiptSnColumn + " TEXT "+

                ");";




        // Builds Order_table with 77 columns, id at 0 through sale_no2 at 76. Readers using SELECT
        // * read columns by this physical order, followed by the columns upgradeDatabase appends
        // at 77 to 90. Adding a column anywhere but the end, or reordering the ALTERs, shifts
        // every later index in those readers.
        String table_order_name =   "CREATE TABLE IF NOT EXISTS " + orderTableName + " ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                saleStateColumn +" TEXT, " +
                saleTypeColumn +" TEXT, " +
                orderSaleNoColumn +" TEXT, " +
                saleDateColumn + " datetime, " +
                payDateColumn + " datetime, " +
                custNumColumn + " TEXT, " +
                custNameColumn + " TEXT, " +
                machineNumberColumn + " TEXT, " +
                employeIdColumn + " TEXT, " +
                employeNameColumn + " TEXT, " +
                proPriceColumn + " REAL, "+
                totalPriceColumn + " REAL, "+
                payPriceColumn + " REAL, "+
                nopayPriceColumn + " REAL, "+
                preTaxPriceColumn + " REAL, "+
                servicePriceColumn + " REAL, "+
                orderDiscountPriceColumn + " REAL, "+
                orderDiscountColumn + " REAL, "+
                payCashPriceColumn + " REAL, "+
                payCreditPriceColumn + " REAL, "+
                payGiftPriceColumn + " REAL, "+
                payFreePriceColumn + " REAL, "+
                taxColumn + " REAL, "+
                noteColumn + " TEXT, "+
                invPriceColumn + " TEXT, "+
                invNumColumn + " TEXT, "+
                invDateColumn + " TEXT, "+
                invMsgColumn + " TEXT, "+
                invTypeColumn + " TEXT, "+
                invCodeColumn + " TEXT, "+
                invPrintColumn + " TEXT, "+
                invIdentifierColumn + " TEXT, "+
                invUploadColumn + " TEXT, "+
                adderColumn + " TEXT, " +
                addDateColumn + " datetime, " +
                editerColumn + " TEXT, " +
                editDateColumn + " datetime, " +
                payTypeColumn + " TEXT, "+

                cardSnColumn + " TEXT, "+
                paySnColumn + " TEXT,"+
                attendanceNoTextColumn + " TEXT,"+
                attendanceNameColumn + " TEXT,"+
                printColumn + " TEXT,"+
                invRandomColumn + " TEXT,"+
                invYearDateColumn + " TEXT,"+
                invCancelColumn + " TEXT,"+
                invCancelDateColumn + " datetime, "+
                payOverPriceColumn + " REAL, "+
                isUploadColumn + " TEXT, "+
                taxPriceColumn + " REAL, "+
                orderChangeColumn + " TEXT, "+
                returnPriceColumn + " REAL, "+
                invYearMonthColumn + " TEXT, "+
                discountDiscountColumn + " TEXT, "+
                keyinCashColumn + " REAL, " +
                printCountColumn + " Number, " +
                tableNumColumn + " TEXT, " +
                tableNameColumn + " TEXT, "+
                tableCountColumn + " Number, " +
                personColumn + " Number, " +
                childColumn + " Number, " +
                placeholderColumn + " TEXT, "+
                startTimeColumn + " datetime, " +
                tableFloorColumn + " datetime, "+
                firstNumberColumn + " TEXT, "+
                deliveryAddrColumn + " TEXT, "+
                deliveryTelColumn + " TEXT, "+
                deliveryDateColumn + " TEXT, "+
                deliveryTimeColumn + " TEXT, "+
                deliveryMarkColumn + " TEXT, "+
                deliveryCityColumn + " TEXT, "+
                deliveryAreaColumn + " TEXT, "+
                receiptSnLowerColumn +" TEXT, "+
                userPayCashColumn +" REAL, "+
                payFoodpandaPriceColumn +" REAL, "+
                saleNo2OrderColumn +" TEXT); ";

        // Creates Product_table first, then Order_table. IF NOT EXISTS makes each statement do
        // nothing when its table is already present, which is why onUpgrade can call this method
        // again without touching existing data.
        db.execSQL(table_product_name);
        db.execSQL(table_order_name);
    }

    // 依偏好設定記錄的版本號逐步補上新增的欄位
    public void upgradeDatabase()
    {

        // Reads how many upgrade steps this install has applied. The count lives in shared
        // preferences, not in the database file. If the preference is reset while the file is
        // kept, the steps run again, their ALTERs fail on existing columns, and the failures are
        // only logged.
        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
        // One writable handle serves every ALTER below. Opening it also runs onCreate when the
        // file is new, so both base tables exist before the first ALTER.
        SQLiteDatabase db = this.getWritableDatabase();
        LogUtil.logInfoChunked(logTag, "_DBVersionNowNew== " + dbVersion );

        // Step 0 adds addFree to Product_table. Each guard uses <= and re-reads the counter before
        // testing, so an install that is several steps behind runs all remaining steps in a single
        // call.
        if (dbVersion <= 0) {
            try {
                String SQL = "ALTER TABLE " + "Product_table" + " ADD COLUMN " + addFreeColumn + " TEXT;";

                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                // Any failure is logged and swallowed, including SQLite's duplicate-column error
                // when the column already exists. The counter is still advanced below, so the step
                // counts as done and later steps still run.
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            LogUtil.logInfoChunked(logTag, "_DBVersionNowNew <= 1" );
            // Advances the counter by one from the value read for this step, not to a fixed
            // number. apply() updates the in-memory preferences at once and writes to disk later,
            // so the getInt on the next line already sees the new value.
            AppApplication.preferences.edit().putInt("_DBVersionNowNew",(dbVersion+1)).apply();
        }
        // Re-reading is what lets the next guard see the increment. Without it, the static field
        // would keep the value from the step above and decide every later guard.
        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);

        // Step 1 adds changeCount to Order_table, which becomes cursor position 77 for every order
        // reader.
        if (dbVersion <= 1)
        {
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +changeCountColumn + " TEXT;";

                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            // The getInt and log after the increment only report the new count. The read just
            // before the next guard is what that guard actually uses.
            AppApplication.preferences.edit().putInt("_DBVersionNowNew",(dbVersion+1)).apply();
            dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
            LogUtil.logInfoChunked(logTag, "_DBVersionNowNew _DBVersionNow == " + dbVersion );
        }

        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);

        // Step 2 adds check_item_order to Order_table at position 78 and check_item to
        // Product_table. Each ALTER has its own try block, so a failure on the first still lets
        // the second run.
        if (dbVersion <= 2)
        {
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +checkItemOrderColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            try {
                String SQL = "ALTER TABLE Product_table ADD COLUMN " +checkItemColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            AppApplication.preferences.edit().putInt("_DBVersionNowNew",(dbVersion+1)).apply();
            dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
            LogUtil.logInfoChunked(logTag, "_DBVersionNowNew _DBVersionNow == " + dbVersion );
        }

        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);

        // The guard jumps from 2 to 6 while each step still adds only one. A fresh install counts
        // 0, 1, 2 and reaches 3, then this block makes it 4, the <= 7 block 5, and the <= 8 block
        // 6. On the next call 6 passes this guard again, the ALTERs fail on existing columns and
        // are logged, and the three blocks leave 9, after which no step runs.
        if (dbVersion <= 6)
        {
            try {
                // These five ALTERs append linePay, payOrder, jokePay, transactionDate and payKey
                // at positions 79 to 83, in this order. SELECT * readers therefore read
                // transactionDate at 82 and payKey at 83. Readers with an explicit column array
                // list payKey first and read the two the other way round.
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +linePayColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +payOrderColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +jkosPayColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +transactionDateColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +payKeyColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            // The same increment-by-one rule applies here. A counter that entered this block at 3,
            // 4, 5 or 6 leaves it one higher, not at 7.
            AppApplication.preferences.edit().putInt("_DBVersionNowNew",(dbVersion+1)).apply();
            dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
            LogUtil.logInfoChunked(logTag, "_DBVersionNowNew _DBVersionNow == " + dbVersion );
        }

        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);

        // Step adding the ncc columns. It runs whenever the counter is 7 or lower, so on a fresh
        // install it runs in the same call as the block above.
        if (dbVersion <= 7)
        {
            try {
                // nccPayType is added as TEXT and the five amount columns as REAL, at positions 84
                // to 89. Every reader hard-codes those positions, so this ALTER order must stay as
                // it is.
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +nccPayTypeColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +nccPayicashColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +nccPayipassColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +nccPayeasycardColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +nccPayhappycashcardColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }
            try {
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +nccPayCreadCardColumn + " REAL;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            // Same increment-and-reread pattern as the earlier steps. The log reports the count
            // the next guard will see.
            AppApplication.preferences.edit().putInt("_DBVersionNowNew",(dbVersion+1)).apply();
            dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
            LogUtil.logInfoChunked(logTag, "_DBVersionNowNew _DBVersionNow == " + dbVersion );
        }

        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);

        // Last step. It runs when the counter is 8 or lower, which on a fresh install happens
        // during the first call.
        if (dbVersion <= 8)
        {
            try {
                // Adds GatewayTradeNo at position 90. A column added after it would need a new
                // step here and a new read at position 91 in every order reader.
                String SQL = "ALTER TABLE " + orderTableName+ " ADD COLUMN " +gatewayTradeNoColumn + " TEXT;";
                db.execSQL(SQL);
            }catch (android.database.SQLException sqlExc) {
                AppLog.errorWithTrace("unamed", "unamed exception", sqlExc);
            }catch(Exception e){
                AppLog.errorWithTrace("unamed", "unamed exception", e);
            }

            // After this increment a fresh install holds 6 and a second call leaves 9. Only from 9
            // does the method make no further change.
            AppApplication.preferences.edit().putInt("_DBVersionNowNew",(dbVersion+1)).apply();
            dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
            LogUtil.logInfoChunked(logTag, "_DBVersionNowNew _DBVersionNow == " + dbVersion );
        }

        // The final read leaves the static dbVersion equal to the stored count, so code reading
        // the field after this call sees where the install stands.
        dbVersion = AppApplication.preferences.getInt("_DBVersionNowNew", 0);
        LogUtil.logInfoChunked(logTag, "_DBVersionNowNew _DBVersionNow == " + dbVersion );
    }

    /**
     * SQLiteOpenHelper calls this only when the version given to the constructor is higher than
     * the file's. With the version fixed at 1, that does not happen unless the constructor
     * changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Reruns the CREATE IF NOT EXISTS statements, which leave existing tables as they are.
        // Columns added after the base schema are not created here; only upgradeDatabase adds
        // them.
        onCreate(db);
    }

    /*********************order資料表*****************************/

    // 新增參數指定的物件
    public int insertOrder(OrderItem proTaste)
    {
        // 建立準備新增資料的ContentValues物件
        SQLiteDatabase db = this.getWritableDatabase();
        // Each OrderItem getter is copied into ContentValues keyed by the column-name fields,
        // covering every Order_table column except id, including the ones upgradeDatabase appends.
        // If any of those columns does not exist yet, the whole insert fails.
        ContentValues cv = new ContentValues();

        // getState fills sale_state, the value that decides which of the state-filtered readers
        // and sums will later pick this order up.
        cv.put(saleStateColumn, proTaste.getState());
        cv.put(saleTypeColumn, proTaste.getSale_type());
        cv.put(orderSaleNoColumn, proTaste.getSale_no());
        cv.put(saleDateColumn, proTaste.getSale_date());
        cv.put(payDateColumn, proTaste.getPay_date());
        cv.put(custNumColumn, proTaste.getCust_num());
        cv.put(custNameColumn, proTaste.getCust_name());
        cv.put(machineNumberColumn, proTaste.getMachine_number());
        cv.put(employeIdColumn, proTaste.getEmployeid());
        cv.put(employeNameColumn, proTaste.getEmployename());
        cv.put(proPriceColumn, proTaste.getPro_price());
        cv.put(totalPriceColumn, proTaste.getTotal_price());
        cv.put(payPriceColumn, proTaste.getPay_price());
        cv.put(nopayPriceColumn, proTaste.getNopay_price());
        cv.put(preTaxPriceColumn, proTaste.getPretax_price());
        cv.put(servicePriceColumn, proTaste.getService_price());
        // discount_price and discount here are the order-level columns. Product_table has its own
        // discount and discount_Price, reached through different fields whose text is identical or
        // differs only in case.
        cv.put(orderDiscountPriceColumn, proTaste.getDiscount_price());
        cv.put(orderDiscountColumn, proTaste.getDiscount());
        cv.put(payCashPriceColumn, proTaste.getPay_cash_price());
        cv.put(payCreditPriceColumn, proTaste.getPay_credit_price());
        cv.put(payGiftPriceColumn, proTaste.getPay_gift_price());
        cv.put(payFreePriceColumn, proTaste.getPay_free_price());
        cv.put(taxColumn, proTaste.getTax());
        cv.put(noteColumn, proTaste.getNote());
        cv.put(invPriceColumn, proTaste.getInv_price());
        cv.put(invNumColumn, proTaste.getInv_num());
        cv.put(invDateColumn, proTaste.getInv_date());
        cv.put(invMsgColumn, proTaste.getInv_msg());
        cv.put(invTypeColumn, proTaste.getInv_type());
        cv.put(invCodeColumn, proTaste.getInv_code());
        cv.put(invPrintColumn, proTaste.getInv_print());
        cv.put(invIdentifierColumn, proTaste.getInv_Identifier());
        cv.put(invUploadColumn, proTaste.getInv_upload());
        cv.put(adderColumn, proTaste.getAdder());
        cv.put(addDateColumn, proTaste.getAdddate());
        cv.put(editerColumn, proTaste.getEditer());
        cv.put(editDateColumn, proTaste.getEditdate());

        cv.put(payTypeColumn, proTaste.getPay_type());
        cv.put(cardSnColumn, proTaste.getCard_sn());
        cv.put(paySnColumn, proTaste.getPay_sn());
        cv.put(attendanceNoTextColumn, proTaste.getAttendanceno());
        cv.put(attendanceNameColumn, proTaste.getAttendancename());
        cv.put(printColumn, proTaste.getPrint());
        cv.put(invRandomColumn, proTaste.getRandomSN());
        cv.put(invYearDateColumn, proTaste.getInv_Year_Date());
        cv.put(invCancelColumn, proTaste.getInv_cancel());
        cv.put(invCancelDateColumn, proTaste.getInv_cancel_date());
        cv.put(payOverPriceColumn, proTaste.getPay_over_price());
        cv.put(isUploadColumn, proTaste.getIs_upload());
        cv.put(taxPriceColumn, proTaste.getTax_price());
        // change holds the shift number. The current-shift readers and the sums compare it as text
        // with the changeCount preference, so getChange must produce the same digits, for example
        // 3 for shift 3, for the order to count in that shift.
        cv.put(orderChangeColumn, proTaste.getChange());
        cv.put(returnPriceColumn, proTaste.getReturnPrice());
        cv.put(invYearMonthColumn, proTaste.getInv_Year_Month());
        cv.put(discountDiscountColumn, proTaste.getDiscount_discount());
        cv.put(keyinCashColumn, proTaste.getKeyin_cash());
        // print_count, table_count, person and child are declared Number, so SQLite stores numeric
        // input as numbers. The readers fetch them with getInt, which turns NULL into 0.
        cv.put(printCountColumn, proTaste.getPrint_count());
        cv.put(tableNumColumn, proTaste.getTable_num());
        cv.put(tableNameColumn, proTaste.getTable_name());
        cv.put(tableCountColumn, proTaste.getTable_count());
        cv.put(personColumn, proTaste.getPerson());
        cv.put(childColumn, proTaste.getChild());
        cv.put(placeholderColumn, proTaste.getPlaceholder());
        cv.put(startTimeColumn, proTaste.getStartTime());
        cv.put(tableFloorColumn, proTaste.getTable_floor());
        cv.put(firstNumberColumn, proTaste.getFirst_number());
        // startTime, table_floor and first_number are put a second time. ContentValues keeps one
        // entry per key, so these lines only rewrite the values just put.
        cv.put(startTimeColumn, proTaste.getStartTime());
        cv.put(tableFloorColumn, proTaste.getTable_floor());
        cv.put(firstNumberColumn, proTaste.getFirst_number());

        cv.put(deliveryAddrColumn, proTaste.getAddr());
        cv.put(deliveryTelColumn, proTaste.getTel());
        cv.put(deliveryDateColumn, proTaste.getDeliveryDate());
        cv.put(deliveryTimeColumn, proTaste.getDeliveryTime());
        cv.put(deliveryMarkColumn, proTaste.getDeliveryMark());
        cv.put(deliveryCityColumn, proTaste.getDeliveryCity());
        cv.put(deliveryAreaColumn, proTaste.getDeliveryArea());

        cv.put(receiptSnLowerColumn, proTaste.getReceipt_Sn());
        cv.put(userPayCashColumn, proTaste.getUserPayCash());
        cv.put(payFoodpandaPriceColumn, proTaste.getPay_foodpanda_price());
        cv.put(saleNo2OrderColumn, proTaste.getSale_no2());

        // getOrdersByStateAndUpload later selects check_item_order = N, so the value written here
        // decides whether an uploaded order shows up there.
        cv.put(changeCountColumn, proTaste.getChangeCount());
        cv.put(checkItemOrderColumn, proTaste.getCheckItem());

        cv.put(linePayColumn, proTaste.getLinePay());
        cv.put(payOrderColumn, proTaste.getPayOrder());
        cv.put(jkosPayColumn, proTaste.getJkosPay());

        cv.put(transactionDateColumn, proTaste.getTransactionDate());
        cv.put(payKeyColumn, proTaste.getPayKey());

        cv.put(nccPayTypeColumn, proTaste.getNccPayType());
        cv.put(nccPayicashColumn, proTaste.getNccPayicash());
        cv.put(nccPayipassColumn, proTaste.getNccPayipass());
        cv.put(nccPayeasycardColumn, proTaste.getNccPayeasycard());
        cv.put(nccPayhappycashcardColumn, proTaste.getNccPayhappycashcard());
        cv.put(nccPayCreadCardColumn, proTaste.getNccPayCreadCard());


        // Last value put. The returned id comes from SQLite's autoincrement, not from any
        // OrderItem field, and is cast to int. A failure returns -1, because SQLiteDatabase.insert
        // reports errors that way instead of throwing.
        cv.put(gatewayTradeNoColumn, proTaste.getGatewayTradeNo());

        // 新增一筆資料並取得編號
        // 第一個參數是表格名稱
        // 第二個參數是沒有指定欄位值的預設值
        // 第三個參數是包裝新增資料的ContentValues物件
        return (int) db.insert(orderTableName, null, cv);
    }

    // 修改參數指定的物件
    public int updateOrder(OrderItem proTaste)
    {
        // 建立準備修改資料的ContentValues物件
        SQLiteDatabase db = this.getWritableDatabase();
        // Writes the same column set as insertOrder, so every column is overwritten from the
        // OrderItem, including fields the caller did not change. A null String field stores NULL.
        // The row is found by getCOL_id, and the result is the number of rows updated, 0 when no
        // row has that id.
        ContentValues cv = new ContentValues();

        // 加入ContentValues物件包裝的修改資料
        // 第一個參數是欄位名稱， 第二個參數是欄位的資料
        cv.put(saleStateColumn, proTaste.getState());
        cv.put(saleTypeColumn, proTaste.getSale_type());
        cv.put(orderSaleNoColumn, proTaste.getSale_no());
        cv.put(saleDateColumn, proTaste.getSale_date());
        cv.put(payDateColumn, proTaste.getPay_date());
        cv.put(custNumColumn, proTaste.getCust_num());
        cv.put(custNameColumn, proTaste.getCust_name());
        cv.put(machineNumberColumn, proTaste.getMachine_number());
        cv.put(employeIdColumn, proTaste.getEmployeid());
        cv.put(employeNameColumn, proTaste.getEmployename());
        cv.put(proPriceColumn, proTaste.getPro_price());
        cv.put(totalPriceColumn, proTaste.getTotal_price());
        cv.put(payPriceColumn, proTaste.getPay_price());
        cv.put(nopayPriceColumn, proTaste.getNopay_price());
        cv.put(preTaxPriceColumn, proTaste.getPretax_price());
        cv.put(servicePriceColumn, proTaste.getService_price());
        cv.put(orderDiscountPriceColumn, proTaste.getDiscount_price());
        cv.put(orderDiscountColumn, proTaste.getDiscount());
        cv.put(payCashPriceColumn, proTaste.getPay_cash_price());
        cv.put(payCreditPriceColumn, proTaste.getPay_credit_price());
        cv.put(payGiftPriceColumn, proTaste.getPay_gift_price());
        cv.put(payFreePriceColumn, proTaste.getPay_free_price());
        cv.put(taxColumn, proTaste.getTax());
        cv.put(noteColumn, proTaste.getNote());
        cv.put(invPriceColumn, proTaste.getInv_price());
        cv.put(invNumColumn, proTaste.getInv_num());
        cv.put(invDateColumn, proTaste.getInv_date());
        cv.put(invMsgColumn, proTaste.getInv_msg());
        cv.put(invTypeColumn, proTaste.getInv_type());
        cv.put(invCodeColumn, proTaste.getInv_code());
        cv.put(invPrintColumn, proTaste.getInv_print());
        cv.put(invIdentifierColumn, proTaste.getInv_Identifier());
        cv.put(invUploadColumn, proTaste.getInv_upload());
        cv.put(adderColumn, proTaste.getAdder());
        cv.put(addDateColumn, proTaste.getAdddate());
        cv.put(editerColumn, proTaste.getEditer());
        cv.put(editDateColumn, proTaste.getEditdate());

        cv.put(payTypeColumn, proTaste.getPay_type());
        cv.put(cardSnColumn, proTaste.getCard_sn());
        cv.put(paySnColumn, proTaste.getPay_sn());
        cv.put(attendanceNoTextColumn, proTaste.getAttendanceno());
        cv.put(attendanceNameColumn, proTaste.getAttendancename());
        cv.put(printColumn, proTaste.getPrint());
        cv.put(invRandomColumn, proTaste.getRandomSN());
        cv.put(invYearDateColumn, proTaste.getInv_Year_Date());
        cv.put(invCancelColumn, proTaste.getInv_cancel());
        cv.put(invCancelDateColumn, proTaste.getInv_cancel_date());
        cv.put(payOverPriceColumn, proTaste.getPay_over_price());
        cv.put(isUploadColumn, proTaste.getIs_upload());
        cv.put(taxPriceColumn, proTaste.getTax_price());
        cv.put(orderChangeColumn, proTaste.getChange());
        cv.put(returnPriceColumn, proTaste.getReturnPrice());
        cv.put(invYearMonthColumn, proTaste.getInv_Year_Month());
        cv.put(discountDiscountColumn, proTaste.getDiscount_discount());
        cv.put(keyinCashColumn, proTaste.getKeyin_cash());
        cv.put(printCountColumn, proTaste.getPrint_count());
        cv.put(tableNumColumn, proTaste.getTable_num());
        cv.put(tableNameColumn, proTaste.getTable_name());
        cv.put(tableCountColumn, proTaste.getTable_count());
        cv.put(personColumn, proTaste.getPerson());
        cv.put(childColumn, proTaste.getChild());
        cv.put(placeholderColumn, proTaste.getPlaceholder());
        cv.put(startTimeColumn, proTaste.getStartTime());
        cv.put(tableFloorColumn, proTaste.getTable_floor());
        cv.put(firstNumberColumn, proTaste.getFirst_number());

        cv.put(deliveryAddrColumn, proTaste.getAddr());
        cv.put(deliveryTelColumn, proTaste.getTel());
        cv.put(deliveryDateColumn, proTaste.getDeliveryDate());
        cv.put(deliveryTimeColumn, proTaste.getDeliveryTime());
        cv.put(deliveryMarkColumn, proTaste.getDeliveryMark());
        cv.put(deliveryCityColumn, proTaste.getDeliveryCity());
        cv.put(deliveryAreaColumn, proTaste.getDeliveryArea());

        cv.put(receiptSnLowerColumn, proTaste.getReceipt_Sn());
        cv.put(userPayCashColumn, proTaste.getUserPayCash());
        cv.put(payFoodpandaPriceColumn, proTaste.getPay_foodpanda_price());
        cv.put(saleNo2OrderColumn, proTaste.getSale_no2());

        cv.put(changeCountColumn, proTaste.getChangeCount());
        cv.put(checkItemOrderColumn, proTaste.getCheckItem());

        cv.put(linePayColumn, proTaste.getLinePay());  // linePay
        cv.put(payOrderColumn, proTaste.getPayOrder());
        cv.put(jkosPayColumn, proTaste.getJkosPay());
        cv.put(transactionDateColumn, proTaste.getTransactionDate());
        cv.put(payKeyColumn, proTaste.getPayKey());

        cv.put(nccPayTypeColumn, proTaste.getNccPayType());
        cv.put(nccPayicashColumn, proTaste.getNccPayicash());
        cv.put(nccPayipassColumn, proTaste.getNccPayipass());
        cv.put(nccPayeasycardColumn, proTaste.getNccPayeasycard());
        cv.put(nccPayhappycashcardColumn, proTaste.getNccPayhappycashcard());
        cv.put(nccPayCreadCardColumn, proTaste.getNccPayCreadCard());

        cv.put(gatewayTradeNoColumn, proTaste.getGatewayTradeNo());
        LogUtil.logInfoChunked(logTag," values.put(payKey== " + proTaste.getPayKey());

        // 設定修改資料的條件為編號
        // 格式為「欄位名稱＝資料」
        String where = "id = ?;";
        // 設定 where 參數的值
        String[] whereArgs = { String.valueOf(proTaste.getCOL_id()) };

        // 執行修改資料並回傳修改的資料數量
        return db.update(orderTableName, cv, where, whereArgs);
    }

    // 刪除參數指定編號的資料
    public int deleteOrderBySaleNo(String sale__no)
    {
        // Deletes every Order_table row whose sale_no equals the argument and returns how many
        // were removed. Product_table rows with that sale_no stay, so removing a whole sale also
        // needs deleteProductBySaleNo. String.valueOf turns a null argument into the text "null".
        SQLiteDatabase db = this.getWritableDatabase();
        // 設定條件為編號
        // 格式為「欄位名稱＝資料」
        String where = this.orderSaleNoColumn + " = ?;";
        // 設定條件值
        String[] whereArgs = { String.valueOf(sale__no) };
        // 刪除指定編號資料並回傳刪除的資料數量
        return db.delete(orderTableName, where, whereArgs);
    }

    // 刪除參數指定編號的資料
    public int deleteOrderById(String col__id)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        // 設定條件為編號
        // 格式為「欄位名稱＝資料」
        String where =  "id = ?;";
        // 設定條件值
        String[] whereArgs = { String.valueOf(col__id) };
        // 刪除指定編號資料並回傳刪除的資料數量
        return db.delete(orderTableName, where, whereArgs);
    }

    // 取得訂單單據資料
    public ArrayList<OrderItem> getOrdersByState(String order_state, boolean isDone)
    {
        // Maps rows through an explicit 91-name column array, so cursor positions follow that
        // array, not the table. Without isDone, rows must match order_state exactly. With isDone,
        // getOrdersByState("S", true) binds S, D, R and N, returning rows in any of those states
        // whose is_upload is N. No match gives an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        // 準備回傳結果用的串列
        // 使用查詢語法取得所有資料
        // db.query(表格名稱, 欄位名稱陣列, 查詢條件, 查詢條件值字串陣列,
        //          彙整, 彙整條件, 排序)
        String[] columns = {"id",
                saleStateColumn, saleTypeColumn, orderSaleNoColumn, saleDateColumn ,//4
                payDateColumn, custNumColumn, custNameColumn, machineNumberColumn, employeIdColumn, employeNameColumn, //10
                proPriceColumn, totalPriceColumn, payPriceColumn, nopayPriceColumn, preTaxPriceColumn, servicePriceColumn, orderDiscountPriceColumn, orderDiscountColumn, payCashPriceColumn, payCreditPriceColumn,     //20
                payGiftPriceColumn, payFreePriceColumn, taxColumn, noteColumn, invPriceColumn, invNumColumn, invDateColumn, invMsgColumn, invTypeColumn, invCodeColumn,                  //30
                invPrintColumn, invIdentifierColumn, invUploadColumn, adderColumn, addDateColumn, editerColumn, editDateColumn, payTypeColumn, cardSnColumn, paySnColumn,            //40
                attendanceNoTextColumn, attendanceNameColumn, printColumn, invRandomColumn, invYearDateColumn, invCancelColumn, invCancelDateColumn, payOverPriceColumn, isUploadColumn, taxPriceColumn, //50
                orderChangeColumn, returnPriceColumn, invYearMonthColumn, discountDiscountColumn, keyinCashColumn, printCountColumn,
                tableNumColumn, tableNameColumn, tableCountColumn, personColumn, childColumn, placeholderColumn, startTimeColumn, tableFloorColumn, firstNumberColumn, deliveryAddrColumn,
                deliveryTelColumn,deliveryDateColumn,deliveryTimeColumn,deliveryMarkColumn,deliveryCityColumn,deliveryAreaColumn, receiptSnLowerColumn, userPayCashColumn, payFoodpandaPriceColumn, saleNo2OrderColumn,
                changeCountColumn, checkItemOrderColumn,linePayColumn, payOrderColumn, jkosPayColumn,
                payKeyColumn, transactionDateColumn,
                nccPayTypeColumn, nccPayicashColumn, nccPayipassColumn, nccPayeasycardColumn, nccPayhappycashcardColumn,
                nccPayCreadCardColumn, gatewayTradeNoColumn

        };

        // String.valueOf turns a null state into the text "null", so a null argument returns only
        // rows literally holding that word, normally none.
        String selection = saleStateColumn + " = ?;";
        String[] selectionArgs = { String.valueOf(order_state) };

        if (isDone)
        {
            // The fourth placeholder belongs to is_upload, so N in the argument array filters on
            // upload status, not on state. Arguments bind to placeholders left to right, so this
            // array and the selection must change together.
            selection = "(" + saleStateColumn + " = ? or " + saleStateColumn + " = ? or " + saleStateColumn + " = ?) and "+ isUploadColumn + " = ? ;";
            selectionArgs = new String[]{ order_state, "D", "R","N" };
        }

        // No ORDER BY is given, so this query does not define the order of the returned rows.
        Cursor cursor = db.query(orderTableName, columns,
                selection, selectionArgs, null, null,null );
        // A new list is built on every call. Changing it does not touch the database, and it stays
        // valid after the cursor is closed.
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor.getString(0);
            // Each index must equal the position of the matching name in the columns array. The
            // //4, //10, //20 markers there give the index of the last name on each line, which
            // helps keep the two aligned.
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);//datetime
            String pay_date = cursor.getString(5);//datetime
            String cust_num = cursor.getString(6);
            String cust_name = cursor.getString(7);
            String machine_number = cursor.getString(8);
            String employeid = cursor.getString(9);
            String employename = cursor.getString(10);
            // Price columns declared REAL are read with getString, so OrderItem receives SQLite's
            // text form of the stored number. A NULL comes back as Java null.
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
            String note  = cursor.getString(24);        //備註
            String inv_price = cursor.getString(25);       //發票資訊+總金額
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
            // getInt returns 0 for a NULL print_count, so OrderItem cannot tell an unset count
            // from a zero one.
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

            String changeCount = cursor.getString(77);
            String check_item_order = cursor.getString(78);
            // Appending "" turns a NULL into the text "null", which the replace calls in the
            // constructor arguments then reduce to an empty string. Positions 79 to 90 are handled
            // this way, while earlier String columns pass Java null through.
            String linePay = cursor.getString(79)+"";
            String payOrder = cursor.getString(80)+"";
            String jkosPay = cursor.getString(81)+"";
            String payKey = cursor.getString(82)+"";
            String transactionDate = cursor.getString(83)+"";

            String nccPayType = cursor.getString(84)+"";
            String nccPayicash = cursor.getString(85)+"";
            String nccPayipass = cursor.getString(86)+"";
            String nccPayeasycard = cursor.getString(87)+"";
            String nccPayhappycashcard = cursor.getString(88)+"";
            String nccPayCreadCard = cursor.getString(89)+"";

            String GatewayTradeNo = cursor.getString(90)+"";


            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash,
                    pay_foodpanda_price, sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor.close();
        // 回傳結果
        return spotList;
    }


    // 取得訂單單據資料
    public ArrayList<OrderItem> getOrdersByOrderNo(String orderNo)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();

        // 準備回傳結果用的串列
        // 使用查詢語法取得所有資料
        // db.query(表格名稱, 欄位名稱陣列, 查詢條件, 查詢條件值字串陣列,
        //          彙整, 彙整條件, 排序)
        String[] columns = {"id", saleStateColumn, saleTypeColumn, orderSaleNoColumn, saleDateColumn,//4
                payDateColumn, custNumColumn, custNameColumn, machineNumberColumn, employeIdColumn, employeNameColumn, //10
                proPriceColumn, totalPriceColumn, payPriceColumn, nopayPriceColumn, preTaxPriceColumn, servicePriceColumn, orderDiscountPriceColumn, orderDiscountColumn, payCashPriceColumn, payCreditPriceColumn,     //20
                payGiftPriceColumn, payFreePriceColumn, taxColumn, noteColumn, invPriceColumn, invNumColumn, invDateColumn, invMsgColumn, invTypeColumn, invCodeColumn,                  //30
                invPrintColumn, invIdentifierColumn, invUploadColumn, adderColumn, addDateColumn, editerColumn, editDateColumn, payTypeColumn, cardSnColumn, paySnColumn,            //40
                attendanceNoTextColumn, attendanceNameColumn, printColumn, invRandomColumn, invYearDateColumn, invCancelColumn, invCancelDateColumn, payOverPriceColumn, isUploadColumn, taxPriceColumn, //50
                orderChangeColumn, returnPriceColumn, invYearMonthColumn, discountDiscountColumn, keyinCashColumn, printCountColumn,
                tableNumColumn, tableNameColumn, tableCountColumn, personColumn, childColumn, placeholderColumn, startTimeColumn, tableFloorColumn, firstNumberColumn, deliveryAddrColumn,
                deliveryTelColumn,deliveryDateColumn,deliveryTimeColumn,deliveryMarkColumn,deliveryCityColumn,deliveryAreaColumn, receiptSnLowerColumn, userPayCashColumn, payFoodpandaPriceColumn, saleNo2OrderColumn,
                changeCountColumn, checkItemOrderColumn, linePayColumn, payOrderColumn, jkosPayColumn ,
                payKeyColumn, transactionDateColumn,
                nccPayTypeColumn, nccPayicashColumn, nccPayipassColumn, nccPayeasycardColumn, nccPayhappycashcardColumn,
                nccPayCreadCardColumn, gatewayTradeNoColumn

        };

        // Matches sale_no exactly. sale_no has no unique constraint, so the list can hold several
        // orders sharing one number, and it is empty when none match.
        String selection = orderSaleNoColumn + " = ?;";
        String[] selectionArgs = { String.valueOf(orderNo) };

        Cursor cursor = db.query(orderTableName, columns,
                selection, selectionArgs, null, null,null );
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);//datetime
            String pay_date = cursor.getString(5);//datetime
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
            String note  = cursor.getString(24);        //備註
            String inv_price = cursor.getString(25);       //發票資訊+總金額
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

            String changeCount = cursor.getString(77);
            String check_item_order = cursor.getString(78);
            String linePay = cursor.getString(79)+"";
            String payOrder = cursor.getString(80)+"";
            String jkosPay = cursor.getString(81)+"";

            // payKey is read at 82 and transactionDate at 83 here, matching this method's columns
            // array rather than the table's physical order.
            String payKey = cursor.getString(82)+"";
            String transactionDate = cursor.getString(83)+"";
            String nccPayType = cursor.getString(84)+"";
            String nccPayicash = cursor.getString(85)+"";
            String nccPayipass = cursor.getString(86)+"";
            String nccPayeasycard = cursor.getString(87)+"";
            String nccPayhappycashcard = cursor.getString(88)+"";
            String nccPayCreadCard = cursor.getString(89)+"";

            String GatewayTradeNo = cursor.getString(90)+"";



            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor.close();
        // 回傳結果
        return spotList;
    }

    // 依單號或發票號碼搜尋訂單單據資料
    public ArrayList<OrderItem> searchOrders(String orderSN, String inv_numSearch)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns up to 100 orders whose sale_no contains orderSN or whose inv_num contains
        // inv_numSearch, newest pay_date first. Rows with a NULL pay_date sort after all dated
        // rows in descending order. SELECT * makes the cursor follow the table's physical column
        // order.
        String sql_order_prod = "SELECT *  FROM " + orderTableName +
                " WHERE ("+orderSaleNoColumn + " " + "LIKE ? or " +
                " " + invNumColumn + " LIKE ?) " +
                "ORDER BY "+ payDateColumn + " DESC" +
                " LIMIT 100";
        // Wrapping each term in % makes it a substring match: orderSN "12" matches A120 and 9912.
        // An empty term becomes "%%", which matches every non-NULL value, so passing "" for either
        // side returns the newest 100 orders with that column set. SQLite's LIKE ignores ASCII
        // letter case.
        String[] searchArgs = { "%" + orderSN + "%", "%" + inv_numSearch + "%" };
        // The search terms are bound as arguments, so % or _ typed by a user act as LIKE wildcards
        // rather than literal characters.
        Cursor cursor_order_prod = db.rawQuery(sql_order_prod, searchArgs);
        AppLog.debug(logTag, "searchProductOrder== " + orderSaleNoColumn + "  " + orderSaleNoColumn);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor_order_prod.getString(0);
            String state = cursor_order_prod.getString(1);
            String sale_type = cursor_order_prod.getString(2);
            String sale_no = cursor_order_prod.getString(3);
            String sale_date = cursor_order_prod.getString(4);//datetime
            String pay_date = cursor_order_prod.getString(5);//datetime
            String cust_num = cursor_order_prod.getString(6);
            String cust_name = cursor_order_prod.getString(7);
            String machine_number = cursor_order_prod.getString(8);
            String employeid = cursor_order_prod.getString(9);
            String employename = cursor_order_prod.getString(10);
            String pro_price = cursor_order_prod.getString(11);
            String total_price = cursor_order_prod.getString(12);
            String pay_price = cursor_order_prod.getString(13);
            String nopay_price = cursor_order_prod.getString(14);
            String pretax_price = cursor_order_prod.getString(15);
            String service_price = cursor_order_prod.getString(16);
            String discount_price = cursor_order_prod.getString(17);
            String discount = cursor_order_prod.getString(18);
            String pay_cash_price = cursor_order_prod.getString(19);
            String pay_credit_price = cursor_order_prod.getString(20);
            String pay_gift_price = cursor_order_prod.getString(21);
            String pay_free_price = cursor_order_prod.getString(22);
            String tax = cursor_order_prod.getString(23);
            String note  = cursor_order_prod.getString(24);        //備註
            String inv_price = cursor_order_prod.getString(25);       //發票資訊+總金額
            String inv_num = cursor_order_prod.getString(26);
            String inv_date = cursor_order_prod.getString(27);
            String inv_msg = cursor_order_prod.getString(28);
            String inv_type = cursor_order_prod.getString(29);
            String inv_code = cursor_order_prod.getString(30);
            String inv_print = cursor_order_prod.getString(31);
            String inv_Identifier = cursor_order_prod.getString(32);
            String inv_upload = cursor_order_prod.getString(33);
            String adder = cursor_order_prod.getString(34);
            String adddate = cursor_order_prod.getString(35);
            String editer = cursor_order_prod.getString(36);
            String editdate = cursor_order_prod.getString(37);
            String pay_type = cursor_order_prod.getString(38);
            String card_sn = cursor_order_prod.getString(39);
            String pay_sn = cursor_order_prod.getString(40);
            String attendanceno = cursor_order_prod.getString(41);
            String attendancename = cursor_order_prod.getString(42);
            String print = cursor_order_prod.getString(43);
            String randomSN = cursor_order_prod.getString(44);
            String inv_Year_Date = cursor_order_prod.getString(45);
            String inv_cancel = cursor_order_prod.getString(46);
            String inv_cancel_date = cursor_order_prod.getString(47);
            String pay_over_price = cursor_order_prod.getString(48);
            String is_upload = cursor_order_prod.getString(49);
            String tax_price = cursor_order_prod.getString(50);
            String change = cursor_order_prod.getString(51);
            String returnPrice = cursor_order_prod.getString(52);
            String inv_Year_Month = cursor_order_prod.getString(53);
            String discount_discount = cursor_order_prod.getString(54);
            String keyin_cash = cursor_order_prod.getString(55);
            int print_count = cursor_order_prod.getInt(56);

            String table_num = cursor_order_prod.getString(57);
            String table_name = cursor_order_prod.getString(58);
            int table_count = cursor_order_prod.getInt(59);
            int person = cursor_order_prod.getInt(60);
            int child = cursor_order_prod.getInt(61);
            String placeholder = cursor_order_prod.getString(62);
            String starTime = cursor_order_prod.getString(63);
            String table_floor = cursor_order_prod.getString(64);
            String first_number = cursor_order_prod.getString(65);
            String deliveryAddr = cursor_order_prod.getString(66);

            String deliveryTel = cursor_order_prod.getString(67);
            String deliveryDate = cursor_order_prod.getString(68);
            String deliveryTime = cursor_order_prod.getString(69);
            String deliveryMark = cursor_order_prod.getString(70);
            String deliveryCity = cursor_order_prod.getString(71);
            String deliveryArea = cursor_order_prod.getString(72);
            String receipt_Sn = cursor_order_prod.getString(73);
            String userPayCash = cursor_order_prod.getString(74);
            String pay_foodpanda_price = cursor_order_prod.getString(75);
            String sale_no2 = cursor_order_prod.getString(76);

            String changeCount = cursor_order_prod.getString(77);
            String check_item_order = cursor_order_prod.getString(78);
            String linePay = cursor_order_prod.getString(79)+"";
            String payOrder = cursor_order_prod.getString(80)+"";
            String jkosPay = cursor_order_prod.getString(81)+"";

            // transactionDate is read at 82 and payKey at 83 because SELECT * follows the order in
            // which upgradeDatabase appended them. Every SELECT * reader in this class uses this
            // order.
            String transactionDate = cursor_order_prod.getString(82)+"";
            String payKey = cursor_order_prod.getString(83)+"";
            String nccPayType = cursor_order_prod.getString(84)+"";
            String nccPayicash = cursor_order_prod.getString(85)+"";
            String nccPayipass = cursor_order_prod.getString(86)+"";
            String nccPayeasycard = cursor_order_prod.getString(87)+"";
            String nccPayhappycashcard = cursor_order_prod.getString(88)+"";
            String nccPayCreadCard = cursor_order_prod.getString(89)+"";

            String GatewayTradeNo = cursor_order_prod.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    // 取得指定日期修改的資料列
    public ArrayList<OrderItem> getOrdersByEditDate(String date)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns orders whose state is S, D or R and whose editdate falls on one calendar day,
        // newest pay_date first. BETWEEN compares text, which works when editdate is stored as
        // yyyy-MM-dd HH:mm:ss. A value stored in another layout, or with fractional seconds after
        // 23:59:59, falls outside the range.
        String sql_order_prod = "SELECT *  FROM " + orderTableName +
                " WHERE (" + editDateColumn + " BETWEEN ? and ?) "+
                "and ("+ saleStateColumn + " = 'S' OR " + saleStateColumn + " = 'D' OR " + saleStateColumn + " = 'R') " +
                "ORDER BY "+ payDateColumn + " DESC";
        // The argument must be a bare yyyy-MM-dd date. For a day D the bounds become D 00:00:00
        // and D 23:59:59, both inclusive.
        String[] dateArgs = { date + " 00:00:00", date + " 23:59:59" };

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, dateArgs);
        AppLog.debug(logTag, "getProductDate== " + sql_order_prod +"  "+date);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor_order_prod.getString(0);
            String state = cursor_order_prod.getString(1);
            String sale_type = cursor_order_prod.getString(2);
            String sale_no = cursor_order_prod.getString(3);
            String sale_date = cursor_order_prod.getString(4);//datetime
            String pay_date = cursor_order_prod.getString(5);//datetime
            String cust_num = cursor_order_prod.getString(6);
            String cust_name = cursor_order_prod.getString(7);
            String machine_number = cursor_order_prod.getString(8);
            String employeid = cursor_order_prod.getString(9);
            String employename = cursor_order_prod.getString(10);
            String pro_price = cursor_order_prod.getString(11);
            String total_price = cursor_order_prod.getString(12);
            String pay_price = cursor_order_prod.getString(13);
            String nopay_price = cursor_order_prod.getString(14);
            String pretax_price = cursor_order_prod.getString(15);
            String service_price = cursor_order_prod.getString(16);
            String discount_price = cursor_order_prod.getString(17);
            String discount = cursor_order_prod.getString(18);
            String pay_cash_price = cursor_order_prod.getString(19);
            String pay_credit_price = cursor_order_prod.getString(20);
            String pay_gift_price = cursor_order_prod.getString(21);
            String pay_free_price = cursor_order_prod.getString(22);
            String tax = cursor_order_prod.getString(23);
            String note  = cursor_order_prod.getString(24);        //備註
            String inv_price = cursor_order_prod.getString(25);       //發票資訊+總金額
            String inv_num = cursor_order_prod.getString(26);
            String inv_date = cursor_order_prod.getString(27);
            String inv_msg = cursor_order_prod.getString(28);
            String inv_type = cursor_order_prod.getString(29);
            String inv_code = cursor_order_prod.getString(30);
            String inv_print = cursor_order_prod.getString(31);
            String inv_Identifier = cursor_order_prod.getString(32);
            String inv_upload = cursor_order_prod.getString(33);
            String adder = cursor_order_prod.getString(34);
            String adddate = cursor_order_prod.getString(35);
            String editer = cursor_order_prod.getString(36);
            String editdate = cursor_order_prod.getString(37);
            String pay_type = cursor_order_prod.getString(38);
            String card_sn = cursor_order_prod.getString(39);
            String pay_sn = cursor_order_prod.getString(40);
            String attendanceno = cursor_order_prod.getString(41);
            String attendancename = cursor_order_prod.getString(42);
            String print = cursor_order_prod.getString(43);
            String randomSN = cursor_order_prod.getString(44);
            String inv_Year_Date = cursor_order_prod.getString(45);
            String inv_cancel = cursor_order_prod.getString(46);
            String inv_cancel_date = cursor_order_prod.getString(47);
            String pay_over_price = cursor_order_prod.getString(48);
            String is_upload = cursor_order_prod.getString(49);
            String tax_price = cursor_order_prod.getString(50);
            String change = cursor_order_prod.getString(51);
            String returnPrice = cursor_order_prod.getString(52);
            String inv_Year_Month = cursor_order_prod.getString(53);
            String discount_discount = cursor_order_prod.getString(54);
            String keyin_cash = cursor_order_prod.getString(55);
            int print_count = cursor_order_prod.getInt(56);

            String table_num = cursor_order_prod.getString(57);
            String table_name = cursor_order_prod.getString(58);
            int table_count = cursor_order_prod.getInt(59);
            int person = cursor_order_prod.getInt(60);
            int child = cursor_order_prod.getInt(61);
            String placeholder = cursor_order_prod.getString(62);
            String starTime = cursor_order_prod.getString(63);
            String table_floor = cursor_order_prod.getString(64);
            String first_number = cursor_order_prod.getString(65);
            String deliveryAddr = cursor_order_prod.getString(66);

            String deliveryTel = cursor_order_prod.getString(67);
            String deliveryDate = cursor_order_prod.getString(68);
            String deliveryTime = cursor_order_prod.getString(69);
            String deliveryMark = cursor_order_prod.getString(70);
            String deliveryCity = cursor_order_prod.getString(71);
            String deliveryArea = cursor_order_prod.getString(72);
            String receipt_Sn = cursor_order_prod.getString(73);
            String userPayCash = cursor_order_prod.getString(74);
            String pay_foodpanda_price = cursor_order_prod.getString(75);
            String sale_no2 = cursor_order_prod.getString(76);

            String changeCount = cursor_order_prod.getString(77);
            String check_item_order = cursor_order_prod.getString(78);
            String linePay = cursor_order_prod.getString(79)+"";
            String payOrder = cursor_order_prod.getString(80)+"";
            String jkosPay = cursor_order_prod.getString(81)+"";

            String transactionDate = cursor_order_prod.getString(82)+"";
            String payKey = cursor_order_prod.getString(83)+"";
            String nccPayType = cursor_order_prod.getString(84)+"";
            String nccPayicash = cursor_order_prod.getString(85)+"";
            String nccPayipass = cursor_order_prod.getString(86)+"";
            String nccPayeasycard = cursor_order_prod.getString(87)+"";
            String nccPayhappycashcard = cursor_order_prod.getString(88)+"";
            String nccPayCreadCard = cursor_order_prod.getString(89)+"";

            String GatewayTradeNo = cursor_order_prod.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    /**
     * Sums one Order_table column over orders with the given state, shift and sale_type whose
     * inv_cancel is exactly ''. field is pasted into the SQL as the summed column and its alias
     * rather than bound, so it must name a real Order_table column, otherwise rawQuery throws.
     */
    public double sumFieldByChangeAndType(String field,String state,String changeNumber, String sale_type)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+orderChangeColumn+" = ? and " +
                invCancelColumn + "= '' and sale_type= ?";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber, sale_type });
        // An aggregate without GROUP BY returns exactly one row, so the loop runs once. When
        // nothing matches, SUM yields NULL, which getDouble reads as 0.0, so the caller receives
        // 0.
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        AppLog.debug(logTag,"getFidld getProductDate count== " + count + " field== " + field);
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }

    /**
     * The same sum without the sale_type filter, totalling every type in the shift. Rows whose
     * inv_cancel is NULL or Y are still excluded by the equality with ''.
     */
    public double sumFieldByChange(String field,String state,String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+orderChangeColumn+" = ? and "+
                invCancelColumn + "= ''";
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        AppLog.debug(logTag,"getFidld getProductDate count== " + count + " field== " + field);
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }
    /**
     * Totals the field only over orders with inv_cancel = 'Y' for the given state and shift.
     * Together with sumFieldByChange it covers rows whose flag is '' or 'Y'. Rows holding any
     * other value, or NULL, appear in neither total.
     */
    public double sumCancelledField(String field,String state,String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+orderChangeColumn+" = ? and "+
                invCancelColumn + "= 'Y'";
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }

    /**
     * Uses inv_cancel != 'Y' rather than = '', so rows flagged with any other non-NULL text also
     * count. A NULL flag makes the comparison NULL and drops the row. For flags '', 'N' and NULL
     * with totals 100, 50 and 30, this returns 150 where sumFieldByChangeAndType returns 100.
     */
    public double sumFieldByTypeNotCancelled(String field,String state,String changeNumber,String sale_type)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+ orderChangeColumn+" = ? and "+
                " sale_type = ? and "+
                " inv_cancel != 'Y'";
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber, sale_type });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }

    /**
     * The non-Y filter across all sale types of the shift. Its SQL is the same as
     * sumUncancelledField's, so both return the same total for the same arguments.
     */
    public double sumFieldNotCancelled(String field,String state,String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+ orderChangeColumn+" = ? and "+
                " inv_cancel != 'Y'";
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }

    /**
     * Narrows the non-cancelled shift total to orders whose nccPayType equals type, so summing one
     * ncc amount column per type value gives a per-type split. Until upgradeDatabase has added the
     * ncc columns, the query throws.
     */
    public double sumNccPayTypeField(String field,String state,String changeNumber, String type)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+ orderChangeColumn+" = ? and "+
                " inv_cancel != 'Y' and " +nccPayTypeColumn+"= ?";

        AppLog.debug(logTag,"getPayECreadCardTotal select== " + sql_order_prod);
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber, type });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        AppLog.debug(logTag,"getPayECreadCardTotal count== " + count);
        return count;
    }

    /**
     * state is compared exactly, so passing S leaves out D and R rows. This differs from the
     * isDone readers, which add those states themselves.
     */
    public double sumUncancelledField(String field,String state,String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+field+") as "+field+"  FROM " + orderTableName +
                " WHERE  "+saleStateColumn+" = ? and "+ orderChangeColumn+" = ? and "+
                 " inv_cancel != 'Y'";
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ state, changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }

    // 取得目前班別的訂單資料
    public ArrayList<OrderItem> getOrdersForCurrentChange()
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns every order of the current shift in any state, taking the shift from the
        // changeCount preference, 1 when unset. The int is written into the SQL inside quotes, so
        // it produces only digits and compares as text with the change column: shift 3 matches '3'
        // but not '03'.
        String sql_order_prod = "SELECT *   FROM " + orderTableName +
                " WHERE " + orderChangeColumn + " = '" + AppApplication.preferences.getInt("changeCount", 1) + "'";


        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, null);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor_order_prod.getString(0);
            String state = cursor_order_prod.getString(1);
            String sale_type = cursor_order_prod.getString(2);
            String sale_no = cursor_order_prod.getString(3);
            String sale_date = cursor_order_prod.getString(4);//datetime
            String pay_date = cursor_order_prod.getString(5);//datetime
            String cust_num = cursor_order_prod.getString(6);
            String cust_name = cursor_order_prod.getString(7);
            String machine_number = cursor_order_prod.getString(8);
            String employeid = cursor_order_prod.getString(9);
            String employename = cursor_order_prod.getString(10);
            String pro_price = cursor_order_prod.getString(11);
            String total_price = cursor_order_prod.getString(12);
            String pay_price = cursor_order_prod.getString(13);
            String nopay_price = cursor_order_prod.getString(14);
            String pretax_price = cursor_order_prod.getString(15);
            String service_price = cursor_order_prod.getString(16);
            String discount_price = cursor_order_prod.getString(17);
            String discount = cursor_order_prod.getString(18);
            String pay_cash_price = cursor_order_prod.getString(19);
            String pay_credit_price = cursor_order_prod.getString(20);
            String pay_gift_price = cursor_order_prod.getString(21);
            String pay_free_price = cursor_order_prod.getString(22);
            String tax = cursor_order_prod.getString(23);
            String note  = cursor_order_prod.getString(24);        //備註
            String inv_price = cursor_order_prod.getString(25);       //發票資訊+總金額
            String inv_num = cursor_order_prod.getString(26);
            String inv_date = cursor_order_prod.getString(27);
            String inv_msg = cursor_order_prod.getString(28);
            String inv_type = cursor_order_prod.getString(29);
            String inv_code = cursor_order_prod.getString(30);
            String inv_print = cursor_order_prod.getString(31);
            String inv_Identifier = cursor_order_prod.getString(32);
            String inv_upload = cursor_order_prod.getString(33);
            String adder = cursor_order_prod.getString(34);
            String adddate = cursor_order_prod.getString(35);
            String editer = cursor_order_prod.getString(36);
            String editdate = cursor_order_prod.getString(37);
            String pay_type = cursor_order_prod.getString(38);
            String card_sn = cursor_order_prod.getString(39);
            String pay_sn = cursor_order_prod.getString(40);
            String attendanceno = cursor_order_prod.getString(41);
            String attendancename = cursor_order_prod.getString(42);
            String print = cursor_order_prod.getString(43);
            String randomSN = cursor_order_prod.getString(44);
            String inv_Year_Date = cursor_order_prod.getString(45);
            String inv_cancel = cursor_order_prod.getString(46);
            String inv_cancel_date = cursor_order_prod.getString(47);
            String pay_over_price = cursor_order_prod.getString(48);
            String is_upload = cursor_order_prod.getString(49);
            String tax_price = cursor_order_prod.getString(50);
            String change = cursor_order_prod.getString(51);
            String returnPrice = cursor_order_prod.getString(52);
            String inv_Year_Month = cursor_order_prod.getString(53);
            String discount_discount = cursor_order_prod.getString(54);
            String keyin_cash = cursor_order_prod.getString(55);
            int print_count = cursor_order_prod.getInt(56);

            String table_num = cursor_order_prod.getString(57);
            String table_name = cursor_order_prod.getString(58);
            int table_count = cursor_order_prod.getInt(59);
            int person = cursor_order_prod.getInt(60);
            int child = cursor_order_prod.getInt(61);
            String placeholder = cursor_order_prod.getString(62);
            String starTime = cursor_order_prod.getString(63);
            String table_floor = cursor_order_prod.getString(64);
            String first_number = cursor_order_prod.getString(65);
            String deliveryAddr = cursor_order_prod.getString(66);

            String deliveryTel = cursor_order_prod.getString(67);
            String deliveryDate = cursor_order_prod.getString(68);
            String deliveryTime = cursor_order_prod.getString(69);
            String deliveryMark = cursor_order_prod.getString(70);
            String deliveryCity = cursor_order_prod.getString(71);
            String deliveryArea = cursor_order_prod.getString(72);
            String receipt_Sn = cursor_order_prod.getString(73);
            String userPayCash = cursor_order_prod.getString(74);
            String pay_foodpanda_price = cursor_order_prod.getString(75);
            String sale_no2 = cursor_order_prod.getString(76);

            String changeCount = cursor_order_prod.getString(77);
            // check_item_order is prefixed with "" and not passed through replace, so in this
            // reader a NULL reaches OrderItem as the text null.
            String check_item_order = ""+cursor_order_prod.getString(78);
            String linePay = cursor_order_prod.getString(79)+"";
            String payOrder = cursor_order_prod.getString(80)+"";
            String jkosPay = cursor_order_prod.getString(81)+"";

            String transactionDate = cursor_order_prod.getString(82)+"";
            String payKey = cursor_order_prod.getString(83)+"";

            String nccPayType = cursor_order_prod.getString(84)+"";
            String nccPayicash = cursor_order_prod.getString(85)+"";
            String nccPayipass = cursor_order_prod.getString(86)+"";
            String nccPayeasycard = cursor_order_prod.getString(87)+"";
            String nccPayhappycashcard = cursor_order_prod.getString(88)+"";
            String nccPayCreadCard = cursor_order_prod.getString(89)+"";

            // Position 90 exists only after the GatewayTradeNo step. If that column has not been
            // added, the SELECT * cursor is too short and this read fails.
            String GatewayTradeNo = cursor_order_prod.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    // 取得目前班別指定銷售類型且未作廢的已結帳訂單
    public ArrayList<OrderItem> getPaidOrdersByType(String show_sale_type)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        // Lists current-shift orders with state S, the given sale_type and an inv_cancel other
        // than Y. The shift is spliced in as in getOrdersForCurrentChange, while the type is
        // bound. The column names are written as literals here, so renaming the matching fields
        // does not change this query.
        String sql_order_prod = "SELECT *   FROM " + orderTableName +
                " WHERE "+
                " change = '" + AppApplication.preferences.getInt("changeCount", 1) + "' and " +
                " sale_state = 'S' and "+
                " sale_type = ? and "+
                " inv_cancel != 'Y' ";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ show_sale_type });
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor_order_prod.getString(0);
            String state = cursor_order_prod.getString(1);
            String sale_type = cursor_order_prod.getString(2);
            String sale_no = cursor_order_prod.getString(3);
            String sale_date = cursor_order_prod.getString(4);//datetime
            String pay_date = cursor_order_prod.getString(5);//datetime
            String cust_num = cursor_order_prod.getString(6);
            String cust_name = cursor_order_prod.getString(7);
            String machine_number = cursor_order_prod.getString(8);
            String employeid = cursor_order_prod.getString(9);
            String employename = cursor_order_prod.getString(10);
            String pro_price = cursor_order_prod.getString(11);
            String total_price = cursor_order_prod.getString(12);
            String pay_price = cursor_order_prod.getString(13);
            String nopay_price = cursor_order_prod.getString(14);
            String pretax_price = cursor_order_prod.getString(15);
            String service_price = cursor_order_prod.getString(16);
            String discount_price = cursor_order_prod.getString(17);
            String discount = cursor_order_prod.getString(18);
            String pay_cash_price = cursor_order_prod.getString(19);
            String pay_credit_price = cursor_order_prod.getString(20);
            String pay_gift_price = cursor_order_prod.getString(21);
            String pay_free_price = cursor_order_prod.getString(22);
            String tax = cursor_order_prod.getString(23);
            String note  = cursor_order_prod.getString(24);        //備註
            String inv_price = cursor_order_prod.getString(25);       //發票資訊+總金額
            String inv_num = cursor_order_prod.getString(26);
            String inv_date = cursor_order_prod.getString(27);
            String inv_msg = cursor_order_prod.getString(28);
            String inv_type = cursor_order_prod.getString(29);
            String inv_code = cursor_order_prod.getString(30);
            String inv_print = cursor_order_prod.getString(31);
            String inv_Identifier = cursor_order_prod.getString(32);
            String inv_upload = cursor_order_prod.getString(33);
            String adder = cursor_order_prod.getString(34);
            String adddate = cursor_order_prod.getString(35);
            String editer = cursor_order_prod.getString(36);
            String editdate = cursor_order_prod.getString(37);
            String pay_type = cursor_order_prod.getString(38);
            String card_sn = cursor_order_prod.getString(39);
            String pay_sn = cursor_order_prod.getString(40);
            String attendanceno = cursor_order_prod.getString(41);
            String attendancename = cursor_order_prod.getString(42);
            String print = cursor_order_prod.getString(43);
            String randomSN = cursor_order_prod.getString(44);
            String inv_Year_Date = cursor_order_prod.getString(45);
            String inv_cancel = cursor_order_prod.getString(46);
            String inv_cancel_date = cursor_order_prod.getString(47);
            String pay_over_price = cursor_order_prod.getString(48);
            String is_upload = cursor_order_prod.getString(49);
            String tax_price = cursor_order_prod.getString(50);
            String change = cursor_order_prod.getString(51);
            String returnPrice = cursor_order_prod.getString(52);
            String inv_Year_Month = cursor_order_prod.getString(53);
            String discount_discount = cursor_order_prod.getString(54);
            String keyin_cash = cursor_order_prod.getString(55);
            int print_count = cursor_order_prod.getInt(56);

            String table_num = cursor_order_prod.getString(57);
            String table_name = cursor_order_prod.getString(58);
            int table_count = cursor_order_prod.getInt(59);
            int person = cursor_order_prod.getInt(60);
            int child = cursor_order_prod.getInt(61);
            String placeholder = cursor_order_prod.getString(62);
            String starTime = cursor_order_prod.getString(63);
            String table_floor = cursor_order_prod.getString(64);
            String first_number = cursor_order_prod.getString(65);
            String deliveryAddr = cursor_order_prod.getString(66);

            String deliveryTel = cursor_order_prod.getString(67);
            String deliveryDate = cursor_order_prod.getString(68);
            String deliveryTime = cursor_order_prod.getString(69);
            String deliveryMark = cursor_order_prod.getString(70);
            String deliveryCity = cursor_order_prod.getString(71);
            String deliveryArea = cursor_order_prod.getString(72);
            String receipt_Sn = cursor_order_prod.getString(73);
            String userPayCash = cursor_order_prod.getString(74);
            String pay_foodpanda_price = cursor_order_prod.getString(75);
            String sale_no2 = cursor_order_prod.getString(76);

            String changeCount = cursor_order_prod.getString(77);
            String check_item_order = cursor_order_prod.getString(78);
            String linePay = cursor_order_prod.getString(79)+"";
            String payOrder = cursor_order_prod.getString(80)+"";
            String jkosPay = cursor_order_prod.getString(81)+"";

            String transactionDate = cursor_order_prod.getString(82)+"";
            String payKey = cursor_order_prod.getString(83)+"";

            String nccPayType = cursor_order_prod.getString(84)+"";
            String nccPayicash = cursor_order_prod.getString(85)+"";
            String nccPayipass = cursor_order_prod.getString(86)+"";
            String nccPayeasycard = cursor_order_prod.getString(87)+"";
            String nccPayhappycashcard = cursor_order_prod.getString(88)+"";
            String nccPayCreadCard = cursor_order_prod.getString(89)+"";

            String GatewayTradeNo = cursor_order_prod.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    /**
     * Returns all current-shift orders whose state is D. There is no inv_cancel or sale_type
     * filter, so cancelled D orders are included. An empty list means the shift has no D order.
     */
    public ArrayList<OrderItem> getDoneOrdersForChange()
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        String sql_order_prod = "SELECT *   FROM " + orderTableName +
                " WHERE " +
                " change = '" + AppApplication.preferences.getInt("changeCount", 1) + "' and " +
                " sale_state = 'D' ";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, null);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor_order_prod.getString(0);
            String state = cursor_order_prod.getString(1);
            String sale_type = cursor_order_prod.getString(2);
            String sale_no = cursor_order_prod.getString(3);
            String sale_date = cursor_order_prod.getString(4);//datetime
            String pay_date = cursor_order_prod.getString(5);//datetime
            String cust_num = cursor_order_prod.getString(6);
            String cust_name = cursor_order_prod.getString(7);
            String machine_number = cursor_order_prod.getString(8);
            String employeid = cursor_order_prod.getString(9);
            String employename = cursor_order_prod.getString(10);
            String pro_price = cursor_order_prod.getString(11);
            String total_price = cursor_order_prod.getString(12);
            String pay_price = cursor_order_prod.getString(13);
            String nopay_price = cursor_order_prod.getString(14);
            String pretax_price = cursor_order_prod.getString(15);
            String service_price = cursor_order_prod.getString(16);
            String discount_price = cursor_order_prod.getString(17);
            String discount = cursor_order_prod.getString(18);
            String pay_cash_price = cursor_order_prod.getString(19);
            String pay_credit_price = cursor_order_prod.getString(20);
            String pay_gift_price = cursor_order_prod.getString(21);
            String pay_free_price = cursor_order_prod.getString(22);
            String tax = cursor_order_prod.getString(23);
            String note  = cursor_order_prod.getString(24);        //備註
            String inv_price = cursor_order_prod.getString(25);       //發票資訊+總金額
            String inv_num = cursor_order_prod.getString(26);
            String inv_date = cursor_order_prod.getString(27);
            String inv_msg = cursor_order_prod.getString(28);
            String inv_type = cursor_order_prod.getString(29);
            String inv_code = cursor_order_prod.getString(30);
            String inv_print = cursor_order_prod.getString(31);
            String inv_Identifier = cursor_order_prod.getString(32);
            String inv_upload = cursor_order_prod.getString(33);
            String adder = cursor_order_prod.getString(34);
            String adddate = cursor_order_prod.getString(35);
            String editer = cursor_order_prod.getString(36);
            String editdate = cursor_order_prod.getString(37);
            String pay_type = cursor_order_prod.getString(38);
            String card_sn = cursor_order_prod.getString(39);
            String pay_sn = cursor_order_prod.getString(40);
            String attendanceno = cursor_order_prod.getString(41);
            String attendancename = cursor_order_prod.getString(42);
            String print = cursor_order_prod.getString(43);
            String randomSN = cursor_order_prod.getString(44);
            String inv_Year_Date = cursor_order_prod.getString(45);
            String inv_cancel = cursor_order_prod.getString(46);
            String inv_cancel_date = cursor_order_prod.getString(47);
            String pay_over_price = cursor_order_prod.getString(48);
            String is_upload = cursor_order_prod.getString(49);
            String tax_price = cursor_order_prod.getString(50);
            String change = cursor_order_prod.getString(51);
            String returnPrice = cursor_order_prod.getString(52);
            String inv_Year_Month = cursor_order_prod.getString(53);
            String discount_discount = cursor_order_prod.getString(54);
            String keyin_cash = cursor_order_prod.getString(55);
            int print_count = cursor_order_prod.getInt(56);

            String table_num = cursor_order_prod.getString(57);
            String table_name = cursor_order_prod.getString(58);
            int table_count = cursor_order_prod.getInt(59);
            int person = cursor_order_prod.getInt(60);
            int child = cursor_order_prod.getInt(61);
            String placeholder = cursor_order_prod.getString(62);
            String starTime = cursor_order_prod.getString(63);
            String table_floor = cursor_order_prod.getString(64);
            String first_number = cursor_order_prod.getString(65);
            String deliveryAddr = cursor_order_prod.getString(66);

            String deliveryTel = cursor_order_prod.getString(67);
            String deliveryDate = cursor_order_prod.getString(68);
            String deliveryTime = cursor_order_prod.getString(69);
            String deliveryMark = cursor_order_prod.getString(70);
            String deliveryCity = cursor_order_prod.getString(71);
            String deliveryArea = cursor_order_prod.getString(72);
            String receipt_Sn = cursor_order_prod.getString(73);
            String userPayCash = cursor_order_prod.getString(74);
            String pay_foodpanda_price = cursor_order_prod.getString(75);
            String sale_no2 = cursor_order_prod.getString(76);

            String changeCount = cursor_order_prod.getString(77);
            String check_item_order = cursor_order_prod.getString(78);

            String linePay = cursor_order_prod.getString(79)+"";
            String payOrder = cursor_order_prod.getString(80)+"";
            String jkosPay = cursor_order_prod.getString(81)+"";

            String transactionDate = cursor_order_prod.getString(82)+"";
            String payKey = cursor_order_prod.getString(83)+"";

            String nccPayType = cursor_order_prod.getString(84)+"";
            String nccPayicash = cursor_order_prod.getString(85)+"";
            String nccPayipass = cursor_order_prod.getString(86)+"";
            String nccPayeasycard = cursor_order_prod.getString(87)+"";
            String nccPayhappycashcard = cursor_order_prod.getString(88)+"";
            String nccPayCreadCard = cursor_order_prod.getString(89)+"";

            String GatewayTradeNo = cursor_order_prod.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    // 取得訂單單據資料
    public ArrayList<OrderItem> getOrdersByDateRange(String order_state, boolean isDone, String starDate, String endDate)
    {
        // When isDone is false the dates are ignored and the result is every order in order_state
        // or D. When isDone is true, sale_date is cut to its date part by strftime and compared as
        // text with the yyyy-MM-dd arguments, both ends inclusive. strftime returns NULL for a
        // sale_date it cannot parse, and such rows never match.
        SQLiteDatabase db = this.getReadableDatabase();
        // 準備回傳結果用的串列
        // 使用查詢語法取得所有資料
        // db.query(表格名稱, 欄位名稱陣列, 查詢條件, 查詢條件值字串陣列,
        //          彙整, 彙整條件, 排序)
        String[] columns = {"id",
                saleStateColumn, saleTypeColumn, orderSaleNoColumn, saleDateColumn ,//4
                payDateColumn, custNumColumn, custNameColumn, machineNumberColumn, employeIdColumn, employeNameColumn, //10
                proPriceColumn, totalPriceColumn, payPriceColumn, nopayPriceColumn, preTaxPriceColumn, servicePriceColumn, orderDiscountPriceColumn, orderDiscountColumn, payCashPriceColumn, payCreditPriceColumn,     //20
                payGiftPriceColumn, payFreePriceColumn, taxColumn, noteColumn, invPriceColumn, invNumColumn, invDateColumn, invMsgColumn, invTypeColumn, invCodeColumn,                  //30
                invPrintColumn, invIdentifierColumn, invUploadColumn, adderColumn, addDateColumn, editerColumn, editDateColumn, payTypeColumn, cardSnColumn, paySnColumn,            //40
                attendanceNoTextColumn, attendanceNameColumn, printColumn, invRandomColumn, invYearDateColumn, invCancelColumn, invCancelDateColumn, payOverPriceColumn, isUploadColumn, taxPriceColumn, //50
                orderChangeColumn, returnPriceColumn, invYearMonthColumn, discountDiscountColumn, keyinCashColumn, printCountColumn,
                tableNumColumn, tableNameColumn, tableCountColumn, personColumn, childColumn, placeholderColumn, startTimeColumn, tableFloorColumn, firstNumberColumn, deliveryAddrColumn,
                deliveryTelColumn, deliveryDateColumn, deliveryTimeColumn, deliveryMarkColumn, deliveryCityColumn, deliveryAreaColumn, receiptSnLowerColumn, userPayCashColumn, payFoodpandaPriceColumn, saleNo2OrderColumn,
                changeCountColumn, checkItemOrderColumn, linePayColumn, payOrderColumn, jkosPayColumn ,
                payKeyColumn, transactionDateColumn,
                nccPayTypeColumn, nccPayicashColumn, nccPayipassColumn, nccPayeasycardColumn, nccPayhappycashcardColumn,
                nccPayCreadCardColumn, gatewayTradeNoColumn
        };

        // The OR needs no brackets because it is the whole condition. The isDone variants bracket
        // their state test so that the date condition applies to both states.
        String selection = saleStateColumn + " = ? or "+ saleStateColumn + "=? ;";
        String[] selectionArgs = { String.valueOf(order_state), "D" };

        if (isDone)
        {
            // Equal dates use one equality instead of the range; both forms select the same rows.
            // starDate must not be null, or equals throws before any query runs.
            if(starDate.equals(endDate))
            {
                selection = "strftime('%Y-%m-%d', "+ saleDateColumn + ") = ?  and (" + saleStateColumn + " = ? or " + saleStateColumn + " = ?)  ;";
                selectionArgs = new String[]{ starDate, order_state, "D" };
            }
            else
            {
                // The arguments are not reordered, so a start later than the end matches no row
                // and returns an empty list.
                selection = "strftime('%Y-%m-%d', "+ saleDateColumn + ") >= ? and strftime('%Y-%m-%d', "+ saleDateColumn+ ") <= ? and (" + saleStateColumn + " = ? or " + saleStateColumn + " = ?)  ;";
                selectionArgs = new String[]{ starDate, endDate, order_state, "D" };
            }
        }

        LogUtil.logInfoChunked(logTag, "selection== " + selection + " starDate== "+ starDate + " endDate== "+ endDate);
        Cursor cursor = db.query(orderTableName, columns,
                selection, selectionArgs, null, null,null );
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);//datetime
            String pay_date = cursor.getString(5);//datetime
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
            String note  = cursor.getString(24);        //備註
            String inv_price = cursor.getString(25);       //發票資訊+總金額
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

            String changeCount = cursor.getString(77);
            String check_item_order = cursor.getString(78);

            String linePay = cursor.getString(79)+"";
            String payOrder = cursor.getString(80)+"";
            String jkosPay = cursor.getString(81)+"";

            String payKey = cursor.getString(82)+"";
            String transactionDate = cursor.getString(83)+"";

            String nccPayType = cursor.getString(84)+"";
            String nccPayicash = cursor.getString(85)+"";
            String nccPayipass = cursor.getString(86)+"";
            String nccPayeasycard = cursor.getString(87)+"";
            String nccPayhappycashcard = cursor.getString(88)+"";
            String nccPayCreadCard = cursor.getString(89)+"";

            String GatewayTradeNo = cursor.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor.close();
        // 回傳結果
        return spotList;
    }

    // 取得訂單單據資料
    public ArrayList<OrderItem> getOrdersByStateAndUpload(String order_state, boolean isDone)
    {
        // Same shape as getOrdersByState. With isDone it keeps orders in order_state or D, but not
        // R, whose is_upload is Y and check_item_order is N, binding order_state, D, Y and N in
        // placeholder order. Rows that predate the check_item_order column hold NULL there and do
        // not match N.
        SQLiteDatabase db = this.getReadableDatabase();
        // 準備回傳結果用的串列
        // 使用查詢語法取得所有資料
        // db.query(表格名稱, 欄位名稱陣列, 查詢條件, 查詢條件值字串陣列,
        //          彙整, 彙整條件, 排序)
        String[] columns = {"id",
                saleStateColumn, saleTypeColumn, orderSaleNoColumn, saleDateColumn, //4
                payDateColumn, custNumColumn, custNameColumn, machineNumberColumn, employeIdColumn, employeNameColumn, //10
                proPriceColumn, totalPriceColumn, payPriceColumn, nopayPriceColumn, preTaxPriceColumn, servicePriceColumn, orderDiscountPriceColumn, orderDiscountColumn, payCashPriceColumn, payCreditPriceColumn,     //20
                payGiftPriceColumn, payFreePriceColumn, taxColumn, noteColumn, invPriceColumn, invNumColumn, invDateColumn, invMsgColumn, invTypeColumn, invCodeColumn,                  //30
                invPrintColumn, invIdentifierColumn, invUploadColumn, adderColumn, addDateColumn, editerColumn, editDateColumn, payTypeColumn, cardSnColumn, paySnColumn,            //40
                attendanceNoTextColumn, attendanceNameColumn, printColumn, invRandomColumn, invYearDateColumn, invCancelColumn, invCancelDateColumn, payOverPriceColumn, isUploadColumn, taxPriceColumn, //50
                orderChangeColumn, returnPriceColumn, invYearMonthColumn, discountDiscountColumn, keyinCashColumn, printCountColumn,
                tableNumColumn, tableNameColumn, tableCountColumn, personColumn, childColumn, placeholderColumn, startTimeColumn, tableFloorColumn, firstNumberColumn, deliveryAddrColumn,
                deliveryTelColumn, deliveryDateColumn, deliveryTimeColumn, deliveryMarkColumn, deliveryCityColumn, deliveryAreaColumn, receiptSnLowerColumn, userPayCashColumn, payFoodpandaPriceColumn, saleNo2OrderColumn,
                changeCountColumn, checkItemOrderColumn, linePayColumn, payOrderColumn, jkosPayColumn ,
                payKeyColumn, transactionDateColumn,
                nccPayTypeColumn, nccPayicashColumn, nccPayipassColumn, nccPayeasycardColumn, nccPayhappycashcardColumn,
                nccPayCreadCardColumn, gatewayTradeNoColumn
        };

        String selection = saleStateColumn + " = ?;";
        String[] selectionArgs = { String.valueOf(order_state) };

        if (isDone)
        {
            selection = "(" + saleStateColumn + " = ? or " + saleStateColumn + " = ?) and "+ isUploadColumn + " = ? and "+ checkItemOrderColumn + " = ?;";
            selectionArgs = new String[]{ order_state, "D", "Y", "N"};
        }

        Cursor cursor = db.query(orderTableName, columns,
                selection, selectionArgs, null, null,null );
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor.getString(0);
            String state = cursor.getString(1);
            String sale_type = cursor.getString(2);
            String sale_no = cursor.getString(3);
            String sale_date = cursor.getString(4);//datetime
            String pay_date = cursor.getString(5);//datetime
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
            String note  = cursor.getString(24);        //備註
            String inv_price = cursor.getString(25);       //發票資訊+總金額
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

            String changeCount = cursor.getString(77);
            String check_item_order = cursor.getString(78);

            String linePay = cursor.getString(79)+"";
            String payOrder = cursor.getString(80)+"";
            String jkosPay = cursor.getString(81)+"";

            String payKey = cursor.getString(82)+"";
            String transactionDate = cursor.getString(83)+"";

            String nccPayType = cursor.getString(84)+"";
            String nccPayicash = cursor.getString(85)+"";
            String nccPayipass = cursor.getString(86)+"";
            String nccPayeasycard = cursor.getString(87)+"";
            String nccPayhappycashcard = cursor.getString(88)+"";
            String nccPayCreadCard = cursor.getString(89)+"";

            String GatewayTradeNo = cursor.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor.close();
        // 回傳結果
        return spotList;
    }

    /**
     * Copies the database file at db.getPath() byte for byte to DB_BACK/DB_BACK_ORDER.db on
     * external storage, replacing any earlier copy. It returns true once the write completes and
     * false on an IOException. The connection stays open, so the copy reflects only what is in
     * that file at this moment.
     */
    public boolean backupDatabase()
    {
        InputStream in = null;
        FileOutputStream fw = null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            in = new FileInputStream(new File(db.getPath()));
            // mkdir creates only the last path level, and its result is ignored. If the folder
            // cannot be made, the FileOutputStream below throws and the method returns false.
            File myFilePath = new File(Environment.getExternalStorageDirectory() + "/DB_BACK");
            if (!myFilePath.exists())
                myFilePath.mkdir();
            File file = new File(Environment.getExternalStorageDirectory() + "/DB_BACK/DB_BACK_ORDER.db");
            // The earlier backup is removed before the new one is written, so after a failed copy
            // the folder holds no backup.
            file.delete();
            fw = new FileOutputStream(file);
            // The buffer is sized from in.available(), which for a local FileInputStream is the
            // number of bytes left, and one read call is made into it. The whole file is held in
            // memory at once.
            byte[] data = new byte[in.available()];
            in.read(data, 0, in.available());
            fw.write(data);
            // Both streams are closed here on success and again by closeStreams in finally. A
            // second close on these stream types does nothing.
            fw.close();
            in.close();
            return true;
        }catch(IOException e){
            return false;
        }finally{
            closeStreams(in, fw);
        }
    }
    /**
     * Overwrites the live database file with DB_BACK/DB_BACK_ORDER.db when that file exists. It
     * returns false when the backup does not exist or an IOException occurs. The helper's
     * connection is closed first, and the next getReadableDatabase or getWritableDatabase call
     * reopens the file and sees the restored content.
     */
    public boolean restoreDatabase()
    {
        InputStream in = null;
        FileOutputStream fw = null;
        try {
            // Making the folder creates no backup. It only ensures the existence check below looks
            // inside a folder that exists.
            File myFilePath = new File(Environment.getExternalStorageDirectory() + "/DB_BACK");
            if (!myFilePath.exists())
                myFilePath.mkdir();
            File fileRestore = new File(Environment.getExternalStorageDirectory() + "/DB_BACK/DB_BACK_ORDER.db");
            if (fileRestore.exists()) {
                in = new FileInputStream(fileRestore);
                // Opened only to obtain the file path and then closed, which releases the helper's
                // cached connection before the file is rewritten.
                SQLiteDatabase db = this.getReadableDatabase();
                db.close();
                fw = new FileOutputStream(new File(db.getPath()));
                byte[] data = new byte[in.available()];
                in.read(data, 0, in.available());
                fw.write(data);
                fw.close();
                in.close();
                return true;
            } else {
                // When no backup file exists, the method returns false and leaves the current
                // database unchanged.
                return false;
            }
        }catch(IOException e){
            return false;
        }finally{
            closeStreams(in, fw);
        }

    }

    /**
     * Closes the output before the input and swallows any IOException from either, so cleanup in
     * finally cannot replace the true or false result. Streams left null by an early failure are
     * skipped.
     */
    private void closeStreams(InputStream in, FileOutputStream fw)
    {
        try { if (fw != null) fw.close(); } catch (IOException ignored) { }
        try { if (in != null) in.close(); } catch (IOException ignored) { }
    }

    // 刪除一年前的資料
    public void deleteOldOrders()
    {

        // Deletes from both tables every row whose editdate, cut to yyyy-MM-dd, is on or before
        // the day 365 days back. Locale.TAIWAN fixes the formatter's locale, so the cutoff always
        // has the yyyy-MM-dd layout that strftime produces. Rows whose editdate strftime cannot
        // parse give NULL and are kept.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        Calendar cal=Calendar.getInstance();
        // Subtracts 365 days rather than one year. When the span includes a 29 February, the
        // cutoff falls one calendar day later than the same date a year earlier.
        cal.add(Calendar.DATE,-365);
        String str = df.format(cal.getTime());

        // 取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        // 設定條件為日期時間欄位不晚於計算出的日期
        String where = "strftime('%Y-%m-%d', "+editDateColumn + ") <= '" + str + "'";
        LogUtil.logInfoChunked(logTag, "deleteOrder str== " + str );
        // 執行刪除資料的動作
        int res = db.delete(orderTableName, where, null);
        // The delete count is logged only as whether any row was removed. Product_table is purged
        // by its own editdate, so a product row and its order can be removed on different days
        // when their editdate values differ.
        LogUtil.logInfoChunked(logTag, "deleteOrder str order_table res==  " + (res > 0 ) );
        // 執行刪除資料的動作
        res = db.delete("Product_table", where, null);
        LogUtil.logInfoChunked(logTag, "deleteOrder str order_table res==  " + (res > 0 ) );
    }

    /**
     * Returns orders with sale_state T edited between the start of the day two days back and the
     * end of today. Run on day N, the window covers N-2 00:00:00 through N 23:59:59, three
     * calendar days. The bounds are quoted literals built from the yyyy-MM-dd formatter and
     * compared as text.
     */
    public ArrayList<OrderItem> getOrdersForYesterdayAndToday()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.TAIWAN);

        Date dt = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // setTime followed by getTime leaves dt unchanged. The Calendar is there for the day
        // arithmetic below.
        dt = c.getTime();
        String reStrToday =  sdf.format(dt);

        // Moves back two days, not one. This value becomes the lower bound, so orders edited on
        // each of the three days are included.
        c.add(Calendar.DATE,-2);
        dt = c.getTime();
        String reStrYesterday = sdf.format(dt);

        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        String sql_order_prod = "SELECT *  FROM " + orderTableName +
                " WHERE ("+ editDateColumn + " BETWEEN '" + reStrYesterday + " 00:00:00"+
                "' and '" +reStrToday + " 23:59:59') "+
                "and ("+ saleStateColumn + " = 'T' " +
                " )";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, null);
        ArrayList<OrderItem> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor_order_prod.getString(0);
            String state = cursor_order_prod.getString(1);
            String sale_type = cursor_order_prod.getString(2);
            String sale_no = cursor_order_prod.getString(3);
            String sale_date = cursor_order_prod.getString(4);//datetime
            String pay_date = cursor_order_prod.getString(5);//datetime
            String cust_num = cursor_order_prod.getString(6);
            String cust_name = cursor_order_prod.getString(7);
            String machine_number = cursor_order_prod.getString(8);
            String employeid = cursor_order_prod.getString(9);
            String employename = cursor_order_prod.getString(10);
            String pro_price = cursor_order_prod.getString(11);
            String total_price = cursor_order_prod.getString(12);
            String pay_price = cursor_order_prod.getString(13);
            String nopay_price = cursor_order_prod.getString(14);
            String pretax_price = cursor_order_prod.getString(15);
            String service_price = cursor_order_prod.getString(16);
            String discount_price = cursor_order_prod.getString(17);
            String discount = cursor_order_prod.getString(18);
            String pay_cash_price = cursor_order_prod.getString(19);
            String pay_credit_price = cursor_order_prod.getString(20);
            String pay_gift_price = cursor_order_prod.getString(21);
            String pay_free_price = cursor_order_prod.getString(22);
            String tax = cursor_order_prod.getString(23);
            String note  = cursor_order_prod.getString(24);        //備註
            String inv_price = cursor_order_prod.getString(25);       //發票資訊+總金額
            String inv_num = cursor_order_prod.getString(26);
            String inv_date = cursor_order_prod.getString(27);
            String inv_msg = cursor_order_prod.getString(28);
            String inv_type = cursor_order_prod.getString(29);
            String inv_code = cursor_order_prod.getString(30);
            String inv_print = cursor_order_prod.getString(31);
            String inv_Identifier = cursor_order_prod.getString(32);
            String inv_upload = cursor_order_prod.getString(33);
            String adder = cursor_order_prod.getString(34);
            String adddate = cursor_order_prod.getString(35);
            String editer = cursor_order_prod.getString(36);
            String editdate = cursor_order_prod.getString(37);
            String pay_type = cursor_order_prod.getString(38);
            String card_sn = cursor_order_prod.getString(39);
            String pay_sn = cursor_order_prod.getString(40);
            String attendanceno = cursor_order_prod.getString(41);
            String attendancename = cursor_order_prod.getString(42);
            String print = cursor_order_prod.getString(43);
            String randomSN = cursor_order_prod.getString(44);
            String inv_Year_Date = cursor_order_prod.getString(45);
            String inv_cancel = cursor_order_prod.getString(46);
            String inv_cancel_date = cursor_order_prod.getString(47);
            String pay_over_price = cursor_order_prod.getString(48);
            String is_upload = cursor_order_prod.getString(49);
            String tax_price = cursor_order_prod.getString(50);
            String change = cursor_order_prod.getString(51);
            String returnPrice = cursor_order_prod.getString(52);
            String inv_Year_Month = cursor_order_prod.getString(53);
            String discount_discount = cursor_order_prod.getString(54);
            String keyin_cash = cursor_order_prod.getString(55);
            int print_count = cursor_order_prod.getInt(56);

            String table_num = cursor_order_prod.getString(57);
            String table_name = cursor_order_prod.getString(58);
            int table_count = cursor_order_prod.getInt(59);
            int person = cursor_order_prod.getInt(60);
            int child = cursor_order_prod.getInt(61);
            String placeholder = cursor_order_prod.getString(62);
            String starTime = cursor_order_prod.getString(63);
            String table_floor = cursor_order_prod.getString(64);
            String first_number = cursor_order_prod.getString(65);
            String deliveryAddr = cursor_order_prod.getString(66);

            String deliveryTel = cursor_order_prod.getString(67);
            String deliveryDate = cursor_order_prod.getString(68);
            String deliveryTime = cursor_order_prod.getString(69);
            String deliveryMark = cursor_order_prod.getString(70);
            String deliveryCity = cursor_order_prod.getString(71);
            String deliveryArea = cursor_order_prod.getString(72);
            String receipt_Sn = cursor_order_prod.getString(73);
            String userPayCash = cursor_order_prod.getString(74);
            String pay_foodpanda_price = cursor_order_prod.getString(75);
            String sale_no2 = cursor_order_prod.getString(76);

            String changeCount = cursor_order_prod.getString(77);
            String check_item_order = cursor_order_prod.getString(78);
            String linePay = cursor_order_prod.getString(79)+"";
            String payOrder = cursor_order_prod.getString(80)+"";
            String jkosPay = cursor_order_prod.getString(81)+"";

            String transactionDate =  cursor_order_prod.getString(82)+"";
            String payKey =  cursor_order_prod.getString(83)+"";

            String nccPayType = cursor_order_prod.getString(84)+"";
            String nccPayicash = cursor_order_prod.getString(85)+"";
            String nccPayipass = cursor_order_prod.getString(86)+"";
            String nccPayeasycard = cursor_order_prod.getString(87)+"";
            String nccPayhappycashcard = cursor_order_prod.getString(88)+"";
            String nccPayCreadCard = cursor_order_prod.getString(89)+"";

            String GatewayTradeNo = cursor_order_prod.getString(90)+"";

            // 建立資料物件
            OrderItem spot = new OrderItem(num, state, sale_type, sale_no, sale_date, pay_date, cust_num,
                    cust_name, machine_number, employeid,
                    employename, pro_price, total_price, pay_price,
                    nopay_price, pretax_price, service_price, discount_price, discount,
                    pay_cash_price, pay_credit_price, pay_gift_price, pay_free_price,
                    tax, note, inv_price, inv_num,
                    inv_date, inv_msg, inv_type,
                    inv_code, inv_print, inv_Identifier, inv_upload,
                    adder, adddate, editer, editdate,
                    pay_type, card_sn, pay_sn, attendanceno, attendancename,
                    print, randomSN, inv_Year_Date, inv_cancel, inv_cancel_date,
                    pay_over_price, is_upload, tax_price, change, returnPrice,
                    inv_Year_Month, discount_discount, keyin_cash,print_count,
                    table_num, table_name,
                    table_count, person,
                    child, placeholder,
                    starTime, table_floor,
                    first_number, deliveryAddr, deliveryTel,
                    deliveryDate, deliveryTime, deliveryMark,deliveryCity,deliveryArea, receipt_Sn, userPayCash, pay_foodpanda_price,
                    sale_no2, changeCount, check_item_order, linePay.replace("null",""),
                    payOrder.replace("null",""), jkosPay.replace("null",""), payKey.replace("null",""),
                    transactionDate.replace("null",""),
                    nccPayType.replace("null",""), nccPayicash.replace("null",""), nccPayipass.replace("null",""),
                    nccPayeasycard.replace("null",""), nccPayhappycashcard.replace("null",""), nccPayCreadCard.replace("null",""),
                    GatewayTradeNo.replace("null",""));
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    // 取得符合條件的訂單單據數量
    public int countOrdersByState(String order_state, boolean isDone)
    {
        // Counts the rows getOrdersByState would return for the same arguments, using identical
        // selection strings, so both must be edited together to stay in step. With isDone it binds
        // order_state, D, R and N in the same order. All 91 columns are named, but no row is read.
        SQLiteDatabase db = this.getReadableDatabase();
        // 使用查詢語法取得所有資料
        // db.query(表格名稱, 欄位名稱陣列, 查詢條件, 查詢條件值字串陣列,
        //          彙整, 彙整條件, 排序)
        String[] columns = {"id",
                saleStateColumn, saleTypeColumn, orderSaleNoColumn, saleDateColumn, //4
                payDateColumn, custNumColumn, custNameColumn, machineNumberColumn, employeIdColumn, employeNameColumn, //10
                proPriceColumn, totalPriceColumn, payPriceColumn, nopayPriceColumn, preTaxPriceColumn, servicePriceColumn, orderDiscountPriceColumn, orderDiscountColumn, payCashPriceColumn, payCreditPriceColumn,     //20
                payGiftPriceColumn, payFreePriceColumn, taxColumn, noteColumn, invPriceColumn, invNumColumn, invDateColumn, invMsgColumn, invTypeColumn, invCodeColumn,                  //30
                invPrintColumn, invIdentifierColumn, invUploadColumn, adderColumn, addDateColumn, editerColumn, editDateColumn, payTypeColumn, cardSnColumn, paySnColumn,            //40
                attendanceNoTextColumn, attendanceNameColumn, printColumn, invRandomColumn, invYearDateColumn, invCancelColumn, invCancelDateColumn, payOverPriceColumn, isUploadColumn, taxPriceColumn, //50
                orderChangeColumn, returnPriceColumn, invYearMonthColumn, discountDiscountColumn, keyinCashColumn, printCountColumn,
                tableNumColumn, tableNameColumn, tableCountColumn, personColumn, childColumn, placeholderColumn, startTimeColumn, tableFloorColumn, firstNumberColumn, deliveryAddrColumn,
                deliveryTelColumn, deliveryDateColumn, deliveryTimeColumn, deliveryMarkColumn, deliveryCityColumn, deliveryAreaColumn, receiptSnLowerColumn, userPayCashColumn, payFoodpandaPriceColumn, saleNo2OrderColumn,
                changeCountColumn, checkItemOrderColumn, linePayColumn, payOrderColumn, jkosPayColumn ,
                payKeyColumn, transactionDateColumn,
                nccPayTypeColumn, nccPayicashColumn, nccPayipassColumn, nccPayeasycardColumn, nccPayhappycashcardColumn,
                nccPayCreadCardColumn, gatewayTradeNoColumn
        };

        String selection = saleStateColumn + " = ?;";
        String[] selectionArgs = { String.valueOf(order_state) };

        if (isDone)
        {
            selection = "(" + saleStateColumn + " = ? or " + saleStateColumn + " = ? or " + saleStateColumn + " = ?) and "+ isUploadColumn + " = ? ;";
            selectionArgs = new String[]{ order_state, "D", "R","N" };
        }

        Cursor cursor = db.query(orderTableName, columns,
                selection, selectionArgs, null, null,null );

        // getCount runs the query to the end to learn the total. The cursor is then closed without
        // reading any row.
        int count = cursor.getCount();

        cursor.close();
        // 回傳結果
        return count;
    }


    /*********************Product資料表*****************************/
    // 新增參數指定的物件
    public int insertProduct(SaleDetail proTaste)
    {
        // 建立準備新增資料的ContentValues物件
        SQLiteDatabase db = this.getWritableDatabase();
        // Writes a SaleDetail into Product_table and returns the new row id, or -1 on failure.
        // Each value is prefixed with "", so a null getter result stores the text "null" rather
        // than NULL. Numeric text put into REAL or Number columns is converted to a number by
        // SQLite's column affinity. reject, color_p, color_b and addFree are not set and stay
        // NULL.
        ContentValues cv = new ContentValues();

        cv.put(productSaleNoColumn, ""+proTaste.getSaleNo());
        cv.put(freeColumn, ""+proTaste.getFree());
        cv.put(numberColumn, ""+proTaste.getNumber());
        cv.put(proIdColumn, ""+proTaste.getProId());
        cv.put(proNumColumn, ""+proTaste.getProNum());
        cv.put(proNameColumn, ""+proTaste.getProName());
        cv.put(proTasteColumn, ""+proTaste.getProTaste());
        cv.put(unitPriceColumn, ""+proTaste.getUnitPrice());
        cv.put(qtyColumn, ""+proTaste.getQty());
        cv.put(discountColumn, ""+proTaste.getDiscount1());
        cv.put(priceColumn, ""+proTaste.getPrice());
        cv.put(adderColumn, ""+proTaste.getAdder());
        cv.put(addDateColumn, ""+proTaste.getAddDate());
        cv.put(editerColumn, ""+proTaste.getEditor());
        cv.put(editDateColumn, ""+proTaste.getEditDate());
        cv.put(proTasteChtColumn, ""+proTaste.getProTasteCht());
        cv.put(finalPriceColumn, ""+proTaste.getFinalPrice());
        cv.put(productChangeColumn, ""+proTaste.getChangeProduct());
        cv.put(proKindColumn, ""+proTaste.getProKind());
        cv.put(invCancelColumn, ""+proTaste.getInvCancel());
        cv.put(proSubNameColumn, ""+proTaste.getProSubName());
        // proSubName is put a second time. ContentValues keeps the last put per key, so this
        // changes nothing beyond the line above.
        cv.put(proSubNameColumn, ""+proTaste.getProSubName());
        cv.put(isPrintColumn, ""+proTaste.getIsPrint());
        cv.put(isDeleteColumn, ""+proTaste.getIsDelete());
        cv.put(price1Column, ""+proTaste.getPrice1());
        cv.put(price2Column, ""+proTaste.getPrice2());
        cv.put(price3Column, ""+proTaste.getPrice3());
        cv.put(price4Column, ""+proTaste.getPrice4());
        cv.put(salePriceColumn, ""+proTaste.getSalePrice());
        cv.put(memNumColumn, ""+proTaste.getMemNum());
        cv.put(attendanceColumn, ""+proTaste.getAttendance());
        cv.put(attendanceNoColumn, ""+proTaste.getAttendanceNo());
        cv.put(pic1Column, ""+proTaste.getPic1());
        cv.put(proTasteIdColumn, ""+proTaste.getProTasteId());

        cv.put(printIdColumn, ""+proTaste.getPrintId());
        cv.put(printLabelIdColumn, ""+proTaste.getPrintLabelId());
        cv.put(labelNoCountColumn, ""+proTaste.getLabelNoCount());
        cv.put(labelPrintColumn, ""+proTaste.getLabelPrint());

        cv.put(freePriceColumn, ""+proTaste.getFreePrice());
        cv.put(discountPriceColumn, ""+proTaste.getDiscount1Price());
        cv.put(saleNo2Column, ""+proTaste.getSaleNo2());
        // The receipt number goes to receipt_sn, which SQLite resolves to the receipt_Sn column
        // created in onCreate because column names ignore case.
        cv.put(receiptSnLowerColumn, ""+proTaste.getReceiptSn());
        // check_item exists only after upgrade step 2. Before that step, every insertProduct call
        // returns -1.
        cv.put(checkItemColumn, ""+proTaste.getCheckItem());

        // 新增一筆資料並取得編號
        // 第一個參數是表格名稱
        // 第二個參數是沒有指定欄位值的預設值
        // 第三個參數是包裝新增資料的ContentValues物件
        return (int) db.insert("Product_table", null, cv);
    }

    // 修改參數指定的物件
    public int updateProduct(SaleDetail proTaste)
    {
        // 建立準備修改資料的ContentValues物件
        SQLiteDatabase db = this.getWritableDatabase();
        // Updates the Product_table row whose id is getColId and returns the number of rows
        // changed, 0 when no row has that id. Every written column is rewritten from the object,
        // so stale fields in the SaleDetail replace newer data in the row.
        ContentValues cv = new ContentValues();

        // 加入ContentValues物件包裝的修改資料
        // 第一個參數是欄位名稱， 第二個參數是欄位的資料
        cv.put(productSaleNoColumn, proTaste.getSaleNo());
        // The first fifteen values are put exactly as the getters return them. From finalPrice on
        // they get the "" prefix, so a null getter stores NULL in the early columns but the text
        // "null" in the later ones.
        cv.put(freeColumn, proTaste.getFree());
        cv.put(numberColumn, proTaste.getNumber());
        cv.put(proIdColumn, proTaste.getProId());
        cv.put(proNumColumn, proTaste.getProNum());
        cv.put(proNameColumn, proTaste.getProName());
        cv.put(proTasteColumn, proTaste.getProTaste());
        cv.put(unitPriceColumn, proTaste.getUnitPrice());
        cv.put(qtyColumn, proTaste.getQty());
        cv.put(discountColumn, proTaste.getDiscount1());
        cv.put(priceColumn, proTaste.getPrice());
        cv.put(adderColumn, proTaste.getAdder());
        cv.put(addDateColumn, proTaste.getAddDate());
        cv.put(editerColumn, proTaste.getEditor());
        cv.put(editDateColumn, proTaste.getEditDate());
        cv.put(proTasteChtColumn, proTaste.getProTasteCht());
        cv.put(finalPriceColumn, ""+proTaste.getFinalPrice());
        cv.put(productChangeColumn, ""+proTaste.getChangeProduct());
        cv.put(proKindColumn, ""+proTaste.getProKind());
        cv.put(invCancelColumn, ""+proTaste.getInvCancel());
        cv.put(proSubNameColumn, ""+proTaste.getProSubName());
        cv.put(isPrintColumn, ""+proTaste.getIsPrint());
        cv.put(isDeleteColumn, ""+proTaste.getIsDelete());
        cv.put(price1Column, ""+proTaste.getPrice1());
        cv.put(price2Column, ""+proTaste.getPrice2());
        cv.put(price3Column, ""+proTaste.getPrice3());
        cv.put(price4Column, ""+proTaste.getPrice4());
        cv.put(salePriceColumn, ""+proTaste.getSalePrice());
        cv.put(memNumColumn, ""+proTaste.getMemNum());
        cv.put(attendanceColumn, ""+proTaste.getAttendance());
        cv.put(attendanceNoColumn, ""+proTaste.getAttendanceNo());
        cv.put(pic1Column, ""+proTaste.getPic1());
        cv.put(proTasteIdColumn, ""+proTaste.getProTasteId());

        cv.put(printIdColumn, ""+proTaste.getPrintId());
        cv.put(printLabelIdColumn, ""+proTaste.getPrintLabelId());
        cv.put(labelNoCountColumn, ""+proTaste.getLabelNoCount());
        cv.put(labelPrintColumn, ""+proTaste.getLabelPrint());
        cv.put(freePriceColumn, ""+proTaste.getFreePrice());
        cv.put(discountPriceColumn, ""+proTaste.getDiscount1Price());

        cv.put(saleNo2Column, ""+proTaste.getSaleNo2());
        cv.put(receiptSnLowerColumn, ""+proTaste.getReceiptSn());
        cv.put(checkItemColumn, ""+proTaste.getCheckItem());

        // 設定修改資料的條件為編號
        // 格式為「欄位名稱＝資料」
        String where = "id = ?;";
        // 設定 where 參數的值
        String[] whereArgs = { String.valueOf(proTaste.getColId()) };

        // 執行修改資料並回傳修改的資料數量
        return db.update("Product_table", cv, where, whereArgs);
    }

    /**
     * Returns the product rows of one sale number as SaleDetail objects. They are mapped through a
     * 46-name column array, so positions 0 to 45 follow the array, not the table. Each object gets
     * a new empty ProTaste list and false for the boolean argument, and addFree is not selected.
     */
    public ArrayList<SaleDetail> getProductsByOrderNo(String sale_no_)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {"id", productSaleNoColumn, freeColumn, numberColumn,
                proIdColumn, proNumColumn, proNameColumn, proTasteColumn,
                unitPriceColumn, qtyColumn, discountColumn, priceColumn,
                adderColumn, addDateColumn, editerColumn, editDateColumn,
                proTasteChtColumn, finalPriceColumn, productChangeColumn, proKindColumn, invCancelColumn, proSubNameColumn,
                isPrintColumn, isDeleteColumn, price1Column, price2Column, price3Column, price4Column, salePriceColumn, memNumColumn,
                attendanceColumn, attendanceNoColumn, pic1Column, proTasteIdColumn, rejectColumn,
                printIdColumn, printLabelIdColumn, labelNoCountColumn, labelPrintColumn,
                colorPColumn, colorBColumn, freePriceColumn,
                discountPriceColumn, saleNo2Column, receiptSnLowerColumn, checkItemColumn
        };

        // orderSaleNoColumn has the same text, sale_no, as productSaleNoColumn, so this condition
        // tests Product_table's sale_no column.
        String selection = orderSaleNoColumn + " = ?;";
        String[] selectionArgs = { String.valueOf(sale_no_) };

        // String.valueOf turns a null sale number into the text "null", which normally matches no
        // row, so the result is an empty list.
        Cursor cursor = db.query("Product_table", columns,
                selection, selectionArgs, null, null,null );
        ArrayList<SaleDetail> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String COL_id = cursor.getString(0);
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
            String receipt_Sn = cursor.getString(44);
            // check_item at 45 is the last selected column. SaleDetail takes these values by
            // position, so adding a column needs both a new read here and a new constructor
            // argument below.
            String check_item = cursor.getString(45);


            // 建立資料物件
            SaleDetail spot = new SaleDetail(COL_id, sale_no1, free, number, pro_id,
                    pro_num, pro_name, pro_taste,
                    unit_price, qty,
                    discount1, price,
                    adder, adddate, editer, editdate,
                    pro_tasteCHT, finalPrice, change_product,
                    pro_kind, inv_cancel, pro_sub_name,
                    isPrint, isDelete, price1, price2,
                    price3, price4, sale_price,
                    mem_num, attendance, attendanceNo,
                    pic1, new ArrayList<ProTaste>(), pro_taste_id, reject, false,
                    printId, printLabelId, label_nocount, label_print,
                    color_p, color_b, freePrice,
                    discount1_Price, sale_no_product, receipt_Sn, check_item);
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor.close();
        // 回傳結果
        return spotList;
    }

    /**
     * Returns current-shift product rows with the same mapping as getProductsByOrderNo.
     * productChangeColumn is also "change", so both conditions test one column. With changeCount
     * 3, a row passes when change is '3', a value that can never equal Y.
     */
    public ArrayList<SaleDetail> getProductsForCurrentChange()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {"id", productSaleNoColumn, freeColumn, numberColumn,
                proIdColumn, proNumColumn, proNameColumn, proTasteColumn,
                unitPriceColumn, qtyColumn, discountColumn, priceColumn,
                adderColumn, addDateColumn, editerColumn, editDateColumn,
                proTasteChtColumn, finalPriceColumn, productChangeColumn, proKindColumn, invCancelColumn, proSubNameColumn,
                isPrintColumn, isDeleteColumn, price1Column, price2Column, price3Column, price4Column, salePriceColumn, memNumColumn,
                attendanceColumn, attendanceNoColumn, pic1Column, proTasteIdColumn, rejectColumn,
                printIdColumn, printLabelIdColumn, labelNoCountColumn, labelPrintColumn,
                colorPColumn, colorBColumn, freePriceColumn,
                discountPriceColumn, saleNo2Column, receiptSnLowerColumn, checkItemColumn
        };

        // The shift number is bound as a String so it compares as text with the TEXT change
        // column, the same rule the order queries follow.
        String changeCount = ""+AppApplication.preferences.getInt("changeCount", 1);
        String selection = productChangeColumn + " != ? " + "and change = ?;";
        String[] selectionArgs = { String.valueOf("Y"), changeCount };

        Cursor cursor = db.query("Product_table", columns,
                selection, selectionArgs, null, null,null );
        ArrayList<SaleDetail> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String COL_id = cursor.getString(0);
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
            String receipt_Sn = cursor.getString(44);
            String check_item = cursor.getString(45);

            // 建立資料物件
            SaleDetail spot = new SaleDetail(COL_id, sale_no1, free, number, pro_id,
                    pro_num, pro_name, pro_taste,
                    unit_price, qty,
                    discount1, price,
                    adder, adddate, editer, editdate,
                    pro_tasteCHT, finalPrice, change_product,
                    pro_kind, inv_cancel, pro_sub_name,
                    isPrint, isDelete, price1, price2,
                    price3, price4, sale_price,
                    mem_num, attendance, attendanceNo,
                    pic1, new ArrayList<ProTaste>(), pro_taste_id, reject, false,
                    printId, printLabelId, label_nocount, label_print,
                    color_p, color_b, freePrice,
                    discount1_Price, sale_no_product, receipt_Sn, check_item);
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor.close();
        // 回傳結果
        return spotList;
    }

    /**
     * Groups the current shift's product rows whose inv_cancel is exactly '' by pro_kind and
     * returns one SaleDetail per kind with summed finalPrice and qty. id and pro_name are bare
     * columns in a grouped query, so SQLite takes each from one row of the group, not from a
     * defined row.
     */
    public ArrayList<SaleDetail> getProductSummaryByKind()
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();

        String change = ""+ AppApplication.preferences.getInt("changeCount",1);
        // The shift number is spliced in as a quoted literal, as in getOrdersForCurrentChange. The
        // summed unit_price at position 1 is selected but never used.
        String sql_order_prod = "SELECT id, SUM("+unitPriceColumn+"), " + proKindColumn + ", SUM("+finalPriceColumn+"),"
                                     +" SUM("+qtyColumn+"), " + proNameColumn +
                                " FROM Product_table" +
                                " WHERE "+productChangeColumn+" = '"+change+"' and "+ invCancelColumn +" = '' " +
                                "group by " + proKindColumn;

        LogUtil.logInfoChunked(logTag, "getProductOrderby select== "+ sql_order_prod);
        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, null);
        ArrayList<SaleDetail> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor_order_prod.moveToNext()) {
            // 讀取編號為N的資料
            String COL_id = cursor_order_prod.getString(0);
            cursor_order_prod.getString(1);
            String pro_kind = cursor_order_prod.getString(2);
            String finalPrice = cursor_order_prod.getString(3);
            String qty = cursor_order_prod.getString(4);
            // Every field the query does not supply is filled with this helper's column-name
            // strings or with empty strings. A returned object's sale number, for example, reads
            // "sale_no". Only id, pro_name, qty, finalPrice and pro_kind carry query data.
            String pro_name = cursor_order_prod.getString(5);

            // 建立資料物件
            SaleDetail spot = new SaleDetail(COL_id, productSaleNoColumn, freeColumn,
                    numberColumn, proIdColumn, proNumColumn, pro_name, proTasteColumn,
                    unitPriceColumn, qty, discountColumn, priceColumn,
                    adderColumn, addDateColumn, editerColumn, editDateColumn,
                    proTasteChtColumn, finalPrice, productChangeColumn,
                    pro_kind, invCancelColumn, proSubNameColumn,
                    isPrintColumn, isDeleteColumn, price1Column, price2Column,
                    price3Column, price4Column, salePriceColumn,
                    memNumColumn, attendanceColumn, attendanceNoColumn,
                    pic1Column, new ArrayList<ProTaste>(), proTasteIdColumn, rejectColumn, false,
                    "", "", "", "",
                    "", "", "",
                    "", "", "", "");
            // 將物件加入到回傳的串列
            spotList.add(spot);
        }
        // 關閉Cursor物件
        cursor_order_prod.close();
        // 回傳結果
        return spotList;
    }

    /**
     * Takes the current shift's non-cancelled products of the pro_kind passed in id, groups them
     * by pro_name, and returns each name's summed qty and finalPrice. The other fields are filled
     * as in getProductSummaryByKind. Any exception is logged and the list built so far is
     * returned, possibly empty.
     */
    public ArrayList<SaleDetail> getProductTotalsById(String id)
    {
        ArrayList<SaleDetail> spotList = new ArrayList<>();
        // The shift number is read before the try block, so a preferences failure here is thrown
        // to the caller instead of being logged.
        String change = ""+ AppApplication.preferences.getInt("changeCount",1);

        try{
            // 取得資料庫物件
            SQLiteDatabase db = this.getReadableDatabase();

            // pro_kind is bound and must match exactly, while the shift is spliced in as text.
            // Rows with NULL inv_cancel are left out, as in the summary by kind.
            String sql_order_prod = "SELECT id, "+ proNameColumn +", SUM("+qtyColumn+"), SUM("+finalPriceColumn+")  FROM Product_table" +
                    " WHERE   " + productChangeColumn + " = '" + change + "' and " +
                    proKindColumn + " = ? "+
                    "and "+ invCancelColumn +"= ''"+
                    " group by " + proNameColumn;

            // 執行查詢
            Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ id });

            // 使用迴圈走訪查詢資料回傳的Cursor物件

            while (cursor_order_prod.moveToNext()) {
                // 讀取編號為N的資料
                String COL_id = cursor_order_prod.getString(0);
                String pro_name = cursor_order_prod.getString(1);
                String qty = cursor_order_prod.getString(2);
                String finalPrice = cursor_order_prod.getString(3);


                // 建立資料物件
                SaleDetail spot = new SaleDetail(COL_id, productSaleNoColumn, freeColumn,
                        numberColumn, proIdColumn, proNumColumn, pro_name, proTasteColumn,
                        unitPriceColumn, qty, discountColumn, priceColumn, adderColumn, addDateColumn,
                        editerColumn, editDateColumn, proTasteChtColumn, finalPrice, productChangeColumn,
                        proKindColumn, invCancelColumn, proSubNameColumn, isPrintColumn, isDeleteColumn,
                        price1Column, price2Column, price3Column, price4Column, salePriceColumn,
                        memNumColumn, attendanceColumn, attendanceNoColumn, pic1Column,
                        new ArrayList<ProTaste>(), proTasteIdColumn, rejectColumn, false, "", "",
                        "", "", "", "", "", "", "", "", "");
                // 將物件加入到回傳的串列
                spotList.add(spot);
            }
            // 關閉Cursor物件
            cursor_order_prod.close();
            // 回傳結果
            return spotList;
        }catch(Exception e) {
            // Reached on any exception from opening the database, running the query or building
            // the objects. The method then returns spotList from the line below.
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        return spotList;
    }

    /**
     * Sums qty over the shift's product rows whose isDelete is N and whose free is 1 or 2. free is
     * a TEXT column, so SQLite gives the literals 1 and 2 text affinity and matches stored '1' and
     * '2'. With no match, the NULL sum reads as 0.
     */
    public int sumFreeQty(String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        String sql_order_prod = "SELECT sum( "+qtyColumn+") as "+qtyColumn+"  FROM Product_table" +
                " WHERE "+ orderChangeColumn+" = ? and isDelete = 'N' and (free = 1 or free = 2)";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            // getInt reads the single aggregate row. qty has NUMERIC affinity, so the sum is
            // whatever number SQLite produced from the stored values.
            count = cursor_order_prod.getInt(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }

    /**
     * Uses the same row filter as sumFreeQty but sums freePrice and reads it as a double, so every
     * row counted there contributes its free amount here. Returns 0.0 when no row matches.
     */
    public double sumFreePrice(String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+freePriceColumn+") as "+freePriceColumn+"  FROM Product_table" +
                " WHERE "+ orderChangeColumn+" = ? and isDelete = 'N' and (free = 1 or free = 2)";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }
    /**
     * Sums discount_Price over the shift's undeleted rows whose free is 0, the rows the two free
     * sums leave out. Rows with any free value other than 0, 1 or 2 fall into none of the three
     * totals.
     */
    public double sumDiscountPrice(String changeNumber)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getReadableDatabase();
        double count = 0;
        String sql_order_prod = "SELECT sum( "+discountPriceColumn+") as "+discountPriceColumn+"  FROM Product_table" +
                " WHERE "+ orderChangeColumn+" = ? and isDelete = 'N' and free = 0";

        // 執行查詢
        Cursor cursor_order_prod= db.rawQuery(sql_order_prod, new String[]{ changeNumber });
        while (cursor_order_prod.moveToNext())
        {
            count = cursor_order_prod.getDouble(0);
        }
        cursor_order_prod.close();
        // 回傳結果
        return count;
    }
    // 取得符合指定發票號碼的發票號碼清單
    public ArrayList<String> getInvNumbers(String inv_numUse)
    {
        // Returns one copy of inv_numUse for each Order_table row that already carries that
        // invoice number. The list size is the number of matches, and an empty list means no order
        // uses the number.
        SQLiteDatabase db = this.getReadableDatabase();
        // 使用查詢語法取得所有資料
        // db.query(表格名稱, 欄位名稱陣列, 查詢條件, 查詢條件值字串陣列,
        //          彙整, 彙整條件, 排序)
        String[] columns = {invNumColumn};

        // Exact equality, unlike the LIKE search in searchOrders, so a partial invoice number
        // returns no match.
        String selection = invNumColumn + " = ?;";
        String[] selectionArgs = { String.valueOf(inv_numUse) };

        Cursor cursor = db.query(orderTableName, columns,
                selection, selectionArgs, null, null,null );
        ArrayList<String> spotList = new ArrayList<>();
        // 使用迴圈走訪查詢資料回傳的Cursor物件

        while (cursor.moveToNext()) {
            // 讀取編號為N的資料
            String num = cursor.getString(0);
            spotList.add(num);
        }
        cursor.close();
        return spotList;
    }

    // 刪除參數指定單號的資料
    public int deleteProductBySaleNo(String id)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        // 設定條件為單號，格式為「欄位名稱=資料」
        String where = productSaleNoColumn + " = ?;";
        // 設定條件值
        String[] whereArgs = { String.valueOf(id) };
        // 刪除指定單號資料並回傳刪除的資料數量
        return db.delete("Product_table", where, whereArgs);
    }

    // 刪除參數指定編號的資料
    public int deleteProductById(String id)
    {
        // 取得資料庫物件
        SQLiteDatabase db = this.getWritableDatabase();
        // 設定條件為編號，格式為「欄位名稱=資料」
        String where =  "id = ?;";
        // 設定條件值
        String[] whereArgs = { String.valueOf(id) };
        // 刪除指定編號資料並回傳刪除的資料數量
        return db.delete("Product_table", where, whereArgs);
    }
}
