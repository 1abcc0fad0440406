/*
 * Shows the user's points history. onCreate binds the views, attaches an adapter over an empty
 * list, then requests the history from the server once. When the parsed response has sta true, the
 * list the adapter already holds is cleared and refilled in place, and then the adapter redraws.
 * When sta is false, the server's message is shown as a toast. The back button in the top bar
 * finishes the activity.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.IntegralDetailBean;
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

public class IntegralDetailActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.integral_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.integral_detail_recyclerview)
    RecyclerView recyclerView;

    /**
     * This is the same list instance the adapter reads. The success callback must change it in
     * place rather than assign a new list, or the adapter would keep showing the old entries.
     */
    private List<IntegralDetailBean.DataBean> list;
    private IntegralDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        // initView must run before integralInfo, so the list and adapter exist when the response
        // arrives.
        initView();
        integralInfo();
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new IntegralDetailAdapter(list,this);
        // A staggered grid with one vertical span lays the entries out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnRightButtonClick() {

            }

            // Only the left button has an action. It closes the screen and returns to whatever
            // started it.
            @Override
            public void OnLeftButtonClick() {
                finish();
            }
        });
    }

    private void integralInfo() {
        // The request carries no parameters. The empty map is still passed through EncryPtionUtil,
        // and the stored token is sent with it.
        HashMap<String,String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token","");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).integralInfo(EncryPtionUtil.getInstance(this).toEncryption(params),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result=积分明细"+result);
                // The fastjson object is turned back into text so that Gson can map it onto
                // IntegralDetailBean.
                IntegralDetailBean bean = new Gson().fromJson(result.toString(),IntegralDetailBean.class);
                if (bean.isSta()) {
                    List<IntegralDetailBean.DataBean> data = bean.getData();

                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // Clearing before addAll replaces the entries rather than appending, so a
                    // repeated load does not duplicate rows. notifyDataSetChanged then redraws
                    // every row.
                    list.clear();
                    list.addAll(data);
                    adapter.notifyDataSetChanged();

                } else {
                    // The server's own message is shown, and the list keeps whatever it held
                    // before.
                    ToastUtil.showLongToast(IntegralDetailActivity.this,bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });
    }


}
