/*
 * Declares a pending result that can be chained: then turns its result into another via a
 * ResultTransform, and setResultCallback delivers it to a ResultDispatcher.
 */
package api.internal.base;

import com.google.android.gms.common.api.Result;
import androidx.annotation.NonNull;

public abstract class ChainablePendingResult<R extends Result> {

    @NonNull
    public abstract <S extends Result> ChainablePendingResult<S> then(
            @NonNull ResultTransform<? super R, ? extends S> resultTransform);

    public abstract void setResultCallback(@NonNull ResultDispatcher<? super R> resultDispatcher);
}
