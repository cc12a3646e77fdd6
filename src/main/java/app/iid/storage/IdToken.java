/*
 * Immutable pair of an identifier and a token, returned unchanged through the Identity interface's
 * getId and getToken.
 */
package app.iid.storage;

public final class IdToken implements Identity {
    public final String id;
    public final String token;

    public IdToken(String id, String token) {
        this.id = id;
        this.token = token;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getToken() {
        return this.token;
    }
}
