/*
 * Imports a store's data on the device: downloadAndUnpack fetches a zip archive into the app cache
 * and extracts it, and the unzip helpers extract archives into cache folders. The load, update and
 * remove methods each read one JSON file from disk and push its records into the device or scan
 * services, or into static fields and preferences on AppApplication. Every entry written by an
 * unzip goes through resolveEntry, which keeps it inside the target folder. Extraction has to
 * finish before the JSON loaders run, because they read the extracted files by path.
 */
package app.sync;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.model.AppLog;
import app.model.PrinterAddress;
import app.model.PrinterList;
import app.model.Category;
import tw.com.alrorel.dataItems.ProTaste;
import app.model.Product2;
import app.database.PosDatabaseHelper;
import member.Member2;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.alrorel.AppApplication;

/**
 * Holds only static methods and no instance state; any state shared between calls lives in
 * AppApplication's static fields and its preferences.
 */
public class DataImporter {
	public static String downloadTag="DownloadFile";
	/**
	 * Returns an empty string on success, or the IOException's text on failure. Other exception
	 * types are not caught and reach the caller, but the finally block still disconnects.
	 */
	public static String downloadAndUnpack(Context context) {

		// This string is the whole POST body written to the connection below.
		String sentUrl = "aaa";
		String downloadUrl = AppApplication.preferences.getString("download", "");
		// The store's upload folder URL; it is stripped from the download URL to get the local zip
		// file name.
		String orgUrl = AppApplication.baseUrl + AppApplication.preferences.getString("STORE","") + "/app_upload/";

		AppLog.debug( "DownloadFile","unpackZip downloadUrl== "+downloadUrl);

		String path = context.getCacheDir().toString();
		// If the download preference is orgUrl followed by data.zip, zipname becomes data.zip. If
		// the URL does not start with orgUrl, nothing is removed and the full URL becomes the file
		// name.
		String zipname= downloadUrl.replace(orgUrl,"");
		HttpURLConnection connection=null;
		String returnRes = "";

		try {
			checkExists(""+context.getCacheDir());

			//建立一個URL物件
			URL url = new URL(downloadUrl);

			//建立一個Http連線
			connection =  (HttpURLConnection)url.openConnection();
			// The request is switched to POST with output enabled before getOutputStream is
			// called, because the body can only be written on a connection set up for output.
			connection.setRequestMethod("POST");
			// 使用 URL 連線進行輸出
			connection.setDoOutput(true);

			//IO管道，輸出至網站
			OutputStream os = connection.getOutputStream();
			os.write(sentUrl.getBytes());
			os.flush();
			os.close();


			//確定與connection有連接
			connection.connect();
			//input是用來接收網路傳回的資料
			InputStream in = url.openStream();

			//用Buffer來接收 input
			InputStream input = new BufferedInputStream(in, 8192);
			// The archive is saved under the cache directory with the name derived above, so the
			// unzip pass below can reopen it from that same path.
			OutputStream output = new FileOutputStream(path + File.separator + zipname);

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			//當網路端沒東西時input.read(data)會是-1，
			//input資料寫入至output
			while ((count = input.read(data)) != -1) {
				// total counts the bytes copied; nothing else reads it.
				total += count;
				output.write(data, 0, count);
			}


			output.flush();
			output.close();
			input.close();

			//開啟剛剛存的zip檔案
			InputStream is = new FileInputStream(path + File.separator + zipname);
			// Reopens the saved archive and walks its entries one by one; each entry must be fully
			// read before getNextEntry moves on.
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;


			//跑迴圈陣列
			while ((ze = zis.getNextEntry()) != null) {
				//如果是zip中包含資料夾
				if (ze.isDirectory()) {
					//建立資料夾
					ensureDirectory(resolveEntry(path, ze.getName()).getPath());
				} else {
					// Each chunk goes into baos, is copied out with toByteArray and written, and
					// then baos is reset, so every chunk is written exactly once and baos never
					// holds more than one chunk.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int countSize;


					String filename = ze.getName();
					// resolveEntry throws IOException for an entry that escapes the cache folder,
					// which ends the whole download through the catch below.
					File outFile = resolveEntry(path, filename);
					FileOutputStream fout = new FileOutputStream(outFile);

					while ((countSize = zis.read(buffer)) != -1) {
						baos.write(buffer, 0, countSize);
						byte[] bytes = baos.toByteArray();
						fout.write(bytes);
						baos.reset();
					}

					fout.close();


					// An entry whose name contains the downloaded zip's name is treated as a
					// nested archive and extracted again into its own parent folder. For example,
					// with zipname data.zip, an entry named data.zip or json/data.zip is unzipped
					// after being written.
					if (filename.indexOf(zipname) != -1) {
						unzipFile(outFile.getPath());
					}
				}

				// Closes the current entry before the loop asks for the next one.
				zis.closeEntry();
			}


			zis.close();
			is.close();


		}catch (IOException e){
			// The exception text is what the caller receives, so an empty result is the only sign
			// of success.
			returnRes=e.toString();
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		} finally {
			if(connection!=null){
				connection.disconnect();
			}
		}
		return returnRes;

	}

