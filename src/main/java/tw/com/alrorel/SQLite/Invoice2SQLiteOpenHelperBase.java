/*
 * Keeps invoice number ranges in an "invoice" table of a local SQLite database named INVOICE2, one
 * row per range, with every column except the autoincrement id stored as TEXT. The table is built
 * by onCreate on first open, and onUpgrade reruns that same statement. Rows are loaded with
 * insertInvoice after an optional clearInvoiceTable. getInvoiceSN takes the lowest start_number
 * row of a month whose used column is null or empty, and findByNumber checks that a given number
 * is such a row. updateUseInvoice rewrites a row's start_number by id and leaves used alone, so
 * that row can still be chosen by getInvoiceSN.
 */
package tw.com.alrorel.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tw.com.alrorel.DataItems.InvoiceNumberItem;

/**
 * 發票資料
 */
public class Invoice2SQLiteOpenHelperBase extends SQLiteOpenHelper {
    private String TAG = "Invoice2SQLiteOpenHelperBase";
    protected static final String DB_NAME = "INVOICE2";
    protected static final int DB_VERSION = 1;
    /**
     * Per-instance flag that stops onCreate from running its CREATE statement a second time on the
     * same helper, including when onUpgrade calls it; a new helper starts at false again.
     */
    private boolean isUpdate = false;
    protected static final String COL_id = "id";
    /**
     * Table and column names shared by onCreate, the insert and the queries. Because start_number
     * is TEXT, "asc" sorts it as a string: "00000009" comes before "00000010" only while all
     * numbers have the same length, and "9" would sort after "10".
     */
    private String invoice_table ="invoice";
    private String year_month ="year_month";
    private String inv_title ="inv_title";
    private String startNumber ="start_number";
    private String start_month ="start_month";
    private String end_month ="end_month";
    private String used ="used";
    private String end_number ="end_number";


    /**
     * The database file is opened or created lazily by SQLiteOpenHelper, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public Invoice2SQLiteOpenHelperBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS leaves an existing table and its rows as they are, so running
        // it again is harmless.
        if (!isUpdate) {
            String table_product = "CREATE TABLE IF NOT EXISTS " + invoice_table
                    + " ( " + COL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + this.year_month + " TEXT, "
                    + this.inv_title + " TEXT, "
                    + this.startNumber + " TEXT, "
                    + this.start_month + " TEXT, "
                    + this.end_month + " TEXT, "
                    + this.used + " TEXT, "
                    + this.end_number + " TEXT); ";
            db.execSQL(table_product);
            isUpdate = true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns onCreate, whose IF NOT EXISTS keeps the old table, so a version bump adds no new
        // columns to an existing table.
        onCreate(db);
    }
    //清除資料表
    public void clearInvoiceTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row but keeps the table; with AUTOINCREMENT, SQLite does not reuse the old
        // ids for later inserts.
        db.execSQL("delete from " + invoice_table);
    }
    //新增發票
    public long insertInvoice(InvoiceNumberItem invoiceNumberItem) {
        // Returns the new row id from insert, which is -1 if SQLite rejects the row; an exception
        // thrown on the way is printed and 0 is returned, so callers should treat both 0 and -1 as
        // failure.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(this.year_month, invoiceNumberItem.getYear_month());
            values.put(this.inv_title, invoiceNumberItem.getInv_title());
            // The item's start number goes into start_number, the column that getInvoiceSN orders
            // by and findByNumber matches on.
            values.put(this.startNumber, invoiceNumberItem.getStar_number());
            values.put(this.start_month, invoiceNumberItem.getStart_month());
            values.put(this.end_month, invoiceNumberItem.getEnd_month());
            values.put(this.used, invoiceNumberItem.getUsed());
            values.put(this.end_number, invoiceNumberItem.getEnd_number());
            return db.insert(invoice_table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
    public ArrayList<InvoiceNumberItem> getInvoiceSN(String month) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[]{year_month,inv_title,startNumber, start_month,end_month, used, end_number , COL_id};
        // String.valueOf turns a null month into the text "null", so that month only matches rows
        // storing that literal.
        String[] senArgs = {String.valueOf(month)};
        // 該月份中尚未使用的發票
        String whereClause = this.year_month + " = ?"+
                " and ("+this.used + " is null"+" or "+this.used+" = '')";
        // "limit 1" rides on the orderBy string, so the list holds at most one row, the smallest
        // start_number still unused in that month, and is empty when none is left.
        Cursor cursor = db.query(this.invoice_table, columns, whereClause, senArgs, null, null, this.startNumber + " asc limit 1");
        ArrayList<InvoiceNumberItem> spotList = new ArrayList<>();
        // Cursor indexes follow the columns array order, with id last at index 7, and are passed
        // to the InvoiceNumberItem constructor in that order.
        while (cursor.moveToNext()) {
            String year_month = cursor.getString(0);
            String inv_title = cursor.getString(1);
            String invnumber = cursor.getString(2);
            String start_month = cursor.getString(3);
            String end_month = cursor.getString(4);
            String used = cursor.getString(5);
            String end_number = cursor.getString(6);
            String id = cursor.getString(7);
            InvoiceNumberItem spot = new InvoiceNumberItem(year_month, inv_title,invnumber, start_month, end_month, used, end_number , id);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    /**
     * Returns the row whose start_number equals the given number only while its used column is
     * null or empty; a used or unknown number gives an empty list, and duplicates still give at
     * most one row.
     */
    public ArrayList<InvoiceNumberItem> findByNumber(String save_invnumber) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[]{this.year_month, this.inv_title,this.startNumber, this.start_month, this.end_month, this.used, this.end_number,COL_id};
        String[] senArgs = {String.valueOf(save_invnumber)};
        String whereClause = this.startNumber + " = ?" +
               " and (" + this.used + " is null" + " or " + this.used + " = '')";
        Cursor cursor = db.query(this.invoice_table, columns, whereClause, senArgs, null, null, this.startNumber + " asc limit 1");
        ArrayList<InvoiceNumberItem> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String year_month = cursor.getString(0);
            String inv_title = cursor.getString(1);
            String invnumber = cursor.getString(2);
            String start_month = cursor.getString(3);
            String end_month = cursor.getString(4);
            String used = cursor.getString(5);
            String end_number = cursor.getString(6);
            String id = cursor.getString(7);
            InvoiceNumberItem spot = new InvoiceNumberItem(year_month, inv_title,invnumber, start_month, end_month, used, end_number , id);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }
    /**
     * Finds the row by its id and returns the number of rows changed, 0 when no row has that id.
     */
    public int updateUseInvoice(String invnumberNew , String col_id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only start_number is written; year_month, used and the other columns keep their stored
        // values.
        values.put(this.startNumber, invnumberNew);
        String whereClause = COL_id + " = ?;";
        String[] whereArgs = {col_id};
        return db.update(this.invoice_table, values, whereClause, whereArgs);
    }
}
