/*
 * Describes one remote call whose abstract execute receives an API client and a
 * TaskCompletionSource to complete, together with optional required features and an auto-resolve
 * flag. Builder collects the call, features and flag; build checks that a call was set and returns
 * a FeatureRequestTask made from the builder, which can read the call back through getRemoteCall.
 * A builder starts with autoResolve true, while the deprecated no-argument RemoteApiCall
 * constructor sets it false with null features.
 */
package analytics.conversion;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

import api.internal.base.Api;
import app.auth.internal.Preconditions;
import app.tasks.TaskCompletionSource;
import com.google.android.gms.common.util.BiConsumer;

@KeepForSdk
public abstract class RemoteApiCall<A extends Api.ApiMarker, ResultT> {
    public final Feature[] features;
    public final boolean autoResolve;

    @KeepForSdk
    public static class Builder<A extends Api.ApiMarker, ResultT> {
        public boolean autoResolve;
        public Feature[] features;
        public BiConsumerCallback<A, TaskCompletionSource<ResultT>> remoteCall;

        public Builder() {
            // Auto-resolve defaults to true for builder-made calls unless setAutoResolve(false) is
            // called.
            this.autoResolve = true;
        }

        public Builder(ConstructorMarker marker) {
            this();
        }

        public static BiConsumerCallback getRemoteCall(Builder builder) {
            return builder.remoteCall;
        }

        @KeepForSdk
        public RemoteApiCall<A, ResultT> build() {
            // Throws IllegalArgumentException when neither setRemoteCall overload was called;
            // features may stay null.
            Preconditions.checkArgument(this.remoteCall != null, "execute parameter required");
            RemoteApiCall<A, ResultT> featureRequestTask = new FeatureRequestTask(this, this.features, this.autoResolve);
            return featureRequestTask;
        }

        @Deprecated
        @KeepForSdk
        public Builder<A, ResultT> setRemoteCall(BiConsumer<A, TaskCompletionSource<ResultT>> pairConsumer) {
            // The BiConsumer is wrapped into a BiConsumerCallback, so both setters fill the same
            // field and a later call replaces an earlier one.
            this.remoteCall = (client, completionSource) -> pairConsumer.accept(client, completionSource);
            return this;
        }

        @KeepForSdk
        public Builder<A, ResultT> setRemoteCall(BiConsumerCallback<A, TaskCompletionSource<ResultT>> biConsumerCallback) {
            this.remoteCall = biConsumerCallback;
            return this;
        }

        @KeepForSdk
        public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {
            this.autoResolve = autoResolve;
            return this;
        }

        @KeepForSdk
        public Builder<A, ResultT> setFeatures(Feature... featureArr) {
            // The varargs array is stored as passed; calling with no arguments stores an empty
            // array rather than null.
            this.features = featureArr;
            return this;
        }
    }

    @KeepForSdk
    public abstract void execute(A a, TaskCompletionSource<ResultT> taskCompletionSource) throws RemoteException;

    @KeepForSdk
    public RemoteApiCall(Feature[] features, boolean autoResolve) {
        this.features = features;
        this.autoResolve = autoResolve;
    }

    public RemoteApiCall(Feature[] features, boolean autoResolve, ConstructorMarker marker) {
        this(features, autoResolve);
    }

    @Deprecated
    @KeepForSdk
    public RemoteApiCall() {
        this.features = null;
        this.autoResolve = false;
    }

    @KeepForSdk
    public static <A extends Api.ApiMarker, ResultT> Builder<A, ResultT> builder() {
        // Passing the null marker gives the same state as the no-argument Builder constructor.
        return new Builder<>(null);
    }

    @KeepForSdk
    public boolean shouldAutoResolve() {
        return this.autoResolve;
    }

    @Nullable
    public final Feature[] getFeatures() {
        return this.features;
    }
}
