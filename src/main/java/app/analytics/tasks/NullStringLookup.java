package app.analytics.tasks;

/**
 * Value provider which always returns {@code null}.
 */
public final class NullStringLookup implements ValueProvider {

    /**
     * Singleton instance.
     */
    public static final ValueProvider INSTANCE = new NullStringLookup();

    /**
     * Both arguments are ignored.
     */
    @Override
    public final String lookup(final String key, final String value) {
        return null;
    }
}
