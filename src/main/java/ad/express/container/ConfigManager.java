package ad.express.container;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK-wide settings (https, landing page process) and the URL and connection helpers that use them.
 * String settings are filled by the remote container; until then they are absent.
 */
public class ConfigManager {
    public static volatile ConfigManager instance;
    public boolean lpMultiProcess;
    public boolean https = true;
    public final Map<String, String> values = new HashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void setLpMultiProcess(boolean lpMultiProcess) {
        this.lpMultiProcess = lpMultiProcess;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    /**
     * With https on, an http URL is switched to https.
     */
    public String getUrl(String url) {
        if (https && url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    /**
     * Appends the parameters as a query string; an empty base URL stays empty.
     */
    public String buildUrl(String baseUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        Uri.Builder builder = Uri.parse(getUrl(baseUrl)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(10 * 1000);
        return connection;
    }

    public void releaseConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
