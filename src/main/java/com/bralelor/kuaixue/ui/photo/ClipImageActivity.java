package com.bralelor.kuaixue.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.core.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Clips the picture given as the intent's data (a file or content Uri) to the square at its
 * centre, shown round as the head image will be (extra "type" 1, the only one the callers pass).
 * 确定 writes the clip as a JPEG and returns its file Uri as the result's data; 取消 returns
 * nothing.
 */
public class ClipImageActivity extends BaseActivity {
    /** The picture is read at most about this many pixels a side. */
    private static final int MAX_SIDE = 1024;
    private Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_image);
        clipped = clip(getIntent().getData());
        if (clipped == null) {
            ToastUtil.showLongToast(this, "图片读取失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.clip_iv)).setImageBitmap(clipped);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> finish());
        findViewById(R.id.confirm_tv).setOnClickListener(v -> save());
    }

    private Bitmap clip(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                picture = BitmapFactory.decodeStream(in, null, options);
            }
            if (picture == null) {
                return null;
            }
            int side = Math.min(picture.getWidth(), picture.getHeight());
            return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void save() {
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtil.showLongToast(this, "图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
