package com.bralelor.kuaixue.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bralelor.kuaixue.util.ActivityManager;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

/**
 * Base of every screen: keeps the screen in the app's activity stack, and pauses and releases the
 * screen's player (mVideoView, if it has one) with the screen.
 */
public class BaseActivity<T extends VideoView> extends AppCompatActivity {

    protected T mVideoView;

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        ActivityManager.getAppManager().removeActivity(this);
    }
}
