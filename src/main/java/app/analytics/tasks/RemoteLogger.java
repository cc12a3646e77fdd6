/*
 * Sends log calls to the platform log and, for warnings and errors, to a task that stores them.
 * log prints locally when the tag is loggable and debug is false, and schedules a LogEntryTask for
 * WARN or higher when persist is false. formatMessage and formatValue turn a message plus up to
 * three values into text, masking numbers and most objects when PII removal is on. The tag, level
 * prefix and last timestamp are filled lazily on the instance.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Logs messages locally and hands warnings and errors to the scheduler so that they are stored
 * in the persisted config.
 */

public final class RemoteLogger extends BaseComponent {
    /**
     * 'C' or 'c' depending on the process, 0 until the first stored entry sets it.
     */
    public char levelPrefix = 0;

    /**
     * Written into each stored entry; -1 until the first stored entry sets it.
     */
    public long lastTimestamp = -1;

    /**
     * The log tag, resolved on first use.
     */
    @GuardedBy("this")
    public String tag;

    /**
     * Each LevelLogger is built with this logger, a priority and two booleans; only ERROR and WARN
     * get the variants that set one of them to true.
     */
    public final LevelLogger errorLogger = new LevelLogger(this, android.util.Log.ERROR, false, false);
    public final LevelLogger errorLoggerDirect = new LevelLogger(this, android.util.Log.ERROR, true, false);
    public final LevelLogger errorLoggerCompact = new LevelLogger(this, android.util.Log.ERROR, false, true);
    public final LevelLogger warnLogger = new LevelLogger(this, android.util.Log.WARN, false, false);
    public final LevelLogger warnLoggerDirect = new LevelLogger(this, android.util.Log.WARN, true, false);
    public final LevelLogger warnLoggerCompact = new LevelLogger(this, android.util.Log.WARN, false, true);
    public final LevelLogger infoLogger = new LevelLogger(this, android.util.Log.INFO, false, false);
    public final LevelLogger debugLogger = new LevelLogger(this, android.util.Log.DEBUG, false, false);
    public final LevelLogger verboseLogger = new LevelLogger(this, android.util.Log.VERBOSE, false, false);

    public RemoteLogger(RuntimeHost contextHolder) {
        super(contextHolder);
    }

    public static long setLastTimestamp(RemoteLogger remoteLogger, long value) {
        remoteLogger.lastTimestamp = value;
        return value;
    }

    public static char getLevelPrefix(RemoteLogger logger) {
        return logger.levelPrefix;
    }

    public static char setLevelPrefix(RemoteLogger logger, char value) {
        logger.levelPrefix = value;
        return value;
    }

    /**
     * Produces "message: v1, v2, v3" and leaves out empty parts; each value goes through
     * formatValue with the same removePII flag.
     */
    public static String formatMessage(
            boolean removePII, String message, Object firstValue, Object secondValue, Object thirdValue) {
        String separator = "";

        // A null message counts as empty, so the output then starts with the first non-empty
        // value.
        if (message == null) {
            message = "";
        }

        String firstText = formatValue(removePII, firstValue);
        String secondText = formatValue(removePII, secondValue);
        String thirdText = formatValue(removePII, thirdValue);

        // separator holds what goes before the next piece: nothing at the start, ": " after the
        // message, ", " between values. Example: "Upload failed" with values 7, null, true gives
        // "Upload failed: 7, true".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
            separator = ": ";
        }

        if (!TextUtils.isEmpty(firstText)) {
            builder.append(separator);
            builder.append(firstText);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(secondText)) {
            builder.append(separator);
            builder.append(secondText);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(thirdText)) {
            builder.append(separator);
            builder.append(thirdText);
        }

