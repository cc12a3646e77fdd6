/*
 * Holds app-wide settings in one lazily created instance: setters store a value and return the
 * instance so calls chain, and the string getters turn null into an empty string. The application
 * must be set first, as getApplication, getMainHandler, getMainThreadId, initOkGo and
 * initHttpClient each check that it is non-null. initOkGo builds an OkHttpClient with full body
 * logging, 20-second timeouts and a cookie store built on the application, then passes it to
 * initHttpClient with one retry, which initialises the shared OkGoClient.
 */
package app.valrabex.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.valrabex.core.handler.MainHandler;
import app.cache.download.LogUtil;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import app.net.http.OkGoClient;
import app.auth.internal.Preconditions;
import app.net.http.cookie.CookieJarAdapter;
import app.net.http.cookie.store.SpCookieStore;

import okhttp3.OkHttpClient;

public class ManagerConfig {

    public Application application;
    public String appId;
    public String channel;
    public String cacheDir;
    public String userAgent;
    /**
     * Built on the main looper when the instance is created, so it posts to the main thread
     * whichever thread first calls getInstance.
     */
    public Handler mainHandler = new MainHandler(Looper.getMainLooper());

    /**
     * The instance is made when this nested class is first initialised, which the JVM does once,
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        public static ManagerConfig instance = new ManagerConfig();
        public static ManagerConfig getInstance() {
            return instance;
        }
    }
    public ManagerConfig() {

    }

    public static ManagerConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public ManagerConfig setApplication(Application res) {
        this.application = res;
        return this;
    }

    public Application getApplication() {
        Preconditions.checkNotNull(application, "please call ManagerConfig.getInstance().init() first in application!");
        return application;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public Handler getMainHandler() {
        Preconditions.checkNotNull(application, "please call ManagerConfig.getInstance().init() first in application!");
        return mainHandler;
    }

    public String getUserAgent() {
        return userAgent == null ? "" : userAgent;
    }

    /**
     * Id of the thread behind the main looper, for comparing with the current thread's id; going
     * through getMainHandler adds the application check.
     */
    public long getMainThreadId() {
        return getMainHandler().getLooper().getThread().getId();
    }

    public String getCacheDir() {
        return cacheDir == null ? "" : cacheDir;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public ManagerConfig initOkGo() {
        //必须调用初始化
        Preconditions.checkNotNull(application, "please call ManagerConfig.getInstance().init() first in application!");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo ");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);      //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                            //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                            //添加OkGo默认debug日志
        //超时时间设置，20秒
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarAdapter(new SpCookieStore(application)));   //使用sp保持cookie，如果cookie不过期，则一直有效
        // The retry count is fixed at 1 here; call initHttpClient directly to pass a different
        // client or count.
        return initHttpClient(builder.build(), 1);
    }

    public ManagerConfig initHttpClient(OkHttpClient client, int retryCount) {
        //必须调用初始化
        Preconditions.checkNotNull(application, "please call ManagerConfig.getInstance().init() first in application!");
        // Needs the application checked above, because OkGoClient is initialised with it before
        // the retry count and client are applied.
        OkGoClient.getInstance().init(application)               //必须调用初始化
                .setRetryCount(retryCount)                //全局统一超时重连次数
                .setOkHttpClient(client);               //全局OkHttpClient
        return this;
    }

    public ManagerConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ManagerConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public ManagerConfig configureLogging(String tag, boolean isGlobalEnable, boolean isWriteToFile) {
        LogUtil.setConfig(tag, isGlobalEnable, isWriteToFile);
        return this;
    }

    public ManagerConfig setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public ManagerConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
