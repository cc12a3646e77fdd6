package app.util2;

/** The same persistent settings as ConfigCache, under the name some callers use. */
public class SharedPrefs extends ConfigCache {
}
