package internal.helpers;

import android.util.Base64;

/** Bytes as URL-safe Base64 text (no line breaks) and back. */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
