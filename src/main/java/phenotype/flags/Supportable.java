package phenotype.flags;

/**
 * One-method contract; implementers report support as a single boolean.
 */
public interface Supportable {
    boolean isSupported();
}
