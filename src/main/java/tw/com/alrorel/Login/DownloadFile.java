/*
 * Downloads a zip archive from the URL kept in the app settings into the cache directory, extracts
 * it, and turns the extracted JSON files into product kinds, products, tastes, members, company
 * settings, printer routing and branch prices. unpackZip fetches and extracts the archive, and any
 * extracted entry whose name contains the downloaded archive's name is extracted again in place by
 * setUnPackZip; setUnPackProduct extracts a named archive held in the cache's json_data folder.
 * All three extractors pass each entry name through resolveEntry and drop entries that would land
 * outside their target folder. The JSON readers each join a file's lines into one string, parse it
 * with org.json, and either insert every record through the App database helpers or write values
 * into static App fields and App.settings. Most failures are caught and printed, so callers get an
 * empty or partial list, a false result or partly updated state rather than an exception.
 */
package tw.com.alrorel.Login;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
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

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.alrorel.App;
import tw.com.alrorel.DataItems.PrintIpData;
import tw.com.alrorel.DataItems.PrintListData;
import tw.com.alrorel.DataItems.ProKind;
import tw.com.alrorel.DataItems.ProTaste;
import tw.com.alrorel.DataItems.Product;
import tw.com.alrorel.DataItems.TableItem;
import tw.com.alrorel.Member.Member;

public class DownloadFile {
    /**
     * Log tag for the debug lines written by unpackZip and getCompanyData.
     */
    public static String TAG = "DownloadFile";

