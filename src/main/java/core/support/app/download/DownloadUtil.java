package core.support.app.download;

import android.os.Handler;
import android.os.Looper;

import app.valrabex.core.ManagerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the app's cache directory and reports progress, success (with the saved
 * file's path) or failure to the listener on the main thread.
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int percent);

        void onDownloadFailed();
    }

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(listener::onDownloadFailed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    mainHandler.post(listener::onDownloadFailed);
                    return;
                }
                File dir = new File(ManagerConfig.getInstance().getApplication().getCacheDir(), "download");
                String name = url.substring(url.lastIndexOf('/') + 1);
                int query = name.indexOf('?');
                File file = new File(dir, query >= 0 ? name.substring(0, query) : name);
                long total = body.contentLength();
                try (InputStream in = body.byteStream()) {
                    dir.mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    mainHandler.post(() -> listener.onDownloading(percent));
                                }
                            }
                        }
                    }
                    final String path = file.getAbsolutePath();
                    mainHandler.post(() -> listener.onDownloadSuccess(path));
                } catch (IOException e) {
                    file.delete();
                    mainHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }
}
