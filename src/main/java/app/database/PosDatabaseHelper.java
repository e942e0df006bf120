package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.AppLog;
import app.model.Category;
import tw.com.alrorel.dataItems.ProTaste;
import app.model.Product2;

// 用於管理 POS APP database 的 SQLiteOpenHelper
public class PosDatabaseHelper extends SQLiteOpenHelper {
	public static String colorPName = "color_p"; // 顏色1 的欄位名稱
	public static String colorBName = "color_b";  // 顏色2 的欄位名稱
	public static String rangeName = "range";  // 排列順序
	public String logTag = "PosSQLiteOpenHelperBase" ;
	public boolean tablesCreated = false; // onCreate 是否已經建立過資料表
	public String printIdColumn = "printId";
	public String showKindColumn  = "show_kind";  // 是否顯示在 POS 大分類列表
	public String numColumn = "num";
	public String nationColumn = "nation";
	public String proNumColumn = "pro_num";
	public String sltNumColumn = "slt_num";
	public String proNameColumn = "pro_name";
	public String proSubNameColumn = "pro_sub_name";
	public String proTasteColumn = "pro_taste";
	public String barcodeColumn = "barcode";
	public String unitColumn = "unit";
	public String taxColumn = "tax";
	public String proKindColumn = "pro_kind";  // product 資料表中的商品的 "類別編號"
	public String proKind2Column = "pro_kind2";
	public String selltime1Column = "selltime1";
	public String selltime2Column = "selltime2";
	public String proSellColumn = "pro_sell";
	public String proSpecColumn = "pro_spec";
	public String wordColumn = "word";
	public String demoColumn = "demo";
	public String pic1Column = "pic1";
	public String pic2Column = "pic2";
	public String pic3Column = "pic3";
	public String rangeColumn = "range";
	public String oldPriceColumn = "old_price";
	public String costPriceColumn = "cost_price";
	public String salePriceColumn = "sale_price"; // 商品的售價
	public String labelNoCountColumn = "label_nocount";
	public String price1Column = "price1";
	public String price2Column = "price2";
	public String price3Column = "price3";
	public String price4Column = "price4";
	public String regTimeColumn = "reg_time";
	public String buyKind1Column = "buy_kind1";
	public String buyKind2Column = "buy_kind2";
	public String proStockColumn = "pro_stock";
	public String proSafeStockColumn = "pro_safe_stock";
	public String buyCountColumn = "buy_count";
	public String addDateColumn = "adddate";
	public String adderColumn = "adder";
	public String editDateColumn = "editdate";
	public String editerColumn = "editer";
	public String outPlaceColumn = "out_place";
	public String labelPrintColumn = "label_print";
	public String showProductColumn = "show_product"; // 是否顯示在 POS 商品列表
	public String tasteTableName = "protaste";
	public String proTasteIdColumn = "pro_taste_id";
	public String tasteTitleMainColumn = "taste_title_main";
	public String tasteChoseOneColumn = "taste_chose_one";
	public String tasteNumColumn = "taste_num";
	public String tastePriceColumn = "taste_price";
	public String tasteTitleColumn = "taste_title";

	// Override the constructor to pass values to the super class
	public PosDatabaseHelper(Context context) {
		// Raising the version number makes SQLiteOpenHelper call onUpgrade on databases created
		// with an older one.
		super(context, "POS_AAAAAA", null, 1);
	}

