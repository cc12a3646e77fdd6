/*
 * Tracks foreground time and sessions from activity resume and pause callbacks and turns them into
 * session-start (_s) and engagement (_e) events. resumedTime marks the start of the current
 * exposure and lastTickTime the last getElapsedTime reading, both on elapsedRealtime, while
 * session expiry and pause records use currentTimeMillis. Accumulated active time lives in the
 * dispatcher's timeActive, and two DelayedTasks drive the timeline: inactivityTimer is armed while
 * a new session is pending, hourlyTimer otherwise. The static dispatch methods let other classes
 * reach the private callbacks.
 */
package app.analytics.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

import phenotype.flags.MainThreadHandler;

public final class UserEngagementTracker extends BaseMeasurementComponent {

    public final DelayedTask inactivityTimer;
    public final DelayedTask hourlyTimer;
    @VisibleForTesting
    public long resumedTime;
    @VisibleForTesting
    public long lastTickTime;
    public Handler mainHandler;

    public UserEngagementTracker(RuntimeHost runtimeHost) {
        super(runtimeHost);
        // Both marks start at construction, so an engagement reported before any resume is
        // measured from creation.
        this.resumedTime = getClock().elapsedRealtime();
        this.lastTickTime = this.resumedTime;
        this.inactivityTimer = new ProcessTask(this, runtimeHost);
        this.hourlyTimer = new ResetTask(this, runtimeHost);
    }

    public static void dispatchEndScreenSession(UserEngagementTracker tracker) {
        tracker.endScreenSession();
    }

    public static void dispatchActivityResumed(UserEngagementTracker tracker, long time) {
        tracker.onActivityResumed(time);
    }

