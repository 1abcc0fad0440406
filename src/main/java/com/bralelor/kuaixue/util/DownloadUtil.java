/*
 * Fetches a URL asynchronously with one shared OkHttp client and streams the body into a file,
 * reporting to an OnDownloadListener. get hands out the single instance. download enqueues the
 * call and returns at once. onFailure handles network errors, and onResponse copies the body, so a
 * download ends in onDownloadSuccess or onDownloadFailed after any number of onDownloading calls.
 */
package com.bralelor.kuaixue.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into saveDir under fileName. The listener is called on the download thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so that two threads calling it first at the same time still get one instance,
     * and so one OkHttpClient.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, fileName);
                // This try-with-resources closes the response body on every path, including the
                // throw for an unsuccessful status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so it reaches onDownloadFailed
                        // through the same catch as read and write errors.
                        throw new IOException("下载失败：" + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported. Example: total 200000 and sum 50000 give 50000*100/200000 = 25.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int len; (len = in.read(buf)) != -1; ) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only when the copy finished and both streams closed without an
                // IOException.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** Percent of the file received so far. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
