/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex. The key and the IV are both built at call time by passing embedded bytes
 * through Rc4.decryptWithDefaultKey, so the same input always gives the same ciphertext.
 * encryptToHex and decryptFromHex wrap the byte-level methods and turn any exception into a null
 * result.
 */
package app.sdk.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {
    /**
     * The input bytes use the platform default charset. A null input throws inside the try, so it
     * also returns null.
     */
    public static String encryptToHex(String input) {
        byte[] encoded = null;
        try {
            encoded = encryptAes(getAesKey(), input.getBytes());
        } catch (Exception e) {
            encoded = null;
        }
        if (encoded != null) {
            return toHex(encoded);
        }
        return null;
    }

    /**
     * Malformed hex, a wrong-length block or a padding mismatch all come back as null rather than
     * as an exception.
     */
    public static String decryptFromHex(String hex) {
        try {
            byte[] key = getAesKey();
            byte[] encoded = hexToBytes(hex);
            return new String(decryptAes(key, encoded));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length string drops its last character. For example, "0aFF" gives {10, -1},
        // because Integer.valueOf("FF", 16) is 255 and its byteValue is -1.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return result;
    }

    public static byte[] encryptAes(byte[] key, byte[] input) throws Exception {
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(getIv()));
        return cipher.doFinal(input);
    }

    public static byte[] getAesKey() throws Exception {
        // Placeholder key material, RC4-decoded before use.
        byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        return Rc4.decryptWithDefaultKey(key);
    }

    public static byte[] getIv() {
        try {
            // Flag 2 is Base64.NO_WRAP.
            byte[] decoded = android.util.Base64.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (decoded != null) {
                return Rc4.decryptWithDefaultKey(decoded);
            }
        } catch (Exception e) {
        }
        // If decoding fails, this returns sixteen zero bytes, which is the block-sized IV that CBC
        // requires.
        return new byte[16];
    }

    public static byte[] decryptAes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }
        return sb.toString();
    }

    public static void appendHexByte(StringBuffer sb, byte b) {
        // b >> 4 sign-extends a negative byte, so the mask with 15 keeps only the high nibble. For
        // b = -1 both nibbles are 15, which gives "FF".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }
}
