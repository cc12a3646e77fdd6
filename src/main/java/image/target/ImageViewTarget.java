/*
 * Shows load results in an ImageView held weakly, optionally cross-fading from the drawable
 * already shown. The uri constructor has no fallback; the int constructor gives a null-uri key and
 * uses the int as fallbackResId. Equality needs both targets to hold the same live view, and
 * hashCode is a constant zero, consistent with that equality though it puts every target in one
 * hash bucket.
 */
package image.target;

import app.auth.internal.Objects;
import app.auth.internal.Preconditions;
import app.drawable.support.CrossfadeDrawable;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.internal.base.zak;

import java.lang.ref.WeakReference;

public final class ImageViewTarget extends AdDataParser {
    public WeakReference<ImageView> imageViewRef;

    public ImageViewTarget(ImageView imageView, Uri uri) {
        super(uri, 0);
        Preconditions.checkNotNull(imageView);
        imageViewRef = new WeakReference<>(imageView);
    }

    public ImageViewTarget(ImageView imageView, int i) {
        super(null, i);
        Preconditions.checkNotNull(imageView);
        imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ImageViewTarget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ImageViewTarget imageViewTarget = (ImageViewTarget) obj;
        ImageView imageView = this.imageViewRef.get();
        ImageView imageView2 = imageViewTarget.imageViewRef.get();
        return imageView2 != null && imageView != null && Objects.equal(imageView2, imageView);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final void setDrawable(Drawable drawable, boolean z, boolean z2, boolean z3) {
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            // showFallback holds when neither z2 nor z3 is set, which is exactly the
            // loadPlaceholder call.
            boolean showFallback = !z2 && !z3;
            // Nothing to do if the view already shows this fallback resource
            if (showFallback && imageView instanceof zak) {
                int currentResId = zak.zacf();
                if (this.fallbackResId != 0 && currentResId == this.fallbackResId) {
                    return;
                }
            }
            boolean fade = shouldFade(z, z2);
            if (fade) {
                Drawable previous = imageView.getDrawable();
                if (previous == null) {
                    previous = null;
                } else if (previous instanceof CrossfadeDrawable) {
                    // Fading from the second layer of an existing CrossfadeDrawable avoids nesting
                    // one crossfade inside another on repeated loads.
                    previous = ((CrossfadeDrawable) previous).getSecondDrawable();
                }
                drawable = new CrossfadeDrawable(previous, drawable);
            }
            imageView.setImageDrawable(drawable);
            if (imageView instanceof zak) {
                // The uri is recorded only for bitmap results (z3 true, from loadBitmap); the
                // fallback id is recorded only for placeholders, and that id is what the check at
                // the top compares against.
                zak.zaa(z3 ? this.key.uri : null);
                zak.zai(showFallback ? this.fallbackResId : 0);
            }
            // The crossfade is started only after it has been installed on the view.
            if (fade) {
                ((CrossfadeDrawable) drawable).startTransition(250);
            }
        }
    }
}
