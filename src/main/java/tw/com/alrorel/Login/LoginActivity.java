/*
 * Drives the point-of-sale login screen: it checks the account and password, then sends them
 * through the inherited view model together with the device id, the chosen shift number and the
 * stored registration number. It turns the JSON reply into stored preferences and a move to the
 * next screen. Shift (attendance) data comes through a separate observed request and is cached raw
 * under the "attendances" preference. That data fills attendanceList and selectedAttendance, which
 * both the online and the offline login paths read. When the server or the network fails, dialogs
 * offer an offline login from the cached shifts and the typed credentials. onResume resets the
 * offline flag, requests storage permission before starting the push service, and registers the
 * shift and version observers; a higher server version code starts the update download flow.
 */
package tw.com.alrorel.Login;

import app.util.AppVersion;
import app.util.DeviceNumberUtil;
import app.util.LogUtil;
import app.util.ProgressDialogUtil;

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
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sunfusheng.GlideImageView;

import java.io.File;
import java.util.ArrayList;

import app.base.AttendanceParser;
import app.base.PosBaseActivity;
import app.dialog.LoginPwDialog;
import app.model.AppLog;
import app.model.Attendance2;
import tw.com.alrorel.dataItems.OrderItem;
import app.model.SaleDetail;
import app.sync.AttendanceClickListener;
import app.sync.CancelClickListener;
import app.sync.DataImporter;
import app.sync.LoginResultObserver;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.view.ContextThemeWrapper;
import updateconfig.UpdateConfig;
import updateconfig.UpdateUiConfig;
import updater.UpdateManager;
import updatecallback.UpdateListener;

