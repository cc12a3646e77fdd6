/*
 * Answers isAllowed by reading the null or empty event name flag held in the static field, calling
 * get() again on every call.
 */
package phenotype.flags;

public final class NullEventNameFlag implements Allowable {

  // Reads the "measurement.collection.null_empty_event_name_fix" flag, defaulting to true.
  public static final PhenotypeFlag<Boolean> nullEventNameFixFlag = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement"))
      .booleanFlag("measurement.collection.null_empty_event_name_fix", true);

  @Override
  public final boolean isAllowed() {
    return nullEventNameFixFlag.get().booleanValue();
  }
}
