/*
 * Shows two sections of course packages, fetched from the same endpoint with category ids "1" and
 * "2". One section is a three-column grid and the other a single column. Each request encrypts its
 * parameter map, sends it with the stored token, and parses the reply with Gson into the list for
 * that category, then refreshes the matching adapter. Tapping an entry opens the detail screen
 * with that entry's id. The "more" links open a list screen with type 1 or 2, and the search field
 * opens the search screen.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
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
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePackageActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.search_tv)
    TextView tvSearch;
    @BindView(R.id.course_bargain_more_layout)
    LinearLayout bargainMoreLayout;
    @BindView(R.id.course_bargain_recyclerview)
    RecyclerView bargainRecycler;
    @BindView(R.id.course_select_more_layout)
    LinearLayout selectMoreLayout;
    @BindView(R.id.course_select_recyclerview)
    RecyclerView selectRecycler;

    /**
     * Held by BargainAdapter as well, so the network callback changes this list and then notifies
     * that adapter.
     */
    private List<CoursePackageListBean.DataBean> bargainList;
    private BargainAdapter bargainAdapter;
    private List<CoursePackageListBean.DataBean> selectList;
    private SelectAdapter selectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package);
        ButterKnife.bind(this);
        initView();
        // initView must run first because the callbacks write into the lists and adapters it
        // creates. Both requests ask for page "1" with six entries, run at the same time, and may
        // finish in either order. Each one touches only its own list.
        getCoursePackageList("1", "1", "6");
        getCoursePackageList("2", "1", "6");
    }

    private void initView(){
        bargainList = new ArrayList<>();
        bargainAdapter = new BargainAdapter(bargainList, this);
        // Three spans, vertical, so entries fill rows of three cells each.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        bargainRecycler.setLayoutManager(staggeredGridLayoutManager);
        bargainRecycler.setAdapter(bargainAdapter);

        bargainAdapter.setOnItemClickListener(new BargainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent2 = new Intent(CoursePackageActivity.this, CoursePackageDetailActivity.class);
                // Reads from the same list the adapter shows, so the tapped position indexes the
                // entry that was drawn.
                intent2.putExtra("id", bargainList.get(position).getId());
                startActivity(intent2);
            }
        });

        //精选课包
        selectList = new ArrayList<>();
        selectAdapter = new SelectAdapter(selectList, this);
        // A single span makes the staggered grid behave as a plain vertical list.
        StaggeredGridLayoutManager selectStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        selectRecycler.setLayoutManager(selectStaggeredGridLayoutManager);
        selectRecycler.setAdapter(selectAdapter);

        selectAdapter.setOnItemClickListener(new SelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent2 = new Intent(CoursePackageActivity.this, CoursePackageDetailActivity.class);
                intent2.putExtra("id", selectList.get(position).getId());
                startActivity(intent2);
            }
        });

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

        tvSearch.setOnClickListener(v->{
            Intent intent = new Intent(this, SearchCoursePackageActivity.class);
            startActivity(intent);
        });

        //砍价更多
        bargainMoreLayout.setOnClickListener(v->{
            Intent intent = new Intent(this, CoursePackageMoreActivity.class);
            // Type 1 goes with the section loaded under cate_id "1", and type 2 below with cate_id
            // "2".
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        //精选更多
        selectMoreLayout.setOnClickListener(v->{
            Intent intent = new Intent(this, CoursePackageMoreActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
    }

    //课程列表
    private void getCoursePackageList(String cate_id, String page, String size){
        Map<String, String> map = new HashMap<>();
        map.put("cate_id", cate_id);
        map.put("page", page);
        map.put("size", size);
        // Falls back to an empty string when no token is stored, and that value is still sent.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        // The whole parameter map is encrypted into one argument, with the token passed
        // separately.
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class)
                .getCoursePackageList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result="+result);
                CoursePackageListBean bean = new Gson().fromJson(result.toString(), CoursePackageListBean.class);
                // Only code 200 counts as success. Any other code shows the server's message as a
                // long toast and leaves the lists unchanged.
                if(bean.getCode() == 200){
                    if(cate_id.equals("1")){
                        // Page "1" clears the list so a reload replaces it; any other page would
                        // be appended to the entries already there.
                        if(page.equals("1")){
                            bargainList.clear();
                        }
                        bargainList.addAll(bean.getData());
                        bargainAdapter.notifyDataSetChanged();
                    }else if(cate_id.equals("2")){
                        if(page.equals("1")){
                            selectList.clear();
                        }
                        selectList.addAll(bean.getData());
                        selectAdapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtil.showLongToast(CoursePackageActivity.this, bean.getMsg());
                }
            }

            // Failures are ignored, so the section keeps whatever it held, which is empty on the
            // first load.
            @Override
            public void onErrorResult(HttpThrowable throwable) {
            }
        });
    }
}
