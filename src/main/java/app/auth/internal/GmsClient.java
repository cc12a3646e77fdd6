/*
 * Extends BaseGmsClient by passing connection lifecycle events on to a GmsClientEvents helper. The
 * helper is built on the main looper and holds the registered ConnectionCallbacks and
 * ConnectionFailedListeners. Most lifecycle overrides call the base class first and then notify
 * the helper. The exceptions are onConnectionStarted and disconnect, which enable or disable the
 * helper before calling the base class.
 */
package app.auth.internal;

import android.content.Context;
import android.os.IInterface;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.ApiClient;

@Deprecated
public abstract class GmsClient<T extends IInterface> extends BaseGmsClient<T>
{
    public final GmsClientEvents connectionHelper;
    
    public GmsClient(final Context context, final int serviceId, final ClientSettings clientSettings, final ApiClient.ConnectionCallbacks connectionCallbacks, final ApiClient.ConnectionFailedListener connectionFailedListener) {
        // The base class and the helper both run on the context's main looper. The constructor
        // registers the first callback and the first listener at once.
        super(context, context.getMainLooper(), serviceId, clientSettings);
        (this.connectionHelper = new GmsClientEvents(context.getMainLooper(), this)).registerConnectionCallbacks(connectionCallbacks);
        this.connectionHelper.registerConnectionFailedListener(connectionFailedListener);
    }
    
    @Override
    public int getMinApkVersion() {
        return super.getMinApkVersion();
    }
    
    /**
     * Reports whether the given failure listener is currently registered with the helper.
     */
    public boolean hasFeatures(final ApiClient.ConnectionFailedListener connectionFailedListener) {
        return this.connectionHelper.isConnectionFailedListenerRegistered(connectionFailedListener);
    }
    
    public boolean isConnectionCallbackRegistered(final ApiClient.ConnectionCallbacks connectionCallbacks) {
        return this.connectionHelper.isConnectionCallbackRegistered(connectionCallbacks);
    }
    
    @Override
    public void onConnectedService(@NonNull final T service) {
        super.onConnectedService(service);
        // Success reaches the helper only after the base class has handled the service, and it
        // carries the base class's connection hint.
        this.connectionHelper.onConnectionSuccess(this.getConnectionHint());
    }
    
    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
        this.connectionHelper.onConnectionFailure(connectionResult);
    }
    
    @Override
    public void onConnectionStarted() {
        // The helper is enabled before the base class starts connecting, which mirrors disconnect,
        // where it is disabled first.
        this.connectionHelper.enable();
        super.onConnectionStarted();
    }
    
    @Override
    public void onConnectionSuspended(final int cause) {
        super.onConnectionSuspended(cause);
        this.connectionHelper.onUnintentionalDisconnection(cause);
    }
    
    public void registerConnectionCallbacks(final ApiClient.ConnectionCallbacks connectionCallbacks) {
        this.connectionHelper.registerConnectionCallbacks(connectionCallbacks);
    }
    
    /**
     * Removes the given failure listener from the helper.
     */
    public void addFeaturesToHelper(final ApiClient.ConnectionFailedListener connectionFailedListener) {
        this.connectionHelper.unregisterConnectionFailedListener(connectionFailedListener);
    }
    
    /**
     * Adds the given failure listener to the helper.
     */
    public void setFeatures(final ApiClient.ConnectionFailedListener connectionFailedListener) {
        this.connectionHelper.registerConnectionFailedListener(connectionFailedListener);
    }
    
    @Override
    public void disconnect() {
        this.connectionHelper.disable();
        super.disconnect();
    }
    
    public void unregisterConnectionCallbacks(final ApiClient.ConnectionCallbacks connectionCallbacks) {
        this.connectionHelper.unregisterConnectionCallbacks(connectionCallbacks);
    }
}
