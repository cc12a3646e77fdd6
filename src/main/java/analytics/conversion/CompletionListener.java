/*
 * No-argument callback interface whose single method, onComplete, is kept for SDK use.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface CompletionListener {
    @KeepForSdk
    void onComplete();
}
