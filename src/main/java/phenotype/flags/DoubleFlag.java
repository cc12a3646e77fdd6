/*
 * Flag whose raw value becomes a Double: a Double is returned as is, a Float is widened and a
 * String is parsed. Anything else, such as an Integer or the text "abc", is logged and yields
 * null, so PhenotypeFlag.get falls back to its next source.
 */
package phenotype.flags;

import android.util.Log;

public final class DoubleFlag
extends PhenotypeFlag<Double> {

    public DoubleFlag(FlagConfig config, String name, Double defaultValue) {
        super(config, name, defaultValue, null);
    }

    @Override
    public final Double convert(Object rawValue) {
        return this.coerceDouble(rawValue);
    }

    private final Double coerceDouble(Object rawValue) {
        if (rawValue instanceof Double) {
            return (Double)rawValue;
        }
        if (rawValue instanceof Float) {
            return ((Float)rawValue).doubleValue();
        }
        if (rawValue instanceof String) {
            try {
                return Double.parseDouble((String)rawValue);
            } catch (NumberFormatException e) {
            }
        }
        String key = super.getKey();
        String rawText = String.valueOf(rawValue);
        // Capacity 27 covers the fixed text of 25 characters plus the two-character separator; it
        // only sizes the builder.
        Log.e("PhenotypeFlag", new StringBuilder(27 + String.valueOf(key).length() + String.valueOf(rawText).length()).append("Invalid double value for ").append(key).append(": ").append(rawText).toString());
        return null;
    }
}
