package app.net.http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import app.net.http.cookie.CookieJarAdapter;
import okhttp3.OkHttpClient;

/**
 * The app's entry to OkGo: global setup (init, retry count, OkHttpClient) and request builders.
 */
public class OkGoClient {
    private static final OkGoClient INSTANCE = new OkGoClient();

    public static OkGoClient getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public OkGoClient init(Application app) {
        OkGo.getInstance().init(app);
        return this;
    }

    public OkGoClient setRetryCount(int retryCount) {
        OkGo.getInstance().setRetryCount(retryCount);
        return this;
    }

    public OkGoClient setOkHttpClient(OkHttpClient client) {
        OkGo.getInstance().setOkHttpClient(client);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return OkGo.getInstance().getOkHttpClient();
    }

    /** The cookie jar set on the client by ManagerConfig.initOkGo. */
    public CookieJarAdapter getCookieJar() {
        return (CookieJarAdapter) getOkHttpClient().cookieJar();
    }

    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
