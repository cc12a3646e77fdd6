/*
 * Identifies an API client configuration for use as a map or set key. A key built with options
 * compares by API and options, and its hash is computed once at construction. A key built from the
 * API alone is anonymous: it hashes by identity and equals only itself.
 */
package analytics.conversion;

import app.auth.internal.Objects;

import api.internal.base.Api;

public final class ApiKey<O extends Api.ApiOptions> {
    public final Api<O> api;

    public final O options;

    public final boolean isAnonymous;

    public final int hashCode;

    public static <O extends Api.ApiOptions> ApiKey<O> of(Api<O> api) {
        return new ApiKey<O>(api);
    }

    public static <O extends Api.ApiOptions> ApiKey<O> of(Api<O> api, O options) {
        return new ApiKey<O>(api, options);
    }

    public ApiKey(Api<O> api, O options) {
        this.isAnonymous = false;
        this.api = api;
        this.options = options;
        this.hashCode = Objects.hashCode(api, options);
    }


    /**
     * Anonymous keys take the identity hash, so two anonymous keys for the same API stay distinct.
     */
    public ApiKey(Api<O> api) {
        this.isAnonymous = true;
        this.api = api;
        this.options = null;
        this.hashCode = System.identityHashCode(this);
    }

    public final String getApiName() {
        return this.api.getName();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ApiKey)) {
            return false;
        }
        ApiKey<?> ourKey = (ApiKey<O>) other;
        // An anonymous key on either side fails here, so an anonymous key can only match itself
        // through the identity check above.
        return !this.isAnonymous && !ourKey.isAnonymous
                && Objects.equal(this.api, ourKey.api)
                && Objects.equal(this.options, ourKey.options);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }
}
