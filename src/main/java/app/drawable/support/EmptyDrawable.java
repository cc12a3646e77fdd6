/*
 * Shared no-op drawable that stands in for a null child in CrossfadeDrawable. It draws nothing,
 * ignores alpha and colour filter, and reports itself fully transparent.
 */
package app.drawable.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class EmptyDrawable extends Drawable {
  /**
   * One shared instance: getInstance and EMPTY_STATE.newDrawable both return it.
   */
  public static final EmptyDrawable INSTANCE = new EmptyDrawable();
  public static final EmptyConstantState EMPTY_STATE = new EmptyConstantState(null);

  public static EmptyDrawable getInstance() {
    return INSTANCE;
  }

  @Override public ConstantState getConstantState() {
    return EMPTY_STATE;
  }

  @Override public void draw(@NonNull Canvas canvas) {}

  @Override public int getOpacity() {
    return PixelFormat.TRANSPARENT;
  }

  @Override public void setAlpha(int alpha) {}

  @Override public void setColorFilter(ColorFilter colorFilter) {}
}
