// Stand-in for the app's HTTP backend: the errcode values it answers with. 0 is success (the app's
// RequestManager routes any other code to onError with the message shown to the user).
package com.example.backend;

final class Codes {
    static final int OK = 0;
    /** A refused request: wrong password, unknown user, wrong or expired phone code, bad input. */
    static final int FAILED = 1;
    /** No valid sign-in (missing, unknown or signed-out user_sign). */
    static final int NOT_SIGNED_IN = 401;
    static final int NOT_FOUND = 404;
    static final int SERVER_ERROR = 500;

    private Codes() {
    }
}
