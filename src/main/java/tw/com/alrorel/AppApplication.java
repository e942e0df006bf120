/*
 * Application subclass that sets up the process when it starts. It assigns endpoints, then
 * initializes LitePal, the crash handler, the "DATA" preferences, database helpers, Firebase, USB
 * and the HTTP request factory. Most state is static so other code can read it: context, helpers,
 * store and session strings, the serial port and USB flags. The lazy getters, getSerialPort,
 * connectUsb and updateMainUrl all dereference the static instance, context or preferences, so
 * they need onCreate to have run. USB opening runs on the executor, and the UsbStateListener
 * callbacks keep usbOpened current.
 */
package tw.com.alrorel;

import app.base.CrashHandler;
import app.database.InvoiceDbHelper;
import app.database.MemberDbHelper;
import app.database.OrderDatabaseHelper;
import app.database.PosDatabaseHelper;
import app.listener.UsbStateListener;
import app.model.AppLog;
import app.model.PrinterList;
import app.network.RequestFactory;
import androidx.multidex.MultiDex;
import app.usb.UsbController;
import app.usb.UsbHelper;
import app.util.KeyProvider;
import app.util.LogUtil;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.norderen.ecr.serialport.SerialPort;
import com.norderen.ecr.serialport.SerialPortFinder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

public class AppApplication extends Application implements UsbStateListener {

    /**
     * Assigned in onCreate from the private "DATA" file. Both updateMainUrl and
     * InvoiceUtils.initCipher read it.
     */
    public static SharedPreferences preferences;

    public static UsbHelper usbHelper = new UsbHelper();

    /**
     * Same object as context. connectUsb uses it to bind the controller and to fetch the USB
     * service.
     */
    public static AppApplication instance;

    /**
     * Written by connectUsb. It is reset to null for each device examined, so it stays null when
     * no device matches.
     */
    public static UsbDevice usbDevice;


    /**
     * Both this and machineService are created eagerly in onCreate. scanService and cardService
     * are only created on first use through their getters.
     */
    public static PosDatabaseHelper deviceService;

    public static MemberDbHelper scanService;

    public static OrderDatabaseHelper machineService;

    public static InvoiceDbHelper cardService;

    public static String storeName = "";
    public String logTag = getClass().getName();

    public static String mainUrl = "";
    public static Context context;

    public static String baseUrl = "https://pos.lumaris.example/";

    public static String registerUrl = "http://demo.lumaris.example/webpos_main/app/register/";

    public static String onlineOrderUrl = "https://pos.harborview.example/lumarisorder";

    public static String payUrl = "https://sandbox-api-pay.line.me/v2/payments/oneTimeKeys/pay";

    public static String storeId = "";
    public static String merchantId = "";
    public static String merchantKey = "";
    public static String deviceCode = "";
    public static String orderNo = "";
    public static String token = "";
    public static ArrayList<PrinterList> cartItems;
    public static double defaultRate = 100.00;
    public static String lastResult = "";
    public static int printCount = 0;
    public static String lastMessage = "";

    public static UsbController usbController = new UsbController();

    /**
     * Scheduled pool with a core size of 30, used here to run UsbConnectTask off the calling
     * thread.
     */
    public static ExecutorService executor = Executors.newScheduledThreadPool(30);

    /**
     * connectUsb picks no device while this is true. onOpen sets it, and onOpenFailed and onClose
     * clear it.
     */
    public static boolean usbOpened = false;

    public static String jkoPayUrl = "https://pos.jkopay.com/Lumaris";
    public static String[] stringCache;

    public static SerialPortFinder mSerialPortFinder = new SerialPortFinder();
    /**
     * Cached port. getSerialPort creates it once and closeSerialPort clears it.
     */
    private static SerialPort mSerialPort = null;

