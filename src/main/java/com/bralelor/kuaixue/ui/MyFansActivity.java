/*
 * Shows the user's fans as a paged, searchable list with three summary counts, and opens a detail
 * dialog for a tapped row. Refresh, load-more and the search button all adjust the shared page
 * counter and then call getMyTeam. On success, getMyTeam clears directBeans only when page is 1
 * and otherwise appends to it, so the adapter shows every page loaded so far. Tapping a row hands
 * its position to userTeamInfo, which reads that row's id from directBeans, fetches the details
 * and passes them to showDialog. Each request sends an encrypted parameter map together with the
 * stored token.
 */
package com.bralelor.kuaixue.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.FansAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MyFansBean;
import com.bralelor.kuaixue.bean.TeamDetailBean;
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
import java.util.Map;

/*
* 我的粉丝
* */
public class MyFansActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.team_tv)
    TextView teamTv;
    @BindView(R.id.contribute_tv)
    TextView contributeTv;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_ev)
    EditText searchEv;

    private FansAdapter fansAdapter;
    /**
     * This is the same list instance handed to FansAdapter. getMyTeam clears and appends to it in
     * place and then calls notifyDataSetChanged, so this field must not be reassigned after
     * initView.
     */
    private List<MyFansBean.DataBean.DirectBean> directBeans;
    /**
     * One-based page number sent with every list request. Refresh and search reset it to 1,
     * load-more increments it before calling, and a failed request undoes any value above 1. For
     * example, if page 3 fails it drops back to 2, so the next load-more asks for page 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_fans);
        ButterKnife.bind(this);
        // initView uses the bound views, so it must run after ButterKnife.bind.
        initView();
    }

    private void initView() {
        directBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyFansActivity.this);
        recycleView.setLayoutManager(layoutManager);
        fansAdapter = new FansAdapter(MyFansActivity.this, directBeans);
        recycleView.setAdapter(fansAdapter);
        // Both refresh and load-more request with an empty search term, so they list unfiltered
        // fans even after a search.
        manapbSmart.setOnRefreshListener(v -> {
            page = 1;
            getMyTeam("");
        });
        manapbSmart.setOnLoadMoreListener(v -> {
            page++;
            getMyTeam("");
        });
        // Fires the refresh listener at startup, so the first page loads through the same path as
        // a manual pull.
        manapbSmart.autoRefresh();

        // The adapter reports a position, not an id, and userTeamInfo resolves it against
        // directBeans. The list must therefore still match what is displayed when the row is
        // tapped.
        fansAdapter.setOnItemClickListener(position -> { //粉丝详情
            userTeamInfo(position);
        });

        // Sends the typed term from page 1, so the results replace the list.
        searchIv.setOnClickListener(v -> {
            page = 1;
            getMyTeam(searchEv.getText().toString());
        });

        // Only the left button does anything, and it closes the screen; the two right-side
        // callbacks are empty.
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
    }

    //自定义粉丝信息弹窗
    public void showDialog(Context context, TeamDetailBean.DataBean bean) {
        // A new dialog is built on each call. It is shown before its views are filled, which works
        // because those views already belong to its content.
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.fans_dialog, null);
        ImageView photo = view.findViewById(R.id.photo);
        TextView nameTv = view.findViewById(R.id.name_tv);
        TextView idTv = view.findViewById(R.id.id_tv);
        TextView teamCountTv = view.findViewById(R.id.team_count_tv);
        TextView monthTv = view.findViewById(R.id.mouth_tv);
        TextView addTv = view.findViewById(R.id.add_tv);
        TextView level1Tv = view.findViewById(R.id.level1_num_tv);
        TextView level3Tv = view.findViewById(R.id.level3_num_tv);
        TextView level5Tv = view.findViewById(R.id.level5_num_tv);
        ImageView cancelIv = view.findViewById(R.id.cancel_iv);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);  //false默认点击空白处时不会消失，true可以
        // 以下为控制弹窗内部控件的动作
        dialog.show();
        // These options set the placeholder, the error image and a 150x150 target size. The
        // chained calls below add CenterCrop ahead of the 10px rounded corners, so the avatar is
        // cropped first and then rounded.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .override(150, 150);
        Glide.with(context)
                .load(bean.getHead_img())
                .apply(requestOptions
                        .placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .into(photo);
        nameTv.setText(bean.getUser_name());
        // Each numeric field goes through Double and intValue, which truncates toward zero. For
        // example, 12.0 and 12.9 both display as "12".
        idTv.setText(String.valueOf((new Double(bean.getId()).intValue())));
        teamCountTv.setText(String.valueOf((new Double(bean.getTeam_count()).intValue())));
        monthTv.setText(String.valueOf((new Double(bean.getMonth()).intValue())));
        addTv.setText(String.valueOf((new Double(bean.getAll()).intValue())));
        level1Tv.setText(String.valueOf((new Double(bean.getLevel1()).intValue())));
        level3Tv.setText(String.valueOf((new Double(bean.getLevel3()).intValue())));
        level5Tv.setText(String.valueOf((new Double(bean.getLevel5()).intValue())));
        cancelIv.setOnClickListener(v -> dialog.dismiss());
    }

    //获取粉丝列表
    private void getMyTeam(String search) {
        // The map carries page and search. An empty search string is still sent as a key.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("search", search);
        // The token is read from preferences and sent alongside the encrypted map, not inside it.
        String token = (String) PreferencesUtil.getInstance().init(MyFansActivity.this).getParam("token", "");
        Observable<JSONObject> modelObservable = DevRing.httpManager().getService(ApiService.class).getMyTeam(EncryPtionUtil.getInstance(MyFansActivity.this).toEncryption(map), token);
        EncryPtionHttp.getInstance(MyFansActivity.this).getHttpResult(modelObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // The same callback serves both refresh and load-more, so both finish calls run to
                // end whichever indicator is active.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                Log.e("wang", "result=" + result);
                MyFansBean myFansBean = new Gson().fromJson(result.toString(), MyFansBean.class);
                if (myFansBean.isSta()) {
                    // The three summary counts are rewritten on every successful page, not only on
                    // page 1.
                    fansNum.setText(String.valueOf((new Double(myFansBean.getData().getDirect_count()).intValue())));
                    teamTv.setText(String.valueOf((new Double(myFansBean.getData().getTeam_count()).intValue())));
                    contributeTv.setText(String.valueOf((new Double(myFansBean.getData().getAll_achievement()).intValue())));
                    // Page 1 (from refresh or search) replaces the list; later pages append to it.
                    // For example, two loads of 10 rows leave 20 rows.
                    if (page == 1) {
                        directBeans.clear();
                    }
                    directBeans.addAll(myFansBean.getData().getDirect());
                    fansAdapter.notifyDataSetChanged();
                } else {
                    // When sta is false, only a toast appears; the list stays as it was and page
                    // is not rolled back.
                    ToastUtil.showLongToast(MyFansActivity.this, myFansBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // This rollback applies only on a network or HTTP error. It keeps page from moving
                // past a page that never loaded.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    //粉丝详情
    private void userTeamInfo(int id) {
        Map<String, String> map = new HashMap<>();
        // The id parameter is the adapter position; the fan's real id is read from the row at that
        // position.
        map.put("id", String.valueOf(directBeans.get(id).getId()));
        String token = (String) PreferencesUtil.getInstance().init(MyFansActivity.this).getParam("token", "");
        Observable<JSONObject> modelObservable = DevRing.httpManager().getService(ApiService.class).userTeamInfo(EncryPtionUtil.getInstance(MyFansActivity.this).toEncryption(map), token);
        EncryPtionHttp.getInstance(MyFansActivity.this).getHttpResult(modelObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                TeamDetailBean teamDetailBean = new Gson().fromJson(result.toString(), TeamDetailBean.class);
                if (teamDetailBean.isSta()) {
                    // The dialog is shown only when sta is true. Errors in the error callback are
                    // silently ignored.
                    showDialog(MyFansActivity.this,teamDetailBean.getData());
                } else {
                    ToastUtil.showLongToast(MyFansActivity.this, teamDetailBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {

            }
        });
    }
}
