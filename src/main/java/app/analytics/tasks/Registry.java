package app.analytics.tasks;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzw;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The measurement engine's data store, kept in memory: per app its record, its user properties,
 * its conditional user properties, the events waiting for upload and the config last fetched.
 * Used on the engine's worker thread only.
 */
public final class Registry extends InitializableComponent {
    public final Map<String, AppRecord> apps = new HashMap<>();
    public final Map<String, Map<String, zzkh>> userProperties = new HashMap<>();
    public final Map<String, Map<String, zzw>> conditionalProperties = new HashMap<>();
    public final Map<String, List<zzao>> events = new HashMap<>();
    public final Map<String, byte[]> configs = new HashMap<>();

    public Registry(MeasurementHost host) {
        super(host);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    /** The app instance id of the app, or null while the app is unknown. */
    public String query(String appId) {
        AppRecord app = this.apps.get(appId);
        return app == null ? null : app.getAppInstanceId();
    }

    /** The app's conditional user properties of the origin (any if empty) whose name starts with the prefix. */
    public List<zzw> queryConditionalProperties(String appId, String origin, String namePrefix) {
        List<zzw> result = new ArrayList<>();
        Map<String, zzw> properties = this.conditionalProperties.get(appId);
        if (properties != null) {
            for (zzw property : properties.values()) {
                if (matches(property.zzb, property.zzc.zza, origin, namePrefix)) {
                    result.add(property);
                }
            }
        }
        return result;
    }

    public List<zzw> fetchConditionalProperties(String appId, String origin, String namePrefix) {
        return queryConditionalProperties(appId, origin, namePrefix);
    }

    /** The app's user properties of the origin (any if empty) whose name starts with the prefix. */
    public List<zzkh> countUserProperties(String appId, String origin, String namePrefix) {
        List<zzkh> result = new ArrayList<>();
        Map<String, zzkh> properties = this.userProperties.get(appId);
        if (properties != null) {
            for (zzkh property : properties.values()) {
                if (matches(property.zze, property.zza, origin, namePrefix)) {
                    result.add(property);
                }
            }
        }
        return result;
    }

    private static boolean matches(String origin, String name, String wantedOrigin, String namePrefix) {
        return (TextUtils.isEmpty(wantedOrigin) || wantedOrigin.equals(origin))
                && (TextUtils.isEmpty(namePrefix) || name.startsWith(namePrefix));
    }

    public void putUserProperty(String appId, zzkh property) {
        mapOf(this.userProperties, appId).put(property.zza, property);
    }

    public void removeUserProperty(String appId, String name) {
        mapOf(this.userProperties, appId).remove(name);
    }

    public void putConditionalProperty(zzw property) {
        mapOf(this.conditionalProperties, property.zza).put(property.zzc.zza, property);
    }

    public void removeConditionalProperty(zzw property) {
        mapOf(this.conditionalProperties, property.zza).remove(property.zzc.zza);
    }

    public void addEvent(String appId, zzao event) {
        List<zzao> list = this.events.get(appId);
        if (list == null) {
            list = new ArrayList<>();
            this.events.put(appId, list);
        }
        list.add(event);
    }

    /** Drops the app's events, user properties and conditional user properties. */
    public void clearApp(String appId) {
        this.events.remove(appId);
        this.userProperties.remove(appId);
        this.conditionalProperties.remove(appId);
    }

    /** The upload bundle of the app: its record, the given events and its user properties, as JSON. */
    public byte[] bundle(String appId, List<zzao> eventList) {
        try {
            JSONObject bundle = new JSONObject();
            AppRecord app = this.apps.get(appId);
            bundle.put("app_id", appId);
            if (app != null) {
                bundle.put("app_instance_id", app.getAppInstanceId());
                bundle.put("gmp_app_id", app.getGmpAppId());
                bundle.put("app_version", app.getAppVersion());
            }
            JSONArray eventArray = new JSONArray();
            for (zzao event : eventList) {
                JSONObject params = new JSONObject();
                Bundle values = event.zzb.zzb();
                for (String key : values.keySet()) {
                    params.put(key, JSONObject.wrap(values.get(key)));
                }
                eventArray.put(new JSONObject().put("name", event.zza).put("origin", event.zzc)
                        .put("timestamp", event.zzd).put("params", params));
            }
            bundle.put("events", eventArray);
            JSONArray propertyArray = new JSONArray();
            for (zzkh property : countUserProperties(appId, null, null)) {
                propertyArray.put(new JSONObject().put("name", property.zza).put("origin", property.zze)
                        .put("timestamp", property.zzb).put("value", JSONObject.wrap(property.zza())));
            }
            bundle.put("user_properties", propertyArray);
            return bundle.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <V> Map<String, V> mapOf(Map<String, Map<String, V>> byApp, String appId) {
        Map<String, V> map = byApp.get(appId);
        if (map == null) {
            map = new LinkedHashMap<>();
            byApp.put(appId, map);
        }
        return map;
    }
}
