/*
 * Component that registers itself with its host on construction and can be initialized only once.
 * initialize runs the subclass hook, notifies the host, then sets the flag that checkInitialized
 * tests.
 */
package app.analytics.tasks;

public abstract class InitializableComponent extends BaseAnalyticsComponent {
    public boolean initialized;

    public InitializableComponent(MeasurementHost measurementHost) {
        super(measurementHost);
        this.component.registerComponent(this);
    }

    public abstract boolean onInitialize();

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        this.component.notifyInitialized();
        // The flag is set only after the hook and the host notification return. If either throws,
        // the component stays uninitialized and a later initialize call is still allowed.
        this.initialized = true;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }
}
