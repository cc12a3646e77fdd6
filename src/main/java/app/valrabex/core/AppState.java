/*
 * Shared constants plus static mutable fields for the current user and group, both empty until
 * assigned, and two group switches fixed to true.
 */
package app.valrabex.core;

public class AppState {

    public static final String KEY_GROUP_IS_SIMI = "group_is_simi";
    public static final String KEY_GROUP_IS_SIMI_ID = "group_is_simi_id";
    public static final int DEFAULT_MODE = 0;

    public static String defaultName = "sample";
    public static String currentUser="";
    public static String currentGroup ="";
    public static final boolean groupSimiEnabled = true;
    public static final boolean groupSimiVisible = true;

}
