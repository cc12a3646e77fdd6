/*
 * Adapts an Api.BaseClient delegate into a BaseGmsClient. The service descriptor, the start
 * action, the conversion of the bound IBinder into the service interface, and the set-service
 * notice are all forwarded to the delegate.
 */
package app.auth.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import api.internal.base.Api;
import api.internal.base.ApiClient;

public class ServiceClient<T extends IInterface> extends BaseGmsClient<T> {

  public final Api.BaseClient<T> delegate;

  public ServiceClient(
      @NonNull Context context,
      @NonNull Looper looper,
      int clientSettingsId,
      ApiClient.ConnectionCallbacks connectionCallbacks,
      @NonNull ApiClient.ConnectionFailedListener connectionFailedListener,
      @NonNull ClientSettings clientSettings,
      @NonNull Api.BaseClient<T> delegate) {
    // The super constructor takes the client settings before the two callbacks, unlike the order
    // of this constructor's parameters, so the arguments are reordered here.
    super(
        context,
        looper,
        clientSettingsId,
        clientSettings,
        connectionCallbacks,
        connectionFailedListener);
    this.delegate = delegate;
  }

  @NonNull
  @Override
  public String getServiceDescriptor() {
    return delegate.getServiceDescriptor();
  }

  @NonNull
  @Override
  public String getStartServiceAction() {
    return delegate.getStartServiceAction();
  }

  @Override
  public int getMinApkVersion() {
    // Keeps the base class's minimum version; the delegate has no say in it.
    return super.getMinApkVersion();
  }

  @Override
  @NonNull
  public T createServiceInterface(@NonNull IBinder service) {
    return delegate.createService(service);
  }

  @Override
  public void onSetService(int serviceVersion, @NonNull T serviceInterface) {
    delegate.setService(serviceVersion, serviceInterface);
  }

  public Api.BaseClient<T> getDelegate() {
    return delegate;
  }
}
