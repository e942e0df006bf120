/*
 * Keeps a point-of-sale catalogue in a local SQLite database with three tables: kinds (prokind),
 * products (product) and option lines (protaste). Each insert method copies one data object's
 * getters into a ContentValues row. Each read method queries a fixed column list and rebuilds
 * objects by reading the cursor by position. clearProKindTable empties all three tables, and
 * updatePrice rewrites one product column. Every public method opens the database through
 * getWritableDatabase or getReadableDatabase, and the first open makes the framework call
 * onCreate. The table and column name strings are shared by schema creation, inserts and queries,
 * so renaming one changes all three.
 */
package tw.com.alrorel.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import tw.com.alrorel.DataItems.ProKind;
import tw.com.alrorel.DataItems.ProTaste;
import tw.com.alrorel.DataItems.Product;

/**
 * The framework opens the database file lazily and calls onCreate when the file is new, or
 * onUpgrade when the stored version is lower than DB_VERSION.
 */
public class PosSQLiteOpenHelperBase extends SQLiteOpenHelper {

    /**
     * Raising DB_VERSION makes the next open call onUpgrade. That only re-runs the CREATE IF NOT
     * EXISTS statements, so tables that already exist keep their old columns.
     */
    protected static final String DB_NAME = "POS_AAAA";
    protected static final int DB_VERSION = 1;

    /**
     * Protected names shared with subclasses. The color and range names below are not final, so
     * code that can reach them could reassign them and change the SQL built from them.
     */
    protected static final String prokind = "prokind", product = "product";
    protected static final String COL_id = "id", COL_num = "num", COL_root = "root", COL_kind = "kind", COL_title = "title";
    protected static String COL_color_p = "color_p", COL_color_b = "color_b", COL_range = "range";

    private String TAG = PosSQLiteOpenHelperBase.class.getSimpleName();
    /**
     * Per-instance flag that onCreate sets once it has run. A second onCreate or onUpgrade call on
     * the same helper instance then does nothing, while a new instance starts at false again.
     */
    private boolean isUpdate = false;
    /**
     * Column names for the product table, also reused in queries. The field product_pro_kind holds
     * the column name "pro_kind".
     */
    private String printId = "printId", num = "num", nation = "nation", pro_num = "pro_num", slt_num = "slt_num", pro_name = "pro_name";
    private String pro_sub_name = "pro_sub_name", pro_taste = "pro_taste", barcode = "barcode";
    private String unit = "unit", tax = "tax", product_pro_kind = "pro_kind", pro_kind2 = "pro_kind2";
    private String selltime1 = "selltime1", selltime2 = "selltime2";
    private String pro_sell = "pro_sell", pro_spec = "pro_spec", word = "word", demo = "demo";
    private String pic1 = "pic1", pic2 = "pic2", pic3 = "pic3", range = "range";

    private String old_price = "old_price", cost_price = "cost_price", sale_price = "sale_price", label_nocount = "label_nocount";
    private String price1 = "price1", price2 = "price2", price3 = "price3", price4 = "price4";
    private String reg_time = "reg_time", buy_kind1 = "buy_kind1", buy_kind2 = "buy_kind2";
    private String pro_stock = "pro_stock", pro_safe_stock = "pro_safe_stock", buy_count = "buy_count";
    private String adddate = "adddate", adder = "adder", editdate = "editdate", editer = "editer";

    private String out_place = "out_place", label_print = "label_print";


    /**
     * Name of the option table and its columns; pro_taste_id is the column used to group option
     * lines.
     */
    private String pro_taste_table = "protaste", pro_taste_id = "pro_taste_id", taste_title_main = "taste_title_main";
    private String taste_chose_one = "taste_chose_one", taste_num = "taste_num", taste_price = "taste_price", taste_title = "taste_title";

    /**
     * A null cursor factory gives the default cursors. The database is not opened here, only on
     * the first get*Database call.
     */
    public PosSQLiteOpenHelperBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        //db：要存取的資料庫

