/*
 * Base for API clients that adds account and scope handling on top of PendingResult. Every
 * constructor ends in one of two full constructors, one taking a Handler and one a Looper. These
 * pass the wrapped connection listeners up to the superclass, then copy the account from
 * ClientSettings and fix the scope set through validateScopes. Subclasses may override
 * expandScopes, but the set it returns must stay within the requested scopes or construction
 * fails.
 */
package app.auth.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Iterator;
import java.util.Set;

import app.ads.context.AvailabilityChecker;
import api.internal.base.Api;
import api.internal.base.ApiClient;

@KeepForSdk
public abstract class BaseGmsClient<T extends IInterface> extends PendingResult<T> implements Api.Client, GmsClientEvents.ConnectionProvider {
    public final ClientSettings clientSettings;
    public final Set<Scope> scopes;
    public final Account account;

    @KeepForSdk
    @VisibleForTesting
    public BaseGmsClient(Context context, Handler handler, int clientVersion, ClientSettings clientSettings) {
        // Uses the process-wide supervisor and checker and registers no listeners, so both wrapped
        // listeners passed up are null.
        this(context, handler, GmsClientSupervisor.getInstance(context), AvailabilityChecker.getCheckerInstance(), clientVersion, clientSettings, (ApiClient.ConnectionCallbacks) null, (ApiClient.ConnectionFailedListener) null);
    }


    @VisibleForTesting
    public BaseGmsClient(Context context, Handler handler, GmsClientSupervisor supervisor, AvailabilityChecker availabilityChecker, int clientVersion, ClientSettings clientSettings, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        super(context, handler, supervisor, availabilityChecker, clientVersion, wrapConnectionCallbacks(connectionCallbacks), wrapConnectionFailedListener(connectionFailedListener));
        // The account is read once here, so getAccount keeps returning this value.
        this.clientSettings = Preconditions.checkNotNull(clientSettings);
        this.account = clientSettings.getAccount();
        // validateScopes calls the overridable expandScopes while this constructor runs, so an
        // override sees subclass fields before the subclass constructor has assigned them.
        this.scopes = validateScopes(clientSettings.getAllScopes());
    }


    @KeepForSdk
    public BaseGmsClient(Context context, Looper looper, int clientVersion, ClientSettings clientSettings, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // This public variant rejects null listeners up front, unlike the variants that pass null
        // for both.
        this(context, looper, GmsClientSupervisor.getInstance(context), AvailabilityChecker.getCheckerInstance(), clientVersion, clientSettings, Preconditions.checkNotNull(connectionCallbacks), Preconditions.checkNotNull(connectionFailedListener));
    }

    @KeepForSdk
    public final ClientSettings getClientSettings() {
        return this.clientSettings;
    }

    @KeepForSdk
    public BaseGmsClient(Context context, Looper looper, int clientVersion, ClientSettings clientSettings) {
        this(context, looper, GmsClientSupervisor.getInstance(context), AvailabilityChecker.getCheckerInstance(), clientVersion, clientSettings, (ApiClient.ConnectionCallbacks) null, (ApiClient.ConnectionFailedListener) null);
    }

    @VisibleForTesting
    public BaseGmsClient(Context context, Looper looper, GmsClientSupervisor gmsClientSupervisor, AvailabilityChecker availabilityChecker, int clientVersion, ClientSettings clientSettings, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // Only this Looper path forwards the calling package name from ClientSettings to the
        // superclass.
        super(context, looper, gmsClientSupervisor, availabilityChecker, clientVersion, wrapConnectionCallbacks(connectionCallbacks), wrapConnectionFailedListener(connectionFailedListener), clientSettings.getCallingPackageName());
        this.clientSettings = clientSettings;
        this.account = clientSettings.getAccount();
        this.scopes = this.validateScopes(clientSettings.getAllScopes());
    }

    /**
     * The default returns the requested set itself, which always passes validation. An override
     * may drop scopes but may not add any outside the input.
     */
    @NonNull
    @KeepForSdk
    public Set<Scope> expandScopes(@NonNull Set<Scope> scopes) {
        return scopes;
    }

    /**
     * Returns the expanded set when every element is in the requested set, and throws
     * IllegalStateException on the first element that is not. Example: with requested {A, B}, an
     * expansion of {A} passes and {A} is kept, while {A, C} throws on C.
     */
    private final Set<Scope> validateScopes(@NonNull Set<Scope> requestedScopes) {
        Set<Scope> impliedScopes = this.expandScopes(requestedScopes);
        Iterator iterator = impliedScopes.iterator();

        Scope next;
        do {
            if (!iterator.hasNext()) {
                return impliedScopes;
            }

            next = (Scope) iterator.next();
        } while (requestedScopes.contains(next));

        throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
    }

    /**
     * Adapts the public callback type to the one PendingResult expects. Null in gives null out, so
     * the superclass then receives no listener.
     */
    @Nullable
    public static PendingResult.ConnectionCallbacksListener wrapConnectionCallbacks(ApiClient.ConnectionCallbacks connectionCallbacks) {
        if (connectionCallbacks == null) {
            return null;
        }
        return new ConnectionCallbacksForwarder(connectionCallbacks);
    }

    /**
     * Same null-preserving adaptation, applied to failure listeners.
     */
    @Nullable
    public static PendingResult.ConnectionFailedListener wrapConnectionFailedListener(ApiClient.ConnectionFailedListener connectionFailedListener) {
        if (connectionFailedListener == null) {
            return null;
        }
        return new ConnectionFailedForwarder(connectionFailedListener);
    }

    @Override
    public int getMinApkVersion() {
        return super.getMinApkVersion();
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    @Override
    @KeepForSdk
    public Feature[] getFeatures() {
        // Reports no features; the array is empty, not null.
        return new Feature[0];
    }
}
