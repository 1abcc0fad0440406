/*
 * Shows the user's balance statement one page at a time, with rows grouped by month under sticky
 * headers. Startup fetches the user profile first and then the current month. When a page comes
 * back short, the cursor moves to the previous month, so later load-mores walk backward through
 * time. Pull-to-refresh, the type filter dialog and an EventBus time selection all reset the
 * shared year, month, page and currentMouth state before calling financeLog. financeLog either
 * extends the last month group or starts a new one. After a filter or time query, the month walk
 * and refresh both stop.
 */
package com.bralelor.kuaixue.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.BalanceStatementAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.BalanceBean;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.DateUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Registers itself as all four sticky-list listeners, but every one of those callbacks below is
 * empty, so taps on rows and headers do nothing.
 */
public class LeBiBalanceStatementActivity extends BaseActivity implements AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {

    @BindView(R.id.top_bar)
    TopBar topBar;
    private BalanceStatementAdapter mAdapter;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * Holds one month group per entry, in load order, which walks backward month by month. The
     * adapter reads this same list, so it is cleared and refilled in place rather than replaced.
     */
    private List<BalanceBean.DataBean> dataBeanList;
    @BindView(R.id.stickyListHeadersListView)
    StickyListHeadersListView stickyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.le_bi_balance_statement);
        // Views must be bound before initView touches topBar, manapbSmart and stickyList.
        ButterKnife.bind(this);
        initView();
        myUserInfo();
        // Without this registration, Event never receives time selections; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }
    /**
     * Month cursor sent with every financeLog call; month stays in 1 to 12 because nextMouth wraps
     * it across year boundaries.
     */
    private int year, month;
    /**
     * Statement type filter; the empty string is what the "all" option stores.
     */
    private String type = "";
    /**
     * Page within the current month; nextMouth sets it to 0 so that the increment in load-more
     * asks for page 1 of the earlier month.
     */
    private int page = 1;

    private void initView() {
        dataBeanList = new ArrayList<>();
        // While isQuery is set, refresh only stops its indicators and keeps the queried list.
        // Otherwise it restarts from page 1 of the current month, with currentMouth at -1 so the
        // first reply opens a fresh group.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            if (!isQuery) {
                page = 1;
                getCurrentTime();
                currentMouth = -1;
                dataBeanList.clear();
                financeLog(0);
            } else {
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
        // Load-more increments before requesting; a failed request moves page back in
        // onErrorResult.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            financeLog(0);
        });
        topBar.setRightButtonVisibility(true);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                //点击筛选
                addCartDialog(LeBiBalanceStatementActivity.this);
            }

            @Override
            public void OnRightTextClick() {

            }
        });
        mAdapter = new BalanceStatementAdapter(this, dataBeanList);
        stickyList.setAdapter(mAdapter);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setAdapter(mAdapter);
    }

    /*类型选择*/
    public void addCartDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(View.inflate(context, R.layout.lebi_type_choose, null));
        // Shows the type options as a full-width sheet anchored to the bottom of the screen.
        Window win = dialog.getWindow();
        //底部显示
        win.setGravity(Gravity.BOTTOM);
        //修改动画
        win.setWindowAnimations(R.style.main_menu_animStyle);
        //设置属性
        win.setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.show();

        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView confirm = dialog.findViewById(R.id.confirm);
        TextView all_tv = dialog.findViewById(R.id.all_tv);
        TextView huanle_shoumi = dialog.findViewById(R.id.huanle_shoumi);
        TextView convert_tv = dialog.findViewById(R.id.convert_tv);
        TextView yong_jin = dialog.findViewById(R.id.yong_jin);
        cancel.setOnClickListener(view -> dialog.dismiss());

        // Tapping an option only marks it; confirm applies it, and cancel leaves type as it was.
        final String[] chosen = {type};
        all_tv.setOnClickListener(view -> {
            all_tv.setBackgroundResource(R.color.blue);
            huanle_shoumi.setBackgroundResource(R.color.white);
            convert_tv.setBackgroundResource(R.color.white);
            yong_jin.setBackgroundResource(R.color.white);
            chosen[0] = "";
        });
        huanle_shoumi.setOnClickListener(view -> {
            all_tv.setBackgroundResource(R.color.white);
            huanle_shoumi.setBackgroundResource(R.color.blue);
            convert_tv.setBackgroundResource(R.color.white);
            yong_jin.setBackgroundResource(R.color.white);
            chosen[0] = "转入乐币";
        });
        convert_tv.setOnClickListener(view -> {
            all_tv.setBackgroundResource(R.color.white);
            huanle_shoumi.setBackgroundResource(R.color.white);
            convert_tv.setBackgroundResource(R.color.blue);
            yong_jin.setBackgroundResource(R.color.white);
            chosen[0] = "购买产品";
        });
        yong_jin.setOnClickListener(view -> {
            all_tv.setBackgroundResource(R.color.white);
            huanle_shoumi.setBackgroundResource(R.color.white);
            convert_tv.setBackgroundResource(R.color.white);
            yong_jin.setBackgroundResource(R.color.blue);
            chosen[0] = "提现";
        });
        // Confirm restarts at page 1 of the current month with the chosen type. It sets isQuery so
        // paging stays in that month, and passes flag 1 so financeLog installs a new adapter.
        confirm.setOnClickListener(view -> {
            type = chosen[0];
            getCurrentTime();
            dataBeanList.clear();
            page = 1;
            currentMouth = -1;
            isQuery = true;
            financeLog(1);
            dialog.dismiss();
        });
    }


    /**
     * Requests one page for the year, month, type and page held in the fields, sending the
     * encrypted parameters with the stored token, and merges the reply into dataBeanList. Flag 1
     * rebuilds the adapter; flag 0 only notifies the existing one.
     */
    private void financeLog(int flag) {
        Map<String, String> map = new HashMap<>();
        map.put("year", String.valueOf(year));
        map.put("month", String.valueOf(month));
        map.put("credit_type", String.valueOf(2));
        map.put("type", type);
        map.put("page", String.valueOf(page));
        // Captures the page this call asked for, because page may change before the reply arrives.
        final int requestPage = page;
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> jsonObjectObservable = DevRing.httpManager()
                .getService(ApiService.class)
                .financeLog(EncryPtionUtil.getInstance(this).toEncryption(map), token);

        EncryPtionHttp.getInstance(this).getHttpResult(jsonObjectObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                Gson gson = new Gson();
                BalanceBean balanceBean = gson.fromJson(result.toString(), BalanceBean.class);
                if (balanceBean.isSta()) {
                    int size = balanceBean.getData().getList().size();
                    // A reply for the same month as the previous one appends its rows to the last
                    // group; for example, page 2 of month 5 after page 1 of month 5. A different
                    // month, or the first reply while currentMouth is -1, starts a new group
                    // instead.
                    if (currentMouth == month && !dataBeanList.isEmpty()) {
                        //当前月份
                        dataBeanList.get(dataBeanList.size() - 1).getList().addAll(balanceBean.getData().getList());
                    } else {
                        //下一月份的数据
                        if (size != 0) {
                            // Stamps the new group with the current clock time as its id. An empty
                            // page adds no group, so a month with no rows gets no header.
                            long s = System.currentTimeMillis();
                            balanceBean.getData().setId(s);
                            dataBeanList.add(balanceBean.getData());
                        }
                    }
                    // Marks this month as loaded so its next page merges into the last group
                    // instead of opening another.
                    currentMouth = month;
                    if (flag == 1) {
                        //条件查询
                        mAdapter = new BalanceStatementAdapter(LeBiBalanceStatementActivity.this, dataBeanList);
                        stickyList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Fewer than 10 rows is taken as the end of this month. For example, 4 rows
                    // for month 1 move the cursor to month 12 of the previous year, and nothing is
                    // fetched until the next load-more.
                    if (size < 10 && (!isQuery)) {
                        //当前月份下数据未满，请求下一月份数据
                        nextMouth();
                    }
                } else {
                    ToastUtil.showLongToast(LeBiBalanceStatementActivity.this, balanceBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // Stops both indicators so the user can pull or scroll again to retry.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // The failed page was not loaded, so the next load-more asks for it again.
                if (page == requestPage) {
                    // The guard leaves page alone if it moved to another value while this request
                    // was pending. For example, a request for page 3 that fails while page is
                    // still 3 sets page back to 2.
                    page = requestPage - 1;
                }
            }
        });
    }

    private String create_time;
    private int currentMouth = -1;

    /**
     * Steps the cursor back one month, wrapping from month 1 to month 12 of the previous year. It
     * sets page to 0 because load-more increments before it requests.
     */
    private void nextMouth() {
        page = 0;
        if (month == 1) {
            month = 12;
            --year;
        } else {
            --month;
        }
    }

    /**
     * Sets year and month from today's date by cutting the formatted string at its 月 and 日
     * markers; callers use it to restart from the current month.
     */
    private void getCurrentTime() {
        //  获取当前日期
        String currentTime = DateUtil.getDateToS(System.currentTimeMillis());
        year = Integer.parseInt(currentTime.substring(0, currentTime.indexOf("月")));
        month = Integer.parseInt(currentTime.substring(currentTime.indexOf("月") + 1, currentTime.indexOf("日")));

    }

    /**
     * Fetches the profile with an empty parameter map. Only a successful reply starts the first
     * statement load; a failure leaves the list empty until a pull-to-refresh or a filter.
     */
    private void myUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> jsonObjectObservable = DevRing.httpManager()
                .getService(ApiService.class)
                .myUserInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);

        EncryPtionHttp.getInstance(this).getHttpResult(jsonObjectObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                MyInfoBean myInfoBean = gson.fromJson(result.toString(), MyInfoBean.class);
                if (myInfoBean.isSta()) {
                    create_time = myInfoBean.getData().getCreate_time();
                    getCurrentTime();
                    financeLog(0);
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition,
                              long headerId, boolean currentlySticky) {
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    }

    /**
     * Acts only on the "selectTimeRefresh" message. It loads page 1 of the chosen year and month
     * as a query, so short pages of that month are not followed by earlier months.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("selectTimeRefresh")) {
            //选择时间查询
            JSONObject jsonObject = messageEvent.getJsonObject();
            this.year = jsonObject.getInteger("year");
            this.month = jsonObject.getInteger("month");
            page = 1;
            currentMouth = -1;
            dataBeanList.clear();
            isQuery = true;

            financeLog(1);
        }
    }

    /**
     * Set by the filter confirm and by Event, and never cleared in this class. While it is true,
     * short pages do not step back a month and pull-to-refresh only stops its indicator.
     */
    private boolean isQuery = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check lets onDestroy run without error even if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
