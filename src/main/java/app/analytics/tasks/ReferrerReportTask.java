/*
 * Runnable that asks the host's referrer sender to report for the app's own package name, logging
 * an error and doing nothing if no sender is set.
 */
package app.analytics.tasks;

/**
 * Has the install referrer reporter report for this app's package.
 */
public final class ReferrerReportTask implements Runnable {

  public final RuntimeHost appController;
  public final RemoteLogger analytics;

  public ReferrerReportTask(
      ReferrerHandler executionContext, RuntimeHost appController, RemoteLogger analytics) {
    this.appController = appController;
    this.analytics = analytics;
  }

  @Override
  public final void run() {
    // Checked first because the sender may be absent; the task then only logs and returns.
    if (appController.getReferrerSender() == null) {
      analytics.getErrorLoggerCompact().logMessage("Install Referrer Reporter is null");
      return;
    }

    ReferrerSender reporter = appController.getReferrerSender();
    // The sender's host must be initialized before its context is read for the package name.
    reporter.host.checkInitialized();
    reporter.sendReferrer(reporter.host.getContext().getPackageName());
  }
}
