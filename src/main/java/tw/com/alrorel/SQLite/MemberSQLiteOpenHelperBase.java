/*
 * Stores member records in a "member" table of its own SQLite database named "Member", with an
 * autoincrement id and every other column as TEXT. onCreate builds the table on first open and
 * onUpgrade reruns it. insertMember writes every column from a Member. The three read methods
 * return only ten columns (type, tax type, sn_number, mem_num, both names, price type, picture,
 * owner, discount) through Member's ten-argument constructor, so addresses, contacts and edit data
 * are written but not read back here. The read methods differ only in their filter: none, a
 * substring match over four columns, or exact mem_num.
 */
package tw.com.alrorel.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tw.com.alrorel.Member.Member;

/**
 * 會員主檔
 */
public class MemberSQLiteOpenHelperBase extends SQLiteOpenHelper {
    private String TAG = "MemberSQLiteOpenHelperBase";
    protected static final String DB_NAME = "Member";
    protected static final int DB_VERSION = 1;
    /**
     * Per-instance flag that lets onCreate run its CREATE statement once per helper object,
     * including when onUpgrade calls it.
     */
    private boolean isUpdate = false;
    /**
     * Table name used by every statement here; it is static and not final, so changing it at run
     * time redirects all instances at once.
     */
    protected static String member = "member";
    /**
     * Each string is both the Java field and the SQL column name. Renaming one only changes new
     * databases, because onCreate never alters an existing table and the read methods use the
     * table's column names.
     */
    private String id = "id";//id
    private String u_type = "u_type";
    private String tax_type = "tax_type";
    private String sn_number = "sn_number";
    private String mem_num = "mem_num";//客戶代號
    private String num = "num";
    private String u_name = "u_name";//客戶名稱
    private String u_sub_name = "u_sub_name";//會員名稱
    private String price_type = "price_type";//價格別
    private String owner = "owner";//負責人
    private String sex = "sex";//性別
    private String fax = "fax";//傳真
    private String phone1 = "phone1";//電話1
    private String phone2 = "phone2";//電話2
    private String email = "email";//郵件
    private String pic1 = "pic1";//圖片
    private String company_zipcode = "company_zipcode";//公司郵遞區號
    private String company_city = "company_city";//公司城市
    private String company_area = "company_area";//公司區
    private String company_address = "company_address";//公司地址
    private String invoice_zipcode = "invoice_zipcode";//發票郵遞區號
    private String invoice_city = "invoice_city";//發票城市
    private String invoice_area = "invoice_area";//發票區
    private String invoice_address = "invoice_address";//發票地址
    private String sendout_zipcode = "sendout_zipcode";//出貨郵遞區號
    private String sendout_city = "sendout_city";//出貨城市
    private String sendout_area = "sendout_area";//出貨區
    private String sendout_address = "sendout_address";//出貨地址
    private String invoice_number = "invoice_number";//統一編號
    private String invoice_title = "invoice_title";
    private String contact_name1 = "contact_name1";//聯絡人1
    private String contact_sex1 = "contact_sex1";//聯絡人性別
    private String contact_phone1 = "contact_phone1";//聯絡人電話
    private String contact_mobile1 = "contact_mobile1";
    private String contact_name2 = "contact_name2";//聯絡人
    private String contact_sex2 = "contact_sex2";
    private String contact_phone2 = "contact_phone2";
    private String contact_mobile2 = "contact_mobile2";
    private String contact_name3 = "contact_name3";//聯絡人
    private String contact_sex3 = "contact_sex3";
    private String contact_phone3 = "contact_phone3";
    private String contact_mobile3 = "contact_mobile3";
    private String editdate = "editdate";//編輯時間
    private String editer = "editer";//客戶經理
    private String discount = "discount";//折扣

