/*
 * Runnable that captures an ad exposure's event name and timestamp, then passes both to the
 * tracker's static endAdExposureStatic when executed.
 */
package app.analytics.tasks;

public final class QueuedEventTask implements Runnable {
  public final AdExposureTracker queue;
  public final String eventName;
  public final long timestampMillis;

  public QueuedEventTask(AdExposureTracker queue, String eventName, long timestampMillis) {
    this.queue = queue;
    this.eventName = eventName;
    this.timestampMillis = timestampMillis;
  }

  @Override
  public final void run() {
    AdExposureTracker.endAdExposureStatic(this.queue, this.eventName, this.timestampMillis);
  }
}
