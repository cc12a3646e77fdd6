/*
 * Flag that accepts only String raw values; any other type, such as a Long, converts to null,
 * sending get to its next source.
 */
package phenotype.flags;

public final class StringFlag
extends PhenotypeFlag<String> {

    public StringFlag(FlagConfig flagDefinition, String name, String defaultValue) {
        super(flagDefinition, name, defaultValue, null);
    }

    @Override
    public final String convert(Object rawValue) {
        return rawValue instanceof String ? (String)rawValue : null;
    }
}
