package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzq;

public final class ConditionalPropertyRunnable implements Runnable {
    public final zzq property;
    public final MeasurementManager manager;

    public ConditionalPropertyRunnable(MeasurementManager manager, zzq property) {
        this.manager = manager;
        this.property = property;
    }

    @Override
    public final void run() {
        // The processor is told to start before the property is handed over; keep this order.
        MeasurementManager.getProcessor(manager).ensureStarted();
        MeasurementManager.getProcessor(manager).handleConditionalProperty(property);
    }
}
