/*
 * Treats a number as known when zzbk.zze.zza.zzh returns a non-null value for it.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzbk;

public final class EnumValidator implements RuntimeHost {
    /**
     * A single shared instance, since the class holds no state.
     */
    public static final RuntimeHost INSTANCE = new EnumValidator();

    @Override
    public final boolean isKnownValue(int number) {
        return zzbk.zze.zza.zzh(number) != null;
    }
}
