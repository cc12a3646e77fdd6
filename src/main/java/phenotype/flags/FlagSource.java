package phenotype.flags;

/**
 * Marker interface with no members; it imposes no methods on implementations.
 */
public interface FlagSource {
}
