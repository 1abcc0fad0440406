// Stand-in for dkplayer's VideoViewManager (com.dueeeke.videoplayer): the players kept under a tag.
// This app keeps none under a tag and the stand-in has no full screen, so a back press is never
// taken by a player.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static final VideoViewManager sInstance = new VideoViewManager();

    public static VideoViewManager instance() {
        return sInstance;
    }

    /** Whether the player kept under tag took the back press (to leave full screen). */
    public boolean onBackPress(String tag) {
        return false;
    }
}
