/*
 * Search screen where each route opens SearchResultActivity with the term in the "name" extra:
 * typing a product name and pressing the keyboard search key, tapping a history tag, or tapping a
 * hot-search tag. Local history is kept in the table behind AppDataBase's search DAO, and a term
 * is inserted only when no stored row already has exactly that name. onResume rebuilds the history
 * tags each time the screen returns to the foreground, so terms saved just before leaving appear.
 * HotSearch fills the shared data list once from the server for the hot tags, and clearHistory
 * empties the table and rebinds the history view.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.AppDataBase;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.HotSearchBean;
import com.bralelor.kuaixue.bean.SearchGoods;
import com.bralelor.kuaixue.bean.SearchHistory;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.room.Search;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.search_qingkong)
    ImageView search_qingkong;
    @BindView(R.id.fanhui)
    ImageView fanhui;

    /**
     * The last server history reply and its adapter, both set in searchHistory().
     */
    private SearchHistory searchHistory;
    private TagAdapter tagAdapter;
    private String id;
    /**
     * Hot-search entries. HotSearch appends to this list and the hot tag click listener indexes it
     * by position; the indexes only match because the hot adapter is built over this same list.
     */
    private List<HotSearchBean.DataBean> data = new ArrayList<>();
    /**
     * History rows loaded by the editor-action handler to check for duplicates; onResume works
     * with its own local list of the same name instead.
     */
    private List<Search> allUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Hot terms are requested only here, once per onCreate; because onResume does not repeat
        // the request, data is not filled twice on return.
        HotSearch();
        searchTv.setOnClickListener(v -> {
            finish();
        });
        clearTv.setOnClickListener(v -> {
            clearHistory();
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled, and it is consumed (true) even when
                // the input is empty. Any other action returns false so the default handling still
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = searchEt.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShortToast(SearchActivity.this, "请输入要搜索的商品");
                    } else {
                        // The whole history is read synchronously and its names are collected for
                        // the duplicate check. List.contains compares with equals, so the check is
                        // exact: "Shoes" and "shoes" are stored as two separate entries.
                        allUsers = AppDataBase.getInstance(SearchActivity.this).getSearchDao().getAllUsers();
                        List<String> strings = new ArrayList<>();
                        Search users = new Search();
                        for (Search s:allUsers){
                            strings.add(s.getName());
                        }
                        users.setName(name);
                        // 只保存尚未记录过的搜索词
                        if (!strings.contains(name)){
                            AppDataBase.getInstance(SearchActivity.this).getSearchDao().insert(users);
                        }
                        // The result screen opens whether or not the term was new to history.
                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("name", name));

                    }
                    return true;
                }
                return false;
            }
        });

        // The watcher shows the clear icon only while the field has text.
        searchEt.addTextChangedListener(watcher);
        search_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the clear icon again.
                searchEt.setText("");
            }
        });
        fanhui.setOnClickListener(v -> {
            finish();
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list is reversed, so the DAO's last row becomes the first tag.
        List<Search> allUsers = AppDataBase.getInstance(SearchActivity.this).getSearchDao().getAllUsers();
        Collections.reverse(allUsers);
        Log.e("数据查询","数据是=="+allUsers.size());
        // A new adapter is built on every resume, so terms inserted while SearchResultActivity was
        // on top appear when the user comes back.
        mFlowLayout.setAdapter(new TagAdapter<Search>(allUsers) {
            @Override
            public View getView(FlowLayout parent, int position, Search s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag,
                        parent, false);
                tv.setText(s.getName());
                return tv;
            }
        });
        // The lambda captures the local reversed list, so a tapped position maps to the tag drawn
        // at that spot and not to the DAO's original order.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("name", allUsers.get(position).getName()));
            return true;
        });
        // A hot term is added to history unless the stored history already has
        // it. The position indexes data, the list the hot adapter was built on.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            String name = data.get(position).getName();
            List<String> strings = new ArrayList<>();
            Search users = new Search();
            for (Search s:AppDataBase.getInstance(SearchActivity.this).getSearchDao().getAllUsers()){
                strings.add(s.getName());
            }
            users.setName(name);
            if (!strings.contains(name)){
                AppDataBase.getInstance(SearchActivity.this).getSearchDao().insert(users);
            }
            // Inside the lambda, this refers to the activity itself, so it serves as the Intent's
            // context.
            startActivity(new Intent(this, SearchResultActivity.class).putExtra("name", data.get(position).getName()));
            return true;
        });
    }
    /**
     * INVISIBLE, unlike GONE, keeps the icon's space in the layout while it is hidden.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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


    /**
     * Server-side search: sends the term as "search". On a true status it opens
     * SearchResultActivity with the parsed SearchGoods as the "data" extra plus the name;
     * otherwise, and on a network error, it shows the message in a short toast.
     */
    private void search(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("search", name);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observer = DevRing.httpManager().getService(ApiService.class).goodsSearch(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observer, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject value) {
                Log.e("dev", "search=" + value);
                Gson gson = new Gson();
                SearchGoods modal = gson.fromJson(value.toString(), SearchGoods.class);
                if (modal.isSta()) {
                    modal.getData();

                    startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("data", modal).putExtra("name", name));
                } else {
                    ToastUtil.showShortToast(SearchActivity.this, modal.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showShortToast(SearchActivity.this, httpThrowable.toString());
            }
        });
    }


    /**
     * Asks the server for search history with an empty parameter map and makes the history layout
     * visible before the status is checked. On success it binds the reply's entries through an
     * adapter that inflates R.layout.tv; otherwise it shows the server message.
     */
    private void searchHistory() {
        HashMap<String, String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observer = DevRing.httpManager().getService(ApiService.class).searchHistory(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observer, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject value) {
                Log.e("dev", "searchHistory=" + value);
                Gson gson = new Gson();
                searchHistory = gson.fromJson(value.toString(), SearchHistory.class);
                mFlowLayout.setVisibility(View.VISIBLE);
                if (searchHistory.isSta()) {
                    tagAdapter = new TagAdapter<SearchHistory.DataBean>(searchHistory.getData()) {
                        @Override
                        public View getView(FlowLayout parent, int position, SearchHistory.DataBean dataBean) {
                            TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv,
                                    mFlowLayout, false);
                            tv.setText(dataBean.getName());
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    ToastUtil.showLongToast(SearchActivity.this, searchHistory.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    private void clearHistory() {
        // The table is read again after the delete, so the adapter shows what is actually stored:
        // an empty list once the delete has gone through.
        AppDataBase.getInstance(SearchActivity.this).getSearchDao().deleteAll();
        List<Search> allUsers = AppDataBase.getInstance(SearchActivity.this).getSearchDao().getAllUsers();
        mFlowLayout.setAdapter(new TagAdapter<Search>(allUsers) {
            @Override
            public View getView(FlowLayout parent, int position, Search s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag,
                        parent, false);
                tv.setText(s.getName());
                return tv;
            }
        });
    }


    /**
     * Loads the hot-search terms and binds the hot tag layout to data. addAll appends rather than
     * replaces, and since this runs once per onCreate, data ends up holding one reply's entries.
     */
    private void HotSearch() {
        HashMap<String, String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observer = DevRing.httpManager().getService(ApiService.class).hotSearch(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observer, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject value) {
                Log.e("dev", "clearHistory=" + value);
                Gson gson = new Gson();
                HotSearchBean bean = gson.fromJson(value.toString(), HotSearchBean.class);
                data.addAll(bean.getData());
                tagFlowLayout.setAdapter(new TagAdapter<HotSearchBean.DataBean>(data) {
                    @Override
                    public View getView(FlowLayout parent, int position, HotSearchBean.DataBean s) {
                        TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag,
                                parent, false);
                        tv.setText(s.getName());
                        return tv;
                    }
                });
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }
}
