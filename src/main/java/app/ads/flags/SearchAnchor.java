/*
 * Declares an empty final class with no declared fields or methods.
 */
package app.ads.flags;

public final class SearchAnchor {
}
