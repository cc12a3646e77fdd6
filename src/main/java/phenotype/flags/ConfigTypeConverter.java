/*
 * Declares a TypeConverter for the nested zzbs.zzh.zzb type, adding no members.
 */
package phenotype.flags;

import com.google.android.gms.internal.measurement.zzbs;

public final class ConfigTypeConverter implements TypeConverter<zzbs.zzh.zzb> {}