    /** Opens the serial port named by the given settings of SerialPortPreferences. */
    public static SerialPort getSerialPort(String portKey, String baudKey) throws SecurityException, IOException {
        // After the first call the arguments are ignored and the cached port is returned until
        // closeSerialPort runs.
        if (mSerialPort == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Integer.decode accepts decimal or prefixed hex baud strings, such as "9600" or
            // "0x2580". A missing baud key yields -1, and text that is not numeric throws
            // NumberFormatException. "8N1" is the usual 8 data bits, no parity, 1 stop bit
            // framing.
            mSerialPort = new SerialPort(sp.getString(portKey, ""), Integer.decode(sp.getString(baudKey, "-1")), 0, "8N1");
        }
        return mSerialPort;
    }

    public static void closeSerialPort() {
        if (mSerialPort != null) {
            mSerialPort.close();
            // Nulling the field makes the next getSerialPort open a fresh port.
            mSerialPort = null;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    /**
     * The three lazy getters below build their helper from the static context, so they need
     * onCreate to have set it.
     */
    public static PosDatabaseHelper getDeviceService() {
        if (null == deviceService)
            deviceService = new PosDatabaseHelper(context);
        return deviceService;
    }

    public static MemberDbHelper getScanService() {
        if (null == scanService) scanService = new MemberDbHelper(context);
        return scanService;
    }

    public static OrderDatabaseHelper getMachineService() {
        if (null == machineService)
            machineService = new OrderDatabaseHelper(context);
        return machineService;
    }


    public static InvoiceDbHelper getCardService() {
        if (null == cardService)
            cardService = new InvoiceDbHelper(context);
        return cardService;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // These assignments replace the field initializers before anything logs or builds requests
        // from the endpoints.
        baseUrl = "https://pos.harborview.example/";
        registerUrl = "https://www.posportal.example/webpos_main/app/register/";
        payUrl = "https://api-pay.line.me/v2/payments";
        onlineOrderUrl = "https://pos.harborview.example/harborvieworder";
        jkoPayUrl = "https://pos.jkopay.com/Lumaris";

        if ("Harborview".equals("Lumaris")) {
            baseUrl = "https://pos.harborview.example/";
            registerUrl = "https://www.posportal.example/webpos_main/app/register/";
            payUrl = "https://sandbox-api-pay.line.me/v2/payments";
            onlineOrderUrl = "https://pos.harborview.example/lumarisorder";
            jkoPayUrl = "https://uat-pos.jkopay.app/Test";
        }
        // LitePal is initialized before the database helpers below are created.
        LitePal.initialize(this);
        LogUtil.logInfoChunked(logTag, "onlineOrderUrl== " + onlineOrderUrl + " Harborview");

        // Both fields are set before the database helpers, connectUsb and the lazy getters need
        // them.
        instance = this;
        context = this;
        // Replaces the default handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        preferences = getSharedPreferences(
                "DATA", Context.MODE_PRIVATE);

        deviceService = new PosDatabaseHelper(this);

        machineService = new OrderDatabaseHelper(context);

        // Runs the order database upgrade once at every process start.
        machineService.upgradeDatabase();


        // Logs only whether a key exists, never the key itself.
        AppLog.debug(logTag, "App key loaded== " + (KeyProvider.getKey() != null));

        FirebaseApp.initializeApp(this);
        // Crash reports carry the user_machine preference, or "First" when it is unset.
        FirebaseCrashlytics.getInstance().setUserId(preferences.getString("user_machine", "First"));

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);


        // 使用 firebase 自動產生Analytics
        FirebaseAnalytics.getInstance(this);

        // Needs instance, which is set above.
        connectUsb();
        // init must come before getInstance so that the settings below apply to a configured
        // factory.
        RequestFactory.init(this);

        RequestFactory config = RequestFactory.getInstance();
        // debug开关，true：会显示请求日志打印
        boolean debug = !"release".equals("release");
        config.debug("RxEasyHttp", debug);
        config.enableCookies();
        config.setReadTimeout(50000L);
        config.setConnectTimeout(50000L);
        config.setCacheTime(60000L);
        config.setRetryCount(0);
        config.setRetryDelay(500);
        config.setRetryIncreaseDelay(500);

        LogUtil.logInfoChunked(logTag, "AppApplication onCreate");

    }

