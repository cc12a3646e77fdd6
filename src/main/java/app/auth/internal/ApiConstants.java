/*
 * Declares an empty final class that carries no constants, state or behaviour.
 */
package app.auth.internal;

public final class ApiConstants {
}
