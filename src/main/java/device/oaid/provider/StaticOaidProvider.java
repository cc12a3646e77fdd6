/*
 * Checks StaticOaidHelper for support and only then fetches the OAID from it for the given
 * context; a null context or no support yields null.
 */
package device.oaid.provider;

import app.identity.IdSource;
import openid.log.OpenIdLogger;
import device.oaid.sdk.core.staticid.StaticOaidHelper;

import android.content.Context;

public class StaticOaidProvider
  implements IdSource
{
  @Override
  public String getIdentifier(Context paramContext)
  {
    if (paramContext == null)
      return null;
    boolean supported = StaticOaidHelper.isSupported();
    OpenIdLogger.debug("getOAID", "isSupported", supported);
    if (!supported)
      return null;
    return StaticOaidHelper.getOAID(paramContext);
  }
}
