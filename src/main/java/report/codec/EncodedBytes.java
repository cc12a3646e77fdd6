/*
 * Holds an encoded byte array as given, along with the format version and default tag, and renders
 * it as unpadded Base64 or hex.
 */
package report.codec;

public class EncodedBytes {
    public static final byte VERSION = 0x01;
    public static final String TAG_EX = "EX";

    public final byte[] bytes;

    public EncodedBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public final String toBase64() {
        return ByteUtils.toBase64(this.bytes);
    }

    public final String toHex() {
        return ByteUtils.toHex(this.bytes);
    }
}
