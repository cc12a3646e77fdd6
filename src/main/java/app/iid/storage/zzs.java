package app.iid.storage;

/**
 * Checked failure of the instance-id store: an unreadable or invalid stored id, key or file.
 */
public final class zzs extends Exception {
    public zzs(String message) {
        super(message);
    }

    public zzs(Throwable cause) {
        super(cause);
    }
}
