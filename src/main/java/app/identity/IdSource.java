package app.identity;

import android.content.Context;

/**
 * Supplies a device identifier string for a given Android context.
 */
public interface IdSource {
    String getIdentifier(Context context);
}
