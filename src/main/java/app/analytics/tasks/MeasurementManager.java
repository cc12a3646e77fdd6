package app.analytics.tasks;


import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The binder that the local AppMeasurementService hands out (MeasurementServiceDelegate.handleIntent).
 * Each call is posted as a task to the engine's worker; calls with a result wait for it.
 */
public final class MeasurementManager extends MeasurementServiceStub {
    public final MeasurementHost engine;

    public MeasurementManager(MeasurementHost engine) {
        this.engine = engine;
    }

    public static MeasurementHost getEngine(MeasurementManager manager) {
        return manager.engine;
    }

    public static MeasurementHost getService(MeasurementManager manager) {
        return manager.engine;
    }

    public static MeasurementHost getComponent(MeasurementManager manager) {
        return manager.engine;
    }

    public static MeasurementHost getProcessor(MeasurementManager manager) {
        return manager.engine;
    }

    private void post(Runnable task) {
        this.engine.execute(task);
    }

    private <T> T await(Callable<?> callable, T fallback) {
        FutureTask<?> task = new FutureTask<>(callable);
        post(task);
        try {
            @SuppressWarnings("unchecked")
            T result = (T) task.get(30, TimeUnit.SECONDS);
            return result;
        } catch (Exception e) {
            this.engine.getLogger().getErrorLogger().log("Failed to get a result from the measurement engine", e);
            return fallback;
        }
    }

    private static List<zzkh> visible(List<zzkh> properties, boolean includeInternal) {
        List<zzkh> result = new ArrayList<>();
        for (zzkh property : properties) {
            // Names starting with "_" are the SDK's own.
            if (includeInternal || !property.zza.startsWith("_")) {
                result.add(property);
            }
        }
        return result;
    }

    @Override
    public void logEventForApp(zzao event, zzn appInfo) {
        post(() -> {
            this.engine.ensureInitialized();
            this.engine.logEvent(event, appInfo);
        });
    }

    @Override
    public void logEvent(zzao event, String packageName, String name) {
        post(() -> {
            this.engine.ensureInitialized();
            this.engine.logAndBundle(event, packageName);
        });
    }

    @Override
    public byte[] getBundleBytes(zzao event, String packageName) {
        return await(() -> {
            this.engine.ensureInitialized();
            return this.engine.logAndBundle(event, packageName);
        }, null);
    }

    @Override
    public void setUserProperty(zzkh userProperty, zzn appInfo) {
        if (userProperty.zza() == null) {
            post(new EventUploadTask(this, userProperty, appInfo));
        } else {
            post(new UserPropertyRunnable(this, userProperty, appInfo));
        }
    }

    @Override
    public List<zzkh> getUserPropertiesByApp(zzn appInfo, boolean includeInternal) {
        List<zzkh> properties = await(new UserPropertyCountCallable(this, appInfo.zza, null, null), Collections.<zzkh>emptyList());
        return visible(properties, includeInternal);
    }

    @Override
    public List<zzkh> getUserPropertiesFiltered(String origin, String namePrefix, boolean includeInternal, zzn appInfo) {
        List<zzkh> properties = await(new UserPropertyCountCallable(this, appInfo.zza, origin, namePrefix), Collections.<zzkh>emptyList());
        return visible(properties, includeInternal);
    }

    @Override
    public List<zzkh> getUserProperties(String packageName, String origin, String namePrefix, boolean includeInternal) {
        List<zzkh> properties = await(new UserPropertyCountCallable(this, packageName, origin, namePrefix), Collections.<zzkh>emptyList());
        return visible(properties, includeInternal);
    }

    @Override
    public void setConditionalUserProperty(zzw conditionalUserProperty, zzn appInfo) {
        post(new LogEventTask(this, conditionalUserProperty, appInfo));
    }

    @Override
    public void clearConditionalUserProperty(zzw conditionalUserProperty) {
        ConditionalPropertyRunnable task = new ConditionalPropertyRunnable(this, conditionalUserProperty);
        // A property with a value is set (by the engine's processor), one without is cleared.
        if (conditionalUserProperty.zzc.zza() == null) {
            post(task);
        } else {
            post(task::handleOnProcessor);
        }
    }

    @Override
    public List<zzw> getConditionalUserProperties(String origin, String namePrefix, zzn appInfo) {
        return await(new StringQueryCallable(this, appInfo, origin, namePrefix), Collections.<zzw>emptyList());
    }

    @Override
    public List<zzw> getConditionalUserPropertiesByOrigin(String packageName, String origin, String namePrefix) {
        return await(new ConditionalPropertiesCallable(this, packageName, origin, namePrefix), Collections.<zzw>emptyList());
    }

    @Override
    public void initializeForApp(zzn appInfo) {
        post(new ConfigFetchRunnable(this, appInfo));
    }

    @Override
    public void uploadBatch(zzn appInfo) {
        post(new ServiceSyncTask(this, appInfo));
    }

    @Override
    public void resetAnalyticsData(zzn appInfo) {
        post(() -> {
            this.engine.ensureInitialized();
            this.engine.resetAnalyticsData(appInfo);
        });
    }

    @Override
    public String getAppInstanceId(zzn appInfo) {
        return this.engine.getAppInstanceId(appInfo);
    }

    @Override
    public void recordTimedEvent(long timestamp, String screenName, String screenClass, String packageName) {
        post(new ScreenViewTask(this, screenClass, packageName, screenName, timestamp));
    }
}
