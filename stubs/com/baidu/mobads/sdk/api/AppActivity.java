// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** The SDK's landing-page activity; only its action-bar theme setting is used. */
public class AppActivity extends Activity {
    private static ActionBarColorTheme actionBarColorTheme = ActionBarColorTheme.ACTION_BAR_WHITE_THEME;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        if (theme != null) {
            actionBarColorTheme = theme;
        }
    }
}
