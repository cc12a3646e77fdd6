/*
 * Generic interface with no methods; FlagConfig's converter is always null.
 */
package phenotype.flags;

public interface Converter<F, T> {}
