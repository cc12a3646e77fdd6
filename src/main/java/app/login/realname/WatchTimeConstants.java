/*
 * Holds constants for tracking watch time: storage key names for video and live start times and
 * durations, fixed look codes and a count, and a milliseconds-per-second factor.
 */
package app.login.realname;

public class WatchTimeConstants {
    public static final String ACTIVITY_URL = "https://engine.tuiaaag.com/index/activity?appKey" +
            "=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID";
    public static final  String WATCH_TIME_KEY = "Watch_time";
    public static final  String WATCH_DURATION_KEY = "Watch_duration";
    public static final  String RED_TIME_KEY = "THIS_LOOK_RED_TIME";
    public static final  String VIDEO_START_TIME_KEY = "this_look_video_start_time";
    public static final  String LIVE_START_TIME_KEY = "this_look_video_time_start_live";
    public static final  String LIVE_TIME_KEY = "THIS_LOOK_live_TIME";

    public static final  int LOOK_CODE_11 = 11;
    public static final  int LOOK_CODE_22 = 22;
    public static final  int LOOK_COUNT_20 = 20;

    /**
     * Converts milliseconds to seconds with long division, for example 5500 / MILLIS_PER_SECOND =
     * 5, dropping the remainder.
     */
    public static final long MILLIS_PER_SECOND = 1000L;
}
