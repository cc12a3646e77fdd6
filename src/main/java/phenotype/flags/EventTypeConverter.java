/*
 * Declares a TypeConverter for the nested zzbk.zzc.zzb type, adding no members.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzbk;

public final class EventTypeConverter implements TypeConverter<zzbk.zzc.zzb> {}
