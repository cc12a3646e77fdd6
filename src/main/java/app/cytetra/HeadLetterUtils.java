package app.cytetra;

import java.nio.charset.Charset;

/**
 * The index letter of a name, for the alphabetical side bars of contact and city lists: A-Z for a
 * name that starts with a Latin letter or a GB2312 Chinese character (by its pinyin initial), '#'
 * for anything else.
 */
public class HeadLetterUtils {

    /** GB2312 codes (row * 256 + cell) where each pinyin initial's level-1 characters begin. */
    private static final int[] GB_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /** The initial for each range above; the ranges of I, U and V are empty. */
    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static char getHeadLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return '#';
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        if (c < 0x80) {
            return '#';
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < GB_START[0] || code >= GB_START[GB_START.length - 1]) {
            return '#';
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= GB_START[i]) {
                return LETTERS[i];
            }
        }
        return '#';
    }

    public static char getFirstLetter(String name) {
        return getHeadLetter(name);
    }
}
