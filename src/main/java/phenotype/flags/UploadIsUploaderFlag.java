/*
 * Answers isEnabled by reading the upload flag in the static field through get() on every call,
 * then unboxing the Boolean.
 */
package phenotype.flags;

// Reads the "measurement.upload.disable_is_uploader" flag, defaulting to true.
public final class UploadIsUploaderFlag implements FlagValue {
  public static final PhenotypeFlag<Boolean> uploadIsUploaderFlag = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.google.android.gms.measurement")).booleanFlag("measurement.upload.disable_is_uploader", true);
  
  @Override
  public final boolean isEnabled() {
    return uploadIsUploaderFlag.get().booleanValue();
  }
}
