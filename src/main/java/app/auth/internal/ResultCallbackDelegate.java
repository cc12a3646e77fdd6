/*
 * Writes each incoming result into the wrapped ResultHolder and returns that same holder, so the
 * transformed value is the holder rather than the result.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Result;
import api.internal.base.ResultHolder;

public final class ResultCallbackDelegate implements ResultTransforms.ResultTransformer {
    public final ResultHolder delegate;

    public ResultCallbackDelegate(ResultHolder result) {
        this.delegate = result;
    }

    @Override
    public final Object apply(Result result) {
        delegate.setValue(result);
        return delegate;
    }
}
