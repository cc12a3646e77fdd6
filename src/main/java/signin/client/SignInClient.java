/*
 * Defines the sign-in client contract: connect, clear the session, register callbacks, and report
 * an account result with a token-caching flag.
 */
package signin.client;

import api.internal.base.Api;
import app.auth.internal.AccountAccessor;
import signin.internal.service.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void connect();

    void clearSession();

    void setClientCallbacks(SignInCallbacks clientCallbacks);

    void notifyResult(AccountAccessor accountAccessor, boolean cacheTokenInSharePref);
}
