/*
 * Builds and submits a new course from one form: title, introduction, price, trial time, category,
 * cover image, rich-text detail, attached documents, uploaded videos and linked goods. onCreate
 * binds the views, registers for EventBus posts, wires every listener in initView and starts
 * loading the top-level categories. Each attachment follows its own asynchronous path and ends in
 * a field or list that curriculum() later reads. The cover goes camera/gallery → onActivityResult
 * → uploadImg → picPath. A video goes picker → getRealFilePath → submit2aliyun → OSS listener →
 * handler → VideoDialog → curriculumVideo → stringList. Documents go getDoc → AddDocDialog →
 * selectDataBeans, while goods and the rich-text HTML arrive as EventBus posts. The fields page, x
 * and search are shared by getDoc and the document dialog's refresh, load-more, tab and search
 * listeners.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.CategoryAdapter;
import com.bralelor.kuaixue.adapter.MyGridDocAdapter;
import com.bralelor.kuaixue.adapter.MyGridShopAdapter;
import com.bralelor.kuaixue.adapter.MyGridVideoAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.AddressBean;
import com.bralelor.kuaixue.bean.CourseBean;
import com.bralelor.kuaixue.bean.CurriculumGoodsBean;
import com.bralelor.kuaixue.bean.CurriculumVideoBean;
import com.bralelor.kuaixue.bean.DocBean;
import com.bralelor.kuaixue.bean.FourListBean;
import com.bralelor.kuaixue.bean.HomeSortBean;
import com.bralelor.kuaixue.bean.NoteBean;
import com.bralelor.kuaixue.bean.PhotoBean;
import com.bralelor.kuaixue.bean.VideoUploadBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.AddressSelectView;
import com.bralelor.kuaixue.myview.LoadingDialog;
import com.bralelor.kuaixue.myview.ProgressDialog;
import com.bralelor.kuaixue.ui.myorder.DocAdapter;
import com.bralelor.kuaixue.ui.photo.util.FileUtil;
import com.bralelor.kuaixue.util.AliyunOSSUtils;
import com.bralelor.kuaixue.util.BitmapUtils;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.example.selectpic.picselector.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwen.editor.weight.ImageWeight;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most fields below are filled by asynchronous callbacks (network, OSS, EventBus, activity
 * results) and only read together when the submit button calls curriculum(), so none of them is
 * guaranteed set before then.
 */
