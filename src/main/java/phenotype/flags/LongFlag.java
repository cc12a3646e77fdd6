/*
 * Flag whose raw value becomes a Long: a Long is returned as is and a String is parsed, so "42"
 * gives 42L. An Integer, a Double or the text "4.2" is logged and yields null, letting
 * PhenotypeFlag.get try its next source.
 */
package phenotype.flags;

import android.util.Log;

public final class LongFlag
extends PhenotypeFlag<Long> {

    public LongFlag(FlagConfig flagDefinition, String name, Long defaultValue) {
        super(flagDefinition, name, defaultValue, null);
    }

    @Override
    public final Long convert(Object rawValue) {
        return this.coerceLong(rawValue);
    }

    private final Long coerceLong(Object rawValue) {
        if (rawValue instanceof Long) {
            return (Long)rawValue;
        }
        if (rawValue instanceof String) {
            try {
                return Long.parseLong((String)rawValue);
            } catch (NumberFormatException e) {
            }
        }
        String key = super.getKey();
        String rawText = String.valueOf(rawValue);
        // Initial capacity 25 is the fixed text of 23 characters plus the two-character separator.
        Log.e("PhenotypeFlag", new StringBuilder(25 + String.valueOf(key).length() + String.valueOf(rawText).length()).append("Invalid long value for ").append(key).append(": ").append(rawText).toString());
        return null;
    }
}
