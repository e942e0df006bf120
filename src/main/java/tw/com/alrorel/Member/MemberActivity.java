/*
 * Lets the user pick a member and returns the choice to the calling activity. onCreate inflates
 * the layout and binds the views. setupViews then fills a RecyclerView with all members from the
 * scan service and attaches listeners. Editor actions and text changes run triggerSearch, which
 * reloads the list from the service and hands it to the adapter. Tapping a row returns that
 * member's number under "mem_num" with RESULT_OK and closes the screen. memberList and
 * memberAdapter are shared state that setupViews must create before any listener fires.
 */
package tw.com.alrorel.Member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import app.base.PosBaseActivity;
import app.model.AppLog;
import app.util.RecyclerItemClickListener;

import member.Member2;
import member.MemberListAdapter;

import tw.com.alrorel.AppApplication;
import tw.com.alrorel.R;

public class MemberActivity extends PosBaseActivity {
    /**
     * Row positions index into this list, so it must stay the same list the adapter was last
     * given; triggerSearch keeps the two in step.
     */
    public ArrayList<Member2> memberList;

    public MemberListAdapter memberAdapter;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.mRecycleView)
    public RecyclerView mRecycleView;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    /**
     * log 用的 classname
     */
    public String className = this.getClass().getName();

    /**
     * Needs ButterKnife.bind to have run first, because it uses toolbar, mRecycleView and etSearch
     * straight away.
     */
    public final void setupViews() {
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("\u6703\u54e1");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecycleView.setLayoutManager(linearLayoutManager);
            // The list object is passed directly into the adapter, so the adapter and memberList
            // start out sharing one instance.
            memberList = AppApplication.getScanService().getAllMembers();
            memberAdapter = new MemberListAdapter(memberList, this);
            mRecycleView.setAdapter(memberAdapter);
            memberAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // On a failure the activity is closed before the error is logged, and the listeners
            // below are still attached because they sit outside the try.
            this.finish();
            AppLog.errorWithTrace("unamed", "unamed exception", ex);
        }


        // 設定 etSearch 編輯後啟動的 action
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppLog.debug(getClass().toString(), "etPassowrd actionId==  " + actionId);
                // 送出、完成、66、下一個或未指定時啟動搜尋
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == 66
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
                    triggerSearch();
                // Returning true consumes every editor action, including ones that did not start a
                // search.
                return true;
            }
        });

        // 當 etSearch 異動時，重新搜尋會員
        etSearch.addTextChangedListener(new TextWatcher() {
            // 當輸入框字串有異動時
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals(""))
                    triggerSearch();


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // 點選會員後回傳會員編號
        mRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppLog.debug(className, "mRecycleView position== " + position);

                Intent fromIntent = new Intent();
                Bundle toBundle = new Bundle();
                // position comes from the tapped row and is used to index memberList; for example,
                // tapping the third row returns the member number of memberList.get(2).
                toBundle.putString("mem_num", memberList.get(position).getMemberNumber());
                fromIntent.putExtras(toBundle);
                //設定返回值
                setResult(RESULT_OK, fromIntent);
                finish();


            }
        }));
    }

    /**
     * 依輸入文字搜尋會員
     */
    public final void triggerSearch() {

        // 隱藏軟鍵盤
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String search_txt = etSearch.getText().toString().trim();
        AppLog.info(this.getClass().toString(), "etPassowrd search== " + search_txt);
        // The text is trimmed first, so an empty or all-space entry reloads the full member list
        // rather than searching.
        if (search_txt.length() <= 0)
            memberList = AppApplication.getScanService().getAllMembers();
        else {
            // The old list is emptied in place before the search result replaces it, which also
            // empties it for any holder that still references that object.
            memberList.clear();
            memberList = AppApplication.getScanService().searchMembers(search_txt);
        }
        // The adapter gets the new list object so its rows match the indexes that onItemClick
        // reads from memberList.
        memberAdapter.setMembers(memberList);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        // 設定框架
        setupViews();

    }


    /*
    工具列的按鈕控制
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //藉由設定每個MenuItem的ID，來取得點選的是哪一個項目

        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                this.finish();
                break;
        }



        // After the home button finishes the activity, the event is still passed to the
        // superclass.
        return super.onOptionsItemSelected(item);

    }
}
