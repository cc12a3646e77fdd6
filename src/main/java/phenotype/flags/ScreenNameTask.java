/*
 * A queued call that reports the current screen. measurement.super() binds it to its outer
 * MeasurementService, and execute passes the wrapped activity, the screen class and name, and the
 * inherited createdAt value to the remote service's setCurrentScreen, letting any RemoteException
 * propagate.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class ScreenNameTask extends MeasurementService.ServiceCall {
  public final MeasurementService measurement;
  public final String screenClass;
  public final Activity activity;
  public final String screenName;
  
  public ScreenNameTask(MeasurementService measurement, Activity activity,
      String screenClass, String screenName) {
    measurement.super();
    this.measurement = measurement;
    this.activity = activity;
    this.screenClass = screenClass;
    this.screenName = screenName;
  }
  
  @Override
  public final void execute() throws RemoteException {
    MeasurementService.getRemoteService(measurement).setCurrentScreen(ObjectWrapper.wrap(activity),
        screenClass, screenName, createdAt);
  }
}
