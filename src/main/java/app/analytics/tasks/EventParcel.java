package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzan;

/**
 * One stored event: the app it belongs to, its name and its parameters.
 */
public final class EventParcel {
    public final String appId;
    public final String name;
    public final zzan params;

    public EventParcel(String appId, String name, zzan params) {
        this.appId = appId;
        this.name = name;
        this.params = params;
    }
}
