/*
 * Captures an origin, a property name, a value and a boolean. When run, it asks the service
 * connector from the owner's settings to query user properties into the caller's reference.
 */
package app.analytics.tasks;

import java.util.concurrent.atomic.AtomicReference;

public final class LogEventRunnable implements Runnable {
    public final AtomicReference result;
    public final boolean enabled;
    public final String origin;
    public final String name;
    public final String value;
    public final AppMeasurementContext owner;

    public LogEventRunnable(AppMeasurementContext appMeasurementContext, AtomicReference atomicReference, String originName, String propertyName, String propertyValue, boolean flag) {
        this.owner = appMeasurementContext;
        this.result = atomicReference;
        this.origin = originName;
        this.name = propertyName;
        this.value = propertyValue;
        this.enabled = flag;
    }

    @Override
    public final void run() {
        // Results come back through the AtomicReference the caller passed in, so the caller must
        // keep that reference to read them.
        this.owner.settings.getServiceConnector().queryUserProperties(this.result, this.origin, this.name, this.value, this.enabled);
    }
}