        if (!isUpdate) {

            // IF NOT EXISTS lets this statement run again through onUpgrade without failing on a
            // table that already exists.
            String table_prokind = "CREATE TABLE IF NOT EXISTS " + prokind + " " +
                    "( " +
                    COL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COL_num + " TEXT, " +
                    COL_root + " TEXT, " +
                    COL_kind + " TEXT, " +
                    COL_title + " TEXT, " +
                    printId + " TEXT, " +
                    COL_color_p + " TEXT, " +
                    COL_color_b + " TEXT); ";
            db.execSQL(table_prokind);

            // Every product column apart from id is TEXT, so prices, stock and num are stored and
            // compared as strings. For example, ordering by num places "10" before "9".
            String table_product = "CREATE TABLE IF NOT EXISTS " + product + " " +
                    "( " +
                    COL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    num + " TEXT, " +
                    nation + " TEXT, " +
                    pro_num + " TEXT, " +
                    slt_num + " TEXT, " +
                    pro_name + " TEXT, " +
                    pro_sub_name + " TEXT, " +
                    pro_taste + " TEXT, " +
                    barcode + " TEXT, " +
                    unit + " TEXT, " +
                    tax + " TEXT, " +
                    product_pro_kind + " TEXT, " +
                    pro_kind2 + " TEXT, " +
                    selltime1 + " TEXT, " +
                    selltime2 + " TEXT, " +
                    pro_sell + " TEXT, " +
                    pro_spec + " TEXT, " +
                    word + " TEXT, " +
                    demo + " TEXT, " +
                    pic1 + " TEXT, " +
                    pic2 + " TEXT, " +
                    pic3 + " TEXT, " +
                    range + " TEXT, " +
                    old_price + " TEXT, " +
                    cost_price + " TEXT, " +
                    sale_price + " TEXT, " +
                    label_nocount + " TEXT, " +
                    price1 + " TEXT, " +
                    price2 + " TEXT, " +
                    price3 + " TEXT, " +
                    price4 + " TEXT, " +
                    reg_time + " TEXT, " +
                    buy_kind1 + " TEXT, " +
                    buy_kind2 + " TEXT, " +
                    pro_stock + " TEXT, " +
                    pro_safe_stock + " TEXT, " +
                    buy_count + " TEXT, " +
                    adddate + " TEXT, " +
                    adder + " TEXT, " +
                    editdate + " TEXT, " +
                    editer + " TEXT, " +
                    out_place + " TEXT, " +
                    label_print + " TEXT, " +
                    COL_color_p + " TEXT, " +
                    COL_color_b + " TEXT); ";

            db.execSQL(table_product);

            // taste_num is declared NUMBER, which gives it NUMERIC affinity, so a text argument
            // such as "5" still matches a stored 5. range is TEXT here but is read back with
            // getInt.
            String table_teste = "CREATE TABLE IF NOT EXISTS " + pro_taste_table + " " +

                    "( " +
                    COL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    pro_taste_id + " TEXT, " +
                    taste_title_main + " TEXT, " +
                    taste_chose_one + " TEXT, " +
                    taste_num + " NUMBER, " +
                    taste_price + " TEXT, " +
                    taste_title + " TEXT, "
                    + COL_color_p + " TEXT, "
                    + COL_color_b + " TEXT, "
                    + COL_range + " TEXT); ";

            db.execSQL(table_teste);
            // Set only after all three CREATE statements succeed. If one throws, the flag stays
            // false and a later call retries the whole sequence.
            isUpdate = true;
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int j) {
        // Old and new version numbers are ignored. Upgrading only creates tables that are missing
        // and never alters or drops existing ones.
        onCreate(db);
    }


    /**
     * Empties the product and option tables as well as prokind. DELETE does not reset the
     * AUTOINCREMENT counters, so new rows continue from the previous highest id.
     */
    public void clearProKindTable() {

        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("delete from " + prokind);
        db.execSQL("delete from " + product);
        db.execSQL("delete from " + pro_taste_table);

    }


    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails. The id column is left for
     * AUTOINCREMENT to fill.
     */
    public long insertProKind(ProKind proKind) {


        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_num, proKind.getNum());
        cv.put(COL_root, proKind.getRoot());
        cv.put(COL_kind, proKind.getKind());
        cv.put(COL_title, proKind.getTitle());

        cv.put(printId, proKind.getPrintId());
        cv.put(COL_color_p, proKind.getColor_p());
        cv.put(COL_color_b, proKind.getColor_b());

