package app.cache.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (videos, images) into the app's cache folder, one file per URL (named by the
 * URL's MD5), and reports progress and the local path on the main thread. A URL already downloaded
 * is answered from the cache at once.
 */
public class DownloadCache {

    /** The cache folder; set by getInstance(). */
    public static String CACHE_DIR;
    /** The cache folder, ending in a separator; set by getInstance(). */
    public static String cacheDir;

    private static DownloadCache instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadCache getInstance() {
        if (instance == null) {
            File dir = new File(UiUtils.getContext().getCacheDir(), "download_cache");
            dir.mkdirs();
            CACHE_DIR = dir.getAbsolutePath();
            cacheDir = CACHE_DIR + File.separator;
            instance = new DownloadCache();
        }
        return instance;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File fileFor(String url) {
        String name = md5(url);
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        return new File(cacheDir, name);
    }

    /** The local path of url's downloaded file, or null when it isn't cached. */
    public static String getCachedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        getInstance();
        File file = fileFor(url);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    public void downloadToCache(String url, DownloadListener listener) {
        download(url, listener);
    }

    public void downloadImage(String url, DownloadListener listener) {
        download(url, listener);
    }

    public void downloadCachedFile(String url, DownloadListener listener) {
        download(url, listener);
    }

    private void download(String url, final DownloadListener listener) {
        final String cached = getCachedPath(url);
        if (cached != null) {
            mainHandler.post(() -> listener.onDownloadSuccess(cached));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            mainHandler.post(listener::onDownloadFailed);
            return;
        }
        final File target = fileFor(url);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("can't move " + part);
                    }
                    final String path = target.getAbsolutePath();
                    mainHandler.post(() -> listener.onDownloadSuccess(path));
                } catch (IOException e) {
                    part.delete();
                    mainHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    /** Copies the file at from to the path to; false when it fails. */
    public boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
