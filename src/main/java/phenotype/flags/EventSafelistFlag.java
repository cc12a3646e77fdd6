/*
 * Reports support based on the boolean flag measurement.collection.event_safelist in the
 * measurement namespace. The flag defaults to false, and each call returns the result of its
 * get().
 */
package phenotype.flags;

public final class EventSafelistFlag implements Supportable {
    public static final PhenotypeFlag<Boolean> EVENT_SAFELIST =
            new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"))
                    .booleanFlag("measurement.collection.event_safelist", false);

    @Override
    public final boolean isSupported() {
        return EVENT_SAFELIST.get();
    }
}
