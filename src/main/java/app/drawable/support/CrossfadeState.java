/*
 * Constant state for CrossfadeDrawable: stores the drawable's own and its children's
 * changing-configuration bits. newDrawable builds drawables that copy these bits.
 */
package app.drawable.support;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public final class CrossfadeState extends Drawable.ConstantState {
  public int changingConfigurations;
  public int childChangingConfigurations;

  /**
   * A null source leaves both fields at zero.
   */
  public CrossfadeState(@Nullable CrossfadeState constantState) {
    if (constantState != null) {
      changingConfigurations = constantState.changingConfigurations;
      childChangingConfigurations = constantState.childChangingConfigurations;
    }
  }

  @Override public int getChangingConfigurations() {
    return changingConfigurations;
  }

  @Override public Drawable newDrawable() {
    return new CrossfadeDrawable(this);
  }
}