import org.json.JSONObject;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.BuildConfig;
import tw.com.alrorel.R;
import tw.com.alrorel.Calculate.CalculateActivity;
import tw.com.alrorel.Main.PosMainNewActivity;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.dataItems.OrderProductItem;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends PosBaseActivity {

    /**
     * Log tag for most log calls here; it is resolved at runtime, so a subclass would log under
     * its own class name.
     */
    public String logTag3 = this.getClass().getName();

    /**
     * Logo view, later loaded from the cached company logo file when the "com_logo" preference
     * names a file that exists.
     */
    @BindView(R.id.imgTitle)
    public GlideImageView imgTitle;
    @BindView(R.id.etAccount)
    public EditText etAccount;

    /**
     * Not bound by ButterKnife; initViews looks it up and writes the installed version code into
     * it.
     */
    public TextView versionText;
    @BindView(R.id.etMach)
    public TextView etMach;
    @BindView(R.id.etPassoword)
    public TextView etPassoword;
    @BindView(R.id.imgBg)
    public GlideImageView imgBg;
    public static String sharedText = "";
    /**
     * Also looked up by hand in initViews; shows the device model, the SDK level and the stored
     * "user_machine" code.
     */
    public TextView tvModel;
    /**
     * Shifts parsed from the attendance reply. While it is empty, every login path here goes to
     * showOfflineLoginDialog. handleAttendanceResponse replaces the whole list object rather than
     * its contents.
     */
    public ArrayList<Attendance2> attendanceList;
    /**
     * Index into attendanceList. initViews sets it to 0 and only the shift chooser changes it. The
     * offline paths treat 0 and -1 alike as no shift chosen, while attemptLogin checks the entry's
     * name instead.
     */
    public int selectedAttendance = -1;
    /**
     * Set by the first permission request, so later onResume calls on this activity instance do
     * not ask again.
     */
    private boolean storagePermissionRequested = false;
    @BindView(R.id.btnOffline)
    public Button btnOffline;
    @BindView(R.id.tvAttendance)
    public TextView tvAttendance;
    @BindView(R.id.btnFinish)
    public Button btnFinish;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initViews, which reads the ButterKnife fields
        // straight away.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
    }

    public final void initViews() {
        // Crash reports held back from earlier runs are flushed each time the screen is built.
        FirebaseCrashlytics.getInstance().sendUnsentReports();
        // Zeroes the shared dialog counters of the main, stay and calculate screens whenever this
        // screen is built.
        PosMainNewActivity.dialogCount = 0;
        StayActivity.dialogCount =0;
        CalculateActivity.dialogShownCount = 0;
        tvModel = findViewById(R.id.tvModel);
        attendanceList = new ArrayList<Attendance2>();
        //選擇班次
        selectedAttendance = 0;
        // Non-release builds prefill the form; the second pair of setText calls overwrites the
        // first, so only the second values show. Release builds restore the last account saved
        // under "ac".
        if (!"release".equals(BuildConfig.BUILD_TYPE)) {
            etAccount.setText("ACCOUNT_1");
            etPassoword.setText("PASSWORD_1");
            etAccount.setText("ACCOUNT_2");
            etPassoword.setText("PASSWORD_2");
        } else {
            etAccount.setText(AppApplication.preferences.getString("ac", ""));
        }
        versionText = (TextView) findViewById(R.id.tvVersion);
        // A failure reading package info only leaves the version label unset; it is logged and
        // setup goes on.
        try {
            //獲取包管理器
            PackageManager pm = getPackageManager();
            //獲取包信息
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            //返回版本號
            LogUtil.logInfoChunked(logTag3, "GetVersionTool.getVersionCode()== " + AppVersion.getVersionCode(packageInfo) + " GetVersionTool.getVersionCode()== " + AppVersion.getVersionName(packageInfo));
            // The label shows the version code, not the name, although the log line above prints
            // both.
            versionText.setText("版本: " + AppVersion.getVersionCode(packageInfo));
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed",  "unamed exception", e);
        }
        // Tapping the password field opens LoginPwDialog with the current trimmed text and this
        // activity; fillPassword is the public setter that writes a value back into the field.
        etPassoword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPwDialog loginPWDialog = new LoginPwDialog();
                loginPWDialog.showLoginPwDialog(etPassoword.getText().toString().trim(), LoginActivity.this);
            }
        });
        // Looks up the same view id that ButterKnife already bound.
        etAccount = (EditText) findViewById(R.id.etAccount);
        // Requests the soft keyboard for the account field as the screen opens.
        InputMethodManager im = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        im.showSoftInput(etAccount, 0);
        AppApplication.updateMainUrl();
        try {
            // Company settings are read from company.json in the app cache folder. A missing or
            // bad file is only logged, and the machine label is filled only when
            // AppApplication.lastResult is non-empty after loading.
            String yourFilePath = getCacheDir() + File.separator + "json_data" + File.separator + "company.json";
            DataImporter.loadSettings(yourFilePath);
            LogUtil.logErrorChunked(logTag3, "manager_pwd== " + AppApplication.stringCache+ " pwd_control== " + AppApplication.merchantKey+ " price_type== " + AppApplication.deviceCode+ " business_number== " + AppApplication.storeId);
            if (AppApplication.lastResult != null && !AppApplication.lastResult.isEmpty()) {
                etMach.setText(String.format("機台: %s",AppApplication.merchantId));
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed",  "unamed exception", e);
        }
        tvModel.setText("型號: " + Build.MODEL + "\nOS: " + Build.VERSION.SDK_INT + "\n機台代號: " + AppApplication.preferences.getString("user_machine", ""));
        // btnFinish closes only this activity.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Returning true marks every editor action as handled, so the keyboard's default
        // behaviour, such as moving focus on Next, never runs; matching actions only hide the
        // keyboard.
        etAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppLog.debug(getClass().toString(), "etRegNumber actionId==  " + actionId);
                if ((actionId == EditorInfo.IME_ACTION_SEND ||  //发送
                        actionId == EditorInfo.IME_ACTION_DONE || //完成
                        actionId == KeyEvent.KEYCODE_ENTER || //回车
                        actionId == EditorInfo.IME_ACTION_NEXT)) {  //下一步
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etAccount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
        // The logo file name comes from "com_logo" and the file from the com_logo cache folder;
        // nothing loads if the name is empty or the file is absent.
        if (AppApplication.preferences.getString("com_logo", "").length() >= 1) {
            File logoFile = new File(getCacheDir() + File.separator + "com_logo" + File.separator + AppApplication.preferences.getString("com_logo", ""));
            if (logoFile.exists()) {
                imgTitle.loadLocalImage(logoFile.toString(), R.drawable.logo_);
                LogUtil.logInfoChunked(logTag3, "com_logo file.exists() 2 " + logoFile.toString());
            }
        }
        // The background image is looked up in the json_data cache folder, beside company.json,
        // not in the logo folder.
        if (AppApplication.preferences.getString("app_login_bg", "").length()>=1) {
            File imgFile = new File(getCacheDir() + File.separator + "json_data" + File.separator + AppApplication.preferences.getString("app_login_bg", ""));
            if (imgFile.exists()) {
                imgBg.loadLocalImage(imgFile.toString(), R.drawable.login_bg);
                LogUtil.logInfoChunked(logTag3, "app_login_bg file.exists() 2 " + imgFile.toString());
            }
        }

        LogUtil.logInfoChunked(logTag3, "app_login_bg== " + AppApplication.preferences.getString("app_login_bg", ""));

        // Offline login from the button. The checks run in order: an empty shift list first, then
        // an unchosen shift (index 0 or -1), then empty fields. Only when all of them pass are the
        // credentials, the offline flag and the chosen shift saved before StayActivity opens.
        btnOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no shifts loaded, the offline dialog takes over; its buttons can load
                // shifts or continue offline.
                if(attendanceList.size()<=0){
                    showOfflineLoginDialog();
                }
                else if(selectedAttendance==0||selectedAttendance==-1){
                    Toast.makeText(LoginActivity.this, "請選擇班別", Toast.LENGTH_SHORT).show();
                }
                else if(etAccount.getText().toString().isEmpty()||etPassoword.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this, "請輸入帳號密碼", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Each value gets its own edit() and apply(); the disk writes are
                    // asynchronous, but later reads of the preferences see the new values at once.
                    AppApplication.preferences.edit().putString("P", etPassoword.getText().toString().trim()).apply();//把密碼資料儲存 記得.apply()
                    AppApplication.preferences.edit().putString("ac", etAccount.getText().toString().trim()).apply();
                    AppApplication.preferences.edit().putBoolean("offline", true).apply();
                    AppApplication.preferences.edit().putString("getAttendancename", attendanceList.get(selectedAttendance).getAttendanceName()).apply();//把班別資料儲存 記得.apply()
                    AppApplication.preferences.edit().putString("getAttendanceno", attendanceList.get(selectedAttendance).getAttendanceNo()).apply();
                    Intent intent = new Intent(LoginActivity.this, StayActivity.class);//開啟介面並釋放前個已開啟activity 不並存 也減少記憶體
                    // finish() after startActivity removes this screen, so Back from StayActivity
                    // does not return to the login form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Analytics collection is switched on each time the screen is built.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }


    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid account, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    public final void attemptLogin() {
        // Store values at the time of the login attempt.
        String email = etAccount.getText().toString().trim();
        // Both fields are trimmed before checking, so "  ab " counts as a 2-character account.
        String password = etPassoword.getText().toString().trim();

        // An empty account only hides the keyboard and focuses the field, with no toast, unlike
        // the checks that follow.
        if (TextUtils.isEmpty(email)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etAccount.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etAccount.requestFocus();
            return;
        }
        // The trimmed account must be 2 to 19 characters long: "ab" passes, while "a" and a
        // 20-character name are rejected.
        if (email.length() <= 1 || email.length() >= 20) {
            Toast.makeText(this, "帳號輸入錯誤", Toast.LENGTH_SHORT).show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etAccount.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etAccount.requestFocus();
            return;
        }
        // An empty password shows a toast and moves focus to the password field.
        if (TextUtils.isEmpty(password)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPassoword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etPassoword.requestFocus();
            Toast.makeText(this, "請輸入密碼", Toast.LENGTH_SHORT).show();
            return;
        } else if (password.length() <= 1 || password.length() >= 15) {
            Toast.makeText(this, "密碼長度不正確", Toast.LENGTH_SHORT).show();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPassoword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            etPassoword.requestFocus();
            return;
        }
        // Without shift data there is no shift number to send, so the offline dialog replaces the
        // request.
        if (attendanceList.size() <= 0) {
            showOfflineLoginDialog();
            return;
        }
        // With nothing chosen the index is still 0, so this check reads the first entry's name and
        // compares it with the placeholder label.
        if (attendanceList.get(selectedAttendance).getAttendanceName().equals("請選擇班別")) {
            Toast.makeText(this, "請選擇班別", Toast.LENGTH_SHORT).show();
            return;
        }
        // The keyboard is forced hidden before the progress dialog appears; handleLoginResponse
        // dismisses that dialog as its first step.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ProgressDialogUtil.showProcessDialog(this);
        // Sends the trimmed credentials, the registered device id as text, the chosen shift number
        // and the stored "regis_number". The LiveData reply goes to a LoginResultObserver tied to
        // this activity's lifecycle.
        viewModel.login(email, password, "" + DeviceNumberUtil.getRegisteredDeviceId(this), attendanceList.get(selectedAttendance).getAttendanceNo(), AppApplication.preferences.getString("regis_number", ""))
                .observe(this, new LoginResultObserver(this));
    }

    /**
     * ButterKnife binds this to btnEmailSignIn; it only runs attemptLogin.
     */
    @OnClick(R.id.btnEmailSignIn)
    public void onEmailSignInButtonClicked() {
        attemptLogin();
    }



    @OnClick({  R.id.signInButton})
    public void onViewClicked() {

    }

    /**
     * Replaces the password field's text; nothing here validates the value until attemptLogin
     * runs.
     */
    public void fillPassword(String valStore) {
        etPassoword.setText(valStore);
    }

    /**
     * Turns the login reply into stored preferences and a dialog. It first matches a raw-text
     * server table error, then parses JSON and branches on "response": success, error or anything
     * else. A missing required key, bad JSON or a null reply lands in the catch block and shows
     * the connection-error dialog.
     */
    public final void handleLoginResponse(String resultLogin) {
        try {
            // Dismissed before any branch runs, so no branch, including a failing one, leaves the
            // spinner showing.
            ProgressDialogUtil.dismissDialog();
            // Checked on the raw text before any JSON parsing, so this server error is caught even
            // when the body is not JSON; it is handled like an unknown machine number.
            if (resultLogin.contains("[2] => Table 'openpos_webpos_main.dorecord' doesn't exist")) {
                // clear() wipes every preference, including the cached shifts, the saved account
                // and the registration number, not only the login keys.
                AppApplication.preferences.edit().clear().apply();
                final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                // The dialog is modal: taps outside it do not close it, and the hidden cancel
                // button leaves confirm as the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText("查無此機台號碼");

                dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The registration number is blanked again after clear(), and then
                        // LoginDeviceActivity replaces this screen.
                        AppApplication.preferences.edit().putString("regis_number", "").apply();
                        Intent intentRd = new Intent(LoginActivity.this, LoginDeviceActivity.class);
                        intentRd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentRd);
                        finish();
                    }
                });
                dialog.show();
                return;
            }
            // getString throws when a key is absent, so a reply without "msg" or "response" goes
            // to the catch block.
            JSONObject jObj = new JSONObject(resultLogin);
            String msg = jObj.getString("msg");
            String response = jObj.getString("response");
            LogUtil.logInfoChunked(getClass().toString(), "account msg== " + msg);
            if (response.equals("success")) { // 成功 登入
                // All of these keys are required on success; one missing key aborts the branch
                // before anything is stored.
                String user_id = jObj.getString("user_id");
                String user_name = jObj.getString("user_name");
                String user_token = jObj.getString("user_token");
                String download = jObj.getString("download");
                String user_machine = jObj.getString("user_machine");

                String user_machine_name = jObj.getString("user_machine_name");
                String user_machine_branch_AESKEY = jObj.getString("user_machine_branch_AESKEY");

                // With no shift data, nothing from this reply is saved. The shift request is
                // observed again and the offline dialog is offered.
                if(attendanceList.size()<=0){
                    observeAttendanceData();
                    showOfflineLoginDialog();
                    return;
                }
                // From here on keys are saved one at a time, so a required key that is missing
                // further down leaves these earlier values stored.
                AppApplication.preferences.edit().putString("user_id", user_id).apply();
                AppApplication.preferences.edit().putString("user_name", user_name).apply();
                AppApplication.preferences.edit().putString("user_token", user_token).apply();
                AppApplication.preferences.edit().putString("download", download).apply();
                //放入商店ID
                String user_machine_branch_id = jObj.getString("user_machine_branch_id");
                AppApplication.preferences.edit().putString("user_machine_branch_id", user_machine_branch_id).apply();
                AppLog.info(getClass().toString(), "user_name== " + user_name + " " + "user_id== " + user_id + " " + "user_machine== " + user_machine);

                //商店名
                String user_machine_branch_short_name = jObj.getString("user_machine_branch_short_name");
                //商店電話
                String user_machine_branch_phone = jObj.getString("user_machine_branch_phone");
                //商店統編
                String user_machine_branch_tax_id = jObj.getString("user_machine_branch_tax_id");
                //把商店名儲存 方便調用
                AppApplication.preferences.edit().putString("user_machine_branch_short_name", user_machine_branch_short_name).apply();
                //把商店電話儲存 方便調用
                AppApplication.preferences.edit().putString("user_machine_branch_phone", user_machine_branch_phone).apply();
                //把商店統編儲存 方便調用
                AppApplication.preferences.edit().putString("user_machine_branch_tax_id", user_machine_branch_tax_id).apply();
                //把機器名儲存，方便調用
                AppApplication.preferences.edit().putString("user_machine_name", user_machine_name).apply();
                //支付方式設定
                if (!jObj.isNull("ncccpay_open")) {
                    // This block runs only when "ncccpay_open" is present and not null. Inside it
                    // ncccpay_e_open falls back to 0 when absent, while the linepay and jkopay
                    // flags, ids and keys are required and throw if missing.
                    int ncccpay_open = 0;
                    int ncccpay_e_open = 0;
                    if (!jObj.isNull("ncccpay_open")) {
                        ncccpay_open = jObj.getInt("ncccpay_open");
                    }
                    if (!jObj.isNull("ncccpay_e_open")) {
                        ncccpay_e_open = jObj.getInt("ncccpay_e_open");
                    }
                    int linepay_open = jObj.getInt("linepay_open");
                    int jkopay_open = jObj.getInt("jkopay_open");
                    AppApplication.preferences.edit().putInt("ncccpay_open", ncccpay_open).apply();
                    AppApplication.preferences.edit().putInt("ncccpay_e_open", ncccpay_e_open).apply();
                    AppApplication.preferences.edit().putInt("linepay_open", linepay_open).apply();
                    AppApplication.preferences.edit().putInt("jkopay_open", jkopay_open).apply();
                    String linepay_id = "" + jObj.getString("linepay_id");
                    String linepay_key = "" + jObj.getString("linepay_key");
                    String jkopay_id = "" + jObj.getString("jkopay_id");
                    String jkopay_key = "" + jObj.getString("jkopay_key");
                    AppApplication.preferences.edit().putString("linepay_id", linepay_id).apply();
                    AppApplication.preferences.edit().putString("linepay_key", linepay_key).apply();
                    AppApplication.preferences.edit().putString("jkopay_id", jkopay_id).apply();
                    AppApplication.preferences.edit().putString("jkopay_key", jkopay_key).apply();
                }
                if (!jObj.isNull("online_api_url")) {
                    String spot = "" + jObj.getString("online_api_url");
                    String online_api_url = spot.replace("null", "");
                    LogUtil.logInfoChunked(logTag3, " online_api_url== " + online_api_url);
                    AppApplication.preferences.edit().putString("online_api_url", online_api_url).apply();
                    AppApplication.onlineOrderUrl = online_api_url;
                } else {
                    LogUtil.logInfoChunked(logTag3, " online_api_url== " + "沒有");
                }
                // Optional; it is stored only when the key is present and not null.
                if (!jObj.isNull("online_check_time")) {
                    int online_check_time = jObj.getInt("online_check_time");
                    LogUtil.logInfoChunked(logTag3, " online_check_time== " + online_check_time);
                    AppApplication.preferences.edit().putInt("online_check_time", online_check_time).apply();
                }
                // The branch key read at the top of this branch is stored under "AESKEY".
                AppApplication.preferences.edit().putString("AESKEY", user_machine_branch_AESKEY).apply();
                if (!jObj.isNull("user_machine_branch_online_status")) {
                    String user_machine_branch_online_status = jObj.getString("user_machine_branch_online_status");
                    AppApplication.preferences.edit().putString("user_machine_branch_online_status", user_machine_branch_online_status).apply();
                }
                if (!jObj.isNull("user_machine_branch_online_use")) {
                    String user_machine_branch_online_use = jObj.getString("user_machine_branch_online_use");
                    AppApplication.preferences.edit().putString("user_machine_branch_online_use", user_machine_branch_online_use).apply();
                }

                // The credentials and LOGINOK are written only after every required key has been
                // read, so a reply that fails partway never sets them.
                AppApplication.preferences.edit().putString("P", etPassoword.getText().toString().trim()).apply();//把密碼資料儲存 記得.apply()
                AppApplication.preferences.edit().putString("ac", etAccount.getText().toString().trim()).apply();
                AppApplication.preferences.edit().putBoolean("LOGINOK", true).apply();
                // Asks whether to update product data. Cancel opens StayActivity with no extra
                // flags, and confirm opens DownloadActivity with NEW_TASK and CLEAR_TOP. Both save
                // the chosen shift and finish this screen.
                final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText("是否更新產品資料");
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent10 = new Intent(LoginActivity.this, StayActivity.class);
                        // The shift name and number are read when the button is clicked, from the
                        // current list and index.
                        AppApplication.preferences.edit().putString("getAttendancename", attendanceList.get(selectedAttendance).getAttendanceName()).apply();//把班別資料儲存 記得.apply()
                        AppApplication.preferences.edit().putString("getAttendanceno", attendanceList.get(selectedAttendance).getAttendanceNo()).apply();
                        startActivity(intent10);
                        finish();
                    }
                });
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent10 = new Intent(LoginActivity.this, DownloadActivity.class);
                        AppApplication.preferences.edit().putString("getAttendancename", attendanceList.get(selectedAttendance).getAttendanceName()).apply();//把班別資料儲存 記得.apply()
                        AppApplication.preferences.edit().putString("getAttendanceno", attendanceList.get(selectedAttendance).getAttendanceNo()).apply();
                        intent10.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent10);
                        finish();
                    }
                });
                dialog.show();
            } else if (response.equals("error")) {
                final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
                dialog.setContentView(R.layout.dialog_custom);
                Window dialogWindow = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(msg);

                dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else { // 密碼或其他錯誤
                // Other replies are told apart by exact "msg" text. Any message other than the two
                // known ones shows the connection-error dialog with its offline option; for
                // example, "x" shows "連線失敗， 連線失敗".
                LogUtil.logErrorChunked(logTag3, "msg== " + msg);
                if (msg.equals("帳號或密碼錯誤")) {
                    final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
                    dialog.setContentView(R.layout.dialog_custom);
                    Window dialogWindow = dialog.getWindow();
                    dialog.setCanceledOnTouchOutside(false);
                    dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvMessage.setText(msg);
                    dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                    dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (msg.equals("查無此機台號碼")) {
                    // Handled the same way as the raw table-error case above: all preferences are
                    // wiped, then the user is sent to device registration.
                    AppApplication.preferences.edit().clear().apply();
                    final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
                    dialog.setContentView(R.layout.dialog_custom);
                    Window dialogWindow = dialog.getWindow();
                    dialog.setCanceledOnTouchOutside(false);
                    dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvMessage.setText("查無此機台號碼");

                    dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
                    dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AppApplication.preferences.edit().putString("regis_number", "").apply();
                            Intent intentRd = new Intent(LoginActivity.this, LoginDeviceActivity.class);
                            intentRd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentRd);
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    showConnectionError("連線失敗");
                }
            }

        } catch (Exception e) {
            // Any parse or key failure in this method ends here, and the connection-error dialog
            // then offers offline login from the cached shifts.
            AppLog.errorWithTrace("unamed",  "unamed exception", e);
            showConnectionError(getResources().getString(R.string.connect_fial1) + " ");

        }
    }


    /**
     * Parses a shift reply, either fresh from the view model or replayed from the "attendances"
     * cache. On success it replaces attendanceList, caches the raw reply, labels tvAttendance and
     * installs the shift chooser; any other response goes to showAttendanceRetryDialog. Bad JSON,
     * including the empty string from an unset cache, is logged and otherwise ignored.
     */
    public final void handleAttendanceResponse(String resultAttendance) {
        try {
            // Dismissed first, because this runs after a request that showed the progress dialog
            // as well as on a cache replay.
            ProgressDialogUtil.dismissDialog();
            JSONObject jObj3 = new JSONObject(resultAttendance);
            String msg3 = jObj3.getString("msg");
            String response3 = jObj3.getString("response");
            AppLog.debug(getClass().toString(), "account msg== " + msg3 + " " + jObj3.toString());
            if (response3.equals("success")) { // 成功 登入
                // The field gets a new list object, so the chooser and every other reader use the
                // new list on their next access.
                attendanceList = AttendanceParser.parseAttendanceList(resultAttendance);//解析Parser打包
                if(attendanceList.size()<=0){
                    showOfflineLoginDialog();
                }
                else {
                    // In this file the raw reply is cached only here, after a success that yields
                    // at least one shift.
                    AppApplication.preferences.edit().putString("attendances", resultAttendance).apply();
                    // The label shows the first shift while nothing has been chosen, but
                    // selectedAttendance itself is left unchanged.
                    if (selectedAttendance == 0||selectedAttendance==-1) {
                            tvAttendance.setText(attendanceList.get(0).getAttendanceName());
                    }
                    tvAttendance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The names are built when the label is clicked, from the list current
                            // at that moment; the loop overwrites every slot, index 0 included.
                            String[] stirngArray = new String[attendanceList.size()];
                            stirngArray[0] = "";

                            for (int i = 0; i < stirngArray.length; i++) {
                                stirngArray[i] = attendanceList.get(i).getAttendanceName();
                            }

                            AlertDialog.Builder dialog_listType = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialogTheme));
                            dialog_listType.setItems(stirngArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppLog.debug(getClass().toString(), "tvAttendance which== " + which);
                                    // The chosen index is stored, shown and written to the shift
                                    // preferences at once, so later screens read it without
                                    // another login.
                                    selectedAttendance = which;
                                    tvAttendance.setText(attendanceList.get(selectedAttendance).getAttendanceName());
                                    AppApplication.preferences.edit().putString("getAttendancename", attendanceList.get(selectedAttendance).getAttendanceName()).apply();//把班別資料儲存 記得.apply()
                                    AppApplication.preferences.edit().putString("getAttendanceno", attendanceList.get(selectedAttendance).getAttendanceNo()).apply();
                                }
                            });
                            final Dialog dialog = dialog_listType.create();
                            // The dialog must be created before its window exists; it is then
                            // centred on the screen.
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            dialog.show();
                        }
                    });
                }
            } else { // 密碼或其他錯誤
                // A non-success reply is handled by the retry dialog, which first replays the
                // cached shifts.
                showAttendanceRetryDialog();
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed",  "unamed exception", e);
        }
    }

    /**
     * Shown when a shift reply is not a success. It replays the cached shifts and falls back to
     * the offline dialog when none exist. Otherwise its cancel button offers offline login and its
     * confirm button, labelled as exit, only closes the dialog.
     */
    public final void showAttendanceRetryDialog() {
        // The cache in this file holds only a success reply, and an empty cache fails JSON parsing
        // inside the try, so this call does not reach this dialog again.
        handleAttendanceResponse(AppApplication.preferences.getString("attendances", ""));
        if (attendanceList.size() <= 0) {
            showOfflineLoginDialog();
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        String offlineString = "";
        if (attendanceList.size() <= 0) {
            offlineString = "班表未取得";
        } else {
            offlineString = "離線登入";
        }
        tvMessage.setText("連線失敗");
        Button btn = dialog.findViewById(R.id.btnCancel);
        btn.setText(offlineString);
        // Offline login here repeats the button checks from initViews after replaying the cache
        // once more.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                handleAttendanceResponse(AppApplication.preferences.getString("attendances", ""));
                if(attendanceList.size()<=0){
                    showOfflineLoginDialog();
                }
                else if(selectedAttendance==0||selectedAttendance==-1){
                    Toast.makeText(LoginActivity.this, "請選擇班別", Toast.LENGTH_SHORT).show();
                }
                else if(etAccount.getText().toString().isEmpty()||etPassoword.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this, "請輸入帳號密碼", Toast.LENGTH_SHORT).show();
                }
                else {
                    AppApplication.preferences.edit().putString("P", etPassoword.getText().toString().trim()).apply();//把密碼資料儲存 記得.apply()
                    AppApplication.preferences.edit().putString("ac", etAccount.getText().toString().trim()).apply();
                    AppApplication.preferences.edit().putBoolean("offline", true).apply();
                    AppApplication.preferences.edit().putString("getAttendancename", attendanceList.get(selectedAttendance).getAttendanceName()).apply();//把班別資料儲存 記得.apply()
                    AppApplication.preferences.edit().putString("getAttendanceno", attendanceList.get(selectedAttendance).getAttendanceNo()).apply();
                    Intent intent = new Intent(LoginActivity.this, StayActivity.class);//開啟介面並釋放前個已開啟activity 不並存 也減少記憶體
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The confirm slot is relabelled; pressing it only closes the dialog and stays on the
        // login screen.
        btn = dialog.findViewById(R.id.btnSubmit);
        btn.setText("退出");
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same layout and buttons as the retry dialog, but shows the given text after a fixed
     * prefix and does not replay the cache first. Its cancel label therefore reads 班表未取得 whenever
     * no shifts are loaded.
     */
    public final void showConnectionError(String message) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        String offlineString = "";
        if (attendanceList.size() <= 0) {
            offlineString = "班表未取得";
        } else {
            offlineString = "離線登入";
        }
        tvMessage.setText("連線失敗， " + message);
        Button btn = dialog.findViewById(R.id.btnCancel);
        btn.setText(offlineString);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel replays the cache before its checks, so shifts cached by an earlier run
                // still allow an offline login.
                handleAttendanceResponse(AppApplication.preferences.getString("attendances", ""));
                if(attendanceList.size()<=0){
                    showOfflineLoginDialog();
                }
                else if(selectedAttendance==0||selectedAttendance==-1){
                    Toast.makeText(LoginActivity.this, "請選擇班別", Toast.LENGTH_SHORT).show();
                }
                else if(etAccount.getText().toString().isEmpty()||etPassoword.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this, "請輸入帳號密碼", Toast.LENGTH_SHORT).show();
                }
                else {
                    AppApplication.preferences.edit().putString("P", etPassoword.getText().toString().trim()).apply();//把密碼資料儲存 記得.apply()
                    AppApplication.preferences.edit().putString("ac", etAccount.getText().toString().trim()).apply();
                    AppApplication.preferences.edit().putBoolean("offline", true).apply();
                    AppApplication.preferences.edit().putString("getAttendancename", attendanceList.get(selectedAttendance).getAttendanceName()).apply();//把班別資料儲存 記得.apply()
                    AppApplication.preferences.edit().putString("getAttendanceno", attendanceList.get(selectedAttendance).getAttendanceNo()).apply();
                    Intent intent = new Intent(LoginActivity.this, StayActivity.class);//開啟介面並釋放前個已開啟activity 不並存 也減少記憶體
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        btn = dialog.findViewById(R.id.btnSubmit);
        btn.setText("退出");
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Fixed no-network message. The cancel slot is labelled for offline login and gets
     * AttendanceClickListener; the confirm slot is labelled for loading shifts and gets
     * CancelClickListener. Each listener receives this activity and the dialog.
     */
    public final void showOfflineLoginDialog(){
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText("連線失敗，無網路設備");

        Button btn = dialog.findViewById(R.id.btnCancel);
        btn.setText("離線登入");
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new AttendanceClickListener(LoginActivity.this,dialog));
        btn = dialog.findViewById(R.id.btnSubmit);
        btn.setText("讀取班表");
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new CancelClickListener(LoginActivity.this,dialog));
        dialog.show();
    }

    /**
     * Each call adds another observer owned by this activity, which LiveData removes when the
     * activity is destroyed. Every registered observer passes each new value to
     * handleAttendanceResponse.
     */
    public final void observeAttendanceData() {
        viewModel.getAttendance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String responseStr) {
                handleAttendanceResponse(responseStr);
            }
        });
    }

    /**
     * Called on every onResume, so each resume adds another version observer.
     */
    public final void observeVersionData() {
        viewModel.getVersion().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String response) {
                handleVersionResponse(response);
            }
        });
    }

    /**
     * Compares the server's version code with the installed one and starts the update dialog when
     * the server's is higher. A "version" holding the text "null" returns from the whole method,
     * which also skips the debug block at the end. A missing key or a non-numeric version is only
     * logged, and that block still runs in non-release builds.
     */
    public final void handleVersionResponse(String response) {
        try {

            LogUtil.logInfoChunked(logTag3, "loadVersionEnd");
            JSONObject jObj3 = new JSONObject(response);
            // "url" is required even when no update follows; without it the catch block is reached
            // before any version comparison.
            String url = jObj3.getString("url");
            String version = jObj3.getString("version");
            AppLog.debug(getClass().toString(), "version== " + version);
            //獲取包管理器
            PackageManager pm = getPackageManager();
            //獲取包信息
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            //返回版本號
            int vc = AppVersion.getVersionCode(packageInfo);
            if (version.equals("null")) return;
            // For example, installed 41 and server "42" gives 41 < 42, so the update flow starts;
            // a server value of "41" or "40" does nothing further.
            int recent_version = Integer.parseInt(version);
            // Initialized on every parsed reply, even when no update is offered.
            UpdateManager.init(LoginActivity.this);
            if (vc < recent_version) {
                UpdateConfig updateConfig = new UpdateConfig();
                updateConfig.setDebug(false);
                // The update is not forced, so the user may decline it; progress shows as a
                // notification and the download dialog always appears.
                updateConfig.setForce(false);
                updateConfig.setShowNotification(true);
                updateConfig.setAlwaysShowDownloadDialog(true);
                updateConfig.setServerVersionCode(recent_version);
                updateConfig.setServerVersionName("" + recent_version);
                // The APK is saved under the Download folder of external storage.
                updateConfig.setApkSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
                updateConfig.setNotifyImgRes(R.drawable.ic_stat_ic_notification);
                UpdateUiConfig uiConfig = new UpdateUiConfig();
                uiConfig.setUiType("SIMPLE");
                uiConfig.setTitleTextSize(28.0f);
                uiConfig.setContentTextSize(24.0f);
                uiConfig.setButtonTextSize(24.0f);

                // The shared instance receives the download URL, text, UI settings and config, and
                // update() then starts the flow.
                UpdateManager builder = UpdateManager.getInstance();
                builder.setApkUrl(url);//指定apk文件下载地址
                builder.setUpdateTitle("訊息");
                builder.setUpdateContent("新版本: "+recent_version);
                builder.setUiConfig(uiConfig);//指定UpdateUiConfig类的配置
                builder.setUpdateConfig(updateConfig);//指定UpdateConfig类的配置
                builder.setDownloadListener(new UpdateListener() {//可以通过该监听存储更新的状态以及更新进度

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                builder.update();
            }

        } catch (Exception e) {
            AppLog.errorWithTrace("unamed",  "unamed exception", e);
        }
        // Non-release builds construct a sample OrderItem and SaleDetail, put each into a local
        // list and log one debug line.
        if (!"release".equals(BuildConfig.BUILD_TYPE)) {

            OrderItem orderItem2 = new OrderItem("", "S", "1", "1234567890", "20202020202020", "20202020202020", "AA", "BB", "" + DeviceNumberUtil.getStoredDeviceNumber(this), AppApplication.preferences.getString("user_id", ""), AppApplication.preferences.getString("user_name", ""), "100", "200", "300", "0.0", "400", "0", "0", "0", "", "", "", "", "2", "", "", "", "20202020202020", "", "", "", "", "", "", AppApplication.preferences.getString("user_name", ""), "20202020202020", AppApplication.preferences.getString("user_name", ""), "20202020202020", "1", "", "", "" + AppApplication.preferences.getString("getAttendanceno", ""), "" + AppApplication.preferences.getString("getAttendancename", ""), "", "", "", "", "", "0.0", "N", "", "" + AppApplication.preferences.getInt("changeCount", 1), "", "", "", "", 0, "", "", 0, 0, 0, "", "", "", "", "", "", "", "", "", "", "", "8888", "", "", "202020202020201", "", "N", "", "", "", "", "", "", "", "", "", "", "", "");

            java.util.ArrayList<OrderProductItem> printIpData1 = new java.util.ArrayList<>();
            SaleDetail saleDetail1 = new SaleDetail("1234", "12341234", "0", "1234", "1234", "1234", "1234", "1234", "1234", "1", "", "1234", "1234", "1234", "1234", "1234", "1234", "1234", "", "1234", "", "1234", "1234", "", "1234", "1234", "1234", "1234", "1234", "1234", "1234", "1234", "1234", new ArrayList<>(), "1234", "1234", true, "1234", "1234", "", "Y", "1234", "1234", "1234", "1234", "1234", "1234", "N");
            ((java.util.ArrayList) printIpData1).add(saleDetail1);
            java.util.ArrayList<OrderItem> printIpData = new java.util.ArrayList<>();
            printIpData.add(orderItem2);
            AppLog.debug(logTag3, "明細 printIpData1.get(i).getConect_item().equals== " + "1");
        }
    }

    /**
     * Asks once per activity instance for both storage permissions when write access is missing.
     * Push starts here only if write access is already granted; otherwise it starts from
     * onRequestPermissionsResult. The caller passes 0, the only code that handler accepts.
     */
    public final void checkStoragePermission(int REQUEST_CODE_STORAGE_PERMISSION) {
        int permission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Later calls made while the request is pending, or after it was refused, return
            // without starting push.
            if (storagePermissionRequested) return;
            storagePermissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            startPushService();
        }
    }

    /**
     * Only request code 0 is handled. Only the first result decides whether push starts, and by
     * the request array order that is read access. Below API 23 push starts without looking at the
     * results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // grantResults is empty when the request was interrupted
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startPushService();
                    } else {
                        Toast.makeText(this, "请先授予存储权限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startPushService();
                }
            }
            break;
        }
    }

    /**
     * Starts the push service with the "api_key" value from the manifest meta-data; that value is
     * null when the entry is missing.
     */
    public final void startPushService() {
        PushManager.startWork(getApplicationContext(), 0, readMetaDataApiKey(this, "api_key"));
    }

    //获取Meta-data中的API KEY
    public String readMetaDataApiKey(Context context, String key) {
        // Returns null for a null context or key, a missing package, absent meta-data or an absent
        // key. 128 is PackageManager.GET_META_DATA, without which metaData is not filled.
        String result = null;
        if (context == null || key == null) {
            return null;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (appInfo != null) {
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    result = bundle.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug(logTag3, "error " + e.getMessage());
            return null;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Empties the list before the base class tears down; a null list is skipped.
        if(attendanceList!=null&&attendanceList.size()>=1) {
            attendanceList.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen starts out online; only the offline login paths set the flag
        // to true.
        AppApplication.preferences.edit().putBoolean("offline", false).apply();
        // Request code 0 matches the case handled in onRequestPermissionsResult.
        checkStoragePermission(0);//初始推撥功能
        // A fresh shift request is observed only while the list is empty. The cached reply is
        // replayed every time, so the label and chooser are set before the network answers.
        if (attendanceList.size() <= 0) {
            observeAttendanceData();
        }
        try {
            handleAttendanceResponse(AppApplication.preferences.getString("attendances", ""));
        }catch (Exception e){
        }
        observeVersionData();
        try {
            // A failure in the welcome screen is logged and does not stop the resume.
            StayActivity.showWelcomeScreen(this);
        } catch (Exception e) {
                AppLog.errorWithTrace("unamed",  "unamed exception", e);
        }
    }

}
