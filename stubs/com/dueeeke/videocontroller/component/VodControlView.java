// Stand-in for dkplayer-ui's VodControlView (com.dueeeke.videocontroller.component): a pause
// button while the video plays and a play button while it is paused.
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

public class VodControlView extends StateView {

    public VodControlView(Context context) {
        super(context, "暂停");
    }

    @Override
    boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        ((android.widget.Button) getChildAt(0)).setText(playState == VideoView.STATE_PAUSED ? "播放" : "暂停");
    }

    @Override
    void onTap(VideoView<?> videoView) {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }
}
