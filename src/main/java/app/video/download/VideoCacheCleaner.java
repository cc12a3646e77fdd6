package app.video.download;

import java.io.File;
import java.io.IOException;

import app.cache.download.UiUtils;

/**
 * The video cache folder of the player: files named by cache key, each play of a key marks its
 * files as used, and cleanCache() keeps the folder under MAX_CACHE_BYTES by deleting the least
 * recently played files first.
 */
public class VideoCacheCleaner {

    /** The cache folder, ending in a separator, so that CACHE_DIR + key names a file in it. */
    public static final String CACHE_DIR = new File(UiUtils.getContext().getCacheDir(), "video_cache").getAbsolutePath() + File.separator;

    private static final long MAX_CACHE_BYTES = 500L * 1024 * 1024;

    private static File dir() {
        File dir = new File(CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    /** Marks a played key's cached video and cache map as just used. */
    public static void recordPlay(String key, String cacheFile, String cacheMap) {
        long now = System.currentTimeMillis();
        for (String path : new String[]{cacheFile, cacheMap}) {
            if (path != null && !path.isEmpty()) {
                new File(path).setLastModified(now);
            }
        }
    }

    public static File createCacheFile(String key) throws IOException {
        File file = new File(dir(), key);
        file.createNewFile();
        return file;
    }

    public static File createTempFile() throws IOException {
        return File.createTempFile("video", ".tmp", dir());
    }

    /** Deletes the least recently played files until the folder is under its size limit. */
    public static void cleanCache() {
        File[] files = dir().listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (total <= MAX_CACHE_BYTES) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }
}
