// Stand-in for ijkplayer (tv.danmaku.ijk.media.player; not served here, and its native player can't load): the loader of the native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
