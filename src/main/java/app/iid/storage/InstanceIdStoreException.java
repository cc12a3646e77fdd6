package app.iid.storage;

/**
 * Checked failure of the instance-id store: an unreadable or invalid stored id, key or file.
 */
public final class InstanceIdStoreException extends Exception {
    public InstanceIdStoreException(String message) {
        super(message);
    }

    public InstanceIdStoreException(Throwable cause) {
        super(cause);
    }
}