    /**
     * Returns true when the download and the extraction of every entry finish without an
     * IOException, and false on the first one; the nested extraction's own result does not affect
     * the return value. Needs App.settings to hold the archive URL under "download" and the store
     * code under "STORE".
     */
    public static boolean unpackZip(Context context) {

        // Declared outside the try so the finally block can release whichever of them were opened
        // before a failure.
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream output = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            // Fixed body written to the POST request before the connection is made.
            String sentUrl = "aaa";
            String downloadUrl = App.settings.getString("download", "");
            // Prefix stripped from the download URL to get the local file name; for a URL equal to
            // orgUrl + "pack.zip", zipname becomes "pack.zip". If the URL does not contain the
            // prefix, nothing is removed and the whole URL is used as the name.
            String orgUrl = App.ORGURL + App.settings.getString("STORE", "") + "/app_upload/";
            Log.d(TAG, "unpackZip downloadUrl== " + downloadUrl);
            String path = context.getCacheDir().toString();
            String zipname = downloadUrl.replace(orgUrl, "");
            InputStream is;

            createFolder(context.getCacheDir() + "");

            URL url = new URL(downloadUrl);

            // setDoOutput(true) is needed before getOutputStream, otherwise the body above cannot
            // be written.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            //對伺服器送出參數
            OutputStream os = conn.getOutputStream();
            os.write(sentUrl.getBytes());
            os.flush();
            os.close();
            conn.connect();

            int count;
            //create a buffer...
            byte data[] = new byte[1024];
            long total = 0;

            // Bytes come from a stream opened on the same URL, buffered 8192 bytes and copied up
            // to 1024 bytes at a time into cacheDir/zipname.
            input = new BufferedInputStream(url.openStream(),
                    8192);
            //Output stream
            output = new FileOutputStream(path + File.separator + zipname);

            // read returns -1 at end of stream; writing only count bytes keeps leftover buffer
            // bytes from an earlier, longer read out of the file.
            while ((count = input.read(data)) != -1) {
                total += count;
                // writing data to file
                output.write(data, 0, count);
            }

            //flushing output
            output.flush();

            //closing streams
            output.close();
            // Both streams are closed here so the file is complete before it is reopened as a zip;
            // closing them again in finally has no effect, as Closeable allows repeated close.
            input.close();

            is = new FileInputStream(path + File.separator + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {

                // A null result means the entry name points outside the cache folder; closeEntry
                // moves the stream on to the next entry without writing anything.
                File entryFile = resolveEntry(path, ze.getName());
                if (entryFile == null) {
                    zis.closeEntry();
                    continue;
                }
                // Directory entries are created with their parents. A file entry's parent folder
                // is not created here, so it relies on an earlier directory entry; if that folder
                // is missing, opening the FileOutputStream throws and the method returns false.
                if (ze.isDirectory()) {
                    _dirChecker(entryFile.getPath());
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int size;
                    String filename = ze.getName();
                    // Kept in the method-level variable so finally closes it if a write throws
                    // part way through an entry.
                    fout = new FileOutputStream(entryFile);
                    // Each chunk passes through baos and is written at once, then baos is reset,
                    // so it never holds more than 1024 bytes; a 2500-byte entry is written in
                    // chunks of at most 1024, for example 1024, 1024 and 452.
                    while ((size = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, size);
                        byte[] uncompressedData = baos.toByteArray();
                        fout.write(uncompressedData);
                        baos.reset();
                    }
                    fout.close();
                    // Any extracted file whose name contains the downloaded archive's name is
                    // treated as a nested archive: with zipname "pack.zip", an entry
                    // "data/pack.zip" is extracted again into cacheDir/data by setUnPackZip.
                    if (filename.indexOf(zipname) != -1) {
                        setUnPackZip(path + File.separator + filename);
                    }
                }
                // Closing each entry before the next getNextEntry keeps the stream positioned at
                // the following entry, including for skipped ones.
                zis.closeEntry();
            }
            zis.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the failure return, so the streams and the connection
            // are released either way.
            closeQuietly(fout);
            closeQuietly(zis);
            closeQuietly(output);
            closeQuietly(input);
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
    }

    /**
     * 解壓下載下來的商品資訊和語系檔
     *
     * @param context    Context
     * @param orgfileName 要解壓的檔案
     */
    public static boolean setUnPackProduct(Context context, String orgfileName) {
        boolean isOK = false;
        try {
            // Both the archive and its extracted entries live under cacheDir/json_data/, so
            // orgfileName must be a name inside that folder, not a full path.
            String dir = context.getCacheDir().toString();
            String path = dir + File.separator + "json_data" + File.separator;

            InputStream is;
            ZipInputStream zis;
            is = new FileInputStream(path + orgfileName);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // Entries resolving outside json_data are skipped; for the rest entryFile is
                // json_data joined with the entry name.
                File entryFile = resolveEntry(path, ze.getName());
                if (entryFile == null) {
                    zis.closeEntry();
                    continue;
                }
                // For an entry such as "lang/en.json" the split gives ["lang", "en.json"], so the
                // top-level folder "lang" is passed to createFolder; a plain "en.json" gives one
                // part and is not.
                String[] separated = ze.getName().split("/");
                if (separated.length >= 2) {
                    createFolder(path + separated[0]);
                }
                if (ze.isDirectory()) {
                    // Directory entries are created with mkdirs, which also builds missing
                    // parents.
                    _dirChecker(entryFile.getPath());
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int size;
                    String filename = ze.getName();
                    FileOutputStream fout = new FileOutputStream(entryFile);
                    // Same copy loop as unpackZip: each chunk of up to 1024 bytes is written
                    // immediately and the buffer reset.
                    while ((size = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, size);
                        byte[] uncompressedData = baos.toByteArray();
                        fout.write(uncompressedData);
                        baos.reset();
                    }
                    fout.close();
                }
                zis.closeEntry();
            }
            zis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOK;
    }

    /**
     * Extracts the archive at the given path into the folder that holds it. Returns true once
     * every entry is handled and false on any exception, leaving earlier entries on disk.
     */
    public static boolean setUnPackZip(String orgfileName) {
        try {
            InputStream is;
            ZipInputStream zis;
            is = new FileInputStream(orgfileName);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            // getAbsoluteFile gives a relative path a parent too; for "cache/data/pack.zip" the
            // entries go into the absolute form of "cache/data".
            String dir = new File(orgfileName).getAbsoluteFile().getParent();
            while ((ze = zis.getNextEntry()) != null) {
                // Entries are resolved against the archive's own folder, so a nested archive
                // unpacks next to itself.
                File entryFile = resolveEntry(dir, ze.getName());
                if (entryFile == null) {
                    zis.closeEntry();
                    continue;
                }
                // The first path segment of a nested entry name is passed to createFolder; a
                // directory entry itself is created with mkdirs below.
                String[] separated = ze.getName().split("/");
                if (separated.length >= 2) {
                    createFolder(dir + File.separator + separated[0]);
                }
                if (ze.isDirectory()) {
                    _dirChecker(entryFile.getPath());
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int size;
                    String filename = ze.getName();
                    FileOutputStream fout = new FileOutputStream(entryFile);
                    while ((size = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, size);
                        byte[] uncompressedData = baos.toByteArray();
                        fout.write(uncompressedData);
                        baos.reset();
                    }
                    fout.close();
                }
                zis.closeEntry();
            }
            is.close();
            zis.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the file an entry name maps to under baseDir, or null when it would resolve
     * elsewhere. getCanonicalPath resolves ".." and symbolic links and can throw IOException,
     * which each caller's catch turns into its failure result.
     */
    private static File resolveEntry(String baseDir, String entryName) throws IOException {
        File base = new File(baseDir);
        File target = new File(base, entryName);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Accepted only when the target is the base itself or under base plus a separator: with
        // base "/c", "a/b.json" gives "/c/a/b.json" and is kept, while "../x" gives "/x" and is
        // dropped. The separator also stops a sibling such as "/c2/x" from matching the prefix
        // "/c".
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            return null;
        }
        return target;
    }

    /**
     * Closes one resource, ignoring null and printing rather than throwing a close error, so one
     * failing close in unpackZip's finally does not stop the ones after it.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void _dirChecker(String dir) {
        File f = new File(dir);

        if (dir.length() < 0) {
            return;
        }

        // Creates the directory and any missing parents only when the path is not already a
        // directory; the mkdirs result is not checked.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    // Only checks for the folder; nothing is created here
    public static void createFolder(String name) {
        File folder = new File(name);
        folder.exists();
    }


    /**
     * 取得產品類別資料
     *
     * @return 產品類別Array
     */
    public static ArrayList<ProKind> getpro_kindData(String path) {
        // Builds the product kind list from a JSON array file and inserts each kind into the POS
        // database as it is read. A missing or empty file yields an empty list without parsing.
        ArrayList<ProKind> listData = new ArrayList<>();
        try {
            FileReader fReader;
            BufferedReader bReader;
            String strLine;
            String line = "";
            File file = new File(path);
            // When the file does not exist, line stays empty and the length check below skips
            // parsing.
            if (file.exists()) {
                fReader = new FileReader(file);
                bReader = new BufferedReader(fReader);
                while ((strLine = bReader.readLine()) != null) {
                    // Lines are joined without separators; JSON needs no line breaks between
                    // tokens, so the text still parses.
                    line += strLine;
                }
                bReader.close();
            }

            if (line.length() > 0) {
                JSONArray jsonArray = new JSONArray(line);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    // getString throws when any of the seven keys is missing; the outer catch then
                    // ends the loop, keeping the kinds already added to the list and the database.
                    ProKind proKind = new ProKind(jb.getString("num"), jb.getString("root"), jb.getString("kind"), jb.getString("title"), jb.getString("out_place"), jb.getString("color_p"), jb.getString("color_b"));
                    listData.add(proKind);
                    // Each kind is inserted as soon as it is parsed, so a failure part way leaves
                    // the earlier rows in the database.
                    App.getPosSQLiteOpenHelperBase().insertProKind(proKind);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 取得產品資料
     *
     * @return 產品類別Array
     */
    public static ArrayList<Product> getprodictData(String path) {
        // Same pattern as getpro_kindData for products: every array element becomes one Product,
        // added to the returned list and inserted into the POS database.
        ArrayList<Product> listData = new ArrayList<>();
        try {
            String line = "";
            File file = new File(path);
            if (file.exists()) {
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine;
                while ((strLine = bReader.readLine()) != null) {
                    line += strLine;
                }
                bReader.close();
            }

            if (line.length() > 0) {
                JSONArray jsonArray = new JSONArray(line);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);

                    String color_p = jb.getString("color_p"); //產品文字顏色
                    String color_b = jb.getString("color_b"); //產品背景顏色

                    // Arguments are positional and must follow the Product constructor's order; a
                    // literal empty string fills the slot between editer and out_place, so that
                    // value never comes from the file, and the two colour values go last.
                    Product proKind = new Product(jb.getString("num"), jb.getString("nation"), jb.getString("pro_num"),
                            jb.getString("slt_num"), jb.getString("pro_name"), jb.getString("pro_sub_name"), jb.getString("pro_taste"), jb.getString("barcode"),
                            jb.getString("unit"), jb.getString("tax"), jb.getString("pro_kind"), jb.getString("pro_kind2"), jb.getString("selltime1"), jb.getString("selltime2"),
                            jb.getString("pro_sell"), jb.getString("pro_spec"), jb.getString("word"), jb.getString("demo"), jb.getString("pic1"), jb.getString("pic2"),
                            jb.getString("pic3"), jb.getString("range"), jb.getString("old_price"), jb.getString("cost_price"), jb.getString("sale_price"),
                            jb.getString("label_nocount"), jb.getString("price1"), jb.getString("price2"), jb.getString("price3"), jb.getString("price4"),
                            jb.getString("reg_time"), jb.getString("buy_kind1"), jb.getString("buy_kind2"), jb.getString("pro_stock"), jb.getString("pro_safe_stock"),
                            jb.getString("buy_count"), jb.getString("adddate"), jb.getString("adder"), jb.getString("editdate"), jb.getString("editer"),
                            "",
                            jb.getString("out_place"),
                            jb.getString("label_print"),
                            color_p,
                            color_b);
                    listData.add(proKind);
                    // Inserted per product, so rows parsed before a missing key or bad element
                    // stay in the database.
                    App.getPosSQLiteOpenHelperBase().insertProduct(proKind);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    //口味資訊
    public static ArrayList<ProTaste> gettasteData(String path) {
        // Each array element is a taste group; it expands into one ProTaste per entry of its
        // chose_list, each carrying the group's pro_id, title, chose_one and colours. A group with
        // three choices yields three rows.
        ArrayList<ProTaste> listData = new ArrayList<>();
        try {
            String line = "";
            File file = new File(path);
            if (file.exists()) {
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine;
                while ((strLine = bReader.readLine()) != null) {
                    line += strLine;
                }
                bReader.close();
            }
            if (line.length() > 0) {
                JSONArray jsonArray = new JSONArray(line);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);

                    String pro_id = jb.getString("pro_id");
                    String taste_title = jb.getString("title");
                    String chose_one = jb.getString("chose_one");

                    String color_p = jb.getString("color_p");
                    String color_b = jb.getString("color_b");

                    // getJSONArray throws when chose_list is missing or not an array, which ends
                    // the whole parse through the outer catch.
                    JSONArray chose_oneArray = jb.getJSONArray("chose_list");
                    for (int j = 0; j < chose_oneArray.length(); j++) {
                        JSONObject choseObject = chose_oneArray.getJSONObject(j);
                        String num = choseObject.getString("num");
                        String price = choseObject.getString("price");
                        String title = choseObject.getString("title");
                        String rangeString = choseObject.getString("range");
                        // num and range must be integer strings; an empty or non-numeric value
                        // throws NumberFormatException, caught by the outer catch, so no later
                        // choices or groups are loaded.
                        int taste_num = Integer.parseInt(num);
                        int range = Integer.parseInt(rangeString);

                        ProTaste proTaste = new ProTaste(pro_id, taste_title, chose_one, taste_num, price, title, color_p, color_b, range);
                        listData.add(proTaste);
                        // Inserted one choice at a time, so choices read before a failure remain
                        // stored.
                        App.getPosSQLiteOpenHelperBase().insertProTaste(proTaste);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    //取得會員資料
    public static void getMemberData(String path) {
        // Loads member records from a JSON array file straight into the member database; nothing
        // is returned.
        try {
            String line = "";
            File file = new File(path);
            if (file.exists()) {
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine;
                while ((strLine = bReader.readLine()) != null) {
                    line += strLine;
                }
                bReader.close();
            }
            // Unlike the product readers there is no empty check: a missing or empty file leaves
            // line as "", the JSONArray constructor throws, and the catch prints it with nothing
            // inserted.
            JSONArray jsonArray = new JSONArray(line);
            for (int i = 0; i < jsonArray.length(); i++) {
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
                String fax = jb.getString("fax");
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
                String sendout_city = jb.getString("sendout_city");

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
                String contact_phone3 = jb.getString("contact_phone3");
                String contact_mobile3 = jb.getString("contact_mobile3");
                String editdate = jb.getString("editdate");
                String editer = jb.getString("editer");
                String discount = jb.getString("discount");


                // Positional constructor call; the values must stay in the Member constructor's
                // order, and every key read above must be present or getString throws and stops
                // the loop.
                Member proTaste = new Member(u_type, tax_type, sn_number,
                        mem_num, num, u_name,
                        u_sub_name, price_type, owner,
                        sex, fax, phone1,
                        phone2, email, pic1,
                        company_zipcode, company_city, company_area,
                        company_address, invoice_zipcode, invoice_city,
                        invoice_area, invoice_address, sendout_zipcode,
                        sendout_city, sendout_area, sendout_address,
                        invoice_number, invoice_title, contact_name1,
                        contact_sex1, contact_phone1, contact_mobile1,
                        contact_name2, contact_sex2, contact_phone2,
                        contact_mobile2, contact_name3, contact_sex3,
                        contact_phone3, contact_mobile3, editdate, editer, discount);
                // Members go through the member database helper, not the POS helper used for
                // products and tastes.
                App.getmemberSQLiteOpenHelperBase().insertMember(proTaste);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取得公司設定資料
    public static void getCompanyData(String path) {
        // Reads one JSON object of company and machine settings into static App fields and stores
        // several of them in App.settings. A missing or unparsable file throws at the JSONObject
        // constructor and leaves everything unchanged.
        try {
            String line = "";
            File file = new File(path);
            if (file.exists()) {
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine;
                while ((strLine = bReader.readLine()) != null) {
                    line += strLine;
                }
                bReader.close();

            }
            // Each getString below throws on a missing key, and the outer catch then skips every
            // assignment after that point.
            JSONObject jb = new JSONObject(line);
            App.manager_pwd = jb.getString("manager_pwd"); //管理者密碼
            App.machine_name = jb.getString("machine_name"); //機台於管理平台上的名稱
            App.pwd_control = jb.getString("pwd_control"); //交易及會員密碼(0表示不檢查密碼,1表示要檢查)
            App.price_type = jb.getString("price_type"); //單品有多個售價設定時,使用跳窗選價格(0表示不要跟窗,1表示要跳窗)
            App.pay_money = jb.getString("pay_money"); //是否要輸入付款金額(0表示不要輸入,1表示要輸入)
            App.sale_rate = jb.getString("sale_rate"); //銷售進貨平均稅率
            // Read from the stored settings rather than from this file.
            App.business_number = App.settings.getString("user_machine_branch_tax_id", ""); //營業登記統一編號
            App.machine_num = jb.getString("machine_num"); //機器自編號
            App.mem_num = jb.getString("cust_num"); //自編號
            // An empty service_price becomes 0; otherwise it must parse as a double, and "10"
            // gives 10.0. A non-numeric value throws and the outer catch leaves the later fields
            // unset.
            if (jb.getString("service_price").length() >= 1)
                App.service_price = Double.parseDouble(jb.getString("service_price")); //服務費數字
            else
                App.service_price = 0; //服務費數字
            // Each apply() writes to App.settings in the background; the new values are visible to
            // getString at once.
            App.settings.edit().putString("com_logo", jb.getString("com_logo")).apply(); //LOGO檔案路徑
            App.settings.edit().putString("machine_num", App.machine_num).apply(); //機器自編號
            App.settings.edit().putString("com_name", jb.getString("com_name")).apply(); //公司名稱
            App.AESKEY = jb.getString("AESKEY");
            try {
                // The stored first_number wins over the file's: the file's value is only the
                // default. With 500 stored and "1000" in the file, App.first_number is 500; with
                // nothing stored it is 1000. A non-numeric file value is ignored here and
                // App.first_number keeps its old value.
                App.first_number = App.settings.getInt("first_number", Integer.parseInt(jb.getString("first_number")));
            } catch (Exception e) {
            }
            // Comma-separated codes become an array: "1,3" gives ["1", "3"] and an empty string
            // gives one empty element.
            App.do_type = jb.getString("do_type").split(",");
            // The file's number is multiplied by 60, so "5" gives 300; an empty value gives 0 and
            // a non-numeric one throws to the outer catch.
            if (jb.getString("limit_time").length() >= 1)
                App.limit_time = Long.parseLong(jb.getString("limit_time")) * 60; //交易有無在限定時間內 變成交易時間不一致
            else
                App.limit_time = 0; //交易有無在限定時間內 變成交易時間不一致
            App.sale_type = jb.getString("sale_type").split(",");

            Log.d(TAG, "cust_num== " + App.mem_num + " sale_rate== " + App.sale_rate
                    + " business_number== " + App.business_number + " service_price== " + App.service_price);

            App.settings.edit().putString("AESKEY", jb.getString("AESKEY")).apply();
            try {
                // Runs after App.first_number was set, so the file's value is saved for later
                // reads of the setting without changing the current field; with 500 stored and
                // "1000" in the file the setting becomes 1000 while App.first_number stays 500.
                String number = jb.getString("first_number");
                int first_number = Integer.parseInt(number);
                App.settings.edit().putInt("first_number", first_number).apply();
                Log.d(TAG, "first_number== " + App.settings.getInt("first_number", 1000));
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or non-numeric first_number stores 1.
                App.settings.edit().putInt("first_number", 1).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取得印表機資料
    public static ArrayList<TableItem> getPrintData(String path) {
        // App.printListData is rebuilt with eight empty slots named "1" to "8" on every call,
        // before the file is read, so even when parsing fails the old routing is replaced by empty
        // slots.
        App.printListData = new ArrayList<>();
        App.printListData.add(new PrintListData("1", new ArrayList<>()));
        App.printListData.add(new PrintListData("2", new ArrayList<>()));
        App.printListData.add(new PrintListData("3", new ArrayList<>()));
        App.printListData.add(new PrintListData("4", new ArrayList<>()));
        App.printListData.add(new PrintListData("5", new ArrayList<>()));
        App.printListData.add(new PrintListData("6", new ArrayList<>()));
        App.printListData.add(new PrintListData("7", new ArrayList<>()));
        App.printListData.add(new PrintListData("8", new ArrayList<>()));
        ArrayList<TableItem> listData = new ArrayList<>();
        try {
            String line = "";
            File file = new File(path);
            if (file.exists()) {
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine;
                while ((strLine = bReader.readLine()) != null) {
                    line += strLine;
                }
                bReader.close();
            }
            // A missing or empty file makes this throw, leaving all eight slots empty.
            JSONArray jsonArray = new JSONArray(line);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);

                String place_num = jb.getString("place_num");
                String conect_item = jb.getString("conect_item");
                String kind = jb.getString("kind");
                String IP = jb.getString("IP");
                String PORT = jb.getString("PORT");
                String labelIP = jb.getString("labelIP");
                String labelPORT = jb.getString("labelPORT");
                String label_conect_item = jb.getString("label_conect_item");
                // labelPORT falls back to 9100 when empty; a non-numeric value throws and ends the
                // parse through the outer catch.
                int labelPORTINT = 9100;
                if (labelPORT.length() >= 1)
                    labelPORTINT = Integer.parseInt(labelPORT);

                // conect_item lists the slots this printer serves: "1,7" adds one PrintIpData to
                // slot index 0 and one to slot index 6.
                String[] array = conect_item.split(",");
                boolean isInvoice = false;
                // isInvoice is fixed before the slots are filled, so every entry made for this
                // printer carries true when "7" appears anywhere in its list.
                for (int j = 0; j < array.length; j++) {
                    if (array[j].equals("7")) {
                        isInvoice = true;
                        break;
                    }
                }
                for (int j = 0; j < array.length; j++) {
                    // Empty items, such as the middle one in "1,,3", are skipped.
                    if (array[j].length() >= 1) {
                        // The per-item catch means a non-numeric PORT only drops this item; since
                        // every item parses the same PORT, all of this printer's items are dropped
                        // while later printers still load.
                        try {
                            // Code "n" goes to slot index n - 1; codes outside "1" to "8" match no
                            // branch and are ignored.
                            if (array[j].equals("1")) {
                                int port = Integer.parseInt(PORT);
                                // The slot's list is read, extended and set back, so a printer
                                // listed for the same slot as an earlier one is appended rather
                                // than replacing it.
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(0).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(0).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("2")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(1).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(1).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("3")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(2).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(2).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("4")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(3).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(3).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("5")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(4).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(4).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("6")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(5).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(5).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("7")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(6).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(6).setPrintIpData(orgPrintData);
                            } else if (array[j].equals("8")) {
                                int port = Integer.parseInt(PORT);
                                ArrayList<PrintIpData> orgPrintData = App.printListData.get(7).getPrintIpData();
                                orgPrintData.add(new PrintIpData(place_num, array[j], kind, IP, port, labelIP, labelPORTINT, label_conect_item, isInvoice));
                                App.printListData.get(7).setPrintIpData(orgPrintData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    //重新設定最新的價格
    public static void setNewPrice(String path) {
        // Applies new product prices from a JSON array file, using only the records whose
        // branch_id matches this machine's stored branch id.
        try {
            String line = "";
            File file = new File(path);
            if (file.exists()) {
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine;
                while ((strLine = bReader.readLine()) != null) {
                    line += strLine;
                }
                bReader.close();
            }
            // No empty check: a missing or empty file makes this throw, and no price is changed.
            JSONArray jsonArray = new JSONArray(line);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                // Read from the settings on every iteration, so each record is compared with the
                // current stored value.
                String real_user_machine_branch_id = App.settings.getString("user_machine_branch_id", "");
                String branch_id = jb.getString("branch_id");
                // Only matching records reach the database; each calls updatePrice with the price
                // and pro_id strings as given, and a later record for the same pro_id overwrites
                // the earlier price.
                if (branch_id.equals(real_user_machine_branch_id)) {
                    String pro_id = jb.getString("pro_id");
                    String price = jb.getString("price");
                    App.getPosSQLiteOpenHelperBase().updatePrice(price, pro_id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
