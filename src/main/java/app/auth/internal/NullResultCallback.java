/*
 * Result transformer that discards every result and always returns null.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Result;

public final class NullResultCallback implements ResultTransforms.ResultTransformer {
    @Override
    public final Object apply(Result result) {
        return null;
    }
}
