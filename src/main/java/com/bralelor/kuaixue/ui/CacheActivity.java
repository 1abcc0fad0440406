/*
 * Shows the videos the user has cached and lets them play the copies stored on the device. On
 * create it reads every cached row from the Room database and joins their ids into one
 * comma-separated string. It posts that string, encrypted, with the saved token to the video-cache
 * endpoint and fills the list with the server's answer. Tapping a row's course_state view matches
 * that course's video URLs by file name against the files in the app's external Movies folder. It
 * then opens a bottom dialog of the matches, and picking one starts FullScreenActivity with the
 * local path. Pull-to-refresh repeats the same request with the same id string.
 */
package com.bralelor.kuaixue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralelor.kuaixue.AppDataBase;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.CacheAdapter;
import com.bralelor.kuaixue.adapter.CourseDetailAdapter;
import com.bralelor.kuaixue.adapter.CourseTwoDetailAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.SearchGoods;
import com.bralelor.kuaixue.bean.VideoCacheBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.room.Cache;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so every update clears and refills it in place
     * rather than replacing it.
     */
    List<VideoCacheBean.DataBean> listBeans;
    //room数据库的数据集合
    private List<Cache> cacheList;
    CacheAdapter cacheAdapter;
    private ArrayList<String> pathList;
    private static final String TAG = "CacheActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;//总布局
    /**
     * Built once in onCreate as a comma-separated id list, for example rows with ids 3, 7 and 9
     * give "3,7,9"; with no rows it stays "" and the request is still sent.
     */
    String id = "";
    private int page = 1;//当前页

    //右侧删除菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The one right-side menu item is an image, as wide as the dp_70 dimension in pixels
            // and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            rightMenu.addMenuItem(new SwipeMenuItem(CacheActivity.this).setImage(R.mipmap.shanchu)
                    .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * Closes the open swipe menu of the tapped row.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            menuBridge.getDirection();
            menuBridge.getPosition();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cache);
        // Views must be bound before initView, which uses topBar, mRecyclerView and manapbSmart.
        ButterKnife.bind(this);
        initView();
        cacheList = AppDataBase.getInstance(this).getCacheDao().getAllUsers();
        // Every id but the last is followed by a comma, so the string has no trailing separator.
        for (Cache cache : cacheList) {
            if (cacheList.size() - 1 ==cacheList.indexOf(cache)) {
                id += cache.getId();
            } else {
                id = id + cache.getId() + ",";
            }


        }
        // Runs after initView because the response callback fills listBeans and notifies
        // cacheAdapter, which initView creates.
        videoCache(id);

    }

    //视频缓存
    private void videoCache(String id) {
        Log.e(TAG, "videoCache: "+id );
        // The single "ids" parameter is encrypted as a map by EncryPtionUtil; the token falls back
        // to "" when none is stored.
        Map<String, String> map = new HashMap<>();
        map.put("ids", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> videoCache = DevRing.httpManager().getService(ApiService.class).videoCache
                (EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(videoCache, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // Called on every successful response, including the first load from onCreate, so
                // a pending pull-to-refresh always ends here.
                manapbSmart.finishRefresh(true);
                Log.e("wang", "result=" + result);
                VideoCacheBean videoCacheBean = new Gson().fromJson(result.toString(), VideoCacheBean.class);
                // When sta is false, the server message is shown and the current list is left as
                // it was.
                if (videoCacheBean.isSta()) {
                    List<VideoCacheBean.DataBean> data = videoCacheBean.getData();
                    listBeans.clear();
                    listBeans.addAll(data);
                    cacheAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(CacheActivity.this, videoCacheBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                // A failed request ends the refresh as unsuccessful and shows the error message.
                manapbSmart.finishRefresh(false);
                ToastUtil.showLongToast(CacheActivity.this, error.getMessage());
            }
        });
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
        //初始化列表
        listBeans = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CacheActivity.this));
        // The adapter is given listBeans itself, which is why videoCache must mutate that list and
        // then call notifyDataSetChanged.
        cacheAdapter = new CacheAdapter(listBeans);
        mRecyclerView.setAdapter(cacheAdapter);
        cacheAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the course_state child of a row open the dialog; other child clicks
                // are ignored.
                if (view.getId() == R.id.course_state) {
                    List<VideoCacheBean.DataBean.VideoBean> videoBeans = (listBeans.get(position))
                            .getVideo();

                    //拿到本地缓存的集合
                    List<String> lists = getPathList();
                    for (String list: lists
                    ) {
                        Log.e(TAG,list);

                    }
                    List<VideoCacheBean.DataBean.VideoBean> videoBeansTemp = new ArrayList<>();
                    // Each server video is compared with every local file by name only, with any
                    // query string removed. For example, a src ending in /104480.mp4?e=1 and a
                    // local file /…/Movies/104480.mp4 both give 104480.mp4. A new VideoBean is
                    // then added that keeps the id and title but uses the local path as src.
                    // Videos with no local file are left out, and the dialog list follows the
                    // server's order.
                    for (VideoCacheBean.DataBean.VideoBean videoBean : videoBeans) {
                        Log.e(TAG,getFileNameByUrl(videoBean.getSrc()));
                        for (int j = 0; j <lists.size() ; j++) {
                            if (getFileNameByUrl(videoBean.getSrc()).equals(getFileNameByUrl(lists.get(j)))){
                                videoBeansTemp.add(new VideoCacheBean.
                                        DataBean.VideoBean(videoBean.getId(),videoBean.getTitle(),lists.get(j)));
                            }
                        }

                    }
                    // The dialog opens even if no video matched, and then it shows an empty list.
                    initDialog(videoBeansTemp);
                }
            }

        });
        //刷新
        manapbSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reuses the id string built in onCreate; the Room table is not read again, so
                // rows added since then are not requested.
                videoCache(id);
                // Refresh ends when the response or error arrives.
            }
        });
        //加载更多
        manapbSmart.finishLoadMoreWithNoMoreData();

    }

    /**
     * 通过URL获取文件的名称 如：https://media.example/video/104480.mp4?e=1&token=xxx
     * 通过getFileNameByUrl()方法返回的文件名为：104480.mp4
     */
    private static final String getFileNameByUrl(String url) {
        // If there is no "/", lastIndexOf gives -1 and the whole string is kept; a null url
        // throws.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // Cuts at the first "?" if there is one; local paths have none, so their name is returned
        // whole.
        String substring = fileName.substring(0, (fileName.indexOf("?") == -1) ? fileName.length() : fileName.indexOf("?"));

        Log.e("getFileNameByUrl",substring);
        return substring;
    }
    public List<String> getPathList() {
        // A new list is made on every call, so results from earlier taps are not carried over.
        pathList = new ArrayList<String>();
        String absolutePath1 = getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        File file1 = new File(absolutePath1);
        Log.e(TAG, "media是否是文件夹" + file1.isDirectory());
        if (file1.isDirectory()) {
            // Lists only the direct entries of the folder, without going into subdirectories or
            // filtering by type.
            File[] files1 = file1.listFiles();
            Log.e(TAG, "文件数量"+files1.length);
            for (int j = 0; j <files1.length ; j++) {
                File file2 = files1[j];
                if (file2.exists()) {
                    pathList.add(file2.getAbsolutePath());
                }
            }
        }

        Log.e(TAG, "图片或者视频的数量：" + pathList.size());
        return pathList;
    }

    /**
     * Shows a bottom sheet listing the matched local videos; list must hold local paths in src,
     * because that value is passed straight to the player.
     */
    public void initDialog(List<VideoCacheBean.DataBean.VideoBean> list) {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.course_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        // The height is a fixed 2000 pixels, not a wrap or match value, so it does not adapt to
        // the screen.
        lp.height = 2000;
        dialogWindow.setLayout(lp.width, lp.height);
        //显示对话框
        dialog.show();
        RecyclerView mRecyclerView = inflate.findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseDetailAdapter courseDetailAdapter = new CourseDetailAdapter(list);
        mRecyclerView.setAdapter(courseDetailAdapter);
        courseDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is dismissed first, and the chosen video's local path is passed as
                // the "src" extra.
                dialog.dismiss();
                startActivity(new Intent(CacheActivity.this, FullScreenActivity.class).putExtra("src", list.get(position).getSrc()));
            }
        });
    }

    /**
     * Builds the same bottom-sheet dialog as initDialog with the second-level course layout and
     * content height, backed by a CourseTwoDetailAdapter over an empty list.
     */
    public void initDialog1(int possition) {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);


        View inflate = View.inflate(this, R.layout.course_second_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setLayout(lp.width, lp.height);
        //显示对话框
        dialog.show();
        RecyclerView mRecyclerView = inflate.findViewById(R.id.recycleView);
        List<SearchGoods.DataBean> dataBeans = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseTwoDetailAdapter courseTwoDetailAdapter = new CourseTwoDetailAdapter(this, dataBeans);
        mRecyclerView.setAdapter(courseTwoDetailAdapter);

    }
}
