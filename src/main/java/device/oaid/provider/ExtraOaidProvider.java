/*
 * Returns the device's advertising identifier through DeviceIdProvider, initializing it once per
 * instance; a null context or an unsupported provider yields null.
 */
package device.oaid.provider;

import app.identity.IdSource;
import openid.log.OpenIdLogger;
import report.ids.DeviceIdProvider;

import android.content.Context;

public class ExtraOaidProvider
  implements IdSource
{
  public boolean initialized = false;

  @Override
  public String getIdentifier(Context context)
  {
    if (context == null)
      return null;
    // The flag is set even if init leaves the provider unsupported, so later calls skip init and
    // only re-check isInitialized.
    if (!initialized) {
    	DeviceIdProvider.init(context);
    	initialized = true;
    }
    boolean supported = DeviceIdProvider.isInitialized();
    OpenIdLogger.debug("getOAID", "isSupported", supported);
    if (!supported)
      return null;
    return DeviceIdProvider.getOuid(context);
  }
}
