/*
 * Runs one download through the system DownloadManager. download() picks the target file, enqueues
 * the request, registers a completion receiver and then calls onPrepare. The receiver ignores
 * other downloads' broadcasts, unregisters itself, queries the final status and reports success
 * with the file path, or failure. setListener must come before download, because onPrepare is
 * called from inside it.
 */
package com.bralelor.kuaixue.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Saves a video into the app's Movies folder through the system DownloadManager, under the
 * name the URL ends with (what CacheActivity matches). onPrepare is called once the download is
 * queued, onSuccess or onFailed when the system reports it finished.
 */
public class AndroidDownloadManager {

    private final Context context;
    private final String url;
    private AndroidDownloadManagerListener listener;
    private DownloadManager downloadManager;
    private long downloadId;
    private String path;

    public AndroidDownloadManager(Context context, String url) {
        // Keeps the application context, so the receiver registration does not hold on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public AndroidDownloadManager setListener(AndroidDownloadManagerListener listener) {
        this.listener = listener;
        return this;
    }

    public void download() {
        // For example, a URL ending in /media/lesson1.mp4 is saved as lesson1.mp4 in the Movies
        // folder of the app's external files directory, and that name is also the notification
        // title.
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
        path = file.getAbsolutePath();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setDestinationUri(Uri.fromFile(file));
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 and later require an export flag here; the completion broadcast comes
            // from the system, so the receiver is registered as exported.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        if (listener != null) listener.onPrepare();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The completion broadcast arrives for every download, so only the id this instance
            // enqueued is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
            context.unregisterReceiver(this);
            // Stays failed when the query finds no row, such as a download that was removed.
            int status = DownloadManager.STATUS_FAILED;
            try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            }
            if (listener == null) return;
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                listener.onSuccess(path);
            } else {
                listener.onFailed(new Exception("下载失败"));
            }
        }
    };

    public interface AndroidDownloadManagerListener {
        void onPrepare();

        void onSuccess(String filePath);

        void onFailed(Throwable throwable);
    }
}
