/*
 * Returns the lowercase hex SHA-1 digest of a string's UTF-8 bytes, or null for blank input or for
 * any exception.
 */
package identifier.sdk.crypto;

import app.util.StringUtils;

import java.security.MessageDigest;

public final class Sha1Util {
    public static String sha1Hex(String str) {
        try {
            if (StringUtils.isBlank(str)) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] bArrDigest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bArrDigest.length; i++) {
                // Each byte becomes two hex digits, so a 20-byte digest gives 40 characters; a
                // negative byte such as -1 prints as ff.
                sb.append(String.format("%02x", Byte.valueOf(bArrDigest[i])));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
