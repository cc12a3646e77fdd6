/*
 * Delivers load results to an ImageManager.OnImageLoadedListener that is held only through a weak
 * reference, so the target does not keep the listener alive. Two targets are equal when both
 * listeners are still reachable and equal and their keys match. Hashing uses the key alone, so
 * equal targets share a hash.
 */
package image.target;

import app.auth.internal.Objects;
import app.auth.internal.Preconditions;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.images.ImageManager;

import java.lang.ref.WeakReference;

public final class ImageManagerTarget extends AdDataParser {
    public WeakReference<ImageManager.OnImageLoadedListener> imageManagerRef;

    public ImageManagerTarget(ImageManager.OnImageLoadedListener listener, Uri uri) {
        super(uri, 0);
        Preconditions.checkNotNull(listener);
        this.imageManagerRef = new WeakReference<>(listener);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ImageManagerTarget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ImageManagerTarget imageManagerTarget = (ImageManagerTarget) obj;
        ImageManager.OnImageLoadedListener listener = this.imageManagerRef.get();
        ImageManager.OnImageLoadedListener listener2 = imageManagerTarget.imageManagerRef.get();
        // Once either listener has been collected, two distinct target objects never compare
        // equal.
        return listener2 != null && listener != null && Objects.equal(listener2, listener) && Objects.equal(imageManagerTarget.key, this.key);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key);
    }

    @Override
    public final void setDrawable(Drawable drawable, boolean z, boolean z2, boolean z3) {
        // Calls with z2 true, as onLoadFailed makes, are dropped; otherwise the key's uri, the
        // drawable and z3 reach the listener if it still exists.
        if (!z2) {
            ImageManager.OnImageLoadedListener listener = this.imageManagerRef.get();
            if (listener != null) {
                listener.onImageLoaded(this.key.uri, drawable, z3);
            }
        }
    }
}
