/*
 * Manages one shared video player that picks ijkplayer when its native libraries load and the
 * platform player when they do not, then plays a remote URL, a locally cached copy, or a plain
 * file. Callers are expected to call initPlayer, then a setDataSource method and
 * setSurfaceTexture, then prepare; onPrepared starts playback on its own and starts a 100 ms
 * progress timer that reports to the PlaybackListener on the main thread. Cache files are named by
 * the MD5 of CACHE_PREFIX plus the URL and looked up through VideoCacheDb, so
 * setDataSourceWithCache, getCachedPath and onError all depend on that same key rule. On the first
 * error since the counter was last reset, onError rebuilds the source with caching turned off and
 * prepares again. releaseResources tears down timer, view, surfaces and listener in order, then
 * stops and releases the player on a background task.
 */
package app.video.download;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;

import com.example.chaoyun.videoplayer.bean.VideoCacheBean;
import com.example.chaoyun.videoplayer.view.PlayTextureView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 单实例播放器类
 */
public class CachingPlayer implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener {

    /**
     * Time of the last startCacheDownload call in milliseconds, with 0 meaning it has never been
     * called; isFastClick holds whether that call was allowed to start a download.
     */
    public long lastCallTime = 0;
    public boolean isFastClick = false;

    /**
     * 内核播放器对象
     */
    public IMediaPlayer mediaPlayer;
    /**
     * 播放监听器对象
     */
    public PlaybackListener listener;
    /**
     * 视频播放视图对象
     */
    public SoftReference<PlayTextureView> textureView;
    /**
     * 纹理对象
     */
    public SurfaceTexture surfaceTexture;
    /**
     * 带缓存前缀的视频地址
     */
    public String sourceUrl;
    /**
     * 视频缓存下载对象
     */
    public CacheMediaDataSource cacheLoader;

    /**
     * Surface wrapped around surfaceTexture and handed to the player; it is owned here and
     * released when it is replaced or in releaseResources.
     */
    private Surface surface;

    /**
     * Prepended to the source URL both for sourceUrl and for the MD5 cache keys, so changing it
     * leaves every existing cache entry unreachable by key.
     */
    public static final String CACHE_PREFIX = "ijkio:cache:ffio:";
    /**
     * 单实例类对象
     */
    public static CachingPlayer instance;
    /**
     * 实时获取视频进度监听
     */
    public Disposable progressSubscription;
    /**
     * 是否初始化ijkplayer标志
     */
    public boolean nativeLoaded;
    /**
     * 视频旋转角度
     */
    public int rotation;
    /**
     * 视频总长度
     */
    public long duration;
    /**
     * 播放器音量
     */
    public float volume;
    /**
     * 播放器异常次数记录
     */
    public int errorCount;
    /**
     * 当前释放的MediaPlayer.hashCode
     */
    public AtomicInteger releasedPlayerHash = new AtomicInteger(0);

    /**
     * 单例
     */
    public static synchronized CachingPlayer getInstance() {
        // Lazily created on the first call; the synchronized method keeps two threads making that
        // first call together from building two instances.
        if (instance == null) {
            instance = new CachingPlayer();
        }
        return instance;
    }

