/*
 * Keeps member records in one SQLite table, mapping each Member2 getter onto its own TEXT column
 * on insert. Every read builds Member2 objects from a ten-column subset. The public column-name
 * fields supply the names for the schema, the insert map and the projection arrays. The table name
 * and the search conditions are written as literals. The three read methods differ only in their
 * WHERE clause and share the same cursor-to-object loop. In each one, the order of the projection
 * array must match the cursor positions 0 to 9 read in its loop.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import member.Member2;

public class MemberDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Member";

    private static final int DATABASE_VERSION = 1;
    /**
     * The schema, the delete and every query use the literal "member" rather than this field, so
     * changing the field alone changes none of them.
     */
    public static String TABLE_NAME = "member";
    /**
     * Guards onCreate for each instance; together with IF NOT EXISTS it makes the onUpgrade call
     * below leave an existing table and its rows intact.
     */
    public boolean tableCreated = false;
    /**
     * id is the only non-TEXT column. insertMember leaves it out so SQLite assigns it, and no read
     * method selects it.
     */
    public String colId = "id";
    public String colUType = "u_type";
    public String colTaxType = "tax_type";
    public String colSnNumber = "sn_number";
    public String colMemNum = "mem_num";
    public String colNum = "num";
    public String colUName = "u_name";
    public String colUSubName = "u_sub_name";
    public String colPriceType = "price_type";
    public String colOwner = "owner";
    public String colSex = "sex";
    public String colFax = "fax";
    public String colPhone1 = "phone1";
    public String colPhone2 = "phone2";
    public String colEmail = "email";
    public String colPic1 = "pic1";
    public String colCompanyZipcode = "company_zipcode";
    public String colCompanyCity = "company_city";
    public String colCompanyArea = "company_area";
    public String colCompanyAddress = "company_address";
    public String colInvoiceZipcode = "invoice_zipcode";
    public String colInvoiceCity = "invoice_city";
    public String colInvoiceArea = "invoice_area";
    public String colInvoiceAddress = "invoice_address";
    public String colSendoutZipcode = "sendout_zipcode";
    public String colSendoutCity = "sendout_city";
    public String colSendoutArea = "sendout_area";
    public String colSendoutAddress = "sendout_address";
    public String colInvoiceNumber = "invoice_number";
    public String colInvoiceTitle = "invoice_title";
    public String colContactName1 = "contact_name1";
    public String colContactSex1 = "contact_sex1";
    public String colContactPhone1 = "contact_phone1";
    public String colContactMobile1 = "contact_mobile1";
    public String colContactName2 = "contact_name2";
    public String colContactSex2 = "contact_sex2";
    public String colContactPhone2 = "contact_phone2";
    public String colContactMobile2 = "contact_mobile2";
    public String colContactName3 = "contact_name3";
    public String colContactSex3 = "contact_sex3";
    public String colContactPhone3 = "contact_phone3";
    public String colContactMobile3 = "contact_mobile3";
    public String colEditDate = "editdate";
    public String colEditer = "editer";
    public String colDiscount = "discount";

    public MemberDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!tableCreated) {
            String table_product = "CREATE TABLE IF NOT EXISTS member ( "
                    + colId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + colUType + " TEXT, "
                    + colTaxType + " TEXT, "
                    + colSnNumber + " TEXT, "
                    + colMemNum + " TEXT, "
                    + colNum + " TEXT, "
                    + colUName + " TEXT, "
                    + colUSubName + " TEXT, "
                    + colPriceType + " TEXT, "
                    + colOwner + " TEXT, "
                    + colSex + " TEXT, "
                    + colFax + " TEXT, "
                    + colPhone1 + " TEXT, "
                    + colPhone2 + " TEXT, "
                    + colEmail + " TEXT, "
                    + colPic1 + " TEXT, "
                    + colCompanyZipcode + " TEXT, "
                    + colCompanyCity + " TEXT, "
                    + colCompanyArea + " TEXT, "
                    + colCompanyAddress + " TEXT, "
                    + colInvoiceZipcode + " TEXT, "
                    + colInvoiceCity + " TEXT, "
                    + colInvoiceArea + " TEXT, "
                    + colInvoiceAddress + " TEXT, "
                    + colSendoutZipcode + " TEXT, "
                    + colSendoutCity + " TEXT, "
                    + colSendoutArea + " TEXT, "
                    + colSendoutAddress + " TEXT, "
                    + colInvoiceNumber + " TEXT, "
                    + colInvoiceTitle + " TEXT, "
                    + colContactName1 + " TEXT, "
                    + colContactSex1 + " TEXT, "
                    + colContactPhone1 + " TEXT, "
                    + colContactMobile1 + " TEXT, "
                    + colContactName2 + " TEXT, "
                    + colContactSex2 + " TEXT, "
                    + colContactPhone2 + " TEXT, "
                    + colContactMobile2 + " TEXT, "
                    + colContactName3 + " TEXT, "
                    + colContactSex3 + " TEXT, "
                    + colContactPhone3 + " TEXT, "
                    + colContactMobile3 + " TEXT, "
                    + colEditDate + " TEXT, "
                    + colEditer + " TEXT, "
                    + colDiscount + " TEXT); ";
            db.execSQL(table_product);
            this.tableCreated = true;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: an upgrade only repeats the create step, so a changed column list
        // would not reach an existing table.
        onCreate(db);
    }

    public void clearMembers() {
        // Deletes every row but keeps the table; with AUTOINCREMENT, new rows get ids above any
        // used before.
        String sql = "delete from " + "member";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    public long insertMember(Member2 proTaste) {
        // Gets the data repository in write mode
        SQLiteDatabase db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        // Each getter feeds one named column; the order of these puts does not matter, since
        // ContentValues is keyed by name.
        values.put(colUType, proTaste.getUserType());
        values.put(colTaxType, proTaste.getTaxType());
        values.put(colSnNumber, proTaste.getSerialNumber());
        values.put(colMemNum, proTaste.getMemberNumber());
        values.put(colNum, proTaste.getNumber());

        values.put(colUName, proTaste.getUserName());
        values.put(colUSubName, proTaste.getUserSubName());
        values.put(colPriceType, proTaste.getPriceType());
        values.put(colOwner, proTaste.getOwner());
        values.put(colSex, proTaste.getSex());

        values.put(colFax, proTaste.getFax());
        values.put(colPhone1, proTaste.getPrimaryPhone());
        values.put(colPhone2, proTaste.getSecondaryPhone());
        values.put(colEmail, proTaste.getEmail());
        values.put(colPic1, proTaste.getPicture());
        values.put(colCompanyZipcode, proTaste.getCompanyZipcode());
        values.put(colCompanyCity, proTaste.getCompanyCity());
        values.put(colCompanyArea, proTaste.getCompanyArea());
        values.put(colCompanyAddress, proTaste.getCompanyAddress());
        values.put(colInvoiceZipcode, proTaste.getInvoiceZipcode());
        values.put(colInvoiceCity, proTaste.getInvoiceCity());
        values.put(colInvoiceArea, proTaste.getInvoiceArea());
        values.put(colInvoiceAddress, proTaste.getInvoiceAddress());

        values.put(colSendoutZipcode, proTaste.getSendoutZipcode());
        values.put(colSendoutCity, proTaste.getSendoutCity());
        values.put(colSendoutArea, proTaste.getSendoutArea());
        values.put(colSendoutAddress, proTaste.getSendoutAddress());
        // Invoice details live on the member row itself, in this database file, which is separate
        // from the INVOICE2 file of InvoiceDbHelper.
        values.put(colInvoiceNumber, proTaste.getInvoiceNumber());
        values.put(colInvoiceTitle, proTaste.getInvoiceTitle());
        values.put(colContactName1, proTaste.getContactName1());
        values.put(colContactSex1, proTaste.getContactSex1());
        values.put(colContactPhone1, proTaste.getContactPhone1());
        values.put(colContactMobile1, proTaste.getContactMobile1());

        values.put(colContactName2, proTaste.getContactName2());
        values.put(colContactSex2, proTaste.getContactSex2());
        values.put(colContactPhone2, proTaste.getContactPhone2());
        values.put(colContactMobile2, proTaste.getContactMobile2());
        values.put(colContactName3, proTaste.getContactName3());
        values.put(colContactSex3, proTaste.getContactSex3());
        values.put(colContactPhone3, proTaste.getContactPhone3());
        values.put(colContactMobile3, proTaste.getContactMobile3());
        values.put(colEditDate, proTaste.getEditDate());
        values.put(colEditer, proTaste.getEditor());

        // A null from a getter is stored as SQL NULL; for discount, the readers below then turn
        // that into the text "null".
        values.put(colDiscount, proTaste.getDiscount());

        // Insert the new row, returning the primary key value of the new row
        long row_id = db.insert("member", null, values);

        // The new row id, or -1 when SQLite rejects the insert; exceptions are not caught here and
        // reach the caller.
        return row_id;


    }


    public ArrayList<Member2> getAllMembers() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Ten columns in a fixed order; the loop reads them by position, so reordering this array
        // without the reads mixes up fields.
        String[] columns = {colUType, colTaxType, colSnNumber, colMemNum, colUName, colUSubName, colPriceType, colPic1, colOwner, colDiscount};
        // No selection, grouping or ordering, so every row comes back in whatever order SQLite
        // yields.
        Cursor cursor = db.query("member", columns, null, null, null, null, null);
        ArrayList<Member2> spotList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String u_type = cursor.getString(0);
            String tax_type = cursor.getString(1);
            String sn_number = cursor.getString(2);
            String mem_num = cursor.getString(3);
            String u_name = cursor.getString(4);
            String u_sub_name = cursor.getString(5);
            String price_type = cursor.getString(6);
            // Position 7 is pic1 and 8 is owner, following this projection, not the schema, where
            // owner comes before pic1.
            String pic1 = cursor.getString(7);
            String owner = cursor.getString(8);
            // Concatenating with "" turns a NULL discount into the four-letter text "null" instead
            // of a Java null, so Member2 always gets a non-null string here.
            String discount = "" + cursor.getString(9);
            // Only these ten fields are filled; the contact, address and invoice fields stored by
            // insertMember are not read back.
            Member2 spot = new Member2(u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    public ArrayList<Member2> searchMembers(String name) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {colUType, colTaxType, colSnNumber, colMemNum, colUName, colUSubName, colPriceType, colPic1, colOwner, colDiscount};
        // The term is tested against sn_number, mem_num, u_sub_name and owner, but not u_name, so
        // a match on the main name alone is not found.
        String name_query = "sn_number LIKE ?"
                + " or "
                + "mem_num LIKE ?"
                + " or "
                + "u_sub_name LIKE ?"
                + " or "
                + "owner LIKE ?"
                ;
        // Wrapped in % for a substring match, e.g. "12" matches "A123". SQLite's LIKE ignores
        // ASCII case, and a % or _ inside the term also acts as a wildcard. An empty term gives
        // "%%", which matches every row where any of the four columns is non-null.
        String pattern = "%" + name + "%";
        // The same pattern is bound once for each placeholder, four in all.
        String[] selectionArgs = {pattern, pattern, pattern, pattern};
        Cursor cursor = db.query("member", columns, name_query, selectionArgs, null, null, null);
        ArrayList<Member2> spotList = new ArrayList<>();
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
            String discount = "" + cursor.getString(9);
            // A row matching through several of the four columns still appears once, since the
            // query returns each row at most once.
            Member2 spot = new Member2(u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }

    public ArrayList<Member2> getMemberByNumber(String mem_num_) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = {colUType, colTaxType, colSnNumber, colMemNum, colUName, colUSubName, colPriceType, colPic1, colOwner, colDiscount};
        // Exact text match under the default binary collation, so case counts. mem_num has no
        // unique constraint, so the list can hold several rows or none.
        String name_query = "mem_num = ?";
        // String.valueOf turns a null argument into the text "null", which is then searched for
        // literally.
        String[] selectionArgs = {String.valueOf(mem_num_)};
        Cursor cursor = db.query("member", columns, name_query, selectionArgs, null, null, null);
        ArrayList<Member2> spotList = new ArrayList<>();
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
            // As in the other readers, a NULL discount arrives as the text "null".
            String discount = "" + cursor.getString(9);
            Member2 spot = new Member2(u_type, tax_type, sn_number, mem_num, u_name, u_sub_name, price_type, pic1, owner, discount);
            spotList.add(spot);
        }
        cursor.close();
        return spotList;
    }
}
