package app.analytics.tasks;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzw;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import phenotype.flags.BundleReceiverStub;

/**
 * The host's value helpers, reached statically or through getExecutor().
 */
public final class BundleConverter {
    public final SecureRandom random = new SecureRandom();
    /** The host's context; set by the host that owns this converter. */
    public Context context;

    public SecureRandom getRandom() {
        return this.random;
    }

    public static boolean areEqual(Object first, Object second) {
        if (first == null && second == null) {
            return true;
        }
        return first != null && first.equals(second);
    }

    /** An MD5 digest, or null when the platform has none. */
    public static MessageDigest getMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Google Play services' availability on this device for the given minimum version (0 = available). */
    public int checkServiceAvailability(int minVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this.context, minVersion);
    }

    /** The installed Google Play services version, or 0. */
    public int getServiceVersion() {
        return GoogleApiAvailabilityLight.getInstance().getApkVersion(this.context);
    }

    /** When the app was first installed (ms since the epoch), or 0 when the package can't be read. */
    public long getInstallTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /** Answers the receiver with the bytes under "r". */
    public void sendBytes(BundleReceiverStub receiver, byte[] bytes) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", bytes);
        notifyListener(receiver, bundle);
    }

    public void notifyListener(BundleReceiverStub receiver, byte[] bytes) {
        sendBytes(receiver, bytes);
    }

    /** Answers the receiver with the list under "r". */
    public void notifyListener(BundleReceiverStub receiver, ArrayList<Bundle> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", list);
        notifyListener(receiver, bundle);
    }

    /** Answers the receiver with the id under "r". */
    public void deliverAppInstanceId(BundleReceiverStub receiver, String appInstanceId) {
        Bundle bundle = new Bundle();
        bundle.putString("r", appInstanceId);
        notifyListener(receiver, bundle);
    }

    /** Answers the receiver with the bundle itself. */
    public void notifyListener(BundleReceiverStub receiver, Bundle bundle) {
        try {
            receiver.onBundleReceived(bundle);
        } catch (RuntimeException e) {
            android.util.Log.w("FA", "Error returning bundle value to wrapper", e);
        }
    }

    /** The user properties as a bundle of name to value. */
    public static Bundle toBundle(List<zzkh> properties) {
        Bundle bundle = new Bundle();
        if (properties == null) {
            return bundle;
        }
        for (zzkh property : properties) {
            if (property.zze != null) {
                bundle.putString(property.zza, property.zze);
            } else if (property.zzc != null) {
                bundle.putLong(property.zza, property.zzc);
            } else if (property.zzf != null) {
                bundle.putDouble(property.zza, property.zzf);
            }
        }
        return bundle;
    }

    /** The conditional user properties, each as a bundle of its fields. */
    public static ArrayList<Bundle> toBundleList(List<zzw> properties) {
        if (properties == null) {
            return new ArrayList<>(0);
        }
        ArrayList<Bundle> list = new ArrayList<>(properties.size());
        for (zzw property : properties) {
            Bundle bundle = new Bundle();
            bundle.putString("app_id", property.zza);
            bundle.putString("origin", property.zzb);
            bundle.putLong("creation_timestamp", property.zzd);
            bundle.putString("name", property.zzc.zza);
            Object value = property.zzc.zza();
            if (value instanceof String) {
                bundle.putString("value", (String) value);
            } else if (value instanceof Long) {
                bundle.putLong("value", (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble("value", (Double) value);
            }
            bundle.putBoolean("active", property.zze);
            if (property.zzf != null) {
                bundle.putString("trigger_event_name", property.zzf);
            }
            putEvent(bundle, "timed_out_event", property.zzg);
            bundle.putLong("trigger_timeout", property.zzh);
            putEvent(bundle, "triggered_event", property.zzi);
            bundle.putLong("triggered_timestamp", property.zzc.zzb);
            bundle.putLong("time_to_live", property.zzj);
            putEvent(bundle, "expired_event", property.zzk);
            list.add(bundle);
        }
        return list;
    }

    private static void putEvent(Bundle bundle, String key, zzao event) {
        if (event != null) {
            bundle.putString(key + "_name", event.zza);
            if (event.zzb != null) {
                bundle.putBundle(key + "_params", event.zzb.zzb());
            }
        }
    }

    /**
     * Whether the name is a valid event name: 1 to 40 characters, starting with a letter, then
     * letters, digits or underscores.
     */
    public boolean validateEventName(String type, String name) {
        if (name == null || name.length() == 0 || name.length() > 40) {
            return false;
        }
        if (!Character.isLetter(name.codePointAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c != '_' && !Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /** Adds the engagement time to the bundle's "_et" (the time already there is kept). */
    public void putEngagementTime(Bundle bundle, long engagementTime) {
        long current = bundle.getLong("_et");
        bundle.putLong("_et", engagementTime + current);
    }
}
