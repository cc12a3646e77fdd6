/*
 * Base for image-load targets: each holds a UriKey built from its uri, a fallback resource id and
 * display flags, and every outcome reaches the abstract setDrawable. loadBitmap, onLoadFailed and
 * loadPlaceholder each pass a different fixed mix of the three boolean flags, and shouldFade
 * derives the cross-fade decision from them.
 */
package image.target;

import app.auth.internal.Preconditions;
import app.drawable.support.DrawableCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class AdDataParser {
    public boolean cancelled;
    public boolean crossFadeEnabled;
    public int fallbackResId;
    public boolean hasAlpha;
    public final UriKey key;
    public boolean loadOnAttach;
    public int placeholderResId;

    /**
     * The int argument replaces the zero fallbackResId set above; a null uri still yields a key,
     * whose uri is then null.
     */
    public AdDataParser(Uri uri, int i) {
        this.placeholderResId = 0;
        this.fallbackResId = 0;
        this.hasAlpha = false;
        this.crossFadeEnabled = true;
        this.cancelled = false;
        this.loadOnAttach = true;
        this.key = new UriKey(uri);
        this.fallbackResId = i;
    }

    public abstract void setDrawable(Drawable drawable, boolean z, boolean z2, boolean z3);

    public final void loadBitmap(Context context, Bitmap bitmap, boolean z) {
        Preconditions.checkNotNull(bitmap);
        setDrawable(new BitmapDrawable(context.getResources(), bitmap), z, false, true);
    }

    public final void onLoadFailed(Context context, DrawableCache drawableCache) {
        if (this.loadOnAttach) {
            setDrawable(null, false, true, false);
        }
    }

    public final void loadPlaceholder(Context context, DrawableCache drawableCache, boolean z) {
        // A zero fallbackResId means there is no resource, so null is passed instead of a
        // drawable.
        setDrawable(this.fallbackResId != 0 ? context.getResources().getDrawable(this.fallbackResId) : null, z, false, false);
    }

    public final boolean shouldFade(boolean z, boolean z2) {
        return (!this.crossFadeEnabled || z2 || z) ? false : true;
    }
}
