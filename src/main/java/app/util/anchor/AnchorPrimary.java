/*
 * Declares an empty final class with no declared fields or methods.
 */
package app.util.anchor;

public final class AnchorPrimary {
}