    /**
     * Opens the first attached USB device with product id 8963 that is not a "USB-Serial" device,
     * unless a device is already open.
     */
    public static void connectUsb() {
        // Either object is rebuilt if it was set to null elsewhere. Every call binds the
        // controller again to the helper and to this application.
        if (null == usbHelper)
            usbHelper = new UsbHelper();
        if (null == usbController)
            usbController = new UsbController();

        usbHelper.setController(usbController);
        usbController.bind(instance);

        UsbManager mUsbManager = (UsbManager) instance.getSystemService(USB_SERVICE);
        HashMap<String, UsbDevice> stringUsbDeviceHashMap = mUsbManager.getDeviceList();
        Iterator<UsbDevice> iterator = stringUsbDeviceHashMap.values().iterator();
        if (stringUsbDeviceHashMap.size() > 0) {
            while (iterator.hasNext()) {
                UsbDevice device = iterator.next();
                LogUtil.logInfoChunked("App", "device.getProductId() == " + device.getProductId() + " getProductName== " + device.getProductName() +
                        " getVendorId== " + device.getVendorId() + " getDeviceId== " + device.getDeviceId());
                // Cleared for each device, so the field only ends non-null when a match leads to
                // the return below.
                usbDevice = null;
                // Matches need product id 8963 while no device is open. A product name of null
                // passes the check, but a name such as "USB-Serial Adapter" is skipped.
                if (device.getProductId() == 8963 && !usbOpened) {
                    if (device.getProductName() == null || !device.getProductName().contains("USB-Serial")) {
                        LogUtil.logInfoChunked("App", "!isUsbOpen device.getProductId() == " + device.getProductId());
                        usbDevice = device;
                        // The open runs on the executor and the method returns at once, so a call
                        // submits at most one task.
                        executor.submit(new UsbConnectTask(mUsbManager, device, instance));
                        return;
                    }
                }
            }
        }

    }

    /**
     * Marks USB as open so later connectUsb calls do not pick a device.
     */
    public void onOpen() {
        usbOpened = true;
        AppLog.debug(logTag, "OnOpen");
    }

    public void onOpenFailed() {
        // Clearing the flag lets the next connectUsb call try a device again.
        usbOpened = false;
        AppLog.debug(logTag, "OnOpenFailed");

    }

    public void onClose() {
        usbOpened = false;
        AppLog.debug(logTag, "OnClose");

    }

    /**
     * Carries the manager, device and context to an executor thread. It opens them through the
     * shared static usbController, not a field of its own.
     */
    public static class UsbConnectTask implements Runnable {
        public UsbManager usbManager;
        public UsbDevice usbDevice;
        public Context context;

        public UsbConnectTask(UsbManager usbManager, UsbDevice usbDevice, Context context) {
            this.usbManager = usbManager;
            this.usbDevice = usbDevice;
            this.context = context;
        }

        @Override
        public void run() {
            usbController.open(usbManager, this.usbDevice, context);
        }
    }

    /**
     * Rebuilds mainUrl from baseUrl, the STORE preference and "/app". For example, STORE "s01"
     * gives baseUrl + "s01/app", and an empty STORE gives baseUrl + "/app".
     */
    public static void updateMainUrl() {
        mainUrl = "";
        String STORE = preferences.getString("STORE", "");
        mainUrl = baseUrl + STORE + "/app";
        AppLog.debug("App", "AppApplication.mainUrl== " + mainUrl);
    }

    @Override
    public void onLowMemory() {

        //用户可见的提示内存不足的信息
        Toast.makeText(context, "記憶體不足", Toast.LENGTH_SHORT).show();
        // The toast is shown before the framework's own low-memory handling.
        super.onLowMemory();
    }


}
