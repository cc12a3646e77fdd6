/*
 * Derives a major version by dividing a version code by 1000 and passes -1 through unchanged;
 * 12345678 gives 12345.
 */
package internal.helpers;

import java.util.regex.Pattern;

public final class VersionUtils {
    public static Pattern pattern = null;

    public static int getMajorVersion(int versionCode) {
        if (versionCode == -1) {
            return -1;
        } else {
            return versionCode / 1000;
        }
    }

}
