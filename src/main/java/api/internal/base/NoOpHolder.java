/*
 * Declares an empty final class with no members or behavior.
 */
package api.internal.base;

public final class NoOpHolder {

}
