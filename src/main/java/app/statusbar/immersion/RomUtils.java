/*
 * Sorts the device's system build into one of four RomType codes and offers helpers that read
 * vendor version numbers, brand and manufacturer. getRomType checks for MIUI first by running
 * getprop for the MIUI version code. It then checks for Flyme by parsing Build.DISPLAY, and
 * finally checks the API level. The first match is cached in a static field, so later calls skip
 * the process launch. Version strings become ints through parseIntOrDefault, which returns a
 * default instead of throwing.
 */
package app.statusbar.immersion;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class RomUtils {

    public static class RomType {

        public static final int MIUI = 1;

        public static final int FLYME = 2;

        public static final int LOLLIPOP = 3;

        public static final int OTHER = 4;

    }

    /**
     * Null until getRomType first runs; after that it holds one of the RomType constants for the
     * life of the process.
     */
    public static Integer cachedRomType;

    public static int getRomType() {

        if (cachedRomType != null) {
            return cachedRomType;
        }
        // The order matters: a MIUI or Flyme device on API 21 or later would also pass isLollipop,
        // so the vendor checks have to come first.
        if (isMiui()) {
            cachedRomType = RomType.MIUI;
        } else if (isFlyme()) {
            cachedRomType = RomType.FLYME;
        } else if (isLollipop()) {
            cachedRomType = RomType.LOLLIPOP;
        } else {
            cachedRomType = RomType.OTHER;
        }
        return cachedRomType;
    }

    public static String getBrand() {

        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                // Lower-cased so that containsAny can match it against lowercase targets such as
                // the entries of SAMSUNG_BRANDS.
                return brand.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return UNKNOWN;
    }

    public static String getManufacturer() {

        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        return UNKNOWN;
    }

    public static boolean isLollipop() {

        return Build.VERSION.SDK_INT >= 21;
    }

    // MIUI Start
    public static boolean isMiui() {

        String miuiVersionCodeStr = readMiuiVersionCode();
        if (!TextUtils.isEmpty(miuiVersionCodeStr)) {
            try {
                int miuiVersionCode = parseIntOrZero(miuiVersionCodeStr);
                // A version code below 4 counts as not MIUI, and so does an unparseable value,
                // which parses to 0.
                if (miuiVersionCode >= 4) {
                    return true;
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return false;
    }

    public static int getMiuiVersion() {

        String miuiVersionCodeStr = readMiuiVersionCode();
        if (!TextUtils.isEmpty(miuiVersionCodeStr)) {
            try {
                int miuiVersionCode = parseIntOrZero(miuiVersionCodeStr);
                return miuiVersionCode;
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return 0;
    }

    public static String readMiuiVersionCode() {

        final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        String line = null;
        BufferedReader input = null;
        java.lang.Process processGetProp = null;
        try {
            // Runs the getprop shell command and reads only the first line of its output; an unset
            // property gives an empty line.
            processGetProp = Runtime.getRuntime().exec("getprop " + KEY_MIUI_VERSION_CODE);
            input = new BufferedReader(new InputStreamReader(processGetProp.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // A failure to start the process or to read its output returns null, and callers treat
            // null the same as an empty string.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (processGetProp != null) {
                // Running in finally, this releases the child process whether or not the read
                // succeeded.
                processGetProp.destroy();
            }
        }
        return line;
    }

    public static final String[] SAMSUNG_BRANDS = new String[] { "samsung" };

    // MIUI End

    // Flyme Start
    public static boolean isFlyme() {

        // Any display string without "Flyme", or a parsed version below 4, counts as not Flyme.
        return getFlymeVersion() >= 4;
    }

    public static int getFlymeVersion() {

        String buildDisplay = Build.DISPLAY;
        if (TextUtils.isEmpty(buildDisplay)) {
            return 0;
        }
        if (buildDisplay.contains("Flyme")) {
            // Removes "Flyme", "OS" and spaces, then keeps only the first character: "Flyme 8.1.0"
            // becomes "8.1.0" and then "8".
            String version = buildDisplay.replaceAll("Flyme", "").replaceAll("OS", "").replaceAll(" ", "").substring(0, 1);
            return parseVersion(version);
        }
        return 0;
    }

    public static int parseVersion(String version) {

        // Accepts only an optional sign followed by digits, so a leading letter such as "A" gives
        // 0.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        if (pattern.matcher(version).matches()) {
            return parseIntOrZero(version);
        }
        return 0;
    }

    // Flyme End

    public static final String UNKNOWN = "unknown";

    public static boolean isSamsung() {

        // Matches when "samsung" appears anywhere in the lower-cased brand or manufacturer, or in
        // UNKNOWN when either is missing.
        return containsAny(getBrand(), getManufacturer(), SAMSUNG_BRANDS);
    }

    /**
     * Both strings must be non-null; the matching is a case-sensitive substring test, and an empty
     * targetBrands returns false.
     */
    public static boolean containsAny(String brand, String manufacturer, String... targetBrands) {

        for (String targetBrand : targetBrands) {
            if (brand.contains(targetBrand) || manufacturer.contains(targetBrand)) {
                return true;
            }
        }
        return false;
    }

    public static int parseIntOrDefault(Object object, int defaultValue) {

        if (object == null) {
            return defaultValue;
        }

        int value;
        try {
            String string = object.toString().trim();
            // Cuts from the last dot, so "12.7" parses as 12, while "1.2.3" keeps "1.2", which
            // parseInt rejects, so the default is returned.
            if (string.contains(".")) {
                string = string.substring(0, string.lastIndexOf("."));
            }
            value = Integer.parseInt(string);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    public static int parseIntOrZero(Object object) {

        return parseIntOrDefault(object, 0);
    }

}
