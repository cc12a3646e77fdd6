package app.network.endpoints;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.chaoyun.WrapperApplication;

/**
 * 广告展示开关（如 "interstitial_full" 全屏插屏），保存在 "ad_switches" SharedPreferences 中，未设置时取默认值
 */
public class AdSwitches {
    private static volatile AdSwitches instance;

    private final SharedPreferences preferences;

    private AdSwitches(Context context) {
        preferences = context.getSharedPreferences("ad_switches", Context.MODE_PRIVATE);
    }

    public static AdSwitches getInstance() {
        if (instance == null) {
            synchronized (AdSwitches.class) {
                if (instance == null) {
                    instance = new AdSwitches(WrapperApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
