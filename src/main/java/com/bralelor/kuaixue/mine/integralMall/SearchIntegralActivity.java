/*
 * Lets the user search integral-mall goods by keyword and lists the results in a single-column
 * list. The keyboard's search action calls integralGoodsSearch if the text is non-empty, sending
 * an encrypted "keyword" parameter with the stored token. A reply with code 200 replaces
 * searchList in place and refreshes searchAdapter; any other code shows the server message. A
 * TextWatcher shows search_qingkong only while the field has text, and tapping it empties the
 * field. Item taps go to the same course and detail screens as the category list, and both
 * searchTv and fanhui close the screen.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.IntegralGoodsSearchBean;
import com.bralelor.kuaixue.bean.IntegralMallBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.CourseIntroduceActivity;
import com.bralelor.kuaixue.ui.SortShopDetailActivity;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分搜索页面
 */
public class SearchIntegralActivity extends BaseActivity {

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_qingkong)
    ImageView search_qingkong;
    @BindView(R.id.fanhui)
    ImageView fanhui;

    @BindView(R.id.search_recycler)
    RecyclerView recyclerView;

    /**
     * Shares searchList with the adapter; results are copied into that same list object so that
     * the adapter sees them.
     */
    private GoodsAdapter searchAdapter;

    private List<IntegralMallBean.DataBean.GoodsBean> searchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_integral);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        searchList = new ArrayList<>();
        searchAdapter = new GoodsAdapter(searchList, this);

        // A single span gives a plain vertical list, as on the category screen.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchAdapter);

        searchAdapter.setOnChildrenItemClickListener(new GoodsAdapter.OnChildrenItemClickListener() {
            @Override
            public void onGoToCourseClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                Intent intent = new Intent(SearchIntegralActivity.this, CourseIntroduceActivity.class);
                intent.putExtra("id", goodsBean.getCid());
                startActivity(intent);
            }

            @Override
            public void onChildrenItemClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                // Routing matches MoreIntegralActivity: the detail screen gets goodsId and
                // integralGoodsFlag 1, and the course screen gets cid.
                Intent intent = new Intent(SearchIntegralActivity.this, SortShopDetailActivity.class);
                intent.putExtra("goodsId", goodsBean.getId());
                intent.putExtra("integralGoodsFlag", 1);
                startActivity(intent);
            }
        });

        // Tapping searchTv only closes the screen; no search is started from here.
        searchTv.setOnClickListener(view -> {
            //右上角搜索框点击
            finish();

        });

        // Only IME_ACTION_SEARCH is handled. Returning true consumes it, while other actions
        // return false so the default handling still runs.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                //点击搜索
                String name = searchEt.getText().toString();
                // Empty text, such as after search_qingkong clears the field, shows a prompt
                // instead of sending a request. Only emptiness is checked, so text made only of
                // spaces, like " ", is still sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast(SearchIntegralActivity.this, "请输入要搜索的商品名称");
                } else {
                    //有内容的时候搜索
                    integralGoodsSearch(name);

                }
                return true;
            }
            return false;
        });

        // From the first edit on, watcher keeps search_qingkong's visibility in step with the
        // text; before any edit, the layout decides it.
        searchEt.addTextChangedListener(watcher);

        //清空输入
        search_qingkong.setOnClickListener(view -> {
            // Setting empty text fires watcher, which then hides search_qingkong.
            searchEt.setText("");
        });

        fanhui.setOnClickListener(view -> {
            //返回点击
            finish();
        });

    }

    /**
     * 编辑框输入的监听
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as the
        // icon appears and disappears.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(charSequence)) {
                search_qingkong.setVisibility(View.INVISIBLE);

            } else {
                search_qingkong.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };


    /**
     * 积分商城搜索
     */
    private void integralGoodsSearch(String name) {
        // Built like the category request, but with a "keyword" entry; the token is an empty
        // string when none is stored.
        Map<String, String> mValue = new HashMap<>();
        mValue.put("keyword", name);
        String token = (String) PreferencesUtil.getInstance().init(SearchIntegralActivity.this).getParam("token", "");
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class).integralGoodsSearch(EncryPtionUtil.getInstance(SearchIntegralActivity.this).toEncryption(mValue), token);
        EncryPtionHttp.getInstance(SearchIntegralActivity.this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            // Request errors are ignored here, so earlier results stay on screen and no message
            // appears.
            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }

            @Override
            public void onSuccessResult(JSONObject result) {
                //请求成功
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                IntegralGoodsSearchBean integralGoodsSearchBean = gson.fromJson(result.toString(), IntegralGoodsSearchBean.class);
                // Unlike the category screen, success here is judged by code equal to 200 and not
                // by isSta.
                if (integralGoodsSearchBean.getCode() == 200) {

                    // Each search replaces the earlier results rather than adding to them, and an
                    // empty data array clears the list.
                    searchList.clear();
                    searchList.addAll(integralGoodsSearchBean.getData());
                    searchAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showLongToast(SearchIntegralActivity.this, integralGoodsSearchBean.getMsg());
                }
            }
        });
    }
}
