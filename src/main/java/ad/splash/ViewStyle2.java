/*
 * Holds two integer style constants, compact and full.
 */
package ad.splash;

public class ViewStyle2 {
    public static final int STYLE_COMPACT = 16;
    public static final int STYLE_FULL = 17;
}
