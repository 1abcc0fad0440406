/*
 * Uploads a file to object storage in two steps. aliOssConfig is requested on an io thread, and
 * its data object supplies the key prefix, endpoint, bucket and host for an asynchronous put. The
 * one shared instance holds one listener, so setUpLoadListener must be called before
 * upLoadMultipleFile, and a later call replaces the listener for uploads still running. No
 * observeOn is applied, so results are not switched to the main thread.
 */
package com.bralelor.kuaixue.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bralelor.kuaixue.base.ApiService;
import com.ljy.devring.DevRing;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads lesson videos to the object storage that aliOssConfig names (endpoint, bucket, dir and
 * the public host) and reports the object's address. The config hands out no keys, so objects are
 * put without a signature.
 */
public class AliyunOSSUtils {
    /**
     * Created lazily by the synchronized getInstance and shared by every caller.
     */
    private static AliyunOSSUtils instance;
    private UploadListener listener;

    public static synchronized AliyunOSSUtils getInstance() {
        if (instance == null) {
            instance = new AliyunOSSUtils();
        }
        return instance;
    }

    public void setUpLoadListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the file at path under {dir}{objectName}/{time}_{file name}; the listener gets
     * {host}/{that key} once the object is stored, or onUpLoadFailed if the config request or the
     * put fails.
     */
    public void upLoadMultipleFile(String objectName, String path) {
        Map<String, RequestBody> map = new HashMap<>();
        // The object name is sent as a plain-text multipart part called name.
        map.put("name", RequestBody.create(MediaType.parse("text/plain"), objectName));
        DevRing.httpManager().getService(ApiService.class).aliOssConfig(map).subscribeOn(Schedulers.io()).subscribe(result -> {
            JSONObject config = result.getJSONObject("data");
            // For example, dir "video/", objectName "12" and path "/x/a.mp4" give
            // "video/12/<millis>_a.mp4"; dir is joined as given, so it needs its own trailing
            // slash.
            String key = config.getString("dir") + objectName + "/" + System.currentTimeMillis() + "_" + new File(path).getName();
            OSSClient client = new OSSClient(appContext(), config.getString("endpoint"), new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    return "";
                }
            }, new ClientConfiguration());
            // Streams the local file at path to the configured bucket under key.
            PutObjectRequest request = new PutObjectRequest(config.getString("bucket"), key, path);
            request.setIsAuthorizationRequired(false);
            client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (listener != null) {
                        // The reported address is host, a slash and the key, so a host ending in a
                        // slash would produce a double slash.
                        listener.onUpLoadComplete(config.getString("host") + "/" + key);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Logs the client exception when present, otherwise the service exception.
                    Log.e("AliyunOSSUtils", "upload failed", clientException != null ? clientException : serviceException);
                    if (listener != null) {
                        listener.onUpLoadFailed();
                    }
                }
            });
        }, error -> {
            // A failed config request also reports onUpLoadFailed, so the caller hears of failures
            // at either step.
            Log.e("AliyunOSSUtils", "aliOssConfig failed", error);
            if (listener != null) {
                listener.onUpLoadFailed();
            }
        });
    }

    /** getInstance takes no Context; the OSS client needs the application's. */
    private static Context appContext() throws Exception {
        // Reads the running Application by calling ActivityThread.currentApplication reflectively;
        // any failure is thrown out of the result handler, which RxJava routes to the error
        // handler and thus to onUpLoadFailed.
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    public interface UploadListener {
        void onUpLoadComplete(String url);

        void onUpLoadFailed();
    }
}
