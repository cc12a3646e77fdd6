/*
 * Asks IdentifierHelper whether the identifier is supported for this context and only then fetches
 * the OAID from it; a null context or no support yields null.
 */
package device.oaid.provider;

import app.identity.IdSource;
import identifier.sdk.client.IdentifierHelper;
import openid.log.OpenIdLogger;

import android.content.Context;

public class HelperOaidProvider
  implements IdSource
{
  @Override
  public String getIdentifier(Context paramContext)
  {
    if (paramContext == null)
      return null;
    boolean supported = IdentifierHelper.isSupported(paramContext);
    OpenIdLogger.debug("getOAID", "isSupported", supported);
    if (!supported)
      return null;
    return IdentifierHelper.getOaid(paramContext);
  }
}
