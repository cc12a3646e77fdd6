/*
 * Accepts an int code only when the lookup zzbk.zzc.zzb.zzf returns a non-null value for it.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzbk;

public final class ResultCodeValidator implements CodeValidator {
    public static final CodeValidator INSTANCE = new ResultCodeValidator();

    @Override
    public final boolean isValid(int code) {
        return zzbk.zzc.zzb.zzf(code) != null;
    }
}
