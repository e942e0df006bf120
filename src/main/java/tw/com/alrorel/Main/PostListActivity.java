/*
 * Lists announcements fetched through the activity's view model. onCreate sets up the toolbar and
 * a vertical RecyclerView backed by a PostListAdapter, then calls refresh. refresh shows a
 * progress dialog and observes the news LiveData, parses each delivered string as JSON and, on
 * "success", hands Announcement objects to the adapter. Any other response, or a parse error, ends
 * in showRetryDialog with a message.
 */
package tw.com.alrorel.Main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.base.PosBaseActivity;
import app.model.Announcement;
import app.model.AppLog;
import app.order.DismissClickListener;
import app.order.DismissRefreshListener;
import app.order.PostListAdapter;
import app.util.ProgressDialogUtil;

import tw.com.alrorel.R;

/**
 * 公告: lists the news of /news/index.php ({response, msg, list}). A failed load offers a retry.
 */
public class PostListActivity extends PosBaseActivity {
    /**
     * The simple class name, used as the log tag when a news response cannot be parsed.
     */
    public String className = getClass().getSimpleName();
    public Toolbar toolbar;
    public RecyclerView mRecycleView;
    public PostListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("公告");
        mRecycleView = findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostListAdapter(this);
        mRecycleView.setAdapter(adapter);
        refresh(this);
    }

    /**
     * refresh is static and takes the activity as an argument, so it can be called with only that
     * reference. The progress dialog stays up until a result arrives.
     */
    public static void refresh(final PostListActivity activity) {
        ProgressDialogUtil.showProcessDialog(activity);
        activity.viewModel.getNews().observe(activity, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                ProgressDialogUtil.dismissDialog();
                // msg starts as the raw response, so a body that is not JSON, such as "timeout",
                // ends in the dialog text "公告讀取失敗 timeout".
                String msg = result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if "response" is missing, which takes the catch path with
                    // msg still holding the raw text. Any value other than "success" falls through
                    // to the server's msg.
                    if (jsonObject.getString("response").equals("success")) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        ArrayList<Announcement> posts = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jb = list.getJSONObject(i);
                            // optString returns "" for absent keys, so a list entry that lacks a
                            // field still yields an Announcement, with empty text in that field.
                            posts.add(new Announcement(jb.optString("num"), jb.optString("kind"), jb.optString("branch_id"),
                                    jb.optString("subject"), jb.optString("selltime1"), jb.optString("selltime2"),
                                    jb.optString("isview"), jb.optString("buildtime"), jb.optString("word"),
                                    jb.optString("demo"), jb.optString("reg_time")));
                        }
                        // The adapter's whole list is replaced, and return skips the retry dialog
                        // below.
                        activity.adapter.setListAll(posts);
                        return;
                    }
                    // For {"response":"fail","msg":"no data"} the dialog reads "公告讀取失敗 no data".
                    // With no msg key it shows only the prefix and a space.
                    msg = jsonObject.optString("msg");
                } catch (Exception e) {
                    AppLog.errorWithTrace(activity.className, "news== " + result, e);
                }
                activity.showRetryDialog("公告讀取失敗 " + msg);
            }
        });
    }

    public void showRetryDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        // Touching outside does not close the dialog, so the user picks one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new DismissRefreshListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
