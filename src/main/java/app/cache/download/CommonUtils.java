package app.cache.download;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Locale;

/** Small app-wide helpers: masking, language, network, notification and location checks. */
public class CommonUtils {

    /** Where the language screen stores the chosen position (0 简体中文, 1 繁體中文, 2 English). */
    private static final String LANGUAGE_POSITION_KEY = "IS_SELECTED_POSITION";
    private static final String[] LANGUAGE_NAMES = {"简体中文", "繁體中文", "English"};
    private static final Locale[] LOCALES = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH};

    /** 13812345678 → 138****5678; numbers shorter than 7 digits are shown as they are. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Replaces every occurrence of each keyword with as many '*'. */
    public static String maskKeywords(String text, List<String> keywords) {
        if (TextUtils.isEmpty(text) || keywords == null) {
            return text;
        }
        for (String keyword : keywords) {
            if (!TextUtils.isEmpty(keyword)) {
                StringBuilder stars = new StringBuilder();
                for (int i = 0; i < keyword.length(); i++) {
                    stars.append('*');
                }
                text = text.replace(keyword, stars);
            }
        }
        return text;
    }

    /** a / b rounded up (the number of pages of b items that a items fill). */
    public static int ceilDiv(int a, int b) {
        return (a + b - 1) / b;
    }

    private static int languagePosition() {
        int position = MMKV.defaultMMKV().decodeInt(LANGUAGE_POSITION_KEY, 0);
        return position >= 0 && position < LANGUAGE_NAMES.length ? position : 0;
    }

    /** The name of the chosen language. */
    public static String getLanguage() {
        return LANGUAGE_NAMES[languagePosition()];
    }

    /** Switches the app's resources to the language at position and remembers it. */
    public static void setLanguage(Activity activity, int position) {
        Locale locale = LOCALES[position >= 0 && position < LOCALES.length ? position : 0];
        MMKV.defaultMMKV().encode(LANGUAGE_POSITION_KEY, position);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static boolean isNetworkConnectedGlobal() {
        ConnectivityManager manager = (ConnectivityManager) UiUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean areNotificationsEnabled2() {
        return NotificationManagerCompat.from(UiUtils.getContext()).areNotificationsEnabled();
    }

    /** Whether the location provider (e.g. LocationManager.GPS_PROVIDER) is switched on. */
    public static boolean isLocationAvailable(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(provider);
    }
}
