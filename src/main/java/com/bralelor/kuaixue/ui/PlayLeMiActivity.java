/*
 * Shows a paged list of income or expenditure records, the two totals and a balance passed in by
 * the caller. A SmartRefreshLayout drives loading: refresh resets page to 1, load-more advances
 * it, and tapping the income or expense tab sets type and reloads from page 1. Each load sends
 * type and page encrypted, together with a stored token. The result handler fills the shared list
 * behind the adapter. Because page and type are read again when a response arrives, the handlers
 * check them to ignore replies from a tab that is no longer selected.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.PlayLeMiAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.PlayLeMiBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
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

public class PlayLeMiActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.income_title)
    TextView incomeTitle;
    @BindView(R.id.shou_ru)
    TextView shouRu;
    @BindView(R.id.sou_ru_ll)
    LinearLayout souRuLl;
    @BindView(R.id.zc_title)
    TextView zcTitle;
    @BindView(R.id.zhi_chu)
    TextView zhiChu;
    @BindView(R.id.zhu_chu_ll)
    LinearLayout zhuChuLl;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * A page-1 result replaces the list and later pages append to it. type is set to 1 by the
     * souRuLl tab and to 2 by the zhuChuLl tab.
     */
    private int page = 1;
    private int type = 1;
    /**
     * The adapter gets this same list object, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<PlayLeMiBean.DataBean.ListBean> listBeans;
    private PlayLeMiAdapter playLeMiAdapter;
    private String balanceFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shou_mi);
        ButterKnife.bind(this);
        // This is null if the caller passed no "balance" extra; it is shown once in initView and
        // never reloaded.
        balanceFee = getIntent().getStringExtra("balance");
        initView();
    }

    private void initView() {
        listBeans = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        playLeMiAdapter = new PlayLeMiAdapter(this, listBeans);
        recycleView.setAdapter(playLeMiAdapter);

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getCreditList();
        });

        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getCreditList();
        });

        // Starts the first load through the refresh listener, so page is 1. The listeners must
        // already be registered above for this to fetch anything.
        manapbSmart.autoRefresh();


        // Switching tabs does not clear the list at once; old rows stay until the page-1 response
        // for the new type clears it.
        souRuLl.setOnClickListener(v -> {
            type = 1;
            page = 1;
            incomeTitle.setTextColor(getResources().getColor(R.color.orange));
            shouRu.setTextColor(getResources().getColor(R.color.orange));
            zcTitle.setTextColor(getResources().getColor(R.color.grey));
            zhiChu.setTextColor(getResources().getColor(R.color.grey));

            // The selected tab gets the selected_bg drawable and the other tab a plain white
            // background, matching the orange and grey text colors.
            souRuLl.setBackground(getResources().getDrawable(R.mipmap.selected_bg));
            zhuChuLl.setBackgroundColor(getResources().getColor(R.color.white));
            getCreditList();
        });

        zhuChuLl.setOnClickListener(v -> {
            type = 2;
            page = 1;
            incomeTitle.setTextColor(getResources().getColor(R.color.grey));
            shouRu.setTextColor(getResources().getColor(R.color.grey));
            zcTitle.setTextColor(getResources().getColor(R.color.orange));
            zhiChu.setTextColor(getResources().getColor(R.color.orange));

            zhuChuLl.setBackground(getResources().getDrawable(R.mipmap.selected_bg));
            souRuLl.setBackgroundColor(getResources().getColor(R.color.white));
            getCreditList();
        });

        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                PlayLeMiActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {
            }

            @Override
            public void OnRightTextClick() {
            }
        });
        balance.setText(balanceFee);
    }

    private void getCreditList() {
        Map<String, String> stringStringMap = new HashMap<>();
        // Snapshots of the request's page and type, so the callbacks can compare them with the
        // fields, which may have changed by the time the reply arrives.
        final int reqPage = page;
        final int reqType = type;
        stringStringMap.put("type", String.valueOf(type));
        stringStringMap.put("page", String.valueOf(page));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        // The type and page map is passed through toEncryption before sending; the token is sent
        // separately, as read from preferences.
        Observable<JSONObject> creditList = DevRing.httpManager().getService(ApiService.class).getCreditList(EncryPtionUtil.getInstance(this).toEncryption(stringStringMap), token);
        EncryPtionHttp.getInstance(this).getHttpResult(creditList, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("PlayLeMiActivity", "result=" + result);
                // Both indicators are stopped whichever one started this load, and before the
                // stale-type check, so a discarded reply still ends the spinner.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // Drops a reply for a tab that is no longer selected. For example, income page 2
                // is requested, then the user taps expense: reqType 1 differs from type 2, so
                // income rows are not added to the expense list.
                if (reqType != type)
                    return;
                PlayLeMiBean playLeMiBean = new Gson().fromJson(result.toString(), PlayLeMiBean.class);
                if (playLeMiBean.isSta()) {
                    // This checks the current page, not reqPage, so whether the list is cleared
                    // depends on the state when the reply lands.
                    if (page == 1)
                        listBeans.clear();
                    listBeans.addAll(playLeMiBean.getData().getList());
                    shouRu.setText(playLeMiBean.getData().getIncome());
                    zhiChu.setText(String.valueOf(playLeMiBean.getData().getExpenditure()));
                    playLeMiAdapter.notifyDataSetChanged();
                } else {
                    // When sta is false, only the message is shown; the list, totals and page stay
                    // as they were.
                    ToastUtil.showLongToast(PlayLeMiActivity.this, playLeMiBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // A failed load-more rolls page back, so the next load-more asks for the same page
                // again: if page 3 fails, page returns to 2 and the next pull requests 3. The
                // rollback is skipped when a refresh or tab switch has since reset page, and
                // page-1 failures are never rolled back.
                if (reqPage > 1 && reqType == type && page == reqPage)
                    page--;
            }
        });
    }
}
