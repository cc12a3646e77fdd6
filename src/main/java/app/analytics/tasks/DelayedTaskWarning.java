package app.analytics.tasks;

/**
 * Task that logs a warning when tasks have been queued for an extended period of time.
 */
public final class DelayedTaskWarning extends DelayedTask {
    /**
     * Used only for logging; this task changes no connector state.
     */
    public final MeasurementServiceConnector service;

    public DelayedTaskWarning(MeasurementServiceConnector service, ServiceContext holder) {
        super(holder);
        this.service = service;
    }

    @Override
    public final void runTask() {
        // Logging is the whole task, so running it more than once has no further effect.
        service.getLogger().getWarnLogger().logMessage("Tasks have been queued for a long time");
    }
}
