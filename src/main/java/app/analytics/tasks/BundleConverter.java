package app.analytics.tasks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The host's value helpers, reached statically or through getExecutor().
 */
public final class BundleConverter {
    public final SecureRandom random = new SecureRandom();

    public SecureRandom getRandom() {
        return this.random;
    }

    public static boolean areEqual(Object first, Object second) {
        if (first == null && second == null) {
            return true;
        }
        return first != null && first.equals(second);
    }

    /** An MD5 digest, or null when the platform has none. */
    public static MessageDigest getMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
