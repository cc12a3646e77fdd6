/*
 * Holds one shared ImmersionConfig in a static field, which clear() resets to null.
 */
package app.statusbar;

public final class ConfigHolder {

    public static ImmersionConfig sConfig = null;

    public static void clear() {

        sConfig = null;
    }
}
