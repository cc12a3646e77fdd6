/*
 * Holds one OAuth scope string, the first-party games scope, kept for SDK use.
 */
package app.ads.context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
@KeepForSdk
public class FirstPartyScopes {
    @KeepForSdk
    public static final String FIRST_PARTY_SCOPE = "https://www.googleapis.com/auth/games.firstparty";
}
