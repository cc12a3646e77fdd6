package app.oss.common;

/**
 * Face page settings of the app: objectPrefix, when set, replaces the liveness label for the
 * whole session; bucket, when set, is the colour ("#RRGGBB") of the progress ring.
 */
public class FacePageSettings {
    public static String objectPrefix;
    public static String bucket;
}
