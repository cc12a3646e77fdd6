/*
 * Filter that is reconfigured through update and judges each timestamped event in accept.
 */
package app.analytics.tasks;

import com.google.android.gms.internal.measurement.zzbs;

public interface EventFilter {
    void update(zzbs.OooOO0O_2 eventFilter);

    boolean accept(long timestamp, zzbs.OooO0OO event);
}
