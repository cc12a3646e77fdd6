/*
 * Holds immutable sign-in request settings: offline access, forced token refresh, account name,
 * ID-token and server-auth flags, server client ID, expiry seconds and issue time. The constructor
 * sets each value once, and callers read it through public final fields or matching getters. The
 * shared DEFAULT_OPTIONS instance has every flag false and every reference null.
 */
package signin.client;

import api.internal.base.Api;

import androidx.annotation.Nullable;

/**
 * Optional parameters that configure the request for the SignIn API.
 */
public final class SignInOptions implements Api.ApiOptions.ExtendedOptions {
    public static final signin.client.SignInOptions DEFAULT_OPTIONS;

    static {
        new Builder();
        // SignInClientBuilder uses this instance whenever it is given null options.
        DEFAULT_OPTIONS = new signin.client.SignInOptions(false, false, null, false, null, false, null, null);
    }

    public final boolean isServerAuthRequested() {
        return serverAuthRequested;
    }

    /**
     * Returns null when no expiry was supplied, as in DEFAULT_OPTIONS.
     */
    @Nullable
    public final Long getExpirationSeconds() {
        return this.expirationSeconds;
    }

    @Nullable
    public final String getServerClientId() {
        return this.serverClientId;
    }

    @Nullable
    public final Long getIssuedAt() {
        return this.issuedAt;
    }

    public final boolean offlineAccess;
    public final boolean forceRefreshToken;

    public final String getAccountName() {
        return this.accountName;
    }

    public final boolean isIdTokenRequested() {
        return this.idTokenRequested;
    }

    public final boolean isOfflineAccess() {
        return this.offlineAccess;
    }

    public final String accountName;
    public final boolean idTokenRequested;
    public final String serverClientId;
    public final boolean serverAuthRequested;
    public final Long expirationSeconds;
    public final Long issuedAt;

    public final boolean isForceRefreshToken() {
        return this.forceRefreshToken;
    }

    /**
     * Arguments are stored as given, with no validation. forceCodeForRefreshToken lands in
     * forceRefreshToken, and a null Long means the value is absent.
     */
    public SignInOptions(boolean offlineAccess, boolean forceCodeForRefreshToken, String accountName, boolean idTokenRequested, String serverClientId, boolean serverAuthRequested, Long expirationSeconds, Long issuedAt) {
        this.offlineAccess = offlineAccess;
        this.forceRefreshToken = forceCodeForRefreshToken;
        this.accountName = accountName;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthRequested = serverAuthRequested;
        this.serverClientId = serverClientId;
        this.expirationSeconds = expirationSeconds;
        this.issuedAt = issuedAt;
    }

    public static final class Builder {
    }
}
