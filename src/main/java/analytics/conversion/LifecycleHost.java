/*
 * Declares a host that stores LifecycleCallback objects by string tag, reports whether it has been
 * created and started, and exposes its activity and a way to start an activity for a result.
 */
package analytics.conversion;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.LifecycleCallback;

@KeepForSdk
public interface LifecycleHost {
    @KeepForSdk
    void addCallback(String tag, @NonNull LifecycleCallback callback);

    @KeepForSdk
    <T extends LifecycleCallback> T getCallback(String tag, Class<T> callbackClass);

    @KeepForSdk
    boolean isCreated();

    @KeepForSdk
    boolean isStarted();

    @KeepForSdk
    Activity getLifecycleActivity();

    @KeepForSdk
    void startActivityForResult(Intent intent, int requestCode);
}
