/*
 * Splits an int into four big-endian bytes. For example, 258 gives {0, 0, 1, 2}.
 */
package app.sdk.crypto;

public class IntBytes {
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        // For a negative value, % 256 can be negative, but the byte cast keeps the same low eight
        // bits, so -1 still gives 0xFF.
        bytes[3] = (byte) (value % 256);
        bytes[2] = (byte) ((value >> 8) % 256);
        bytes[1] = (byte) ((value >> 16) % 256);
        bytes[0] = (byte) ((value >> 24) % 256);
        return bytes;
    }
}
