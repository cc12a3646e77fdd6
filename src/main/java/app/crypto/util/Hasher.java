package app.crypto.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Seals a packet's session key for the server: RSA (PKCS#1) with the server's Base64 X.509 public
 * key, so only the server can read the key that encrypts the body. Null on any failure.
 */
public class Hasher {

    public static byte[] hash(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
