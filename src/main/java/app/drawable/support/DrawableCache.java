/*
 * LRU map from any key to a Drawable. It holds at most ten entries because each entry counts as
 * size 1 by default.
 */
package app.drawable.support;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class DrawableCache extends LruCache<Object, Drawable> {

  public DrawableCache() {
    super(10);
  }
}
