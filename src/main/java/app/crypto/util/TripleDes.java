package app.crypto.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) with a text key, for the SDK's stored values and packets. A 16-byte key
 * is used as K1 K2 K1. On any failure the result is null, and the tag names the value in the log.
 */
public class TripleDes {

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = key.getBytes();
        if (raw.length == 16) {
            byte[] full = new byte[24];
            System.arraycopy(raw, 0, full, 0, 16);
            System.arraycopy(raw, 0, full, 16, 8);
            raw = full;
        }
        return new SecretKeySpec(raw, "DESede");
    }

    private static byte[] run(int mode, String key, byte[] data, String tag) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, keySpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            android.util.Log.w("Cipher2", "3des failed: " + tag, e);
            return null;
        }
    }

    public static byte[] encrypt(String key, byte[] data, String tag) {
        return run(Cipher.ENCRYPT_MODE, key, data, tag);
    }

    public static byte[] decrypt(String key, byte[] data, String tag) {
        return run(Cipher.DECRYPT_MODE, key, data, tag);
    }

    /** Text in, Base64 of the cipher text out. */
    public static String encrypt(String key, String data, String tag) {
        if (data == null) {
            return null;
        }
        byte[] out = encrypt(key, data.getBytes(), tag);
        return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Base64 of the cipher text in, text out. */
    public static String decrypt(String key, String data, String tag) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = decrypt(key, Base64.decode(data, Base64.NO_WRAP), tag);
            return out == null ? null : new String(out);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
