/*
 * Edits an existing goods item: on creation it reads an "id" extra, fetches the item from the
 * server and fills the text fields, a one-image cover grid and a detail-photo grid. Tapping the
 * add tile in either grid asks for storage permission and opens a bottom popup to pick from the
 * gallery or camera. The shared `statues` flag records which grid started the pick, so
 * onActivityResult can route the result through the handler to the single cover upload or the
 * multi-photo upload. Uploads store server image addresses in `cover` and the comma-joined
 * `photos`, which the submit button checks and sends with the field text, and the top bar's right
 * text sends a status-change request.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.GridImage2Adapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.BalancePayBean;
import com.bralelor.kuaixue.bean.CurriculumGoodsBean;
import com.bralelor.kuaixue.bean.GoodsDetailBean2;
import com.bralelor.kuaixue.bean.PhotoBean;
import com.bralelor.kuaixue.bean.PhotoBeanArray;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.util.BitmapUtils;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.example.selectpic.picselector.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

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


public class GoodsDetailActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.fee_et)
    EditText feeEt;
    @BindView(R.id.shop_sold_et)
    EditText shopSoldEt;
    @BindView(R.id.shop_introduce_et)
    EditText shopIntroduceEt;
    @BindView(R.id.goods_detail_content)
    EditText etGoodsContent;

    /**
     * Cover grid; its adapter is capped at maxSelectNum1, so it shows at most one image.
     */
    private RecyclerView mRecyclerView;
    /**
     * Detail-photo grid; its adapter is capped at maxSelectNum.
     */
    private RecyclerView mRecyclerView2;
    private GridImage2Adapter adapter;
    private GridImage2Adapter adapter2;
    /**
     * Each popup is set to null when closed, so every tap on an add tile builds a fresh popup.
     */
    private PopupWindow pop, pop2;
    private TextView submit_tv;
    /**
     * Limits both the cover grid and the cover gallery pick to one image, with a minimum of one.
     */
    private int maxSelectNum1 = 1;// 图片最大可选择数量1
    /**
     * The detail gallery asks only for the remaining slots, maxSelectNum minus selectList2.size();
     * with 2 photos already loaded it allows 3 more.
     */
    private int maxSelectNum = 5;//图片最大可选择数量
    /**
     * Backing lists handed to the two adapters in initWidget; after each change the code calls
     * notifyDataSetChanged so the grids redraw. They hold server addresses from the load response
     * or from uploads, not local file paths.
     */
    private List<String> selectList = new ArrayList<>();
    private List<String> selectList2 = new ArrayList<>();
    /**
     * True while a cover pick is in progress, false for a detail pick; set by showPop or showPop2.
     * Both pickers report under the same PictureConfig.CHOOSE_REQUEST code, so this flag is the
     * only way onActivityResult can tell the two results apart.
     */
    private boolean statues = true;
    /**
     * Item id from the launching Intent; it is put in the parameter map of the load, status-change
     * and submit requests.
     */
    private String id;
    /**
     * Server address of the cover image. It stays null until the load response or an upload sets
     * it, and is set to "" when an upload reports failure, so the submit check rejects it.
     */
    private String cover;
    /**
     * Detail image addresses joined by commas, e.g. "a,b,c"; null until set by the load response
     * or a detail upload.
     */
    private String photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Must run before initWidget, because initWidget uses the bound topBar.
        ButterKnife.bind(this);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView2 = findViewById(R.id.recycler2);
        submit_tv = findViewById(R.id.submit_tv);

        // Adapters are built before getGoodsInfo so the load callback can fill their lists and
        // notify them.
        initWidget();
        // Read before getGoodsInfo, which puts this id in the request map.
        id = getIntent().getStringExtra("id");
        getGoodsInfo();

    }

    /**
     * Add-tile handler for the cover grid. requestEach emits one Permission per requested name,
     * here just one; only a grant opens the cover popup, and a denial shows a short toast.
     */
    private GridImage2Adapter.onAddPicClickListener onAddPicClickListener = new GridImage2Adapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(GoodsDetailActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                showPop();
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };
    /**
     * Same permission flow for the detail grid, but a grant opens showPop2, which clears `statues`
     * so the result is routed to the multi-photo upload.
     */
    private GridImage2Adapter.onAddPicClickListener onAddPicClickListener2 = new GridImage2Adapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(GoodsDetailActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                showPop2();
                            } else {
                                Toast.makeText(GoodsDetailActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };

    private void initWidget() {

        // Both grids use four columns laid out vertically, each with its own layout manager
        // instance.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView2.setLayoutManager(manager1);
        adapter = new GridImage2Adapter(this, onAddPicClickListener);
        adapter2 = new GridImage2Adapter(this, onAddPicClickListener2);
        // Each adapter gets its list and cap before it is attached to its RecyclerView.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum1);
        mRecyclerView.setAdapter(adapter);
        adapter2.setList(selectList2);
        adapter2.setSelectMax(maxSelectNum);
        mRecyclerView2.setAdapter(adapter2);

        adapter.setOnItemClickListener(new GridImage2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    String lcoalmedia = selectList.get(position);

                }
            }
        });

        // Submit checks run in order: title, freight, price, introduction, cover and detail
        // photos. The first empty value shows a toast and stops, so the request is sent only when
        // all six pass. The content field is not checked.
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(titleEt.getText().toString())) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请填写商品名称");
                    return;
                }
                if (TextUtils.isEmpty(feeEt.getText().toString())) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请填写运费");
                    return;
                }
                if (TextUtils.isEmpty(shopSoldEt.getText().toString())) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请填写商品售价");
                    return;
                }
                if (TextUtils.isEmpty(shopIntroduceEt.getText().toString())) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请填写商品介绍");
                    return;
                }
                // cover and photos hold server addresses, so these checks pass only after a
                // successful load or upload has filled them.
                if (cover == null || cover.equals("")) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请上传封面图");
                    return;
                }
                if (photos == null || photos.equals("")) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, "请上传商品详情图");
                    return;
                }

                getcurriculumGoods();
            }
        });

        // The left button closes the screen, the right text sends the status-change request, and
        // the right button does nothing.
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightTextClick() {
                goodsChangeStatus();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });

    }

    /**
     * 封面图选择弹窗（layout_bottom_dialog.xml 布局文件）
     */
    private void showPop() {
        // Set before the popup appears so that whatever the picker returns is treated as a cover
        // image.
        statues = true;
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. A transparent background
        // together with outside-touchable and focusable lets a touch outside the popup or the back
        // key dismiss it.
        pop = new PopupWindow(bottomView, -1, -2);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the activity window to half opacity while the popup shows; the dismiss listener
        // restores it to 1.0 on every way the popup can close.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // The gallery allows exactly one image and the camera returns one photo; both report
        // through CHOOSE_REQUEST. Cancel matches no case. All three items then close the popup.
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        //相册
                        PictureSelector.create(GoodsDetailActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        //拍照
                        PictureSelector.create(GoodsDetailActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    default:
                        break;
                }
                // Dismissing fires the dismiss listener above, which restores the window opacity.
                closePopupWindow();
            }
        };

        mAlbum.setOnClickListener(itemsOnClick);
        mCamera.setOnClickListener(itemsOnClick);
        mCancel.setOnClickListener(itemsOnClick);

    }

    /**
     * 商品详情图选择弹窗（layout_bottom_dialog.xml 布局文件）
     */
    private void showPop2() {
        // Cleared so the picker result is routed to the multi-image upload rather than the cover
        // upload.
        statues = false;
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        // Same popup setup as showPop, kept in its own field so closePopupWindow2 can dismiss it.
        pop2 = new PopupWindow(bottomView, -1, -2);
        pop2.setBackgroundDrawable(new ColorDrawable(0));
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        pop2.setAnimationStyle(R.style.main_menu_photo_anim);
        pop2.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        //相册
                        PictureSelector.create(GoodsDetailActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum - selectList2.size())
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        //拍照
                        PictureSelector.create(GoodsDetailActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    default:
                        break;
                }
                // Closing restores the window opacity through the dismiss listener registered
                // above.
                closePopupWindow2();
            }
        };

        mAlbum.setOnClickListener(itemsOnClick);
        mCamera.setOnClickListener(itemsOnClick);
        mCancel.setOnClickListener(itemsOnClick);

    }

    /**
     * Does nothing when the popup is already gone or hidden. Nulling the field lets the next
     * showPop start from a fresh popup.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    public void closePopupWindow2() {
        if (pop2 != null && pop2.isShowing()) {
            pop2.dismiss();
            pop2 = null;
        }
    }

    /**
     * Only a RESULT_OK for CHOOSE_REQUEST is handled, so a cancelled picker leaves everything
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    // `statues` picks message code 0 for the cover or 1 for detail photos. The
                    // cover branch logs the first entry, so it expects a non-empty result, which
                    // the minimum of one selection normally ensures.
                    if (statues) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = mList;
                        Log.e("onActivityResult", mList.get(0).getPath());
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = mList;
                        handler.sendMessage(msg);
                    }
                    break;
            }
        }
    }

    /**
     * handler异步消息处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<LocalMedia> mList = (List<LocalMedia>) msg.obj;
                    // A cover needs only one image, so only the first selected path is uploaded.
                    uploadImg(mList.get(0).getPath());

                    break;
                case 1:
                    List<LocalMedia> mList2 = (List<LocalMedia>) msg.obj;
                    // All selected images go into one request. This case runs into default, which
                    // only breaks.
                    uploadImg2(mList2);

                default:
                    break;
            }
        }
    };

    private void getGoodsInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The stored login token, or "" when none is saved, is sent alongside the encrypted map;
        // the same lookup is repeated in every request method.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> loginInfo = DevRing.httpManager().getService(ApiService.class).getGoodsInfo
                (EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(loginInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "商品详情result=" + result);

                GoodsDetailBean2 bean = new Gson().fromJson(result
                        .toString(), GoodsDetailBean2.class);
                // The response is parsed with Gson; a false status shows the server message and
                // leaves the fields empty.
                if (bean.isSta()) {
                    GoodsDetailBean2.DataBean data = bean.getData();
                    if (data != null) {
                        // Status 1 gets one label and any other value gets the other; either way
                        // the right text becomes visible so the status can be switched.
                        if (data.getStatus() == 1) {
                            topBar.setRightTextVisibility(true);
                            topBar.setRightTextView("下架商品");
                        } else {
                            topBar.setRightTextVisibility(true);
                            topBar.setRightTextView("上架商品");
                        }
                        titleEt.setText(data.getTitle());
                        // mprice goes to the freight field and price to the selling-price field,
                        // matching the keys getcurriculumGoods sends back.
                        feeEt.setText(data.getMprice());
                        shopSoldEt.setText(data.getPrice());
                        etGoodsContent.setText(data.getContent());
                        cover = data.getCover();
                        // Replaces the cover grid's content with the single loaded address.
                        selectList.clear();
                        selectList.add(cover);
                        adapter.notifyDataSetChanged();

                        // Joins the addresses with commas, e.g. ["x","y"] gives "x,y". An empty
                        // list leaves photos as it was, so on first load it stays null and submit
                        // asks for detail images.
                        List<String> photos2 = data.getPhotos();
                        for (int i = 0; i < photos2.size(); i++) {
                            if (i == 0) {
                                photos = photos2.get(i);
                            } else {
                                photos = photos + "," + photos2.get(i);
                            }
                        }
                        // The detail grid is replaced with the loaded addresses.
                        selectList2.clear();
                        selectList2.addAll(photos2);
                        adapter2.notifyDataSetChanged();
                    }

                } else {
                    ToastUtil.showLongToast(GoodsDetailActivity.this, bean.getMsg());
                }

            }

            // Nothing is done on error, so the screen stays unfilled.
            @Override
            public void onErrorResult(HttpThrowable result) {

            }
        });
    }

    /**
     * Sends only the id; the server decides the new status. Success shows the message and closes
     * the screen, and failure shows it longer and stays open.
     */
    private void goodsChangeStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> loginInfo = DevRing.httpManager().getService(ApiService.class).goodsChangeStatus
                (EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(loginInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "修改商品状态result=" + result);

                BalancePayBean bean = new Gson().fromJson(result
                        .toString(), BalancePayBean.class);
                if (bean.isSta()) {
                    ToastUtil.showShortToast(GoodsDetailActivity.this, bean.getMsg());
                    finish();
                } else {
                    ToastUtil.showLongToast(GoodsDetailActivity.this, bean.getMsg());
                }

            }

            @Override
            public void onErrorResult(HttpThrowable result) {

            }
        });
    }

    /**
     * Runs only after the submit checks, so cover and photos are non-empty server addresses here.
     * freight is sent as mprice and selling price as price.
     */
    private void getcurriculumGoods() {
        Map<String, String> map = new HashMap<>();
        map.put("title", titleEt.getText().toString());
        map.put("id", id);
        map.put("cover", cover);
        map.put("photos", photos);
        map.put("introduce", shopIntroduceEt.getText().toString());
        map.put("content", etGoodsContent.getText().toString());
        map.put("price", shopSoldEt.getText().toString());
        map.put("mprice", feeEt.getText().toString());
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> loginInfo = DevRing.httpManager().getService(ApiService.class).curriculumGoods
                (EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(loginInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "商品result=" + result);

                CurriculumGoodsBean bean = new Gson().fromJson(result
                        .toString(), CurriculumGoodsBean.class);
                // On success the returned data is posted on the default EventBus for any
                // subscriber, then the screen closes.
                if (bean.isSta()) {
                    CurriculumGoodsBean.DataBean data = bean.getData();
                    EventBus.getDefault().post(data);
                    finish();
                } else {
                    ToastUtil.showLongToast(GoodsDetailActivity.this, bean.getMsg());
                }

            }

            @Override
            public void onErrorResult(HttpThrowable result) {

            }
        });
    }

    /**
     * Compresses the picked image to a file before sending it as the multipart field "file", with
     * the content type guessed from the file name.
     */
    private void uploadImg(String imgPath) {
        Log.e("uploadImg", imgPath);
        File file = BitmapUtils.compressBitmapToFile(this, imgPath);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> loginInfo = DevRing.httpManager().getService(ApiService.class).uploadImg(body, token);
        EncryPtionHttp.getInstance(this).getHttpResult(loginInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                PhotoBean photoBean = new Gson().fromJson(result.toString(), PhotoBean.class);
                // Success replaces the cover with the returned address and shows it in the
                // one-slot grid. Failure sets cover to "" so submit is rejected until a new upload
                // succeeds. The error callback leaves cover as it was.
                if (photoBean.isSta()) {
                    cover = photoBean.getData().getSrc();
                    Log.e("wang", "cover=" + cover);
                    selectList.clear();
                    selectList.add(cover);
                    adapter.notifyDataSetChanged();

                } else {
                    cover = "";
                    ToastUtil.showLongToast(GoodsDetailActivity.this, photoBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable result) {
            }

        });
    }

    /**
     * Builds one compressed multipart part per selected image under the field name "file[]" and
     * sends them all in a single request.
     */
    private void uploadImg2(List<LocalMedia> imgPath) {

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < imgPath.size(); i++) {
            Log.e("uploadImg", imgPath.get(i).getPath());
            File file = BitmapUtils.compressBitmapToFile(this, imgPath.get(i).getPath());
            MultipartBody.Part body = MultipartBody.Part.createFormData("file[]", file.getName(),
                    RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file));
            parts.add(body);
        }
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> loginInfo = DevRing.httpManager().getService(ApiService.class)
                .uploadImg2(parts, token);
        EncryPtionHttp.getInstance(this).getHttpResult(loginInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "多图上传result=" + result);
                PhotoBeanArray photoBean = new Gson().fromJson(result.toString(), PhotoBeanArray.class);
                if (photoBean.isSta()) {
                    List<PhotoBeanArray.DataBean> data = photoBean.getData();
                    // Each returned address is appended to the detail grid, and photos is joined
                    // from the returned addresses, e.g. x and y give "x,y".
                    for (int i = 0; i < data.size(); i++) {
                        selectList2.add(data.get(i).getSrc());
                        if (i == 0) {
                            photos = data.get(i).getSrc();
                        } else {
                            photos = photos + "," + data.get(i).getSrc();
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    Log.e("wang", "photos=" + photos);

                } else {
                    // A failed upload clears photos, so submit asks for detail images again.
                    photos = "";
                }
            }

            @Override
            public void onErrorResult(HttpThrowable result) {
            }

        });
    }

    /**
     * Looks up the content type from the URL-encoded path in the JDK file name map, which goes by
     * the name's extension. UTF-8 is a charset every JVM supports, so the catch is not expected to
     * run. An unknown extension yields null, which falls back to "application/octet-stream".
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

    /**
     * Returns this activity itself as its Context.
     */
    public Context getContext() {
        return GoodsDetailActivity.this;
    }

}
