/*
 * Tracks the last elapsed-realtime mark from a clock and reports whether an hour has passed since
 * then. A mark of zero, set by reset or never recorded, counts as elapsed.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public final class HourlyTimer {
    public long lastTime;
    public final Clock clock;

    public HourlyTimer(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    public final void reset() {
        this.lastTime = 0;
    }

    public final void recordTime() {
        this.lastTime = this.clock.elapsedRealtime();
    }

    public final boolean hasHourElapsed(long timeout) {
        if (this.lastTime == 0) {
            return true;
        }
        // 3,600,000 ms is one hour. For example, with a mark at 1,000 ms this returns true from
        // 3,601,000 ms onward.
        return this.clock.elapsedRealtime() - this.lastTime >= 3600000;
    }
}
