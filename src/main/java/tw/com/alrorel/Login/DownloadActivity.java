/*
 * Downloads and imports the shop data each time this screen resumes, then opens StayActivity on
 * success or shows a retry dialog on failure. DownloadTask.prepareCache deletes old .zip and json_
 * files from the cache directory and calls DataImporter.downloadAndUnpack. If that returns an
 * empty string, it clears tables and members and loads each JSON file from cache/json_data in a
 * fixed order. onPostExecute reads the returned string: "1" means success, and anything else is
 * error text. The task field is shared: onResume and the retry button each start a new task,
 * onPause cancels it, and onCancelled clears it.
 */
package tw.com.alrorel.Login;

import app.util.ProgressDialogUtil;
import app.util.FileCopyHelper;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

import app.model.AppLog;

import app.sync.DataImporter;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.Main.StayActivity;
import tw.com.alrorel.R;

import app.base.PosBaseActivity;

public class DownloadActivity extends PosBaseActivity {

    /**
     * Holds the running task so onPause can cancel it; onResume and the retry button replace it,
     * and onCancelled sets it to null.
     */
    public DownloadTask task;

    public String tag = getClass().getName();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * isInvoice decides whether the submit button restarts the download. Since touches outside do
     * not close the dialog, the user must press a button.
     */
    private void showDialog(String message, boolean isInvoice) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // retry the download unless this is an invoice message
                        if (!isInvoice) {
                            task = new DownloadTask();
                            task.execute();
                        }
                    }
                }
        );
        dialog.show();
    }


    @Override
    public void onPause() {
        // cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute, so a paused screen neither navigates nor shows a dialog.
        if (task != null) {
            task.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task is needed on every resume, including the first one after onCreate, because
        // an AsyncTask instance can execute only once.
        task = new DownloadTask();
        task.execute();
    }


    public class DownloadTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... params) {
            // The returned string is the status that onPostExecute checks.
            return prepareCache();
        }

        public String prepareCache() {


            //清除
            String Path = getCacheDir().toString();
            AppLog.info(tag, "Path: " + Path);
            File f = new File(Path);
            File[] files = f.listFiles();
            AppLog.debug(tag, "Size: " + files.length);
            for (int k = 0; k < files.length; k++) {
                // Deletes leftovers of an earlier run whose names end in .zip or json_; other
                // cache entries, such as the com_logo folder, are kept.
                if (files[k].getName().endsWith(".zip") || files[k].getName().endsWith("json_")) {
                    files[k].delete();
                    AppLog.debug(tag, "FileName:" + files[k].getName());
                }
            }


            String res = DataImporter.downloadAndUnpack(DownloadActivity.this);
            // A non-empty result is error text. Returning it before clearAllTables leaves the
            // existing data in place, and onPostExecute shows the text in the retry dialog.
            if (res.length() > 0) {
                return res;
            }

            // Tables are cleared only after a successful download. The loads below then fill them
            // in order: kinds, products, tastes.
            AppApplication.getDeviceService().clearAllTables();

            String txtFile = getCacheDir() + "" + File.separator + "" + "json_data" + File.separator + "" + "pro_kind.json";
            AppLog.debug(tag, "DownloadFileTask res== " + txtFile);
            DataImporter.loadProKinds(txtFile);

            txtFile = getCacheDir() + "" + File.separator + "" + "json_data" + File.separator + "" + "product.json";
            AppLog.debug(tag, "DownloadFileTask res== " + txtFile);
            DataImporter.loadProducts(txtFile);

            txtFile = getCacheDir() + "" + File.separator + "" + "json_data" + File.separator + "" + "pro_taste.json";
            AppLog.debug(tag, "DownloadFileTask res== " + txtFile);
            DataImporter.loadProTastes(txtFile);

            // Members are cleared through the scan service, separately from the tables, just
            // before member.json is loaded.
            AppApplication.getScanService().clearMembers();

            txtFile = getCacheDir() + "" + File.separator + "" + "json_data" + File.separator + "" + "member.json";
            AppLog.debug(tag, "DownloadFileTask res== " + txtFile);
            DataImporter.loadCustomers(txtFile);

            String imgFile = "product.zip";

            String destFile = DownloadActivity.this.getCacheDir().toString() + "" + File.separator + "" + "json_data" + File.separator + "" + imgFile;

            // The folder is destFile without ".zip", i.e. cache/json_data/product. mkdir creates
            // only that last level, so json_data must already exist; the loads above read from it.
            File folder = new File(destFile.replace(".zip", ""));
            // The pictures of product.zip go to json_data/product, where the screens read them.
            if (!folder.exists()) {
                boolean boolMakeDir = folder.mkdir();
                AppLog.debug(tag, "setUnPackZip folder.mkdir()" + boolMakeDir);
            } else {
                AppLog.debug(tag, "setUnPackZip older.exists()");
            }

            DataImporter.unzipFromCache(DownloadActivity.this, imgFile);

            txtFile = getCacheDir() + "" + File.separator + "" + "json_data" + File.separator + "" + "company.json";
            AppLog.debug(tag, "DownloadFileTask res== " + txtFile);
            DataImporter.loadSettings(txtFile);

            // Read after loadSettings; an empty value skips the copy. A value such as logo.png is
            // copied from json_data/logo.png to com_logo/logo.png under the cache directory.
            if (AppApplication.preferences.getString("com_logo", "").length() >= 1) {
                File subDir = new File(getCacheDir() + File.separator + "com_logo");
                if (!subDir.exists()) {
                    subDir.mkdirs();
                }

                boolean copyOK = FileCopyHelper.copy(getCacheDir() + File.separator + "json_data" + File.separator + AppApplication.preferences.getString("com_logo", "")
                        , subDir.toString() + File.separator + AppApplication.preferences.getString("com_logo", ""), DownloadActivity.this);

                AppLog.debug(tag, "DownloadFileTask copyOK== " + copyOK);
            }

            //update price
            String updFile = getCacheDir() + File.separator + "json_data" + File.separator + "store_branch_menu.json";
            AppLog.debug(tag, "DownloadFileTask setNewPrice res== " + updFile);
            // Runs after the product load, so the price update acts on the freshly loaded rows.
            DataImporter.updateProductPrices(updFile);

            String removeKindFile = getCacheDir() + "" + File.separator + "" + "json_data" + File.separator + "" + "store_branch_menu_kind.json";
            DataImporter.removeProKinds(removeKindFile);

            // "1" is the success marker that onPostExecute compares against.
            return "1";
        }

        @Override
        public void onPreExecute() {
            // Shown on the UI thread before the background work starts, and dismissed first thing
            // in onPostExecute.
            ProgressDialogUtil.showProcessDialog(DownloadActivity.this);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                ProgressDialogUtil.dismissDialog();
                AppLog.debug(tag, "DownloadFileTask res== " + response);
                // On success, StayActivity starts and this activity finishes, so Back does not
                // return to the loading screen.
                if (response.equals("1")) {
                    Intent intent = new Intent(DownloadActivity.this, StayActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The error text follows the connect_fial string, and isInvoice is false, so
                    // pressing submit runs a new download.
                    showDialog(getResources().getString(R.string.connect_fial) + " " + response, false);
                }

            } catch (Exception e) {
                // An exception while handling the result, for example while starting the next
                // activity, also ends in a retry dialog that shows the exception text.
                AppLog.errorWithTrace("unamed", "unamed exception", e);
                AppLog.debug(tag, "RegeditActivity 1response== " + getResources().getString(R.string.connect_fial));
                showDialog(getResources().getString(R.string.connect_fial) + e.toString(), false);
            }
        }

        @Override
        public void onCancelled() {
            // Runs instead of onPostExecute after a cancel; clearing the field means the next
            // onPause finds no task to cancel.
            task = null;
        }
    }

}
