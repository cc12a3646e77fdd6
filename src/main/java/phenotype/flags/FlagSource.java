package phenotype.flags;

/**
 * A store of flag values, read by key; null when the store has no value for the key.
 */
public interface FlagSource {
    Object get(String key);
}
