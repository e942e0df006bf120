/*
 * Registers a tablet with the server using a typed registration number, then hands off to
 * LoginActivity. On start the screen reads a stored device-ok flag. When the flag is set, it
 * refills the saved number and passes through the permission check straight to LoginActivity;
 * otherwise it waits for the login button. Once permissions are granted, a network observer calls
 * checkRegNumber(true), which validates the number and posts it through PosViewModel.
 * handleRegisterResponse then stores the returned store keys, checks the device clock against the
 * server time and only then sets the flag. AppApplication.preferences is the shared state for the
 * number, store keys, cached reply and flag, and showErrorDialog's offline option replays the
 * cached reply.
 */
package tw.com.alrorel.Login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.sunfusheng.GlideImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.model.AppLog;

import org.json.JSONObject;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;

import app.base.Flags;
import app.base.PosBaseActivity;
import app.base.PosViewModel;

public class LoginDeviceActivity extends PosBaseActivity {

    /**
     * ButterKnife.bind in onCreate fills this through LoginDeviceActivity_ViewBinding, so it is
     * null until that call.
     */
    @BindView(R.id.etRegNumber)
    public EditText etRegNumber;

    @BindView(R.id.imgLogo)
    public GlideImageView imgLogo;
    /**
     * Looked up by id in initViews rather than bound by ButterKnife.
     */
    public TextView versionText;
    /**
     * Created in initViews with this activity as its scope, so sendRegisterRequest works only
     * after initViews has run.
     */
    public PosViewModel viewModel2;
    public String logTag4 = getClass().getName();
    ;

