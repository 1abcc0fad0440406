// Stand-in for dkplayer-ui's PrepareView (com.dueeeke.videocontroller.component): the cover
// (ImageView id thumb) with a play button, until the video plays.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.ImageView;

import com.bralelor.kuaixue.R;
import com.dueeeke.videoplayer.player.VideoView;

public class PrepareView extends StateView {

    public PrepareView(Context context) {
        super(context, "播放");
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    boolean showsIn(int playState) {
        return playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING;
    }

    @Override
    void onTap(VideoView<?> videoView) {
        videoView.start();
    }
}
