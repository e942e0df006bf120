/*
 * Stores invoice number ranges in one SQLite table, and copies the database file to and from a
 * fixed backup location on external storage. The public column-name fields build both the CREATE
 * TABLE statement and every ContentValues map. The query condition and sort order, however, spell
 * out year_month and start_number as literals. A row is written with insertInvoice and read back,
 * at most one per month, with getInvoicesByMonth. Its number is then advanced with
 * updateInvoiceNumber, using the id that the read returned. backupDatabase and restoreDatabase
 * work on the raw database file, not through SQL.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.model.AppLog;
import app.model.InvoiceRange;

public class InvoiceDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "INVOICE2";

    private static final int DATABASE_VERSION = 1;
    /**
     * Guards onCreate for each helper instance; because onUpgrade calls onCreate and the SQL says
     * IF NOT EXISTS, an upgrade leaves an existing table and its rows as they are.
     */
    public boolean tableCreated = false;
    public String tableName = "invoice";
    public String colYearMonth = "year_month";
    public String colInvTitle = "inv_title";
    public String colStartNumber = "start_number";
    public String colStartMonth = "start_month";
    public String colEndMonth = "end_month";
    public String colUsed = "used";
    public String colEndNumber = "end_number";

    public InvoiceDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!tableCreated) {
            String table_product = "CREATE TABLE IF NOT EXISTS " + this.tableName + " ( "
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + colYearMonth + " TEXT, "
                    + colInvTitle + " TEXT, "
                    + colStartNumber + " TEXT, "
                    + colStartMonth + " TEXT, "
                    + colEndMonth + " TEXT, "
                    + colUsed + " TEXT, "
                    + colEndNumber + " TEXT); ";
            db.execSQL(table_product);
            this.tableCreated = true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Repeats the create step instead of migrating, so no column is added or dropped between
        // versions.
        onCreate(db);
    }

    public void clearInvoices() {
        // Removes every row but keeps the table; with AUTOINCREMENT, new ids keep rising instead
        // of restarting.
        String sql = "delete from " + this.tableName;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    public long insertInvoice(InvoiceRange invoiceNumberItem) {
        try {
            // Gets the data repository in write mode
            SQLiteDatabase db = getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put(colYearMonth, invoiceNumberItem.getYearMonth());
            values.put(colInvTitle, invoiceNumberItem.getInvTitle());
            // The range's current number goes into start_number, the column that
            // updateInvoiceNumber overwrites and getInvoicesByMonth sorts on.
            values.put(colStartNumber, invoiceNumberItem.getInvNumber());
            values.put(colStartMonth, invoiceNumberItem.getStartMonth());
            values.put(colEndMonth, invoiceNumberItem.getEndMonth());
            values.put(colUsed, invoiceNumberItem.getUsed());
            values.put(colEndNumber, invoiceNumberItem.getEndNumber());

            // Insert the new row, returning the primary key value of the new row
            long row_id = db.insert(this.tableName, null, values);

            // db.insert yields the new id, or -1 when SQLite rejects the row; a thrown exception
            // is logged and reported as 0 instead.
            return row_id;
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            return 0;
        }
    }

    public ArrayList<InvoiceRange> getInvoicesByMonth(String useMonth) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {colYearMonth, colInvTitle, colStartNumber, colStartMonth, colEndMonth, colUsed, colEndNumber, "id"};
        String condition = "year_month = ? ";
        String[] selectionArgs = {String.valueOf(useMonth)};
        // The limit clause rides inside the order-by text, so at most one row comes back: the
        // smallest start_number for that month. The column is TEXT, so the order is by characters,
        // e.g. "10" sorts before "9".
        Cursor cursor = db.query(this.tableName, columns, condition, selectionArgs, null, null, "start_number asc limit 1");

        ArrayList<InvoiceRange> spotList = new ArrayList<InvoiceRange>();
        while (cursor.moveToNext()) {
            String year_month = cursor.getString(0);
            String inv_title = cursor.getString(1);
            String invnumber = cursor.getString(2);
            String start_month = cursor.getString(3);
            String end_month = cursor.getString(4);
            String used = cursor.getString(5);
            String end_number = cursor.getString(6);
            // Index 7 is id because it is listed last in columns; callers pass it to
            // updateInvoiceNumber.
            String id = cursor.getString(7);

            InvoiceRange spot = new InvoiceRange(year_month, inv_title, invnumber, start_month, end_month, used, end_number, id);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    public int updateInvoiceNumber(String invnumberNew, String col_id) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(colStartNumber, invnumberNew);

        // Which row to update
        String selection = "id = ?;";
        String[] selectionArgs = {col_id};

        int count = db.update(
                this.tableName,
                values,
                selection,
                selectionArgs);
        // Rows changed: 1 for a matching id, 0 when no row has that id.
        return count;
    }

    public boolean backupDatabase() {
        InputStream in = null;
        FileOutputStream fw = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            in = new FileInputStream(new File(db.getPath()));
            // The backup folder is made on first use; if it cannot be made, opening the output
            // file below throws an IOException and the method returns false.
            File myFilePath = new File(Environment.getExternalStorageDirectory() + "/DB_BACK");

            if (!myFilePath.exists()) {
                myFilePath.mkdir();
            }

            File file = new File(Environment.getExternalStorageDirectory() + "/DB_BACK/DB_BACK_INVOICE.db");
            // Any earlier backup is deleted first, so only the latest copy is kept.
            file.delete();
            fw = new FileOutputStream(file);

            // The whole file is read into one buffer sized from available() and written out in a
            // single call.
            byte[] data = new byte[in.available()];
            in.read(data, 0, in.available());
            fw.write(data);

            fw.close();
            in.close();
        } catch (IOException e1) {
            return false;
        } finally {
            // Streams already closed in the try are closed again here; closeQuietly ignores the
            // second close and any error from it.
            closeQuietly(fw);
            closeQuietly(in);
        }
        return true;
    }

    public boolean restoreDatabase() {
        InputStream in = null;
        FileOutputStream fw = null;
        try {
            File myFilePath = new File(Environment.getExternalStorageDirectory() + "/DB_BACK");
            if (!myFilePath.exists()) {
                myFilePath.mkdir();
            }
            File fileRestore = new File(Environment.getExternalStorageDirectory() + "/DB_BACK/DB_BACK_INVOICE.db");
            // Without a backup file nothing is touched and false is returned.
            if (fileRestore.exists()) {

                in = new FileInputStream(fileRestore);
                SQLiteDatabase db = this.getReadableDatabase();
                // The database is opened only to learn its file path, then closed, so the copy
                // overwrites the file while this helper holds no connection to it.
                db.close();
                fw = new FileOutputStream(new File(db.getPath()));

                byte[] data = new byte[in.available()];
                in.read(data, 0, in.available());
                fw.write(data);

                fw.close();
                in.close();
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            return false;
        } finally {
            closeQuietly(fw);
            closeQuietly(in);
        }
    }

    /**
     * Accepts null for a stream never opened, and swallows IOException so that cleanup in a
     * finally block cannot replace the method's return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