    /**
     * Uses a database file separate from INVOICE2, opened lazily by SQLiteOpenHelper on the first
     * database access.
     */
    public MemberSQLiteOpenHelperBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat run keep the existing table and rows.
        if (!isUpdate) {
            // Apart from id, every column is TEXT, so values such as discount and price_type are
            // stored and read back as strings.
            String table_product = "CREATE TABLE IF NOT EXISTS " + member
                    + " ( " + id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + u_type + " TEXT, "
                    + tax_type + " TEXT, "
                    + sn_number + " TEXT, "
                    + mem_num + " TEXT, "
                    + num + " TEXT, "
                    + u_name + " TEXT, "
                    + u_sub_name + " TEXT, "
                    + price_type + " TEXT, "
                    + owner + " TEXT, "
                    + sex + " TEXT, "
                    + fax + " TEXT, "
                    + phone1 + " TEXT, "
                    + phone2 + " TEXT, "
                    + email + " TEXT, "
                    + pic1 + " TEXT, "
                    + company_zipcode + " TEXT, "
                    + company_city + " TEXT, "
                    + company_area + " TEXT, "
                    + company_address + " TEXT, "
                    + invoice_zipcode + " TEXT, "
                    + invoice_city + " TEXT, "
                    + invoice_area + " TEXT, "
                    + invoice_address + " TEXT, "
                    + sendout_zipcode + " TEXT, "
                    + sendout_city + " TEXT, "
                    + sendout_area + " TEXT, "
                    + sendout_address + " TEXT, "
                    + invoice_number + " TEXT, "
                    + invoice_title + " TEXT, "
                    + contact_name1 + " TEXT, "
                    + contact_sex1 + " TEXT, "
                    + contact_phone1 + " TEXT, "
                    + contact_mobile1 + " TEXT, "
                    + contact_name2 + " TEXT, "
                    + contact_sex2 + " TEXT, "
                    + contact_phone2 + " TEXT, "
                    + contact_mobile2 + " TEXT, "
                    + contact_name3 + " TEXT, "
                    + contact_sex3 + " TEXT, "
                    + contact_phone3 + " TEXT, "
                    + contact_mobile3 + " TEXT, "
                    + editdate + " TEXT, "
                    + editer + " TEXT, "
                    + discount + " TEXT); ";
            db.execSQL(table_product);
            isUpdate = true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns onCreate only, so raising DB_VERSION does not add new columns to a table that
        // already exists.
        onCreate(db);
    }
    //清除資料表
    public void clearProKindTable() {
        // Despite the method name, this deletes every row of the member table and keeps the table
        // itself.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + member);
    }
    /**
     * Copies every column from the Member and leaves id out, so SQLite assigns it. The method
     * returns the new row id, or -1 when insert rejects the row. Unlike insertInvoice there is no
     * try/catch, so an exception from getWritableDatabase reaches the caller. mem_num is not
     * unique, so inserting the same member twice gives two rows.
     */
    public long insertMember(Member proTaste) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(u_type, proTaste.getU_type());
        values.put(tax_type, proTaste.getTax_type());
        values.put(sn_number, proTaste.getSn_number());
        values.put(mem_num, proTaste.getMem_num());
        values.put(num, proTaste.getNum());
        values.put(u_name, proTaste.getU_name());
        values.put(u_sub_name, proTaste.getU_sub_name());
        values.put(price_type, proTaste.getPrice_type());
        values.put(owner, proTaste.getOwner());
        values.put(sex, proTaste.getSex());
        values.put(fax, proTaste.getFax());
        values.put(phone1, proTaste.getPhone1());
        values.put(phone2, proTaste.getPhone2());
        values.put(email, proTaste.getEmail());
        values.put(pic1, proTaste.getPic1());
        values.put(company_zipcode, proTaste.getCompany_zipcode());
        values.put(company_city, proTaste.getCompany_city());
        values.put(company_area, proTaste.getCompany_area());
        values.put(company_address, proTaste.getCompany_address());
        values.put(invoice_zipcode, proTaste.getInvoice_zipcode());
        values.put(invoice_city, proTaste.getInvoice_city());
        values.put(invoice_area, proTaste.getInvoice_area());
        values.put(invoice_address, proTaste.getInvoice_address());
        values.put(sendout_zipcode, proTaste.getSendout_zipcode());
        values.put(sendout_city, proTaste.getSendout_city());
        values.put(sendout_area, proTaste.getSendout_area());
        values.put(sendout_address, proTaste.getSendout_address());
        values.put(invoice_number, proTaste.getInvoice_number());
        values.put(invoice_title, proTaste.getInvoice_title());
        values.put(contact_name1, proTaste.getContact_name1());
        values.put(contact_sex1, proTaste.getContact_sex1());
        values.put(contact_phone1, proTaste.getContact_phone1());
        values.put(contact_mobile1, proTaste.getContact_mobile1());
        values.put(contact_name2, proTaste.getContact_name2());
        values.put(contact_sex2, proTaste.getContact_sex2());
        values.put(contact_phone2, proTaste.getContact_phone2());
        values.put(contact_mobile2, proTaste.getContact_mobile2());
        values.put(contact_name3, proTaste.getContact_name3());
        values.put(contact_sex3, proTaste.getContact_sex3());
        values.put(contact_phone3, proTaste.getContact_phone3());
        values.put(contact_mobile3, proTaste.getContact_mobile3());
        values.put(editdate, proTaste.getEditdate());
        values.put(editer, proTaste.getEditer());
        values.put(discount, proTaste.getDiscount());
        return db.insert(member, null, values);
    }
    //取得簡單的會員
    public ArrayList<Member> getSimpleMember() {
        // Reads every row with no ORDER BY, so the list order is whatever SQLite returns.
        SQLiteDatabase db = getReadableDatabase();
        // The column order fixes the cursor indexes 0 to 9 below, which must match the argument
        // order of the ten-argument Member constructor; adding a column means changing both.
        String[] columns = new String[]{u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner,discount};
        Cursor cursor = db.query(member, columns, null, null, null, null, null);
        ArrayList<Member> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            // Concatenating with "" turns a NULL discount into the four-character string "null",
            // so callers get "null" instead of Java null; the other nine fields can still be null.
            String discount = ""+ cursor.getString(9);
            Member spot = new Member(u_type, tax_type ,sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }
    /**
     * Substring search over sn_number, mem_num, u_sub_name and owner; u_name is not searched.
     */
    public ArrayList<Member> searchSimpleMember(String name) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[]{u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner,discount};
        // For example, "AB" becomes "%AB%". An empty name gives "%%", which matches any row with a
        // non-null value in one of the four columns. Any % or _ inside name also acts as a
        // wildcard.
        String pattern = "%" + name + "%";
        // The same pattern is bound four times, once per LIKE. SQLite's LIKE ignores case only for
        // ASCII letters.
        Cursor cursor = db.query(member, columns,
                        "sn_number LIKE ? or mem_num LIKE ? or " +
                        "u_sub_name LIKE ? or owner LIKE ?",
                        new String[]{pattern, pattern, pattern, pattern}, null, null, null);
        ArrayList<Member> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            String discount = ""+ cursor.getString(9);
            Member spot = new Member(u_type, tax_type ,sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }
    /**
     * Exact match on mem_num, which can return several rows because the column is not unique, or
     * an empty list when nothing matches.
     */
    public ArrayList<Member> findByMem_num(String mem_num_) {
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = new String[]{u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner,discount};
        // String.valueOf turns a null argument into the text "null", which matches only rows
        // storing that literal.
        Cursor cursor = db.query(member, columns, "mem_num = ?", new String[]{String.valueOf(mem_num_)}, null, null, null);
        ArrayList<Member> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            String discount = ""+ cursor.getString(9);
            Member spot = new Member(u_type, tax_type ,sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);
            spotList.add(spot);
             }
        cursor.close();
        return spotList;
    }
}
