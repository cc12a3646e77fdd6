/*
 * Plain mutable record of five long values that callers update directly.
 */
package app.analytics.tasks;

public final class LongCounters {
    public long total;
    public long count;
    public long maximum;
    public long lastStart;
    public long lastEnd;
}
