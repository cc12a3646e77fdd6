package app.analytics.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.util.VisibleForTesting;

import phenotype.flags.MainThreadHandler;

/**
 * Runs on the worker thread. inactivityTimer counts down a pending session and hourlyTimer the
 * remainder of an hour of engagement.
 */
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
        this.resumedTime = clock().elapsedRealtime();
        // Both marks start at construction time, so engagement is measured from here until the
        // first resume.
        this.lastTickTime = this.resumedTime;
        this.inactivityTimer = new InactivityTimer(this, host);
        this.hourlyTimer = new HourlyTimer(this, host);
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
    public final boolean onInitialize() {
        return false;
    }

    @WorkerThread
    private final void onActivityResumed(long time) {
        checkOnWorkerThread();
        ensureMainHandler();
        if (config().isFlagEnabled(appIdentity().getAppId(), MeasurementFlags.removeExpiredSessionPropertiesEnabled)) {
            prefs().activityPaused.set(false);
        }
        logger().verbose().log("Activity resumed, time", Long.valueOf(time));
        this.resumedTime = time;
        this.lastTickTime = time;
        // When the host is disabled, the marks are updated but no session is started and no timer
        // is scheduled.
        if (!host.isEnabled()) {
            return;
        }
        // updateSession cancels and reschedules the timers itself, so this path returns before the
        // timer logic below.
        if (config().updatesSessionOnResume(appIdentity().getAppId())) {
            updateSession(clock().currentTimeMillis(), false);
            return;
        }
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        // An expired session clears the accumulated engagement and marks a new session as pending.
        if (prefs().isSessionExpired(clock().currentTimeMillis())) {
            prefs().sessionPending.set(true);
            prefs().engagementTime.set(0);
        }
        if (prefs().sessionPending.get()) {
            // Example: a sessionTimeout of 1,800,000 with 600,000 already engaged fires in
            // 1,200,000 ms. A negative remainder becomes 0.
            this.inactivityTimer.schedule(Math.max(0, prefs().sessionTimeout.get() - prefs().engagementTime.get()));
        } else {
            // Remaining part of the hour. Example: 600,000 ms engaged schedules the timer in
            // 3,000,000 ms.
            this.hourlyTimer.schedule(Math.max(0, 3600000 - prefs().engagementTime.get()));
        }
    }

    @WorkerThread
    private final void onActivityPaused(long time) {
        checkOnWorkerThread();
        ensureMainHandler();
        if (config().isFlagEnabled(appIdentity().getAppId(), MeasurementFlags.removeExpiredSessionPropertiesEnabled)) {
            prefs().activityPaused.set(true);
        }
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        logger().verbose().log("Activity paused, time", Long.valueOf(time));
        // A resumedTime of 0 means resetEngagement ran, so nothing is added. Example: resumed at
        // 10,000 and paused at 25,000 adds 15,000.
        if (this.resumedTime != 0) {
            prefs().engagementTime.set(prefs().engagementTime.get() + (time - this.resumedTime));
        }
    }

    @WorkerThread
    private final void startSession(long time) {
        checkOnWorkerThread();
        long now = clock().elapsedRealtime();
        logger().verbose().log("Session started, time", Long.valueOf(now));
        // _sid is in whole seconds, so 5,250 ms gives 5. It is null when session ids are disabled.
        Long valueOf = config().isSessionIdEnabled(appIdentity().getAppId()) ? Long.valueOf(time / 1000) : null;
        events().setUserProperty("auto", "_sid", valueOf, time);
        prefs().sessionPending.set(false);
        Bundle bundle = new Bundle();
        // The same check repeats so that valueOf is only unboxed when it was set.
        if (config().isSessionIdEnabled(appIdentity().getAppId())) {
            bundle.putLong("_sid", valueOf.longValue());
        }
        events().logEvent("auto", "_s", time, bundle);
        prefs().lastActivityTime.set(time);
    }

    private final void ensureMainHandler() {
        // Synchronized lazy creation, so only one handler is ever made.
        synchronized (this) {
            if (this.mainHandler == null) {
                this.mainHandler = new MainThreadHandler(Looper.getMainLooper());
            }
        }
    }

    @WorkerThread
    private final void endScreenSession() {
        checkOnWorkerThread();
        sendEngagementEvent(false, false);
        exposureTracker().recordExposure(clock().elapsedRealtime());
    }

    @WorkerThread
    public final void updateSession(long time, boolean updateLastActivity) {
        checkOnWorkerThread();
        ensureMainHandler();
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        if (prefs().isSessionExpired(time)) {
            prefs().sessionPending.set(true);
            prefs().engagementTime.set(0);
        }
        if (updateLastActivity && config().isLastActivityUpdateEnabled(appIdentity().getAppId())) {
            prefs().lastActivityTime.set(time);
        }
        if (prefs().sessionPending.get()) {
            startSession(time);
        } else {
            this.hourlyTimer.schedule(Math.max(0, 3600000 - prefs().engagementTime.get()));
        }
    }

    @WorkerThread
    public final boolean sendEngagementEvent(boolean force, boolean deferred) {
        checkOnWorkerThread();
        checkInitialized();
        long now = clock().elapsedRealtime();
        prefs().lastActivityTime.set(clock().currentTimeMillis());
        long elapsed = now - this.resumedTime;
        // An exposure under 1000 ms without force returns false and leaves resumedTime and the
        // timers unchanged.
        if (!(force || elapsed >= 1000)) {
            logger().verbose().log("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(elapsed));
            return false;
        }
        // This replaces the stored engagement with this interval instead of adding to it.
        prefs().engagementTime.set(elapsed);
        logger().verbose().log("Recording user engagement, ms", Long.valueOf(elapsed));
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        ScreenTracker.saveScreenToBundle(screenMonitor().getCurrentScreen(), bundle, true);
        // With redundantEngagementRemovalEnabled, a deferred call logs no _e at all. Without it, a
        // deferred call tags the event with _fr=1. getElapsedTime's result is discarded; the call
        // only advances lastTickTime.
        if (config().isElapsedTimeTrackingEnabled(appIdentity().getAppId())) {
            if (config().isFlagEnabled(appIdentity().getAppId(), MeasurementFlags.redundantEngagementRemovalEnabled)) {
                if (!deferred) {
                    getElapsedTime();
                }
            } else if (deferred) {
                bundle.putLong("_fr", 1);
            } else {
                getElapsedTime();
            }
        }
        if (!config().isFlagEnabled(appIdentity().getAppId(), MeasurementFlags.redundantEngagementRemovalEnabled) || !deferred) {
            events().logEvent("auto", "_e", bundle);
        }
        // The next interval is measured from now, and the hourly timer restarts with the remainder
        // of the hour.
        this.resumedTime = now;
        this.hourlyTimer.cancel();
        this.hourlyTimer.schedule(Math.max(0, 3600000 - prefs().engagementTime.get()));
        return true;
    }

    @WorkerThread
    public final void resetEngagement() {
        checkOnWorkerThread();
        this.inactivityTimer.cancel();
        this.hourlyTimer.cancel();
        // Zero makes the next pause add nothing until a resume sets a real time.
        this.resumedTime = 0;
        this.lastTickTime = 0;
    }

    @WorkerThread
    @VisibleForTesting
    public final long getElapsedTime() {
        long now = clock().elapsedRealtime();
        // Example: lastTickTime 4,000 and now 9,500 return 5,500, and the next tick measures from
        // 9,500.
        long elapsed = now - this.lastTickTime;
        this.lastTickTime = now;
        return elapsed;
    }

    @WorkerThread
    @VisibleForTesting
    public final void startNewSession() {
        checkOnWorkerThread();
        startSession(clock().currentTimeMillis());
    }

}
