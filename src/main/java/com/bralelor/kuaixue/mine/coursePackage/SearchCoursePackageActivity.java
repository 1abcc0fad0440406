/*
 * Lets the user type a course package name, run the search from the keyboard's search action, and
 * see the matching packages in a one-column list whose rows open the detail screen. initView
 * connects the adapter to searchList and the editor action to the loader. It also adds a text
 * watcher that shows the clear icon only while the field has text, and sets both search_tv and
 * fanhui to close the screen. The loader sends a keyword with the stored token, in the same way as
 * the category screen. Each successful response replaces the whole list, and failed requests show
 * no message.
 */
package com.bralelor.kuaixue.mine.coursePackage;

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
import com.bralelor.kuaixue.bean.CoursePackageListBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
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

public class SearchCoursePackageActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_qingkong)
    ImageView search_qingkong;
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.search_recycler)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter, which renders this instance, so it is always changed in place.
     */
    private List<CoursePackageListBean.DataBean> searchList;
    private SelectAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course_package);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        searchList = new ArrayList<>();
        searchAdapter = new SelectAdapter(searchList,this);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this,CoursePackageDetailActivity.class);
            intent.putExtra("id",searchList.get(position).getId());
            startActivity(intent);
        });

        // search_tv closes the screen just as fanhui does, so a search runs only from the keyboard
        // action.
        searchTv.setOnClickListener(v -> finish());
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. Returning true consumes it, and any
            // other action returns false and gets the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String account = searchEt.getText().toString();
                // Empty input shows a prompt and sends nothing. Input made only of spaces is not
                // empty, so it is sent as typed.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShortToast(SearchCoursePackageActivity.this, "请输入要搜索的课程套餐名称");
                }else {
                    getCoursePackageList(account);
                }
                return true;
            }
            return false;
        });
        // watcher is set in a field initializer, so it already exists when initView registers it.
        searchEt.addTextChangedListener(watcher);
        // Clearing the text also fires the watcher, which hides this clear icon again.
        search_qingkong.setOnClickListener(v -> searchEt.setText(""));

        fanhui.setOnClickListener(view -> finish());
    }

    private void getCoursePackageList(String account) {
        Map<String,String> map = new HashMap<>();
        // Only the keyword is sent, with no cate_id, page or size as on the category screen.
        map.put("keyword",account);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).getCoursePackageList(EncryPtionUtil.getInstance(this).toEncryption(map),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("devtag","result="+result);
                CoursePackageListBean bean = new Gson().fromJson(result.toString(),CoursePackageListBean.class);
                // A 200 response replaces every row, so each search shows only its own results.
                // Other codes show the server message and keep the previous results.
                if (bean.getCode()==200){
                    searchList.clear();
                    searchList.addAll(bean.getData());
                    searchAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showLongToast(SearchCoursePackageActivity.this,bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE keeps the icon's space in the layout, so showing or hiding it does not
            // change the layout.
            if (TextUtils.isEmpty(s)) {
                search_qingkong.setVisibility(View.INVISIBLE);
            } else {
                search_qingkong.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
