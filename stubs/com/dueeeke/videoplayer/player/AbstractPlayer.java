// Stand-in for dkplayer's AbstractPlayer (com.dueeeke.videoplayer): the player engine type that
// VideoView is declared over. This stand-in's VideoView plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
