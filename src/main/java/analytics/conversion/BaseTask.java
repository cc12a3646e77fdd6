/*
 * Declares an abstract pending-result type, kept for SDK use, that is typed over two Result types
 * and delivers the second one.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

@KeepForSdk
public abstract class BaseTask<A extends Result, B extends Result> extends PendingResult<B> {
}
