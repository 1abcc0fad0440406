/*
 * Loads the signed-in user's profile from the server, shows it in editable views, and posts the
 * non-empty fields back when the top bar's right text is tapped. The name, city and phone fields
 * go through other activities or dialogs, and the avatar goes camera or gallery, then
 * ClipImageActivity, then upload. The server URL from that upload is kept in picPath for the save.
 * The activity also hosts a rich-text editor with a two-page formatting toolbar and image insert,
 * replace and preview. A back press stores the editor content as a NoteBean instead of simply
 * closing. A grid of picked images feeds a separate multipart upload, and onActivityResult routes
 * every returned result by its request code.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.bean.NoteBean;
import com.bralelor.kuaixue.bean.PhotoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.LoadingDialog;
import com.bralelor.kuaixue.ui.photo.ClipImageActivity;
import com.bralelor.kuaixue.ui.photo.util.FileUtil;
import com.bralelor.kuaixue.ui.photo.view.CircleImageView;
import com.bralelor.kuaixue.util.BitmapUtils;
import com.example.core.util.DateUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.example.selectpic.MyGridImageAdapter;
import com.example.selectpic.picselector.FullyGridLayoutManager;
import com.example.timepickerview.PickerView;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.lljjcoder.style.citythreelist.CityBean;
import com.lljjcoder.style.citythreelist.ProvinceActivity;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwen.editor.RichEditer;
import com.scwen.editor.util.CaptureUtil;
import com.scwen.editor.weight.ImageActionListener;
import com.scwen.editor.weight.ImageWeight;
import com.sogu.kindlelaw.note.editor.FocusChangeListener;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: $个人资料
 */
public class PersonalDataActivity extends BaseActivity {


    @BindView(R.id.topBar)
    TopBar topBar;

