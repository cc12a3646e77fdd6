/*
 * Stores one warning or error as a short text entry in the persisted scheduler state.
 * RemoteLogger.log builds it with a level clamped to 0..8, the raw message and up to three values.
 * run fills the logger's shared prefix and timestamp on first use, then formats the entry with PII
 * removed and records it through the health monitor.
 */
package app.analytics.tasks;

public final class LogEntryTask implements Runnable {
    public final RemoteLogger logger;
    public final int level;
    public final String message;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;

    public LogEntryTask(RemoteLogger logger, int level, String message, Object firstValue, Object secondValue, Object thirdValue) {
        this.logger = logger;
        this.level = level;
        this.message = message;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        PreferenceStore schedulerState = this.logger.contextHolder.getSchedulerState();
        if (schedulerState.isInitialized()) {
            // The prefix and timestamp live on the logger, so they are set once and every later
            // entry reuses them; 'C' or 'c' records whether this is the main process.
            if (RemoteLogger.getLevelPrefix(this.logger) == 0) {
                if (this.logger.getFlags().isMainProcess()) {
                    this.logger.ensureInitialized();
                    RemoteLogger.setLevelPrefix(this.logger, 'C');
                } else {
                    this.logger.ensureInitialized();
                    RemoteLogger.setLevelPrefix(this.logger, 'c');
                }
            }
            if (RemoteLogger.getLastTimestamp(this.logger) < 0) {
                RemoteLogger.setLastTimestamp(this.logger, this.logger.getFlags().getVersionCode());
            }
            // level indexes this nine-character table, so it must be 0..8; for example Log.WARN
            // (5) picks 'W' and Log.ERROR (6) picks 'E'.
            char charAt = "01VDIWEA?".charAt(this.level);
            char levelPrefix = RemoteLogger.getLevelPrefix(this.logger);
            long lastTimestamp = RemoteLogger.getLastTimestamp(this.logger);
            String formatMessage = RemoteLogger.formatMessage(true, this.message, this.firstValue, this.secondValue, this.thirdValue);
            // Entry: "2", level letter, prefix, last timestamp, ':' and the formatted message
            StringBuilder sb = new StringBuilder(String.valueOf(formatMessage).length() + 24);
            sb.append("2");
            sb.append(charAt);
            sb.append(levelPrefix);
            sb.append(lastTimestamp);
            sb.append(":");
            sb.append(formatMessage);
            formatMessage = sb.toString();
            // Entries longer than 1024 characters are cut to that length, so the stored value
            // stays bounded.
            if (formatMessage.length() > 1024) {
                formatMessage = formatMessage.substring(0, 1024);
            }
            schedulerState.healthMonitor.recordSample(formatMessage, 1L);
            return;
        }
        // Without initialized persisted state the entry is dropped and only a raw line is printed
        // at priority 6.
        this.logger.logRaw(6, "Persisted config not initialized. Not logging error/warn");
    }
}
