/*
 * Looks up a configuration value by key; because clearProperty removes that JVM property and
 * returns "", the lookup falls through to SystemConfigFile with the path .SystemConfig/key.
 */
package app.prefs;

import app.util.StringUtils;

import java.io.File;

public final class SystemConfigReader {
    public static String readConfig(String key) {
        String text = "";
        try {
            text = SystemPropertyUtil.clearProperty(key);
        } catch (Throwable th) {
        }
        return StringUtils.isBlank(text) ? SystemConfigFile.read(".SystemConfig" + File.separator + key) : text;
    }
}
