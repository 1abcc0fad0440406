/*
 * Shows one course: after a storage permission prompt it wires the views, then fetches the course
 * with an encrypted request, and the reply fills shared fields (dataBean, isAvailable, freeTime,
 * coursePay, cache_string, videoId) that the click handlers read later. initData plays the first
 * lesson through a caching proxy and fills the lesson, document, goods and teacher views. For a
 * course with isAvailable == 0, a runnable posted on mHandler checks the play position against
 * freeTime every second, then pauses playback and offers a purchase once the position passes that
 * limit. The cache button records the course in a Room table and downloads the lesson on a
 * background thread, which reports back to the main thread through Handler message codes. A
 * document is downloaded into a workspace folder and then opened.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.App;
import com.bralelor.kuaixue.AppDataBase;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.DaShangAdapter;
import com.bralelor.kuaixue.adapter.GoodsListAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CourseDetail;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.HorizontalListView;
import com.bralelor.kuaixue.room.Cache;
import com.bralelor.kuaixue.ui.myorder.CourseHourAdapter;
import com.bralelor.kuaixue.ui.myorder.CourseIntroduceAdapter;
import com.bralelor.kuaixue.util.AndroidDownloadManager;
import com.bralelor.kuaixue.util.DownloadUtil;
import com.bralelor.kuaixue.util.RuntimeRationale;
import com.bralelor.kuaixue.util.WechatShareUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.core.util.OpenFileUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The player lives in the mVideoView field and getVideoViewManager comes from BaseActivity;
 * initView assigns mVideoView, so the player code below must not run before the permission
 * callback.
 */
