/*
 * Loads one course by the id passed in the Intent, fills an edit form with its title, category,
 * introduction, rich-text content, price, free-preview time, cover, videos, documents and goods,
 * and lets the user change them before posting everything back. A cover image comes from the
 * camera or the gallery, is compressed and uploaded as multipart. A video is picked, resolved to a
 * file path and uploaded through the OSS helper; its callback opens a titling dialog, which then
 * registers the video with the server. Documents are chosen in a paged, searchable two-tab sheet,
 * while goods and the rich-text content arrive as EventBus events from other screens. The video,
 * document and goods lists are shared mutable state, and on submit they are read back as
 * comma-separated id strings.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.MyGridDocAdapter;
import com.bralelor.kuaixue.adapter.MyGridShopAdapter;
import com.bralelor.kuaixue.adapter.MyGridVideoAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.AddressBean;
import com.bralelor.kuaixue.bean.BalancePayBean;
import com.bralelor.kuaixue.bean.CourseBean;
import com.bralelor.kuaixue.bean.CourseDetail;
import com.bralelor.kuaixue.bean.CurriculumGoodsBean;
import com.bralelor.kuaixue.bean.CurriculumVideoBean;
import com.bralelor.kuaixue.bean.DocBean;
import com.bralelor.kuaixue.bean.HomeSortBean;
import com.bralelor.kuaixue.bean.PhotoBean;
import com.bralelor.kuaixue.bean.VideoUploadBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.AddressSelectView;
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
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
 * Holds the course id and status from the Intent for its whole life; the edited state lives in the
 * fields below and reaches the server only through curriculum, curriculumChangeStatus and the
 * per-video curriculumVideo call.
 */
public class CourseDetailActivity extends BaseActivity {

