/*
 * Declares a final class with no fields, methods or explicit constructors.
 */
package app.signin.options;

public final class SignInConstants {}
