/*
 * Returns the AdEventHandler version turned into a string by concatenation.
 */
package ad.splash;

import ad.express.container.AdEventHandler;

public class VersionInfo {
    public static String getVersion() {
        return AdEventHandler.getVersion() + "";
    }

}
