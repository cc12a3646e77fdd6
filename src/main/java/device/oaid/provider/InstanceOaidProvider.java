/*
 * Creates one OaidInstanceImpl on the first call and caches whether its initialize call returned
 * RESULT_SUPPORTED. Each call returns the OAID only while both that cached result and the
 * instance's live isSupported check hold.
 */
package device.oaid.provider;

import app.identity.IdSource;
import belterel.build.OaidInstanceImpl;
import openid.log.OpenIdLogger;

import android.content.Context;

public class InstanceOaidProvider
  implements IdSource
{
  public static final int RESULT_SUPPORTED = 1;
  public boolean initialized = false;
  public OaidInstanceImpl provider;
  public boolean supported = false;

  @Override
  public String getIdentifier(Context context)
  {
    if (context == null)
      return null;
    if (!this.initialized) {
    	provider = new OaidInstanceImpl();
    	int code = provider.initialize(context, null);
    	// Only a return code of exactly 1 counts as supported, and this result is never rechecked
    	// after the first call.
    	supported = (code == RESULT_SUPPORTED);
    	initialized = true;
    }
    OpenIdLogger.debug("getOAID", "isSupported", supported);
    if (supported && provider.isSupported())
      return provider.getOaid();
    return null;
  }
}
