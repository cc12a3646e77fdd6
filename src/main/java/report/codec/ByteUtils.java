/*
 * Static helpers that turn primitives into little-endian byte arrays, join arrays, draw random
 * bytes from one lazily created SecureRandom, and render bytes as Base64 or upper-case hex. The
 * payload builder turns each field into its own small array with these, and concat joins them in
 * order.
 */
package report.codec;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class ByteUtils {
    /**
     * Shared generator, volatile so that the double-checked creation in getSecureRandom publishes
     * a fully built instance to other threads.
     */
    public static volatile SecureRandom secureRandom;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Sizes the result first, then copies the first array with Arrays.copyOf padded to that size
     * and appends the rest in order. With no arrays it returns null, and a null element throws.
     */
    public static byte[] concat(byte[]... arr) {
        int totalLen = 0;
        for (byte[] bytes : arr) {
            totalLen += bytes.length;
        }

        byte[] result = null;
        int index = 0;
        for (byte[] bytes : arr) {
            if (result == null) {
                result = Arrays.copyOf(bytes, totalLen);
                index = bytes.length;
            } else {
                System.arraycopy(bytes, 0, result, index, bytes.length);
                index += bytes.length;
            }
        }

        return result;
    }

    public static String toBase64(byte[] input) {
        // No padding and no line breaks, so two bytes give three characters instead of four.
        return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static SecureRandom getSecureRandom() {
        if (secureRandom != null) {
            return secureRandom;
        }
        synchronized (ByteUtils.class) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
        }
        return secureRandom;
    }

    public static String toHex(byte[] input) {
        char[] buf = new char[input.length * 2];
        for (int i = 0; i < input.length; i++) {
            // Masking gives 0..255, so byte -1 becomes 255 and prints as FF instead of producing a
            // negative index.
            int b = input[i] & 0xFF;
            buf[2 * i] = HEX_DIGITS[b >>> 4];
            buf[2 * i + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(buf);
    }

    public static byte[] randomTwoBytes() {
        byte[] bytes = new byte[2];
        getSecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static byte[] randomFourBytes() {
        byte[] bytes = new byte[4];
        getSecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static byte[] fromByte(byte in) {
        return new byte[]{in};
    }

    public static byte[] fromChar(char value) {
        // Only the low 8 bits survive: 'A' (0x41) and U+0141 both give {0x41}.
        int lowByte = value & 0xFF;
        return new byte[]{(byte) (lowByte)};
    }

    public static byte[] fromInt(int incomingInt) {
        // Little-endian: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) incomingInt, (byte) (incomingInt >> 8),
                (byte) (incomingInt >> 16), (byte) (incomingInt >> 24)};
    }

    public static byte[] fromChars(char first, char second) {
        return concat(fromChar(first), fromChar(second));
    }

    public static byte[] fromLong(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8),
                (byte) (value >> 16), (byte) (value >> 24),
                (byte) (value >> 32), (byte) (value >> 40),
                (byte) (value >> 48), (byte) (value >> 56)
        };
    }

    public static byte[] fromShort(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
