// Stand-in for dkplayer-ui's GestureView (com.dueeeke.videocontroller.component): the layer that
// takes swipe gestures (seek, volume, brightness). This plain stand-in takes none.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

public class GestureView extends FrameLayout {

    public GestureView(Context context) {
        super(context);
    }
}
