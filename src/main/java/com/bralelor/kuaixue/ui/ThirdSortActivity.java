/*
 * Lists the child entries of one category. onCreate reads cid and name from the Intent before
 * initView, which puts name in the top bar and attaches a SortListAdapter built over the empty
 * dataBeans list. getCategory then requests the children of cid with the saved token. On success
 * it appends them to dataBeans and refreshes the adapter; on failure it shows the server or error
 * message.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.SecondSortBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.myorder.SortListAdapter;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdSortActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private SortListAdapter sortListAdapter;
    /**
     * Created in initView and handed to the adapter. getCategory adds to it and then calls
     * notifyDataSetChanged so the list redraws.
     */
    private List<SecondSortBean.DataBean> dataBeans;
    private String cid;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_sort);
        ButterKnife.bind(this);
        // Read before initView because name becomes the title, and cid is needed later by
        // getCategory.
        cid = getIntent().getStringExtra("cid");
        name = getIntent().getStringExtra("name");
        initView();
        getCategory();
    }

    private void initView() {
        topBar.setCenterText(name);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });
        // Must exist before the getCategory callback calls addAll on it.
        dataBeans = new ArrayList<>();
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        sortListAdapter = new SortListAdapter(this, dataBeans);
        recycleView.setAdapter(sortListAdapter);

    }

    private void getCategory() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("next", "1");
        // A missing token yields an empty string, which is still sent with the request.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observe = DevRing.httpManager().getService(ApiService.class)
                .category(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observe, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Gson gson = new Gson();
                SecondSortBean bean = gson.fromJson(result.toString(), SecondSortBean.class);
                if (bean.isSta()) {
                    // Appends rather than replaces, so calling getCategory a second time would add
                    // another copy of each item.
                    dataBeans.addAll(bean.getData());
                    sortListAdapter.notifyDataSetChanged();
                } else {
                    // When sta is false nothing is added, the list stays as it was, and the server
                    // message is shown.
                    ToastUtil.showLongToast(ThirdSortActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showLongToast(ThirdSortActivity.this, httpThrowable.getMessage());
            }
        });

    }
}
