/*
 * Keeps computed values in a process-wide map keyed by small integers, each stamped with the
 * elapsed-realtime millisecond at which it was stored, and hands them back while they are younger
 * than an age the caller gives. getOrCompute first asks getCached, lets the caller's ValueMapper
 * reject a hit, then runs the Callable inline or on the shared pool with a timeout and stores what
 * it returns through putCache. clearCache and putCache are synchronized on the class, while reads
 * take the map reference without locking.
 */
package cache.timed;

import belterel.biz.ExternalInfo;
import app.sdk.report.BizLogger;
import app.sdk.support.DeviceUtils;
import app.sdk.support.Logger;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TimedCache {
    public static final String LOG_TAG = "CDT";
    public static final int KEY_1 = 1;
    public static final int KEY_2 = 2;
    public static final int KEY_3 = 3;
    public static final int KEY_4 = 4;
    public static final int KEY_5 = 5;
    /**
     * Null until the first putCache; clearCache sets the whole map back to null rather than
     * emptying it.
     */
    public static ConcurrentHashMap<Integer, Pair<Long, ?>> cache; // stored at (elapsedRealtime), val
    public static ExecutorService exec = Executors.newFixedThreadPool(16);

    public static Context getAppContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }

    public static Pair<Boolean, ?> getCached(int key, TimeUnit timeUnit, long backgroundDuration) {
        // Reading the field once means a concurrent clearCache cannot null it between the check
        // and the get.
        ConcurrentHashMap<Integer, Pair<Long, ?>> map = cache;
        if (map == null) {
            return new Pair<>(Boolean.FALSE, null);
        }

        Pair<Long, ?> p = map.get(key);
        if (p == null) {
            return new Pair<>(Boolean.FALSE, null);
        }

        // time check
        Long cTime = p.first;
        Object val = p.second;
        // Age is compared in milliseconds: with 5 SECONDS the limit is 5000, so a value stored at
        // 10000 and read at 15001 is a miss. A stored null value can still be a hit.
        if (cTime == null || ((SystemClock.elapsedRealtime() - cTime) > TimeUnit.MILLISECONDS.convert(backgroundDuration, timeUnit))) {
            return new Pair<>(Boolean.FALSE, null);
        }

        return new Pair<>(Boolean.TRUE, val);
    }

    public static <T> T getOrCompute(
            int key,
            long backgroundDuration,
            TimeUnit unit,
            ValueMapper<Object, Boolean> valueMapper,
            Callable<T> computer,
            boolean async,
            long timeout,
            TimeUnit timeoutUnit,
            ExternalInfo externalInfo,
            boolean skipInMainThread) {
        Object result;
        try {
            Pair<Boolean, ?> cachedPair = getCached(key, unit, backgroundDuration);
            // A hit is used only when the mapper accepts it; a rejected or expired value falls
            // through to recomputation, and a null Boolean from the mapper throws into the catch
            // below.
            if (cachedPair.first && valueMapper.apply(cachedPair.second)) {
                Logger.info("getC", key + " got " + cachedPair.second);
                return (T) cachedPair.second;
            }

            // On the main thread with skipping requested, nothing is computed or cached and null
            // is returned.
            if (skipInMainThread && DeviceUtils.isMainThread()) {
                BizLogger.logEvent(externalInfo, "biz", "ch_get_main", "" + key);
                result = null;
                Logger.info("getC", key + " skip");
            } else {
                if (async) {
                    // Waits at most timeout in timeoutUnit; a timeout or a failure inside the
                    // Callable ends in the catch, so null comes back and the cache keeps its old
                    // entry.
                    result = exec.submit(computer).get(timeout, timeoutUnit);
                } else {
                    result = computer.call();
                }
                // A null result is stored and stamped as well, so later calls within the age limit
                // get it back as a hit.
                putCache(key, result);
            }
            Logger.info("getC", key + " new " + result);
            return (T) result;
        } catch (Throwable th) {
            Logger.logWithThrowable(LOG_TAG, "ch_get_e|" + key, th);
            BizLogger.logException(externalInfo, "biz", "ch_get_e|" + key, th);
            Logger.info("getC", key + " err");
            return null;
        }
    }

    public static synchronized void clearCache() {
        cache = null;
    }

    public static synchronized void putCache(int key, Object val) {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        cache.put(key, new Pair<>(SystemClock.elapsedRealtime(), val));
    }

    public interface ValueMapper<T, R> {
        public R apply(T value);
    }
}
