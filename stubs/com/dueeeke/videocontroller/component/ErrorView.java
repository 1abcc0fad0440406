// Stand-in for dkplayer-ui's ErrorView (com.dueeeke.videocontroller.component): a retry button
// when the video can't be played.
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends StateView {

    public ErrorView(Context context) {
        super(context, "播放失败，点击重试");
    }

    @Override
    boolean showsIn(int playState) {
        return playState == VideoView.STATE_ERROR;
    }

    @Override
    void onTap(VideoView<?> videoView) {
        videoView.release();
        videoView.start();
    }
}
