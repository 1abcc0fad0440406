// Stand-in for dkplayer-ui's CompleteView (com.dueeeke.videocontroller.component): a replay button
// at the end of the video.
package com.dueeeke.videocontroller.component;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;

public class CompleteView extends StateView {

    public CompleteView(Context context) {
        super(context, "重新播放");
    }

    @Override
    boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYBACK_COMPLETED;
    }

    @Override
    void onTap(VideoView<?> videoView) {
        videoView.start();
    }
}
