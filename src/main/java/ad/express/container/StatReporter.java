/*
 * Sends a numeric value as a report: reportValue reads a base URL from ConfigManager, adds the
 * value, a fixed os name and the URL-encoded device model and SDK string as query data, then hands
 * the built URL and the callback to an AdRouter to load. The class is reached through one lazily
 * created shared instance and also wraps DexClassLoader construction.
 */
package ad.express.container;

import android.text.TextUtils;

import com.baidu.mobads.container.util.BuildUtils;

import dalvik.system.DexClassLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 描述：统计上报工具类
 */
public class StatReporter {

    public static volatile StatReporter instance;

    /**
     * 单例，双检锁。
     */
    public static StatReporter getInstance() {
        // The outer null check skips locking once the instance exists; the inner check, under the
        // class lock, stops two racing threads from both creating one, and volatile lets other
        // threads see the finished object.
        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter();
                }
            }
        }
        return instance;
    }

    /**
     * dex加载。
     */
    public DexClassLoader createDexLoader(String dexPath, String optimizedDirectory,
                                          String libraryPath, ClassLoader parent) {
        return new DexClassLoader(dexPath, optimizedDirectory, libraryPath, parent);
    }

    public String urlEncode(String param){
        // Null and empty input both give an empty string rather than going to the encoder.
        if(TextUtils.isEmpty(param)){
            return "";
        }
        // 编码失败时返回原值
        String result = param;
        try {
            result = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (NullPointerException e){

        }

        return result;
    }
    /**
     * 上报数据值。
     */
    public void reportValue(double param, AdRouter.AdCallback callback) {
        ConfigManager configManager = ConfigManager.getInstance();
        String baseUrl = configManager.getString(ConfigConstants.REPORT_URL_KEY);
        HashMap<String, String> urlDataMap = new HashMap<String, String>();
        // The double is turned into text by string concatenation, so 2 is sent as "2.0".
        urlDataMap.put("v", param + "");
        urlDataMap.put("os", "android");
        //机型、品牌机
        urlDataMap.put("tp", urlEncode(BuildUtils.getInstance(null).getModel()));
        //sdk版本
        urlDataMap.put("bdr", urlEncode(BuildUtils.getInstance(null).getSDK()));
        baseUrl = configManager.buildUrl(baseUrl, urlDataMap);
        AdRouter adRouter = new AdRouter(baseUrl);
        adRouter.setCallback(callback);
        adRouter.load();
    }

}
