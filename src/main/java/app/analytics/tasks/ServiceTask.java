package app.analytics.tasks;

public final class ServiceTask extends Session {

  public final MeasurementServiceConnector referrerHelper;

  public ServiceTask(MeasurementServiceConnector helper, SessionContext context) {
    super(context);
    this.referrerHelper = helper;
  }

  @Override
  public final void runTask() {
    // Each run only asks the connector to check for inactivity.
    MeasurementServiceConnector.checkInactivityFor(this.referrerHelper);
  }
}
