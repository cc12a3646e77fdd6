/*
 * Memberless class. EmptyConstantState has a constructor taking it, and EmptyDrawable calls that
 * constructor with null.
 */
package app.drawable.support;

public final class InertHolder {
}
