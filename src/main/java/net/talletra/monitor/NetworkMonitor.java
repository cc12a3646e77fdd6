/*
 * Static facade over the network-quality classes a and b. Start, stop and the speed and score
 * queries go through the object returned by b.a(), while adding and removing listeners goes
 * through a.a(). start, stop and getNetworkSpeed catch every Throwable and log it under TAG,
 * whereas startOnce and getNetworkScore let exceptions reach the caller. The started flag guards
 * only startOnce; start and stop never read or reset it, so start after startOnce calls d() again.
 */
package net.talletra.monitor;

import android.content.Context;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.a;
import anet.channel.monitor.b;
import anet.channel.monitor.f;
import anet.channel.util.ALog;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkMonitor {
    public static final String TAG = "anet.Monitor";

    /**
     * Set once by startOnce's compare-and-set and never cleared in this class, so after stop() a
     * later startOnce or initialize does nothing.
     */
    public static AtomicBoolean started = new AtomicBoolean(false);  // the monitor has been started

    /**
     * Start the monitor
     */
    public static void start() {
        // Any Throwable, including Errors, is logged here rather than rethrown.
        try {
            b.a().d();
        } catch (Throwable e) {
            ALog.e(TAG, "start failed", null, e);
        }
    }

    /**
     * Stop the monitor
     */
    public static void stop() {
        try {
            b.a().e();
        } catch (Throwable e) {
            ALog.e(TAG, "stop failed", null, e);
        }
    }

    /**
     * Add NetworkQualityChangeListener
     */
    public static void addListener(INetworkQualityChangeListener listener) {
        addListenerWithFilter(listener, null);
    }

    /**
     * Add NetworkQualityChangeListener with filter
     */
    public static void addListenerWithFilter(INetworkQualityChangeListener listener, f filter) {
        // addListener reaches this with a null filter; registration goes to the object from a.a(),
        // not b.a().
        a.a().a(listener, filter);
    }

    /**
     * Remove NetworkQualityChangeListener
     */
    public static void removeListener(INetworkQualityChangeListener listener) {
        // Uses the one-argument overload on the same a.a() object the listener was added to.
        a.a().a(listener);
    }

    /**
     * Get NetworkSpeed
     */
    public static NetworkSpeed getNetworkSpeed() {
        // Fast is what callers get whenever b.a().b() or valueOfCode throws.
        NetworkSpeed speed = NetworkSpeed.Fast;
        try {
            speed = NetworkSpeed.valueOfCode(b.a().b());
        } catch (Throwable e) {
            ALog.e(TAG, "getNetworkSpeed failed", null, e);
        }
        return speed;
    }

    /**
     * Start monitor and only call once;
     */
    public static synchronized void startOnce() {
        // Only the first caller wins the swap to true; the flag is set before d() runs, so if d()
        // throws, later calls still skip it.
        if (started.compareAndSet(false, true)) {
            b.a().d();
        }
    }

    /**
     * Get NetworkScore
     */
    public static double getNetworkScore() {
        // No catch here, unlike getNetworkSpeed: an exception from b.a().c() goes to the caller.
        return b.a().c();
    }

    /**
     * Get Legacy NetworkSpeed
     *
     * @see #getNetworkSpeed
     * @deprecated
     */
    @Deprecated
    public static anetwork.channel.monitor.speed.NetworkSpeed getLegacyNetworkSpeed() {
        // Crosses enums by numeric code, so the legacy value also reflects the Fast fallback when
        // the query fails.
        return anetwork.channel.monitor.speed.NetworkSpeed.valueOfCode(getNetworkSpeed().getCode());
    }

    /**
     * Start monitor and only call once;
     *
     * @deprecated
     * @see #startOnce()
     */
    @Deprecated
    public static synchronized void initialize(Context context) {
        // Forwards to startOnce, so it shares the one-shot started flag with it.
        startOnce();
    }

}