	// 建立 prokind, product, protaste 三個資料表 (同一個實例只做一次)
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The flag is per instance, so a second call on the same helper skips the statements. On
		// another instance, IF NOT EXISTS leaves existing tables and their data untouched.
		if (!tablesCreated) {
			String createTable;

			//===1=== 產生資料表 prokind
			createTable = "CREATE TABLE IF NOT EXISTS "
					+ "prokind" // table name
					+ " ( "
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "num TEXT, root TEXT, kind TEXT, title TEXT, "
					+ printIdColumn+" TEXT, "
					+ "color_p TEXT, color_b TEXT, " // 顏色信息
					+ showKindColumn + " TEXT" // 是否顯示在 POS 大分類列表
					+ "); ";
			db.execSQL(createTable);

			//===2=== 產生資料表 product
			createTable = "CREATE TABLE IF NOT EXISTS "
					+ "product" // table name
					+ " ( "
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " // table 全域編號
					+ numColumn + " TEXT, "
					+ nationColumn + " TEXT, "
					+ proNumColumn+" TEXT, "
					+ sltNumColumn+" TEXT, "
					+ proNameColumn+" TEXT, "
					+ proSubNameColumn+" TEXT, " // 商品副名稱
					+ proTasteColumn+" TEXT, " // 商品口味
					+ barcodeColumn+" TEXT, " // 條碼號碼
					+ unitColumn+" TEXT, " // 單位
					+ taxColumn+" TEXT, "
					+ proKindColumn+" TEXT, " // 類別標籤
					+ proKind2Column+" TEXT, " // 商品類別2標籤
					+ selltime1Column+" TEXT, " // 銷售時段1
					+ selltime2Column+" TEXT, " // 銷售時段2
					+ proSellColumn+" TEXT, "
					+ proSpecColumn+" TEXT, " // 商品規格
					+ wordColumn+" TEXT, "
					+ demoColumn+" TEXT, "
					+ pic1Column+" TEXT, " // 商品圖片1
					+ pic2Column+" TEXT, " // 商品圖片2
					+ pic3Column+" TEXT, " // 商品圖片3
					+ rangeColumn + " TEXT, "
					+ oldPriceColumn+" TEXT, " // 商品原價
					+ costPriceColumn+" TEXT, " // 商品成本
					+ salePriceColumn+" TEXT, " // 商品售價
					+ labelNoCountColumn+" TEXT, "
					+ price1Column+" TEXT, "
					+ price2Column+" TEXT, "
					+ price3Column+" TEXT, "
					+ price4Column+" TEXT, "
					+ regTimeColumn+" TEXT, "
					+ buyKind1Column+" TEXT, "
					+ buyKind2Column+" TEXT, "
					+ proStockColumn+" TEXT, " // 商品庫存
					+ proSafeStockColumn+" TEXT, " // 安全庫存量
					+ buyCountColumn+" TEXT, "
					+ addDateColumn+" TEXT, " // 登錄日
					+ adderColumn+" TEXT, " // 登録者
					+ editDateColumn+" TEXT, " // 修改日期
					+ editerColumn+" TEXT, " // 修改者
					+ outPlaceColumn+" TEXT, "
					+ labelPrintColumn+" TEXT, "
					+ "color_p TEXT, color_b TEXT, " // 顏色信息
					+ showProductColumn+" TEXT" // 是否顯示在 POS 商品列表
					+ "); ";
			db.execSQL(createTable);

			//===10=== 產生資料表 protaste
			createTable =
					"CREATE TABLE IF NOT EXISTS " //此"創建表"命令只在沒有"表格"時，才會執行.
							+ tasteTableName + " ( "
							+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ proTasteIdColumn+" TEXT, "
							+ tasteTitleMainColumn+" TEXT, "
							+ tasteChoseOneColumn+" TEXT, "
							+ tasteNumColumn+" NUMBER, "
							+ tastePriceColumn+" TEXT, "
							+ tasteTitleColumn+" TEXT, "
							+ "color_p TEXT, color_b TEXT, " // 顏色信息
							+ "range TEXT"
							+ "); ";
			db.execSQL(createTable);

			// Set only after all three statements succeed. If an execSQL throws, the flag stays
			// false and the next call runs them again.
			tablesCreated = true;
		}
	}


	// 升級時只補建尚未存在的資料表
	@Override
	public void onUpgrade(
			SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Every statement is CREATE TABLE IF NOT EXISTS, so an upgrade only adds missing tables.
		// Columns added to a table definition are not applied to a table that already exists.
		onCreate(db);
	}

	//將過去所有 Tables 的全部資料清除, 準備扔新的東西
	public void clearAllTables() {
		String cmd;
		// The three deletes run without a transaction, so a failure partway leaves the earlier
		// tables already emptied. AUTOINCREMENT counters are not reset, so new ids continue after
		// the highest old id.
		SQLiteDatabase db = getWritableDatabase();
		cmd = "delete from prokind";
		db.execSQL(cmd);
		cmd = "delete from product";
		db.execSQL(cmd);
		cmd = "delete from "+tasteTableName;
		db.execSQL(cmd);
	}


	//	===4=== 將 Category 類別中的 variable 中的 data 輪次塞入資料庫 table prokind 中.
	public long insertProKind(Category proKind) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("num", proKind.getNum());
		values.put("root", proKind.getRoot());
		values.put("kind", proKind.getKind());
		values.put("title", proKind.getTitle());
		values.put(printIdColumn, proKind.getPrintId());
		values.put("color_p", proKind.getColorP());
		values.put("color_b", proKind.getColorB());
		// An empty show_kind keeps the category out of queryShownKinds until setKindShown writes
		// 'Y' for its num.
		values.put(showKindColumn, ""); // 初始化, 還沒有出現在 POS 的大分類列表
		// Returns the new row id, or -1 if the insert fails.
		return db.insert("prokind", null, values);
	}

	//===3=== 將 Product 類別中的 variable 中的 data 輪次塞入資料庫 table product 中.
	public long insertProduct(Product2 proTaste) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(numColumn, proTaste.getNum());
		values.put(nationColumn, proTaste.getNation());
		values.put(proNumColumn, proTaste.getProNum());
		values.put(sltNumColumn, proTaste.getSltNum());
		values.put(proNameColumn, proTaste.getProName());
		values.put(proSubNameColumn, proTaste.getProSubName());
		values.put(proTasteColumn, proTaste.getProTaste());
		values.put(barcodeColumn, proTaste.getBarcode());
		values.put(unitColumn, proTaste.getUnit());
		values.put(taxColumn, proTaste.getTax());
		values.put(proKindColumn, proTaste.getProKind());
		values.put(proKind2Column, proTaste.getProKind2());
		values.put(selltime1Column, proTaste.getSelltime1());
		values.put(selltime2Column, proTaste.getSelltime2());
		values.put(proSellColumn, proTaste.getProSell());
		values.put(proSpecColumn, proTaste.getProSpec());
		values.put(wordColumn, proTaste.getWord());
		values.put(demoColumn, proTaste.getDemo());
		values.put(pic1Column, proTaste.getPic1());
		values.put(pic2Column, proTaste.getPic2());
		values.put(pic3Column, proTaste.getPic3());
		values.put(rangeColumn, proTaste.getRange());
		values.put(oldPriceColumn, proTaste.getOldPrice());
		values.put(costPriceColumn, proTaste.getCostPrice());
		values.put(salePriceColumn, proTaste.getSalePrice());
		values.put(labelNoCountColumn, proTaste.getLabelNoCount());
		values.put(price1Column, proTaste.getPrice1());
		values.put(price2Column, proTaste.getPrice2());
		values.put(price3Column, proTaste.getPrice3());
		values.put(price4Column, proTaste.getPrice4());
		values.put(regTimeColumn, proTaste.getRegTime());
		values.put(buyKind1Column, proTaste.getBuyKind1());
		values.put(buyKind2Column, proTaste.getBuyKind2());
		values.put(proStockColumn, proTaste.getProStock());
		values.put(proSafeStockColumn, proTaste.getProSafeStock());
		values.put(buyCountColumn, proTaste.getBuyCount());
		values.put(addDateColumn, proTaste.getAddDate());
		values.put(adderColumn, proTaste.getAdder());
		values.put(editDateColumn, proTaste.getEditDate());
		values.put(editerColumn, proTaste.getEditer());
		values.put(outPlaceColumn, proTaste.getOutPlace());
		values.put(labelNoCountColumn, proTaste.getLabelNoCount());
		values.put(labelPrintColumn, proTaste.getLabelPrint());
		values.put("color_p", proTaste.getColorP());
		values.put("color_b", proTaste.getColorB());
		// Returns the new row id, or -1 if the insert fails. show_product is left NULL here.
		return db.insert("product", null, values);
	}

	//===10=== 將 ProTaste 類別中的 variable 中的 data 輪次塞入資料庫 table protaste 中.
	public long insertTaste(ProTaste proTaste) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(proTasteIdColumn, proTaste.getPro_taste_id());
		values.put(tasteTitleMainColumn, proTaste.getTaste_title_main());
		values.put(tasteChoseOneColumn, proTaste.getTaste_chose_one());
		values.put(tasteNumColumn, proTaste.getTaste_num());
		values.put(tastePriceColumn, proTaste.getTaste_price());
		values.put(tasteTitleColumn, proTaste.getTaste_title());
		values.put("color_p", proTaste.getColor_p());
		values.put("color_b", proTaste.getColor_b());
		values.put("range", proTaste.getRange());
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(tasteTableName,	null,	values);
	}

	//===6=== 查詢 show_kind 為 'Y' 的分類, 依 id 排列
	public ArrayList<Category> queryShownKinds() {
		SQLiteDatabase db = getReadableDatabase();
		String COL_num, COL_root, COL_kind, COL_title;
		String printId, color_p, color_b, show_kind;
		String columnData[] = {"num", "root", "kind", "title",
				printIdColumn, "color_p", "color_b", "id", showKindColumn};
		// show_kind is written literally rather than built from showKindColumn, so both must
		// change together.
		String condition = "show_kind= ? ;";
		String values[] = {"Y"};
		String orderBy = "id"; //設定結果的排列方式為 id 由小到大.
		Cursor cursor = db.query(
				"prokind",
				columnData,
				condition, values,
				null, null, //不用設定群聚條件
				orderBy);

		ArrayList<Category> spotList = new ArrayList<Category>();
		while (cursor.moveToNext()) {
			// Indexes follow the order of columnData. Adding or moving a name there shifts every
			// index after it.
			COL_num = cursor.getString(0);
			COL_root = cursor.getString(1);
			COL_kind = cursor.getString(2);
			COL_title = cursor.getString(3); //@ Column index start from 0.
			printId = cursor.getString(4); //@ Column index start from 0.
			color_p = cursor.getString(5); //@ Column index start from 0.
			color_b = cursor.getString(6); //@ Column index start from 0.
			show_kind = cursor.getString(8); //@ Column index start from 0.

			Category spot = new Category(
					COL_num, COL_root, COL_kind, COL_title,
					printId, color_p, color_b, show_kind);
			spotList.add(spot);
		}
		cursor.close();
		return spotList;
	}

	//===61=== 將某筆 prokind 資料上的 show_kind column 設定成為 'Y'（show）
	public int setKindShown(String pro_num_new) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(showKindColumn, "Y");

		String where = numColumn+" = ?;";
		String[] whereValue = {pro_num_new};

		// Every prokind row whose num equals the argument is updated. Returns the number of rows
		// changed, 0 when none match.
		int returnV = db.update("prokind", values, where, whereValue);
		return returnV ;
	}

	//===7-1=== 以 num 查詢 prokind 資料表; 查無或出錯時回傳 title 為 "無" 的占位分類
	public ArrayList<Category> getKindByNum(String pro_kind) {
		final String logFl = "getKineOne== ";
		String COL_num, COL_root, COL_kind, COL_title;
		String printId, color_p, color_b, show_kind;

		AppLog.debug(logTag, logFl+pro_kind);

		ArrayList<Category> spotList = new ArrayList<Category>();
		// The check is against the text "null", not a Java null. A null argument throws
		// NullPointerException here, outside the try, so callers must pass a non-null string.
		if (pro_kind.equals("null")) {
			Category spot = new Category(
					"", "", "", "無", //@ 占位符號（place holder), 只有 title 非空
					"", "", "", "");
			spotList.add(spot);
			return spotList;
		}

		try {
			SQLiteDatabase db = getReadableDatabase();
			String columnData[] = {"num", "root", "kind", "title",
					printIdColumn, "color_p", "color_b", showKindColumn};
			String condition = "num = ?;";
			String values[] = {String.valueOf(pro_kind)};
			String orderBy = null;
			Cursor cursor = db.query(
					"prokind",
					columnData,
					condition, values,
					null, null, //不用設定群聚或排列方式
					orderBy);
			// If no row matches num, the list comes back empty. The "無" placeholder is added only
			// for the text "null" or when an exception is thrown.
			while (cursor.moveToNext()) {
				COL_num = cursor.getString(0);
				COL_root = cursor.getString(1);
				COL_kind = cursor.getString(2);
				COL_title = cursor.getString(3); //@ Column index start from 0.
				printId = cursor.getString(4); //@ Column index start from 0.
				color_p = cursor.getString(5); //@ Column index start from 0.
				color_b = cursor.getString(6); //@ Column index start from 0.
				show_kind = cursor.getString(7); //@ Column index start from 0.
				Category spot = new Category(
						COL_num, COL_root, COL_kind, COL_title,
						printId, color_p, color_b, show_kind);
				AppLog.debug(logTag, "getKineOne color_p== "+color_p+" color_b== "+color_b+" COL_title== "+COL_title);
				spotList.add(spot);
			}
			cursor.close();
		} catch(Exception ex) {
			// Rows read before the exception stay in the list, and the placeholder is appended
			// after them.
			Category spot = new Category(
					"", "", "", "無", //@ 占位符號（place holder), 只有 title 非空
					"", "", "", "");
			spotList.add(spot);
			AppLog.errorWithTrace("unamed", "unamed exception", ex);
		}
		return spotList;
	}
	//===7-2=== 以 pro_kind 查詢要顯示在 POS 商品列表的 product
	public ArrayList<Product2> queryProductsByKind(String pro_kind) {
		SQLiteDatabase db = getReadableDatabase();
		String num, pro_num, pro_name, pro_taste, unit, tax;
		String pro_sub_name, product_pro_kind, pic1, old_price, cost_price;
		String sale_price, price1, price2, price3, price4, out_place, label_nocount, label_print;

		String COL_color_p, COL_color_b;

		String columnData[] = {numColumn, proNumColumn, proNameColumn, proTasteColumn,
				unitColumn, taxColumn, proKindColumn, pic1Column, oldPriceColumn, costPriceColumn,
				salePriceColumn, price1Column, price2Column, price3Column, price4Column, proSubNameColumn,
				outPlaceColumn, labelNoCountColumn, labelPrintColumn,
				"color_p", "color_b"};
		// show_product is spelled out here, so renaming showProductColumn needs this string
		// changed too. insertProduct never sets show_product, so a new product is left out of this
		// result until updateProductSalePrice marks it 'Y'.
		String condition = proKindColumn+" = ? and show_product='Y'"; // 只選出要顯示的商品
		String values[] = {String.valueOf(pro_kind)};
		// num is a TEXT column, so rows sort as text: "10" comes before "9".
		String orderBy = numColumn; //設定結果的排列方式為 num 由小到大.
		Cursor cursor = db.query(
				"product",
				columnData,
				condition, values,
				null, null, //不用設定群聚條件
				orderBy);

		ArrayList<Product2> spotList = new ArrayList<Product2>();
		while (cursor.moveToNext()) {
			// Indexes 0 to 20 must stay aligned with columnData and with the Product2 constructor
			// arguments.
			num = cursor.getString(0); //@ Column index start from 0.
			pro_num = cursor.getString(1); //@ Column index start from 0.
			pro_name = cursor.getString(2); //@ Column index start from 0.
			pro_taste = cursor.getString(3); //@ Column index start from 0.
			unit = cursor.getString(4); //@ Column index start from 0.
			tax = cursor.getString(5); //@ Column index start from 0.
			product_pro_kind = cursor.getString(6); //@ Column index start from 0.
			pic1 = cursor.getString(7); //@ Column index start from 0.
			old_price = cursor.getString(8); //@ Column index start from 0.
			cost_price = cursor.getString(9); //@ Column index start from 0.
			sale_price = cursor.getString(10); //@ Column index start from 0.
			price1 = cursor.getString(11); //@ Column index start from 0.
			price2 = cursor.getString(12); //@ Column index start from 0.
			price3 = cursor.getString(13); //@ Column index start from 0.
			price4 = cursor.getString(14); //@ Column index start from 0.
			pro_sub_name = cursor.getString(15); //@ Column index start from 0.
			out_place = cursor.getString(16); //@ Column index start from 0.
			label_nocount = cursor.getString(17); //@ Column index start from 0.
			label_print = cursor.getString(18); //@ Column index start from 0.

			COL_color_p = cursor.getString(19); //@ Column index start from 0.
			COL_color_b = cursor.getString(20); //@ Column index start from 0.

			Product2 spot = new Product2(
					num, pro_num, pro_name, pro_taste, unit, tax,
					product_pro_kind, pic1, old_price, cost_price, sale_price,
					price1, price2, price3, price4, pro_sub_name, out_place,
					label_nocount, label_print, COL_color_p, COL_color_b);
			spotList.add(spot);
		}
		cursor.close();
		return spotList;
	}
	//===10=== 以 pro_taste_id 查詢 protaste 資料表, 把結果加入 proTastes 後回傳
	public ArrayList<ProTaste> queryTastesByTasteId(
			String taste, ArrayList<ProTaste> proTastes) {
		SQLiteDatabase db = getReadableDatabase();
		String[] columnData = {proTasteIdColumn, tasteTitleMainColumn, tasteChoseOneColumn,
				tasteNumColumn, tastePriceColumn, tasteTitleColumn,
				"color_p", "color_b", "range"};
		String condition = proTasteIdColumn + " = ?;";
		String[] values = {String.valueOf(taste)};
		String orderBy = null;
		Cursor cursor = db.query(
				tasteTableName, columnData, condition,
				values, null, null, orderBy);
		{
			String pro_taste_id;
			String taste_title_main;
			String taste_chose_one;
			int taste_num;
			String taste_price;
			String taste_title;
			String color_p;
			String color_b;
			int range;

			while (cursor.moveToNext()) {
				// Indexes follow columnData. taste_num and range are read as int, the rest as
				// text.
				pro_taste_id = cursor.getString(0); //@ Column index start from 0.
				taste_title_main = cursor.getString(1); //@ Column index start from 0.
				taste_chose_one = cursor.getString(2); //@ Column index start from 0.
				taste_num = cursor.getInt(3); //@ Column index start from 0.
				taste_price = cursor.getString(4); //@ Column index start from 0.
				taste_title = cursor.getString(5); //@ Column index start from 0.
				color_p = cursor.getString(6); //@ Column index start from 0.
				color_b = cursor.getString(7); //@ Column index start from 0.
				// range is a TEXT column read with getInt. NULL or non-numeric text reads as 0.
				range = cursor.getInt(8); //@ Column index start from 0.

				ProTaste spot = new ProTaste(
						pro_taste_id, taste_title_main, taste_chose_one,
						taste_num, taste_price, taste_title,
						color_p, color_b, range);
				// Results are appended to the caller's list, which is also the return value.
				// Entries already in it are kept.
				proTastes.add(spot);
			}
		}
		cursor.close();
		return proTastes;
	}

	//===72=== 以 taste_num 搜尋 protaste, 回傳找到的第一筆
	public ProTaste queryTasteByNumber(String taste) {
		SQLiteDatabase db = getReadableDatabase();
		String COL_taste_id, COL_main;
		String COL_one, COL_price, COL_title, COL_clr, COL_clr2;
		int COL_num, COL_range;
		String[] columnData = {proTasteIdColumn, tasteTitleMainColumn, tasteChoseOneColumn,
				tasteNumColumn, tastePriceColumn, tasteTitleColumn,
				"color_p", "color_b", "range"};
		// taste_num was created as NUMBER, which gives it numeric affinity. SQLite converts the
		// bound text before comparing, so "3" matches a stored 3.
		String condition = tasteNumColumn + " = ?;";
		String[] values = {String.valueOf(taste)};
		Cursor cursor = db.query(
				tasteTableName, // table name
				columnData, // column name
				condition,
				values,
				null, null, //不用設定群聚或排列方式, 排列方式為未指定排列.
				null);
		// Only the first row is used and no order is given, so when several rows share a
		// taste_num, which one comes back is not fixed. Returns null when nothing matches.
		if (cursor.moveToNext()) {
			COL_taste_id = cursor.getString(0); //@ Column index start from 0.
			COL_main = cursor.getString(1); //@ Column index start from 0.
			COL_one = cursor.getString(2);
			COL_num = cursor.getInt(3);
			COL_price = cursor.getString(4);
			COL_title = cursor.getString(5);
			COL_clr = cursor.getString(6);
			COL_clr2 = cursor.getString(7);
			COL_range = cursor.getInt(8); //@ Column index start from 0.
			ProTaste spot = new ProTaste(
					COL_taste_id, COL_main, COL_one,
					COL_num, COL_price, COL_title, COL_clr, COL_clr2, COL_range);
			cursor.close();
			return spot; // 這是找到的第一個搜尋結果
		}

		cursor.close();

		return null; // 沒找到
	}

	//===5=== 修改 product 資料的售價, 並設定為顯示在 POS 商品列表
	public int updateProductSalePrice(String new_sale_price, String pro_num_new) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(salePriceColumn, new_sale_price);
		values.put(showProductColumn, "Y"); // 顯示在 POS 商品列表

		String where = numColumn+" = ?;";
		String[] whereValue = {pro_num_new};

		// Matches on the num column, not pro_num, and updates every row sharing that num. Returns
		// the number of rows changed, 0 when none match.
		int returnV = db.update("product", values, where, whereValue);
		return returnV ;
	}
}