    /**
     * Native libraries are loaded here once; on UnsatisfiedLinkError nativeLoaded stays false and
     * initPlayer falls back to AndroidMediaPlayer instead of ijkplayer.
     */
    public CachingPlayer() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            nativeLoaded = false;
        }
    }

    /**
     * Starts a download only on the first call or when more than 1000 ms have passed since the
     * previous call. Example: calls at 0, 500 and 1700 ms run, are skipped and run, since the gaps
     * are none, 500 and 1200.
     */
    public void startCacheDownload(final String videoUrl) {
        isFastClick = false;
        if (lastCallTime == 0) {
            isFastClick = true;
        }
        if (lastCallTime != 0 && (System.currentTimeMillis() - lastCallTime) > 1000) {
            isFastClick = true;
        }
        // Updated even when the call is skipped, so a steady stream of calls 600 ms apart starts
        // only the first download.
        lastCallTime = System.currentTimeMillis();
        if (isFastClick) {
            // Runs on a new thread so the download setup stays off the caller's thread;
            // cacheLoader is assigned from that thread.
            new Thread() {
                @Override
                public void run() {
                    String cacheUrl = CACHE_PREFIX + videoUrl;
                    cacheLoader = new CacheMediaDataSource(cacheUrl);
                    cacheLoader.downloadVideo(videoUrl, new CacheMediaDataSource.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                        }

                        @Override
                        public void onDownloading(int progress) {
                            String text = "进度=" + progress;
                        }

                        @Override
                        public void onDownloadFailed() {
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Asks the current view, if it is still reachable, to reset its texture before returning the
     * stored field.
     */
    public SurfaceTexture getSurfaceTexture() {
        refreshView();
        return surfaceTexture;
    }

    private void refreshView() {
        if (textureView != null) {
            PlayTextureView textureView = this.textureView.get();
            if (textureView != null) {
                textureView.resetSurfaceTexture();
            }
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Builds the same key as setDataSourceWithCache, MD5 of prefix plus URL with ".v" appended,
     * and returns the recorded video path, or an empty string when no record exists.
     */
    public String getCachedPath(String sourceUrl) {
        String key = CachingPlayer.CACHE_PREFIX + sourceUrl;
        String md5 = MiscUtils.md5(key);
        String dbKey = md5 + ".v";
        VideoCacheBean videoInfo = VideoCacheDb.findByKey(dbKey);
        String cachedPath = "";
        if (videoInfo != null) {
            cachedPath = videoInfo.getVideoPath();
        }
        return cachedPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getRotation() {
        return rotation;
    }

    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    public float getVolume() {
        return volume;
    }

    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * Must run before any setDataSource method, since those call mediaPlayer directly and a null
     * player ends in the onError path.
     */
    public void initPlayer() {
        if (nativeLoaded) {
            IjkMediaPlayer player = new IjkMediaPlayer();
            // parse_cache_map and auto_save_map work with the cache_file_path and cache_map_path
            // options set later in setDataSourceWithCache.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            mediaPlayer = player;
        } else {
            mediaPlayer = new AndroidMediaPlayer();
        }
        // Every player callback is routed to this object, which forwards them to the listener.
        try {
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isLooping() {
        if (mediaPlayer != null) {
            return mediaPlayer.isLooping();
        }
        return false;
    }

    /**
     * Also ends the native profiling begun in the constructor, so a later instance would need the
     * constructor to run again to begin it.
     */
    public void release() {
        releaseResources();
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * Dispose the timer first so it cannot call a player or listener that is being torn down; the
     * view's texture is reset before the surfaces it depends on are released.
     */
    public void releaseResources() {
        if (progressSubscription != null) {
            progressSubscription.dispose();
            progressSubscription = null;
        }
        if (textureView != null) {
            PlayTextureView textureView = this.textureView.get();
            if (textureView != null) {
                textureView.resetSurfaceTexture();
            }
            this.textureView.clear();
            this.textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // onRelease is called before the listener is dropped, so the caller hears about the
        // teardown exactly once per attached listener.
        if (listener != null) {
            listener.onRelease();
            listener = null;
        }
        // The hash check keeps a player whose hash is already recorded from being queued for
        // release a second time.
        if (mediaPlayer != null && releasedPlayerHash.get() != mediaPlayer.hashCode()) {
            releasedPlayerHash.set(mediaPlayer.hashCode());
            // The field is cleared before the background task runs, so later calls on this object
            // see no player while stop and release happen off the calling thread.
            final IMediaPlayer mediaPlayer = this.mediaPlayer;
            this.mediaPlayer = null;
            RxAsyncTask.execute(new RxAsyncTask.AsyncCallback<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    /**
     * Errors thrown synchronously by prepareAsync are fed into onError so they get the same
     * one-time retry as errors the player reports.
     */
    public void prepare() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onError(mediaPlayer, 0, 0);
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    /**
     * When a cached file over 50 bytes exists it is played from disk; otherwise any smaller
     * leftover file is deleted and the remote URL is used, with caching options added only for
     * ijkplayer and when needCache is true.
     */
    public void setDataSourceWithCache(String sourceUrl, boolean needCache) {
        try {
            File cacheDir = new File(VideoCacheCleaner.CACHE_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Stored with the prefix so onError can strip it back off to recover the original URL.
            this.sourceUrl = CACHE_PREFIX + sourceUrl;
            String key = MiscUtils.md5(CachingPlayer.CACHE_PREFIX + sourceUrl);
            //播放过直接走本地缓存
            File cachePath = findCachedFile(key + ".v");
            if (cachePath != null && cachePath.length() > 50) {
                long cachedLen = cachePath.length();
                String logSz = "size=" + cachedLen;
                mediaPlayer.setDataSource(VideoCacheCleaner.CACHE_DIR + key + ".v");
            } else {
                // A record pointing at a file of 50 bytes or less counts as unusable, so the file
                // is removed before the network source is set.
                if (cachePath != null && cachePath.exists()) {
                    cachePath.delete();
                }
                mediaPlayer.setDataSource(sourceUrl);
                if (needCache) {
                    // 检查媒体播放器是否为IJk和开启缓存
                    if (mediaPlayer instanceof IjkMediaPlayer) {
                        ensureCacheDir();
                        IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
                        String cacheFile = VideoCacheCleaner.CACHE_DIR + key + ".v";
                        String cacheMap = VideoCacheCleaner.CACHE_DIR + key + ".i";
                        // The ".v" file holds the video data and the ".i" file its cache map;
                        // recordPlay lets VideoCacheCleaner track both for later cleanup.
                        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", cacheFile);
                        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", cacheMap);
                        VideoCacheCleaner.recordPlay(key, cacheFile, cacheMap);
                    }
                }
            }
        } catch (Exception e) {
            // This also catches a NullPointerException when initPlayer was not called; in the
            // retry, the same failure raises errorCount to 2 and stops further attempts.
            e.printStackTrace();
            onError(mediaPlayer, 0, 0);
        }
    }

    public void setDataSourceAndCache(String sourceUrl) {
        setDataSourceWithCache(sourceUrl, true);
    }

    public void setLocalDataSource(String path) {
        // Resetting the counter gives a failure on this new source its own single retry in
        // onError.
        errorCount = 0;
        try {
            File videoFile = new File(path);
            long length = videoFile.length();
            String videoLength = "" + length;
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, 0, 0);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Only a soft reference is kept, so the view may be collected under memory pressure and every
     * use must check get() for null.
     */
    public void setTextureView(PlayTextureView textureView) {
        if (this.textureView != null) {
            this.textureView.clear();
        }
        this.textureView = new SoftReference<>(textureView);
    }

    /**
     * The texture is stored even when no player exists yet, so onError can reattach it after a
     * reset.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        if (mediaPlayer != null && surfaceTexture != null) {
            Surface oldSurface = surface;
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            // The old surface is released only after the player has switched to the new one, so
            // the player never points at a released surface.
            if (oldSurface != null) {
                oldSurface.release();
            }
        }
    }

    /**
     * The volume is recorded only when a player exists, and the same value is applied to both
     * channels.
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            this.volume = volume;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Resumes after a pause, when the timer has disposed itself, by starting it again if no
     * subscription is held.
     */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (progressSubscription == null) {
                startProgressTimer();
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percentage) {
        if (listener != null) {
            listener.onBuffering(percentage);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // A finished playback clears the error count so the next source gets its retry again.
        errorCount = 0;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * Always returns true, reporting every error as handled to the player.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        errorCount++;
        // Only the first error since the last reset retries; errorCount is cleared only in
        // setLocalDataSource and onCompletion.
        if (errorCount <= 1 && !TextUtils.isEmpty(sourceUrl)) {
            // Example: if sourceUrl is CACHE_PREFIX followed by U, this yields U.
            String originalUrl = sourceUrl.substring(CACHE_PREFIX.length());
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            // The retry passes needCache false, so no new cache file is written, though an
            // existing cached file is still preferred; the surface is then rebuilt on the reset
            // player.
            setDataSourceWithCache(originalUrl, false);
            setSurfaceTexture(surfaceTexture);
            prepare();
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Only rotation changes are handled, and rotation is stored only when a listener is
        // attached.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED && listener != null) {
            this.rotation = extra;
            listener.onRotationChanged(extra);
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback starts right after preparation, so callers never call start for the first play;
        // duration is read from the prepared player.
        if (mediaPlayer != null) {
            // 预准备直接播放
            mediaPlayer.start();
            // 初始化duration
            duration = iMediaPlayer.getDuration();
            // 初始化进度计时器
            startProgressTimer();
            if (listener != null) {
                listener.onPrepared();
            }
        }
    }

    private void startProgressTimer() {
        // Ticks every 100 ms from time zero, giving about ten progress reports per second while
        // playing.
        this.progressSubscription = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        return Observable.just(aLong + 1);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The timer disposes itself once playback stops, including a pause. It is
                        // restarted by the next onPrepared() or start().
                        if (listener == null || mediaPlayer == null || !mediaPlayer.isPlaying()) {
                            if (progressSubscription != null) {
                                progressSubscription.dispose();
                                progressSubscription = null;
                            }
                            return;
                        }
                        listener.onProgress(mediaPlayer.getCurrentPosition());
                    }
                });
    }

    private void ensureCacheDir() {
        File cacheDir = new File(VideoCacheCleaner.CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns the recorded file only when the database has a row for this name and the file still
     * exists on disk, otherwise null.
     */
    private File findCachedFile(String fileName) {
        VideoCacheBean bean = VideoCacheDb.findByKey(fileName);
        if (bean != null) {
            File file = new File(bean.getVideoPath());
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 播放监听基类
     */
    public abstract static class PlaybackListener {
        /**
         * Each callback has an empty default body, so subclasses override only the events they
         * need.
         */
        public void onBuffering(int percentage) {
        }

        public void onCompletion() {
        }

        public void onPrepared() {
        }

        public void onReset() {
        }

        public void onRotationChanged(int rotation) {
        }

        public void onProgress(long progress) {

        }

        public void onRelease() {
        }
    }
}
