/*
 * Static holder for storage and timing keys, a download directory, and an EnhanceConfigVo that
 * setEnhanceConfig stores and getEnhanceConfig returns, null until set.
 */
package app.valrabex.core;

import com.valrabex.wrapper.vo.EnhanceConfigVo;

public class EnhanceConfigHolder {

    public static final boolean enabled = true;
    public static final String DOWNLOAD_DIR = "/Download/VideoPlayerDemo";
    /**
     * Starts as DOWNLOAD_DIR but is not final, so callers can change the download directory;
     * cachePath stays null until assigned.
     */
    public static String downloadDir = DOWNLOAD_DIR;
    public static String cachePath;
    public static final String KEY_TIME_INTERVAL = "time_interval";
    public static final String KEY_CLEAR_START_TIME_LIST = "clear_start_time_list";
    public static final String KEY_CLEAR_START_TIME = "clear_start_time";
    public static EnhanceConfigVo enhanceConfig;
    public static final String KEY_CONVERSATION_LAST_TIME = "conversation_last_time";

    public static EnhanceConfigVo getEnhanceConfig() {
        return enhanceConfig;
    }

    public static void setEnhanceConfig(EnhanceConfigVo enhanceConfig) {
        EnhanceConfigHolder.enhanceConfig = enhanceConfig;
    }


}
