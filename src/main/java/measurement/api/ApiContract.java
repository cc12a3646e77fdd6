/*
 * Declares an empty final class with no members.
 */
package measurement.api;

public final class ApiContract {}
