package app.analytics.tasks;

import androidx.annotation.NonNull;

/**
 * Wraps a string that is logged as it is, even when other values are redacted.
 */
public final class MessageWrapper {
    public final String message;

    public MessageWrapper(@NonNull String message) {
        this.message = message;
    }

    /**
     * Used by formatValue, so the text bypasses redaction. wrapper must not be null.
     */
    public static String getMessage(MessageWrapper wrapper) {
        return wrapper.message;
    }
}
