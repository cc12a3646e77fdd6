/*
 * Immutable holder that pairs an ExceptionSafeCallbacks key with a sign-out count and a GoogleApi,
 * all fixed by the constructor.
 */
package analytics.conversion;

import api.internal.base.GoogleApi;

public final class ApiRegistration {
    public final GoogleApi<?> api;
    public final int signOutCount;
    public final ExceptionSafeCallbacks key;

    public ApiRegistration(ExceptionSafeCallbacks exceptionSafeCallbacks, int signOutCount, GoogleApi<?> googleApi) {
        this.key = exceptionSafeCallbacks;
        this.signOutCount = signOutCount;
        this.api = googleApi;
    }
}
