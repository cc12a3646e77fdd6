/*
 * Handles a screen change. It may persist the previously loaded screen, logs an "_vs" event
 * carrying the current and previous screen when they differ, then marks the current screen as
 * loaded and forwards it to the service connector. With the efficient-engagement flag on,
 * engagement time is attached only when a forced send found a loaded screen.
 */
package app.analytics.tasks;

import android.os.Bundle;

public final class ScreenSendRunnable implements Runnable {
    public final ScreenInfo current;
    public final ScreenInfo previous;
    public final ScreenTracker tracker;
    public final boolean sendForced;

    public ScreenSendRunnable(ScreenTracker tracker, boolean sendForced, ScreenInfo previous, ScreenInfo current) {
        this.tracker = tracker;
        this.sendForced = sendForced;
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final void run() {
        boolean sameScreen = true;
        // The flag is read for this app's id, and read again before adding engagement time.
        boolean timingEnabled = tracker.getUploader().getBooleanFlagValue(tracker.getAppMetadata().getAppId(), MeasurementFlags.efficientEngagementReportingEnabled);
        boolean exposureRecorded = false;
        if (timingEnabled) {
            // Both branches persist the loaded screen only when sendForced is set and a screen is
            // loaded; the flag only decides whether exposureRecorded becomes true.
            if (sendForced && tracker.loadedScreen != null) {
                exposureRecorded = true;
            }
            if (exposureRecorded) {
                ScreenTracker.persistScreenStatic(tracker, tracker.loadedScreen, true);
            }
        } else if (sendForced) {
            if (tracker.loadedScreen != null) {
                ScreenTracker.persistScreenStatic(tracker, tracker.loadedScreen, true);
            }
        }
        // Screens match only when previous exists and id, class name and name all agree; the same
        // id and class under a new name still logs an event.
        if (previous == null || previous.id != current.id || !BundleConverter.areEqual(previous.className, current.className) || !BundleConverter.areEqual(previous.name, current.name)) {
            sameScreen = false;
        }
        if (!sameScreen) {
            Bundle bundle = new Bundle();
            ScreenTracker.saveScreenToBundle(current, bundle, true);
            if (previous != null) {
                // "_pn" is added only when the previous screen has a name, while "_pc" and "_pi"
                // are always added.
                if (previous.name != null) {
                    bundle.putString("_pn", previous.name);
                }
                bundle.putString("_pc", previous.className);
                bundle.putLong("_pi", previous.id);
            }
            if (tracker.getUploader().getBooleanFlagValue(tracker.getAppMetadata().getAppId(), MeasurementFlags.efficientEngagementReportingEnabled) && exposureRecorded) {
                long engagementTime = tracker.getEngagementTracker().getElapsedTime();
                // Zero or negative elapsed time is left out of the bundle.
                if (engagementTime > 0) {
                    tracker.getExecutor().putEngagementTime(bundle, engagementTime);
                }
            }
            tracker.getMeasurementContext().logEvent("auto", "_vs", bundle);
        }
        // Set whether or not an event was logged, so a later forced send persists this screen.
        tracker.loadedScreen = current;
        tracker.getServiceConnector().sendCurrentScreen(current);
    }
}