        return builder.toString();
    }

    @VisibleForTesting
    public static String formatValue(boolean removePII, Object obj) {
        String prefix = "";
        if (obj == null) {
            return "";
        }

        if (obj instanceof Integer) {
            // Integers are widened so that they take the Long branch below.
            obj = (long) (((Integer) obj).intValue());
        }

        if (obj instanceof Long) {
            if (!removePII) {
                return String.valueOf(obj);
            }
            Long longObj = (Long) obj;
            // Magnitudes under 100 are kept as they are; larger values are replaced by the range
            // of numbers with the same digit count.
            if (Math.abs(longObj) < 100) {
                return String.valueOf(obj);
            }
            String objStr = String.valueOf(obj);
            if (objStr.charAt(0) == '-') {
                prefix = "-";
            }

            // Only the range of values with the same digit count is logged, e.g. "100...999"
            String abs = String.valueOf(Math.abs(longObj));
            // For -4567 the digit string "4567" has length 4, so base is 10^3 = 1000 and nines is
            // 10^4 - 1 = 9999, giving "-1000...-9999".
            long base = Math.round(Math.pow(10.0d, (double) (abs.length() - 1)));
            long nines = Math.round(Math.pow(10.0d, (double) abs.length()) - 1.0d);
            StringBuilder stringBuilder = new StringBuilder(((prefix.length() + 43) + prefix.length()));
            stringBuilder.append(prefix);
            stringBuilder.append(base);
            stringBuilder.append("...");
            stringBuilder.append(prefix);
            stringBuilder.append(nines);
            return stringBuilder.toString();
        } else if (obj instanceof Boolean) {
            return String.valueOf(obj);
        } else {
            if (obj instanceof Throwable) {
                Throwable th = (Throwable) obj;
                // When PII is removed only the exception's class name is kept and its message is
                // dropped; otherwise toString gives both.
                StringBuilder text = new StringBuilder(removePII ? th.getClass().getName()
                        : th.toString());

                // Append the first stack frame that lies in the host's package
                String canonicalName = getPackagePrefix(RuntimeHost.class.getCanonicalName());
                StackTraceElement[] stackTrace = th.getStackTrace();
                int length = stackTrace.length;
                int i = 0;
                // Native frames are skipped. The search stops at the first frame whose class is in
                // exactly the same package as RuntimeHost, not a subpackage, and nothing is
                // appended when no frame matches.
                while (i < length) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    if (stackTraceElement.isNativeMethod()) {
                        i++;
                    } else {
                        String className = stackTraceElement.getClassName();
                        if (className != null && getPackagePrefix(className).equals
                                (canonicalName)) {
                            text.append(": ");
                            text.append(stackTraceElement);
                            break;
                        }
                        i++;
                    }
                }
                return text.toString();
            } else if (obj instanceof MessageWrapper) {
                // MessageWrapper text is returned unchanged whatever removePII says.
                return MessageWrapper.getMessage((MessageWrapper) obj);
            } else {
                // Any other type, such as a plain String, becomes "-" when PII is removed.
                return removePII ? "-" : String.valueOf(obj);
            }
        }
    }

    /**
     * Wrapping marks a string that formatValue keeps even on the masked path; null stays null and
     * so formats as empty.
     */
    public static Object wrapString(String str) {
        if (str == null) {
            return null;
        }
        return new MessageWrapper(str);
    }

    public static String getPackagePrefix(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // 46 is the char code of '.'; "a.b.C" gives "a.b", and a name with no dot is returned
        // whole.
        int lastDotIndex = str.lastIndexOf(46);
        if (lastDotIndex == -1) {
            return str;
        }
        return str.substring(0, lastDotIndex);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public static long getLastTimestamp(RemoteLogger victim) {
        return victim.lastTimestamp;
    }

    @VisibleForTesting
    private final String getTag() {
        synchronized (this) {
            // The tag is resolved once under the lock and then cached, so a later change to the
            // host's override is not picked up.
            if (this.tag == null) {
                if (this.contextHolder.getTagOverride() != null) {
                    this.tag = this.contextHolder.getTagOverride();
                } else {
                    this.tag = MetadataFlags.getDefaultAppId();
                }
            }

            return this.tag;
        }
    }

    @VisibleForTesting
    public final boolean isLoggable(int priority) {
        return Log.isLoggable(this.getTag(), priority);
    }

    @VisibleForTesting
    public final void logRaw(int priority, String str) {
        android.util.Log.println(priority, this.getTag(), str);
    }

    public final void log(
            int priority,
            boolean debug,
            boolean persist,
            String message,
            Object firstValue,
            Object secondValue,
            Object thirdValue) {
        TaskScheduler turbo;

        // Local output uses unmasked formatting, so full values and exception messages reach the
        // platform log.
        if (!debug && isLoggable(priority)) {
            logRaw(priority, formatMessage(false, message, firstValue,
                    secondValue, thirdValue));
        }

        // Only priorities from WARN (5) upward are stored; ERROR is 6.
        if (!persist && priority >= android.util.Log.WARN) {
            // Stored entries need a non-null message, although formatMessage itself accepts null.
            Preconditions.checkNotNull(message);
            turbo = this.contextHolder.getTaskScheduler();
            if (turbo == null) {
                this.logRaw(6, "Scheduler not set. Not logging error/warn");
                return;
            }

            if (turbo.isReady()) {
                // The priority is clamped to 0..8 because LogEntryTask uses it as an index into
                // its nine-letter table.
                turbo.schedule(new LogEntryTask(this, priority < 0 ? 0 : (priority >= 9 ? 8 : priority),
                        message, firstValue, secondValue, thirdValue));
                return;
            }

            // If the scheduler exists but is not ready, the entry is dropped after a raw notice at
            // priority 6.
            this.logRaw(6, "Scheduler not initialized. Not logging error/warn");
        }
    }

    public final String getSessionInfo() {
        // The shared PreferenceStore.defaultAdIdPair instance, compared by reference, counts as no
        // sample; otherwise the result is the pair's second part, a colon, then its first part.
        Pair<String, Long> latest = this.contextHolder.getSchedulerState().healthMonitor.retrieveSample();
        if (latest == null || latest == PreferenceStore.defaultAdIdPair) {
            return null;
        }

        return String.valueOf(latest.second) + ":" + latest.first;
    }

    public final LevelLogger getWarnLogger() {
        return warnLogger;
    }

    public final LevelLogger getErrorLogger() {
        return errorLogger;
    }

    public final LevelLogger getErrorLoggerDirect() {
        return errorLoggerDirect;
    }

    public final LevelLogger getErrorLoggerCompact() {
        return errorLoggerCompact;
    }

    public final LevelLogger getWarnLoggerDirect() {
        return warnLoggerDirect;
    }

    public final LevelLogger getWarnLoggerCompact() {
        return warnLoggerCompact;
    }

    public final LevelLogger getDebugLogger() {
        return debugLogger;
    }

    public final LevelLogger getInfoLogger() {
        return infoLogger;
    }

    public final LevelLogger getVerboseLogger() {
        return verboseLogger;
    }
}
