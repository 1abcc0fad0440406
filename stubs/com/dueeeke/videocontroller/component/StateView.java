// Part of the stand-in for dkplayer-ui's control views (com.dueeeke.videocontroller.component):
// a centred button that shows in some play states and acts on the player when tapped.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

abstract class StateView extends FrameLayout implements VideoView.OnStateChangeListener {

    StateView(Context context, String text) {
        super(context);
        Button button = new Button(context);
        button.setText(text);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setOnClickListener(v -> onTap(((BaseVideoController) getParent()).getVideoView()));
    }

    abstract boolean showsIn(int playState);

    abstract void onTap(VideoView<?> videoView);

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(showsIn(playState) ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
