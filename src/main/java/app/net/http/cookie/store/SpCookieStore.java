package app.net.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences ("okgo_cookie"), one entry per host and cookie name, so a
 * session survives restarts until the cookie expires.
 */
public class SpCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "okgo_cookie";

    private final SharedPreferences prefs;
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public SpCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            int split = key.indexOf('|');
            if (split <= 0 || !(entry.getValue() instanceof String)) continue;
            String host = key.substring(0, split);
            Cookie cookie = Cookie.parse(HttpUrl.get("http://" + host + "/"), (String) entry.getValue());
            if (cookie != null) hostCookies(host).put(cookie.name(), cookie);
        }
    }

    private ConcurrentHashMap<String, Cookie> hostCookies(String host) {
        ConcurrentHashMap<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) saveCookie(url, cookie);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        String key = url.host() + "|" + cookie.name();
        if (isExpired(cookie)) {
            hostCookies(url.host()).remove(cookie.name());
            prefs.edit().remove(key).apply();
            return;
        }
        hostCookies(url.host()).put(cookie.name(), cookie);
        prefs.edit().putString(key, cookie.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : hostCookies(url.host()).values()) {
            if (isExpired(cookie)) removeCookie(url, cookie);
            else if (cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        for (ConcurrentHashMap<String, Cookie> map : cookies.values()) result.addAll(map.values());
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        return new ArrayList<>(hostCookies(url.host()).values());
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        prefs.edit().remove(url.host() + "|" + cookie.name()).apply();
        return hostCookies(url.host()).remove(cookie.name()) != null;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url) {
        ConcurrentHashMap<String, Cookie> map = cookies.remove(url.host());
        if (map == null) return false;
        SharedPreferences.Editor editor = prefs.edit();
        for (String name : map.keySet()) editor.remove(url.host() + "|" + name);
        editor.apply();
        return true;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        prefs.edit().clear().apply();
        return true;
    }
}