        return db.insert(prokind, null, cv);
    }

    /**
     * Copies every product getter into the row, including fields that getProduct and getProductNum
     * never read back. A null getter value is stored as SQL NULL.
     */
    public long insertProduct(Product proTaste) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(num, proTaste.getNum());
        cv.put(nation, proTaste.getNation());
        cv.put(pro_num, proTaste.getPro_num());
        cv.put(slt_num, proTaste.getSlt_num());
        cv.put(pro_name, proTaste.getPro_name());
        cv.put(pro_sub_name, proTaste.getPro_sub_name());
        cv.put(pro_taste, proTaste.getPro_taste());
        cv.put(barcode, proTaste.getBarcode());
        cv.put(unit, proTaste.getUnit());
        cv.put(tax, proTaste.getTax());
        cv.put(product_pro_kind, proTaste.getPro_kind());
        cv.put(pro_kind2, proTaste.getPro_kind2());
        cv.put(selltime1, proTaste.getSelltime1());
        cv.put(selltime2, proTaste.getSelltime2());
        cv.put(pro_sell, proTaste.getPro_sell());
        cv.put(pro_spec, proTaste.getPro_spec());
        cv.put(word, proTaste.getWord());
        cv.put(demo, proTaste.getDemo());
        cv.put(pic1, proTaste.getPic1());
        cv.put(pic2, proTaste.getPic2());
        cv.put(pic3, proTaste.getPic3());
        cv.put(range, proTaste.getRange());
        cv.put(old_price, proTaste.getOld_price());
        cv.put(cost_price, proTaste.getCost_price());
        cv.put(sale_price, proTaste.getSale_price());
        cv.put(label_nocount, proTaste.getLabel_nocount());
        cv.put(price1, proTaste.getPrice1());
        cv.put(price2, proTaste.getPrice2());
        cv.put(price3, proTaste.getPrice3());
        cv.put(price4, proTaste.getPrice4());
        cv.put(reg_time, proTaste.getReg_time());
        cv.put(buy_kind1, proTaste.getBuy_kind1());
        cv.put(buy_kind2, proTaste.getBuy_kind2());
        cv.put(pro_stock, proTaste.getPro_stock());
        cv.put(pro_safe_stock, proTaste.getPro_safe_stock());
        cv.put(buy_count, proTaste.getBuy_count());
        cv.put(adddate, proTaste.getAdddate());
        cv.put(adder, proTaste.getAdder());
        cv.put(editdate, proTaste.getEditdate());
        cv.put(editer, proTaste.getEditer());
        cv.put(out_place, proTaste.getOut_place());
        cv.put(label_nocount, proTaste.getLabel_nocount());
        cv.put(label_print, proTaste.getLabel_print());
        cv.put(COL_color_p, proTaste.getColor_p());
        cv.put(COL_color_b, proTaste.getColor_b());

        return db.insert(product, null, cv);
    }

    /**
     * Stores one option line. taste_num goes into the NUMERIC column, and range goes into a TEXT
     * column.
     */
    public long insertProTaste(ProTaste proTaste) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(pro_taste_id, proTaste.getPro_taste_id());
        cv.put(taste_title_main, proTaste.getTaste_title_main());
        cv.put(taste_chose_one, proTaste.getTaste_chose_one());
        cv.put(taste_num, proTaste.getTaste_num());
        cv.put(taste_price, proTaste.getTaste_price());
        cv.put(taste_title, proTaste.getTaste_title());
        cv.put(COL_color_p, proTaste.getColor_p());
        cv.put(COL_color_b, proTaste.getColor_b());
        cv.put(COL_range, proTaste.getRange());
        return db.insert(pro_taste_table, null, cv);
    }

    /**
     * Returns all kinds in id order, which is insertion order because ids only grow. The getString
     * indexes below must follow the order of the columns array, so adding a column means updating
     * both.
     */
    public ArrayList<ProKind> getKines() {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {COL_num, COL_root, COL_kind, COL_title, printId, COL_color_p, COL_color_b, COL_id};
        Cursor mCursor = db.query(prokind, columns, null, null, null, null, COL_id);
        ArrayList<ProKind> spotList = new ArrayList<>();
        while (mCursor.moveToNext()) {
            String Num = mCursor.getString(0);
            String Root = mCursor.getString(1);
            String Kind = mCursor.getString(2);
            String Title = mCursor.getString(3);
            String pid = mCursor.getString(4);
            String color_p = mCursor.getString(5);
            String color_b = mCursor.getString(6);
            String id = mCursor.getString(7);
            ProKind spot = new ProKind(Num, Root, Kind, Title, pid,color_p,color_b);
            spotList.add(spot);
        }
        mCursor.close();
        return spotList;
    }

    /**
     * The literal string "null", not a null reference, returns a one-item list holding a
     * placeholder kind titled "無". A null argument throws NullPointerException at num.equals,
     * before the try block.
     */
    public ArrayList<ProKind> getKineOne(String num) {
        Log.d(TAG, "getKineOne== " + num);
        ArrayList<ProKind> spotList = new ArrayList<>();
        if (num.equals("null")) {
            ProKind spot = new ProKind("", "", "", "無","", "", "");
            spotList.add(spot);
            return spotList;
        }
        try {

            SQLiteDatabase db = getReadableDatabase();
            String[] columns = {COL_num, COL_root, COL_kind, COL_title, printId, COL_color_p, COL_color_b};
            // Matches on the num column and returns every matching row, so duplicates produce
            // several items. With no match, the list is empty and carries no placeholder.
            String selection = COL_num + " = ?;";
            String[] selectionArgs = {String.valueOf(num)};
            Cursor mCursor = db.query(prokind, columns, selection, selectionArgs, null, null, null);

            while (mCursor.moveToNext()) {
                String Num = mCursor.getString(0);
                String Root = mCursor.getString(1);
                String Kind = mCursor.getString(2);
                String Title = mCursor.getString(3);
                String pid = mCursor.getString(4);
                String color_p = mCursor.getString(5);
                String color_b = mCursor.getString(6);
                ProKind spot = new ProKind(Num, Root, Kind, Title, pid, color_p, color_b);
                Log.d(TAG, "getKineOne color_p== " + color_p + " color_b== " + color_b+" COL_title== "+Title);
                spotList.add(spot);

            }
            mCursor.close();
        } catch (Exception e) {
            ProKind spot = new ProKind("", "", "", "無","", "", "");
            spotList.add(spot);
            e.printStackTrace();
        }
        return spotList;
    }

    /**
     * Returns the products whose pro_kind column equals product_kind, sorted by num as text. The
     * index reads below follow the 21-entry columns array in order.
     */
    public ArrayList<Product> getProduct(String product_kind) {

        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {num, pro_num, pro_name, pro_taste, unit, tax,
                product_pro_kind, pic1, old_price, cost_price, sale_price,
                price1, price2, price3, price4, pro_sub_name, out_place, label_nocount, label_print, COL_color_p, COL_color_b};
        String selection = product_pro_kind + " = ?";
        String[] selectionArgs = {String.valueOf(product_kind)};
        Cursor mCursor = db.query(product, columns, selection, selectionArgs, null, null, num);
        ArrayList<Product> spotList = new ArrayList<>();

        while (mCursor.moveToNext()) {
            String Num = mCursor.getString(0);
            String Pro_num = mCursor.getString(1);
            String Pro_name = mCursor.getString(2);
            String Pro_taste = mCursor.getString(3);
            String Unit = mCursor.getString(4);
            String Tax = mCursor.getString(5);
            String Pro_kind = mCursor.getString(6);
            String Pic1 = mCursor.getString(7);
            String Old_price = mCursor.getString(8);
            String Cost_price = mCursor.getString(9);
            String Sale_price = mCursor.getString(10);
            String Price1 = mCursor.getString(11);
            String Price2 = mCursor.getString(12);
            String Price3 = mCursor.getString(13);
            String Price4 = mCursor.getString(14);
            String Pro_sub_name = mCursor.getString(15);
            String Out_place = mCursor.getString(16);
            String Label_nocount = mCursor.getString(17);
            String Label_print = mCursor.getString(18);

            String color_p = mCursor.getString(19);
            String color_b = mCursor.getString(20);
            Product spot = new Product(Num, Pro_num, Pro_name, Pro_taste,
                    Unit, Tax, Pro_kind, Pic1, Old_price, Cost_price, Sale_price,
                    Price1, Price2, Price3, Price4, Pro_sub_name, Out_place, Label_nocount, Label_print,color_p,color_b);
            spotList.add(spot);

        }
        mCursor.close();
        return spotList;
    }

    /**
     * Filters on the num column, not pro_num, despite the parameter name. It returns a list
     * because num is not declared unique.
     */
    public ArrayList<Product> getProductNum(String select_pro_num) {

        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {num, pro_num, pro_name, pro_taste, unit, tax,
                product_pro_kind, pic1, old_price, cost_price, sale_price,
                price1, price2, price3, price4, pro_sub_name, out_place, label_nocount, label_print, COL_color_p, COL_color_b};
        String selection = num + " = ?;";
        String[] selectionArgs = {String.valueOf(select_pro_num)};
        Cursor mCursor = db.query(product, columns, selection, selectionArgs, null, null, null);
        ArrayList<Product> spotList = new ArrayList<>();

        while (mCursor.moveToNext()) {
            String Num = mCursor.getString(0);
            String Pro_num = mCursor.getString(1);
            String Pro_name = mCursor.getString(2);
            String Pro_taste = mCursor.getString(3);
            String Unit = mCursor.getString(4);
            String Tax = mCursor.getString(5);
            String Pro_kind = mCursor.getString(6);
            String Pic1 = mCursor.getString(7);
            String Old_price = mCursor.getString(8);
            String Cost_price = mCursor.getString(9);
            String Sale_price = mCursor.getString(10);
            String Price1 = mCursor.getString(11);
            String Price2 = mCursor.getString(12);
            String Price3 = mCursor.getString(13);
            String Price4 = mCursor.getString(14);
            String Pro_sub_name = mCursor.getString(15);
            String Out_place = mCursor.getString(16);
            String Label_nocount = mCursor.getString(17);
            String Label_print = mCursor.getString(18);

            String color_p = mCursor.getString(19);
            String color_b = mCursor.getString(20);
            Product spot = new Product(Num, Pro_num, Pro_name, Pro_taste,
                    Unit, Tax, Pro_kind, Pic1, Old_price, Cost_price, Sale_price,
                    Price1, Price2, Price3, Price4, Pro_sub_name, Out_place, Label_nocount, Label_print,color_p,color_b);
            spotList.add(spot);

        }
        mCursor.close();
        return spotList;
    }


    /**
     * Appends to the caller's list and returns that same list, so repeated calls on one list add
     * up. The parameter hides the field of the same name, which is why the column name is read
     * through this.
     */
    public ArrayList<ProTaste> getTastes(String pro_taste_id, ArrayList<ProTaste> spotList) {

        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {this.pro_taste_id, taste_title_main, taste_chose_one, taste_num, taste_price, taste_title, COL_color_p, COL_color_b, COL_range};
        String selection = this.pro_taste_id + " = ?;";
        String[] selectionArgs = {String.valueOf(pro_taste_id)};
        Cursor mCursor = db.query(pro_taste_table, columns, selection, selectionArgs, null, null, null);

        while (mCursor.moveToNext()) {
            String PpPro_taste_id = mCursor.getString(0);
            String PpTaste_title_main = mCursor.getString(1);
            String PpTaste_chose_one = mCursor.getString(2);
            int PpTaste_num = mCursor.getInt(3);
            String PpTaste_price = mCursor.getString(4);
            String PpTaste_title = mCursor.getString(5);
            String color_p = mCursor.getString(6);
            String color_b = mCursor.getString(7);
            // range is stored as TEXT and converted here with getInt.
            int range = mCursor.getInt(8);
            ProTaste spot = new ProTaste(PpPro_taste_id,
                    PpTaste_title_main, PpTaste_chose_one, PpTaste_num, PpTaste_price, PpTaste_title,
                    color_p, color_b, range);

            spotList.add(spot);
        }
        mCursor.close();
        return spotList;
    }

    /**
     * Looks up by taste_num rather than pro_taste_id and returns only the first matching row.
     * Returns null when nothing matches, and closes the cursor on both paths.
     */
    public ProTaste getTastes(String pro_taste_num) {

        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {pro_taste_id, taste_title_main, taste_chose_one, taste_num, taste_price, taste_title, COL_color_p, COL_color_b, COL_range};
        String selection = taste_num + " = ?;";
        String[] selectionArgs = {String.valueOf(pro_taste_num)};
        Cursor mCursor = db.query(pro_taste_table, columns, selection, selectionArgs, null, null, null);


        if (mCursor.moveToNext()) {
            String PpPro_taste_id = mCursor.getString(0);
            String PpTaste_title_main = mCursor.getString(1);
            String PpTaste_chose_one = mCursor.getString(2);
            int PpTaste_num = mCursor.getInt(3);
            String PpTaste_price = mCursor.getString(4);
            String PpTaste_title = mCursor.getString(5);
            String color_p = mCursor.getString(6);
            String color_b = mCursor.getString(7);
            int range = mCursor.getInt(8);
            ProTaste spot = new ProTaste(PpPro_taste_id,
                    PpTaste_title_main, PpTaste_chose_one, PpTaste_num, PpTaste_price, PpTaste_title,
                    color_p, color_b, range);

            mCursor.close();
            return spot;
        } else {


            mCursor.close();
            return null;
        }
    }

    /**
     * Sets sale_price on every product row whose num equals select. Returns the number of rows
     * changed, which is 0 when none match.
     */
    public int updatePrice(String price, String select) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put(sale_price, price);   // 修改要更新資料的資料值

        String where = num + " = ?;";
        String[] where_args = {select};
        return db.update(product, data, where, where_args);
    }
}
