/*
 * Persists HTTP cookies across app restarts in a SharedPreferences file, behind the
 * java.net.CookieStore interface. In memory, cookieMap groups cookies by domain and then by name.
 * On disk, each domain key holds a comma-joined list of cookie names, and each "cookie_"+name key
 * holds that cookie, Java-serialized through SerializableHttpCookie and hex-encoded. The
 * constructor rebuilds cookieMap from the file, add and remove update memory before committing the
 * matching keys, and removeAll empties both.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrabex.wrapper.core.network.SerializableHttpCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>描述：Cookies的持久化</p>
 */
public class PersistentCookieStore implements CookieStore {

    public static final String TAG = "PersistentCookieStore";
    public static final String COOKIE_KEY_PREFIX = "cookie_";

    /**
     * The outer key is the domain string (HttpCookie.getDomain in add, the URI host in remove) and
     * the inner key is the cookie name, so a later cookie with the same domain and name replaces
     * the earlier one.
     */
    public final HashMap<String, ConcurrentHashMap<String, HttpCookie>> cookieMap;
    public final SharedPreferences prefs;

    public static final String  PREFS_FILE_NAME = "CookiePrefsFile";
    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_FILE_NAME, 0);
        cookieMap = new HashMap<>();

        Map<String, ?> prefsMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Only values are tested, and each one is cast to String, so the file must hold only
            // strings. A value without the prefix is read as a domain index, and each listed name
            // yields a cookie only if its "cookie_"+name entry exists and decodes.
            if (entry.getValue() != null && !((String) entry.getValue()).startsWith(COOKIE_KEY_PREFIX)) {
                String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
                for (String name : cookieNames) {
                    String encodedCookie = prefs.getString(COOKIE_KEY_PREFIX + name, null);
                    if (encodedCookie != null) {
                        HttpCookie decodedCookie = decodeCookie(encodedCookie);
                        if (decodedCookie != null) {
                            if (!cookieMap.containsKey(entry.getKey())) {
                                cookieMap.put(entry.getKey(), new ConcurrentHashMap<String, HttpCookie>());
                            }
                            cookieMap.get(entry.getKey()).put(name, decodedCookie);
                        }
                    }
                }

            }
        }
    }

    public String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF maps the signed byte into 0..255, and values below 0x10 get a
            // leading zero so each byte takes two characters; for example, byte 0x0A gives "0A"
            // and byte -1 gives "FF".
            int v = b & 0xFF;
            if (v < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Reverses encodeCookie: hex to bytes, then Java deserialization. A stream that fails to read,
     * or that names an unknown class, yields null, and the constructor skips a null cookie.
     */
    public HttpCookie decodeCookie(String cookieString) {
        byte[] bytes = hexToBytes(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        HttpCookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
            // 无法读取的Cookie数据返回 null
        }

        return cookie;
    }

    public String encodeCookie(SerializableHttpCookie cookie) {
        // A null cookie, or one whose serialization throws IOException, yields null instead of a
        // hex string.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            return null;
        }

        return bytesToHex(os.toByteArray());
    }

    public String getCookieToken(URI uri, HttpCookie cookie) {
        return cookie.getName() + cookie.getDomain();
    }

    /**
     * Expects an even-length hex string as bytesToHex writes it; each pair becomes one byte with
     * the first digit shifted left four bits, so "0A" gives (0<<4)+10 = 10.
     */
    public byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // A live cookie is stored or replaced. An expired one is removed from memory, and if its
        // domain has nothing stored, the call returns without touching the file.
        if (!cookie.hasExpired()) {
            if (!cookieMap.containsKey(cookie.getDomain())) {
                cookieMap.put(cookie.getDomain(), new ConcurrentHashMap<String, HttpCookie>());
            }
            cookieMap.get(cookie.getDomain()).put(cookie.getName(), cookie);
        } else {
            if (cookieMap.containsKey(cookie.getDomain())) {
                cookieMap.get(cookie.getDomain()).remove(cookie.getName());
            } else {
                // 该域名下没有已保存的Cookie
                return;
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        // The domain's name index is rebuilt in full from the in-memory key set, so it stays in
        // step after both adds and removals; if the last name goes, the key stays with an empty
        // list.
        editor.putString(cookie.getDomain(), TextUtils.join(",", cookieMap.get(cookie.getDomain()).keySet()));
        // Membership after the update decides whether to write the encoded cookie or delete its
        // stored entry, and commit writes synchronously before add returns.
        if (cookieMap.get(cookie.getDomain()).containsKey(cookie.getName())) {
            editor.putString(COOKIE_KEY_PREFIX + cookie.getName(), encodeCookie(new SerializableHttpCookie(cookie)));
        } else {
            editor.remove(COOKIE_KEY_PREFIX + cookie.getName());
        }
        editor.commit();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        ArrayList<HttpCookie> cookies = new ArrayList<>();
        // Keys match the host itself or a parent domain of it, so key "b.c" matches host "a.b.c".
        // Cookies are not filtered by path or expiry here.
        String host = uri.getHost().toLowerCase(Locale.US);
        for (String key : cookieMap.keySet()) {
            // A leading dot on the stored key is dropped before matching, so key ".b.c" is
            // compared as "b.c".
            String domain = (key.startsWith(".") ? key.substring(1) : key).toLowerCase(Locale.US);
            if (host.equals(domain) || host.endsWith("." + domain)) {
                cookies.addAll(cookieMap.get(key).values());
            }
        }
        return cookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        ArrayList<HttpCookie> cookies = new ArrayList<>();
        for (String key : cookieMap.keySet()) {
            cookies.addAll(cookieMap.get(key).values());
        }

        return cookies;
    }

    @Override
    public List<URI> getURIs() {
        ArrayList<URI> uris = new ArrayList<>();
        for (String key : cookieMap.keySet()) {
            try {
                // Each domain key is passed whole to the URI constructor; a key that fails to
                // parse is logged and skipped.
                uris.add(new URI(key));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return uris;
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        String name = cookie.getName();

        // Returns false and writes nothing unless the host's map holds the cookie's name.
        if (cookieMap.containsKey(uri.getHost()) && cookieMap.get(uri.getHost()).containsKey(name)) {
            // The lookup uses uri.getHost() and not the cookie's domain, so it finds only cookies
            // whose stored domain string equals that host exactly.
            cookieMap.get(uri.getHost()).remove(name);

            SharedPreferences.Editor editor = prefs.edit();
            if (prefs.contains(COOKIE_KEY_PREFIX + name)) {
                editor.remove(COOKIE_KEY_PREFIX + name);
            }
            editor.putString(uri.getHost(), TextUtils.join(",", cookieMap.get(uri.getHost()).keySet()));
            editor.commit();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeAll() {
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the whole preferences file, not only cookie keys, and then the in-memory map;
        // always returns true.
        editor.clear();
        editor.commit();
        cookieMap.clear();

        return true;
    }
}
