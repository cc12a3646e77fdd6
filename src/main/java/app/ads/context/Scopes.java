/*
 * String constants naming OAuth scopes for Google APIs, for code that builds or compares scope
 * requests. Most values are full scope URLs on the googleapis auth path, while EMAIL, OPENID and
 * PROFILE are bare names. Some constants carry @KeepForSdk and others do not, and PLUS_LOGIN is
 * marked deprecated. The class has no methods or state.
 */
package app.ads.context;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Every member is a static final String initialized with a literal, so each is a compile-time
 * constant that the compiler copies into callers' code.
 */
public final class Scopes {

    public static final String APP_STATE = "https://www.googleapis.com/auth/appstate";

    public static final String DATASTORE_MOBILE = "https://www.googleapis.com/auth/datastoremobile";

    @KeepForSdk
    public static final String DRIVE = "https://www.googleapis.com/auth/drive";

    public static final String DRIVE_APPDATA = "https://www.googleapis.com/auth/drive.appdata";

    @KeepForSdk
    public static final String DRIVE_APPS = "https://www.googleapis.com/auth/drive.apps";

    public static final String DRIVE_FILE = "https://www.googleapis.com/auth/drive.file";

    /**
     * EMAIL, OPENID and PROFILE are bare names rather than URLs, so code that compares scopes
     * cannot assume every value has a URL prefix.
     */
    public static final String EMAIL = "email";

    /**
     * Fitness scopes come in read and write pairs for each data type, and the two strings differ
     * only in their final segment.
     */
    public static final String FITNESS_ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";

    public static final String FITNESS_ACTIVITY_WRITE = "https://www.googleapis.com/auth/fitness.activity.write";

    @KeepForSdk
    public static final String FITNESS_BLOOD_GLUCOSE_READ = "https://www.googleapis.com/auth/fitness.blood_glucose.read";

    @KeepForSdk
    public static final String FITNESS_BLOOD_GLUCOSE_WRITE = "https://www.googleapis.com/auth/fitness.blood_glucose.write";

    @KeepForSdk
    public static final String FITNESS_BLOOD_PRESSURE_READ = "https://www.googleapis.com/auth/fitness.blood_pressure.read";

    @KeepForSdk
    public static final String FITNESS_BLOOD_PRESSURE_WRITE = "https://www.googleapis.com/auth/fitness.blood_pressure.write";

    public static final String FITNESS_BODY_READ = "https://www.googleapis.com/auth/fitness.body.read";

    @KeepForSdk
    public static final String FITNESS_BODY_TEMPERATURE_READ = "https://www.googleapis.com/auth/fitness.body_temperature.read";

    @KeepForSdk
    public static final String FITNESS_BODY_TEMPERATURE_WRITE = "https://www.googleapis.com/auth/fitness.body_temperature.write";

    public static final String FITNESS_BODY_WRITE = "https://www.googleapis.com/auth/fitness.body.write";

    public static final String FITNESS_LOCATION_READ = "https://www.googleapis.com/auth/fitness.location.read";

    public static final String FITNESS_LOCATION_WRITE = "https://www.googleapis.com/auth/fitness.location.write";

    public static final String FITNESS_NUTRITION_READ = "https://www.googleapis.com/auth/fitness.nutrition.read";

    public static final String FITNESS_NUTRITION_WRITE = "https://www.googleapis.com/auth/fitness.nutrition.write";

    @KeepForSdk
    public static final String FITNESS_OXYGEN_SATURATION_READ = "https://www.googleapis.com/auth/fitness.oxygen_saturation.read";

    @KeepForSdk
    public static final String FITNESS_OXYGEN_SATURATION_WRITE = "https://www.googleapis.com/auth/fitness.oxygen_saturation.write";

    @KeepForSdk
    public static final String FITNESS_REPRODUCTIVE_HEALTH_READ = "https://www.googleapis.com/auth/fitness.reproductive_health.read";

    @KeepForSdk
    public static final String FITNESS_REPRODUCTIVE_HEALTH_WRITE = "https://www.googleapis.com/auth/fitness.reproductive_health.write";

    public static final String GAMES = "https://www.googleapis.com/auth/games";

    @KeepForSdk
    public static final String GAMES_LITE = "https://www.googleapis.com/auth/games_lite";

    @KeepForSdk
    public static final String OPENID = "openid";

    public static final String PROFILE = "profile";

    /**
     * Only PLUS_LOGIN is deprecated; PLUS_ME below it is not marked.
     */
    @Deprecated
    public static final String PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

    public static final String PLUS_ME = "https://www.googleapis.com/auth/plus.me";

}
