/*
 * Declares an empty final class in a nested package, with no declared members.
 */
package app.util.anchor.inner;

public final class AnchorSecondary {
}
