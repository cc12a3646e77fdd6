/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package signin.base;

public final class Placeholder {
}
