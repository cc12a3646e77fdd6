package widget.style;

import android.text.TextUtils;

/**
 * The app's theme colours as "#RRGGBB" strings (parsed by callers with Color.parseColor), set from the
 * server configuration by WrapperApplication.applyThemeConfig().
 */
public class ThemeColors {

    private static String colorPrimary = "#FF5A5F";
    private static String colorSecondary = "#999999";
    private static String colorText = "#FF5A5F";

    /** theme colour, unselected menu colour, selected menu colour, menu background (MainActivity reads that one
     * from the config itself); empty values keep the old one. */
    public static void setColors(String primary, String secondary, String text, String background) {
        if (!TextUtils.isEmpty(primary)) {
            colorPrimary = primary;
        }
        if (!TextUtils.isEmpty(secondary)) {
            colorSecondary = secondary;
        }
        if (!TextUtils.isEmpty(text)) {
            colorText = text;
        }
    }

    public static String getColorPrimary() {
        return colorPrimary;
    }

    public static String getThemeColor() {
        return colorPrimary;
    }

    /** the unselected menu colour */
    public static String getColorSecondary() {
        return colorSecondary;
    }

    /** the selected menu colour */
    public static String getColorText() {
        return colorText;
    }
}
