package app.iid.storage;

/**
 * Keys of the instance-id entries in the "com.google.android.gms.appid" preferences, one set per
 * subtype.
 */
public final class PrefKeys {
    public static String key(String subtype, String name) {
        return subtype + "|S|" + name;
    }
}
