package app.video.download;

import com.example.chaoyun.videoplayer.bean.VideoCacheBean;
import com.tencent.mmkv.MMKV;

/**
 * The index of cached videos (cache key to local file path), kept in the default MMKV store under
 * a "video_cache_" prefix.
 */
public class VideoCacheDb {

    public static final String PREFIX = "video_cache_";

    /** The cached video stored under key, or null when there is none. */
    public static VideoCacheBean findByKey(String key) {
        if (key == null) return null;
        String path = MMKV.defaultMMKV().decodeString(PREFIX + key);
        return path == null ? null : new VideoCacheBean(key, path);
    }

    public static void deleteVideo(VideoCacheBean bean) {
        if (bean != null && bean.key != null) MMKV.defaultMMKV().encode(PREFIX + bean.key, (String) null);
    }
}
