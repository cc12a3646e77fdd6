/*
 * Accepts an int code only when the lookup zzbs.zzh.zzb.zzad returns a non-null value for it.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzbs;

public final class ConfigCodeValidator implements CodeValidator {
    public static final CodeValidator INSTANCE = new ConfigCodeValidator();

    @Override
    public final boolean isValid(int code) {
        return zzbs.zzh.zzb.zzad(code) != null;
    }
}
