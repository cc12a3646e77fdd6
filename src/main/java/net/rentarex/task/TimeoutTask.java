/*
 * On timeout, marks the session handled, records status -202 in the request statistic, cancels the
 * call and sends the listener a -202 finish event.
 */
package net.rentarex.task;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

// 超时的的处理...
public class TimeoutTask implements Runnable {

    public final RequestContext parent;

    /**
     * @param parent parent
     */
    public TimeoutTask(RequestContext parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        // Only the first path to flip handled from false to true reports; if the request already
        // finished, this task does nothing.
        if (parent.session.handled.compareAndSet(false, true)) {
            RequestStatistic statistic = parent.session.config.statistic;
            // The statistic has its own done flag, so it is filled and committed only once, while
            // the listener is still notified below.
            if (statistic.isDone.compareAndSet(false, true)) {
                statistic.statusCode = -202;
                statistic.msg = ErrorConstant.getErrMsg(statistic.statusCode);
                statistic.rspEnd = System.currentTimeMillis();
                ALog.e("anet.UnifiedRequestTask", "task time out", parent.session.key, "rs", statistic);
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, statistic, null));
            }
            // The call is cancelled before the listener is notified of the timeout.
            parent.session.cancelCall();
            parent.session.listener.onFinish(new DefaultFinishEvent(-202, null, parent.session.config.statistic));
        }
    }
}
