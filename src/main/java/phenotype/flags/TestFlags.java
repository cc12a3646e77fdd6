/*
 * Reads five test flags from the measurement namespace, one of each kind: boolean, double, string
 * and two long flags. The static block builds all five from one FlagConfig, and each getter
 * returns its flag's get() result.
 */
package phenotype.flags;

public final class TestFlags implements TestFlagSource {
    public static final PhenotypeFlag<Boolean> BOOLEAN_FLAG;
    public static final PhenotypeFlag<Double> DOUBLE_FLAG;
    public static final PhenotypeFlag<Long> INT_FLAG;
    public static final PhenotypeFlag<Long> LONG_FLAG;
    public static final PhenotypeFlag<String> STRING_FLAG;

    @Override
    public final double getDoubleValue() {
        return DOUBLE_FLAG.get();
    }

    @Override
    public final boolean getBooleanValue() {
        return BOOLEAN_FLAG.get();
    }

    @Override
    public final String getStringValue() {
        return STRING_FLAG.get();
    }

    @Override
    public final long getLongValue() {
        return LONG_FLAG.get();
    }

    @Override
    public final long getIntValue() {
        // The int flag is created with longFlag, so this getter returns a long.
        return INT_FLAG.get();
    }

    static {
        // One FlagConfig serves all five flags, so they share the same namespace URI. The defaults
        // passed below are false, -3.0, -2, -1 and "---".
        FlagConfig phenotypeFlags = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"));
        BOOLEAN_FLAG = phenotypeFlags.booleanFlag("measurement.test.boolean_flag", false);
        DOUBLE_FLAG = phenotypeFlags.doubleFlag("measurement.test.double_flag", -3.0d);
        INT_FLAG = phenotypeFlags.longFlag("measurement.test.int_flag", -2L);
        LONG_FLAG = phenotypeFlags.longFlag("measurement.test.long_flag", -1L);
        STRING_FLAG = phenotypeFlags.stringFlag("measurement.test.string_flag", "---");
    }
}
