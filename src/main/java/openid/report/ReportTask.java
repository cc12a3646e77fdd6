/*
 * Background runnable that performs one DataReportService call for DataReporterImpl.reportData,
 * which polls the result field until it is set. Both the success and failure paths store the
 * outcome in result and in the shared last result.
 */
package openid.report;

import app.util.StringUtils;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Runs one upload off the caller's thread and publishes the outcome in result and through
 * DataReporterImpl's shared last result.
 */
public class ReportTask implements Runnable {

    public final DataReporterImpl reporter;
    public final DataReportRequest request;
    /**
     * Volatile so the polling thread sees the write from the upload thread; stays null until run
     * stores a value.
     */
    public volatile DataReportResult result;

    public ReportTask(DataReporterImpl reporter, DataReportRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // A null return from the service leaves result null, so the poller waits out its full
            // limit.
            this.result = DataReporterImpl.setLastResult(DataReporterImpl.getReportService(this.reporter)
                    .reportData(this.request));
        } catch (Throwable e) {
            // A throwable becomes a failed result whose resultCode carries the stack trace, so the
            // poller gets a value instead of timing out.
            DataReportResult failed = new DataReportResult();
            failed.success = false;
            failed.resultCode = "static data rpc upload error, "
                    + StringUtils.getStackTraceString(e);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("rpc failed:");
            stringBuilder.append(StringUtils.getStackTraceString(e));
            this.result = DataReporterImpl.setLastResult(failed);
        }
    }
}
