/*
 * Entry points that build reporting clients; both creators return null for a null Context.
 */
package openid.report;

import android.content.Context;

import report.facade.ReportClient;
import report.facade.ReportClientImpl;

public class DataReporterFactory {

    public static DataReporter create(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        // Goes through DataReporterImpl's singleton, so appKey takes effect only on the first
        // successful call.
        return DataReporterImpl.getInstance(context, appKey);
    }

    public static String getFallback() {
        return null;
    }

    public static ReportClient createTracker(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        return ReportClientImpl.getInstance(context, appKey);
    }
}
