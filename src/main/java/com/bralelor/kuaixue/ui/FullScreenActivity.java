package com.bralelor.kuaixue.ui;

import android.os.Bundle;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Plays a saved video (the local path in the "src" extra) over the whole screen.
 */
public class FullScreenActivity extends BaseActivity<VideoView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen);
        mVideoView = findViewById(R.id.player);
        mVideoView.setVideoController(new StandardVideoController(this));
        mVideoView.setUrl(getIntent().getStringExtra("src"));
        mVideoView.start();
    }
}
