/*
 * Constant state for the empty drawable: every newDrawable call returns the same shared
 * EmptyDrawable, and it reports no changing configurations.
 */
package app.drawable.support;

import android.graphics.drawable.Drawable;

public final class EmptyConstantState extends Drawable.ConstantState {
  public EmptyConstantState() {}

  @Override public Drawable newDrawable() {
    return EmptyDrawable.getInstance();
  }

  public EmptyConstantState(InertHolder holder) {
    this();
  }

  @Override public int getChangingConfigurations() {
    return 0;
  }
}
