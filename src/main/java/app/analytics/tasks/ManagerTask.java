/*
 * Runnable that runs the host's static processEntry on one stored entry and then flushes the host,
 * always in that order.
 */
package app.analytics.tasks;

public final class ManagerTask implements Runnable {

  public final MeasurementHost manager;
  public final ContextHolder entry;

  public ManagerTask(MeasurementHost host, ContextHolder holder) {
    this.manager = host;
    this.entry = holder;
  }

  @Override
  public final void run() {
    MeasurementHost.processEntry(this.manager, this.entry);
    this.manager.flush();
  }
}
