/*
 * Declares a one-method callback that receives a LifecycleDelegate of the given subtype.
 */
package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface ObjectCallback<T extends LifecycleDelegate> {
    @KeepForSdk
    void accept(T t);
}
