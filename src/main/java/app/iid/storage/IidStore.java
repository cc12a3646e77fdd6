package app.iid.storage;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * Reads the instance-id service's answer to a token request.
 */
public final class IidStore {
    /**
     * The token (registration_id), or the unregistered marker; an error answer becomes an
     * IOException with its code (RST: the instance id was reset), and an empty answer means the
     * service is not available.
     */
    public static String parseBundle(IidStore store, Bundle response) throws IOException {
        if (response == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = response.getString("registration_id");
        if (token != null) {
            return token;
        }
        String unregistered = response.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = response.getString("error");
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error != null) {
            throw new IOException(error);
        }
        Log.w("FirebaseInstanceId", "Unexpected response: " + response, new Throwable());
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
