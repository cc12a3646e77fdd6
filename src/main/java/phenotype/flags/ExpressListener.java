package phenotype.flags;

import android.content.Context;

/**
 * Flag values read from the Gservices settings provider; a change there invalidates every flag.
 */
public final class ExpressListener implements FlagSource {
    public static ExpressListener cached;
    public final Context context;

    private ExpressListener(Context context) {
        this.context = context;
        if (context != null) {
            context.getContentResolver().registerContentObserver(GservicesSettings.CONTENT_URI, true, new FlagObserver(this, null));
        }
    }

    public static ExpressListener getInstance(Context context) {
        synchronized (ExpressListener.class) {
            if (cached == null) {
                cached = new ExpressListener(context);
            }
            return cached;
        }
    }

    @Override
    public final Object get(String key) {
        if (this.context == null) {
            return null;
        }
        try {
            return GservicesSettings.getString(this.context.getContentResolver(), key, null);
        } catch (SecurityException e) {
            return null;
        }
    }
}
