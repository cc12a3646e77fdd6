/*
 * Declares the contract for sign-in option sets: two mode constants, a version number, an optional
 * scope list and conversion to a Bundle.
 */
package app.signin.model;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface GoogleSignInOptionsCreator {
    @KeepForSdk
    int MODE_DEFAULT = 1;

    @KeepForSdk
    int MODE_EXTENDED = 3;

    @KeepForSdk
    int getVersion();

    /**
     * May return null rather than an empty list.
     */
    @Nullable
    @KeepForSdk
    List<Scope> getScopes();

    Bundle toBundle();
}