	/**
	 * Extracts an archive that already sits in cacheDir/json_data/, named by orgfileName, into
	 * that same folder. It returns true only when every entry has been written. Any exception
	 * gives false and is not logged.
	 */
	public static boolean unzipFromCache(Context context, String orgfileName){

		boolean isOK = false;

		try {
			String path = context.getCacheDir().toString() + File.separator + "json_data" + File.separator;
			//開啟剛剛存的zip檔案
			InputStream is = new FileInputStream(path + orgfileName);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;

			//跑迴圈陣列
			while ((ze = zis.getNextEntry()) != null) {
				// For an entry such as menu/a.json, separated is [menu, a.json], so the top folder
				// name is taken from separated[0].
				String[] separated = ze.getName().split("/");

				if(separated.length>=2) {
					String allpath = path + separated[0];

					checkExists(allpath);
				}

				//如果是zip中包含資料夾
				if (ze.isDirectory()) {
					//建立資料夾
					ensureDirectory(resolveEntry(path, ze.getName()).getPath());
				} else {

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int countSize;

					String filename = ze.getName();
					// The entry is resolved against the json_data folder. A name that points
					// outside it throws, and the method then returns false.
					FileOutputStream fout = new FileOutputStream(resolveEntry(path, filename));

					// Uses the same chunk-by-chunk copy as downloadAndUnpack: each chunk is
					// written once, and baos is reset after every chunk.
					while ((countSize = zis.read(buffer)) != -1) {
						baos.write(buffer, 0, countSize);
						byte[] bytes = baos.toByteArray();
						fout.write(bytes);
						baos.reset();
					}

					fout.close();
				}

				zis.closeEntry();
			}

			zis.close();
			is.close();

			// Set only after the loop and both closes succeed, so a partial extraction still
			// reports false.
			isOK = true;
		}
		catch (Exception e){
		}
		return isOK;
	}
	/**
	 * Extracts the archive at the full path orgfileName into the folder that contains it.
	 * downloadAndUnpack calls it for nested archives. It returns true on success and logs any
	 * failure before returning false.
	 */
	public static boolean unzipFile(String orgfileName) {

		boolean isOK = false;

		try {
			//開啟剛剛存的zip檔案
			InputStream is = new FileInputStream(orgfileName);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			// Entries go next to the archive itself, so a nested archive unpacks into the folder
			// it was extracted into.
			String baseDir = new File(orgfileName).getParent();

			//跑迴圈陣列
			while ((ze = zis.getNextEntry()) != null) {
				String[] separated = ze.getName().split("/");

				if(separated.length>=2) {
					String allpath = baseDir+ File.separator + separated[0];

					checkExists(allpath);

				}

				//如果是zip中包含資料夾
				if (ze.isDirectory()) {
					//建立資料夾
					ensureDirectory(resolveEntry(baseDir, ze.getName()).getPath());
				} else {

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int countSize;

					String filename = ze.getName();
					// Each entry file is created under baseDir after resolveEntry has checked that
					// its canonical path stays inside that folder.
					FileOutputStream fout = new FileOutputStream(resolveEntry(baseDir, filename));

					while ((countSize = zis.read(buffer)) != -1) {
						baos.write(buffer, 0, countSize);
						byte[] bytes = baos.toByteArray();
						fout.write(bytes);
						baos.reset();
					}

					fout.close();
				}

				zis.closeEntry();
			}


			is.close();
			zis.close();

			// Reached only if every entry was written and both streams closed without an
			// exception.
			isOK = true;

		}
		catch (Exception e){

			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}
		return isOK;
	}
	/**
	 * Maps an archive entry name to a file under baseDir. It canonicalizes both paths, which
	 * resolves ".." parts and symbolic links, and rejects any result outside the base.
	 */
	private static File resolveEntry(String baseDir, String entryName) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, entryName).getCanonicalFile();
		// The target is accepted if it is the base itself or starts with the base path plus a
		// separator. For base /c, the entry ../x resolves to /x and throws; the check on the
		// separator also stops /c2/a from matching, because /c2/a does not start with /c/.
		if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Zip entry is outside of the target dir: " + entryName);
		}
		return target;
	}
	/**
	 * 檢查資料夾是否存在，不存在就建立資料夾
	 */
	public static void ensureDirectory(String dirPath) {


		// mkdirs also creates any missing parent folders, so a deep entry path such as a/b/c/ is
		// created in one call.
		final File dirF = new File(dirPath);
		if (dirPath.length() >=0 && !dirF.isDirectory()) {
			dirF.mkdirs();
		}
	}

	public static void checkExists(String name) {

		File folder = new File(name);
		boolean success = folder.exists();

	}
	/**
	 * Reads a JSON array of category records, builds a Category for each one, keeps it in the
	 * returned list and inserts it into the device service.
	 */
	public static ArrayList<Category> loadProKinds(String path){
		ArrayList<Category> listData= new ArrayList<>();
		try {
			// line stays empty when the file is missing, so the guard below returns an empty list
			// without parsing.
			String line="";
			File file = new File(path);

			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					// Lines are joined with no separator. JSON still parses that way, but a line
					// break inside a string value is lost.
					line= line + strLine;
				}
				fReader.close();
			}

			if(line.length()>0){
				JSONArray jsonArray = new JSONArray(line);

				for(int i=0; i< jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);

					// getString throws JSONException if a key is missing, which ends the loop.
					// Records handled before that stay inserted and appear in the returned list.
					Category proKind= new Category(
							jb.getString("num"), jb.getString("root"),
							jb.getString("kind"), jb.getString("title"),
							jb.getString("out_place"),
							jb.getString("color_p"), jb.getString("color_b"), "");

					listData.add(proKind);

					// Each record is inserted as soon as it is parsed, so a failure later in the
					// array leaves the earlier records in the database.
					AppApplication.getDeviceService().insertProKind(proKind);


				}
			}


		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}

		return listData;
	}

	/**
	 * Reads a JSON array of product records, builds a Product2 for each, adds it to the returned
	 * list and inserts it into the device service. A missing file gives an empty list.
	 */
	public static ArrayList<Product2> loadProducts(String path){
		ArrayList<Product2> listData= new ArrayList<>();
		try {
			String line="";
			File file = new File(path);


			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					line= line + strLine;
				}
				fReader.close();
			}

			if(line.length()>0){
				JSONArray jsonArray = new JSONArray(line);

				for(int i=0; i< jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);

					String color_p= jb.getString("color_p");
					String color_b= jb.getString("color_b");


					// The constructor takes its values in a fixed positional order, so the JSON
					// keys must stay aligned with it. An empty string is passed in two positions
					// that have no JSON key.
					Product2 proKind= new Product2(jb.getString("num"), jb.getString("nation"),
							jb.getString("pro_num"), jb.getString("slt_num"),
							jb.getString("pro_name"), jb.getString("pro_sub_name"),
							jb.getString("pro_taste"), jb.getString("barcode"),
							jb.getString("unit"), jb.getString("tax"),
							jb.getString("pro_kind"), jb.getString("pro_kind2"),
							jb.getString("selltime1"), jb.getString("selltime2"),
							jb.getString("pro_sell"), jb.getString("pro_spec"),
							jb.getString("word"), jb.getString("demo"),
							jb.getString("pic1"), jb.getString("pic2"),
							jb.getString("pic3"), jb.getString("range"),
							jb.getString("old_price"), jb.getString("cost_price"),
							jb.getString("sale_price"), jb.getString("label_nocount"),
							jb.getString("price1"),
							jb.getString("price2"), jb.getString("price3"),jb.getString("price4"),
							jb.getString("reg_time"), jb.getString("buy_kind1"),
							jb.getString("buy_kind2"), jb.getString("pro_stock"),
							jb.getString("pro_safe_stock"), jb.getString("buy_count"),
							jb.getString("adddate"), jb.getString("adder"),
							jb.getString("editdate"), jb.getString("editer"),
							"", jb.getString("out_place"), jb.getString("label_print"),
							color_p, color_b, "");

					listData.add(proKind);

					// Inserted one by one, so a bad record partway through keeps the products
					// before it and drops the rest.
					AppApplication.getDeviceService().insertProduct(proKind);

				}

			}


		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);

		}

		return listData;
	}
	/**
	 * Reads a JSON array of taste groups and flattens them. Each entry in a group's chose_list
	 * becomes its own ProTaste, carrying the group's pro_id, title, chose_one and colours.
	 */
	public static ArrayList<ProTaste> loadProTastes(String path){
		ArrayList<ProTaste> listData= new ArrayList<>();
		try {
			String line="";
			File file = new File(path);

			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					line= line + strLine;
				}
				fReader.close();
			}

			if(line.length()>0){
				JSONArray jsonArray = new JSONArray(line);

				for(int i=0; i< jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					String pro_id = jb.getString("pro_id");
					String taste_title= jb.getString("title");
					String chose_one= jb.getString("chose_one");
					String color_p= jb.getString("color_p");
					String color_b= jb.getString("color_b");

					// A group with three chose_list entries yields three ProTaste objects, and
					// each of them is inserted separately.
					JSONArray chose_oneArray = jb.getJSONArray("chose_list");

					for(int x=0; x< chose_oneArray.length(); x++) {
						JSONObject choseObject = chose_oneArray.getJSONObject(x);

						String num= choseObject.getString("num");
						String price= choseObject.getString("price");
						String title= choseObject.getString("title");
						String rangeString= choseObject.getString("range");

						// A num or range value that is not a whole number makes parseInt throw.
						// The outer catch logs it, and all remaining choices and groups are
						// skipped.
						int taste_num=Integer.parseInt(num);
						int range=Integer.parseInt(rangeString);

						ProTaste proTaste= new ProTaste(pro_id, taste_title, chose_one, taste_num,
								price, title, color_p, color_b, range);
						listData.add(proTaste);

						AppApplication.getDeviceService().insertTaste(proTaste);
					}

				}
			}


		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}

		return listData;
	}

	/**
	 * Reads a JSON array of member records and inserts each one through the scan service. It
	 * returns nothing.
	 */
	public static void loadCustomers(String path){
		try {
			String line="";
			File file = new File(path);

			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					line= line + strLine;
				}
				fReader.close();
			}

			// Unlike the loaders above, there is no empty-content guard here. A missing file
			// leaves line empty, so new JSONArray throws, and the catch logs it without inserting
			// anything.
			JSONArray jsonArray = new JSONArray(line);

			for(int i=0; i< jsonArray.length(); i++){
				JSONObject jb = jsonArray.getJSONObject(i);
				String u_type = jb.getString("u_type");
				String tax_type = jb.getString("tax_type");
				String sn_number = jb.getString("sn_number");
				String mem_num = jb.getString("mem_num");
				String num = jb.getString("num");
				String u_name = jb.getString("u_name");
				String u_sub_name = jb.getString("u_sub_name");
				String price_type = jb.getString("price_type");
				String owner = jb.getString("owner");
				String sex = jb.getString("sex");
				String fax  = jb.getString("fax");
				String phone1 = jb.getString("phone1");
				String phone2 = jb.getString("phone2");
				String email = jb.getString("email");
				String pic1 = jb.getString("pic1");
				String company_zipcode = jb.getString("company_zipcode");
				String company_city = jb.getString("company_city");
				String company_area = jb.getString("company_area");
				String company_address = jb.getString("company_address");
				String invoice_zipcode = jb.getString("invoice_zipcode");
				String invoice_city = jb.getString("invoice_city");
				String invoice_area = jb.getString("invoice_area");
				String invoice_address = jb.getString("invoice_address");
				String sendout_zipcode = jb.getString("sendout_zipcode");
				String sendout_city  = jb.getString("sendout_city");
				String sendout_area = jb.getString("sendout_area");

				String sendout_address = jb.getString("sendout_address");
				String invoice_number = jb.getString("invoice_number");
				String invoice_title = jb.getString("invoice_title");
				String contact_name1 = jb.getString("contact_name1");
				String contact_sex1 = jb.getString("contact_sex1");
				String contact_phone1 = jb.getString("contact_phone1");
				String contact_mobile1 = jb.getString("contact_mobile1");

				String contact_name2 = jb.getString("contact_name2");
				String contact_sex2 = jb.getString("contact_sex2");
				String contact_phone2 = jb.getString("contact_phone2");
				String contact_mobile2 = jb.getString("contact_mobile2");

				String contact_name3 = jb.getString("contact_name3");
				String contact_sex3 = jb.getString("contact_sex3");
				String contact_phone3= jb.getString("contact_phone3");
				String contact_mobile3 = jb.getString("contact_mobile3");

				String  editdate = jb.getString("editdate");
				String editer = jb.getString("editer");
				String discount = jb.getString("discount");

				// Every value is read with getString first, so a record missing any listed key
				// throws before its Member2 is built or inserted.
				Member2 proTaste= new Member2(
						u_type,tax_type,sn_number,mem_num,num,u_name,u_sub_name,price_type,owner,
						sex,fax,phone1,phone2,email,pic1,
						company_zipcode,company_city,company_area,company_address,
						invoice_zipcode,invoice_city,invoice_area,invoice_address,
						sendout_zipcode,sendout_city,sendout_area,sendout_address,
						invoice_number,invoice_title,
						contact_name1,contact_sex1,contact_phone1,contact_mobile1,
						contact_name2,contact_sex2,contact_phone2,contact_mobile2,
						contact_name3,contact_sex3,contact_phone3,contact_mobile3,
						editdate,editer,discount);

				// Members go to the scan service, while the other loaders use the device service.
				AppApplication.getScanService().insertMember(proTaste);

			}


		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}
	}
	/**
	 * Reads one JSON object and copies its values into AppApplication's static fields and
	 * preferences. Steps run in order, so a missing key stops all later steps, but values already
	 * assigned keep their new contents.
	 */
	public static void loadSettings(String path){
		try {
			String line="";
			File file = new File(path);
			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){

					line = line+ strLine;

				}
				fReader.close();

			}

			// An empty or missing file makes this throw, and the outer catch logs it, so no
			// setting changes.
			JSONObject jb = new JSONObject(line);
			AppApplication.storeName = jb.getString("manager_pwd");
			AppApplication.merchantId = jb.getString("machine_name");
			AppApplication.merchantKey = jb.getString("pwd_control");
			AppApplication.deviceCode = jb.getString("price_type");
			AppApplication.orderNo = jb.getString("pay_money");
			AppApplication.token = jb.getString("sale_rate");

			//商編
			AppApplication.storeId = ( AppApplication.preferences.getString("user_machine_branch_tax_id", ""));

			AppApplication.lastResult = jb.getString("machine_num");
			// Writes machine_num under the user_machine preference as well as into the static
			// field.
			AppApplication.preferences.edit().putString("user_machine", AppApplication.lastResult).apply();

			AppApplication.lastMessage = jb.getString("cust_num");
			// An empty service_price gives a defaultRate of 0.0; "10" would give 10.0. A value
			// that is not a number throws here and ends the method.
			if(jb.getString("service_price").length()>=1) {
				AppApplication.defaultRate = Double.parseDouble(jb.getString("service_price"));
			}
			else{
				AppApplication.defaultRate=0.0;
			}
			AppApplication.preferences.edit().putString("invoice_com_logo", jb.getString("invoice_com_logo")).apply();
			AppApplication.preferences.edit().putString( "app_login_bg", jb.getString("app_login_bg")).apply();
			AppApplication.preferences.edit().putString( "com_logo", jb.getString("com_logo")).apply();
			AppApplication.preferences.edit().putString( "com_name", jb.getString("com_name")).apply();
			try {
				// getInt returns the stored first_number whenever one exists, so the JSON value is
				// used only as the default. This runs before the preference is rewritten below, so
				// on a repeat import printCount keeps the previously stored number. If the parse
				// fails, printCount is left as it was.
				AppApplication.printCount = AppApplication.preferences.getInt("first_number",Integer.parseInt(jb.getString("first_number")));
			}
			catch (Exception e){

			}
			// Splits on commas, so "1,3" becomes ["1","3"].
			AppApplication.stringCache=jb.getString("do_type").split(",");

			if(jb.getString("limit_time").length()>=1){
				long limit_time=Long.parseLong(jb.getString("limit_time"));

				PosDatabaseHelper dbHelper = AppApplication.deviceService;
			}
			else {
				PosDatabaseHelper dbHelper = AppApplication.deviceService;
			}

			String goType=jb.getString("sale_type");
			String[] go_type=goType.split(",");

			AppLog.debug( "DownloadFile","cust_num== "+ AppApplication.lastMessage + " sale_rate== "+ AppApplication.token+ " business_number== "+ AppApplication.storeId+ " service_price== "+ AppApplication.defaultRate);

			// Stores first_number for later reads. If the value is not an integer, the preference
			// is set to 1 instead.
			try {	String number = ( jb.getString("first_number"));
				int first_number = Integer.parseInt(number);
				AppApplication.preferences.edit().putInt("first_number", first_number).apply();
				AppLog.debug( "DownloadFile","first_number== "+ AppApplication.preferences.getInt("first_number",1000));
			}catch (Exception e){
				AppLog.errorWithTrace("unamed", "unamed exception", e);
				AppApplication.preferences.edit().putInt("first_number", 1).apply();
			}

		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}
	}
	/**
	 * Rebuilds AppApplication.cartItems as eight printer groups, labelled "1" to "8" at indexes 0
	 * to 7. It then files each printer record under every group named in its conect_item list. The
	 * records land in cartItems, not in the returned list.
	 */
	public static ArrayList<Object> loadPrinterConfigs(String path){

		// 列印配置結構
		AppApplication.cartItems = new ArrayList<>();
		// The groups are created before the try, so a missing or unreadable file still leaves
		// eight empty groups and drops any earlier configuration.
		AppApplication.cartItems.add(new PrinterList( "1", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("2", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("3", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("4", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("5", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("6", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("7", new ArrayList<>()));
		AppApplication.cartItems.add(new PrinterList("8", new ArrayList<>()));
		//轉結果結構
		ArrayList<Object> listData= new ArrayList<>();
		try {
			String line="";
			File file = new File(path);

			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					line = line+ strLine;

				}
				fReader.close();

			}

			JSONArray jsonArray = new JSONArray(line);

			for(int i=0; i< jsonArray.length(); i++){
				JSONObject jb = jsonArray.getJSONObject(i);


				String place_num = jb.getString("place_num");
				String conect_item = jb.getString("conect_item");
				String kind = jb.getString("kind");
				String IP = jb.getString("IP");
				String PORT = jb.getString("PORT");
				String labelIP = jb.getString("labelIP");
				String labelPORT = jb.getString("labelPORT");
				String label_conect_item = jb.getString("label_conect_item");

				// An empty labelPORT keeps 9100. A value that is not a number throws, and the
				// outer catch then ends processing of all remaining records.
				int labelPORTINT=9100;

				if(labelPORT.length()>=1){
					labelPORTINT=Integer.parseInt(labelPORT);
				}

				// conect_item "1,7" splits into ["1","7"]. The record is added to groups 0 and 6,
				// and both copies get isInvoice true.
				String[] array = conect_item.split(",");

				boolean isInvoice = false;
				for (int j = 0; j < array.length; j++) {
					// isInvoice is decided once per record, before the group loop. If code 7
					// appears anywhere, every address from that record is flagged, not only the
					// one in group 7.
					if (array[j].equals("7")) {
						isInvoice = true;
						break;
					}
				}

				for (int j = 0; j < array.length; j++) {
					// Empty segments, such as the one between two commas, are skipped. Codes
					// outside 1 to 8 match no branch and are ignored.
					if(array[j].length()>=1) {
						try {
							if (array[j].equals("1")) {
								// PORT is parsed for each code. If it is not a number, the outer
								// catch logs the error and only this code is skipped; the loop
								// goes on to the next code of the same record.
								int port = Integer.parseInt(PORT);
								try {
									// The group's list is changed in place and then set back on
									// the same PrinterList, so each code's address is appended
									// after any addresses already there.
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(0).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(0).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							} else if (array[j].equals("2")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(1).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(1).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}

							} else if (array[j].equals("3")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(2).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(2).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							} else if (array[j].equals("4")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(3).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(3).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							} else if (array[j].equals("5")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(4).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(4).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							} else if (array[j].equals("6")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(5).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(5).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							} else if (array[j].equals("7")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(6).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(6).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							} else if (array[j].equals("8")) {
								int port = Integer.parseInt(PORT);
								try {
									ArrayList<PrinterAddress> orgPrintData = AppApplication.cartItems.get(7).getPrinters();
									orgPrintData.add(new PrinterAddress(place_num,
											array[j], kind, IP, port,
											labelIP, labelPORTINT, label_conect_item, isInvoice));
									AppApplication.cartItems.get(7).setPrinters(orgPrintData);
								} catch (Exception e) {
									AppLog.errorWithTrace("unamed", "unamed exception", e);
								}
							}
						} catch (Exception e) {
							AppLog.errorWithTrace("unamed", "unamed exception", e);
						}
					}
				}

			}

		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}

		return listData;
	}
	/**
	 * Reads a JSON array of branch price records and updates the sale price of each product whose
	 * branch_id matches this device's user_machine_branch_id preference.
	 */
	public static  void updateProductPrices(String path) {

		try {
			String line="";
			File file = new File(path);
			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					line= line + strLine;
				}
				fReader.close();
			}

			// There is no empty-content guard, so a missing file throws here and is only logged,
			// and no price changes.
			JSONArray jsonArray = new JSONArray(line);

			for(int i=0; i< jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String real_user_machine_branch_id=AppApplication.preferences.getString("user_machine_branch_id","");
				String branch_id = jb.getString("branch_id");
				// If the preference is unset, it reads as an empty string, so only records with an
				// empty branch_id are applied.
				if(branch_id.equals(real_user_machine_branch_id)) {
					String pro_id = jb.getString("pro_id");
					String price = jb.getString("price");
					// Updates run one at a time, so a record missing pro_id or price stops the
					// loop after the earlier updates have been applied.
					AppApplication.getDeviceService().updateProductSalePrice(price, pro_id);
				}

			}




		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);
		}
	}
	/**
	 * Reads a JSON array of branch records and calls setKindShown with the pro_kind of each record
	 * whose branch_id equals this device's user_machine_branch_id preference.
	 */
	public static void removeProKinds(String path){
		try {
			String line="";
			File file = new File(path);
			if(file.exists()){
				FileReader fReader = null;
				fReader = new FileReader(file);
				BufferedReader bReader = new BufferedReader(fReader);
				String strLine;
				while( (strLine = bReader.readLine()) != null ){
					line = line+ strLine;

				}
				fReader.close();
			}

			// A missing file leaves line empty and the parse throws, so nothing is changed and the
			// error is logged.
			JSONArray jsonArray = new JSONArray(line);

			for(int i=0; i< jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String real_user_machine_branch_id=AppApplication.preferences.getString("user_machine_branch_id","");
				String branch_id = jb.getString("branch_id");
				// The same branch filter as in updateProductPrices. Records for other branches are
				// skipped without reading their pro_kind.
				if(branch_id.equals(real_user_machine_branch_id)) {
					String pro_kind = jb.getString("pro_kind");

					AppApplication.getDeviceService().setKindShown(pro_kind);
				}
			}

		}catch (Exception e){
			AppLog.errorWithTrace("unamed", "unamed exception", e);

		}

	}
}
