/*
 * Shows a paged statement of balance entries grouped by month in a sticky-header list, starting at
 * the current month and walking back. Once the user-info request succeeds, the current year and
 * month are read and financeLog requests page 1. Each load-more asks for the next page, and a page
 * shorter than 10 rows moves the cursor to the previous month. The year, month, Page, currentMouth
 * and dataBeanList fields form shared cursor state that refresh, the type filter dialog and the
 * time event all reset before reloading. After a filter or time selection, isQuery stays true,
 * which disables both refresh and the walk back through months.
 */
package com.bralelor.kuaixue.ui;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeMiBalanceStatementActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {

    /**
     * Type filter sent with every request; empty means all types, otherwise one of the labels
     * picked in the dialog.
     */
    private String type = "";
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    @BindView(R.id.stickyListHeadersListView)
    StickyListHeadersListView stickyList;

    /**
     * Year and month of the month currently being paged; nextMouth keeps month in 1 to 12 by
     * wrapping.
     */
    private int year;
    private int month;
    private String create_time;

    /**
     * Page number within the current month; nextMouth sets it to 0 so the next load-more increment
     * requests page 1.
     */
    private int Page = 1;
    private List<BalanceBean.DataBean> dataBeanList;
    private BalanceStatementAdapter mAdapter;
    /**
     * Month whose results were last added to the list; -1 forces the next result into a new group,
     * so every reset sets it while clearing the list.
     */
    private int currentMouth = -1;
    /**
     * Becomes true after a filter confirm or a time selection and nothing here sets it back; while
     * true, pull-to-refresh only stops the indicators and short pages no longer step back a month.
     */
    private boolean isQuery = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.le_mi_balance_statement);
        ButterKnife.bind(this);
        initView();
        // The first statement load runs only from this call's success callback, so a failed
        // user-info request leaves the list empty until the user pulls to refresh.
        myUserInfo();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        dataBeanList = new ArrayList<>();
        manapbSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A full reload restarts at page 1 of the current month; every reset happens
                // before financeLog because its callback reads currentMouth and the list to decide
                // where results go.
                if (!isQuery) {
                    Page = 1;
                    getCurrentTime();
                    currentMouth = -1;
                    dataBeanList.clear();
                    financeLog(0);
                } else {
                    manapbSmart.finishRefresh();
                    manapbSmart.finishLoadMore();
                }
            }
        });
        manapbSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request is sent, so the request asks for the new
                // page.
                Page++;
                financeLog(0);
            }
        });
        topBar.setRightButtonVisibility(true);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                addCartDialog(LeMiBalanceStatementActivity.this);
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

    /**
     * Bottom-sheet picker for the type filter. Tapping one of the four options only records a
     * pending choice and highlights it; nothing is applied until confirm, and cancel drops the
     * pending choice.
     */
    public void addCartDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View inflate = View.inflate(context, R.layout.lemi_type_choose, null);
        dialog.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度铺满，高度自适应
        dialogWindow.setLayout(-1, -2);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView confirm = dialog.findViewById(R.id.confirm);

        TextView all_tv = dialog.findViewById(R.id.all_tv);
        TextView huanle_shoumi = dialog.findViewById(R.id.huanle_shoumi);
        TextView convert_tv = dialog.findViewById(R.id.convert_tv);
        TextView yong_jin = dialog.findViewById(R.id.yong_jin);

        cancel.setOnClickListener(v -> dialog.dismiss());
        // One-element array so the click lambdas can change the pending choice; it starts from the
        // filter currently in use.
        final String[] chosen = {type};
        all_tv.setOnClickListener(v -> {
            chosen[0] = "";
            all_tv.setBackgroundResource(R.color.blue);
            huanle_shoumi.setBackgroundResource(R.color.white);
            convert_tv.setBackgroundResource(R.color.white);
            yong_jin.setBackgroundResource(R.color.white);
        });
        huanle_shoumi.setOnClickListener(v -> {
            chosen[0] = "欢乐收米";
            all_tv.setBackgroundResource(R.color.white);
            huanle_shoumi.setBackgroundResource(R.color.blue);
            convert_tv.setBackgroundResource(R.color.white);
            yong_jin.setBackgroundResource(R.color.white);
        });
        convert_tv.setOnClickListener(v -> {
            chosen[0] = "转换乐币";
            all_tv.setBackgroundResource(R.color.white);
            huanle_shoumi.setBackgroundResource(R.color.white);
            convert_tv.setBackgroundResource(R.color.blue);
            yong_jin.setBackgroundResource(R.color.white);

        });
        yong_jin.setOnClickListener(v -> {
            all_tv.setBackgroundResource(R.color.white);
            huanle_shoumi.setBackgroundResource(R.color.white);
            convert_tv.setBackgroundResource(R.color.white);
            yong_jin.setBackgroundResource(R.color.blue);
            chosen[0] = "佣金";

        });

        // Applying the filter restarts from page 1 of the current month with an empty list, and
        // calls financeLog(1) so a fresh adapter is installed instead of notifying the old one.
        confirm.setOnClickListener(v -> {
            type = chosen[0];
            getCurrentTime();
            dataBeanList.clear();
            Page = 1;
            currentMouth = -1;
            isQuery = true;
            financeLog(1);
            dialog.dismiss();
        });

    }

    /**
     * The parameter isQuery shadows the field: 1 means install a new adapter after a reset, 0
     * means notify the existing one.
     */
    private void financeLog(int isQuery) {
        Map<String, String> values = new HashMap<>();
        values.put("year", String.valueOf(year));
        values.put("month", String.valueOf(month));
        values.put("credit_type", String.valueOf(1));
        values.put("type", type);
        values.put("page", String.valueOf(Page));
        // Captured so the error callback can tell whether Page has moved on since this request was
        // sent.
        final int requestPage = Page;
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> request = DevRing.httpManager().getService(ApiService.class).financeLog(EncryPtionUtil.getInstance(this).toEncryption(values), token);
        EncryPtionHttp.getInstance(this).getHttpResult(request, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                Gson mGson = new Gson();
                BalanceBean balanceBean = mGson.fromJson(result.toString(), BalanceBean.class);
                if (balanceBean.isSta()) {
                    int size = balanceBean.getData().getList().size();
                    // A later page of the month already shown is appended to the last group; for
                    // example page 2 of month 5 joins the group added for page 1 of month 5. A
                    // first page with no rows adds no group.
                    if (currentMouth == month && !dataBeanList.isEmpty()) {
                        dataBeanList.get(dataBeanList.size() - 1).getList().addAll(balanceBean.getData().getList());
                    } else if(0 != size){
                        // The new month group is stamped with the current time in milliseconds as
                        // its id.
                        balanceBean.getData().setId(System.currentTimeMillis());
                        dataBeanList.add(balanceBean.getData());
                    }
                    // Recorded so the next page of this month is merged into the same group.
                    currentMouth = month;
                    if (isQuery == 1) {
                        mAdapter = new BalanceStatementAdapter(LeMiBalanceStatementActivity.this, dataBeanList);
                        stickyList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Fewer than 10 rows is taken as the end of this month. Example: page 3 of
                    // month 5 returns 4 rows, so month becomes 4 and Page 0; the next load-more
                    // requests page 1 of month 4, and because currentMouth is still 5 it starts a
                    // new group. This reads the field isQuery, not the parameter.
                    if (size < 10 && !LeMiBalanceStatementActivity.this.isQuery) {
                        nextMouth();
                    }
                } else {
                    // A response with sta false only shows its message; the list is left as it
                    // was.
                    ToastUtil.showLongToast(LeMiBalanceStatementActivity.this, balanceBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // The failed page was not loaded, so the next load-more asks for it again.
                if (Page == requestPage) {
                    Page = requestPage - 1;
                }
            }
        });
    }

    /**
     * Moves the cursor back one month, wrapping month 1 to month 12 of the year before. It does
     * not fetch; the next load-more does.
     */
    private void nextMouth() {
        Page = 0;
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }

    }

    /**
     * Year is parsed from the text before the first 月 and month from the text between it and the
     * first 日 of the formatted date. Both markers must be present and both parts plain integers,
     * or substring or parseInt throws.
     */
    private void getCurrentTime() {
        String currentTime = DateUtil.getDateToS(System.currentTimeMillis());
        int yearS = currentTime.indexOf("月");
        int monthS = currentTime.indexOf("日");
        year = Integer.parseInt(currentTime.substring(0, yearS));
        month = Integer.parseInt(currentTime.substring(yearS + 1, monthS));
    }

    /**
     * Fetches the user's profile with an empty encrypted parameter map; on success it keeps
     * create_time and starts the first statement load for the current month.
     */
    private void myUserInfo() {
        HashMap<String, String> values = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> request = DevRing.httpManager().getService(ApiService.class).myUserInfo(EncryPtionUtil.getInstance(this).toEncryption(values), token);
        EncryPtionHttp.getInstance(this).getHttpResult(request, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson mGson = new Gson();
                MyInfoBean myInfoBean = mGson.fromJson(result.toString(), MyInfoBean.class);
                if (myInfoBean.isSta()) {
                    create_time = myInfoBean.getData().getCreate_time();
                    getCurrentTime();
                    financeLog(0);
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }

    /**
     * Only the selectTimeRefresh message is handled; its JSON payload carries the chosen year and
     * month, and the list is rebuilt from page 1 of that month with a fresh adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("selectTimeRefresh")) {
            JSONObject jsonObject = messageEvent.getJsonObject();
            year = jsonObject.getInteger("year");
            month = jsonObject.getInteger("month");
            Page = 1;
            currentMouth = -1;
            dataBeanList.clear();
            isQuery = true;
            financeLog(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the destroyed activity receives no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Header, sticky-header and item callbacks are registered on the list but take no action.
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
