/*
 * Delayed task that, when it fires, has the service connector check for inactivity through its
 * static entry point.
 */
package app.analytics.tasks;

public final class ServiceTask extends DelayedTask {

  public final MeasurementServiceConnector referrerHelper;

  public ServiceTask(MeasurementServiceConnector helper, ServiceContext context) {
    super(context);
    this.referrerHelper = helper;
  }

  @Override
  public final void runTask() {
    MeasurementServiceConnector.checkInactivityOf(this.referrerHelper);
  }
}
