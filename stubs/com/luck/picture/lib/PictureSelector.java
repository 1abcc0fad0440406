// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib.PictureSelector) over the system's own
// pick (ACTION_GET_CONTENT) and capture (ACTION_IMAGE_CAPTURE) intents. obtainMultipleResult turns
// the result intent (content or file URIs, or the camera's "data" bitmap) into LocalMedia whose
// paths are real files: content is copied to the app's cache dir, and the type is read from the
// file. When the last selection asked for compression, a JPEG copy at its quality is written to
// its compressSavePath (else the cache dir).
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.VideoView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context context;
    static PictureSelectionModel last;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and only images are offered, whereas in the library ofImage, ofVideo,
     * ofAudio or ofAll choose what kind of media is listed.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity, false).themeStyle(themeStyleId);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        new PictureSelectionModel(activity, false).openExternalPreview(position, null, medias);
    }

    public void externalPictureVideo(String path) {
        VideoView video = new VideoView(activity);
        video.setVideoPath(path);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(video);
        dialog.setOnDismissListener(d -> video.stopPlayback());
        dialog.show();
        video.start();
    }

    public void externalPictureAudio(String path) {
        // Audio goes to the full-screen video dialog, unlike the library, which opens its own
        // audio player screen.
        externalPictureVideo(path);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        // Caps the count at the last selection's maxSelectNum: for example 12 picked with a max of
        // 9 keeps the first 9, where the library's picker never returns more than the limit.
        int max = last == null ? uris.size() : last.maxSelectNum;
        try {
            for (int i = 0; i < uris.size() && i < max; i++) {
                Uri uri = uris.get(i);
                String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
                String type = URLConnection.guessContentTypeFromName(path);
                if (type == null) {
                    try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                        type = URLConnection.guessContentTypeFromStream(in);
                    }
                }
                result.add(media(path, type == null ? "image/jpeg" : type));
            }
            Bitmap shot = data.getParcelableExtra("data");
            if (uris.isEmpty() && shot != null) {
                result.add(media(jpeg(shot, 100, null), "image/jpeg"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String copy(Uri uri) throws IOException {
        File copy = file("", null);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }

    private static LocalMedia media(String path, String type) throws IOException {
        String compressPath = null;
        if (last != null && last.compress) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            compressPath = bitmap == null ? path : jpeg(bitmap, last.compressQuality, last.compressSavePath);
        }
        return new LocalMedia(path, compressPath, type);
    }

    private static String jpeg(Bitmap bitmap, int quality, String dir) throws IOException {
        File file = file(".jpg", dir);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getPath();
    }

    /** A new file in dir, or in the app's cache dir when dir is null. */
    private static File file(String suffix, String dir) throws IOException {
        File folder = dir == null ? context.getCacheDir() : new File(dir);
        folder.mkdirs();
        return File.createTempFile("picture_", suffix, folder);
    }
}
