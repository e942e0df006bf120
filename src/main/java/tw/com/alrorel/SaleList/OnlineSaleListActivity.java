/*
 * Lists online orders for one chosen day, or for an order-number keyword, fetched page by page
 * from the inherited viewModel into an OnlineSaleListAdapter shown in a load-more XRecyclerView.
 * The day is picked with month and day fields stepped by arrow buttons and kept within a window of
 * recent months, with year adjusted when the month wraps. The search button, the query button,
 * load-more and the startup load all end in searchOrders, which reads page, status, year and
 * searchByDate as earlier steps left them; its observer appends results and advances page. Tapping
 * a row stores the order in the static selectedOrder before opening OnlineDetailActivity, and
 * onResume copies that order's status back into the matching row.
 */
package tw.com.alrorel.SaleList;

import app.util.LogUtil;
import app.util.ProgressDialogUtil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ruffian.library.widget.RTextView;
import com.zhouyou.recyclerview.XRecyclerView;

import app.salelist.CancelClickListener;
import app.salelist.OnlineSaleListAdapter;
import app.salelist.OrderNumberDialog;
import app.salelist.SearchClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.AppLog;
import app.model.OnlineOrder;

import app.base.PosBaseActivity;

import tw.com.alrorel.R;

public class OnlineSaleListActivity extends PosBaseActivity {

  @BindView(R.id.mRecycleView) public XRecyclerView mRecycleView;
  @BindView(R.id.edName) public TextView edName;
  @BindView(R.id.imgSearch) public RTextView imgSearch;
  @BindView(R.id.imgStore) public ImageView imgStore;
  @BindView(R.id.btnUp) public Button btnUp;
  @BindView(R.id.btnDown) public Button btnDown;
  @BindView(R.id.tvTitle) public TextView tvTitle;

  public RadioButton allRadio;
  public RadioGroup statusGroup;