public class UpLoadCourseActivity extends BaseActivity {
    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult: the capture
     * result is read back from tempFile, the pick result from the returned Intent's data.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * The top bar's left button finishes the activity; its right-side callbacks are empty.
     */
    @BindView(2131297327)
    TopBar topBar;
    /**
     * Tapping this text opens RichEditActivity with the current html; the edited HTML comes back
     * through the Message(String) subscriber, which clears this text and shows the web view
     * instead.
     */
    @BindView(R.id.detail_info_et)
    TextView detailInfoEt;
    /**
     * Top-level categories loaded by getCategory; showSortList turns each entry into a level-1
     * item of the selector, so the list is empty until that request succeeds.
     */
    private List<HomeSortBean.DataBean> dataBeanList;
    private CategoryAdapter categoryAdapter;
    /**
     * Set by gotoCamera before the camera launches and read again in onActivityResult, because the
     * capture result carries no data and the photo is only found through this file.
     */
    private File tempFile;
    /**
     * Server-side src of the uploaded cover returned by uploadImg; an empty value blocks
     * submission, otherwise it is sent as "cover".
     */
    private String picPath;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.item_lookjies_imgvyyzz)
    ImageView itemLookjiesImgvyyzz;
    @BindView(R.id.item_lookjies_lineyyzz)
    LinearLayout itemLookjiesLineyyzz;
    @BindView(R.id.item_lookjies_yyzzadd)
    TextView itemLookjiesYyzzadd;
    @BindView(R.id.yingyedelete)
    ImageView yingyedelete;
    @BindView(R.id.frame_gps)
    FrameLayout frameGps;
    @BindView(R.id.bottom_tools)
    FrameLayout bottomTools;
    @BindView(R.id.ll_action_page1)
    LinearLayout llActionPage1;
    @BindView(R.id.ll_action_page2)
    LinearLayout llActionPage2;
    @BindView(R.id.btn_alignment)
    ImageButton btnAlignment;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_blod)
    ImageButton btnBlod;
    @BindView(R.id.btn_bullet)
    ImageButton btnBullet;
    @BindView(R.id.btn_font_size)
    ImageButton btnFontSize;
    @BindView(R.id.btn_italic)
    ImageButton btnItalic;
    @BindView(R.id.btn_more)
    ImageButton btnMore;
    @BindView(R.id.btn_pick_image)
    ImageButton btnPickImage;
    @BindView(R.id.btn_quote)
    ImageButton btnQuote;
    @BindView(R.id.btn_strikethrough)
    ImageButton btnStrikethrough;
    @BindView(R.id.btn_todo)
    ImageButton btnTodo;
    @BindView(R.id.btn_underline)
    ImageButton btnUnderline;
    private Bitmap image;
    private LoadingDialog mLoadingDialog;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int CAMERA_REQUEST_CODE = 107;
    private static final int CHOOSE_IMAGE_REQUEST = 106;
    /**
     * Local path of the chosen video, set by getRealFilePath and read by submit2aliyun as the file
     * to upload.
     */
    private String path;
    /**
     * Document picker dialog, created once in initView and reused; getDoc uses its isShowing state
     * to decide between refreshing the adapter and opening the dialog.
     */
    private Dialog dialog;
    /**
     * selectDataBeans holds the documents the user confirmed; it backs itemDocRecycler and its ids
     * become the "doc" field on submit.
     */
    private List<DocBean.DataBean> dataBeans;
    private List<DocBean.DataBean> selectDataBeans;
    /**
     * Current search results shown in the document dialog, each carrying its own select flag; page
     * 1 replaces it and later pages append to it.
     */
    private List<DocBean.DataBean> docList;
    private DocAdapter docAdapter;
    RadioButton rb_radio1, rb_radio2;
    @BindView(R.id.add_doc_ll)
    RelativeLayout addDocLl;
    @BindView(R.id.item_doc_recycler)
    RecyclerView itemDocRecycler;
    /**
     * Videos already registered with the server by curriculumVideo; its ids become the "videos"
     * field, and an empty list blocks submission.
     */
    private List<VideoUploadBean> stringList;
    @BindView(R.id.add_video)
    RelativeLayout addVideo;
    @BindView(R.id.item_video_recycler)
    RecyclerView itemVideoRecycler;
    /**
     * Object name prefix passed to the OSS upload, set to a fixed value in getRealFilePath.
     */
    private String objectname;
    private String name;
    /**
     * src is the uploaded video's URL and cover its derived snapshot URL; both are written by the
     * OSS completion callback and read by VideoDialog.
     */
    private String src;
    private String cover;
    private AliyunOSSUtils ossUtils;
    /**
     * Goods received through Message_Shop; ids are joined into the "goods" field and may be empty
     * at submit time.
     */
    private List<CurriculumGoodsBean.DataBean> shoplists;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    @BindView(R.id.item_shop_recycler)
    RecyclerView itemShopRecycler;
    MyGridDocAdapter adapter;
    MyGridVideoAdapter videoAdapter;
    MyGridShopAdapter shopAdapter;
    @BindView(R.id.sort_select_tv)
    TextView sortSelectTv;
    private Dialog dialog_sort;
    /**
     * Category id taken from the fourth level of the sort selector; it stays null until a
     * selection is confirmed and is sent as-is as "cid".
     */
    private String cid;
    @BindView(R.id.pay_et)
    EditText payEt;
    @BindView(R.id.time_et)
    EditText timeEt;
    /**
     * Last search text used by getDoc, kept so pull-to-refresh and load-more repeat the same
     * query.
     */
    private String search;
    private String videos;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.detail_info_webview)
    WebView mWebView;
    private List<Fragment> mFragmentList;
    private ViewPager mViewPager;
    /**
     * HTML detail received from the rich editor; curriculum() refuses to submit while it is empty.
     */
    private String content;

    private int type = 1;
    private ImageWeight currentActionWeight;
    private boolean editorHasFocus;
    /**
     * Pictures chosen through the picture selector; selectPic subtracts its size from
     * MaxSelectPicNum so repeated picks never exceed the cap, e.g. with 2 chosen the next pick
     * allows 6 - 2 = 4.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int MaxSelectPicNum = 6;
    public static final int PICK_REPLACE_IMAGE = 10001;
    /**
     * Comma-joined small-picture paths returned by toUpDEnviro.
     */
    private String mEventPath = "";
    private static final int MODIFY_NAME = 105;
    private NoteBean mDetailBean;
    private SmartRefreshLayout manapbSmart;
    private SmartRefreshLayout manapbSmart2;
    private RecyclerView recycleView;
    private RecyclerView recycleView2;
    private String mPicSmallPath;
    /**
     * page is the 1-based page number getDoc sends; x is the selected document tab (1 or 2) and is
     * sent as the "name" parameter.
     */
    private int page = 1;
    private int x = 1;
    public static final String SAVE_PATH = "/Note";
    private static final int REQUEST_VIDEO_CODE = 107;

    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Last HTML from the rich editor, passed back to RichEditActivity so reopening the editor
     * starts from the previous content.
     */
    private String html = "";

    private List<HomeSortBean.DataBean> Nes_dataBeans = new ArrayList<>();
    private List<HomeSortBean.DataBean> allList = new ArrayList<>();
    private List<HomeSortBean.DataBean> list1 = new ArrayList<>();
    private List<HomeSortBean.DataBean> list2 = new ArrayList<>();
    private List<HomeSortBean.DataBean> list3 = new ArrayList<>();
    private List<HomeSortBean.DataBean> list4 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_course);
        // Binding must happen before initView, which dereferences every @BindView field;
        // registering next lets Message_Shop and Message(String) receive posts while the screen is
        // alive.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        // Categories are loaded up front so showSortList has data by the time the user taps the
        // category field.
        getCategory();
    }


    /**
     * Wires all click handlers, creates the three grid adapters and the reusable document dialog,
     * and attaches the OSS upload listener; it runs once from onCreate.
     */
    private void initView() {
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightTextClick() {
            }

            @Override
            public void OnRightButtonClick() {
            }
        });


        // The chosen goods come back as an EventBus post handled by Message_Shop, not through an
        // activity result.
        shopLl.setOnClickListener((view) -> startActivity(new Intent(this, AddShopActivity.class)));
        mLoadingDialog = LoadingDialog.getInstance(this);

        itemLookjiesLineyyzz.setOnClickListener(view -> uploadHeadImage());

        dataBeanList = new ArrayList<>();
        docList = new ArrayList<>();
        dataBeans = new ArrayList<>();
        selectDataBeans = new ArrayList<>();
        stringList = new ArrayList<>();
        shoplists = new ArrayList<>();

        sortSelectTv.setOnClickListener((view) ->
                showSortList()
        );

        // Opening the document picker always restarts at page 1 of the current tab with an empty
        // search; the dialog appears only when getDoc gets a non-empty page.
        addDocLl.setOnClickListener((view) -> {
            page = 1;
            getDoc(String.valueOf(x), "");
        });
        submitTv.setOnClickListener((view) ->
                curriculum()
        );

        // Three separate layout managers are needed because a RecyclerView cannot share one; each
        // grid shows three columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager3 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        itemDocRecycler.setLayoutManager(manager);
        // Each adapter is built on the same list object that later code mutates, so adding or
        // removing items followed by notifyDataSetChanged is enough to refresh the grid.
        adapter = new MyGridDocAdapter(selectDataBeans);
        itemDocRecycler.setAdapter(adapter);
        itemVideoRecycler.setLayoutManager(manager2);
        videoAdapter = new MyGridVideoAdapter(stringList);
        itemVideoRecycler.setAdapter(videoAdapter);
        itemShopRecycler.setLayoutManager(manager3);
        shopAdapter = new MyGridShopAdapter(shoplists);
        itemShopRecycler.setAdapter(shopAdapter);

        // The dialog is created here once so getDoc's isShowing check always has an instance;
        // AddDocDialog only sizes, shows and wires it.
        dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.doc_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        addVideo.setOnClickListener((view) -> getoVideo());
        ossUtils = AliyunOSSUtils.getInstance();
        // The listener is registered on the instance returned by getInstance and removed again in
        // onDestroy.
        ossUtils.setUpLoadListener(new AliyunOSSUtils.UploadListener() {
            @Override
            public void onUpLoadComplete(String url) {
                if (progressDialogVideo.isShowing()) {
                    progressDialogVideo.dismissProgress(UpLoadCourseActivity.this);
                }
                Log.e("视频-----", "视频-----" + url + "---------------------");
                src = url;
                // The OSS processing parameter asks for a JPEG snapshot of the video at t_1000
                // (milliseconds), so the cover URL is the uploaded URL plus this query, e.g.
                // ".../a.mp4?x-oss-process=video/snapshot,t_1000,f_jpg".
                cover = url + "?x-oss-process=video/snapshot,t_1000,f_jpg";
                Log.e("第一帧地址-----", "第一帧地址-----" + cover + "---------------------");

                // The dialog is opened through the handler, which was created on the main thread,
                // because this callback comes from the upload library rather than from the UI.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onUpLoadFailed() {
                // On failure the progress dialog is dismissed and the toast is posted to the UI
                // thread; src and cover keep their previous values.
                progressDialogVideo.dismissProgress(UpLoadCourseActivity.this);
                runOnUiThread(() -> ToastUtil.showLongToast(UpLoadCourseActivity.this, "视频上传失败"));
            }
        });


        // Deleting removes the item at the tapped position from the backing list and refreshes the
        // whole grid; the same pattern is used for videos and goods below.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.item_doc_del:
                        selectDataBeans.remove(i);
                        baseQuickAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.item_video_del:
                        stringList.remove(i);
                        videoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.item_shop_del:
                        shoplists.remove(i);
                        shopAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


        // The current html is passed along so the editor reopens with what was already written.
        detailInfoEt.setOnClickListener(view -> startActivity(new Intent(UpLoadCourseActivity.this, RichEditActivity.class).putExtra("html",html)));

    }

    /**
     * Shows the reused document dialog at a fixed height of 2000 pixels and, on every call, looks
     * its views up again, builds a new DocAdapter over docList and reattaches all listeners;
     * getDoc calls it only when the dialog is not already showing.
     */
    public void AddDocDialog() {
        Window window = dialog.getWindow();
        //设置窗口在底部显示
        window.setGravity(Gravity.BOTTOM);

        //添加动画
        window.setWindowAnimations(R.style.main_menu_animStyle);

        //取消左右两边的空隙，设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 2000);

        //显示弹窗
        dialog.show();

        // rb_radio1 and rb_radio2 are stored in fields because pageL also checks them.
        ImageView cancel_iv = dialog.findViewById(R.id.cancel_iv);
        TextView add_tv = dialog.findViewById(R.id.add_tv);
        EditText search_et = dialog.findViewById(R.id.search_et);
        ImageView search_iv = dialog.findViewById(R.id.search_iv);
        RadioGroup rgp_container = dialog.findViewById(R.id.rgp_container);
        rb_radio1 = dialog.findViewById(R.id.rb_radio1);
        rb_radio2 = dialog.findViewById(R.id.rb_radio2);
        manapbSmart = dialog.findViewById(R.id.manapb_smart);
        recycleView = dialog.findViewById(R.id.recycleView);


        cancel_iv.setOnClickListener(v -> dialog.dismiss());
        LinearLayoutManager layoutmanager2 = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutmanager2);
        Log.e("recycleView", docList.size() + "===");
        docAdapter = new DocAdapter(this, docList);
        recycleView.setAdapter(docAdapter);
        // Tapping a row only flips its select flag; nothing moves into selectDataBeans until the
        // add button is pressed.
        docAdapter.setOnItemClickListener(position -> {
            if (docList.get(position).isSelect()) {
                Log.e("DocAdapter", "111");
                docList.get(position).setSelect(false);
            } else {
                Log.e("DocAdapter", "222");
                docList.get(position).setSelect(true);
            }
            docAdapter.setDataBeans(docList);
            docAdapter.notifyDataSetChanged();
        });

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            // Refresh resets to page 1, and load-more advances page before the request. Both
            // request the selected tab's list with the search it was loaded with.
            page = 1;
            getDoc(String.valueOf(x), search);
            refreshLayout.finishRefresh(true);
        });

        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // getDoc reads the field when it builds the request, so the increment must come
            // first.
            page++;
            getDoc(String.valueOf(x), search);
            refreshLayout.finishLoadMore(true);
        });


        rgp_container.setOnCheckedChangeListener(changeL);

        // Copies every row currently flagged as selected into selectDataBeans, on top of anything
        // selected earlier, then removes duplicates by name.
        add_tv.setOnClickListener(v -> {
            for (int i = 0; i < docList.size(); i++) {
                if (docList.get(i).isSelect()) {
                    selectDataBeans.add(docList.get(i));
                }
            }
            // 按名称去重
            for (int i = 0; i < selectDataBeans.size() - 1; i++) {
                // Keeps the first occurrence of each name: j walks from the end down so removing
                // index j never shifts an index still to be checked. Example [A,B,A,C,B]: i=0
                // removes index 2 → [A,B,C,B]; i=1 removes index 3 → [A,B,C].
                for (int j = selectDataBeans.size() - 1; j > i; j--) {
                    if (selectDataBeans.get(i).getName().equals(selectDataBeans.get(j).getName())) {
                        selectDataBeans.remove(j);
                    }
                }
            }
            // The grid adapter wraps selectDataBeans itself, so a notify is enough to show the new
            // items.
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });


        // Search applies to the tab currently held in x and restarts at page 1; getDoc also stores
        // the text so later refreshes repeat it.
        search_iv.setOnClickListener(v -> {
            //搜索
            search = search_et.getText().toString();
            page = 1;
            if (x == 1) {
                getDoc("1", search);
            } else {
                getDoc("2", search);
            }

        });
    }

    /**
     * Creates a fresh dialog on each call, previews the video through its snapshot URL and, once a
     * non-empty title is entered, registers the video using the cover and src values current at
     * that moment.
     */
    public void VideoDialog() {
        Log.e("VideoDialog", "VideoDialog");
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.video_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        //设置窗口在底部显示
        window.setGravity(Gravity.BOTTOM);

        //添加动画
        window.setWindowAnimations(R.style.main_menu_animStyle);

        //取消左右两边的空隙，设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //显示弹窗
        dialog.show();

        ImageView cancel_iv = dialog.findViewById(R.id.cancel_iv);
        TextView add_tv = dialog.findViewById(R.id.add_tv);
        ImageView video_img = dialog.findViewById(R.id.video_img);
        EditText title_et = dialog.findViewById(R.id.title_et);

        // Glide loads the remote snapshot URL built in the OSS callback, so the preview appears
        // only after the server can produce the frame.
        Glide.with(this)
                .load(cover)
                .into(video_img);

        cancel_iv.setOnClickListener(v -> dialog.dismiss());

        add_tv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(title_et.getText().toString())) {
                ToastUtil.showShortToast(UpLoadCourseActivity.this, "请填写标题。");
            } else {
                dialog.dismiss();
                curriculumVideo(cover, src, title_et.getText().toString());
            }
        });
    }

    /**
     * Shown by getDoc when a page comes back empty; tapping the site text copies it to the
     * clipboard.
     */
    public void NoDocDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.doc_no_dialog, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        //设置窗口在底部显示
        window.setGravity(Gravity.BOTTOM);

        //添加动画
        window.setWindowAnimations(R.style.main_menu_animStyle);

        //取消左右两边的空隙，设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //显示弹窗
        dialog.show();
        TextView website_tv = dialog.findViewById(R.id.website_tv);

        website_tv.setOnClickListener(v -> {
            ClipboardManager cmb3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClip = ClipData.newPlainText("websiteName", website_tv.getText().toString());
            cmb3.setPrimaryClip(mClip);
            ToastUtil.showLongToast(UpLoadCourseActivity.this, "已复制网址");
        });

    }

    /**
     * Joins the ids of documents, videos and goods into comma-separated strings, e.g. ids 3, 7 and
     * 9 give "3,7,9"; an empty list gives "". It then checks the required fields in order and
     * submits the encrypted form.
     */
    private void curriculum() {
        String doc = "";
        for (DocBean.DataBean dataBean : selectDataBeans) {
            if (selectDataBeans.size() - 1 == selectDataBeans.indexOf(dataBean)) {
                doc += dataBean.getId();
            } else {
                doc += dataBean.getId() + ",";
            }
        }

        // This local variable shadows the videos field, which this method does not read.
        String videos = "";
        for (VideoUploadBean s : stringList) {
            if (stringList.size() - 1 == stringList.indexOf(s)) {
                videos += s.getId();
            } else {
                videos += s.getId() + ",";
            }
        }
        String goods = "";
        for (CurriculumGoodsBean.DataBean dataBean : shoplists) {
            if (shoplists.size() - 1 == shoplists.indexOf(dataBean)) {
                goods += dataBean.getId();
            } else {
                goods += dataBean.getId() + ",";
            }
        }

        String title = titleEt.getText().toString();
        String introduce = introduceEt.getText().toString();
        String pay = payEt.getText().toString();
        String free_time = timeEt.getText().toString();

        // Each check stops at the first missing value and shows its own toast; doc and goods are
        // never required.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showLongToast(this, "请填写标题");
            return;
        }
        if (TextUtils.isEmpty(introduce)) {
            ToastUtil.showLongToast(this, "请输入课程介绍");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLongToast(this, "填写详细信息");
            return;
        }

        if (TextUtils.isEmpty(picPath)) {
            ToastUtil.showLongToast(this, "请上传封面图");
            return;
        }

        if (TextUtils.isEmpty(videos)) {
            ToastUtil.showLongToast(this, "请上传视频");
            return;
        }
        if (TextUtils.isEmpty(pay)) {
            ToastUtil.showLongToast(this, "请输入金额");
            return;
        }
        if (TextUtils.isEmpty(free_time)) {
            ToastUtil.showLongToast(this, "设置试看时间");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("cid", cid);
        map.put("introduce", introduce);
        map.put("content", content);
        map.put("pay", pay);
        map.put("free_time", free_time);
        map.put("cover", picPath);
        map.put("doc", doc);
        map.put("videos", videos);
        map.put("goods", goods);
        // An empty id is sent with every submission.
        map.put("id", "");

        // The stored login token travels beside the encrypted parameter map, not inside it.
        String param = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).curriculum(EncryPtionUtil.getInstance(this).toEncryption(map), param);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);

                // On success the screen closes; a failed status shows the server's message and
                // keeps all entered data for another try.
                CourseBean data = new Gson().fromJson(result.toString(), CourseBean.class);
                if (data.isSta()) {
                    ToastUtil.showShortToast(UpLoadCourseActivity.this, "新增商品成功");
                    finish();
                } else {
                    ToastUtil.showLongToast(UpLoadCourseActivity.this, data.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }

    /**
     * 封面图选择（拍照或相册）
     */
    private void uploadHeadImage() {
        // Offers camera, gallery or cancel in a bottom popup and dims the activity window while it
        // is open.
        View view2 = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = view2.findViewById(R.id.btn_camera);
        TextView btn_photo = view2.findViewById(R.id.btn_photo);
        TextView btn_cancel = view2.findViewById(R.id.btn_cancel);
        PopupWindow popupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow点击其他位置后是否可以关闭
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        View inflate = LayoutInflater.from(this).inflate(R.layout.personal_data, null);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window alpha is lowered to 0.5 while the popup is shown and restored to 1.0 by the
        // dismiss listener, whichever button closed it.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });
        // Each press requests at most one missing permission, storage first then camera, and in
        // that case does not open the camera; gotoCamera runs only when both are already granted.
        btn_camera.setOnClickListener(view12 -> {
            //判断是否有写存储权限
            if (ContextCompat.checkSelfPermission(UpLoadCourseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请写存储权限
                ActivityCompat.requestPermissions(UpLoadCourseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                //判断是否有相机权限
            } else if (ContextCompat.checkSelfPermission(UpLoadCourseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UpLoadCourseActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            } else {
                gotoCamera();
            }
            popupWindow.dismiss();
        });
        btn_photo.setOnClickListener(view1 -> {
            //判断是否有读存储权限
            if (ContextCompat.checkSelfPermission(UpLoadCourseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请读存储权限
                ActivityCompat.requestPermissions(UpLoadCourseActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                gotoPhoto();
            }
            popupWindow.dismiss();
        });
        btn_cancel.setOnClickListener(view13 -> popupWindow.dismiss());
    }

    /**
     * 调用系统相册
     */
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");
        //跳转到调用系统图库页面
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapping the pick intent in a chooser lets the user choose the gallery app; the result
        // arrives as REQUEST_PICK.
        Intent wrapperIntent = Intent.createChooser(innerIntent, "请选择图片");
        startActivityForResult(wrapperIntent, REQUEST_PICK);
    }


    /**
     * 调用系统相机
     */
    private void gotoCamera() {
        // Creates a timestamp-named JPEG in an image folder on external storage and asks the
        // camera to write into it; tempFile is kept for onActivityResult.
        Log.d("evan", "*****************打开相机********************");
        //    用于保存调用相机拍照后所生成的文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        //    如果在Android7.0以上,使用FileProvider获取Uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UpLoadCourseActivity.this, "com.bralelor.kuaixue.fileProvider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Lets the user pick a video from the media store; the chosen Uri is resolved and uploaded in
     * onActivityResult.
     */
    private void getoVideo() {
        Log.d("evan", "*****************打开视频********************");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_VIDEO_CODE);
    }

    /**
     * Dispatches results by request code: camera and gallery results feed uploadImg, a video Uri
     * is resolved and uploaded, and picture-selector results update selectList or the image being
     * replaced in the editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The photo is read from tempFile because the camera was told to write there
                    // and returns no data Uri.
                    Uri uri = Uri.fromFile(tempFile);
                    if (uri == null) {
                        return;
                    }
                    uploadImg(FileUtil.getRealFilePathFromUri(getApplicationContext(), uri));
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == RESULT_OK) {
                    //    得到图片的全路径
                    Uri uri = data.getData();
                    // The gallery returns a content Uri, which FileUtil converts to a file path
                    // before compressing and uploading.
                    uploadImg(FileUtil.getRealFilePathFromUri(getApplicationContext(), uri));
                }
                break;
            case REQUEST_VIDEO_CODE:
                //    得到视频的全路径
                if (data != null) {
                    // The video branch only checks that data exists, not resultCode.
                    Uri uri = data.getData();
                    getRealFilePath(this, uri);
                }
                break;

            case CHOOSE_IMAGE_REQUEST:
                List<LocalMedia> imageList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : imageList) {
                    String businessLicence = localMedia.getPath();
                }
                break;
            case 188: // 图片选择器多选结果
                // 188 is the request code this branch expects for multi-select results; new picks
                // are appended and toUpDEnviro uploads them.
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为剪切后path，如果开启剪切不为开启，否则null
                // 3.media.getCompressPath();为压缩后path，如果开启压缩不为开启，否则null
                //如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                toUpDEnviro();
                break;
            case PICK_REPLACE_IMAGE: {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为剪切后path，如果开启剪切不为开启，否则null
                // 3.media.getCompressPath();为压缩后path，如果开启压缩不为开启，否则null
                if (selectList != null && selectList.size() > 0) {
                    // Only the first selected picture is used, and the compressed path is taken
                    // because compression is what the selector produced.
                    LocalMedia media = selectList.get(0);
                    currentActionWeight.replacePath(media.getCompressPath());
                    currentActionWeight.setShortPath(null);

                }
                break;
            }
        }
    }

    /**
     * Builds a video thumbnail of the given kind and then center-crops and scales it to exactly
     * width × height, recycling the intermediate bitmap.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        System.out.println("w" + bitmap.getWidth());
        System.out.println("h" + bitmap.getHeight());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    /**
     * Resolves a local file path for the picked video and, when one is found, starts the OSS
     * upload.
     */
    public void getRealFilePath(final Context context, final Uri uri) {
        String url = null;
        if (uri == null) {
            return;
        }
        // A null or file scheme already holds the path; a content Uri is looked up in the media
        // store's DATA column, which video rows share with image rows.
        final String scheme = uri.getScheme();
        if (scheme == null) {
            url = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            url = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        url = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // no local file path could be resolved for this uri
        if (url == null) return;
        // Stores the resolved path for submit2aliyun; the file name is only logged, e.g.
        // "/sdcard/DCIM/a.mp4" gives "a.mp4".
        path = url;
        String fileName = path.substring(path.lastIndexOf("/") + 1, this.path.length());

        Log.e("REQUEST_VIDEO_CODE", this.path);
        Log.e("REQUEST_VIDEO_CODE", fileName);
        // Sets the fixed object name before submit2aliyun reads objectname and path.
        objectname = "kuaixue";
        submit2aliyun();

    }

    /**
     * 打开图片选择器，请求码为 110 时单选，否则多选
     */
    private void selectPic(int REQUEST_Code) {
        // Opens the image picker: request code 110 means single selection without a count limit,
        // any other code means multiple selection capped by MaxSelectPicNum minus what is already
        // in selectList.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        if (REQUEST_Code != 110) {
            int selectedPicSize = 0;
            if (selectList != null) {
                selectedPicSize = selectList.size();
            }
            pictureSelectionModel.maxSelectNum(MaxSelectPicNum - selectedPicSize);
        }

        pictureSelectionModel.imageSpanCount(4)// 每行显示个数 int
                .previewImage(false)// 是否可预览图片 true or false
                .selectionMode(REQUEST_Code == 110 ? 1 : 2)// 单选 or 多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .withAspectRatio(1, 1)// 裁剪比例
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(REQUEST_Code);
    }

    /**
     * Returns the compression output directory, creating it when needed; mkdirs returns false when
     * it already exists, so both branches return the same path.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 上传选择的图片
     */
    private void toUpDEnviro() {
        // Uploads the selected pictures in one multipart request, skipping entries whose
        // compressed path is already an http(s) URL.
        Map<String, RequestBody> acImgPaths = new HashMap<>();
        for (int i = 1; i < selectList.size(); i++) {
            String cutPath = selectList.get(i).getCompressPath();
            if (cutPath.startsWith("http") || cutPath.startsWith("https")) {
                Log.e("wang", "toUpDEnviro: " + cutPath);
                continue;
            }
            File file = new File(cutPath);
            // 创建 RequestBody，用于封装构建RequestBody
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            acImgPaths.put("file\"; filename=\"" + file.getName(), requestFile);
        }
        mLoadingDialog.show();
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).uploadEnvir(acImgPaths);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // The response reports success as a boolean "code" and lists each uploaded picture
                // under "data".
                boolean status = result.getBoolean("code");
                String msg = result.getString("message");
                if (status) {
                    StringBuilder builder = new StringBuilder();
                    JSONArray jsonArray = result.getJSONArray("data");
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject json = jsonArray.getJSONObject(j);
                        builder.append(json.getString("picSmallPath"));
                        builder.append(",");
                    }
                    // Drops the trailing comma added after every path, e.g. "a.jpg,b.jpg," becomes
                    // "a.jpg,b.jpg".
                    String str = builder.toString().substring(0, builder.toString().length() - 1);
                    mEventPath = str;
                }

            }

            @Override
            public void onError(HttpThrowable throwable) {
                mLoadingDialog.dismiss();
            }
        }, (LifecycleTransformer) null);
    }

    /**
     * 上传封面图
     *
     * @param path
     */
    private void uploadImg(String path) {
        // Compresses the chosen image, uploads it as the multipart "file" part with a MIME type
        // guessed from its name, and on success stores the server src in picPath and shows the
        // picture.
        File file = BitmapUtils.compressBitmapToFile(this, path);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).uploadImg(filePart, token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);

                PhotoBean data = new Gson().fromJson(result.toString(), PhotoBean.class);
                if (data.isSta()) {

                    // picPath holds the server's src, while the preview below is decoded from the
                    // original local path, not the compressed file.
                    picPath = data.getData().getSrc();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    itemLookjiesImgvyyzz.setImageBitmap(bitmap);
                    itemLookjiesYyzzadd.setVisibility(View.GONE);
                    itemLookjiesImgvyyzz.setVisibility(View.VISIBLE);

                } else {
                    ToastUtil.showLongToast(UpLoadCourseActivity.this, data.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
                Log.e("TAG", "onErrorResult: " + e.toString());
            }
        });

    }

    /**
     * Guesses a MIME type from the file name using the JDK's file-name table and falls back to
     * application/octet-stream, e.g. a name ending in ".png" maps to image/png where the table
     * lists it, while an unknown extension gets the fallback.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = null;
        try {
            // URL-encoding changes slashes and spaces but keeps the extension, which is what the
            // lookup uses.
            contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }


    /*
分类筛选
 */
    public void showSortList() {
        // Builds a new selector dialog on each call, fills only its first level from dataBeanList,
        // and on confirm copies the fourth confirmed level's name and id into the label and cid.
        dialog_sort = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.upload_course_sort_list, null);
        //将布局设置给Dialog
        dialog_sort.setContentView(inflate);

        Window window = dialog_sort.getWindow();
        //设置窗口在底部显示
        window.setGravity(Gravity.BOTTOM);

        //添加动画
        window.setWindowAnimations(R.style.main_menu_animStyle);

        //取消左右两边的空隙，设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //显示弹窗
        dialog_sort.show();

        //联动菜单，确认时取第4级分类
        AddressSelectView mAddressSelect = inflate.findViewById(R.id.addressSelect);
        // Category ids are ints in HomeSortBean but strings in the selector's item type, hence the
        // conversion.
        List<AddressBean.AddressItemBean> level1 = new ArrayList<>();
        for (HomeSortBean.DataBean dataBean : dataBeanList) {
            int id = dataBean.getId();
            String name = dataBean.getName();
            AddressBean.AddressItemBean itemBean = new AddressBean.AddressItemBean();
            itemBean.setId(String.valueOf(id));
            itemBean.setName(name);
            level1.add(itemBean);
        }
        AddressBean addressBean = new AddressBean();
        addressBean.setLevel1(level1);
        mAddressSelect.addData(addressBean);
        mAddressSelect.setOnSelectConfirmListEner(new AddressSelectView.OnSelectConfirmListEner() {
            @Override
            public void onConfirm(List<AddressBean.AddressItemBean> beanList) {
                // The name is shown on the category field and the id is what curriculum() sends as
                // cid.
                sortSelectTv.setText(beanList.get(3).getName());
                cid = beanList.get(3).getId();
                dialog_sort.dismiss();
            }
        });
    }

    /**
     * 父类接口
     */
    private void getCategory() {
        // Requests categories with an empty cid and, on success, replaces the contents of
        // dataBeanList in place so references held elsewhere stay valid.
        Map<String, String> map = new HashMap<>();
        map.put("cid", "");

        String param = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> category = DevRing.httpManager().getService(ApiService.class).category(EncryPtionUtil.getInstance(this).toEncryption(map), param);
        EncryPtionHttp.getInstance(this).getHttpResult(category, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                HomeSortBean data = new Gson().fromJson(result.toString(), HomeSortBean.class);
                if (data.isSta()) {
                    dataBeanList.clear();
                    dataBeanList.addAll(data.getData());
                } else {
                    ToastUtil.showLongToast(UpLoadCourseActivity.this, data.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }

    /**
     * 父类接口全部分类list
     */
    private void getCategoryAll() {
        // Same request with all set to "1"; the result replaces the contents of allList.
        Map<String, String> map = new HashMap<>();
        map.put("all", "1");

        String param = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> category = DevRing.httpManager().getService(ApiService.class).category(EncryPtionUtil.getInstance(this).toEncryption(map), param);
        EncryPtionHttp.getInstance(this).getHttpResult(category, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                HomeSortBean data = new Gson().fromJson(result.toString(), HomeSortBean.class);
                if (data.isSta()) {
                    allList.clear();
                    allList.addAll(data.getData());
                }else {
                    ToastUtil.showLongToast(UpLoadCourseActivity.this, data.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }

    /**
     * Posts the chosen menu value and, on any successful response, reloads the categories with
     * getCategory.
     */
    private void getmMmberCategory(String menu) {
        Map<String, String> map = new HashMap<>();
        map.put("menu", menu);

        String param = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).memberCategory(EncryPtionUtil.getInstance(this).toEncryption(map), param);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "getmMmberCategory=" + result);

                getCategory();
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }

    /**
     * 列表接口
     */
    private void getDoc(String name, String search) {
        // Callers set page before calling because the request reads the field; the search text is
        // saved here so later refresh and load-more calls reuse it.
        this.search = search;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("name", name);
        map.put("search", search);

        String param = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> doc = DevRing.httpManager().getService(ApiService.class).getDoc(EncryPtionUtil.getInstance(this).toEncryption(map), param);
        EncryPtionHttp.getInstance(this).getHttpResult(doc, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                DocBean data = new Gson().fromJson(result.toString(), DocBean.class);
                if (data.isSta()) {
                    // An empty page shows NoDocDialog and leaves docList and the open dialog
                    // unchanged. Otherwise a first page replaces the list and later pages are
                    // appended.
                    if (data.getData().size() == 0) {
                        NoDocDialog();
                    } else {
                        // Only page 1 clears the list, so load-more keeps earlier rows and their
                        // select flags.
                        if (page == 1) {
                            docList.clear();
                        }
                        docList.addAll(data.getData());
                        // The first non-empty response opens the dialog; later ones refresh the
                        // adapter already showing.
                        if (dialog.isShowing()) {
                            docAdapter.notifyDataSetChanged();
                        } else {
                            AddDocDialog();
                        }
                    }
                } else {
                    ToastUtil.showLongToast(UpLoadCourseActivity.this, data.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }

    /**
     * Progress dialog for the video upload, shown by submit2aliyun and dismissed from the OSS
     * listener.
     */
    ProgressDialog progressDialogVideo = new ProgressDialog();

    /**
     * Unregistering from EventBus and clearing the OSS listener stops posts and upload callbacks
     * from reaching this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ossUtils.setUpLoadListener(null);
    }

    /**
     * Shows progress and starts the OSS upload of path under objectname; the result arrives in the
     * listener set in initView.
     */
    private void submit2aliyun() {
        progressDialogVideo.showProgress(this,"上传中，请稍后……");
        ossUtils.upLoadMultipleFile(objectname, path);
    }

    private List<FourListBean> fourListBeanList = new ArrayList<>();

    /**
     * Receives a chosen goods item posted through EventBus on the main thread and appends a new
     * entry built from only its id and cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Message_Shop(CurriculumGoodsBean.DataBean updateListBeans) {
        String cover = updateListBeans.getCover();
        double id = updateListBeans.getId();
        // The id is a double in CurriculumGoodsBean, and curriculum() appends it to the goods
        // string as it is.
        shoplists.add(new CurriculumGoodsBean.DataBean(id, cover));
        shopAdapter.setNewData(shoplists);
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * Only message 0 is handled; it opens VideoDialog after a video upload completes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    VideoDialog();
                    break;
            }
        }
    };

    /**
     * 视频课程接口
     *
     * @param cover
     * @param src
     * @param title
     */
    private void curriculumVideo(String cover, String src, String title) {
        // Registers an uploaded video with the server and, on success, appends it with the
        // returned id so its thumbnail appears in the video grid and its id is submitted with the
        // course.
        Map<String, String> map = new HashMap<>();
        map.put("cover", cover);
        map.put("src", src);
        map.put("title", title);

        String param = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).curriculumVideo(EncryPtionUtil.getInstance(this).toEncryption(map), param);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                CurriculumVideoBean data = new Gson().fromJson(result.toString(), CurriculumVideoBean.class);
                if (data.isSta()) {
                    String id = data.getData().getId();
                    // cover and src here are this method's parameters, not the fields of the same
                    // name.
                    stringList.add(new VideoUploadBean(id, cover, src));
                    videoAdapter.setNewData(stringList);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(UpLoadCourseActivity.this, data.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }


    /**
     * Keeps the tab radio buttons in step with a ViewPager page, 0 for the first and 1 for the
     * second; the buttons are assigned only in AddDocDialog.
     */
    private ViewPager.OnPageChangeListener pageL = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                rb_radio1.setChecked(true);
            } else if (arg0 == 1) {
                rb_radio2.setChecked(true);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Switching document tabs resets paging and clears the search before querying the new tab.
     */
    private RadioGroup.OnCheckedChangeListener changeL = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_radio1:
                    // Switching tabs starts a fresh query from page 1 with no search text.
                    x = 1;
                    // x is what refresh, load-more and search send later, so setting it here keeps
                    // those calls on the new tab.
                    page = 1;
                    Log.e("RadioGroup", "111");
                    getDoc("1", "");
                    break;
                case R.id.rb_radio2:
                    x = 2;
                    page = 1;
                    Log.e("RadioGroup", "222");
                    getDoc("2", "");
                    break;
            }
        }

    };

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context context) {
            mContxt = context;
        }

        // 该方法会被js调用
        @JavascriptInterface
        public void returnAndroid(String result) {
            // An empty string from the page is ignored; any other text is shown as a short toast.
            if (result.isEmpty() || result.equals("")) {
                return;
            }
            Toast.makeText(getApplication(), result, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Receives strings posted through EventBus on the main thread: "关闭" closes the category
     * dialog, and any other string is taken as the rich-text HTML.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Message(String base64) {
        Log.e("111111","22222222222");
        if (base64.equals("关闭")){
            dialog_sort.dismiss();
        }else {
            // The HTML becomes both the content that is submitted and the html handed back to the
            // editor, and is rendered in place of the empty text field.
            mWebView.setVisibility(View.VISIBLE);
            html = base64;
            detailInfoEt.setText("");
            content = base64;
            initWebView(base64);
        }
    }


    /**
     * Enables JavaScript and the "android" bridge, then renders the given HTML with a style block
     * prepended so images fit the screen width.
     */
    public void initWebView(String detailInfo) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportMultipleWindows(true);
        //内容缩放至适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 设置为正常
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 设置允许js弹出对话框代码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // 相互调用
        mWebView.addJavascriptInterface(new AndroidJavaScript(getApplication()),
                "android");
        //支持webview中图片适应手机屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The style forces every img to 100% width, which together with SINGLE_COLUMN layout keeps
        // wide pictures inside the screen.
        String head = "</Div>" + "<head><style>" + "img{ width:100% !important;}" +
                "</style></head>";
        String s = head + detailInfo;
        // Loading with a null base URL means relative links in the HTML have no base to resolve
        // against.
        mWebView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
    }

}
