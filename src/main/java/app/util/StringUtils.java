/*
 * Static string helpers for hashing to hex, null and blank checks, map lookup with a default,
 * reflective system property access, a printable check and two gzip-then-Base64 encoders. Methods
 * that can fail return a fallback (null, the default or an empty string) instead of throwing.
 * isAsciiPrintable and getStackTraceString are exceptions and throw on null input.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringUtils {

    public static String sha1Hex(String s) {
        try {
            // Blank input, including text made only of whitespace, returns null rather than a
            // hash.
            if (isBlank(s)) {
                return null;
            }

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(s.getBytes("UTF-8"));
            byte byteData[] = md.digest();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                // %02x prints a byte as two unsigned hex digits (-1 becomes "ff"), so the 20-byte
                // SHA-1 digest always gives 40 characters.
                sb.append(String.format("%02x", byteData[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    public static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String value = map.get(key);
        // A key mapped to null also gets the default, not only a key that is absent.
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    public static boolean isBlank(String s) {
        int length;
        // Null, "" and any string made only of whitespace, such as " \t", all count as blank.
        if (s == null || (length = s.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsNullSafe(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static String getSystemProperty(String key, String defValue) {
        try {
            // android.os.SystemProperties is a hidden platform class reached by reflection, and
            // any failure in the lookup or the call falls back to defValue.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class, String.class).invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    // Rejects control bytes (0-31) and DEL; bytes above 127 are negative and pass
    public static boolean isAsciiPrintable(String s) {
        // getBytes uses the platform charset (UTF-8 on Android), so a tab (9) fails while any
        // non-ASCII character passes; a null string throws.
        byte[] bytes = s.getBytes();
        for (byte b : bytes) {
            if (b >= 0 && b <= 31 || b >= 127) {
                return false;
            }
        }
        return true;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    // Gzips the string and prefixes it with its length as a little-endian int
    public static String compressWithLength(String data) {
        try {
            // The 4-byte prefix stores data.length(), the count of Java chars, ahead of the gzip
            // bytes.
            byte[] lengthArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length()).array();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length());
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(data.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer, and this must happen before
            // outputStream's bytes are copied.
            gzipOutputStream.close();
            outputStream.close();
            byte[] compressedData = new byte[4 + outputStream.toByteArray().length];
            System.arraycopy(lengthArray, 0, compressedData, 0, 4);
            System.arraycopy(outputStream.toByteArray(), 0, compressedData, 4, outputStream.toByteArray().length);
            // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'; line breaks are kept
            // because NO_WRAP is not set.
            return Base64.encodeToString(compressedData, 8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String compressToBase64(String data) {
        String result = "";
        // Blank input yields "" without compressing, the same value that is returned on failure.
        if (isBlank(data)) {
            return result;
        }
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(data.getBytes("utf-8"));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream os = new GZIPOutputStream(bos);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, count);
            }
            os.flush();
            os.close();
            byte[] gzipBytes = bos.toByteArray();
            bos.flush();
            bos.close();
            is.close();
            // Flag 2 is Base64.NO_WRAP, which gives the standard alphabet with no line breaks,
            // unlike the output of compressWithLength.
            return new String(Base64.encode(gzipBytes, 2));
        } catch (Exception e) {
            return result;
        }
    }
}
