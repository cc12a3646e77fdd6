/*
 * Encrypts and decrypts text with a key derived from a string. encrypt turns the UTF-8 bytes into
 * Base64 cipher text, decrypt reverses both steps, and both build their key through
 * generateSecretKey. The algorithm and transformation names come from the two constants. Any
 * failure prints a stack trace and yields null.
 */
package app.util2;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public static final String KEY_ALGORITHM = "Alex_Wong";

    public static final String CIPHER_TRANSFORMATION = "zhaoyu";

    public static String decrypt(String message, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, generateSecretKey(key));
            // The Base64 text is decoded before decryption, so the message must be output from
            // encrypt that used the same key string.
            byte[] bytesBuf = Base64.decode(message, Base64.DEFAULT);
            byte[] buffer = cipher.doFinal(bytesBuf);
            String result = new String(buffer, "utf-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String message, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            byte[] bytes = message.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, generateSecretKey(key));
            byte[] encrypted = cipher.doFinal(bytes);
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A fresh key is generated only to learn its length, and its bytes are discarded. Returns null
     * when the algorithm name is not available.
     */
    public static SecretKeySpec generateSecretKey(String key) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
            // The key bytes are the SHA-256 digest of key.getBytes() (platform default charset),
            // cut to the length of the key the KeyGenerator makes, so the same key string gives
            // the same key on every platform (a seeded SecureRandom does not).
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes());
            SecretKey secretKey = keyGenerator.generateKey();
            // Arrays.copyOf keeps the first bytes of the 32-byte digest, or pads with zero bytes
            // when the generated key is longer than 32.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, secretKey.getEncoded().length), KEY_ALGORITHM);
            return keySpec;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Round-trips a sample string through encrypt and decrypt with the same key and prints each
     * step.
     */
    public static void main(String[] args) {
        String key = "key";
        String content = "测试3DES" ;
        System.out.println("content:" + content);
        String str = encrypt(content, key);
        System.out.println("加密:" + str);
        System.out.println("解密:" + decrypt(str, key));
    }
}
