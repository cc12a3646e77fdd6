package ad.express.container;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Wraps the download service reached through ReflectInvoker. Every call goes by method name, so
 * the name constants must match methods the target actually has.
 */
public class DownloadManagerProxy {

    public static final String SERVICE_KEY = ConfigConstants.encodedConstant14;
    public static final String STATUS_DOWNLOAD_METHOD = "getDownloadStatus";
    public static final String PAUSE_DOWNLOAD_METHOD = "pauseDlByPk";
    public static final String RESUME_DOWNLOAD_METHOD = "resumeDownload";
    public static DownloadManagerProxy instance;

    public ReflectInvoker proxy;

    public DownloadManagerProxy(Context context) {
        this.proxy = ReflectInvoker.create(context, SERVICE_KEY);
    }

    public static DownloadManagerProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManagerProxy.class) {
                if (instance == null) {
                    instance = new DownloadManagerProxy(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns 103 when the package is already installed, the service's Integer status otherwise,
     * and -1 for an empty name or a non-Integer result.
     */
    public int getDownloadStatus(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // 已安装，返回已安装状态
            if (PackageUtils.isAppInstalled(context, packageName)) {
                return 103;
            }
            Object status = this.proxy.callObject(null, STATUS_DOWNLOAD_METHOD, packageName);
            if (status instanceof Integer) {
                return (int) status;
            }
        }
        return -1;
    }

    public void pauseDownloadByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            this.proxy.callVoid(null, PAUSE_DOWNLOAD_METHOD, packageName);
        }
    }

    /**
     * Returns false for a null context or apkInfo, or when the service returns anything but a
     * Boolean.
     */
    public boolean resumeDownload(Context context, JSONObject apkInfo, String cdlText, String errorText) {
        boolean result = false;
        if (context == null || apkInfo == null) {
            return false;
        }

        Object object = this.proxy.callObject(null, RESUME_DOWNLOAD_METHOD, context, apkInfo, cdlText, errorText);
        if (object instanceof Boolean) {
            result = (boolean) object;
        }
        return result;
    }
}
