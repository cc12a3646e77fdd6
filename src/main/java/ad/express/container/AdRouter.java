package ad.express.container;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET request to a report URL off the main thread and hands the answer to its callback.
 */
public class AdRouter implements Runnable {
    public interface AdCallback {
        void onSuccess(String response);

        void onFailure(String message, int code);
    }

    public final String url;
    public AdCallback callback;

    public AdRouter(String url) {
        this.url = url;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure("url is empty", -1);
            }
            return;
        }
        TaskScheduler.getInstance().submit(this);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = ConfigManager.getInstance().openConnection(new URL(url));
            connection.setConnectTimeout(10 * 1000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                if (callback != null) {
                    callback.onFailure("http " + code, code);
                }
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            if (callback != null) {
                callback.onSuccess(out.toString("UTF-8"));
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFailure(e.getMessage(), -1);
            }
        } finally {
            ConfigManager.getInstance().releaseConnection(connection);
        }
    }
}