public class CourseIntroduceActivity extends BaseActivity<VideoView> {
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.container_ll)
    LinearLayout containerLl;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.da_shang_iv)
    ImageView daShangIv;
    @BindView(R.id.cache_iv)
    ImageView cacheIv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.introduce_ll)
    LinearLayout introduceLl;
    @BindView(R.id.detail_ll)
    LinearLayout detailLl;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.teacher_tv)
    TextView teacherTv;
    @BindView(R.id.horizontal_listView)
    HorizontalListView horizontalListView;
    @BindView(R.id.horizontal_listView_ll)
    LinearLayout horizontalListViewLl;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.photo_ll)
    LinearLayout photoLl;
    @BindView(R.id.job_tv)
    TextView jobTv;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.play_title)
    TextView playTitle;
    @BindView(R.id.rb_radio1)
    TextView rbRadio1;
    @BindView(R.id.rb_radio2)
    TextView rbRadio2;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title)
    TextView title;
    /**
     * Null until the first successful course response; the teacher photo click and the reward
     * dialog check for null before reading it.
     */
    CourseDetail.DataBean dataBean;
    private CourseIntroduceGoodsAdapter goodsAdapter;
    private List<CourseDetail.DataBean.GoodsBean> goodsList;
    /**
     * The course id from the launching Intent. It is sent as "id" when loading, as "cid" when
     * collecting, and is put into the share links and the payment extras.
     */
    private String id;
    private String courseTitle;
    private String courseIntroduce;
    /**
     * Copied from the server. 0 means the free-preview limit applies; any other value lets the
     * cache button download at once and keeps the guard runnable from repeating.
     */
    private int isAvailable;
    /**
     * Measured in seconds, because it is compared with duration / 1000 and position / 1000; an
     * empty server value becomes 0.
     */
    private double freeTime;//免费时长
    private String coursePay;
    private Tencent mTencent;
    /**
     * Filled in place on each load, so the adapter built in initView keeps seeing this same list
     * object.
     */
    private List<CourseDetail.DataBean.VideosBean> videosBeans = new ArrayList<>();
    /**
     * Replaced by the server's list on each load, and a new CourseHourAdapter is built around it.
     */
    private List<CourseDetail.DataBean.DocBean> docBean = new ArrayList<>();
    private CourseIntroduceAdapter courseIntroduceAdapter;
    private CourseHourAdapter courseHourAdapter;
    private int flag = 1;
    private static final int REQUEST_CODE_SETTING = 1;
    /**
     * The id of the lesson marked as playing; it goes into the video_id parameter of both share
     * links.
     */
    private int videoId;
    /**
     * Reused by getPathList, which clears it on every call, so each caller gets this same list
     * object.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private static final String TAG = "CourseIntroduceActivity";
    /**
     * The folder that document downloads go into, set in initView under external storage.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_introduce);
        ButterKnife.bind(this);
        // getStringExtra gives null when the caller passed no "id" extra.
        id = getIntent().getStringExtra("id");
        //第一个参数是创建时指定的 AppId
        //第二个参数是整个应用程序的 Context
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // initView and curriculumInfo wait for the permission result, so goodsAdapter stays null
        // until then; onResume relies on that null to skip the fetch before setup.
        checkUserPermission();
    }

    private void checkUserPermission() {
        RxPermissions permission = new RxPermissions(this);
        permission.setLogging(true);
        // RxPermissions sends one Boolean for the whole request, true only when both permissions
        // are granted.
        permission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Runs whether or not the permissions were granted
                initView();
                curriculumInfo();
            }
        });
    }

    /**
     * play() sends each lesson URL through this proxy so that the streamed bytes are cached
     * locally.
     */
    private HttpProxyCacheServer getProxy() {
        return App.getProxy(getApplicationContext());
    }

    public void initView() {
        mVideoView = findViewById(R.id.player);
        path = Environment.getExternalStorageDirectory().getPath() + "/workspace";
        backIv.setOnClickListener(v -> finish());
        shareIv.setOnClickListener(v -> shareDialog());
        daShangIv.setOnClickListener(v -> daSangDialog());
        // The two tabs are exclusive: the introduce tab shows containerLl and hides the WebView,
        // the detail tab does the reverse, and the selected tab gets the highlight background and
        // black text.
        introduceLl.setOnClickListener(v -> {
            courseTv.setBackgroundResource(R.mipmap.tabxuanzhong);
            courseTv.setTextColor(this.getResources().getColor(R.color.black));
            teacherTv.setTextColor(this.getResources().getColor(R.color.black_middle));
            teacherTv.setBackgroundResource(0);
            containerLl.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        });
        detailLl.setOnClickListener(v -> {
            teacherTv.setBackgroundResource(R.mipmap.tabxuanzhong);
            teacherTv.setTextColor(this.getResources().getColor(R.color.black));
            courseTv.setTextColor(this.getResources().getColor(R.color.black_middle));
            courseTv.setBackgroundResource(0);
            containerLl.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        });

        goodsList = new ArrayList<>();
        goodsAdapter = new CourseIntroduceGoodsAdapter(this, goodsList);
        horizontalListView.setAdapter(goodsAdapter);
        // Tapping any item in the strip opens the full goods dialog, not the item that was tapped.
        horizontalListView.setOnItemClickListener((adapterView, view, i, l) -> ShopListDialog(goodsList));
        // The check matters because the photo can be tapped before the course response arrives.
        photoLl.setOnClickListener(v -> {
            if (dataBean != null) {
                startActivity(new Intent(this, TeacherDetailActivity.class).putExtra("id", String.valueOf(dataBean.getTeacher().getId())));
            }
        });
        // rbRadio1 shows the lesson list (recyclerView1) and rbRadio2 shows the document list
        // (recyclerView2); only one list is visible at a time.
        rbRadio1.setOnClickListener(v -> {
            rbRadio1.setBackgroundResource(R.drawable.tv_bg);
            rbRadio2.setBackgroundResource(0);
            recyclerView1.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
        });
        rbRadio2.setOnClickListener(v -> {
            rbRadio1.setBackgroundResource(0);
            rbRadio2.setBackgroundResource(R.drawable.tv_bg);
            recyclerView1.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.VISIBLE);
        });

        // getDuration is in milliseconds and becomes whole seconds here. Example for a locked
        // course with freeTime 300: a 1200 s video gives 300 < 1200, so the buy dialog opens; a
        // 240 s video gives 300 >= 240, so it downloads.
        cacheIv.setOnClickListener(v -> {
            long length = mVideoView.getDuration();
            long videoLength = length / 1000;

            if (isAvailable == 0) {
                if (freeTime >= videoLength) {
                    initDownloads(cache_string);
                } else {
                    buyVideoDialog();
                }
            } else {
                initDownloads(cache_string);
            }
        });
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds which icon is showing by comparing the drawable's constant state with the
                // collected mipmap. It flips the icon before the request, and getCollection flips
                // it back if the request fails.
                if (collectIv.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.yishoucangshipin).getConstantState())) {
                    collectIv.setImageResource(R.mipmap.shoucangshipin);
                } else {
                    collectIv.setImageResource(R.mipmap.yishoucangshipin);
                }
                getCollection(id);
            }
        });

    }

    private List<String> stringList = new ArrayList<>();
    /**
     * Ids of existing Cache rows. They are appended on each initDownloads call and never cleared,
     * but only contains() reads them, so repeated ids do not change the result.
     */
    private List<Integer> integers = new ArrayList<>();

    /**
     * Has two paths. With an empty Cache table, it inserts the course and downloads without
     * checking the disk. Otherwise it inserts the course only if its id is new, then downloads
     * only if no file named like the URL's last segment is in the app's Movies folder. Every path
     * reads dataBean, so it needs a loaded course.
     */
    private void initDownloads(String cache_string) {
        Log.e("eee", cache_string);
//        获取数据库数据
        List<Cache> users = AppDataBase.getInstance(CourseIntroduceActivity.this).getCacheDao().getAllUsers();
        for (Cache cache : users) {
            Log.e("数据库取到的--->", cache.getId() + "");
            integers.add(cache.getId());
        }
        // The first course ever cached skips the file-name check.
        if (users.size() == 0) {

            Cache cache1 = new Cache();
            cache1.setId(dataBean.getId());
            cache1.setTitle(dataBean.getTitle());
            AppDataBase.getInstance(this).getCacheDao().insert(cache1);
            // AndroidDownloadManager runs on a new thread. Its callbacks post message codes 0, 1
            // and 2 to handler, which shows the toasts on the main thread.
            new Thread(() -> new AndroidDownloadManager(this, cache_string).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
                @Override
                public void onPrepare() {
                    Log.e("AndroidDownloadManager", "onPrepare");
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(String filePath) {
                    Log.e("AndroidDownloadManager", "onSuccess");
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    Log.e("AndroidDownloadManager", "onFailed");
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }).download()).start();
        } else {
            Cache cache2 = new Cache();
            cache2.setId(dataBean.getId());
            cache2.setTitle(dataBean.getTitle());
            Log.e("存入的ID =>", "1111");
            // Inserts only ids that are not stored yet, so the same course never gets a second
            // row.
            if (!integers.contains(dataBean.getId())) {
                AppDataBase.getInstance(this).getCacheDao().insert(cache2);
            }
            Log.e("存入的ID =>", dataBean.getId() + "");
            Log.e(TAG, cache_string);
            Log.e(TAG, getFileNameByUrl(cache_string) + "");
            List<String> strings = getPathList();
            for (String s : strings) {
                Log.e(TAG, s + "");
            }
            // Compares bare file names: a URL ending in "c/d.mp4?t=9" becomes "d.mp4" and counts
            // as cached if a file with that name is in the Movies folder.
            if (strings.contains(getFileNameByUrl(cache_string))) {
                ToastUtil.showShortToast(CourseIntroduceActivity.this, "该视频已经缓存");
            } else {
                new Thread(() -> new AndroidDownloadManager(this, cache_string).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
                    @Override
                    public void onPrepare() {
                        Log.e("AndroidDownloadManager", "onPrepare");
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        Log.e("AndroidDownloadManager", "onSuccess");
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        Log.e("AndroidDownloadManager", "onFailed");
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }).download()).start();
            }
        }
    }

    /**
     * Created as a field during activity construction, so it is bound to the main looper. Codes 0,
     * 1 and 2 each show their own toast, and any other code is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.showShortToast(CourseIntroduceActivity.this, "视频缓存成功");
                    break;
                case 1:
                    ToastUtil.showShortToast(CourseIntroduceActivity.this, "下载成功");
                    break;
                case 2:
                    ToastUtil.showShortToast(CourseIntroduceActivity.this, "下载失败");
                    break;
            }
        }
    };

    /**
     * Lists the app-specific external Movies directory and collects only the file names (through
     * getFileNameByUrl), not full paths. If that path is not a directory, it returns an empty
     * list.
     */
    public List<String> getPathList() {
        pathList.clear();
        String absolutePath = getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        File file = new File(absolutePath);
        Log.e(TAG, "media是否是文件夹" + file.isDirectory());
        if (file.isDirectory()) {//判断文件名是否是一个目录
            File[] children = file.listFiles();//用一个数组存放这个目录下的所有文件
            Log.e(TAG, "文件数量" + children.length);
            for (int i = 0; i < children.length; i++) {
                File f = children[i];
                if (f.exists()) { //文件是否存在
                    pathList.add(getFileNameByUrl(f.getAbsolutePath()));
                }
            }
        }
        Log.e(TAG, "图片或者视频的数量：" + pathList.size());
        return pathList;
    }

    /**
     * Takes the text after the last '/' and cuts it at the first '?'. For example, "a/b/c.mp4?t=9"
     * gives "c.mp4". A string with no '/' is kept whole, because lastIndexOf returns -1 and the
     * substring starts at 0. It is used for both remote URLs and local paths.
     */
    private static final String getFileNameByUrl(String url) {
        String str = url.substring(url.lastIndexOf("/") + 1);
        str = str.substring(0, str.indexOf("?") == -1 ? str.length() : str.indexOf("?"));
        Log.e("getFileNameByUrl", str);
        return str;
    }

    //宝贝列表
    private void ShopListDialog(List<CourseDetail.DataBean.GoodsBean> goodsList) {
        // Shows the goods as a bottom dialog that slides in with the menu animation.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.shop_list, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, -301);
        dialog.show();

        RecyclerView recyclerView = dialog.findViewById(R.id.shop_recycler);
        GoodsListAdapter shopListAdapter = new GoodsListAdapter(this, goodsList);
        // Lays the goods out in a two-column vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(shopListAdapter);
        // Passes the tapped item's id as a String in goodsId. Items with type 1 also get
        // integralGoodsFlag = 1. The dialog closes after the detail screen starts.
        shopListAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(CourseIntroduceActivity.this, SortShopDetailActivity.class);
            intent.putExtra("goodsId", String.valueOf(goodsList.get(position).getId()));
            if (goodsList.get(position).getType() == 1) {
                intent.putExtra("integralGoodsFlag", 1);
            }
            startActivity(intent);
            dialog.dismiss();
        });
    }

    //打赏弹窗
    public void daSangDialog() {
        // Needs the loaded course because the amounts come from its give_pay list; before the
        // response arrives, the tap does nothing.
        if (dataBean == null) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.da_shang_dialog, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView name_tv = dialog.findViewById(R.id.name_tv);
        GridView gridView = dialog.findViewById(R.id.gridView);
        List<String> give_pay = dataBean.getGive_pay();
        DaShangAdapter daShangAdapter = new DaShangAdapter(this, give_pay);
        gridView.setAdapter(daShangAdapter);
        // Each grid cell is one amount string. The tap sends it as "money", together with the
        // course id as "daSangId", to PayOrderActivity.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            String s = give_pay.get(i);
            Intent intent = new Intent(CourseIntroduceActivity.this, PayOrderActivity.class);
            intent.putExtra("daSangId", id);
            intent.putExtra("money", s);
            startActivity(intent);
            dialog.dismiss();
        });
    }

    //分享弹窗
    public void shareDialog() {
        // Both share targets send the same page link, built from the course id and videoId, plus
        // the course title and introduction loaded last.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.share_dialog, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();

        LinearLayout weChatFriend = dialog.findViewById(R.id.share_dialog_weChat_friend);
        LinearLayout qq = dialog.findViewById(R.id.share_dialog_qq);


        weChatFriend.setOnClickListener(v -> {
            WechatShareUtil wechatShareUtil = new WechatShareUtil(CourseIntroduceActivity.this, courseTitle);
            // regToWx is called before shareWebPageToWx on every tap, because a new
            // WechatShareUtil is built each time.
            wechatShareUtil.regToWx();
            wechatShareUtil.shareWebPageToWx(courseTitle, courseIntroduce, "http://share.example/#/?id=" + id + "&video_id=" + videoId);
            dialog.dismiss();

        });
        qq.setOnClickListener(v -> {
            // The keys in this Bundle are the QQ SDK's share parameters; appName is taken from the
            // app_name string resource.
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", courseTitle);
            params.putString("summary", courseIntroduce);
            params.putString("targetUrl", "http://share.example/#/?id=" + id + "&video_id=" + videoId);
            params.putString("appName", getResources().getString(R.string.app_name));
            // The QQ listener ignores every outcome, and the dialog closes right after the call
            // whatever the share result.
            mTencent.shareToQQ(CourseIntroduceActivity.this, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            });
            dialog.dismiss();
        });
    }

    //购买视频弹窗
    public void buyVideoDialog() {
        // Opens a centered purchase prompt. Cancel closes both the prompt and the activity, so the
        // user leaves the course; confirm opens PayOrderActivity with the course id and the price
        // from the last load.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.buy_video_dialog, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView cancel = dialog.findViewById(R.id.cancel_tv);
        TextView confirm = dialog.findViewById(R.id.confirm_tv);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        confirm.setOnClickListener(v -> {
            Intent intent = new Intent(CourseIntroduceActivity.this, PayOrderActivity.class);
            intent.putExtra("courseId", id);
            intent.putExtra("coursePay", coursePay);
            startActivity(intent);
            dialog.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the views are set up, this runs on every resume, so returning from PayOrderActivity
        // reloads isAvailable, the price and the collection state from the server.
        if (goodsAdapter != null) {
            curriculumInfo();
        }
    }

    /**
     * Sends the "id" map, encrypted by EncryPtionUtil, plus the stored token (empty when none is
     * saved). The JSON reply goes through Gson into CourseDetail. If sta is true, it updates the
     * shared fields and calls initData; otherwise the server message is shown. It runs after the
     * permission result and again on every later onResume, so initData rebuilds the screen and
     * restarts playback each time.
     */
    private void curriculumInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Log.e(TAG, "curriculumInfo: id=" + id);
        // Logs only whether a token exists, not the token itself.
        Log.e(TAG, "curriculumInfo: hasToken=" + !TextUtils.isEmpty(token));

        Observable<JSONObject> curriculumInfo = DevRing.httpManager().getService(ApiService.class).curriculumInfo(EncryPtionUtil.getInstance(CourseIntroduceActivity.this).toEncryption(map), token);
        EncryPtionHttp.getInstance(CourseIntroduceActivity.this).getHttpResult(curriculumInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                // The fastjson object is turned back into text so Gson can map it onto the bean
                // classes.
                CourseDetail courseDetail = new Gson().fromJson(result.toString(), CourseDetail.class);
                if (courseDetail.isSta()) {
                    dataBean = courseDetail.getData();
                    courseTitle = dataBean.getTitle();
                    courseIntroduce = dataBean.getIntroduce();
                    String free_time = dataBean.getFree_time();
                    isAvailable = dataBean.getIs_available();
                    coursePay = dataBean.getPay();
                    // TextUtils.isEmpty also treats null as empty, so a missing free_time becomes
                    // 0. For example, "120" becomes 120.0 seconds; a non-numeric value makes
                    // parseDouble throw here.
                    if (TextUtils.isEmpty(free_time)) {
                        freeTime = 0;
                    } else {
                        freeTime = Double.parseDouble(free_time);
                    }
                    initData(dataBean);
                } else {
                    ToastUtil.showLongToast(CourseIntroduceActivity.this, courseDetail.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                ToastUtil.showShortToast(CourseIntroduceActivity.this, "加载失败");
            }
        });
    }

    /**
     * Sets the collect icon from collection == 1, starts the first lesson, and rebuilds the lesson
     * and document adapters. It also refreshes the goods strip, the teacher card, the title and
     * the HTML detail.
     */
    private void initData(CourseDetail.DataBean dataBean) {
        Log.e(TAG, dataBean.getCollection() + "");
        if (dataBean.getCollection() == 1) {
            collectIv.setImageResource(R.mipmap.yishoucangshipin);
        } else {
            collectIv.setImageResource(R.mipmap.shoucangshipin);
        }
        Log.e(TAG, dataBean.getVideos().size() + "");
        videosBeans.clear();
        videosBeans.addAll(dataBean.getVideos());
        Log.e(TAG, videosBeans.size() + "");
        // With no videos, nothing plays and cache_string keeps its earlier value, which is null on
        // the first load.
        if (videosBeans.size() > 0) {
            cache_string = videosBeans.get(0).getSrc();
            String str = "当前播放： 第一课时 " + videosBeans.get(0).getTitle();
            playTitle.setText(str);
            videoId = videosBeans.get(0).getId();
            play(str, videosBeans.get(0).getSrc(), dataBean.getCover());
        }
        // Only index 0 is marked as playing, so the adapter highlights the first lesson after
        // every load.
        for (int i = 0; i < videosBeans.size(); i++) {
            if (i == 0) {
                videosBeans.get(i).setPlay(true);
            } else {
                videosBeans.get(i).setPlay(false);
            }
        }
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recyclerView1.setLayoutManager(manager1);
        courseIntroduceAdapter = new CourseIntroduceAdapter(videosBeans);
        recyclerView1.setAdapter(courseIntroduceAdapter);
        // Moves the playing mark to the tapped row and updates videoId and cache_string. It then
        // releases the player and starts the raw src directly, not the proxy URL that play() uses;
        // the controller and state listener from play() stay attached.
        courseIntroduceAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < videosBeans.size(); i++) {
                if (i == position) {
                    videoId = videosBeans.get(i).getId();
                    videosBeans.get(i).setPlay(true);
                } else {
                    videosBeans.get(i).setPlay(false);
                }
            }
            courseIntroduceAdapter.notifyDataSetChanged();
            cache_string = videosBeans.get(position).getSrc();
            mVideoView.release();
            mVideoView.setUrl(videosBeans.get(position).getSrc());
            mVideoView.start();
        });

        docBean = dataBean.getDoc();
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(manager2);
        courseHourAdapter = new CourseHourAdapter(this, docBean);
        recyclerView2.setAdapter(courseHourAdapter);
        // Both branches end in downloadFile. A document with no local path first goes through the
        // storage permission request, and a document that already has one downloads again without
        // asking.
        courseHourAdapter.setOnItemClickListener(position -> {
            if (TextUtils.isEmpty(docBean.get(position).getLocalSrc())) {
                requestPermission(position, Permission.Group.STORAGE);
            } else {
                downloadFile(position);
            }
        });

        // Clears and refills goodsList in place so the adapter built in initView shows the new
        // items.
        List<CourseDetail.DataBean.GoodsBean> goods = dataBean.getGoods();
        goodsList.clear();
        goodsList.addAll(goods);
        goodsAdapter.notifyDataSetChanged();

        CourseDetail.DataBean.TeacherBean teacher = dataBean.getTeacher();
        String head_img = teacher.getHead_img();
        int width = 120;
        int height = 120;
        // Loads the teacher avatar at 120 × 120 pixels with a circle crop.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop()).override(width, height);
        Glide.with(this).load(head_img).apply(requestOptions).into(photoIv);
        nameTv.setText(teacher.getReal_name());
        title.setText(dataBean.getTitle());
        contentTv.setText(dataBean.getIntroduce());
        // The prepended script sets every img to 100% width and automatic height after the page
        // loads. getNewContent also writes the same values as attributes, so images fit the
        // WebView width either way.
        String data = "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}}" +
                "</script>" +
                dataBean.getContent();
        webView.loadDataWithBaseURL(null, getNewContent(data), "text/html", "UTF-8", null);
    }

    /**
     * Saves the document's src into path under its name. On success, it stores the local path in
     * the entry, so a later tap skips the permission request, and opens the file. Progress is
     * ignored, and failures show a toast on the UI thread.
     */
    private void downloadFile(int pos) {
        String fileName = docBean.get(pos).getName();
        String url = docBean.get(pos).getSrc();
        DownloadUtil.get().download(url, path, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                docBean.get(pos).setLocalSrc(file.getPath());
                // The file is opened on the UI thread, by its full path.
                runOnUiThread(() -> {
                    OpenFileUtil.openFile(CourseIntroduceActivity.this, file.getPath());
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                runOnUiThread(() -> ToastUtil.showShortToast(CourseIntroduceActivity.this, "下载失败"));
            }
        });
    }

    /**
     * Jsoup turns the fragment into a full HTML document before it is returned as text. If parsing
     * throws, the input comes back unchanged.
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
     * Builds a new controller with a prepare view showing the cover thumbnail, followed by
     * complete, error, title, VOD-control and gesture components, and allows seeking by gesture.
     */
    private void play(String videoTitle, String url, String cover) {
        StandardVideoController controller = new StandardVideoController(this);
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(this);
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        Glide.with(this).load(cover).into(thumb);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        TitleView titleView = new TitleView(this);
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new GestureView(this));
        controller.setCanChangePosition(true);
        titleView.setTitle(videoTitle);
        mVideoView.setVideoController(controller);
        HttpProxyCacheServer proxy = getProxy();
        // The proxy URL replaces the remote one, so playback reads through the local cache server.
        String proxyUrl = proxy.getProxyUrl(url);
        mVideoView.setUrl(proxyUrl);
        // Removing the listener before adding it keeps repeated play() calls from registering it
        // twice.
        mVideoView.removeOnStateChangeListener(mOnStateChangeListener);
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);
        mVideoView.start();
    }

    /**
     * The src of the selected lesson; the cache button downloads this URL.
     */
    private String cache_string;
    /**
     * Enforces the free preview for a course with isAvailable == 0 by checking once a second while
     * mHandler is non-null. Example: freeTime 60 and a 600 s video keep it polling until the
     * position reaches 61 s, then it pauses and shows the buy dialog. If the video is no longer
     * than freeTime, it stops at once. An available course never reschedules it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 监听视频当前播放位置，超出免费时长时暂停并提示购买
            if (mHandler != null) {

                long length = mVideoView.getDuration();
                long videoLength = length / 1000;
                Log.e(TAG, "onPlayStateChanged: " + videoLength);

                long position = mVideoView.getCurrentPosition();
                long videoPosition = position / 1000;
                Log.e(TAG, "onPlayStateChanged: " + (videoPosition + 1));
                Log.e(TAG, "onPlayStateChanged: isAvailable = " + isAvailable);
                if (isAvailable == 0) {
                    if (freeTime < videoLength) {
                        if (videoPosition > freeTime) {
                            // Nulling mHandler ends the loop; the next STATE_PLAYING builds a new
                            // Handler, so resuming playback starts the checks again.
                            mHandler.removeCallbacks(runnable);
                            mHandler = null;
                            mVideoView.pause();
                            buyVideoDialog();
                        }
                    } else {
                        mHandler.removeCallbacks(runnable);
                        mHandler = null;
                    }
                    // The null check is needed because either branch above may have stopped the
                    // loop during this run.
                    if (mHandler != null)
                        mHandler.postDelayed(runnable, 1000);
                }
            }
        }

    };

    /**
     * Null means the free-preview polling is stopped; STATE_PLAYING recreates it when needed.
     */
    private Handler mHandler = new Handler();

    /**
     * Hides the goods strip once a video is prepared and shows it again when playback completes.
     * Entering STATE_PLAYING starts the free-preview check.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            //监听VideoView播放状态
            switch (playState) {
                case VideoView.STATE_ERROR:
                    Log.e("OnStateChangeListener", "STATE_ERROR");
                    break;
                case VideoView.STATE_IDLE:
                    Log.e("OnStateChangeListener", "STATE_IDLE");
                    break;
                case VideoView.STATE_PREPARING:
                    Log.e("OnStateChangeListener", "STATE_PREPARING");
                    break;
                case VideoView.STATE_PREPARED:
                    Log.e("OnStateChangeListener", "STATE_PREPARED");
                    horizontalListViewLl.setVisibility(View.GONE);
                    break;
                case VideoView.STATE_PLAYING:
                    Log.e("OnStateChangeListener", "STATE_PLAYING");
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    mHandler.post(runnable);
                    // getVideoSize returns width then height, and they are only logged here.
                    int[] videoSize = mVideoView.getVideoSize();
                    Log.e("OnStateChangeListener", "视频宽：" + videoSize[0]);
                    Log.e("OnStateChangeListener", "视频高：" + videoSize[1]);
                    break;
                case VideoView.STATE_PAUSED:
                    Log.e("OnStateChangeListener", "STATE_PAUSED");
                    break;
                case VideoView.STATE_BUFFERING:
                    Log.e("OnStateChangeListener", "STATE_BUFFERING");
                    break;
                case VideoView.STATE_BUFFERED:
                    Log.e("OnStateChangeListener", "STATE_BUFFERED");
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    Log.e("OnStateChangeListener", "STATE_PLAYBACK_COMPLETED");
                    horizontalListViewLl.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            //监听播放器模式
            switch (playerState) {
                case VideoView.PLAYER_FULL_SCREEN:
                    Log.e("OnStateChangeListener", "PLAYER_FULL_SCREEN");
                    break;
                case VideoView.PLAYER_NORMAL:
                    Log.e("OnStateChangeListener", "PLAYER_NORMAL");
                    break;
            }
        }
    };

    /**
     * Asks AndPermission for the given runtime permissions, showing RuntimeRationale when needed.
     * If granted, it downloads the document at pos. If denied with "never ask again", it offers
     * the settings dialog; other denials do nothing.
     */
    private void requestPermission(int pos, String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        downloadFile(pos);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(CourseIntroduceActivity.this, permissions)) {
                            showSettingDialog(CourseIntroduceActivity.this, permissions);
                        }
                    }
                })
                .start();
    }

    public void showSettingDialog(Context context, final List<String> permissions) {
        // Turns the permission strings into readable names that are appended to the message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed) + "\n" + permissionNames;

        // The dialog cannot be dismissed by tapping outside it. The positive button opens the
        // app's permission settings, and the negative button only closes the dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Opens the system settings page with request code REQUEST_CODE_SETTING; onActivityResult only
     * calls super, so nothing happens on return.
     */
    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes pending runs of the preview check, so the runnable does not touch the player after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
    }

    /**
     * The video view manager handles the back press first under the "list" and then the "seamless"
     * tags; only when neither uses it does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (getVideoViewManager().onBackPress("list")) return;

        if (getVideoViewManager().onBackPress("seamless")) return;

        super.onBackPressed();
    }

    /**
     * Sends the course id as "cid" with the stored token. On success it only shows the server
     * message, because the click already flipped the icon. On error it flips the icon back to its
     * earlier state and shows a network error toast.
     */
    private void getCollection(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> getCollection = DevRing.httpManager().getService(ApiService.class).collection(EncryPtionUtil.getInstance(CourseIntroduceActivity.this).toEncryption(map), token);
        EncryPtionHttp.getInstance(CourseIntroduceActivity.this).getHttpResult(getCollection, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "fourthCategory=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                ToastUtil.showShortToast(CourseIntroduceActivity.this, customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                if (collectIv.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.yishoucangshipin).getConstantState())) {
                    collectIv.setImageResource(R.mipmap.shoucangshipin);
                } else {
                    collectIv.setImageResource(R.mipmap.yishoucangshipin);
                }
                ToastUtil.showShortToast(CourseIntroduceActivity.this, "网络错误");
            }
        });
    }


}
