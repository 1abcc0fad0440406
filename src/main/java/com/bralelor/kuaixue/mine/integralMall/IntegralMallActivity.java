/*
 * The points mall screen. onCreate wires the views and loads the list of goods sections once.
 * onResume requests the user's available points every time the screen comes to the front,
 * including right after onCreate. That refreshes the count on return from the screens opened here.
 * Taps on sections and goods arrive through IntegralMallAdapter's listener. Each one opens another
 * screen with ids passed as intent extras. Both requests send an encrypted empty parameter map
 * plus the stored token. On a false sta they show the server's message.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.IntegralMallBean;
import com.bralelor.kuaixue.bean.MyIntegralNumBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.CourseIntroduceActivity;
import com.bralelor.kuaixue.ui.SortShopDetailActivity;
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

public class IntegralMallActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.search_tv)
    TextView tvSearch;
    @BindView(R.id.integral_num)
    TextView integralNum;
    @BindView(R.id.integral_goods_recyclerview)
    RecyclerView integralRecycler;

    /**
     * This adapter holds integralList by reference, so the loader refills that list in place.
     */
    private IntegralMallAdapter integralAdapter;
    private List<IntegralMallBean.DataBean> integralList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        ButterKnife.bind(this);
        initView();
        // The section list loads only here, once per activity instance. The points count loads in
        // onResume.
        integralMall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the points shown follow changes made on other
        // screens.
        myIntegralNum();
    }

    private void initView() {
        integralList = new ArrayList<>();
        integralAdapter = new IntegralMallAdapter(integralList, this);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        integralRecycler.setLayoutManager(staggeredGridLayoutManager);
        integralRecycler.setAdapter(integralAdapter);

        // The listener is registered before any data arrives. The adapters read it at tap time, so
        // no tap is lost to ordering.
        integralAdapter.setOnItemClickListener(new IntegralMallAdapter.OnItemClickListener() {
            @Override
            public void onItemMoreClick(int position) {
                // The position indexes integralList, which is the adapter's own list, so it names
                // the tapped section.
                IntegralMallBean.DataBean dataBean = integralList.get(position);
                Intent intent = new Intent(IntegralMallActivity.this, MoreIntegralActivity.class);
                // The section name and id travel under the keys "titleName" and "id".
                intent.putExtra("titleName", dataBean.getName());
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }

            @Override
            public void onChildrenItemClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                Intent intent = new Intent(IntegralMallActivity.this, SortShopDetailActivity.class);
                // The goods id is sent with integralGoodsFlag set to 1.
                intent.putExtra("goodsId", goodsBean.getId());
                intent.putExtra("integralGoodsFlag", 1);
                startActivity(intent);
            }

            @Override
            public void onChildrenCourseClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                Intent intent = new Intent(IntegralMallActivity.this, CourseIntroduceActivity.class);
                // The course id comes from the goods bean's cid, not from its own id, and is
                // passed as "id".
                intent.putExtra("id", goodsBean.getCid());
                startActivity(intent);
            }
        });

        // The right-hand text is made visible so that its tap can open the points history.
        topBar.setRightTextVisibility(true);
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
                Intent intent = new Intent(IntegralMallActivity.this,IntegralDetailActivity.class);
                startActivity(intent);
            }
        });

        //搜索
        tvSearch.setOnClickListener(v -> {
            Intent intent = new Intent(IntegralMallActivity.this,SearchIntegralActivity.class);
            startActivity(intent);
        });

    }

    /**
     *  可用积分
     */
    private void myIntegralNum() {
        // Uses the same request pattern as integralMall, but this call fills only the points
        // count.
        HashMap<String,String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token","");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).myIntegralNum(EncryPtionUtil.getInstance(this).toEncryption(params),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result=可用积分"+result);
                MyIntegralNumBean bean = new Gson().fromJson(result.toString(),MyIntegralNumBean.class);
                if (bean.isSta()) {
                    MyIntegralNumBean.DataBean data = bean.getData();
                    // The points value from the response becomes the text of integralNum
                    // unchanged.
                    integralNum.setText(data.getIntegral());
                } else {
                    ToastUtil.showLongToast(IntegralMallActivity.this,bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });
    }

    /**
     * 积分商城
     */
    private void integralMall() {
        // Loads every section together with its goods in one request.
        HashMap<String,String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token","");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).integralMall(EncryPtionUtil.getInstance(this).toEncryption(params),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {

                Log.e("wang","result=积分商城"+result);
                IntegralMallBean bean = new Gson().fromJson(result.toString(),IntegralMallBean.class);
                if (bean.isSta()) {
                    List<IntegralMallBean.DataBean> data = bean.getData();

                    if (integralList == null) {
                        integralList = new ArrayList<>();
                    }

                    // Clearing and then adding into the shared list replaces the sections without
                    // duplicates. notifyDataSetChanged rebinds every row, and that rebuilds each
                    // nested goods list.
                    integralList.clear();
                    integralList.addAll(data);
                    integralAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showLongToast(IntegralMallActivity.this,bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });


    }


}
