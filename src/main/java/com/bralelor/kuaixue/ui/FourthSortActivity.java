/*
 * Shows a category's subcategories as horizontal tabs and the courses of the selected tab as a
 * list, with a search box. onCreate reads cid and name from the intent, initView builds both
 * adapters over empty lists, and getCategory then fetches the tabs for that cid. When tabs arrive,
 * the first is selected, its id replaces cid, and curriculumList loads its courses. Tab taps and
 * the search icon call curriculumList again with the current cid. The adapters hold the same list
 * objects, so responses change those lists in place and notify instead of replacing them.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.FourthSortAdapter;
import com.bralelor.kuaixue.adapter.HorizontalListViewFourthSortAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.FourthListBean;
import com.bralelor.kuaixue.bean.FourthSortBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.HorizontalListView;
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

public class FourthSortActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.horizontal_listView)
    HorizontalListView horizontalListView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Starts as the category from the intent. It becomes the first tab's id when the tabs load,
     * and the tapped tab's id when a tab is clicked.
     */
    private String cid;
    /**
     * The screen title from the intent, shown in the top bar's centre text.
     */
    private String name;

    /**
     * The tabs. Each entry's select flag marks the chosen tab, and the horizontal adapter shares
     * this list.
     */
    private List<FourthSortBean.DataBean> dataBeans;
    private HorizontalListViewFourthSortAdapter horizontalListViewFourthSortAdapter;
    /**
     * The courses of the current tab or search, shared with fourthSortAdapter, which the item
     * click indexes into.
     */
    private List<FourthListBean.DataBean> dataBeanList;
    private FourthSortAdapter fourthSortAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fourth_sort);
        ButterKnife.bind(this);
        cid = getIntent().getStringExtra("cid");
        name = getIntent().getStringExtra("name");
        // initView must run before getCategory, because the response callback uses the lists and
        // adapters that initView creates.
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

        dataBeans = new ArrayList<>();
        // The loop leaves exactly one entry selected, so tapping position 2 of 4 tabs sets only
        // index 2 to true.
        horizontalListView.setOnItemClickListener((parent, view, position, id) -> {
            int size = dataBeans.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    dataBeans.get(i).setSelect(true);
                } else {
                    dataBeans.get(i).setSelect(false);
                }
            }
            // A tap loads the tapped tab's courses.
            cid = String.valueOf(dataBeans.get(position).getId());
            // A tab tap sends an empty search, so any text typed in searchEt is not applied until
            // the search icon is tapped.
            curriculumList(cid, "");
            horizontalListViewFourthSortAdapter.notifyDataSetChanged();
        });
        horizontalListViewFourthSortAdapter = new HorizontalListViewFourthSortAdapter(this, dataBeans);
        horizontalListView.setAdapter(horizontalListViewFourthSortAdapter);

        dataBeanList = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        fourthSortAdapter = new FourthSortAdapter(this, dataBeanList);
        recycleView.setAdapter(fourthSortAdapter);
        // Opens the course screen with the tapped course's id passed as a string extra "id".
        fourthSortAdapter.setOnItemClickListener(position ->
                startActivity(new Intent(FourthSortActivity.this, CourseIntroduceActivity.class)
                        .putExtra("id", String.valueOf(dataBeanList.get(position).getId()))));

        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches within the current cid, which is the selected tab's id once the tabs
                // have loaded.
                curriculumList(cid, searchEt.getText().toString());
            }
        });
    }

    /**
     * Requests the tabs under the cid taken from the intent. getCategory is called once, from
     * onCreate.
     */
    private void getCategory() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .category(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "fourthCategory=" + result);
                FourthSortBean bean = new Gson().fromJson(result.toString(), FourthSortBean.class);
                if (bean.isSta()) {
                    // addAll appends without clearing, which matches the single call from
                    // onCreate.
                    dataBeans.addAll(bean.getData());
                    // With no tabs, cid keeps the intent's value and no course list is requested,
                    // so the list stays empty until a search.
                    if (dataBeans.size() > 0) {
                        // The first tab's id becomes cid and its courses are loaded.
                        cid = String.valueOf(dataBeans.get(0).getId());
                        curriculumList(cid, "");
                        dataBeans.get(0).setSelect(true);
                    }
                    horizontalListViewFourthSortAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(FourthSortActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                // Shows the HttpThrowable's message directly as the toast text.
                ToastUtil.showLongToast(FourthSortActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * Sends the category id and search text, where an empty search is what tab taps and the
     * initial load use.
     */
    private void curriculumList(String cid, String search) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("search", search);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .curriculumList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "fourthCategory=" + result);
                FourthListBean bean = new Gson().fromJson(result.toString(), FourthListBean.class);
                if (bean.isSta()) {
                    // a new query replaces the previous results
                    dataBeanList.clear();
                    // Replacing the contents of the shared list keeps the adapter pointing at the
                    // same object.
                    dataBeanList.addAll(bean.getData());
                    fourthSortAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(FourthSortActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                // Transport errors show the throwable's message, and the current list is left
                // unchanged.
                ToastUtil.showLongToast(FourthSortActivity.this, throwable.getMessage());
            }
        });
    }
}
