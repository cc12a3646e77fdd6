/*
 * Encrypts text with an RSA public key and decrypts it with a private key, using
 * RSA/ECB/PKCS1Padding one block at a time because a single RSA operation only accepts a bounded
 * input. parsePublicKey and parsePrivateKey turn Base64 key strings into key objects, and callers
 * pass their results to encrypt and decrypt. encrypt emits Base64 text and decrypt expects that
 * same text, so the two make a round trip when the keys belong to one pair.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import java.util.Base64;

public class RsaUtils {

    /**
     * 公钥 (a setting, as the base URL is: the system property "chaoyun.rsaPublicKey", which the start
     * command and the tests point at the backend stand-in's key pair)
     */
    public static String publicKey = System.getProperty("chaoyun.rsaPublicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfjdvoh3NpcMsmtFzM3iY0VxuA\n" +
            "ktBPX739nfYX3i796NmS4r6c02CnYdj72ss8B/7ts4stPAOul7DD+qvYlJEQBOpD\n" +
            "lJtMG5s2/wkUnmJmzGTa3dAv+4ri//X/fC0asavQD822f2pf5/M+nIFc5LYodNVo\n" +
            "RFGCd9No64fs/6tFRQIDAQAB");

    /**
     * 私钥 (the setting "chaoyun.rsaPrivateKey")
     */
    public static String privateKey=System.getProperty("chaoyun.rsaPrivateKey", "YOUR_RSA_PRIVATE_KEY");

    /**
     * 密钥算法
     */
    public static final String algorithm = "RSA";
    /**
     * RSA最大加密明文大小
     */
    public static final int encryptChunkSize = 117;
    /**
     * RSA最大解密密文大小
     */
    public static final int decryptChunkSize = 128;
    public static String charsetName = "utf-8";


    /**
     * 私钥解密
     *
     *
     * @param encryData
     *            待解密数据（经过base64编码）
     * @param privateKey
     *            私钥
     * @return 解密后数据
     * @throws Exception
     *             异常
     */
    public static String decrypt(String encryData, PrivateKey privateKey) throws Exception {
        // A new Cipher is built on each call, so no cipher state is shared between callers.
        Cipher cipher2 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher2.init(Cipher.DECRYPT_MODE, privateKey);

        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped Base64 is accepted.
        byte[] data = Base64.getMimeDecoder().decode(encryData);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 对数据分段解密
        while ((inputLen - offSet) > 0) {
            // Each pass decrypts at most decryptChunkSize bytes, which is the block length encrypt
            // produces for a 128-byte key. doFinal resets the cipher, so the same instance handles
            // the next block. Example: 384 bytes of ciphertext decrypt as three 128-byte blocks.
            if (inputLen - offSet > decryptChunkSize) {
                cache = cipher2.doFinal(data, offSet, decryptChunkSize);
            } else {
                cache = cipher2.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than added to, giving 0, 128,
            // 256 and so on.
            offSet = i * decryptChunkSize;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        // The bytes are decoded as UTF-8. Empty input skips the loop and yields an empty string.
        return new String(decryptedData, "UTF-8");
    }


    /**
     * <p>
     * 公钥加密
     * </p>
     *
     * @param publicKey
     *            公钥
     * @param str
     *            源数据
     * @return 公钥加密数据（经过base64编码），失败时为 null
     *
     */
    public static String encrypt(PublicKey publicKey, String str) {

        // The bytes come from the platform default charset. A null str throws here, outside the
        // try, instead of returning null.
        byte[] data = str.getBytes();

        try {
            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int offSet = 0;
            byte[] cache;
            int i = 0;

            // 对数据分段加密
            while ((inputLen - offSet) > 0) {
                // 117 is 128 minus the 11 bytes that PKCS#1 v1.5 padding needs, so each piece fits
                // one block of a 128-byte key. Example: 300 bytes of input go as 117, 117 and 66,
                // giving three 128-byte blocks, 384 bytes before Base64.
                if (inputLen - offSet > encryptChunkSize) {
                    cache = cipher.doFinal(data, offSet, encryptChunkSize);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * encryptChunkSize;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();

            return Base64.getEncoder().encodeToString(encryptedData);
        } catch (InvalidKeyException e1) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (NoSuchPaddingException e) {
            return null;
        } catch (IllegalBlockSizeException e) {
            return null;
        } catch (BadPaddingException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * 得到私钥
     *
     * @param key
     *            密钥字符串（经过base64编码）
     */
    public static PrivateKey parsePrivateKey(String key) {
        // Expects Base64 of a PKCS#8 DER private key. Any failure, including a null or malformed
        // string, returns null instead of throwing.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] decode = Base64.getMimeDecoder().decode(key);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decode);
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            return privateKey;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 得到公钥
     *
     * @param key
     *            密钥字符串（经过base64编码）
     */
    public static PublicKey parsePublicKey(String key)  {
        // Expects Base64 of an X.509 SubjectPublicKeyInfo DER key. As in parsePrivateKey, any
        // exception returns null.
        try {
            // 通过X509编码的Key指令获得公钥对象
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key));
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            return publicKey;
        } catch (Exception e) {
            return null;
        }
    }
}
