package app.network.endpoints;

import android.media.MediaPlayer;

/**
 * 来电铃声：正在播放的铃声播放器，处理通话邀请时停止并清空
 */
public class CallRingPlayer {
    public static MediaPlayer mediaPlayer;
}
