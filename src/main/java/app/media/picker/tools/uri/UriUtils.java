package app.media.picker.tools.uri;

import android.text.TextUtils;

/**
 * Tells a picked media path that is a URI (content://, file://, http(s)://) from a plain file path,
 * so it can be handed on as a Uri.
 */
public class UriUtils {

    public static boolean isUrl(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return path.startsWith("content://") || path.startsWith("file://")
                || path.startsWith("http://") || path.startsWith("https://");
    }
}
