// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

/** Colours of the SDK's landing-page action bar. */
public class ActionBarColorTheme {
    public static final ActionBarColorTheme ACTION_BAR_WHITE_THEME = new ActionBarColorTheme(0xff5c5c5c, 0xff5c5c5c, 0xff3e8bf5, 0xfffafafa);
    public static final ActionBarColorTheme ACTION_BAR_BLUE_THEME = new ActionBarColorTheme(0xffffffff, 0xffffffff, 0xffffffff, 0xff3a8eee);

    private final int closeColor;
    private final int titleColor;
    private final int progressColor;
    private final int backgroundColor;

    public ActionBarColorTheme(int closeColor, int titleColor, int progressColor, int backgroundColor) {
        this.closeColor = closeColor;
        this.titleColor = titleColor;
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
    }
}
