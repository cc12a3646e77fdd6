/*
 * Encrypts and decrypts strings with single DES or triple DES (desede), keyed from the class's key
 * constant, and carries the ciphertext as text through the nested Base64 codec. Encryption turns
 * the plaintext into bytes in the charset constant, runs the cipher, and Base64-encodes the
 * result. Decryption reverses those steps and rebuilds the string in the same charset. Every call
 * builds a new key and Cipher, so the class keeps no state between calls.
 */
package app.cache.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Crypter {
    public static final String desKey = "";
    public static final String transformation = "";
    /**
     * Used for plaintext bytes going in and for decrypted bytes coming out; the key bytes are
     * taken with the platform default charset instead.
     */
    public static final String charset = "utf-8";

    /**
     * 解密*/
    public static String decryptDes(String decryptString) throws Exception {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec reads only the first 8 bytes of the key array.
        DESKeySpec dks = new DESKeySpec(desKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        String desTransformation = "DES/ECB/PKCS5Padding";
        Cipher cipher = Cipher.getInstance(desTransformation);
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        // The input must use the nested codec's URL-safe alphabet; the spaces that encode inserts
        // every 60 characters are skipped while decoding.
        byte[] byteMi = Base64.decode(decryptString);
        // doFinal also strips the PKCS5 padding and throws if the padding does not check out,
        // which happens when the key or the ciphertext does not match.
        byte decryptedData[] = cipher.doFinal(byteMi);
        return new String(decryptedData, charset);
    }



    /**
     * 解密*/
    public static String decrypt3Des(String decryptString) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key array as the three DES keys.
        DESedeKeySpec dks = new DESedeKeySpec(desKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(dks);
        // CBC mode needs an IV, and encrypt3Des builds the same IV the same way, which is what
        // lets the two methods reverse each other.
        Cipher cipher = Cipher.getInstance("desede"+"/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec("".getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] byteMi = Base64.decode(decryptString);
        byte decryptedData[] = cipher.doFinal(byteMi);
        return new String(decryptedData, charset);
    }

    /**
     * 加密*/
    public static String encryptDes(String encryptString) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(desKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // Mode and padding come from the transformation constant here, while decryptDes names
        // DES/ECB/PKCS5Padding directly, so text encrypted here decrypts there only when the two
        // agree.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes(charset));
        // The encoded text has a space after every 15 groups; decode skips spaces, but callers
        // that need a continuous string strip them, as demo does.
        String encryptStr=Base64.encode(encryptedData);
        return encryptStr;
    }

    /**
     * 加密*/
    public static String encrypt3Des(String encryptString) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(desKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede"+"/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec("".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes(charset));
        String encryptStr=Base64.encode(encryptedData);
        return encryptStr;
    }
    /**
     * Pads the UTF-8 bytes with zero bytes up to the next multiple of 8. For example, 5 bytes get
     * 3 zeros, giving 8. An input that is already a multiple of 8 still gets 8 more zeros, because
     * 8 - 0 is 8.
     */
    public static String pad(String str) {
        byte[] oldByteArray;
        try {
            oldByteArray = str.getBytes("UTF8");
            int numberToPad=8-oldByteArray.length%8;
            byte[] newByteArray=new byte[oldByteArray.length+numberToPad];
            System.arraycopy(oldByteArray, 0, newByteArray, 0, oldByteArray.length);
            for(int i=oldByteArray.length;i<newByteArray.length;++i) {
                newByteArray[i]=0;
            }
            return new String(newByteArray,"UTF8");
        } catch (UnsupportedEncodingException e) {
            System.out.println("Crypter.padding UnsupportedEncodingException");
        }
        // Reached only when UTF8 is unsupported; the caller then gets null.
        return null;
    }


    //base64转换代码
    public static class Base64 {
        /**
         * URL-safe alphabet: '-' and '_' take the places of '+' and '/', and a character's index
         * is the 6-bit value it encodes.
         */
        public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

        /**
         * Reverses the alphabet lookup. '=' maps to 0, so a padded group still yields a full
         * 24-bit value, and any other character outside the alphabet throws a RuntimeException.
         */
        public static int decodeSextet(char code) {
            if (code >= 'A' && code <= 'Z') {
                return code - 'A';
            }
            if (code >= 'a' && code <= 'z') {
                return code - 'a' + 26;
            }
            if (code >= '0' && code <= '9') {
                return code - '0' + 26 + 26;
            }
            switch (code) {
                case '=':
                    return 0;
                case '-':
                    return 62;
                case '_':
                    return 63;
            }
            throw new RuntimeException("unexpected code: " + code);
        }

        /**
         * Reads four characters at a time into a 24-bit value, then writes its three bytes from
         * high to low. An '=' in the third or fourth position ends decoding after one or two
         * bytes, so padding is only valid in the last group.
         */
        public static void decodeTo(String base64Text, OutputStream os) throws IOException {
            int idx = 0;
            while (idx < base64Text.length()) {
                // Whitespace is skipped only between groups, so the four characters of each group
                // must sit next to each other; a short final group reads past the end of the
                // string and throws.
                if (base64Text.charAt(idx) <= ' ') {
                    idx++;
                    continue;
                }
                if (idx == base64Text.length()) break;
                int i = decodeSextet(base64Text.charAt(idx)) << 18
                        | decodeSextet(base64Text.charAt(idx + 1)) << 12
                        | decodeSextet(base64Text.charAt(idx + 2)) << 6
                        | decodeSextet(base64Text.charAt(idx + 3));
                os.write((i >> 16) & 0xff);
                // For example, "TWE=" gives 0x4D6100; 0x4D and 0x61 are written, and the loop
                // stops at the fourth-position '='.
                if (base64Text.charAt(idx + 2) == '=') break;
                os.write((i >> 8) & 0xff);
                if (base64Text.charAt(idx + 3) == '=') break;
                os.write(i & 0xff);
                idx += 4;
            }
        }

        public static byte[] decode(String base64Text) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                decodeTo(base64Text, baos);
            } catch (IOException e) {
                // A ByteArrayOutputStream does not fail on write, so this path turns the checked
                // exception into an unchecked one only to satisfy the signature.
                throw new RuntimeException();
            }
            byte[] bool = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                System.err.println("Error while decoding BASE64: " + e.toString());
            }
            return bool;
        }

        /**
         * Encodes full 3-byte groups into four characters each, then handles the one or two
         * leftover bytes with '=' padding. For example, the bytes 0x4D 0x61 give bits 0x4D6100,
         * which splits into the sextets 19, 22 and 4, producing "TWE=".
         */
        public static String encode(byte[] inBytes) {
            int length = inBytes.length;
            StringBuffer buffer = new StringBuffer(inBytes.length * 3 / 2);
            int max = inBytes.length - 3;
            int startIndex = 0;
            int countNum = 0;
            int i = startIndex;
            while (i <= max) {
                int bits = (0xff & inBytes[i]) << 16
                        | (0xff & inBytes[(i + 1)]) << 8
                        | (0xff & inBytes[(i + 2)]);

                buffer.append(ALPHABET[(0x3F & bits >> 18)]);
                buffer.append(ALPHABET[(0x3F & bits >> 12)]);
                buffer.append(ALPHABET[(0x3F & bits >> 6)]);
                buffer.append(ALPHABET[(0x3F & bits)]);
                i += 3;
                countNum++;
                // A space goes in after every 15 groups, that is after every 60 characters, and
                // decodeTo skips it.
                if (countNum >= 15) {
                    buffer.append(" ");
                    countNum = 0;
                }
            }
            int endIndex = startIndex + length;
            // With two bytes left over, the missing third byte counts as zero: three characters
            // are emitted, then one '='.
            if (i == endIndex - 2) {
                int bits = ((0xff & inBytes[i]) << 16) | ((0xff & inBytes[(1 + i)]) << 8);
                buffer.append(ALPHABET[(0x3F & bits >> 18)]);
                buffer.append(ALPHABET[(0x3F & bits >> 12)]);
                buffer.append(ALPHABET[(0x3F & bits >> 6)]);
                buffer.append("=");
            } else if (i == endIndex - 1) {
                int bits = (0xff & inBytes[i]) << 16;
                buffer.append(ALPHABET[(0x3F & bits >> 18)]);
                buffer.append(ALPHABET[(0x3F & bits >> 12)]);
                buffer.append("==");
            }
            return buffer.toString();
        }
    }
    /**
     * Encrypts a sample JSON string, strips the spaces that the codec inserts, decrypts the result
     * and prints both strings, as a round-trip check.
     */
    public static void demo(String[] args) throws Exception
    {
        String testStr="[{\"user\":\"00000000000000000000000000000001\",\"mobile\":\"13800000000\"}]";
        String encryptString=encryptDes(testStr).replace(" ", "");
        System.out.println(encryptString);
        String str =decryptDes(encryptString);
        System.out.println(str);
    }
}