    public static void dispatchActivityPaused(UserEngagementTracker tracker, long time) {
        tracker.onActivityPaused(time);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @WorkerThread
    private final void onActivityResumed(long time) {
        checkOnWorkerThread();
        ensureMainHandler();
        // With the flag on, the backgrounded marker is cleared here and set again in
        // onActivityPaused.
        if (getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.removeExpiredSessionPropertiesEnabled)) {
            getDispatcher().appBackgrounded.setValue(false);
        }
        getLogger().getVerboseLogger().log("Activity resumed, time", Long.valueOf(time));
        this.resumedTime = time;
        this.lastTickTime = time;
        // With collection disabled, the timestamps are still updated but no session or timer work
        // happens.
        if (!delegate.isCollectionEnabled()) {
            return;
        }
        // With immediate foreground start, updateSession handles expiry and starts a pending
        // session at once instead of waiting on a timer.
        if (getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.immediateStartEnabledForeground)) {
            updateSession(getClock().currentTimeMillis(), false);
            return;
        }
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        // An expired session resets timeActive to 0, so the delays below use the full interval.
        if (getDispatcher().isSessionExpired(getClock().currentTimeMillis())) {
            getDispatcher().startNewSession.setValue(true);
            getDispatcher().timeActive.setValue(0);
        }
        if (getDispatcher().startNewSession.getValue()) {
            // Delay is the session timeout minus the time already active, floored at 0; e.g. a
            // timeout of 1800000 with 600000 active gives 1200000 ms.
            this.inactivityTimer.schedule(Math.max(0, getDispatcher().sessionTimeout.getValue() - getDispatcher().timeActive.getValue()));
        } else {
            // Otherwise the hourly timer fires when active time reaches one hour: 3600000 minus
            // 900000 active gives 2700000 ms.
            this.hourlyTimer.schedule(Math.max(0, 3600000 - getDispatcher().timeActive.getValue()));
        }
    }

    @WorkerThread
    private final void onActivityPaused(long time) {
        checkOnWorkerThread();
        ensureMainHandler();
        if (getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.removeExpiredSessionPropertiesEnabled)) {
            getDispatcher().appBackgrounded.setValue(true);
        }
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        getLogger().getVerboseLogger().log("Activity paused, time", Long.valueOf(time));
        // resumedTime is 0 after resetEngagement; skipping then avoids adding the whole clock
        // reading as active time.
        if (this.resumedTime != 0) {
            getDispatcher().timeActive.setValue(getDispatcher().timeActive.getValue() + (time - this.resumedTime));
        }
    }

    @WorkerThread
    private final void startSession(long time) {
        checkOnWorkerThread();
        long now = getClock().elapsedRealtime();
        getLogger().getVerboseLogger().log("Session started, time", Long.valueOf(now));
        // The session id is the start time in whole seconds, e.g. 12345 ms gives 12; with the flag
        // off, the _sid property is set to null.
        Long valueOf = getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.sessionIdEnabled) ? Long.valueOf(time / 1000) : null;
        getMeasurementContext().setUserProperty("auto", "_sid", valueOf, time);
        getDispatcher().startNewSession.setValue(false);
        Bundle bundle = new Bundle();
        if (getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.sessionIdEnabled)) {
            // Same flag check as above, so valueOf is non-null here.
            bundle.putLong("_sid", valueOf.longValue());
        }
        getMeasurementContext().logEvent("auto", "_s", time, bundle);
        getDispatcher().lastPauseTime.setValue(time);
    }

    private final void ensureMainHandler() {
        // Synchronized so that concurrent callers create only one handler.
        synchronized (this) {
            if (this.mainHandler == null) {
                this.mainHandler = new MainThreadHandler(Looper.getMainLooper());
            }
        }
    }

    @WorkerThread
    private final void endScreenSession() {
        checkOnWorkerThread();
        // force is false here, so an exposure under 1000 ms produces no _e event.
        sendEngagementEvent(false, false);
        getAdExposureTracker().endAllAdExposures(getClock().elapsedRealtime());
    }

    @WorkerThread
    public final void updateSession(long time, boolean updateLastActivity) {
        checkOnWorkerThread();
        ensureMainHandler();
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        if (getDispatcher().isSessionExpired(time)) {
            getDispatcher().startNewSession.setValue(true);
            getDispatcher().timeActive.setValue(0);
        }
        // Time counts as the last activity only when the caller asks for it and the
        // background-sessions flag is on.
        if (updateLastActivity && getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.backgroundSessionsEnabled)) {
            getDispatcher().lastPauseTime.setValue(time);
        }
        if (getDispatcher().startNewSession.getValue()) {
            // A pending session starts now without arming either timer; otherwise the hourly timer
            // resumes from the time already active.
            startSession(time);
        } else {
            this.hourlyTimer.schedule(Math.max(0, 3600000 - getDispatcher().timeActive.getValue()));
        }
    }

    @WorkerThread
    public final boolean sendEngagementEvent(boolean force, boolean deferred) {
        checkOnWorkerThread();
        checkInitialized();
        long now = getClock().elapsedRealtime();
        // lastPauseTime takes wall-clock time even when the event below is not sent.
        getDispatcher().lastPauseTime.setValue(getClock().currentTimeMillis());
        long elapsed = now - this.resumedTime;
        // Without force, short exposures are dropped: resumed at 10000 and now 10800 gives 800, so
        // false is returned and resumedTime is kept, letting the next call measure the longer
        // span.
        if (!(force || elapsed >= 1000)) {
            getLogger().getVerboseLogger().log("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(elapsed));
            return false;
        }
        // timeActive is overwritten with this exposure, not added to.
        getDispatcher().timeActive.setValue(elapsed);
        getLogger().getVerboseLogger().log("Recording user engagement, ms", Long.valueOf(elapsed));
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        ScreenTracker.saveScreenToBundle(getScreenTracker().getCurrentScreen(), bundle, true);
        // Under efficient reporting, getElapsedTime moves lastTickTime only for non-deferred
        // sends, and its return value is discarded; without redundant removal, a deferred send is
        // marked with _fr = 1.
        if (getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.efficientEngagementReportingEnabled)) {
            if (getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.redundantEngagementRemovalEnabled)) {
                if (!deferred) {
                    getElapsedTime();
                }
            } else if (deferred) {
                bundle.putLong("_fr", 1);
            } else {
                getElapsedTime();
            }
        }
        // With redundant removal on, deferred sends skip the _e event entirely but still reset
        // resumedTime and the hourly timer.
        if (!getFlags().getBooleanFlagValue(getAppMetadata().getAppId(), MeasurementFlags.redundantEngagementRemovalEnabled) || !deferred) {
            getMeasurementContext().logEvent("auto", "_e", bundle);
        }
        this.resumedTime = now;
        this.hourlyTimer.cancel();
        this.hourlyTimer.schedule(Math.max(0, 3600000 - getDispatcher().timeActive.getValue()));
        return true;
    }

    @WorkerThread
    public final void resetEngagement() {
        checkOnWorkerThread();
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        // Zeroed marks make onActivityPaused skip accumulation until the next resume.
        this.resumedTime = 0;
        this.lastTickTime = 0;
    }

    @WorkerThread
    @VisibleForTesting
    public final long getElapsedTime() {
        long now = getClock().elapsedRealtime();
        // Returns the time since the previous reading and moves the mark, e.g. last 4000 and now
        // 6500 gives 2500.
        long elapsed = now - this.lastTickTime;
        this.lastTickTime = now;
        return elapsed;
    }

    @WorkerThread
    @VisibleForTesting
    public final void startNewSession() {
        checkOnWorkerThread();
        startSession(getClock().currentTimeMillis());
    }

}
