/*
 * Draws one child and fades a second child in over it. startTransition arms the fade, and each
 * draw reads the uptime clock, derives the second child's alpha from elapsed time over duration,
 * and calls invalidateSelf until the fade ends. Changing-configuration bits live in a
 * CrossfadeState, which getConstantState offers only when both children have constant states.
 * Bounds and colour filter go down to the children, and their invalidate and schedule callbacks go
 * up to this drawable's callback.
 */
package app.drawable.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CrossfadeDrawable extends Drawable implements Drawable.Callback {

	private static final int FADE_DURATION = 250;

	/**
	 * Set once mutate has reached both children, so later calls do nothing.
	 */
	public boolean mutated;

	/**
	 * Target alpha for the second child, captured from alpha when the fade starts.
	 */
	public int startAlpha;
	public int duration;
	public long startTime;

	public static final int STATE_NONE = 0;
	public static final int STATE_TRANSITION = 1;
	public static final int STATE_RUNNING = 2;
	/**
	 * Moves NONE to TRANSITION in startTransition, TRANSITION to RUNNING on the next draw, and
	 * RUNNING back to NONE once elapsed time reaches duration.
	 */
	public int animationState = STATE_NONE;

	public int progress;
	/**
	 * alpha is the overall alpha from setAlpha. currentAlpha is the second child's alpha, which
	 * rises from 0 to startAlpha during a fade.
	 */
	public int alpha = 0xFF;
	public int currentAlpha = 0;

	/**
	 * When false, the first child keeps its own alpha during the fade and is still drawn after the
	 * fade ends.
	 */
	public boolean animationEnabled = true;

	/**
	 * Cached answer of hasConstantStates, valid once stateComputed is set. Children replaced later
	 * are not re-checked.
	 */
	public boolean constantStateAvailable;
	public boolean stateComputed;

  public CrossfadeState state;

  public Drawable first;
	public Drawable second;

	/**
	 * Opacity is resolved from both children once and then reused.
	 */
	public boolean opacityComputed;
  public int cachedOpacity;

	/**
	 * Null children become the shared EmptyDrawable. Each child gets this drawable as its
	 * callback, and its changing-configuration bits are OR-ed into the state.
	 */
	public CrossfadeDrawable(Drawable firstDrawable, Drawable secondDrawable) {
    // Passing null yields a fresh CrossfadeState with both flag fields at zero.
    this(null);
		if (firstDrawable == null) {
			firstDrawable = EmptyDrawable.getInstance();
		}
		first = firstDrawable;
		first.setCallback(this);

    CrossfadeState constantState = state;
    constantState.childChangingConfigurations = firstDrawable.getChangingConfigurations() | constantState.childChangingConfigurations;

		if (secondDrawable == null) {
			secondDrawable = EmptyDrawable.getInstance();
		}
		second = secondDrawable;
    second.setCallback(this);

    constantState = state;
    constantState.childChangingConfigurations = secondDrawable.getChangingConfigurations() | constantState.childChangingConfigurations;
  }

  /**
   * Copies only the configuration flags from constantState into a new state object and sets no
   * children.
   */
  public CrossfadeDrawable(CrossfadeState constantState) {
    state = new CrossfadeState(constantState);
  }

  /**
   * Reports whether both children can supply a ConstantState, checking them on the first call
   * only.
   */
  private boolean hasConstantStates() {
    if (!stateComputed) {
      constantStateAvailable = first.getConstantState() != null && second.getConstantState() != null;
      stateComputed = true;
    }
    return constantStateAvailable;
  }

	/**
	 * The second child's alpha restarts at 0 and climbs to the current overall alpha over duration
	 * ms. The clock starts on the next draw, not here.
	 */
	public void startTransition(int duration) {
		progress = 0;
		startAlpha = alpha;
		currentAlpha = 0;
		animationState = STATE_TRANSITION;
		this.duration = duration;
		invalidateSelf();
	}

	public Drawable getSecondDrawable() {
		return second;
	}

  @Override
  public int getChangingConfigurations() {
    int changingConfigurations = super.getChangingConfigurations();
    CrossfadeState constantState = state;
    return changingConfigurations | constantState.changingConfigurations | constantState.childChangingConfigurations;
  }

  @Override
  public ConstantState getConstantState() {
    if (hasConstantStates()) {
      state.changingConfigurations = getChangingConfigurations();
      return state;
    }
    return null;
  }

  @Override
	public void draw(Canvas canvas) {
		boolean done = true;

		// The first frame after startTransition() records the start time; later frames advance the fade.
		if (animationState == STATE_TRANSITION) {
			// Timing starts from the first frame actually drawn, so a delay before that frame does
			// not shorten the fade.
			startTime = SystemClock.uptimeMillis();
			done = false;
			animationState = STATE_RUNNING;
		} else if (animationState == STATE_RUNNING) {
			if (startTime >= 0) {
				// Example: with duration 250 and 125 ms elapsed this gives 0.5, so with startAlpha
				// 255 currentAlpha becomes 127 after truncation.
				float normalized = (float) (SystemClock.uptimeMillis() - startTime) / duration;
				done = normalized >= 1;
        if (done) animationState = STATE_NONE;

				// Clamping to 1 lands the last frame exactly on startAlpha even when that frame
				// arrives late.
				float amount = Math.min(normalized, 1.0f);
				currentAlpha = (int) (0 + (startAlpha * amount));
			}
		}

		int alpha = currentAlpha;
		boolean crossfade = animationEnabled;
		Drawable firstDrawable = first;
		Drawable secondDrawable = second;

		// At rest the first child shows only if crossfading is off or the second is hidden. The
		// second shows only while its alpha equals the overall alpha.
		if (done) {
			if (!crossfade || alpha == 0) {
				firstDrawable.draw(canvas);
			}
			if (alpha == this.alpha) {
        secondDrawable.setAlpha(this.alpha);
        secondDrawable.draw(canvas);
			}
		} else {
			// Mid-fade the first child's alpha is the complement of the second's: with overall 255
			// and currentAlpha 100 it is drawn at 155, then restored.
			if (crossfade) {
				firstDrawable.setAlpha(this.alpha - alpha);
			}
			firstDrawable.draw(canvas);
			if (crossfade) {
        firstDrawable.setAlpha(this.alpha);
			}
      if (alpha > 0) {
        secondDrawable.setAlpha(alpha);
        secondDrawable.draw(canvas);
        secondDrawable.setAlpha(this.alpha);
      }
			// Schedules another frame so the fade keeps advancing until it is done.
			invalidateSelf();
		}
	}

	@Override
	public int getIntrinsicHeight() {
		return Math.max(first.getIntrinsicHeight(), second.getIntrinsicHeight());
	}

	@Override
	public int getIntrinsicWidth() {
		return Math.max(first.getIntrinsicWidth(), second.getIntrinsicWidth());
	}

	@Override
	public int getOpacity() {
		if (!opacityComputed) {
			// Computed from both children on the first call; later changes to the children are not
			// picked up.
			cachedOpacity = Drawable.resolveOpacity(first.getOpacity(), second.getOpacity());
			opacityComputed = true;
		}
		return cachedOpacity;
	}

	@Override
	public void invalidateDrawable(@NonNull Drawable who) {
		final Callback callback = getCallback();
		// Child invalidations are reported upward as invalidations of this drawable.
		if (callback != null) callback.invalidateDrawable(this);
	}

	@Override
	public @NonNull Drawable mutate() {
    // super.mutate() returns this when the drawable can be mutated. The children are then mutated
    // once, and the call throws if either child lacks a constant state.
    if (!mutated && super.mutate() == this) {
      if (!hasConstantStates()) {
        throw new IllegalStateException("One or more children of this LayerDrawable does not have constant state; this drawable cannot be mutated.");
      }
      first.mutate();
      second.mutate();
      mutated = true;
    }
		return this;
	}

	@Override
	public void onBoundsChange(@NonNull Rect bounds) {
		// Both children always share this drawable's bounds.
		first.setBounds(bounds);
		second.setBounds(bounds);
	}

	@Override
	public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
		final Callback callback = getCallback();
		if (callback != null) callback.scheduleDrawable(this, what, when);
	}

	@Override
	public void setAlpha(int alpha) {
		// A second child already fully shown follows the new overall alpha. For example, with both
		// at 255, setAlpha(128) sets both to 128, so the at-rest draw check still passes. Mid-fade
		// values are left as they are.
		if (currentAlpha == this.alpha) {
			currentAlpha = alpha;
		}
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter cf) {
		first.setColorFilter(cf);
		second.setColorFilter(cf);
	}

	@Override
	public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
		final Callback callback = getCallback();
		if (callback != null) callback.unscheduleDrawable(this, what);
	}
}
