// Stand-in for the local AppMeasurementService of Google's play-services-measurement library (not
// served): the in-app service that the measurement client (MeasurementServiceConnector) binds to by
// this class name. Like the library's, it hands every call to MeasurementServiceDelegate, whose
// binder is the measurement engine's MeasurementManager.
package com.google.android.gms.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.IBinder;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.analytics.tasks.JobServiceCallbacks;
import app.analytics.tasks.MeasurementServiceDelegate;

public final class AppMeasurementService extends Service implements JobServiceCallbacks {
    private MeasurementServiceDelegate<AppMeasurementService> delegate;

    private MeasurementServiceDelegate<AppMeasurementService> delegate() {
        if (delegate == null) {
            delegate = new MeasurementServiceDelegate<>(this);
        }
        return delegate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate().onCreate();
    }

    @Override
    public void onDestroy() {
        delegate().onDestroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return delegate().onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return delegate().handleIntent(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return delegate().onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        delegate().onRebind(intent);
    }

    @Override
    public void finishJob(JobParameters jobParameters, boolean reschedule) {
        // Only the job service variant runs jobs.
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleIntent(Intent intent) {
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    @Override
    public boolean onStopJob(int id) {
        return stopSelfResult(id);
    }
}
