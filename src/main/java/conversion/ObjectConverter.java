/*
 * Converts arbitrary objects to primitives and text without ever throwing a conversion error. Each
 * method parses the object's trimmed toString() and returns a caller-supplied default on null or
 * on any parse exception. The one-argument forms pass a default of 0 or false.
 */
package conversion;

public class ObjectConverter {

    public static int toInt(Object value, int defaultValue) {
        if (value == null) return defaultValue;
        int i;
        try {
            String text = value.toString().trim();
            // Only the integer part is kept because everything from the last dot is cut off. So
            // "12.7" gives 12 and "-3.9" gives -3, while "1.2.3" leaves "1.2", which fails to
            // parse and yields the default.
            if (text.contains(".")) {
                text = text.substring(0, text.lastIndexOf("."));
            }
            defaultValue = Integer.parseInt(text);
            i = defaultValue;
        } catch (Exception e) {
            i = defaultValue;
        }
        return i;
    }

    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value == null) return defaultValue;
        boolean res;
        try {
            // Any trimmed text other than exactly "false" counts as true, so "0", "no" and "FALSE"
            // all give true.
            res = !"false".equals(value.toString().trim().trim());
        } catch (Exception e) {
            res = defaultValue;
        }
        return res;
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0);
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0);
    }

    public static double toDouble(Object value, int defaultValue) {
        if (value == null) return defaultValue;
        double res;
        try {
            res = Double.parseDouble(value.toString().trim());
        } catch (Exception e) {
            res = defaultValue;
        }
        return res;
    }

    public static float toFloat(Object value, long defaultValue) {
        if (value == null) return defaultValue;
        float res;
        try {
            res = Float.parseFloat(value.toString().trim());
        } catch (Exception e) {
            res = defaultValue;
        }
        return res;
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static long toLong(Object value) {
        return toLong(value, 0l);
    }

    public static long toLong(Object value, long defaultValue) {
        if (value == null) return defaultValue;
        long l;
        try {
            String text = value.toString().trim();
            // This uses the same truncation as toInt but parses a long, so "3000000000.5" still
            // converts where toInt would fall back.
            if (text.contains(".")) {
                text = text.substring(0, text.lastIndexOf("."));
            }
            defaultValue = Long.parseLong(text);
            l = defaultValue;
        } catch (Exception e) {
            l = defaultValue;
        }
        return l;
    }

    public static String toText(Object value) {
        String text = "";
        // A null value throws on toString, and the exception is caught here, leaving the empty
        // string.
        try {
            text = value.toString();
        } catch (Exception e) {
        }
        return text;
    }

    public static <T> T valueOr(Object value, T defaultValue) {
        if (value == null) return defaultValue;
        // Erasure leaves this cast unchecked, so a value of the wrong type is returned as is and
        // only fails where the caller uses it as T.
        return (T) value;
    }
}
