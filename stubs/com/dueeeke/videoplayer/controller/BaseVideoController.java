// Stand-in for dkplayer's BaseVideoController (com.dueeeke.videoplayer): the layer over a
// VideoView that holds the control views and tells those that listen of each play state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {

    private VideoView<?> mVideoView;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setVideoView(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    public VideoView<?> getVideoView() {
        return mVideoView;
    }

    public void addControlComponent(View... components) {
        for (View component : components) {
            addView(component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPlayStateChanged(int playState) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof VideoView.OnStateChangeListener) {
                ((VideoView.OnStateChangeListener) getChildAt(i)).onPlayStateChanged(playState);
            }
        }
    }
}