    /**
     * Preference key for the flag set after a registration passes the clock check; because the
     * default is false, changing this string makes every device register again.
     */
    public String deviceOkKey = "DEVICEOK_ver10";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_device);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and precede initViews, which uses etRegNumber and imgLogo.
        ButterKnife.bind(this);
        initViews();
    }



    /**
     * Sets up the view model, version label, editor handling, saved number and logo, and may start
     * the login flow at once when a saved number exists.
     */
    public final void initViews() {
        viewModel2 = new ViewModelProvider(this).get(PosViewModel.class);
        AppLog.info(logTag4, "Build.MODEL== " + Build.MODEL + " GetDeviceNumber== " + app.util.DeviceNumberUtil.getStoredDeviceNumber(this));
        versionText = (TextView) findViewById(R.id.tvVersion);
        // A failure to read package info is only logged, and the label keeps its layout text.
        try {
            PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            AppLog.debug(logTag4, "GetVersionTool.getVersionCode()" + app.util.AppVersion.getVersionCode(pinfo));
            AppLog.debug(logTag4, "GetVersionTool.getVersionCode()" + app.util.AppVersion.getVersionName(pinfo));
            // The label shows the version code; the version name is only logged.
            versionText.setText("版本: " + app.util.AppVersion.getVersionCode(pinfo));
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }

        etRegNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                AppLog.debug(getClass().toString(), "etRegNumber actionId==  " + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etRegNumber.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    checkRegNumber(false);
                }
                return true;
            }
        });


        // With the default false, a device that has never passed registration starts with an empty
        // field.
        boolean deviceOk = AppApplication.preferences.getBoolean(deviceOkKey, false);

        if (deviceOk) {

            if (Flags.ENABLED) {
                etRegNumber.setText(AppApplication.preferences.getString("regis_number", ""));
            } else {
                etRegNumber.setText(AppApplication.preferences.getString("regis_number", ""));
            }
        } else {
            etRegNumber.setText("");
        }


        // A saved number starts the permission check without a button press; with the flag set,
        // that check jumps to LoginActivity, which is how a registered device skips this screen.
        if (!etRegNumber.getText().toString().trim().isEmpty()) {
            checkPermissionsThenLogin();
        }


        // Enter, Send, Done or Next hides the keyboard and calls checkRegNumber(false), which only
        // validates and saves the number. Sending waits for the button and the network check.
        // Other actions return false, so the editor's default handling still runs.
        etRegNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etRegNumber.getWindowToken(), 0);
                    checkRegNumber(false);

                    return true;
                }
                return false;
            }
        });


        // A logo name of one or more characters points to cacheDir/com_logo/<name>; if that file
        // is absent, the layout's own image stays.
        if (AppApplication.preferences.getString("com_logo", "").length() >= 1) {
            File logo = new File(getCacheDir() + File.separator + "com_logo" + File.separator + AppApplication.preferences.getString("com_logo", ""));
            if (logo.exists()) {
                imgLogo.loadLocalImage(logo.toString(), R.drawable.logo_);
                app.util.LogUtil.logInfoChunked(logTag4, "com_logo file.exists() 1 " + logo.toString());
            }
        }

        app.util.LogUtil.logInfoChunked(logTag4, "SendRegeditNumberTask  GetDeviceNumber.getNumberRealLoginDeviceActivity.this== " + app.util.DeviceNumberUtil.getRegisteredDeviceId(this));
    }

    /**
     * Trims the field and accepts 6 to 19 characters. For example, "AB12345" (7) is saved to
     * regis_number, while "AB123" (5) or a 20-character value gets the error toast and the focus
     * back. Empty input only refocuses, with no message. The request is sent only when
     * canCheckDevice is true, as it is from the network observer.
     */
    public final void checkRegNumber(boolean canCheckDevice) {
        String regNumber = etRegNumber.getText().toString().trim();
        if (TextUtils.isEmpty(regNumber)) {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(etRegNumber.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etRegNumber.requestFocus();
        } else {
            if (regNumber.length() > 5 && regNumber.length() < 20) {

                AppApplication.preferences.edit().putString("regis_number", "" + etRegNumber.getText().toString().trim()).apply();
                // Keeps the keyboard hidden while the request and the dialogs that follow are on
                // screen.
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (canCheckDevice) {
                    sendRegisterRequest(regNumber);
                }
            } else {
                Toast.makeText(this, "代碼輸入錯誤", Toast.LENGTH_SHORT).show();
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(etRegNumber.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                etRegNumber.requestFocus();
            }
        }
    }

    @OnClick(R.id.btnLogin)
    public void onBtnLoginClicked() {
        // Registration is never sent from here directly; it is sent only from the granted callback
        // of the permission check.
        checkPermissionsThenLogin();
    }

    public final void sendRegisterRequest(String regNumber) {
        // The progress dialog shown here is dismissed by handleRegisterResponse, whatever the
        // result.
        app.util.ProgressDialogUtil.showProcessDialog(this);
        // The reply is observed with this activity as owner, so callbacks stop once the activity
        // is destroyed.
        viewModel2.registerDevice(regNumber,
                app.util.DeviceNumberUtil.getRegisteredDeviceId(this),
                AppApplication.registerUrl
        ).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String success) {
                handleRegisterResponse(success);
            }
        });
    }

    /**
     * A null reply, malformed JSON or a missing key throws into the outer catch, which shows the
     * connection-failure text followed by the exception.
     */
    public final void handleRegisterResponse(String success) {
        try {
            app.util.ProgressDialogUtil.dismissDialog();
            // A reply starting with NO is shown as an error and never parsed as JSON.
            if (success.startsWith("NO")) {
                showErrorDialog("取不到機碼");
            } else {
                JSONObject jsonObject = new JSONObject(success);
                String response = jsonObject.getString("response");
                String msg = jsonObject.getString("msg");
                AppLog.debug(logTag4, "SendRegeditNumberTask msg== " + msg + "response== " + response);

                // Both the server message and the raw reply are shown, so the user sees exactly
                // what came back.
                if (response.equals("error")) { //回傳無匹配機碼
                    showErrorDialog(msg + " " + success);

                } else {
                    // All four keys are read before anything is written, so a reply missing any of
                    // them saves nothing.
                    String APIKEY = jsonObject.getString("APIKEY");
                    String STORE = jsonObject.getString("STORE");
                    String STORENAME = jsonObject.getString("STORENAME");

                    String SERVER_TIME = jsonObject.getString("SERVER_TIME");
                    AppLog.debug(logTag4, "SendRegeditNumberTask STORENAME== " + STORENAME + " STORE== " + STORE + " SERVER_TIME== " + SERVER_TIME);
                    AppApplication.preferences.edit().putString("APIKEY", APIKEY).apply();
                    AppApplication.preferences.edit().putString("STORE", STORE).apply();
                    AppApplication.preferences.edit().putString("STORENAME", STORENAME).apply();

                    // regis_number and AC both take the trimmed field text as it is when the reply
                    // arrives.
                    AppApplication.preferences.edit().putString("regis_number", "" + etRegNumber.getText().toString().trim()).apply();
                    AppApplication.preferences.edit().putString("AC", "" + etRegNumber.getText().toString().trim()).apply();
                    // apply() updates the in-memory preferences at once, so this call and any
                    // later reads see the values just written.
                    AppApplication.updateMainUrl();
                    // The raw reply is cached so that the offline-login button in showErrorDialog
                    // can replay it when the server cannot be reached.
                    AppApplication.preferences.edit().putString("SendRegeditNumberTask", success).apply();


                    Date systime = new Date();
                    // The device clock is formatted in its default time zone and compared with the
                    // server string; a parse failure lands in the inner catch and shows the time
                    // toast.
                    SimpleDateFormat lsdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        String curDate = lsdfNow.format(systime);
                        int show = app.util.DateUtil.secondsBetween(curDate, SERVER_TIME);
                        AppLog.debug(logTag4, "SendRegeditNumberTask show== " + show);


                        // Passes only when the gap is strictly under 1200 seconds either way: 1199
                        // or -1199 passes, while 1200 or -1200 does not. Only this path sets the
                        // device-ok flag.
                        if (show < 20 * 60 && show > -20 * 60) { //時間設定正確?
                            AppApplication.preferences.edit().putBoolean(deviceOkKey, true).apply();

                            Intent intent = new Intent(this, LoginActivity.class);
                            // CLEAR_TOP together with finish() leaves no instance of this screen
                            // behind, so Back does not return to registration.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();


                        } else {

                            // On a clock mismatch the flag stays false and the user stays here, so
                            // the number must be sent again after the time is corrected.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("平板時間不正確，請前往設定時間");
                            builder.setCancelable(false);

                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Because the dialog cannot be cancelled, this button is its
                                    // only way out.
                                    Intent nit = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS); //開啟日期
                                    startActivity(nit);

                                }
                            });
                            Dialog mdialog = builder.create();
                            mdialog.show();
                            Window dialogWindow = mdialog.getWindow();
                            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "時間有問題請設定時間", Toast.LENGTH_LONG).show();
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                    }


                }

            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            showErrorDialog(getResources().getString(R.string.connect_fial) + e.toString());
        }
    }

    /**
     * Shows the message twice, as a long toast and as the title of a dialog that cannot be
     * cancelled, which offers offline login and a close button.
     */
    public final void showErrorDialog(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message);
        builder.setCancelable(false);


        builder.setNegativeButton("離線登入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Replays the reply cached by an earlier successful registration. An empty string,
                // as on a device never registered, fails to parse and opens another dialog asking
                // for online login.
                String success = AppApplication.preferences.getString("SendRegeditNumberTask", "");
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    String response = jsonObject.getString("response");
                    String msg = jsonObject.getString("msg");
                    AppLog.debug(logTag4, "SendRegeditNumberTask response== " + response + " msg== " + msg);
                    if (response.equals("error")) { //回傳無匹配機碼
                        showErrorDialog(msg + " " + response);

                    } else {
                        // There is no clock check here and the device-ok flag is not set, so the
                        // next launch still starts at registration.
                        String APIKEY = jsonObject.getString("APIKEY");
                        String STORE = jsonObject.getString("STORE");
                        String STORENAME = jsonObject.getString("STORENAME");
                        AppLog.debug(logTag4, "SendRegeditNumberTask STORENAME== " + STORENAME + " STORE== " + STORE);
                        AppApplication.preferences.edit().putString("APIKEY", APIKEY).apply();
                        AppApplication.preferences.edit().putString("STORE", STORE).apply();
                        AppApplication.preferences.edit().putString("STORENAME", STORENAME).apply();

                        AppApplication.preferences.edit().putString("regis_number", "" + etRegNumber.getText().toString().trim()).apply();
                        AppApplication.preferences.edit().putString("AC", "" + etRegNumber.getText().toString().trim()).apply();
                        AppApplication.updateMainUrl();
                        AppApplication.preferences.edit().putString("success", success).apply();
                        Intent intent = new Intent(LoginDeviceActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    AppLog.errorWithTrace("unamed", "unamed exception", e);
                    showErrorDialog("請連線登入");
                }
            }
        });

        builder.setPositiveButton("關閉", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        Dialog mdialog = builder.create();
        mdialog.show();
        Window dialogWindow = mdialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();


    }

    /**
     * Reads a string from the application's manifest meta-data. Returns null when the context or
     * name is null, the package lookup fails, there is no meta-data, or the key is absent.
     */
    public String getMetaDataValue(Context context, String name) {
        Object value = null;
        if (context != null && name != null) {
            try {
                ApplicationInfo appinfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (appinfo != null) {
                    metaData = appinfo.metaData;
                }
                if (metaData != null) {
                    value = metaData.getString(name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.info(logTag4, "error " + e.getMessage());
            }
            return (String) value;
        } else {
            return null;
        }
    }

    //權限
    public void checkPermissionsThenLogin() {
        // TedPermission shows the rationale, denial and settings texts set below; the login logic
        // runs only in onPermissionGranted.
        com.gun0912.tedpermission.TedPermission.Builder req = com.gun0912.tedpermission.TedPermission.with(LoginDeviceActivity.this);
        req.setRationaleMessage("需要使用您設備上的權限，請選擇『允許』。");
        com.gun0912.tedpermission.TedPermission.Builder builder = req;
        builder.setDeniedMessage("如果您不授予讀取權限，您將不能使用此程式。");
        builder.setRationaleConfirmText("確定");
        builder.setDeniedCloseButtonText("關閉");
        builder.setGotoSettingButtonText("設定");
        builder.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionGranted() {

                // A registered device goes straight to LoginActivity without touching the network.
                if (AppApplication.preferences.getBoolean(deviceOkKey, false)) {
                    app.util.LogUtil.logInfoChunked(logTag4, "onPermissionGranted " + AppApplication.preferences.getBoolean(deviceOkKey, false));
                    Intent intent = new Intent(LoginDeviceActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        AppLog.info(logTag4, "user_machine== " + app.util.DeviceNumberUtil.getStoredDeviceNumber(LoginDeviceActivity.this));


                        // Removing earlier observers owned by this activity keeps repeated button
                        // presses from stacking observers that would each send the registration.
                        app.util.NetworkLiveData.getInstance(LoginDeviceActivity.this).removeObservers(LoginDeviceActivity.this);
                        // LiveData delivers any state already set as soon as the activity is
                        // active, then each later change, so every reconnect while this screen is
                        // open calls checkRegNumber(true) again.
                        app.util.NetworkLiveData.getInstance(LoginDeviceActivity.this).observe(LoginDeviceActivity.this, new Observer<MiroRio.NetworkType>() {
                            @Override
                            public void onChanged(MiroRio.NetworkType netType) {
                                if (netType != null) {
                                    // Every connected type falls through to the WIFI case and sends the registration
                                    switch (netType) {
                                        case NET_UNKNOW:
                                            app.util.LogUtil.logErrorChunked(logTag4, "---MainActivity---未知网络");
                                        case NET_4G:
                                            app.util.LogUtil.logErrorChunked(logTag4, "---MainActivity---4G");
                                        case NET_3G:
                                            app.util.LogUtil.logErrorChunked(logTag4, "---MainActivity---3G");
                                        case NET_2G:
                                            app.util.LogUtil.logErrorChunked(logTag4, "---MainActivity---2G");
                                        case ETHERNET:
                                            app.util.LogUtil.logErrorChunked(logTag4, "---MainActivity---ETHERNET");
                                        case WIFI:
                                            // Clears noNetwork before sending, while NOME sets it
                                            // and shows a no-network dialog instead.
                                            noNetwork = false;
                                            app.util.LogUtil.logErrorChunked(logTag4, "---MainActivity---WIFI");
                                            checkRegNumber(true);
                                            break;
                                        case NOME:

                                            noNetwork = true;
                                            app.util.LogUtil.logWarnChunked(logTag4, "---MainActivity---netType == NOME");
                                            showErrorDialog("沒有網路");
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // A null state is only logged, and nothing is sent.
                                    app.util.LogUtil.logInfoChunked(logTag4, "---MainActivity---netType == null");
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while setting up the observer shows the contact_hr text.
                        AppLog.errorWithTrace("unamed", "unamed exception", e);
                        showErrorDialog(getString(R.string.contact_hr));
                    }
                }
            }

            @Override
            public void onPermissionDenied(List<String> arrayList) {
            }
        });

        builder.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        // The result arrives later through the listener set above, not as a return value.
        builder.check();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Push work starts on every resume with the manifest's api_key meta-data, which is null if
        // that entry is missing.
        PushManager.startWork(getApplicationContext(),
                0,
                getMetaDataValue(this, "api_key"));
    }
}
