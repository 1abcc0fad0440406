/*
 * Lets a user fill in a product form, attach one cover image and up to five detail images, and
 * submit it to the server. Each image grid opens a bottom popup that launches the gallery or the
 * camera. Both pickers share one request code, so the statues flag decides which list
 * onActivityResult fills. Each accepted pick posts a message to the handler, which uploads at once
 * and stores the returned address in cover, or a comma-joined list of addresses in photos.
 * Submitting checks the text fields and both addresses, sends the form with the stored token, and
 * on success posts the returned data on EventBus and closes the screen.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.bralelor.kuaixue.adapter.GridImageAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CurriculumGoodsBean;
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

/**
 * 添加商品
 */
public class AddShopActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;

    @BindView(R.id.title_et)
    EditText titleEt;/*标题*/
    @BindView(R.id.fee_et)
    EditText feeEt;/*运费*/
    @BindView(R.id.shop_sold_et)
    EditText shopSoldEt;/*销售价格*/
    @BindView(R.id.shop_introduce_et)
    EditText shopIntroduceEt;/*商品介绍*/
    @BindView(R.id.goods_detail_content)
    EditText etDetailContent;/*商品详情*/

    /**
     * mRecyclerView shows the cover grid backed by selectList and adapter; mRecyclerView2 shows
     * the detail grid backed by selectList2 and adapter2.
     */
    private RecyclerView mRecyclerView, mRecyclerView2;
    private GridImageAdapter adapter, adapter2;
    /**
     * Current popups of showPop and showPop2. Each close method dismisses its popup and nulls the
     * field, and each show call builds a new one.
     */
    private PopupWindow pop, pop2;

    private TextView submit_tv;

    /**
     * These limits go to each adapter's setSelectMax and to the pickers. The detail album picker
     * subtracts the images already chosen from maxSelectNum.
     */
    private int maxSelectNum1 = 1; //封面最多上传张数
    private int maxSelectNum = 5;//详情图最多上传的张数

    /**
     * Each list is handed to its adapter with setList, and handed again after onActivityResult
     * appends to it. The handler reads these lists to decide what to upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//封面图片编码LIST
    private List<LocalMedia> selectList2 = new ArrayList<>();//详情图片编码LIST

    /**
     * Both pickers return under request code PictureConfig.CHOOSE_REQUEST, so this flag is the
     * only thing that sends a result to the cover list (true) or the detail list (false). showPop
     * and showPop2 set it before the picker opens.
     */
    private boolean statues = true;//标识是封面还是详情点击上传图片

    /**
     * Both stay null until an upload response arrives, and a failed response sets them to an empty
     * string. Submit refuses to send while either one is null or empty.
     */
    private String cover;/*接口返回的封面图片地址*/
    private String photos;/*接口返回的详情图片地址 图片一,图片二*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_shop);
        // ButterKnife.bind must run after setContentView so the annotated views exist. The
        // recyclers and the submit button carry no @BindView, so they are looked up by hand.
        ButterKnife.bind(this);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView2 = findViewById(R.id.recycler2);

        submit_tv = findViewById(R.id.submit_tv);
        // initWidget uses every view found above, so it must run last.
        initWidget();

    }

    private void initWidget() {
        // Only the left button acts, and it closes the screen; right button and right text clicks
        // do nothing.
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

        // Each grid gets its own four-column layout manager, because a RecyclerView cannot share
        // one manager with another.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView2.setLayoutManager(manager2);

        // Each adapter gets its own add-picture callback, which is how a tap on the add tile knows
        // which popup to open.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter2 = new GridImageAdapter(this, onAddPicClickListener2);

        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum1);
        mRecyclerView.setAdapter(adapter);

        adapter2.setList(selectList2);
        adapter2.setSelectMax(maxSelectNum);
        mRecyclerView2.setAdapter(adapter2);

        // Only the cover grid has an item listener. Tapping a cover tile previews it according to
        // the type that pictureToVideo reports.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check keeps get(position) from running on an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());

                    // The cases follow the comments inside them: 1 previews an image, 2 a video
                    // and 3 audio. Any other value does nothing.
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AddShopActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AddShopActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AddShopActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Validation runs in a fixed order and stops at the first gap with a toast: title,
        // freight, price, introduction, cover, then detail images. The detail content field is not
        // checked, so it may be sent empty.
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(titleEt.getText().toString())) {
                    ToastUtil.showShortToast(AddShopActivity.this, "请填写商品名称");
                    return;
                }
                if (TextUtils.isEmpty(feeEt.getText().toString())) {
                    ToastUtil.showShortToast(AddShopActivity.this, "请填写运费");
                    return;
                }
                if (TextUtils.isEmpty(shopSoldEt.getText().toString())) {
                    ToastUtil.showShortToast(AddShopActivity.this, "请填写商品售价");
                    return;
                }
                if (TextUtils.isEmpty(shopIntroduceEt.getText().toString())) {
                    ToastUtil.showShortToast(AddShopActivity.this, "请填写商品介绍");
                    return;
                }
                // cover and photos are filled only by upload responses. Tapping submit before an
                // upload has answered therefore shows the upload prompt, even when images are
                // already picked.
                if (cover == null || cover.equals("")) {
                    ToastUtil.showShortToast(AddShopActivity.this, "请上传封面图");
                    return;
                } else {
                    if (photos == null || photos.equals("")) {
                        ToastUtil.showShortToast(AddShopActivity.this, "请上传商品详情图");
                        return;
                    } else {
                        getcurriculumGoods();
                    }
                }
            }
        });
    }

    /**
     * The add callback first asks for permission to write external storage. requestEach emits one
     * result per permission; a grant opens the cover popup, and a refusal shows a short toast.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener =
            new GridImageAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    new RxPermissions(AddShopActivity.this)
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    if (permission.granted) {
                                        showPop();
                                    } else {
                                        Toast.makeText(AddShopActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            };

    /**
     * Same as onAddPicClickListener, but a grant opens showPop2 for the detail grid.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener2 =
            new GridImageAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    new RxPermissions(AddShopActivity.this)
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    if (permission.granted) {
                                        showPop2();
                                    } else {
                                        Toast.makeText(AddShopActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            };

    private void showAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showAlbum2() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * statues is set to true before anything opens, so the later picker result lands in the cover
     * list.
     */
    private void showPop() {
        statues = true;
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the full
        // width at the bottom.
        pop = new PopupWindow(bottomView, -1, -2);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the activity to half opacity while the sheet shows. The dismiss listener restores
        // full opacity however the sheet closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        // showAtLocation anchors the sheet to the bottom of the decor view, so it floats over the
        // whole window.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // One listener serves all three rows. Every tap, including cancel, ends in
        // closePopupWindow after any picker has been launched.
        View.OnClickListener listener = new View.OnClickListener() {

            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album://相册
                        // MULTIPLE mode still admits only one image here, because the cap is
                        // maxSelectNum1, which is 1.
                        PictureSelector.create(AddShopActivity.this).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum1).minSelectNum(1).imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera://相机
                        // Camera results come back under the same request code, so they follow the
                        // statues routing too.
                        PictureSelector.create(AddShopActivity.this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    default:
                        break;
                }
                closePopupWindow();
            }
        };

        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
    }

    private void showPop2() {
        // This is the mirror of showPop for the detail grid. Setting statues to false makes
        // onActivityResult append to selectList2.
        statues = false;
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        pop2 = new PopupWindow(bottomView, -1, -2);
        pop2.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop2.setAnimationStyle(R.style.main_menu_photo_anim);
        pop2.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener listener = new View.OnClickListener() {

            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album://相册
                        // The cap is what is left of the five: with two detail images already
                        // chosen, the gallery allows three more.
                        PictureSelector.create(AddShopActivity.this).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum - selectList2.size()).minSelectNum(1).imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera://相机
                        PictureSelector.create(AddShopActivity.this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    default:
                        break;
                }
                closePopupWindow2();
            }
        };

        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
    }

    /**
     * Dismisses only a visible popup. A popup closed by an outside tap keeps its field until the
     * next showPop replaces it.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * Same as closePopupWindow, for pop2.
     */
    public void closePopupWindow2() {
        if (pop2 != null && pop2.isShowing()) {
            pop2.dismiss();
            pop2 = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so nothing is added or uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
                    if (statues) {
                        // New picks are appended to the existing cover list rather than replacing
                        // it, and then the grid is refreshed.
                        selectList.addAll(pictureList);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        // The upload is queued on the handler as message 0 instead of being called
                        // here. The handler then uploads the first entry of selectList.
                        Message msg = new Message();
                        msg.what = 0;
                        Log.e("onActivityResult", pictureList.get(0).getPath());
                        handler.sendMessage(msg);
                    } else {
                        selectList2.addAll(pictureList);
                        // Message 1 uploads the whole detail list. Images picked earlier are sent
                        // again along with the new ones, and photos is rebuilt from that response.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        adapter2.setList(selectList2);
                        adapter2.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches by msg.what: 0 uploads the cover and 1 uploads all detail images. Other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:/*封面*/
                    // This is always the first cover in the list, whichever pick has just arrived.
                    uploadImg(selectList.get(0).getPath());
                    break;
                case 1:/*详情图*/
                    uploadImg2(selectList2);
                    break;
            }
        }
    };


    /**
     * 添加商品
     */
    private void getcurriculumGoods() {
        //封装post参数
        Map<String, String> params = new HashMap<>();
        // price takes the sale price field and mprice takes the freight field. The detail content
        // goes out as entered, possibly empty.
        params.put("title", titleEt.getText().toString());
        params.put("cover", cover);
        params.put("photos", photos);
        params.put("introduce", shopIntroduceEt.getText().toString());
        params.put("content", etDetailContent.getText().toString());
        params.put("price", shopSoldEt.getText().toString());
        params.put("mprice", feeEt.getText().toString());
        params.put("id", "");

        /*获取TOKEN*/
        PreferencesUtil Util = PreferencesUtil.getInstance().init(AddShopActivity.this);
        // The token falls back to an empty string when none is stored, and it is sent with the
        // request as is.
        String token = (String) Util.getParam("token", "");

        //调用接口
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .curriculumGoods(EncryPtionUtil.getInstance(this).toEncryption(params), token);

        //接口返回
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                Log.e("wang", "商品result=" + jsonObject);
                CurriculumGoodsBean curriculumGoodsBean = new Gson().fromJson(jsonObject.toString(), CurriculumGoodsBean.class);
                // On success the returned data is posted on EventBus for any subscriber of its
                // type, and then the screen closes. Otherwise the server message is shown and the
                // form stays open for another try.
                if (curriculumGoodsBean.isSta()) {/*上传成功*/
                    CurriculumGoodsBean.DataBean data = curriculumGoodsBean.getData();
                    EventBus.getDefault().post(data);
                    finish();
                } else {
                    ToastUtil.showLongToast(AddShopActivity.this, curriculumGoodsBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * 单张图片上传
     */
    private void uploadImg(String url) {
        Log.e("uploadImg", url);
        // The upload sends whatever File BitmapUtils.compressBitmapToFile returns for the picked
        // path. That file's path also decides the MIME type.
        File imageFile = BitmapUtils.compressBitmapToFile(this, url);
        //创建RequestBody
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse(guessMimeType(imageFile.getPath())), imageFile);
        //创建MultipartBody.Part file--------此处“file”为后台与前台文件上传的关键字
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", imageFile.getName(), photoRequestBody);
        /*获取TOKEN*/
        PreferencesUtil Util = PreferencesUtil.getInstance().init(AddShopActivity.this);
        String token = (String) Util.getParam("token", "");
        //调用接口
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .uploadImg(photo, token);

        //接口返回
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                Log.e("wang", "result=" + jsonObject);
                PhotoBean photoBean = new Gson().fromJson(jsonObject.toString(), PhotoBean.class);
                // Success stores the returned src as cover. Failure empties cover and shows the
                // server message, so submit will ask for the cover again.
                if (photoBean.isSta()) {/*上传成功*/
                    cover = photoBean.getData().getSrc();
                    Log.e("wang", "cover=" + cover);
                } else {
                    cover = "";
                    ToastUtil.showLongToast(AddShopActivity.this, photoBean.getMsg());
                }

            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * 多张图片上传
     */
    private void uploadImg2(List<LocalMedia> url) {
        // Each image becomes one part, and all parts share the name file[], so every detail image
        // goes out in a single request.
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (int i = 0; i < url.size(); i++) {
            Log.e("uploadImg", url.get(i).getPath());
            // Each image is compressed on its own before its part is built.
            File imageFile = BitmapUtils.compressBitmapToFile(this, url.get(i).getPath());
            //创建RequestBody
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse(guessMimeType(imageFile.getPath())), imageFile);
            //创建MultipartBody.Part file--------此处“file[]”为后台与前台文件上传的关键字
            MultipartBody.Part photo1 = MultipartBody.Part.createFormData("file[]", imageFile.getName(), photoRequestBody);

            parts.add(photo1);
        }
        /*获取TOKEN*/
        PreferencesUtil Util = PreferencesUtil.getInstance().init(AddShopActivity.this);
        String token = (String) Util.getParam("token", "");
        //调用接口
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .uploadImg2(parts, token);

        //接口返回
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                Log.e("wang", "多图上传result=" + jsonObject);
                PhotoBeanArray photoBeanArray = new Gson().fromJson(jsonObject.toString(), PhotoBeanArray.class);
                // The returned srcs are joined with commas in response order: srcs a, b and c give
                // photos as a,b,c. An empty data list leaves photos unchanged.
                if (photoBeanArray.isSta()) {/*上传成功*/
                    List<PhotoBeanArray.DataBean> data = photoBeanArray.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (i == 0) {
                            photos = data.get(i).getSrc();
                        } else {
                            photos = photos + "," + data.get(i).getSrc();
                        }
                    }
                    Log.e("wang", "photos=" + photos);
                } else {
                    // A failed response empties photos without a toast, so submit will ask for
                    // detail images.
                    photos = "";
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * Looks up a MIME type by file name through the platform FileNameMap. When there is no match
     * it falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // URL-encoding escapes path separators but leaves dots and letters alone, so an
            // extension such as .jpg still ends the string for the lookup. UTF-8 is a required
            // charset on every Java platform, so the catch only satisfies the checked exception.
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
     * Returns the activity itself as its Context.
     */
    public Context getContext() {
        return AddShopActivity.this;
    }
}
