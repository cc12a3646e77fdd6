/*
 * Process-wide reporting client: getInstance builds one DataReporter and one client, and both
 * calls delegate to that shared reporter. report converts an OpenIdInfo to a request and the reply
 * back to an ApiResult through ReportConverter.
 */
package report.facade;

import openid.model.ApiResult;
import openid.model.OpenIdInfo;
import openid.model.ReportConverter;
import openid.report.DataReporter;
import openid.report.DataReporterFactory;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportClientImpl implements ReportClient {
    public static ReportClient instance;
    public static DataReporter reporter;

    /**
     * 创建参数上报客户端
     */
    public static ReportClient getInstance(Context context, String appId) {
        if (null == context) {
            return null;
        }

        // Only the first call with a non-null context creates the reporter. Later calls return the
        // same client and ignore their appId.
        if (null == instance) {
            reporter = DataReporterFactory.create(context, appId);
            instance = new ReportClientImpl();
        }
        return instance;
    }

    /**
     * 入参上报
     */
    @Override
    public ApiResult report(OpenIdInfo openIdInfo) throws InterruptedException {
        DataReportRequest vars = ReportConverter.toRequest(openIdInfo);
        return ReportConverter.toApiResult(reporter.reportData(vars));
    }

    /**
     * 后台日志上报
     */
    @Override
    public boolean logCollect(String logInfo) throws JSONException {
        return reporter.logCollect(logInfo);
    }
}