    /**
     * Permission request code for CAMERA; onRequestPermissionsResult opens the camera once it is
     * granted.
     */
    private static final int CAMERA_REQUEST_CODE = 107;
    /**
     * Request code for the single-image pick that replaces the editor image held in
     * currentActionWeight.
     */
    public static final int PICK_REPLACE_IMAGE = 10001;
    @BindView(R.id.photo_iv)
    CircleImageView photoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sex_select_tv)
    TextView sexSelectTv;
    @BindView(R.id.city_select_tv)
    TextView citySelectTv;
    @BindView(R.id.birthday_select_tv)
    TextView birthdaySelectTv;
    @BindView(R.id.phone_et)
    TextView phoneEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.modify_phone_ll)
    LinearLayout modifyPhoneLl;
    @BindView(R.id.graduate_et)
    EditText graduateEt;
    @BindView(R.id.degree_et)
    EditText degreeEt;
    @BindView(R.id.item_hangjpiclook_recy)
    RecyclerView recyclerView;
    /**
     * Request codes for activity results and permission prompts. Each must stay distinct from 107,
     * 188, 1001 and 10001, because onActivityResult and onRequestPermissionsResult branch on the
     * bare number.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int CHOOSE_IMAGE_REQUEST = 106;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int MODIFY_NAME = 105;
    /**
     * Avatar URL. It is filled from the loaded profile and replaced by the upload response, and
     * setUserInfo sends it as head_img when it is non-empty.
     */
    private String picPath;
    /**
     * File the camera writes into. gotoCamera creates it, and the REQUEST_CAPTURE branch reads it
     * back to start cropping.
     */
    private File tempFile;
    private MyGridImageAdapter adapter;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.editor_content)
    RichEditer editorContent;
    @BindView(R.id.ll_action_page1)
    LinearLayout llActionPage1;
    @BindView(R.id.ll_action_page2)
    LinearLayout llActionPage2;
    @BindView(R.id.bottom_tools)
    FrameLayout bottomTools;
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
    /**
     * Sent to ClipImageActivity as the "type" extra; nothing here changes it from 1.
     */
    private  int type = 1;
    /**
     * Slot 0 holds a blank LocalMedia placeholder added in initView, and real pictures start at
     * index 1. That is why the upload loop begins at 1, the delete listener needs size > 1, and
     * the pick limit counts the placeholder.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Comma-joined picSmallPath values returned by the last successful toUpDEnviro upload.
     */
    private String mEventPath = "";
    private int MaxSelectPicNum = 6;
    /**
     * The add tile passes 188 to selectPic, where it is both the selection type and the request
     * code that onActivityResult handles.
     */
    private MyGridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> selectPic(188);
    /**
     * Views must be bound before initView touches them. myUserInfo then starts the asynchronous
     * profile load, which fills the views later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_data);
        ButterKnife.bind(this);
        initView();
        myUserInfo();
        initListener();
    }

    /**
     * Wires the top bar (left closes, right text saves), the field click handlers, the loading
     * dialog and the three-column picture grid.
     */
    private void initView() {
        topBar.setRightTextVisibility(true);
        topBar.setRightTextBackGround(R.drawable.tv_bg);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                PersonalDataActivity.this.finish();
            }

            @Override
            public void OnRightTextClick() {
                setUserInfo();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
        photoIv.setOnClickListener(v -> uploadHeadImage());
        sexSelectTv.setOnClickListener(v -> {
            sexDialog();
        });
        citySelectTv.setOnClickListener(v -> {
            // Result code 1001 comes back in onActivityResult, which joins the province and city
            // names into this view.
            startActivityForResult(new Intent(this, ProvinceActivity.class),1001);

        });
        birthdaySelectTv.setOnClickListener(v -> {
            birthdayDialog();
        });
        phoneEt.setOnClickListener(v -> {
            phoneDialog();
        });
        nameTv.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, VerifyNameActivity.class),MODIFY_NAME);
        });

        // Must be assigned before any toUpDEnviro call, since that method shows this dialog right
        // away.
        mLoadingDialog = LoadingDialog.getInstance(this);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new MyGridImageAdapter(this, onAddPicClickListener);
        // Resets the list so exactly one placeholder sits at index 0 before the adapter first
        // reads it.
        selectList.clear();
        selectList.add(new LocalMedia());
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {

        });

        // Re-uploads after a delete only while at least one real picture remains besides the
        // placeholder.
        adapter.setOnDeletClickListener(() -> {
            if (selectList.size() > 1) {
                toUpDEnviro();
            }
        });
    }

    /**
     * Bottom sheet that asks before a phone change. Confirm opens VerifyPhoneActivity without
     * asking for a result, so phoneEt is not updated from it here.
     */
    public void phoneDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view1 = View.inflate(this, R.layout.phone_dialog, null);
        dialog.setContentView(view1);
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom edge at full width with the slide animation, the same way
        // as the sex and birthday dialogs.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView cancelTv = (TextView) view1.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) view1.findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(view -> {
            dialog.dismiss();
        });
        confirmTv.setOnClickListener(view -> {
            startActivity(new Intent(this, VerifyPhoneActivity.class));
            dialog.dismiss();
        });

    }

    /**
     * Bottom-sheet date wheel. Confirm writes the picked date into birthdaySelectTv, and
     * setUserInfo later sends that text as the birthday.
     */
    public void birthdayDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view1 = View.inflate(this, R.layout.time_dialog, null);
        dialog.setContentView(view1);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();

        PickerView pickerView = (PickerView) view1.findViewById(R.id.pv_time);

        // 默认选中当前时间
        final JSONObject timeJson = new JSONObject();
        // Relies on DateUtil.getDateTo returning text where the year ends at 年, the month at 月 and
        // the day at 日. If a marker is missing, indexOf gives -1 and the substring or parseInt
        // call throws.
        String date = DateUtil.getDateTo(System.currentTimeMillis());
        int year1 = Integer.parseInt(date.substring(0, date.indexOf("年")));
        int month1 = Integer.parseInt(date.substring(date.indexOf("年") + 1, date.indexOf("月")));
        int day1 = Integer.parseInt(date.substring(date.indexOf("月") + 1, date.indexOf("日")));
        // Seeds the selection with today, so tapping confirm without scrolling still gives a
        // complete date.
        timeJson.put("year", year1);
        timeJson.put("month", month1);
        timeJson.put("day", day1);

        // 设置滚轮选择事件监听
        pickerView.setOnPickerViewChangeListener(picker -> {
            try {
                // Each wheel change overwrites all three parts, so timeJson holds the latest wheel
                // position.
                timeJson.put("year", picker.getYear());
                timeJson.put("month", picker.getMonth());
                timeJson.put("day", picker.getDay());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // 设置滚轮名称
        pickerView.setNameFormat("年", "月", "日", null, null, null, null);
        // 设置字体颜色
        pickerView.setFontColor(0xff666666, 0xff666666);
        // 设置选中滚轮的显示样式
        pickerView.setSeparateTvStyle(null, 0xffdd8e0f);

        pickerView.setOnCancelListener(v -> {
            dialog.dismiss();
        });
        // 点击确定的监听
        pickerView.setOnConfirmListener(view -> {
            // Builds year年month月day日 with no zero padding, for example year 1999, month 3, day 7
            // gives 1999年3月7日.
            String time = timeJson.getInteger("year") + "年" + timeJson.getInteger("month") + "月" + timeJson.getInteger("day") + "日";
            birthdaySelectTv.setText(time);
            dialog.dismiss();
        });


    }

    /**
     * Zero means not chosen, and setUserInfo leaves it out. The dialog and the loaded profile set
     * 1 for 男 or 2 for 女.
     */
    private int sex;

    /**
     * Picking an option sets both the label and the numeric sex value; cancel leaves both as they
     * were.
     */
    public void sexDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view1 = View.inflate(this, R.layout.sex_dialog, null);
        dialog.setContentView(view1);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);//设置窗口弹出动画
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView view_nan = (TextView) view1.findViewById(R.id.sex_nan_tv);
        TextView view_nv = (TextView) view1.findViewById(R.id.sex_nv_tv);
        TextView cancel = (TextView) view1.findViewById(R.id.cancel_tv);
        view_nan.setOnClickListener(view -> {
            sexSelectTv.setText("男");
            sex = 1;
            dialog.dismiss();
        });

        view_nv.setOnClickListener(view -> {
            sexSelectTv.setText("女");
            sex = 2;
            dialog.dismiss();
        });

        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Compresses the cropped picture to a file and posts it as a multipart "file" part with the
     * stored token. If the response has sta true, the returned src becomes picPath and the avatar
     * reloads from it with a circle crop. Otherwise the server message is shown, and transport
     * errors are ignored.
     */
    private void uploadImg(String picSmallPath) {
        File file = BitmapUtils.compressBitmapToFile(this, picSmallPath);
        String fileName = file.getName();
        Log.e("TAG", "uploadImg: name = " + fileName);
        // The MIME type is guessed from the compressed file's extension, not from the original
        // path.
        RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestBody);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).uploadImg(part, token);
        EncryPtionHttp.getInstance(PersonalDataActivity.this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {

                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                PhotoBean photoBean = gson.fromJson(result.toString(), PhotoBean.class);

                // The avatar already shows the local bitmap from the crop step. This swap to the
                // remote copy happens only after the server accepts it.
                if (photoBean.isSta()) {
                    picPath = photoBean.getData().getSrc();
                    Glide.with(PersonalDataActivity.this)
                            .load(picPath)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(photoIv);
                } else {
                    ToastUtil.showLongToast(PersonalDataActivity.this, photoBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });
    }


    /**
     * URL-encodes the path, which leaves its extension readable, and asks the JDK file-name map
     * for a type by that extension. Falls back to application/octet-stream when the map has none.
     * UTF-8 is a charset every JVM must support, so the catch does not fire in practice.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contentTypeFor == null ? "application/octet-stream" : contentTypeFor;
    }

    /**
     * Collects only the fields with non-empty values, encrypts the map with EncryPtionUtil and
     * posts it with the token. The server message is shown either way. On sta true the activity
     * returns RESULT_OK and finishes, and errors are ignored.
     */
    private void setUserInfo() {

        Map<String, String> params = new HashMap<>();
        String name = nameTv.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            params.put("user_name", name);
        }
        // A zero sex means nothing was chosen, so the key is left out and the server value stays
        // as it was.
        if (sex != 0) {
            params.put("sex", String.valueOf(sex));
        }
        if (!TextUtils.isEmpty(picPath)) {
            params.put("head_img", picPath);
        }


        String birthday = birthdaySelectTv.getText().toString();
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        // The city text is the joined province and city names, and it is sent under the single key
        // province.
        String city = citySelectTv.getText().toString();
        if (!TextUtils.isEmpty(city)) {
            params.put("province", city);
        }

        String school = graduateEt.getText().toString();
        if (!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }

        String degree = degreeEt.getText().toString();
        if (!TextUtils.isEmpty(degree)) {
            params.put("academic", degree);

        }

        String introduce = introduceEt.getText().toString();
        if (!TextUtils.isEmpty(introduce)) {
            params.put("info", introduce);
        }

        // The editor's HTML goes as introduce, which is separate from the plain introduceEt text
        // sent as info.
        String introClub = editorContent.toHtml();
        if (!TextUtils.isEmpty(introClub)) {
            params.put("introduce", introClub);
        }
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).setUserInfo(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(PersonalDataActivity.this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {

                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    setResult(Activity.RESULT_OK);
                    PersonalDataActivity.this.finish();
                }
                ToastUtil.showLongToast(PersonalDataActivity.this, customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });

    }

    /**
     * Caches the loaded user_name; the local name in onActivityResult shadows it.
     */
    private String name;

    /**
     * Posts an empty, encrypted parameter map with the token to fetch the profile. When sta is
     * true it fills name, sex, mobile, avatar, province, school and birthday. Mobile, school and
     * birthday are skipped when empty, so anything typed earlier stays.
     */
    private void myUserInfo() {


        Map<String, String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Log.e("TAG", "myUserInfo");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).myUserInfo(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(PersonalDataActivity.this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {

                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                MyInfoBean myInfoBean = gson.fromJson(result.toString(), MyInfoBean.class);
                if (myInfoBean.isSta()) {
                    MyInfoBean.DataBean data = myInfoBean.getData();


                    name = data.getUser_name();
                    nameTv.setText(name);

                    // Converts the server value through Double to int, so 1.0 becomes 1. A value
                    // other than 1 or 2 shows 未知 but still stays in sex.
                    sex = new Double(data.getSex()).intValue();
                    if (sex == 1) {
                        sexSelectTv.setText("男");
                    } else if (sex == 2) {
                        sexSelectTv.setText("女");
                    } else {
                        sexSelectTv.setText("未知");
                    }


                    String mobile = data.getMobile();
                    if (!TextUtils.isEmpty(mobile)) {
                        phoneEt.setText(mobile);
                    }

                    // Replaces picPath with the server avatar. A later save sends it back
                    // unchanged unless a new upload replaces it.
                    picPath = data.getHead_img();

                    Glide.with(PersonalDataActivity.this)
                            .load(picPath)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(photoIv);

                    // Unlike the fields around it, the province is set even when empty or null.
                    citySelectTv.setText(data.getProvince());
                    String school = data.getSchool();
                    if (!TextUtils.isEmpty(school)) {
                        graduateEt.setText(school);
                    }

                    String birthday = data.getBirthday();
                    if (!TextUtils.isEmpty(birthday)) {
                        birthdaySelectTv.setText(birthday);
                    }


                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });

    }

    /**
     * Shows a bottom popup for camera, gallery or cancel. The activity window is dimmed to 0.5
     * alpha while it shows, and the dismiss listener sets it back to 1.0.
     */
    private void uploadHeadImage() {
        //加载弹窗布局
        View contentView = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) contentView.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) contentView.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);

        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置透明背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        //点击外部关闭此PopupWindow
        popupWindow.setOutsideTouchable(true);

        View view = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.personal_data, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The same params object is changed for dimming and for restoring, so the dismiss listener
        // undoes exactly this change.
        WindowManager.LayoutParams params = PersonalDataActivity.this.getWindow().getAttributes();
        //使屏幕变暗
        params.alpha = 0.5f;
        PersonalDataActivity.this.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(() -> {
            //PopupWindow消失,把背景恢复
            params.alpha = 1.0f;
            PersonalDataActivity.this.getWindow().setAttributes(params);
        });


        // Storage write is checked first, then camera, and one permission is requested per tap. A
        // grant of the write request has no follow-up in onRequestPermissionsResult, so the next
        // tap moves on to the camera check.
        btn_camera.setOnClickListener(view1 -> {
            if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
            }

            // The popup closes whichever branch ran, including when a permission prompt was shown.
            popupWindow.dismiss();
        });
        btn_photo.setOnClickListener(view1 -> {
            if (ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请READ_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                gotoPhoto();
            }
            popupWindow.dismiss();
        });

        btn_cancel.setOnClickListener(view1 -> popupWindow.dismiss());
    }


    /**
     * Resumes the action that asked for permission when the first result is granted; a denial, or
     * the write request, leads to no action here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    /**
     * The system picker returns a content Uri in data.getData, which the REQUEST_PICK branch sends
     * on to cropping.
     */
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(openAlbumIntent, "请选择图片"), REQUEST_PICK);
    }

    private void gotoCamera() {
        Log.d("evan", "*****************打开相机********************");
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");

        //跳转到调用系统相机
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority string must match the FileProvider authority registered for this app,
            // or getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(this, "com.bralelor.kuaixue.fileProvider", tempFile);//通过FileProvider创建一个content类型的Uri
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
    }

    /**
     * Routes each returned result by request code. Most branches check RESULT_OK; the
     * CHOOSE_IMAGE_REQUEST and 188 branches read the picker result directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<LocalMedia> result = null;
        switch (requestCode) {

            // Province picker result: names A and B become the label AB. A null Intent returns
            // early.
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data == null){
                        return;
                    }
                    CityBean city = data.getParcelableExtra("city");
                    CityBean province = data.getParcelableExtra("province");
                    citySelectTv.setText(province.getName() + city.getName());
                }
                break;
            case MODIFY_NAME:
                if (resultCode == RESULT_OK) {
                    if (data == null){
                        return;
                    }
                    String name = data.getStringExtra("name");
                    nameTv.setText(name);
                }
                break;
            // Inserts each picked image into the editor in the order the picker returns them.
            case CHOOSE_IMAGE_REQUEST:

                result = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : result) {
                    String path = media.getPath();
                    editorContent.insertImage(path);
                }

                break;
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    //用相机返回的照片去调用剪切
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == RESULT_OK) {
                    //用图库返回的照片去调用剪切
                    gotoClipActivity(data.getData());
                }
                break;
            // Resolves the cropped Uri to a file path, shows it locally at once, then uploads it.
            // A successful upload replaces picPath with the server URL.
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    String cropImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                    Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);

                    photoIv.setImageBitmap(bitMap);
                    uploadImg(cropImagePath);
                }
                break;
            // Appends new picks after the existing ones, keeping the placeholder at 0, then
            // re-uploads every local entry. For example, placeholder, 2 earlier picks and 3 new
            // ones give 6 entries, and indices 1 to 5 are sent.
            case 188:
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                toUpDEnviro();
                break;

            // Replaces the image in the editor element remembered in currentActionWeight with the
            // compressed copy, then clears its short path.
            case PICK_REPLACE_IMAGE:
                result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    LocalMedia media = result.get(0);
                    currentActionWeight.replacePath(media.getCompressPath());
                    currentActionWeight.setShortPath(null);
                }
                break;

        }

    }

    /**
     * Ignores a null Uri, for example a gallery result with no data; otherwise it opens the
     * clipper with the fixed type.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * The type argument shadows the field. 110 means a single pick with no limit; any other value
     * allows several picks up to 6 minus the current list size. With only the placeholder that
     * limit is 5, and after two picks (size 3) it is 3.
     */
    private void selectPic(int type) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
        if (type != 110) {
            int size = selectList != null ? selectList.size() : 0;
            pictureSelectionModel.maxSelectNum(MaxSelectPicNum - size);
        }
        // Compression is on so each LocalMedia has the compress path that toUpDEnviro reads.
        pictureSelectionModel
                .imageSpanCount(4)// 每行显示个数 int
                .previewImage(false)// 是否可预览图片 true or false
                .selectionMode(type == 110 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(type);//结果回调onActivityResult code
    }

    private String mPicSmallPath;
    /**
     * Returns external storage plus /Luban/image/. mkdirs returns false when the directory already
     * exists, so its result is not acted on.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    private LoadingDialog mLoadingDialog;

    ////////////上传附件-图片///////////
    private void toUpDEnviro() {
        // Builds one multipart body per local picture, with keys of the form file";
        // filename="name. For example a.jpg gives file"; filename="a.jpg. Two files with the same
        // name share a key, so the later one replaces the earlier.
        Map<String, RequestBody> params = new HashMap<>();

        for (int i = 1; i < selectList.size(); i++) {
            String picPath = selectList.get(i).getCompressPath();

            // Entries that already point to a remote URL are skipped; the "http" prefix also
            // covers "https".
            if(picPath.startsWith("http") || picPath.startsWith("https")){
                Log.e("wang", "toUpDEnviro: "+ picPath);
                continue;
            }
            File file = new File(picPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            params.put("file\"; filename=\"" + file.getName(), requestFile);
        }

        // The loading dialog opens before the request and is closed in both callbacks.
        mLoadingDialog.show();
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).uploadEnvir(params);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<JSONObject>() {
            @Override
            public void onResult(@NonNull JSONObject s) {
                mLoadingDialog.dismiss();
                // On a true code the picSmallPath of each data entry is joined with commas.
                // ["a","b"] gives "a,b", and an empty array gives "".
                boolean code = s.getBoolean("code");
                String message = s.getString("message");
                if (code) {
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONArray jsonArray = s.getJSONArray("data");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String path = jsonArray.getJSONObject(i).getString("picSmallPath");
                        stringBuilder.append(path);
                        stringBuilder.append(",");
                    }
                    mEventPath = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";

                }

            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                mLoadingDialog.dismiss();

            }
        }, (LifecycleTransformer) null);
    }


    /**
     * Focus inside the editor shows the formatting toolbar. mFocusChangeListener hides it again
     * and clears the flag when the view it is set on gains focus. Editor image actions are routed
     * to preview or replace.
     */
    private void initListener() {
        editorContent.setFocusChangeListener(new FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag stops repeated focus events inside the editor from toggling the toolbar
                // again.
                if (hasFocus && !editorHasFocus) {
                    editorHasFocus = true;
                    changeBottomTools(true);
                }
            }
        });
        mFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editorHasFocus = false;
                    changeBottomTools(false);
                }
            }
        };


        editorContent.setImageActionListener(new ImageActionListener() {
            @Override
            public void onAction(int action, ImageWeight weight) {
                switch (action) {
                    // Action 2 previews all editor images, starting at the tapped one's index.
                    case 2: // 预览图片
                        Pair<Integer, List<String>> pair = editorContent.getIndexAndPaths(weight);
                        preImage(pair);
                        break;
                    case 1: // 替换图片
                        // The element is stored before picking because the replacement arrives
                        // later in onActivityResult.
                        currentActionWeight = weight;
                        pickSingleImage();
                        break;
                }
            }
        });


    }

    private ImageWeight currentActionWeight;


    /**
     * Wraps each editor image path in a LocalMedia and opens the library's full-screen preview at
     * pair.first, with SAVE_PATH as the save directory.
     */
    private void preImage(Pair<Integer, List<String>> pair) {
        List<String> paths = pair.second;
        List<LocalMedia> selectionMedias = new ArrayList<>();
        for (String path : paths) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(path);

            selectionMedias.add(localMedia);
        }

        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(pair.first, SAVE_PATH, selectionMedias);
    }
    /**
     * Single compressed pick, so the result's compress path is set for the replacement.
     */
    private void pickSingleImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选 or 多选
                .isCamera(true)//是否显示拍照按钮
                .compress(true)//是否压缩
                .cropCompressQuality(30)
                .isGif(false)
                .forResult(PICK_REPLACE_IMAGE);
    }


    public static final String SAVE_PATH = "/Note";

    /**
     * Renders the editor to a JPEG named from yyyyMMdd_HHmmss under external storage plus
     * SAVE_PATH. A null path from CaptureUtil is logged as failure, as is any exception.
     */
    public void savePicture() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String name = sdf.format(new Date()) + ".jpg";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + SAVE_PATH;

            String picPath = CaptureUtil.saveBitmap(editorContent, path, name);
            if (picPath == null) {
                Log.e("TAG", "生成失败：");
            } else {
                Toast.makeText(this, "图片已保存到SD卡kindlawNote目录下", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG", "生成失败：");
            e.printStackTrace();
        }
    }

    /**
     * more and back switch between the two toolbar pages; each other button applies one formatting
     * command to the editor's current selection or paragraph.
     */
    @OnClick({R.id.btn_alignment, R.id.btn_back, R.id.btn_blod, R.id.btn_bullet, R.id.btn_font_size, R.id.btn_italic, R.id.btn_more, R.id.btn_pick_image, R.id.btn_quote, R.id.btn_strikethrough, R.id.btn_todo, R.id.btn_underline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_alignment:
                editorContent.alignment();
                break;
            case R.id.btn_back:
                llActionPage1.setVisibility(View.VISIBLE);
                llActionPage2.setVisibility(View.GONE);
                break;
            case R.id.btn_blod:
                editorContent.bold();
                break;
            case R.id.btn_bullet:
                editorContent.bullet();

                break;
            case R.id.btn_font_size:
                editorContent.fontSize();
                break;
            case R.id.btn_italic:
                editorContent.italic();
                break;
            case R.id.btn_more:
                llActionPage1.setVisibility(View.GONE);
                llActionPage2.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_pick_image:
                startPickImage();
                break;
            case R.id.btn_quote:
                editorContent.quote();
                break;
            case R.id.btn_strikethrough:
                editorContent.strikethrough();
                break;
            case R.id.btn_todo:
                editorContent.todo();
                break;
            case R.id.btn_underline:
                editorContent.underline();
                break;
        }
    }
    /**
     * Allows up to 9 compressed pictures; the CHOOSE_IMAGE_REQUEST branch inserts them into the
     * editor.
     */
    private void startPickImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .isCamera(true)
                .isGif(false)
                .compress(true)
                .cropCompressQuality(30)
                .forResult(CHOOSE_IMAGE_REQUEST);
    }

    /**
     * Lets only one save start per back press. excuteEdit sets it back to true only on the
     * empty-content path; the other paths finish the activity.
     */
    private boolean hasHandle = true;

    /**
     * Leaves out super, so the activity closes only when the save flow calls finish.
     */
    @Override
    public void onBackPressed() {
        if (!hasHandle) {
            return;
        }
        hasHandle = false;
        Log.e("TAG", "执行保存");
        excuteEdit();
    }

    /**
     * With empty text it just finishes. Otherwise it takes the HTML and the comma-joined image
     * paths, then creates a new note when mDetailBean is null or updates that bean when it is set.
     */
    private void excuteEdit() {
        showLoadingDialog();
        String content = editorContent.getContent();
        if (TextUtils.isEmpty(content)) {
            hasHandle = true;
            hiddenLoadingDialog();
            finish();
            return;
        }

        String contentHtml = editorContent.toHtml();
        String noteLabels = "";
        String noteImg = "";
        // The title slot of newNote and editNote receives noteImg, and the note's image field
        // receives this joined list.
        String noteImgList = listToString(editorContent.getImagePaths());
        if (mDetailBean == null) {
            newNote(noteImg, content, contentHtml, noteLabels, noteImgList);
        } else {
            if (!mDetailBean.getContent_html().equalsIgnoreCase(contentHtml)) {
            }
            StringBuilder historyNote = new StringBuilder();

            editNote(noteImg, content, contentHtml, noteLabels, noteImgList, mDetailBean);

        }
    }

    /**
     * Overwrites the bean's fields, resets createtime to now, and updates the stored row by its id
     * before closing.
     */
    private void editNote(String title, String content, String contentHtml, String noteLabels, String noteImg, NoteBean bean) {
        bean.setTitle(title);
        bean.setContent(content);
        bean.setContent_html(contentHtml);
        bean.setNoteLabels(noteLabels);
        bean.setNoteImg(noteImg);
        bean.setCreatetime(new Date().getTime());
        bean.update(bean.getId());

        hiddenLoadingDialog();
        finish();

    }

    /**
     * Inserts a new note record with createtime set to now, then hides the progress dialog and
     * closes.
     */
    private void newNote(String title, String content, String contentHtml, String noteLabels, String noteImg) {
        NoteBean note = new NoteBean();

        note.setTitle(title);
        note.setContent(content);
        note.setContent_html(contentHtml);
        note.setNoteLabels(noteLabels);
        note.setCreatetime(new Date().getTime());
        note.setNoteImg(noteImg);
        note.save();
        hiddenLoadingDialog();
        finish();
    }


    /**
     * Whether the editor currently owns the formatting toolbar.
     */
    private boolean editorHasFocus;

    private void changeBottomTools(boolean showRichTools) {
        bottomTools
                .setVisibility(showRichTools ? View.VISIBLE : View.GONE);
    }

    private View.OnFocusChangeListener mFocusChangeListener;

    private TextView.OnEditorActionListener mActionListener;


    /**
     * Created on first use and cannot be cancelled; only the note-save flow uses it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Calling it while the dialog is already showing does nothing.
     */
    public void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void hiddenLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Note being edited; when null, a back press saves a new note.
     */
    private NoteBean mDetailBean;

    /**
     * Joins each element's toString with commas and no trailing comma: [a, b, c] gives "a,b,c". A
     * null list or an empty list gives "", and a null element throws NullPointerException.
     */
    public static String listToString(List<?> list) {
        if (list == null) {
            return "";
        }
        Iterator<?> it = list.iterator();
        if (!it.hasNext()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The loop only exits through the return once the iterator runs out, so commas go only
        // between elements.
        for (; ; ) {
            Object e = it.next();
            sb.append(e.toString());
            if (!it.hasNext()) {
                return sb.toString();
            }
            sb.append(',');
        }
    }
}
