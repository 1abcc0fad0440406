/*
 * Shows one teacher's profile fetched by the id in the launching intent. An encrypted request with
 * the stored token returns the data, which fills the avatar, name, school, follower and view
 * counts and loads the introduction HTML into a WebView. Two tabs switch between that introduction
 * and a list of the teacher's courses, whose items open CourseIntroduceActivity. dataBean is the
 * state the response handler and both tab handlers share.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.CurriculumAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.TeacherDetail;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TeacherDetailActivity extends BaseActivity {


    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.look_tv)
    TextView lookTv;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.introduce_ll)
    LinearLayout introduceLl;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.course_ll)
    LinearLayout courseLl;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String id;
    /**
     * Starts as an empty bean so the tab handlers have an object to read if tapped before the
     * response arrives; a successful response replaces it.
     */
    private TeacherDetail.DataBean dataBean = new TeacherDetail.DataBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_detail);
        ButterKnife.bind(this);
        // Sent to the server as tid; null if the caller put no "id" extra.
        id = getIntent().getStringExtra("id");
        initView();
        teacherInfo();
        Log.e("@@@","更改了一次");
        Log.e("@@@","更改了一次");
        Log.e("@@@","更改了一次");
        Log.e("@@@","更改了一次");
        Log.e("@@@","更改了一次");
        Log.e("@@@","更改了一次");
    }

    private void initView() {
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

        // Selects the introduction tab: moves the highlight image and dark text color to it and
        // rebuilds the WebView content the same way initData does.
        introduceLl.setOnClickListener(v -> {
            introduceTv.setBackgroundResource(R.mipmap.tabxuanzhong);
            introduceTv.setTextColor(getResources().getColor(R.color.black));
            courseTv.setTextColor(getResources().getColor(R.color.black_middle));
            courseTv.setBackgroundResource(0);
            // The script sets every image to full width and auto height once the page loads;
            // getNewContent also writes the same values as img attributes in the markup.
            String html = "<script type='text/javascript'> \n" +
                    "window.onload = function()\n{" +
                    "var $img = document.getElementsByTagName('img');" +
                    "for(var p in  $img){" +
                    "$img[p].style.width = '100%'; $img[p].style.height ='auto'" +
                    "}}</script>";
            String htmlData = html+dataBean.getIntroduce();
            String s = getNewContent(htmlData);
            webView.loadDataWithBaseURL(null,  s, "text/html", "UTF-8", null);
            webView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        });

        // Selects the course tab and builds a new layout manager and adapter from dataBean's
        // course list on each tap; an item click opens CourseIntroduceActivity with that course's
        // id as a string.
        courseLl.setOnClickListener(v -> {
            courseTv.setBackgroundResource(R.mipmap.tabxuanzhong);
            courseTv.setTextColor(getResources().getColor(R.color.black));
            introduceTv.setTextColor(getResources().getColor(R.color.black_middle));
            introduceTv.setBackgroundResource(0);
            webView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(TeacherDetailActivity.this));
            CurriculumAdapter adapter = new CurriculumAdapter(TeacherDetailActivity.this, dataBean.getCurriculum());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> {
                startActivity(new Intent(TeacherDetailActivity.this, CourseIntroduceActivity.class)
                        .putExtra("id",String.valueOf(dataBean.getCurriculum().get(position).getId())));
            });
        });
    }

    /**
     * Parses the HTML with Jsoup and sets width 100% and height auto on every img element; the
     * result is Jsoup's full document serialisation, so a fragment comes back wrapped in html,
     * head and body. Any exception returns the input unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Sends the teacher id, encrypted by EncryPtionUtil, with the saved token (empty when none); a
     * success status stores the data and fills the views, otherwise the server message is shown in
     * a toast.
     */
    private void teacherInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("tid", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> jsonObjectObservable = DevRing.httpManager().getService(ApiService.class).teacherInfo(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(jsonObjectObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("sam", "result=" + result);
                TeacherDetail pastBean = new Gson().fromJson(result.toString(), TeacherDetail.class);
                if (pastBean.isSta()) {
                    dataBean = pastBean.getData();
                    initData();
                } else {
                    ToastUtil.showLongToast(TeacherDetailActivity.this, pastBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });

    }

    private void initData() {
        // The avatar is cropped to a circle and sized to 120 by 120 pixels.
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .override(120, 120);
        Glide.with(this)
                .load(dataBean.getHead_img())
                .apply(options)
                .into(photoIv);

        nameTv.setText(dataBean.getReal_name());
        // School and academic text are joined by two spaces.
        schoolTv.setText(dataBean.getSchool() + "  " + dataBean.getAcademic());
        // Counts are truncated to whole numbers, so a follow value of 12.7 shows as 12 before the
        // label.
        Double follow = new Double(dataBean.getFollow());
        fansNum.setText(follow.intValue() + "  粉丝");

        Double read_num = new Double(dataBean.getRead_num());
        lookTv.setText(read_num.intValue() + "  浏览");
        String html = "<script type='text/javascript'> \n" +
                "window.onload = function()\n{" +
                "var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; $img[p].style.height ='auto'" +
                "}" +
                "}" +
                "</script>";
        String htmlData = html+dataBean.getIntroduce();
        String s = getNewContent(htmlData);
        webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
    }
}