  /**
   * Order whose row was tapped last; being static it outlives this activity instance, and onResume
   * uses it to copy a changed status back into the list by order number.
   */
  public static OnlineOrder.Data selectedOrder;
  /**
   * Months the arrow buttons may show, filled once in initViews from today's month; monthClick
   * ignores any step to a month not in it.
   */
  public ArrayList<Integer> monthList = new ArrayList<>();
  /**
   * Day counts indexed by month number 1 to 12, so slot 0 is unused; slot 2 is rewritten in
   * initViews by the leap-year test.
   */
  public int[] daysInMonth = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  /**
   * Year put into the date filter; it starts at today's year and monthClick moves it when the
   * month wraps between 12 and 1.
   */
  public int year = 0;
  public String className = getClass().getName();
  public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.TAIWAN);
  public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.TAIWAN);
  public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.TAIWAN);
  public int scrollPosition = 0;
  public ArrayList<OnlineOrder.Data> orderList;
  public OnlineSaleListAdapter orderAdapter;

  public OrderNumberDialog searchHelper = new OrderNumberDialog();

  /**
   * One-based number of the next page to request; searchOrders increments it after each page that
   * is not the last, and the search and query buttons reset it to 1.
   */
  public int page = 1;
  public int pageSize = 10;
  /**
   * Status code sent with each request: 0 for all, 1 for the non radio, 2 for finish, as set by
   * statusChangeListener; it starts at 1 to match the radio checked in initViews.
   */
  public String status = "1";
  /**
   * When true, searchOrders sends the day in the month and day fields as both ends of the date
   * range; when false it sends an empty date and relies on the keyword.
   */
  public boolean searchByDate = true;

  public RadioGroup.OnCheckedChangeListener statusChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
      // Only status is updated here and no request is made, so a new choice takes effect on the
      // next search or load-more.
      switch (id) {
        case R.id.mRadioButtonAll:
          status = "0";
          break;
        case R.id.mRadioButtonFinish:
          status = "2";
          break;
        case R.id.mRadioButtonNon:
          status = "1";
          break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sale_list_online);
    // Binding must follow setContentView so the ids exist, and must precede initViews, which uses
    // the bound fields.
    ButterKnife.bind(this);

    initViews();


  }

  public final void initViews ( )
  {
    tvTitle.setText("網路訂單");

    imgStore.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

    orderList = new ArrayList<>();
    // Any exception while preparing the dates or the list closes the screen.
    try{
      Date date = new Date();
      EditText editMonth = (EditText) findViewById(R.id.month);
      EditText editDay = (EditText) findViewById(R.id.day);
      editMonth.setText(monthFormat.format(date));
      editDay.setText(dayFormat.format(date));

      int MM = Integer.parseInt(monthFormat.format(date));
      // 第一個月是雙數要補一個腳
      if (MM % 2 == 0) {
        // Worked example: for month 4, which is even, 1 is added first, giving 1, 2, 3, 4; month 1
        // wraps to 11, 12, 1, and month 2 gives 11, 12, 1, 2.
        monthList.add((MM - 3) > 0 ? (MM - 3) : (MM + 9));
      }
      monthList.add((MM - 2) > 0 ? (MM - 2) : (MM + 10));
      monthList.add((MM - 1) > 0 ? (MM - 1) : (MM + 11));
      monthList.add(MM);

      int Y = Integer.parseInt(yearFormat.format(date));
      year = Y;

      //平閏年
      if((Y % 4 == 0 && Y % 100 != 0) || (Y % 400 == 0))
        daysInMonth[2] = 29;
      else
        daysInMonth[2] = 28;


      orderList = new ArrayList<>();

      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      mRecycleView.setLayoutManager(layoutManager);

      orderAdapter = new OnlineSaleListAdapter(this);
      orderAdapter.setListAll(orderList);
      mRecycleView.setAdapter(orderAdapter);
      orderAdapter.notifyDataSetChanged();

    } catch (Exception e) {
      finish();
      AppLog.errorWithTrace("unamed", "unamed exception", e);
    }

    imgSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new search starts from an empty list and page 1, so rows from the previous search are
        // not mixed in.
        orderAdapter.clear();
        page = 1;

        String order_keyword = "" + edName.getText().toString().trim();

        //查詢字元空時，以日期執行搜尋
        if(order_keyword.length()<=0 )
        {
          searchByDate = true;
          searchOrders("");
        }
        else {
          searchByDate = false;
          // Checking the all radio fires statusChangeListener, which sets status to 0 before the
          // request, so a keyword search covers orders of any status.
          allRadio.setChecked(true);
          searchOrders(order_keyword);
        }
      }
    });

    edName.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping the keyword box opens the OrderNumberDialog helper with the current text and
            // this activity; setSearchText below writes a new value into the box.
            searchHelper.showDialog(edName.getText().toString(),OnlineSaleListActivity.this);
          }
        });

    btnDown.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Scrolls relative to the first visible row: three rows forward here, one row back in
            // btnUp.
            scrollPosition =
                ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
            mRecycleView.getLayoutManager().scrollToPosition(scrollPosition + 3);
          }
        });

    btnUp.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            scrollPosition =
                ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
            mRecycleView.getLayoutManager().scrollToPosition(scrollPosition - 1);
          }
        });

    // Pull-to-refresh is off. Reaching the end calls onLoadMore, which requests the next page with
    // the current page, status and searchByDate, reading the box's text again at that moment.
    mRecycleView.setPullRefreshEnabled(false);
    mRecycleView.setLoadingMoreEnabled(true);
    mRecycleView.setLoadingListener(
        new XRecyclerView.LoadingListener() {
          public void onRefresh() {}

          public void onLoadMore() {
            String order_keyword = "" + edName.getText().toString().trim();
            searchOrders(order_keyword);
          }
        });

    orderAdapter.setOnItemClickListener((view, item, position) -> openDetail(position));


    ////////////////////status radio button////////////////////////
    RadioButton rb_non = (RadioButton) findViewById(R.id.mRadioButtonNon);
    RadioButton rb_finish = (RadioButton) findViewById(R.id.mRadioButtonFinish);
    allRadio = (RadioButton) findViewById(R.id.mRadioButtonAll);

    statusGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
    // The default radio is checked before the listener is attached, so status keeps its initial 1
    // without a callback.
    statusGroup.check(R.id.mRadioButtonNon);
    statusGroup.setOnCheckedChangeListener(statusChangeListener);

    // Initial load: today's date, page 1, status 1 and no keyword.
    searchOrders("");
  }

  ///////////////////按下Adapter中某一列會進入詳細列表
  private void openDetail(int position)
  {
    // The order is handed over through the static selectedOrder rather than intent extras, and
    // onResume later syncs its status into the list.
    selectedOrder = orderAdapter.getData(position);
    Intent intent = new Intent(this,  OnlineDetailActivity.class);
    startActivityForResult(intent, 999);
  }

  /**
   * Replaces the keyword text, which the next search button press or load-more reads.
   */
  public void setSearchText(String order)
  {
    edName.setText(order);
  }

  public void monthClick(View v) {
    EditText editMonth = (EditText) findViewById(R.id.month);
    int MM = Integer.parseInt(editMonth.getText().toString());
    Date date = new Date();

    // The button's text sets the direction: the ▶ arrow steps forward, and any other text steps
    // back.
    if (((TextView) v).getText().toString().equals("▶")) {
      // 右
      MM = MM + 1;
      if (MM == 13) {
        MM = 1;
      }
      // A step outside monthList leaves the field unchanged. For example, with the window 3, 4, 5,
      // a forward step from 5 tries 6 and is ignored.
      if (monthList.indexOf(MM) >= 0) {
        editMonth.setText(String.format("%02d", MM));
        // Landing on 1 means the step crossed from 12 into the next year, so year follows;
        // stepping back onto 12 lowers it the same way.
        if (MM == 1) {
          year++;
        }
      }
    } else {
      // 左
      MM = MM - 1;
      if (MM == 0)
        MM = 12;

      if (monthList.indexOf(MM) >= 0) {
        editMonth.setText(String.format("%02d", MM));
        if (MM == 12) {
          year--;
        }
      }
    }
    /*
    當月份選到本月，且日期超過今天日期時，應回復為最近的今天日期，而非立刻被卡在1號
     */
    if (( monthFormat.format(date).equals(String.format("%02d", MM)))
      && (Integer.parseInt(((EditText) findViewById(R.id.day)).getText().toString())>  Integer.parseInt(dayFormat.format(date)))) {
      EditText editDay = (EditText) findViewById(R.id.day);
      editDay.setText(dayFormat.format(date));
    }
    // Clamps the day to the shown month's length. For example, day 31 kept while stepping from 03
    // back to 02 becomes 28, or 29 when daysInMonth[2] was set for a leap year.
    int shownMonth = Integer.parseInt(editMonth.getText().toString());
    EditText dayField = (EditText) findViewById(R.id.day);
    if (Integer.parseInt(dayField.getText().toString()) > daysInMonth[shownMonth]) {
      dayField.setText(String.format("%02d", daysInMonth[shownMonth]));
    }
  }

  public void dayClick(View v) {
    EditText editDay = (EditText) findViewById(R.id.day);
    // Steps the day field by one and wraps within the days allowed for the shown month.
    int dd = Integer.parseInt(editDay.getText().toString());
    int MM = Integer.parseInt(((EditText) findViewById(R.id.month)).getText().toString());

    Date date = new Date();
    int ddnow = Integer.parseInt(dayFormat.format(date));
    int MMnow = Integer.parseInt(monthFormat.format(date));

    if (((TextView) v).getText().toString().equals("▶")) {
      // 右,如果在當月則只能選到今天號數
      dd = dd + 1;
      // With today being the 15th of the shown month, stepping forward from 15 wraps to 1; other
      // months wrap after their last day from daysInMonth.
      if (MMnow == MM) {
        if (dd > ddnow)
          dd = 1;
      }
      else if (dd > daysInMonth[MM])
        dd = 1;
    } else {
      // 左
      dd = dd - 1;
      // Stepping back from 1 wraps to the highest allowed day: today in the current month,
      // otherwise the month's last day.
      if (dd <= 0)
      {
        if (MMnow == MM) {
          dd = ddnow;
        }
        else
        {
          dd = daysInMonth[MM];
        }
      }
    }
    editDay.setText(String.format("%02d", dd));
    getWindow().getDecorView().clearFocus();
  }

  public void queryClick(View v) {
    //點選查詢時會直接重置訂單again
    orderAdapter.clear();
    // status is kept from the radio group, so the day query uses whichever status is checked.
    page = 1;
    searchByDate = true;
    searchOrders("");
  }

  public final void searchOrders(String order_keyword ) {
    String date = "";
    if (searchByDate) {
      String mm = ((EditText) findViewById(R.id.month)).getText().toString();
      String dd = ((EditText) findViewById(R.id.day)).getText().toString();
      // Builds year-month-day from year and the two field strings, so month 03 and day 05 give
      // year-03-05. The same string is sent as start and end, so one day is queried.
      date = String.format("%s-%s-%s", year, mm, dd);
      LogUtil.logErrorChunked(className, "setData date== " + date);
    }
    // The progress dialog is dismissed in the observer and in onPause.
    ProgressDialogUtil.showProcessDialog(this);

    viewModel.getOnlineOrderList("" + pageSize, "" + page, status, date, date,order_keyword)
        .observe(
            OnlineSaleListActivity.this,
            new androidx.lifecycle.Observer<OnlineOrder>() {
              @Override
              public void onChanged(OnlineOrder Order2) {
                ProgressDialogUtil.dismissDialog();
                // Ends the load-more spinner whether the response succeeded or not.
                mRecycleView.loadMoreComplete();
                try {
                  // A message of Error marks a failed request; a null message or null data throws
                  // and is handled by the catch below.
                  if (!Order2.getMsg().equals("Error")) {

                    if ((Order2.getData().size()) >= 1) {
                      //如果有回傳發票號碼欄位，但欄位中顯示null，則清空
                      for (int i = 0; i < Order2.getData().size(); i++) {
                        // Concatenating with an empty string turns a null invoice number into the
                        // text null, so both a null value and the literal text null become empty.
                        if (("" + Order2.getData().get(i).getInvNum()).equals("null")) {
                          Order2.getData().get(i).setInvNum("");
                        }
                      }
                    }

                    orderAdapter.addItemsToLast(Order2.getData());
                    // getPagesize is compared as the last page number. If it is 3, pages 1 and 2
                    // each advance page and keep load-more on, and page 3 turns it off.
                    if (Order2.getPagesize() <= page) {
                      mRecycleView.setLoadingMoreEnabled(false);
                    } else {
                      page++;
                      mRecycleView.setLoadingMoreEnabled(true);
                    }

                    orderAdapter.notifyDataSetChanged();
                  } else {
                    // Load-more stays off after an error until a later successful response turns
                    // it back on.
                    mRecycleView.setLoadingMoreEnabled(false);

                    showErrorMessage("1", Order2.getMsg());
                  }

                } catch (Exception e) {
                  // Any exception while reading the response shows a generic read-error message in
                  // the same dialog.
                  showErrorMessage("1", "讀取錯誤");
                }
              }
            });
  }
    private void showErrorMessage(String type, String msg)
    {
        MessagePlaneDialog(msg);
    }

    private void MessagePlaneDialog(String msg) {
        // A fresh dialog is built on each call, holding the message, a visible cancel button and a
        // submit button labelled for reconnecting; touching outside does not close it.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
        dialog.setContentView(R.layout.dialog_custom);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        dialog.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
        btnCancel.setText("取消");
        dialog.findViewById(R.id.btnCancel)
                .setOnClickListener(new CancelClickListener(this,dialog));


        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setText("重新連線");
        // Both buttons receive this activity and the dialog, so their listeners can act on either.
        dialog.findViewById(R.id.btnSubmit)
                .setOnClickListener(new SearchClickListener(this,dialog));
        dialog.show();
    }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Closes a progress dialog still open from a pending request before the screen leaves the
    // foreground.
    ProgressDialogUtil.dismissDialog();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    // noNetwork is inherited from the base activity; when it is set, a message dialog shows with
    // only its submit button visible, and that button closes the dialog and finishes this screen.
    if (noNetwork) {
      final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomLeft);
      dialog.setContentView(R.layout.dialog_custom);
      Window dialogWindow = dialog.getWindow();
      dialog.setCanceledOnTouchOutside(false);
      dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

      TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
      tvMessage.setText("沒有網路");
      dialog.findViewById(R.id.btnCancel).setVisibility(View.GONE);
      dialog.findViewById(R.id.btnCancel)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                }
              });

      dialog.findViewById(R.id.btnSubmit)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  finish();
                }
              });
      dialog.show();
    }

    // Runs on every resume, before the status sync below.
    uploadOnlineUpdates();

    // There is nothing to sync when no order has been opened or the list is empty.
    if (selectedOrder == null || orderList == null) {
      return;
    }
    if (orderAdapter.getData().size() < 1) {
      return;
    }
    for (int i = 0; i < orderAdapter.getData().size(); i++) {
      // Rows are matched by order number; each match takes the status now held by selectedOrder,
      // and the adapter is redrawn.
      if ((orderAdapter.getData().get(i).getOrderNo())
          .equals(selectedOrder.getOrderNo())) {
        orderAdapter.getData().get(i).setStatus(selectedOrder.getStatus());
        orderAdapter.getData(i).setStatus(selectedOrder.getStatus());
        orderAdapter.notifyDataSetChanged();
      }
    }
  }
}
