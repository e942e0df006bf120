/*
 * Backend replacement for the tests and the start command: a small HTTP server on loopback that
 * answers every endpoint the app calls (registration, login, shifts, version, the product download
 * zip, invoice ranges, order uploads, hand-overs, news, error and log reports, online orders) from
 * its own state, seeded from stubs/host/store.json, and keeps what the app uploads. LINE Pay and
 * JKOPay are plain stand-ins that decline unless a test calls setPaymentsApproved(true).
 * check_code is not verified: its hash is not in the code.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final Path DEFAULT_SEED = Path.of("stubs", "host", "store.json");
    public static final String TOKEN_ERROR = "帳號有誤或您使用的token無效";

    /** Key lists of the download files, as Login/DownloadFile reads them. */
    static final String[] CATEGORY_KEYS = {"num", "root", "kind", "title", "out_place", "color_p", "color_b"};
    static final String[] PRODUCT_KEYS = {"num", "nation", "pro_num", "slt_num", "pro_name", "pro_sub_name", "pro_taste",
            "barcode", "unit", "tax", "pro_kind", "pro_kind2", "selltime1", "selltime2", "pro_sell", "pro_spec", "word", "demo",
            "pic1", "pic2", "pic3", "range", "old_price", "cost_price", "sale_price", "label_nocount", "price1", "price2",
            "price3", "price4", "reg_time", "buy_kind1", "buy_kind2", "pro_stock", "pro_safe_stock", "buy_count", "adddate",
            "adder", "editdate", "editer", "out_place", "label_print", "color_p", "color_b"};
    static final String[] MEMBER_KEYS = {"u_type", "tax_type", "sn_number", "mem_num", "num", "u_name", "u_sub_name",
            "price_type", "owner", "sex", "fax", "phone1", "phone2", "email", "pic1", "company_zipcode", "company_city",
            "company_area", "company_address", "invoice_zipcode", "invoice_city", "invoice_area", "invoice_address",
            "sendout_zipcode", "sendout_city", "sendout_area", "sendout_address", "invoice_number", "invoice_title",
            "contact_name1", "contact_sex1", "contact_phone1", "contact_mobile1", "contact_name2", "contact_sex2",
            "contact_phone2", "contact_mobile2", "contact_name3", "contact_sex3", "contact_phone3", "contact_mobile3", "editdate", "editer", "discount"};
    static final String[] NEWS_KEYS = {"num", "kind", "branch_id", "subject", "selltime1", "selltime2", "isview",
            "buildtime", "word", "demo", "reg_time"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final JsonObject seed;
    private final PrinterStandIn printers;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private boolean paymentsApproved;

    // State that the app changes, readable by the tests.
    private final Map<String, String> registrations = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> orderItems = new LinkedHashMap<>();
    private final List<Map<String, String>> cancels = new ArrayList<>();
    private final List<Map<String, String>> handOvers = new ArrayList<>();
    private final List<Map<String, String>> onlineUpdates = new ArrayList<>();
    private final List<Map<String, String>> payments = new ArrayList<>();
    private final List<String> errorReports = new ArrayList<>();
    private final List<String[]> logs = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<JsonObject> onlineOrders = new ArrayList<>();
    private final Set<String> countedOnline = new HashSet<>();
    private final Map<String, JsonObject> linePayTrades = new LinkedHashMap<>();
    private final Map<String, JsonObject> jkoTrades = new LinkedHashMap<>();

    public BackendServer(Path seedFile, PrinterStandIn printers) throws IOException {
        this.seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        this.printers = printers;
        String today = LocalDate.now().toString();
        for (JsonElement e : seed.getAsJsonArray("online_orders")) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            order.addProperty("buildtime", str(order, "buildtime").replace("today", today));
            onlineOrders.add(order);
        }
        for (JsonElement e : seed.getAsJsonArray("printers")) {
            JsonObject p = e.getAsJsonObject();
            printers.port(str(p, "printer"));
            if (!str(p, "label_printer").isEmpty()) printers.port(str(p, "label_printer"));
        }
    }

    /** Starts a server on 127.0.0.1 (ephemeral port) seeded from stubs/host/store.json. */
    public static BackendServer start(PrinterStandIn printers) throws IOException {
        BackendServer server = new BackendServer(DEFAULT_SEED, printers != null ? printers : new PrinterStandIn());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(server.pool);
        server.http.start();
        return server;
    }

    public static BackendServer start() throws IOException {
        return start(null);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        printers.close();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String registerUrl() {
        return baseUrl() + "register/";
    }

    public String onlineOrderUrl() {
        return baseUrl() + "online";
    }

    public String payUrl() {
        return baseUrl() + "linepay";
    }

    public String jkoPayUrl() {
        return baseUrl() + "jkopay";
    }

    /**
     * Points the running app at this server: sets AppApplication's URL fields (call after
     * Application.onCreate, which resets them) and, once preferences exist, recomputes mainUrl.
     */
    public void pointAppAt() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = BackendServer.class.getClassLoader();
            Class<?> app = Class.forName("tw.com.alrorel.AppApplication", true, loader);
            app.getField("baseUrl").set(null, baseUrl());
            app.getField("registerUrl").set(null, registerUrl());
            app.getField("onlineOrderUrl").set(null, onlineOrderUrl());
            app.getField("payUrl").set(null, payUrl());
            app.getField("jkoPayUrl").set(null, jkoPayUrl());
            if (app.getField("preferences").get(null) != null) {
                app.getMethod("updateMainUrl").invoke(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Only a test may make LINE Pay and JKOPay answer paid; the default is declined. */
    public synchronized void setPaymentsApproved(boolean approved) {
        paymentsApproved = approved;
    }

    /** Lets a test change a branch setting that login hands out (e.g. ncccpay_open: the card terminal). */
    public synchronized void setBranchSetting(String key, int value) {
        branch().addProperty(key, value);
    }

    /** A copy of the seed, so tests read accounts and data from the same file as the server. */
    public JsonObject seed() {
        return seed.deepCopy();
    }

    public synchronized List<Map<String, String>> orders() { return new ArrayList<>(orders.values()); }
    public synchronized List<Map<String, String>> orderItems(String saleNo) {
        return new ArrayList<>(orderItems.getOrDefault(saleNo, List.of()));
    }
    public synchronized List<Map<String, String>> cancels() { return new ArrayList<>(cancels); }
    public synchronized List<Map<String, String>> handOvers() { return new ArrayList<>(handOvers); }
    public synchronized List<Map<String, String>> onlineUpdates() { return new ArrayList<>(onlineUpdates); }
    public synchronized List<Map<String, String>> payments() { return new ArrayList<>(payments); }
    public synchronized List<String> errorReports() { return new ArrayList<>(errorReports); }
    public synchronized List<String[]> logs() { return new ArrayList<>(logs); }
    public synchronized List<String> requests() { return new ArrayList<>(requests); }
    /** The push token (InstanceId) that the last login of the machine sent. */
    public synchronized String pushToken(String regisNumber) { return pushTokens.get(regisNumber); }
    public synchronized String onlineOrderStatus(String orderNo) {
        JsonObject order = onlineOrder(orderNo);
        return order == null ? null : str(order, "status");
    }
    /** Adds a copy of the first seeded online order (today, not finished) under another number. */
    public synchronized void addOnlineOrder(String orderNo) {
        JsonObject order = onlineOrders.get(0).deepCopy();
        order.addProperty("order_no", orderNo);
        onlineOrders.add(order);
    }

    // ---------------------------------------------------------------- HTTP

    record Upload(String name, String fileName, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String get(String key) {
            return form.getOrDefault(key, "");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Object reply = route(parse(ex));
            if (reply == null) {
                code = 404;
                type = "text/plain; charset=utf-8";
                out = ("no such endpoint: " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[] zip) {
                type = "application/zip";
                out = zip;
            } else {
                out = (reply instanceof String s ? s : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            type = "text/plain; charset=utf-8";
            out = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (var body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        parseQuery(ex.getRequestURI().getRawQuery(), r.form);
        if (contentType.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.form);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
        return r;
    }

    private static void parseQuery(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                r.files.add(new Upload(field, file.group(1), content));
            } else {
                r.form.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private synchronized Object route(Request r) throws IOException {
        requests.add(r.method + " " + r.path);
        String p = r.path.replaceAll("/+$", "");
        String app = "/" + storeCode() + "/app/";
        String zips = "/" + storeCode() + "/app_upload/";
        if (p.equals("/register")) return register(r);
        if (p.startsWith("/online/app/order/")) return online(p.substring("/online/app/order/".length()), r);
        if (p.startsWith("/linepay/")) return linePay(p.substring("/linepay/".length()), r);
        if (p.startsWith("/jkopay/")) return jkoPay(p.substring("/jkopay/".length()), r);
        if (p.startsWith(zips)) return download(p.substring(zips.length()));
        if (!p.startsWith(app)) return null;
        switch (p.substring(app.length())) {
            case "login": return login(r);
            case "attendance/index.php": return reply("success", "", "list", seed.get("shifts"));
            case "version/url.php": return reply("success", "", "url", str(store(), "version_url"), "version", str(store(), "version"));
            case "invoice/index2.php": return invoices(r);
            case "order/create.php": return uploadOrders(r);
            case "hand_over/index.php": return handOver(r);
            case "news/index.php": return news(r);
            case "error/index.php": return errorReport(r);
            case "log/upload.php": return logUpload(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- store, registration, login

    private Object register(Request r) {
        String regis = r.get("regis_number");
        String machine = r.get("machine_number");
        if (machine.isEmpty()) return "NO machine_number";
        if (device(regis) == null) return reply("error", "查無此註冊碼");
        registrations.put(regis, machine);
        return reply("success", "註冊成功", "APIKEY", str(store(), "apikey"), "STORE", storeCode(),
                "STORENAME", str(store(), "name"), "SERVER_TIME", LocalDateTime.now().format(TIME));
    }

    private Object login(Request r) {
        JsonObject device = device(r.get("regis_number"));
        if (device == null) return reply("fail", "查無此機台號碼");
        JsonObject user = user(r.get("login_id"));
        if (user == null || !str(user, "password").equals(r.get("login_password"))) return reply("fail", "帳號或密碼錯誤");
        if (find(seed.getAsJsonArray("shifts"), "attendanceno", r.get("login_attendance")) == null) {
            return reply("error", "查無此班別");
        }
        pushTokens.put(str(device, "regis_number"), r.get("InstanceId"));
        JsonObject b = branch();
        Map<String, Object> reply = reply("success", "登入成功", "user_id", str(user, "id"), "user_name", str(user, "name"),
                "user_token", str(user, "token"),
                "download", baseUrl() + storeCode() + "/app_upload/" + str(device, "regis_number") + ".zip",
                "user_machine", str(device, "machine"), "user_machine_name", str(device, "name"),
                "user_machine_branch_AESKEY", str(b, "aeskey"), "user_machine_branch_id", str(b, "id"),
                "user_machine_branch_short_name", str(b, "short_name"), "user_machine_branch_phone", str(b, "phone"),
                "user_machine_branch_tax_id", str(b, "tax_id"), "online_api_url", onlineOrderUrl(),
                "user_machine_branch_online_status", str(b, "online_status"),
                "user_machine_branch_online_use", str(b, "online_use"));
        for (String key : new String[]{"online_check_time", "ncccpay_open", "ncccpay_e_open", "linepay_open", "jkopay_open"}) {
            reply.put(key, b.get(key).getAsInt());
        }
        for (String key : new String[]{"linepay_id", "linepay_key", "jkopay_id", "jkopay_key"}) {
            reply.put(key, str(b, key));
        }
        return reply;
    }

    /** The product download: a zip of json_data/ built for the device named by the file name. */
    private byte[] download(String zipName) throws IOException {
        JsonObject device = device(zipName.replaceAll("\\.zip$", ""));
        if (device == null) return null;
        JsonArray menu = new JsonArray();
        JsonArray menuKinds = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            menu.add(object("branch_id", str(branch(), "id"), "pro_id", str(e.getAsJsonObject(), "num"),
                    "price", str(e.getAsJsonObject(), "sale_price")));
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            menuKinds.add(object("branch_id", str(branch(), "id"), "pro_kind", str(e.getAsJsonObject(), "num")));
        }
        JsonObject company = seed.getAsJsonObject("company").deepCopy();
        company.addProperty("machine_name", str(device, "name"));
        company.addProperty("machine_num", str(device, "machine"));
        company.addProperty("AESKEY", str(branch(), "aeskey"));
        company.addProperty("manager_pwd", md5(str(company, "manager_pwd")));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("json_data/"));
            zip.closeEntry();
            put(zip, "json_data/pro_kind.json", rows("categories", CATEGORY_KEYS));
            put(zip, "json_data/product.json", rows("products", PRODUCT_KEYS));
            put(zip, "json_data/pro_taste.json", seed.get("tastes"));
            put(zip, "json_data/member.json", rows("members", MEMBER_KEYS));
            put(zip, "json_data/company.json", company);
            put(zip, "json_data/store_branch_menu.json", menu);
            put(zip, "json_data/store_branch_menu_kind.json", menuKinds);
            put(zip, "json_data/connect.json", connect());
            zip.putNextEntry(new ZipEntry("json_data/product.zip"));
            zip.write(productImages());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The app keeps the manager password as lower-case MD5 hex (ManagerPwDialog hashes what is keyed). */
    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void put(ZipOutputStream zip, String name, JsonElement json) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** connect.json: the seed's printers, pointed at the printer stand-in's loopback ports. */
    private JsonArray connect() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("printers")) {
            JsonObject p = e.getAsJsonObject();
            String label = str(p, "label_printer");
            out.add(object("place_num", str(p, "place_num"), "conect_item", str(p, "conect_item"), "kind", str(p, "kind"),
                    "IP", "127.0.0.1", "PORT", String.valueOf(printers.port(str(p, "printer"))),
                    "labelIP", label.isEmpty() ? "" : "127.0.0.1",
                    "labelPORT", label.isEmpty() ? "" : String.valueOf(printers.port(label)),
                    "label_conect_item", str(p, "label_conect_item")));
        }
        return out;
    }

    /** product.zip: a product/ folder with one small PNG per product picture, in its colour. */
    private byte[] productImages() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("product/"));
            zip.closeEntry();
            for (JsonElement e : seed.getAsJsonArray("products")) {
                String pic = str(e.getAsJsonObject(), "pic1");
                if (pic.length() < 4) continue;
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                String colour = str(e.getAsJsonObject(), "color_b");
                int rgb = colour.isEmpty() ? 0xCCCCCC : Color.decode(colour).getRGB();
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
                zip.putNextEntry(new ZipEntry("product/" + pic));
                ImageIO.write(image, "png", zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- invoices

    /** The seed's ranges of this machine for the current two-month period and the next one. */
    private Object invoices(Request r) {
        JsonObject device = device(r.get("user_machine"));
        String machine = device == null ? r.get("user_machine") : str(device, "machine");
        JsonObject now = null;
        JsonObject next = null;
        String[] current = period("current");
        String[] following = period("next");
        for (JsonElement e : seed.getAsJsonArray("invoices")) {
            JsonObject range = e.getAsJsonObject();
            if (!str(range, "machine").equals(machine)) continue;
            String[] months = period(str(range, "period"));
            if (months[0].equals(current[0])) now = invoiceRange(range, months);
            if (months[0].equals(following[0])) next = invoiceRange(range, months);
        }
        JsonObject empty = object("end_month", "", "end_number", "", "inv_title", "", "last_invoice_number", "",
                "start_month", "", "start_number", "");
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("next", next != null ? next : empty);
        list.put("now", now != null ? now : empty);
        if (now == null) return reply("error", "查無發票區間", "rtncode", "0001", "list", list);
        return reply("success", "", "rtncode", "0000", "list", list);
    }

    private JsonObject invoiceRange(JsonObject range, String[] months) {
        String title = str(range, "inv_title");
        long start = Long.parseLong(str(range, "start_number"));
        long end = Long.parseLong(str(range, "end_number"));
        long last = -1;
        for (Map<String, String> order : orders.values()) {
            String inv = order.getOrDefault("inv_num", "");
            String digits = inv.replaceAll("\\D", "");
            if (digits.isEmpty() || !(inv.startsWith(title) || inv.equals(digits))) continue;
            long n = Long.parseLong(digits);
            if (n >= start && n <= end && n > last) last = n;
        }
        return object("end_month", months[1], "end_number", str(range, "end_number"), "inv_title", title,
                "last_invoice_number", last < 0 ? "" : String.format("%08d", last),
                "start_month", months[0], "start_number", str(range, "start_number"));
    }

    /** "current", "next" or a ROC start month such as "11303" -> {start_month, end_month}. */
    static String[] period(String spec) {
        int year;
        int month;
        if (spec.matches("\\d{5}")) {
            year = Integer.parseInt(spec.substring(0, 3));
            month = Integer.parseInt(spec.substring(3));
        } else {
            LocalDate day = "next".equals(spec) ? LocalDate.now().plusMonths(2) : LocalDate.now();
            year = day.getYear() - 1911;
            month = (day.getMonthValue() - 1) / 2 * 2 + 1;
        }
        return new String[]{String.format("%03d%02d", year, month), String.format("%03d%02d", year, month + 1)};
    }

    // ---------------------------------------------------------------- uploads

    /** order/create.php: upload_file[] parts are Upload.csv (orders) and UploadItem.csv (lines). */
    private Object uploadOrders(Request r) {
        if (!tokenOk(r)) return tokenError();
        List<Map<String, String>> rows = r.files.size() > 0 ? csv(r.files.get(0).text()) : List.of();
        List<Map<String, String>> lines = r.files.size() > 1 ? csv(r.files.get(1).text()) : List.of();
        String duplicate = null;
        for (Map<String, String> row : rows) {
            String saleNo = row.getOrDefault("sale_no", "");
            String inv = row.getOrDefault("inv_num", "");
            for (Map<String, String> other : orders.values()) {
                if (!inv.isEmpty() && inv.equals(other.get("inv_num")) && !saleNo.equals(other.get("sale_no"))) {
                    duplicate = saleNo;
                }
            }
            if (saleNo.equals(duplicate)) continue;
            Map<String, String> before = orders.put(saleNo, row);
            boolean wasCancelled = before != null && "1".equals(before.get("inv_cancel"));
            if ("1".equals(row.get("inv_cancel")) && !wasCancelled) {
                cancels.add(Map.of("sale_no", saleNo, "cancel_time", row.getOrDefault("inv_cancel_date", "")));
            }
            orderItems.put(saleNo, new ArrayList<>());
        }
        for (Map<String, String> line : lines) {
            List<Map<String, String>> list = orderItems.get(line.getOrDefault("sale_no", ""));
            if (list != null) list.add(line);
        }
        if (duplicate != null) {
            return reply("error", "上傳失敗", "error_msg", "此訂單編號，已有重複的發票號碼", "error_order", duplicate);
        }
        return reply("success", "上傳成功", "success_count", String.valueOf(rows.size()));
    }

    private Object handOver(Request r) {
        if (!tokenOk(r)) return tokenError();
        handOvers.add(new LinkedHashMap<>(r.form));
        return reply("success", "交班上傳成功");
    }

    private Object errorReport(Request r) {
        errorReports.add(r.get("errorMsg"));
        return reply("success", "");
    }

    /** log/upload.php: LOG.csv rows of id, tag, msg, level, date. */
    private Object logUpload(Request r) {
        if (!tokenOk(r)) return tokenError();
        for (Upload file : r.files) {
            logs.addAll(csvRows(file.text()));
        }
        return reply("success", "上傳成功");
    }

    private Object news(Request r) {
        if (!tokenOk(r)) return tokenError();
        JsonArray list = new JsonArray();
        for (JsonElement row : rows("news", NEWS_KEYS)) {
            String branchId = str(row.getAsJsonObject(), "branch_id");
            if (branchId.isEmpty() || branchId.equals(r.get("branch_id"))) list.add(row);
        }
        return reply("success", "", "list", list);
    }

    // ---------------------------------------------------------------- online orders

    private Object online(String endpoint, Request r) {
        if (!tokenOk(r)) return tokenError();
        String branchId = r.get("branch_id");
        switch (endpoint) {
            case "waitcount.php": {
                int waiting = 0;
                int fresh = 0;
                for (JsonObject order : onlineOrders) {
                    if (!str(order, "branch_id").equals(branchId) || !str(order, "status").equals("0")) continue;
                    waiting++;
                    if (countedOnline.add(str(order, "order_no"))) fresh++;
                }
                return reply("success", "", "rtncode", "0000",
                        "data", object("order_cnt", String.valueOf(waiting), "new_cnt", String.valueOf(fresh)));
            }
            case "index.php": {
                // order_status: "0" all, "1" not finished (status 0), "2" finished (status 1).
                String status = r.get("order_status");
                int limit = Math.max(1, number(r.get("page_limit"), 10));
                int index = Math.max(1, number(r.get("page_index"), 1));
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject order : onlineOrders) {
                    String day = str(order, "buildtime").length() >= 10 ? str(order, "buildtime").substring(0, 10) : "";
                    String keyword = r.get("order_keyword");
                    if (!str(order, "branch_id").equals(branchId)) continue;
                    if (!status.isEmpty() && !status.equals("0")
                            && !str(order, "status").equals(String.valueOf(number(status, 0) - 1))) continue;
                    if (!r.get("date_st").isEmpty() && day.compareTo(r.get("date_st")) < 0) continue;
                    if (!r.get("date_end").isEmpty() && day.compareTo(r.get("date_end")) > 0) continue;
                    if (!keyword.isEmpty() && !(str(order, "order_no").contains(keyword)
                            || str(order, "purchaser_name").contains(keyword)
                            || str(order, "purchaser_phone1").contains(keyword))) continue;
                    hits.add(order);
                }
                hits.sort((a, b) -> str(b, "buildtime").compareTo(str(a, "buildtime")));
                int from = Math.min((index - 1) * limit, hits.size());
                List<JsonObject> page = hits.subList(from, Math.min(from + limit, hits.size()));
                return reply("success", "", "rtncode", "0000", "pageindex", String.valueOf(index),
                        "pagesize", (hits.size() + limit - 1) / limit, "data", page);
            }
            case "update.php": {
                JsonObject order = onlineOrder(r.get("order_no"));
                if (order == null || !str(order, "branch_id").equals(branchId)) return reply("error", "查無此訂單");
                order.addProperty("status", r.get("status"));
                order.addProperty("machine_number", r.get("user_machine"));
                onlineUpdates.add(new LinkedHashMap<>(r.form));
                return reply("success", "更新成功", "rtncode", "0000");
            }
            case "handover.php": {
                int count = 0, total = 0, discount = 0, paid = 0;
                String first = "", last = "";
                for (JsonObject order : onlineOrders) {
                    if (!str(order, "branch_id").equals(branchId) || !str(order, "status").equals("1")
                            || !str(order, "machine_number").equals(r.get("user_machine"))) continue;
                    for (JsonElement line : order.getAsJsonArray("order_list")) {
                        count += number(str(line.getAsJsonObject(), "qty"), 0);
                    }
                    total += number(str(order, "total_price"), 0);
                    discount += number(str(order, "coupon_price"), 0);
                    paid += number(str(order, "sale_price"), 0);
                    String time = str(order, "buildtime");
                    if (first.isEmpty() || time.compareTo(first) < 0) first = time;
                    if (time.compareTo(last) > 0) last = time;
                }
                Map<String, Object> data = map("branch_id", branchId, "machine_number", r.get("user_machine"),
                        "online_dis_price", discount, "online_final_price", paid, "online_pro_cnt", count,
                        "online_total_price", total, "online_time_st", first, "online_time_end", last);
                return reply("success", "", "rtncode", "0000", "data", data);
            }
            default:
                return null;
        }
    }

    private JsonObject onlineOrder(String orderNo) {
        for (JsonObject order : onlineOrders) {
            if (str(order, "order_no").equals(orderNo)) return order;
        }
        return null;
    }

    // ---------------------------------------------------------------- LINE Pay and JKOPay stand-ins

    private Object linePay(String endpoint, Request r) {
        JsonObject body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
        Map<String, Object> reply = new LinkedHashMap<>();
        Matcher refund = Pattern.compile("orders/(.+)/refund").matcher(endpoint);
        // The customer's oneTimeKey barcode in the body is never checked. With payments approved,
        // any key is paid; otherwise every key is declined with 1133. The real LINE Pay service
        // decides per barcode and also requires the merchant's channel credentials in the request
        // headers, which this code never reads.
        if (endpoint.equals("oneTimeKeys/pay")) {
            payments.add(Map.of("kind", "linepay-pay", "body", r.body));
            if (!paymentsApproved) {
                reply.put("returnCode", "1133");
                reply.put("returnMessage", "非有效之條碼");
                return reply;
            }
            String transactionId = String.valueOf(2024000000000L + linePayTrades.size() + 1);
            int amount = number(str(body, "amount"), 0);
            linePayTrades.put(str(body, "orderId"), object("transactionId", transactionId, "refunded", "N"));
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("method", "BALANCE");
            payInfo.addProperty("amount", amount);
            JsonArray payInfos = new JsonArray();
            payInfos.add(payInfo);
            JsonObject reference = new JsonObject();
            reference.add("affiliateCards", new JsonArray());
            JsonObject info = object("orderId", str(body, "orderId"), "transactionId", transactionId,
                    "transactionDate", LocalDateTime.now().toString());
            info.addProperty("balance", 0);
            info.add("payInfo", payInfos);
            info.add("merchantReference", reference);
            reply.put("returnCode", "0000");
            reply.put("returnMessage", "Success.");
            reply.put("info", info);
            return reply;
        }
        if (!refund.matches()) return null;
        payments.add(Map.of("kind", "linepay-refund", "body", refund.group(1)));
        JsonObject trade = linePayTrades.get(refund.group(1));
        if (trade == null) {
            reply.put("returnCode", "1150");
            reply.put("returnMessage", "找不到交易記錄");
        } else if (str(trade, "refunded").equals("Y")) {
            reply.put("returnCode", "1165");
            reply.put("returnMessage", "交易已進行退款");
        } else {
            // Any refundAmount in the request body is ignored, and the whole trade is marked
            // refunded at once. The real LINE Pay refund API accepts a partial amount and refunds
            // the full payment only when none is given.
            trade.addProperty("refunded", "Y");
            reply.put("returnCode", "0000");
            reply.put("returnMessage", "Success.");
            reply.put("info", object("refundTransactionId", str(trade, "transactionId") + "1",
                    "refundTransactionDate", LocalDateTime.now().toString()));
        }
        return reply;
    }

    private Object jkoPay(String endpoint, Request r) {
        JsonObject body = r.body.isBlank() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
        String tradeNo = str(body, "MerchantTradeNo");
        Map<String, Object> reply = map("MerchantID", str(body, "MerchantID"), "MerchantTradeNo", tradeNo,
                "PosID", str(body, "PosID"), "StoreID", str(body, "StoreID"),
                "TradeAmount", number(str(body, "TradeAmount"), 0));
        switch (endpoint) {
            case "Payment":
                payments.add(Map.of("kind", "jkopay-payment", "body", r.body));
                if (!paymentsApproved) {
                    reply.put("StatusCode", "912");
                    reply.put("StatusDesc", "付款失敗");
                    return reply;
                }
                JsonObject trade = object("TradeNo", "JK" + (100000 + jkoTrades.size() + 1),
                        "GatewayTradeNo", "GW" + (100000 + jkoTrades.size() + 1), "state", "paid");
                jkoTrades.put(tradeNo, trade);
                reply.put("StatusCode", "000");
                reply.put("StatusDesc", "交易成功");
                reply.put("TradeNo", str(trade, "TradeNo"));
                reply.put("GatewayTradeNo", str(trade, "GatewayTradeNo"));
                reply.put("DebitAmount", reply.get("TradeAmount"));
                reply.put("TradeTime", LocalDateTime.now().format(TIME));
                return reply;
            case "Cancel":
            case "Refund":
                payments.add(Map.of("kind", "jkopay-" + endpoint.toLowerCase(), "body", r.body));
                JsonObject paid = jkoTrades.get(tradeNo);
                if (paid == null || !str(paid, "state").equals("paid")) {
                    reply.put("StatusCode", "404");
                    reply.put("StatusDesc", "查無交易");
                } else {
                    paid.addProperty("state", endpoint.toLowerCase());
                    reply.put("StatusCode", "000");
                    reply.put("StatusDesc", "交易成功");
                }
                reply.put("ActionCode", endpoint);
                return reply;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject store() {
        return seed.getAsJsonObject("store");
    }

    private JsonObject branch() {
        return seed.getAsJsonObject("branch");
    }

    private String storeCode() {
        return str(store(), "code");
    }

    /** The device by registration number, machine number or the machine id it registered with. */
    private JsonObject device(String key) {
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            String regis = str(d, "regis_number");
            if (regis.equals(key) || str(d, "machine").equals(key) || key.equals(registrations.get(regis))) return d;
        }
        return null;
    }

    private JsonObject user(String id) {
        return find(seed.getAsJsonArray("users"), "id", id);
    }

    private boolean tokenOk(Request r) {
        JsonObject user = user(r.get("user_id"));
        return user != null && str(user, "token").equals(r.get("user_token"));
    }

    private static Map<String, Object> tokenError() {
        return reply("error", TOKEN_ERROR, "error_msg", TOKEN_ERROR);
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The seed rows of a section, each with every key of the app's file (missing ones empty). */
    private JsonArray rows(String section, String[] keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(section)) {
            JsonObject row = new JsonObject();
            for (String key : keys) row.addProperty(key, str(e.getAsJsonObject(), key));
            out.add(row);
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int number(String text, int fallback) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A reply object: response, msg, then key/value pairs. */
    static Map<String, Object> reply(String response, String msg, Object... pairs) {
        Map<String, Object> out = map("response", response, "msg", msg);
        out.putAll(map(pairs));
        return out;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }

    static JsonObject object(String... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) out.addProperty(pairs[i], pairs[i + 1]);
        return out;
    }

    /** CSV rows (as opencsv's CSVWriter writes them) keyed by the header row. */
    static List<Map<String, String>> csv(String text) {
        List<String[]> rows = csvRows(text);
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 1; i < rows.size(); i++) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int j = 0; j < rows.get(0).length && j < rows.get(i).length; j++) row.put(rows.get(0)[j], rows.get(i)[j]);
            out.add(row);
        }
        return out;
    }

    static List<String[]> csvRows(String text) {
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(cell.toString());
                cell.setLength(0);
            } else if (c == '\n' || c == '\r') {
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
                row.add(cell.toString());
                cell.setLength(0);
                rows.add(row.toArray(new String[0]));
                row.clear();
            } else {
                cell.append(c);
            }
        }
        if (cell.length() > 0 || !row.isEmpty()) {
            row.add(cell.toString());
            rows.add(row.toArray(new String[0]));
        }
        return rows;
    }
}
