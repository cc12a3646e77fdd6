package app.iid.storage;

/**
 * An instance id together with its token.
 */
public interface Identity {
    String getId();

    String getToken();
}
