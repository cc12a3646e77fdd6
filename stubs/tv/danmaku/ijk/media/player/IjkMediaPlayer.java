// Stand-in for ijkplayer (tv.danmaku.ijk.media.player; not served here, and its native player can't load): the ffmpeg-based player. Its native libraries (libijkffmpeg, libijksdl, libijkplayer) can't
// load here, so loading them fails with UnsatisfiedLinkError, as ijkplayer does on a device without
// them, and so does making a player; callers then use AndroidMediaPlayer.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public IjkMediaPlayer() {
        loadLibrariesOnce(null);
    }

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        throw new UnsatisfiedLinkError("libijkplayer.so is not available");
    }

    public static void native_profileBegin(String libName) {
        loadLibrariesOnce(null);
    }

    public static void native_profileEnd() {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }
}
