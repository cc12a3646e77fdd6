/*
 * Lazily builds a single PackageChecker behind the static INSTANCE and hands the same checker to
 * every caller of getInstance. The first context seen fixes which context the checker wraps, and
 * later contexts are ignored.
 */
package app.permission;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Holds a shared PackageChecker, created lazily for the application context.
 */
@KeepForSdk
public class CheckerProvider {

    /**
     * The field is public and non-final, so it can be reassigned to swap the provider that
     * getInstance uses.
     */
    public static CheckerProvider INSTANCE = new CheckerProvider();
    public PackageChecker checker = null;

    @KeepForSdk
    public static PackageChecker getInstance(Context context) {
        return INSTANCE.getOrCreateChecker(context);
    }

    @VisibleForTesting
    private final synchronized PackageChecker getOrCreateChecker(Context context) {
        if (this.checker == null) {
            // The application context is preferred so the shared checker is not tied to a
            // short-lived caller context. When no application context is available, the given
            // context is used instead.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            PackageChecker newChecker = new PackageChecker(context);
            this.checker = newChecker;
        }

        return this.checker;
    }
}
