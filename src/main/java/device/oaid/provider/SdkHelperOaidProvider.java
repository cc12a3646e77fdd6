/*
 * Asks NubiaOaidHelper whether the identifier is supported and only then fetches the OAID for this
 * context; a null context or no support yields null.
 */
package device.oaid.provider;

import app.identity.IdSource;
import app.config.NubiaOaidHelper;
import openid.log.OpenIdLogger;

import android.content.Context;

public class SdkHelperOaidProvider
  implements IdSource
{
  @Override
  public String getIdentifier(Context context)
  {
    if (context == null)
      return null;
    boolean supported = NubiaOaidHelper.isSupported();
    OpenIdLogger.debug("getOAID", "isSupported", supported);
    if (!supported)
      return null;
    return NubiaOaidHelper.getOaid(context);
  }
}
