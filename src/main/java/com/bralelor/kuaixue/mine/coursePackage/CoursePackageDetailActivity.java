/*
 * Shows one course package, chosen by the "id" Intent extra, using two separate encrypted
 * requests. One fills the header: cover, title, description, counts, price and the buy button
 * state. The other fills the course list and the total price of buying the courses separately.
 * Both requests send the same id and stored token, and each updates only its own views, so they
 * may finish in either order. The buy button passes the id and the price text shown on screen to
 * the payment screen. Tapping a course opens its introduction screen.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CoursePackageCourseListBean;
import com.bralelor.kuaixue.bean.CoursePackageInfoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.CourseIntroduceActivity;
import com.bralelor.kuaixue.ui.PayOrderActivity;
import com.bralelor.kuaixue.util.SpacesItemDecoration;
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

public class CoursePackageDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.course_package_detail_img)
    ImageView packImg;
    @BindView(R.id.course_package_detail_name)
    TextView packName;
    @BindView(R.id.course_package_detail_content)
    TextView packContent;
    @BindView(R.id.course_package_detail_money)
    TextView packMoney;
    @BindView(R.id.course_package_detail_describe)
    TextView packDescribe;
    @BindView(R.id.course_package_total_money)
    TextView packTotalMoney;
    @BindView(R.id.course_recycler)
    RecyclerView courseRecyclerView;
    @BindView(R.id.buy_btn)
    TextView buyBtn;

    /**
     * Read once in onCreate and reused by both requests and the buy action. getStringExtra gives
     * null when the extra is absent.
     */
    private String id;
    /**
     * Shared with CourseListAdapter; the course list callback clears it and refills it.
     */
    private List<CoursePackageCourseListBean.DataBean.CourseListBean> list;
    private CourseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // Views and the adapter must exist before the requests start, because their callbacks
        // write into them.
        initView();
        coursePackageInfo();
        coursePackageCourseList();
    }

    private void initView(){
        list = new ArrayList<>();
        adapter = new CourseListAdapter(list, this);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(30);
        // The spacing decoration is added once here; adding it on every load would stack the
        // spacing.
        courseRecyclerView.addItemDecoration(spacesItemDecoration);
        courseRecyclerView.setLayoutManager(gridLayoutManager);
        courseRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CoursePackageDetailActivity.this, CourseIntroduceActivity.class);
                // The course id is turned into a String because the receiving screen is given the
                // extra as text.
                intent.putExtra("id", String.valueOf(list.get(position).getId()));
                startActivity(intent);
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

        buyBtn.setOnClickListener(v->{
            Intent intent = new Intent(this, PayOrderActivity.class);
            intent.putExtra("coursePackageId", id);
            // Sends whatever price text is currently shown, so it holds the server price only
            // after setData has run.
            intent.putExtra("coursePackageMoney", packMoney.getText().toString());
            startActivity(intent);
        });
    }

    //课程包详情信息
    public void setData(CoursePackageInfoBean coursePackageInfoBean){
        //课包详情信息
        CoursePackageInfoBean.DataBean bean = coursePackageInfoBean.getData();
        // When the reply carries no data, every header view keeps its current content.
        if(bean != null){
            String cover = bean.getCover();
            // An empty cover skips the load and leaves the image view as it was.
            if(!TextUtils.isEmpty(cover)){
                Glide.with(this).load(cover).into(packImg);
            }
            packName.setText(bean.getTitle());
            packDescribe.setText(bean.getTrim_content());
            // The two counts are joined with fixed words, so 3 courses and 20 videos show as
            // "3个课程20个课时".
            packContent.setText(bean.getCourse_count()+"个课程"+bean.getVideo_count()+"个课时");
            packMoney.setText(bean.getPrice());
            //1:已购买
            if(bean.getIs_available() == 1){
                buyBtn.setBackgroundResource(R.drawable.corners_gray);
                buyBtn.setText("已购买");
                buyBtn.setEnabled(false);
            }else {
                buyBtn.setBackgroundResource(R.drawable.corners_btn);
                buyBtn.setText("立即购买");
                buyBtn.setEnabled(true);
            }
        }
    }

    //课包详情信息
    private void coursePackageInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .coursePackageInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result="+result);
                CoursePackageInfoBean bean = new Gson().fromJson(result.toString(), CoursePackageInfoBean.class);
                // This endpoint reports success through a boolean flag instead of the code 200
                // check used by the list screen. On failure the server message is shown as a
                // toast.
                if(bean.isSta()){
                    setData(bean);
                }else {
                    ToastUtil.showLongToast(CoursePackageDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
            }
        });
    }

    //课程包里的课程列表
    private void coursePackageCourseList(){
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .coursePackageCourseList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result="+result);
                CoursePackageCourseListBean bean = new Gson().fromJson(result.toString(), CoursePackageCourseListBean.class);
                if(bean.isSta()){
                    CoursePackageCourseListBean.DataBean dataBean = bean.getData();
                    if(dataBean != null){
                        // The separate total is turned into text with String.valueOf, whatever its
                        // numeric type.
                        packTotalMoney.setText(String.valueOf(dataBean.getAlone_total_price()));
                        // Cleared before adding so a repeated load replaces the courses rather
                        // than duplicating them.
                        list.clear();
                        list.addAll(dataBean.getCourse_list());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtil.showLongToast(CoursePackageDetailActivity.this, bean.getMsg());
                }
            }

            // Errors are ignored, and the list and total keep their previous content.
            @Override
            public void onErrorResult(HttpThrowable throwable) {
            }
        });
    }
}
