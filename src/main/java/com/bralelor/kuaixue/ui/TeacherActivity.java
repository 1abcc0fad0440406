/*
 * Collects a teacher applicant's real name, ID-card number and pictures of both sides of the ID
 * card, then hands them to TeacherVerifyPhoneActivity. Tapping either side's label records that
 * side in upLoadImg and opens a bottom popup offering camera or gallery. After any needed runtime
 * permission, the captured or picked image comes back in onActivityResult, is compressed and
 * posted as a multipart upload with the stored token. A successful response supplies a URL that is
 * kept in the matching field and shown in that side's ImageView. The camera path keeps its output
 * file in tempFile between launch and result.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.PhotoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.ui.photo.util.FileUtil;
import com.bralelor.kuaixue.util.BitmapUtils;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TeacherActivity extends BaseActivity {

    /**
     * Request codes 100 and 101 are for startActivityForResult and 103 to 105 for permission
     * requests; onActivityResult and onRequestPermissionsResult switch on these values, so each
     * must stay distinct within its group.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int CAMERA_REQUEST_CODE = 105;
    /**
     * Set by gotoCamera and read when the REQUEST_CAPTURE result arrives, because the camera
     * writes the picture to this file instead of returning it in the result intent.
     */
    private File tempFile;
    /**
     * 1 selects the Zheng slot and 2 the Fan slot. It is read when an upload starts, so the
     * response fills the side that was tapped for that upload.
     */
    private int upLoadImg = 1;
    /**
     * Server URLs of the uploaded front and back images; each stays null until an upload for that
     * side succeeds, and the next button will not continue while either is empty.
     */
    private String idCardZhengUrl;
    private String idCardFanUrl;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.card_number_et)
    EditText cardNumberEt;
    @BindView(R.id.item_edtzizhi_imgone)
    ImageView itemEdtzizhiImgone;
    @BindView(R.id.id_zheng_mian)
    TextView idZhengMian;
    @BindView(R.id.item_edtzizhi_imgtwo)
    ImageView itemEdtzizhiImgtwo;
    @BindView(R.id.id_fan_mian)
    TextView idFanMian;
    @BindView(R.id.next_btn)
    ImageView nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        backIv.setOnClickListener(v -> finish());
        idZhengMian.setOnClickListener(v -> {
            upLoadImg = 1;
            choosePicturePopupWindow();
        });
        idFanMian.setOnClickListener(v -> {
            upLoadImg = 2;
            choosePicturePopupWindow();
        });
        // Checks name, then ID number, then front image, then back image; the first empty one
        // shows a toast and stops, and both image checks show the same message. When all four are
        // present they go out under the extra keys below, and this screen finishes so Back does
        // not return to it.
        nextBtn.setOnClickListener(v -> {
            String name = nameEt.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast(TeacherActivity.this, "请输入您的真实姓名");
                return;
            }
            String cardNumber = cardNumberEt.getText().toString();
            if (TextUtils.isEmpty(cardNumber)) {
                ToastUtil.showShortToast(TeacherActivity.this, "请输入您的身份证号码");
                return;
            }
            if (TextUtils.isEmpty(idCardZhengUrl)) {
                ToastUtil.showShortToast(TeacherActivity.this, "请上传您的身份证图片");
                return;
            }

            if (TextUtils.isEmpty(idCardFanUrl)) {
                ToastUtil.showShortToast(TeacherActivity.this, "请上传您的身份证图片");
                return;
            }
            Intent intent2 = new Intent(TeacherActivity.this, TeacherVerifyPhoneActivity.class);
            intent2.putExtra("real_name", name);
            intent2.putExtra("id_number", cardNumber);
            intent2.putExtra("id_card_front", idCardZhengUrl);
            intent2.putExtra("id_card_back", idCardFanUrl);
            startActivity(intent2);
            finish();
        });
    }

    private void initView() {

    }

    /**
     * Builds a full-width popup with camera, gallery and cancel buttons, shown at the bottom of
     * the screen.
     */
    private void choosePicturePopupWindow() {
        View photoView = LayoutInflater.from(TeacherActivity.this).inflate(R.layout.layout_popupwindow, null);

        TextView camera_TV = photoView.findViewById(R.id.btn_camera);
        TextView photo_TV = photoView.findViewById(R.id.btn_photo);
        TextView cancel_TV = photoView.findViewById(R.id.btn_cancel);

        final PopupWindow window = new PopupWindow(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);

        View view = LayoutInflater.from(TeacherActivity.this).inflate(R.layout.personal_data, null);//主界面layout，最外层的
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The activity window drops to half opacity while the popup shows, and the dismiss
        // listener restores it to 1; each button dismisses the popup, so making a choice also ends
        // the dimming.
        final WindowManager.LayoutParams attributes = TeacherActivity.this.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        TeacherActivity.this.getWindow().setAttributes(attributes);

        window.setOnDismissListener(() -> {
            attributes.alpha = 1f;
            TeacherActivity.this.getWindow().setAttributes(attributes);
        });

        // Only one permission is asked per tap: write storage first, then camera. When a request
        // is made the camera does not open now; a camera grant opens it from
        // onRequestPermissionsResult, while after a storage grant the user has to tap again.
        camera_TV.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(TeacherActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(TeacherActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else if (ContextCompat.checkSelfPermission(TeacherActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(TeacherActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            } else {
                gotoCamera();
            }
            window.dismiss();
        });

        // The gallery needs only read storage; if it must be requested, gotoPhoto runs from
        // onRequestPermissionsResult once it is granted.
        photo_TV.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(TeacherActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(TeacherActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                gotoPhoto();
            }
            window.dismiss();
        });

        cancel_TV.setOnClickListener(v -> window.dismiss());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the first result is a grant; denials, an empty result array and any other
        // request code, including the write-storage one, do nothing.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCamera();
                }
            }
            break;

            case READ_EXTERNAL_STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoPhoto();
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Opens an app that can pick from the shared image collection, wrapped in a chooser; the
     * picked Uri comes back under REQUEST_PICK.
     */
    private void gotoPhoto() {
        Log.d("alex", "*****************打开图库********************");
        //跳到图库
        Intent intentPick = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intentPick, "请选择图片"), REQUEST_PICK);
    }

    private void gotoCamera() {
        Log.d("alex", "*****************打开相机********************");
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(TeacherActivity.this, "com.bralelor.kuaixue.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as a cancelled camera or picker, is ignored and
        // nothing is uploaded.
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The path comes from tempFile, which is null only if gotoCamera has not run
                    // in this activity instance.
                    if (tempFile == null) {
                        return;
                    }
                    Uri uri = Uri.fromFile(tempFile);
                    if (uri == null) {
                        return;
                    }
                    String path = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                    uploadImg(path);
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == RESULT_OK) {
                    Uri originalUri = data.getData();
                    if (originalUri == null) {
                        return;
                    }

                    String path = FileUtil.getRealFilePathFromUri(getApplicationContext(), originalUri);

                    uploadImg(path);
                }
                break;
        }
    }

    /**
     * Compresses the image at path through BitmapUtils, posts it as form field "file" with the
     * saved login token (an empty string when none is saved), and on a success status stores the
     * returned src for the captured slot, hides that side's label and loads the image into its
     * ImageView. A failed status shows the server message in a toast.
     */
    private void uploadImg(String path) {
        final int slot = upLoadImg;
        File file = BitmapUtils.compressBitmapToFile(TeacherActivity.this, path);
        RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        String token = (String) PreferencesUtil.getInstance().init(TeacherActivity.this).getParam("token", "");

        Observable<JSONObject> jsonObjectObservable = DevRing.httpManager().getService(ApiService.class).uploadImg(part, token);
        EncryPtionHttp.getInstance(TeacherActivity.this).getHttpResult(jsonObjectObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("sam", "result=" + result);
                PhotoBean pastBean = new Gson().fromJson(result.toString(), PhotoBean.class);
                if (pastBean.isSta()) {
                    if (slot == 1) {
                        idCardZhengUrl = pastBean.getData().getSrc();
                        // An empty src leaves that side's URL empty and its label visible, so the
                        // next button still blocks on this side.
                        if (!TextUtils.isEmpty(idCardZhengUrl)) {
                            itemEdtzizhiImgone.setVisibility(View.VISIBLE);
                            idZhengMian.setVisibility(View.GONE);
                            Glide.with(TeacherActivity.this)
                                    .load(idCardZhengUrl)
                                    .into(itemEdtzizhiImgone);
                        }
                    } else if (slot == 2) {
                        idCardFanUrl = pastBean.getData().getSrc();
                        if (!TextUtils.isEmpty(idCardFanUrl)) {
                            itemEdtzizhiImgtwo.setVisibility(View.VISIBLE);
                            idFanMian.setVisibility(View.GONE);
                            Glide.with(TeacherActivity.this)
                                    .load(idCardFanUrl)
                                    .into(itemEdtzizhiImgtwo);
                        }
                    }
                } else {
                    ToastUtil.showLongToast(TeacherActivity.this, pastBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });
    }

    /**
     * Looks up a MIME type by file extension through the JDK's file-name map after URL-encoding
     * the path, which keeps the extension; for example a path ending in .jpg gives image/jpeg. An
     * unknown extension or an encoding failure gives application/octet-stream.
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
}
