// Stand-in for dkplayer-ui's StandardVideoController (com.dueeeke.videocontroller): the controller
// that holds the standard control views. This stand-in has no full screen and no seeking
// gestures, so the orientation and position switches do nothing.
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setEnableOrientation(boolean enableOrientation) {
    }

    public void setCanChangePosition(boolean canChangePosition) {
    }
}
