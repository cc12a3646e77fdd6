/*
 * Declares accessors for five typed test flag values.
 */
package phenotype.flags;

public interface TestFlagSource {
    double getDoubleValue();

    boolean getBooleanValue();

    String getStringValue();

    long getLongValue();

    long getIntValue();
}
