/*
 * Shows the signed-in user's courses in a list with swipe menus, pull-to-refresh, paging and
 * keyword search, and opens either the course detail or the upload screen. Every load goes through
 * myCurriculum, which sends the page number and search text with the stored token. On success it
 * replaces page 1, or appends a later page, in listBeans, the list the adapter shows. The page
 * field is shared by all loads: refresh, resume and search reset it to 1, load more increments it,
 * and a failed later page steps it back. onResume installs the refresh, load-more and search
 * listeners, replacing the search listener set in initView.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.CourseManagerAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CourseBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseMangerActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    @BindView(R.id.recycleView)
    SwipeRecyclerView recycleView;
    /**
     * One-based page counter sent with each request and read again in the response callbacks to
     * decide between replacing and appending.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so changing it and then notifying the
     * adapter updates the rows on screen.
     */
    private List<CourseBean.DataBean> listBeans;
    CourseManagerAdapter courseManagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_manager);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setRightTextVisibility(true);
        topBar.setRightTextBackGround(R.drawable.tv_bg);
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
                startActivity(new Intent(CourseMangerActivity.this, UpLoadCourseActivity.class));
            }
        });
        listBeans = new ArrayList<>();
        recycleView.setSwipeMenuCreator(swipeMenuCreator);
        recycleView.setOnItemMenuClickListener(mMenuItemClickListener);
        recycleView.setLayoutManager(new LinearLayoutManager(this));//布局
        courseManagerAdapter = new CourseManagerAdapter(this, listBeans);
        recycleView.setAdapter(courseManagerAdapter);

        // position indexes listBeans directly. The numeric id is sent as a string extra, and the
        // status is sent as returned by the bean.
        courseManagerAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(CourseMangerActivity.this, CourseDetailActivity.class);
            intent.putExtra("id", String.valueOf(listBeans.get(position).getId()));
            intent.putExtra("status", listBeans.get(position).getStatus());
            startActivity(intent);
        });
        // onResume always runs after onCreate and replaces this listener with one that rejects
        // empty input, so this version is overwritten before the user can tap.
        searchIv.setOnClickListener(view -> {
            myCurriculum(searchEt.getText().toString());
        });
    }


    /**
     * Gives every row one right-side menu item showing the delete image. The item is dp_70 wide
     * (converted to pixels) and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // 1. MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 2. 菜单宽度
        int dp70 = getResources().getDimensionPixelSize(R.dimen.dp_70);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this).setImage(R.mipmap.shanchu)
                .setTextColor(Color.WHITE)
                .setWidth(dp70)
                .setHeight(height);
        swipeRightMenu.addMenuItem(deleteItem);// 添加删除菜单
    };
    /**
     * Called when a swipe-menu item is tapped. adapterPosition is the row in the list; the menu is
     * closed first, as the note below requires.
     */
    private OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {
        // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
            Log.e("TAG", ": 删除left");
        }


    };


    @Override
    protected void onResume() {
        super.onResume();
        // Pull-to-refresh starts again from page 1 with an empty search, so it lists all courses
        // even if search text is typed.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            myCurriculum("");
            manapbSmart.finishRefresh(true);
        });
        // Load more asks for the next page, for example page 2 becomes 3. It also sends an empty
        // search.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            myCurriculum("");
            manapbSmart.finishLoadMore(true);
        });
        // Runs on every return to this screen, for example after uploading a course, starting
        // again from page 1.
        page = 1;
        myCurriculum("");
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With empty input, only a toast is shown and no request is sent. Otherwise the
                // search runs from page 1 so its results replace the list.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    ToastUtil.showShortToast(CourseMangerActivity.this, "请先输入搜索的内容");
                } else {
                    page = 1;
                    myCurriculum(searchEt.getText().toString());
                }
            }
        });
    }

    //获取数据
    private void myCurriculum(String search) {
        Map<String, String> maps = new HashMap<>();
        // The page is sent as a decimal string; an empty search string requests the unfiltered
        // list.
        maps.put("page", String.valueOf(page));
        maps.put("search", search);
        // Falls back to an empty token when none has been stored.
        String token = (String) PreferencesUtil.getInstance().init(CourseMangerActivity.this).getParam("token", "");
        // The parameter map is encrypted by EncryPtionUtil, while the token is passed to
        // ApiService.myCurriculum as a separate argument.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).myCurriculum(EncryPtionUtil.getInstance(CourseMangerActivity.this).toEncryption(maps), token);
        EncryPtionHttp.getInstance(CourseMangerActivity.this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                // The fastjson object is turned back into text so Gson can map it onto CourseBean.
                CourseBean courseBean = new Gson().fromJson(result.toString(), CourseBean.class);
                if (courseBean.isSta()) {
                    // Only page 1 clears; later pages append to the rows already shown.
                    if (page == 1) {
                        listBeans.clear();
                    }
                    // An empty page tells the refresh layout there is no more data, which stops
                    // further load-more requests; adding the empty list below changes nothing.
                    if (courseBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    listBeans.addAll(courseBean.getData());
                    // Hands the adapter the same list it already holds, then redraws every row.
                    courseManagerAdapter.setListBeans(listBeans);
                    courseManagerAdapter.notifyDataSetChanged();
                } else {
                    // A server-side failure only shows the returned message; unlike a transport
                    // error, the page counter is not stepped back.
                    ToastUtil.showLongToast(CourseMangerActivity.this, courseBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                // On failure the indicators stop and the list keeps its rows; a failed later page
                // steps the counter back so that page is requested again.
                if (page > 1) {
                    // Example: loading page 3 fails, so page returns to 2, and the next load more
                    // requests page 3 again. Page 1 is never decremented.
                    page--;
                }
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }

}