    /**
     * REQUEST_CAPTURE, REQUEST_PICK and REQUEST_VIDEO_CODE select the branch taken in
     * onActivityResult; the three codes after them are only passed to requestPermissions in this
     * class.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_VIDEO_CODE = 107;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int CAMERA_REQUEST_CODE = 105;

    /**
     * Views filled by ButterKnife.bind in onCreate; they are null until that call, so initView and
     * initEvent, which touch them, must run after it.
     */
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.sort_select_tv)
    TextView tvSort;
    @BindView(R.id.item_lookjies_lineyyzz)
    LinearLayout itemLookjiesLineyyzz;
    @BindView(R.id.item_lookjies_imgvyyzz)
    ImageView itemLookjiesImgvyyzz;
    @BindView(R.id.item_lookjies_yyzzadd)
    TextView itemLookjiesYyzzadd;
    /**
     * A display-only view showing html rendered through Html.fromHtml; tapping it opens
     * RichEditActivity, and its visible text is read back only to check that it is not empty
     * before submit.
     */
    @BindView(R.id.detail_info_et)
    TextView etDetailInfo;
    @BindView(R.id.item_video_recycler)
    RecyclerView videoRecycler;
    @BindView(R.id.item_doc_recycler)
    RecyclerView docRecycler;
    @BindView(R.id.shop_ll)
    LinearLayout addShopLayout;
    @BindView(R.id.item_shop_recycler)
    RecyclerView shopRecycler;
    @BindView(R.id.submit_tv)
    TextView tvSubmit;
    @BindView(R.id.add_doc_ll)
    LinearLayout addDocLayout;
    @BindView(R.id.add_video)
    LinearLayout addVideoLayout;
    @BindView(R.id.course_detail_title)
    EditText etTitle;
    @BindView(R.id.introduce_et)
    EditText etIntroduce;
    @BindView(R.id.introduce_content_num)
    TextView introduceContentNum;
    @BindView(R.id.time_tv)
    EditText etFreeTime;
    @BindView(R.id.pay_et)
    EditText etPay;

    /**
     * Backs the video grid; each entry carries a server id, either loaded by getDetail or returned
     * by curriculumVideo, and those ids become the videos parameter on submit.
     */
    MyGridVideoAdapter videoAdapter;
    private List<VideoUploadBean> stringList;
    /**
     * Rich-text content of the course, set by getDetail and by the String EventBus event; it is
     * handed to RichEditActivity as the starting text and sent as content on submit.
     */
    private String html = "";
    /**
     * Category sheet, built anew on each showSortList call; the String event carrying 关闭 also
     * dismisses it.
     */
    private Dialog dialog_sort;
    /**
     * Local video path and OSS object name; getRealFilePath sets both just before submit2aliyun
     * reads them.
     */
    private String path;
    private String objectname;
    /**
     * Course id from the Intent; getDetail, curriculum and curriculumChangeStatus all send it as
     * the id parameter.
     */
    private String id;
    /**
     * Category id as text; getDetail sets it first and a confirmed pick in the sort sheet replaces
     * it.
     */
    private String cid;
    /**
     * Address of the last uploaded video and its snapshot URL; the OSS success callback writes
     * both and VideoDialog and curriculumVideo read them.
     */
    private String src;
    private String cover;
    private AliyunOSSUtils ossUtils;
    /**
     * Categories cached by getCategory; showSortList builds its sheet from whatever is here, so a
     * sheet opened before that request returns has no entries.
     */
    private List<HomeSortBean.DataBean> dataBeanList;
    /**
     * Page number getDoc sends; a new search, tab switch, refresh or first open resets it to 1,
     * and load-more adds one.
     */
    private int page = 1;
    /**
     * docList holds the rows shown in the picker sheet together with their select flags;
     * selectDataBeans holds the documents attached to the course and shown in the grid.
     */
    private DocAdapter docAdapter;
    private List<DocBean.DataBean> docList;
    private List<DocBean.DataBean> selectDataBeans;
    MyGridDocAdapter adapter;
    /**
     * Search text of the most recent getDoc call, reused by pull-to-refresh and load-more so later
     * pages keep the same filter.
     */
    private String search;
    /**
     * Document picker sheet, created once and reused; getDoc checks whether it is showing to
     * decide between refreshing its list and opening it.
     */
    private Dialog dialog;
    private SmartRefreshLayout manapbSmart;
    private RecyclerView recycleView;
    RadioButton rb_radio1, rb_radio2;
    /**
     * Goods attached to the course, filled by getDetail and by Message_Shop; their ids become the
     * goods parameter on submit.
     */
    private List<CurriculumGoodsBean.DataBean> shoplists;
    MyGridShopAdapter shopAdapter;
    /**
     * Course status read from the Intent as a double, defaulting to 0; in getDetail, 3 shows the
     * 下架课程 action on the top bar, 4 shows 上架课程, and any other value hides it.
     */
    private double status;
    /**
     * File that the camera writes into; gotoCamera creates it and onActivityResult reads it, so it
     * must still be set when the capture result arrives.
     */
    private File tempFile;
    /**
     * Server address of the cover; getDetail or a successful uploadImg sets it, and submit stops
     * with a toast while it is empty.
     */
    private String picPath;

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity, the
     * main thread; the OSS success callback posts here so VideoDialog runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled, and it is the only value the upload callback sends.
            if (msg.what == 0) {
                VideoDialog();
            }
        }
    };

    /**
     * Binding comes first because initView and initEvent use the bound views, and the EventBus
     * registration here is undone in onDestroy. getDetail and getCategory start one after the
     * other without waiting, so either response may arrive first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
        initEvent();

        // Both extras are read after the listeners are set; the listeners read id and status only
        // when they fire, so this order is enough.
        id = getIntent().getStringExtra("id");
        status = getIntent().getDoubleExtra("status", 0);
        Log.e("TAG", "onCreate:课件id = " + id);
        getDetail(id);
        getCategory();
    }

    /**
     * Clears this activity's upload listener on the helper returned by getInstance, so later
     * upload results are not delivered to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ossUtils.setUpLoadListener(null);
        super.onDestroy();
    }

    /**
     * Builds the three-column grids for videos, documents and goods, their delete handlers, and
     * the OSS upload listener. Each adapter is given the list object created here, so later code
     * changes those same lists and calls notifyDataSetChanged instead of replacing them.
     */
    private void initView() {
        //视频
        stringList = new ArrayList<>();
        FullyGridLayoutManager votingLayoutManager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        videoRecycler.setLayoutManager(votingLayoutManager);
        videoAdapter = new MyGridVideoAdapter(stringList);
        videoRecycler.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_video_del:
                        // Removes by adapter position; the adapter holds stringList itself, so the
                        // removed video is also dropped from the next submit.
                        stringList.remove(position);
                        videoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        ossUtils = AliyunOSSUtils.getInstance();
        // On success the uploaded address becomes src and its snapshot URL becomes cover, and a
        // message to handler opens VideoDialog; on failure only a toast is shown and nothing is
        // added to the list.
        ossUtils.setUpLoadListener(new AliyunOSSUtils.UploadListener() {
            @Override
            public void onUpLoadComplete(String imgpoth) {
                Log.e("视频-----", "视频-----" + imgpoth + "---------------------");
                src = imgpoth;
                cover = imgpoth + "?x-oss-process=video/snapshot,t_1000,f_jpg";//t_1000是获取时间是视频一秒的图片，1000=1秒(类推)//f_jpg是指定截图的格式jpg
                Log.e("第一帧地址-----", "第一帧地址-----" + cover + "---------------------");
                // VideoDialog reads cover, which is assigned just above, so both fields must be
                // written before the message is sent.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);


            }

            @Override
            public void onUpLoadFailed() {
                // The toast is posted with runOnUiThread so it is shown on the main thread
                // whatever thread the failure callback runs on.
                runOnUiThread(() -> ToastUtil.showLongToast(CourseDetailActivity.this, "视频上传失败"));
            }
        });
        // Created here so the list exists before getCategory fills it and before showSortList
        // reads it.
        dataBeanList = new ArrayList<>();

        //文档
        docList = new ArrayList<>();
        selectDataBeans = new ArrayList<>();
        FullyGridLayoutManager docLayoutManager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        docRecycler.setLayoutManager(docLayoutManager);
        // The grid shows selectDataBeans, not docList, so only documents confirmed with add_tv or
        // loaded by getDetail appear here.
        adapter = new MyGridDocAdapter(selectDataBeans);
        docRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_doc_del:
                        selectDataBeans.remove(position);
                        // Here adapter is the callback parameter, the same adapter the listener
                        // was set on, so this refreshes the document grid.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        //商品
        shoplists = new ArrayList<>();
        FullyGridLayoutManager shopLayoutManager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        shopRecycler.setLayoutManager(shopLayoutManager);
        // Entries come from getDetail and from the goods event posted after AddShopActivity, and
        // deleting one removes it from the goods sent on submit.
        shopAdapter = new MyGridShopAdapter(shoplists);
        shopRecycler.setAdapter(shopAdapter);
        shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_shop_del:
                        shoplists.remove(position);
                        shopAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Wires every click and text listener on the form; none of them runs until the user acts, so
     * they may rely on fields set later in onCreate.
     */
    private void initEvent() {


        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                CourseDetailActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {

            }

            // The right text is visible only for status 3 or 4 (see getDetail), and tapping it
            // asks the server to change the course status.
            @Override
            public void OnRightTextClick() {
                curriculumChangeStatus();
            }
        });

        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the length against 300, for example 12 typed characters display 12/300; the
            // count is only displayed, and the listener does not cut the text.
            @Override
            public void afterTextChanged(Editable s) {
                String content = etIntroduce.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    introduceContentNum.setText("0/300");
                } else {
                    introduceContentNum.setText(content.length() + "/300");
                }
            }
        });

        tvSort.setOnClickListener(v -> showSortList());

        //封面
        itemLookjiesLineyyzz.setOnClickListener(v -> uploadHeadImage());

        etDetailInfo.setOnClickListener(v -> {
            // Passes the current html so the editor starts from it; the edited text comes back
            // through the String EventBus subscriber, not through an activity result.
            startActivity(new Intent(this, RichEditActivity.class).putExtra("html", html));
        });

        // The chosen video returns to onActivityResult under REQUEST_VIDEO_CODE, which resolves it
        // to a path and starts the upload.
        addVideoLayout.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_VIDEO_CODE);
        });
        addDocLayout.setOnClickListener(v -> {
            // Starts from page 1 of the current tab with an empty search; getDoc opens the picker
            // when rows arrive, or the no-documents sheet when there are none.
            page = 1;
            getDoc(String.valueOf(x), "");
        });

        // Goods chosen there come back as a CurriculumGoodsBean.DataBean event, handled by
        // Message_Shop.
        addShopLayout.setOnClickListener(v -> {
            startActivity(new Intent(this, AddShopActivity.class));
        });

        tvSubmit.setOnClickListener(v -> {
            // All validation happens inside curriculum, which stops at the first empty required
            // field.
            curriculum();
        });
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel choices and dims the activity window
     * while it is open; its dismiss listener puts the window back to full opacity.
     */
    private void uploadHeadImage() {
        View view = LayoutInflater.from(CourseDetailActivity.this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) view.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        //设置点击外面是否可以关闭popwindow，不设置无法获得焦点
        window.setOutsideTouchable(true);
        View rootView = LayoutInflater.from(CourseDetailActivity.this).inflate(R.layout.personal_data, null);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // lp is the activity window's attributes object, and the dismiss listener restores alpha
        // 1.0 on that same object.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(() -> {
            // 设置背景颜色变亮
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });


        // Storage permission is checked first, then the camera permission; when either is missing
        // it is requested and this tap does not open the camera. The popup is dismissed on every
        // path.
        btn_camera.setOnClickListener(v -> {
            String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String cameraPermission = Manifest.permission.CAMERA;

            int checkStoragePermission = ContextCompat.checkSelfPermission(CourseDetailActivity.this, storagePermission);
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CourseDetailActivity.this, new String[]{storagePermission},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                int checkCameraPermission = ContextCompat.checkSelfPermission(CourseDetailActivity.this, cameraPermission);
                if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CourseDetailActivity.this, new String[]{cameraPermission},
                            CAMERA_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
            }

            window.dismiss();
        });

        // Needs only read access to storage; without it the permission is requested and the
        // gallery is not opened by this tap.
        btn_photo.setOnClickListener(v -> {
            String storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
            int checkStoragePermission = ContextCompat.checkSelfPermission(CourseDetailActivity.this, storagePermission);
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CourseDetailActivity.this, new String[]{storagePermission},
                        READ_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                gotoPhoto();
            }
            window.dismiss();
        });

        btn_cancel.setOnClickListener(v -> window.dismiss());
    }

    /**
     * The gallery is shown through a chooser, and its result returns under REQUEST_PICK.
     */
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    private void gotoCamera() {
        Log.d("evan", "*****************打开相机********************");
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");

        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string passed to getUriForFile must match a FileProvider declared for the
        // app; if it does not, getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.bralelor.kuaixue" +
                    ".fileProvider", tempFile));
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The camera writes to the EXTRA_OUTPUT location, so onActivityResult reads tempFile
        // instead of the returned intent.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Receives String events on the main thread: the exact text 关闭 closes the category sheet, and
     * any other string is taken as new rich-text content and rendered into the detail view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Message(String message) {
        Log.e("111111", "22222222222");
        if (message.equals("关闭")) {
            dialog_sort.dismiss();
        } else {
            html = message;
            etDetailInfo.setText(Html.fromHtml(html));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Message_Shop(CurriculumGoodsBean.DataBean dataBean) {
        String photo = dataBean.getCover();
        double id = dataBean.getId();
        shoplists.add(new CurriculumGoodsBean.DataBean(id, photo));
        shopAdapter.setNewData(shoplists);
        shopAdapter.notifyDataSetChanged();


    }

    /**
     * Asks for a title for the video just uploaded and shows its snapshot. Only a non-empty title
     * calls curriculumVideo; cancelling leaves the upload unregistered, so it never joins the
     * video list.
     */
    public void VideoDialog() {
        Log.e("VideoDialog", "VideoDialog");
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.video_dialog, null);
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window window = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();//显示对话框

        ImageView cancel_iv = (ImageView) dialog.findViewById(R.id.cancel_iv);
        TextView add_tv = (TextView) dialog.findViewById(R.id.add_tv);
        ImageView video_img = (ImageView) dialog.findViewById(R.id.video_img);
        EditText title_et = (EditText) dialog.findViewById(R.id.title_et);

        Glide.with(this).load(cover).into(video_img);

        cancel_iv.setOnClickListener(v -> dialog.dismiss());

        add_tv.setOnClickListener(v -> {
            // Empty text keeps the dialog open and shows a toast; a title made only of spaces is
            // accepted, because the text is not trimmed.
            String trim = title_et.getText().toString();
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.showShortToast(CourseDetailActivity.this, "请填写标题。");

            } else {
                dialog.dismiss();
                curriculumVideo(cover, src, title_et.getText().toString());
            }
        });
    }

    /**
     * Registers an uploaded video with the server and, on success, adds it to the grid under the
     * id the server returns; that id, not the address, is what curriculum sends later.
     */
    private void curriculumVideo(String cover, String src, String title) {
        Map<String, String> map = new HashMap<>();
        map.put("cover", cover);
        map.put("src", src);
        map.put("title", title);
        // The saved token is read with an empty default and sent as a separate argument beside the
        // encrypted parameter map.
        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        // The parameter map is encrypted as a whole by EncryPtionUtil before the call, and
        // EncryPtionHttp subscribes and calls back with the response as a JSONObject.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .curriculumVideo(EncryPtionUtil.getInstance(CourseDetailActivity.this).toEncryption(map), put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Gson gson = new Gson();
                        // The fastjson object is turned back into text and parsed with Gson into
                        // the bean type; isSta decides success, and getMsg supplies the error
                        // toast.
                        CurriculumVideoBean bean = gson.fromJson(result.toString(), CurriculumVideoBean.class);
                        if (bean.isSta()) {
                            String id = bean.getData().getId();
                            stringList.add(new VideoUploadBean(id, cover, src));
                            videoAdapter.setNewData(stringList);
                            videoAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                    }
                });
    }

    /**
     * Fetches the course and copies every form field from the server copy. Each of the three lists
     * is replaced only when the server sends it as non-null, so a missing list keeps whatever is
     * already on screen.
     */
    private void getDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .getCurriculum(EncryPtionUtil.getInstance(CourseDetailActivity.this).toEncryption(map), put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);

                        Gson gson = new Gson();
                        CourseDetail courseDetail = gson.fromJson(result.toString(), CourseDetail.class);
                        if (courseDetail.isSta()) {
                            // status is a double, so these compare it with 3.0 and 4.0; the top
                            // bar is set only after a successful load.
                            if(status==3){
                                topBar.setRightTextVisibility(true);
                                topBar.setRightTextView("下架课程");
                            }else if(status==4){
                                topBar.setRightTextVisibility(true);
                                topBar.setRightTextView("上架课程");
                            }else {
                                topBar.setRightTextVisibility(false);
                            }
                            etTitle.setText(courseDetail.getData().getTitle());
                            tvSort.setText(courseDetail.getData().getCid_name());
                            // String.valueOf of the server's category id; this is what submit
                            // sends unless the sort sheet picks another.
                            cid = String.valueOf(courseDetail.getData().getCid());
                            etIntroduce.setText(courseDetail.getData().getIntroduce());
                            html = courseDetail.getData().getContent();
                            etDetailInfo.setText(Html.fromHtml(html));
                            etPay.setText(courseDetail.getData().getPay());
                            etFreeTime.setText(courseDetail.getData().getFree_time());
                            picPath = courseDetail.getData().getCover();
                            // The add-cover prompt is swapped for the image only when a cover
                            // exists; with an empty cover the prompt stays and submit will ask for
                            // one.
                            if(!TextUtils.isEmpty(picPath)){
                                Glide.with(CourseDetailActivity.this).load(picPath).into(itemLookjiesImgvyyzz);
                                itemLookjiesYyzzadd.setVisibility(View.GONE);
                                itemLookjiesImgvyyzz.setVisibility(View.VISIBLE);
                            }


                            List<CourseDetail.DataBean.VideosBean> videos_list =
                                    courseDetail.getData().getVideos();
                            if (videos_list != null) {
                                List<VideoUploadBean> list = new ArrayList<>();
                                // Each server video becomes VideoUploadBean(id, cover, src), the
                                // same shape curriculumVideo adds, so loaded and new videos share
                                // one list.
                                for (CourseDetail.DataBean.VideosBean bean : videos_list) {
                                    VideoUploadBean data = new VideoUploadBean(String.valueOf(bean.getId()),
                                            bean.getCover(), bean.getSrc());
                                    list.add(data);
                                }
                                // Clearing and refilling the same list object keeps the adapter
                                // built in initView bound to stringList.
                                stringList.clear();
                                stringList.addAll(list);
                                videoAdapter.setNewData(stringList);
                                videoAdapter.notifyDataSetChanged();
                            }


                            List<CourseDetail.DataBean.DocBean> docs = courseDetail.getData().getDoc();
                            if (docs != null) {
                                List<DocBean.DataBean> list_doc = new ArrayList<>();
                                for (CourseDetail.DataBean.DocBean bean : docs) {
                                    DocBean.DataBean data = new DocBean.DataBean();
                                    data.setId(bean.getId());
                                    data.setName(bean.getName());
                                    // Only the id and name are carried over, and the flag is set
                                    // as for a pick confirmed in the picker.
                                    data.setSelect(true);
                                    list_doc.add(data);
                                }
                                selectDataBeans.clear();
                                selectDataBeans.addAll(list_doc);
                                adapter.notifyDataSetChanged();
                            }

                            List<CourseDetail.DataBean.GoodsBean> goods =
                                    courseDetail.getData().getGoods();
                            if (goods != null) {
                                List<CurriculumGoodsBean.DataBean> list_goods = new ArrayList<>();
                                for (CourseDetail.DataBean.GoodsBean bean : goods) {
                                    // Only the id and cover are kept, the same fields Message_Shop
                                    // stores for a newly added good.
                                    CurriculumGoodsBean.DataBean data = new CurriculumGoodsBean.DataBean(bean.getId(), bean.getCover());

                                    list_goods.add(data);
                                }
                                shoplists.clear();
                                shoplists.addAll(list_goods);
                                shopAdapter.setNewData(shoplists);
                                shopAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, courseDetail.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                    }
                });
    }


    /**
     * 弹出选择排序
     */
    public void showSortList() {
        // Builds a new bottom sheet on each call, turning every cached category into a level-1
        // AddressBean item with its int id as text; confirming writes the chosen name to the
        // category view and its id to cid.
        dialog_sort = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.upload_course_sort_list, null);
        dialog_sort.setContentView(inflate);
        Window window = dialog_sort.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog_sort.show();//显示对话框

        AddressSelectView addressSelect = inflate.findViewById(R.id.addressSelect);

        List<AddressBean.AddressItemBean> list = new ArrayList<>();

        for (HomeSortBean.DataBean bean : dataBeanList){
            int id = bean.getId();
            String name = bean.getName();

            AddressBean.AddressItemBean addressItemBean = new AddressBean.AddressItemBean();
            addressItemBean.setId(String.valueOf(id));
            addressItemBean.setName(name);
            list.add(addressItemBean);
        }
        AddressBean addressBean = new AddressBean();
        addressBean.setLevel1(list);

        addressSelect.addData(addressBean);

        //获取数据
        addressSelect.setOnSelectConfirmListEner(new AddressSelectView.OnSelectConfirmListEner() {
            @Override
            public void onConfirm(List<AddressBean.AddressItemBean> data) {
                // Reads the fourth entry of the confirmed list for both name and id, so the
                // selection view has to return at least four entries or get throws
                // IndexOutOfBoundsException.
                tvSort.setText(data.get(3).getName());
                cid = data.get(3).getId();
                dialog_sort.dismiss();
            }
        });


    }

    /**
     * 获取全部排序
     */
    private void getCategory() {
        // Asks for all categories with an empty cid and, on success, replaces the cached list with
        // the response; a failed status only shows the server message and keeps the old cache.
        Map<String, String> map = new HashMap<>();
        map.put("cid", "");
        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .category(EncryPtionUtil.getInstance(CourseDetailActivity.this).toEncryption(map), put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("TAG", "onSuccessResult: getCategory() = " + result.toJSONString());

                        Gson gson = new Gson();
                        HomeSortBean sortBean = gson.fromJson(result.toString(), HomeSortBean.class);
                        if (sortBean.isSta()) {
                            dataBeanList.clear();
                            dataBeanList.addAll(sortBean.getData());
                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, sortBean.getMsg());
                        }

                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {

                    }
                });
    }

    /**
     * 获取文档
     */
    private void getDoc(String name, String search) {
        // Requests one page of documents for a tab, passed as name (the tab number as text, 1 or
        // 2), filtered by search. The search is stored before the request so refresh and load-more
        // repeat it, and page is read from the field, so callers set it first.
        this.search = search;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("name", name);
        map.put("search", search);
        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .getDoc(EncryPtionUtil.getInstance(CourseDetailActivity.this).toEncryption(map), put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Gson gson = new Gson();
                        DocBean docBean = gson.fromJson(result.toString(), DocBean.class);
                        if (docBean.isSta()) {
                            // An empty result opens the "no documents" sheet instead of the
                            // picker. A non-empty first page replaces docList; later pages are
                            // appended. When the picker is
                            // already showing, only its adapter is refreshed; otherwise the picker
                            // is opened.
                            if (docBean.getData().size() == 0) {
                                // This holds for later pages too: a load-more that returns 0 rows
                                // opens the no-documents sheet while the picker stays open.
                                NoDocDialog();
                            } else {
                                if (page == 1) {
                                    docList.clear();
                                }
                                docList.addAll(docBean.getData());
                                if (dialog != null && dialog.isShowing()) {
                                    docAdapter.notifyDataSetChanged();
                                } else {
                                    AddDocDialog();
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, docBean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                    }
                });
    }

    /**
     * Shows a bottom sheet for the case with no documents; tapping the address text copies it to
     * the clipboard as plain text labelled websiteName. A new Dialog is created on each call and
     * is not kept in a field.
     */
    public void NoDocDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.doc_no_dialog, null);
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window window = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();//显示对话框

        TextView website_tv = (TextView) dialog.findViewById(R.id.website_tv);
        website_tv.setOnClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("websiteName", website_tv.getText().toString()));

            ToastUtil.showLongToast(CourseDetailActivity.this, "已复制网址");
        });

    }

    /**
     * Creates the picker sheet only once but, on every call, looks up its views again, builds a
     * new DocAdapter over docList and sets all listeners again, so the newest handlers replace the
     * earlier ones.
     */
    public void AddDocDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.DialogTheme);
            View inflate = View.inflate(this, R.layout.doc_dialog, null);
            dialog.setContentView(inflate);
        }

        //获取当前Activity所在的窗体
        Window window = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        // setLayout takes pixels, so the sheet is a fixed 2000 pixels tall whatever the screen
        // size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 2000);

        dialog.show();//显示对话框

        ImageView cancel_iv = (ImageView) dialog.findViewById(R.id.cancel_iv);
        TextView add_tv = (TextView) dialog.findViewById(R.id.add_tv);
        EditText search_et = (EditText) dialog.findViewById(R.id.search_et);
        ImageView search_iv = (ImageView) dialog.findViewById(R.id.search_iv);

        RadioGroup rgp_container = (RadioGroup) dialog.findViewById(R.id.rgp_container);
        rb_radio1 = (RadioButton) dialog.findViewById(R.id.rb_radio1);
        rb_radio2 = (RadioButton) dialog.findViewById(R.id.rb_radio2);
        manapbSmart = (SmartRefreshLayout) dialog.findViewById(R.id.manapb_smart);

        recycleView = (RecyclerView) dialog.findViewById(R.id.recycleView);
        cancel_iv.setOnClickListener(v -> dialog.dismiss());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        Log.e("recycleView", docList.size() + "===");
        // The adapter is given docList itself, which getDoc clears and refills, so calling
        // notifyDataSetChanged in getDoc is enough while the sheet is open.
        docAdapter = new DocAdapter(this, docList);
        recycleView.setAdapter(docAdapter);
        // Tapping a row only flips its select flag; nothing is attached to the course until add_tv
        // is pressed.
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

        // Pull-to-refresh goes back to page 1 and load-more asks for the next page. Both request
        // the selected tab's list with the search it was loaded with.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            //在这里执行下拉刷新时的具体操作(重新访问网络,刷新UI)
            page = 1;
            getDoc(String.valueOf(x), search);
            // Refresh and load-more are ended right away, before getDoc's response arrives; the
            // list changes later, when the response refreshes docAdapter.
            refreshLayout.finishRefresh(true);
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            //在这里执行上拉加载时的具体操作(重新访问网络,刷新UI)
            page = page + 1;
            getDoc(String.valueOf(x), search);
            refreshLayout.finishLoadMore(true);
        });
        rgp_container.setOnCheckedChangeListener(changeL);

        // Copies every selected picker row into selectDataBeans, then removes duplicates by name,
        // keeping the earliest. For example, if A is already attached and A and B are picked, the
        // list is [A, A, B] after copying and [A, B] after the pass.
        add_tv.setOnClickListener(v -> {
            int a = docList.size();
            for (int i = 0; i < a; i++) {
                if (docList.get(i).isSelect()) {
                    selectDataBeans.add(docList.get(i));
                }
            }
            // Walking j down from the end means remove(j) shifts only entries already compared
            // with i, so no pair is skipped; the outer bound reads the size again after each
            // removal.
            for (int i = 0; i < selectDataBeans.size() - 1; i++) {
                for (int j = selectDataBeans.size() - 1; j > i; j--) {
                    if (selectDataBeans.get(i).getName().equals(selectDataBeans.get(j).getName())) {
                        selectDataBeans.remove(j);
                    }
                }
            }
            adapter.notifyDataSetChanged();

            dialog.dismiss();

        });

        // Reads the search box, restarts at page 1 and passes the tab number explicitly; because
        // page is 1, the response replaces docList instead of adding to it.
        search_iv.setOnClickListener(v -> {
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
     * Picker tab: 1 for rb_radio1 and 2 for rb_radio2, passed as getDoc's name parameter; it
     * starts at 1, so the first open loads the first tab.
     */
    private int x = 1;

    //选择单选按钮
    private RadioGroup.OnCheckedChangeListener changeL = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_radio1:
                    x = 1;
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

    /**
     * Camera and gallery results are sent to uploadImg as a file path; a video result goes to
     * getRealFilePath, which starts the OSS upload once it finds a path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用系统相机返回
                if (resultCode == RESULT_OK) {
                    // The photo is read from tempFile because the camera wrote to the output
                    // location given in gotoCamera rather than returning it in data.
                    Uri uri = Uri.fromFile(tempFile);

                    if (uri == null) return;
                    uploadImg(FileUtil.getRealFilePathFromUri(getApplicationContext(), uri));

                }
                break;

            case REQUEST_PICK://访问相册完成回调
                if (resultCode == RESULT_OK) {
                    // The picked content URI is resolved to a file path, since uploadImg and the
                    // preview both work from a path.
                    Uri newUri = data.getData();
                    uploadImg(FileUtil.getRealFilePathFromUri(getApplicationContext(), newUri));
                }
                break;
            case REQUEST_VIDEO_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    getRealFilePath(this, uri);
                }
                break;
        }
    }

    /**
     * Compresses the image into a file and sends it as the multipart field file, with a MIME type
     * guessed from the file name. On success the server address goes to picPath and the preview is
     * shown.
     */
    private void uploadImg(String filePath) {
        File file = BitmapUtils.compressBitmapToFile(CourseDetailActivity.this, filePath);
        MultipartBody.Part imgFile = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file));

        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .uploadImg(imgFile, put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);

                        Gson gson = new Gson();
                        PhotoBean photoBean = gson.fromJson(result.toString(), PhotoBean.class);
                        if (photoBean.isSta()) {
                            picPath = photoBean.getData().getSrc();
                            // The preview decodes the original image at filePath, not the
                            // compressed copy that was uploaded.
                            Bitmap bm2 = BitmapFactory.decodeFile(filePath);   //filePath是路径
                            itemLookjiesImgvyyzz.setImageBitmap(bm2);
                            itemLookjiesYyzzadd.setVisibility(View.GONE);
                            itemLookjiesImgvyyzz.setVisibility(View.VISIBLE);

                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, photoBean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                        Log.e("TAG", "onErrorResult: " + error.toString());
                    }
                });
    }

    /**
     * Looks up the URL-encoded path in the platform's file-name map. For example, /sdcard/a.jpg
     * encodes to %2Fsdcard%2Fa.jpg, and its .jpg ending still maps to image/jpeg; an unknown
     * ending falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    public void getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The column constant comes from the image columns, but it names the same _data column
            // that media rows carry, and the cursor is closed whether or not a row was read.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}
                    , null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // no local file path could be resolved for this uri
        if (data == null) return;
        path = data;
        // The name is the text after the last slash and is used only in the log below.
        String name = path.substring(path.lastIndexOf(("/")) + 1, path.length());
        Log.e("REQUEST_VIDEO_CODE", path);
        Log.e("REQUEST_VIDEO_CODE", name);

        // Every video is uploaded under this fixed object name, which is passed to
        // upLoadMultipleFile with the path.
        objectname = "kuaixue";
        submit2aliyun();

    }

    /**
     * 阿里云 上传 视频
     */
    private void submit2aliyun() {
        // The upload result comes back through the listener set in initView, which then opens
        // VideoDialog or shows the failure toast.
        ossUtils.upLoadMultipleFile(objectname, path);
    }

    /**
     * 提交课程内容
     */
    private void curriculum() {
        // Joins the ids of attached documents, videos and goods into comma-separated strings,
        // checks required fields in a fixed order, stopping at the first empty one with a toast,
        // then posts the whole course and closes the screen on success.
        String doc = "";
        for (DocBean.DataBean bean : selectDataBeans) {
            // indexOf returns the first equal element, so the last-element test depends on each
            // bean appearing once in the list; for example, ids 5, 8 and 9 join to 5,8,9 with no
            // trailing comma.
            int indexOf = selectDataBeans.indexOf(bean);
            int size = selectDataBeans.size();
            if (size - 1 == indexOf) {
                doc = doc + bean.getId();
            } else {
                doc = doc + bean.getId() + ",";
            }
        }

        String video = "";
        for (VideoUploadBean bean : stringList) {
            int indexOf = stringList.indexOf(bean);
            int size = stringList.size();
            if (size - 1 == indexOf) {
                video = video + bean.getId();
            } else {
                video = video + bean.getId() + ",";
            }
        }

        String goods = "";
        for (CurriculumGoodsBean.DataBean bean : shoplists) {
            int indexOf = shoplists.indexOf(bean);
            int size = shoplists.size();
            if (size - 1 == indexOf) {
                goods = goods + bean.getId();
            } else {
                goods = goods + bean.getId() + ",";
            }
        }

        String title = etTitle.getText().toString();
        String introduce = etIntroduce.getText().toString();
        String detail = etDetailInfo.getText().toString();
        String pay = etPay.getText().toString();
        String freeTime = etFreeTime.getText().toString();

        // Documents and goods are optional; among the lists, only an empty video string, meaning
        // no video attached, blocks submission.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showLongToast(this, "请填写标题");
            return;
        }
        if (TextUtils.isEmpty(introduce)) {
            ToastUtil.showLongToast(this, "请输入课程介绍");
            return;
        }
        // This checks the rendered text of the detail view, while the html field is what is
        // actually sent as content.
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showLongToast(this, "填写详细信息");
            return;
        }
        if (TextUtils.isEmpty(picPath)) {
            ToastUtil.showLongToast(this, "请上传封面图");
            return;
        }
        if (TextUtils.isEmpty(pay)) {
            ToastUtil.showLongToast(this, "请输入金额");
            return;
        }
        if (TextUtils.isEmpty(video)) {
            ToastUtil.showLongToast(this, "请上传视频");
            return;
        }

        if (TextUtils.isEmpty(freeTime)) {
            ToastUtil.showLongToast(this, "设置试看时间");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        // id is the value from the Intent and cid comes from getDetail or from the sort sheet,
        // whichever set it last.
        map.put("id", id);
        map.put("cid", cid);
        map.put("introduce", introduce);
        // The content sent is the html field, not the visible text rendered with Html.fromHtml.
        map.put("content", html);
        map.put("pay", pay);
        map.put("free_time", freeTime);
        map.put("cover", picPath);
        map.put("doc", doc);
        map.put("videos", video);
        map.put("goods", goods);
        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .curriculum(EncryPtionUtil.getInstance(CourseDetailActivity.this).toEncryption(map), put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);

                        Gson gson = new Gson();
                        CourseBean courseBean = gson.fromJson(result.toString(), CourseBean.class);
                        if (courseBean.isSta()) {
                            // The screen closes only when the server reports success; on failure
                            // the form stays filled so the user can correct it.
                            ToastUtil.showShortToast(CourseDetailActivity.this, "新增商品成功");
                            finish();
                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, courseBean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {

                    }
                });
    }
    /**
     * 课件状态改变
     */
    private void curriculumChangeStatus() {
        // Sends only the course id, with no target state, so the server decides what the change
        // is. On success its message is shown and the screen closes; on failure the message is
        // shown and the screen stays open.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Object versionCode = PreferencesUtil.getInstance().init(CourseDetailActivity.this).getParam("token",
                "");
        String put = (String) versionCode;

        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .curriculumChangeStatus(EncryPtionUtil.getInstance(CourseDetailActivity.this).toEncryption(map), put);
        EncryPtionHttp.getInstance(CourseDetailActivity.this).getHttpResult(observable,
                new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);

                        Gson gson = new Gson();
                        BalancePayBean balancePayBean = gson.fromJson(result.toString(),
                                BalancePayBean.class);
                        if (balancePayBean.isSta()) {
                            ToastUtil.showShortToast(CourseDetailActivity.this, balancePayBean.getMsg());

                            finish();
                        } else {
                            ToastUtil.showLongToast(CourseDetailActivity.this, balancePayBean.getMsg());

                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {

                    }
                });
    }

}
