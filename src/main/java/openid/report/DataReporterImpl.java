/*
 * Uploads data reports and log batches through RPC service proxies built once per process.
 * getInstance keeps one shared instance; reportData runs each upload on a new thread via
 * ReportTask and polls that task for its result, while lastResult holds the most recent outcome
 * from any task. logCollect compresses the log text, sends it and reads a success flag from the
 * JSON reply.
 */
package openid.report;

import app.util.StringUtils;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.x;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import openid.config.RpcConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporterImpl implements DataReporter {

    /**
     * Created lazily by getInstance; the context and appId of later calls are ignored.
     */
    public static DataReporterImpl instance;
    /**
     * Written by every ReportTask run, on success or failure.
     */
    public static DataReportResult lastResult;
    public x rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;


    /**
     * The appId goes into the service config before both proxies are created from the same client
     * and config.
     */
    public DataReporterImpl(Context context, String appId) {
        ab rpcServiceConfig = new ab();

        String realPackageName = appId;

        rpcServiceConfig.a(realPackageName);

        rpcClient = new h(context);

        bugTrackService = rpcClient.a(BugTrackMessageService.class, rpcServiceConfig);

        dataReportService = rpcClient.a(DataReportService.class, rpcServiceConfig);
    }

    /**
     * Synchronized so concurrent first calls build a single instance.
     */
    public static synchronized DataReporterImpl getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new DataReporterImpl(context, appId);
        }
        return instance;
    }

    public static DataReportService getReportService(DataReporterImpl oldReporter) {
        return oldReporter.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return result;
    }

    @Override
    public DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }
        int waitTimeLimit = RpcConfig.TIMEOUT_MS;
        if (dataReportService != null) {
            // The poll below reads this call's own task, so another call's result never ends it.
            ReportTask task = new ReportTask(this, request);
            new Thread(task).start();
            // Poll until the upload thread stores a result or the wait limit runs out
            while (task.result == null && waitTimeLimit >= 0) {
                Thread.sleep(50L);
                waitTimeLimit -= 50;
            }
            return task.result;
        }
        // Without a report service, the last stored result, possibly null, is returned instead of
        // making a call.
        return lastResult;
    }

    @Override
    public boolean logCollect(String logs) throws JSONException {
        // Blank input returns false without any call.
        if (StringUtils.isBlank(logs)) {
            return false;
        }
        boolean success = false;
        if (bugTrackService != null) {
            String logsStr = null;
            try {
                // A failing call leaves logsStr null, so the method returns false.
                logsStr = bugTrackService.logCollect(StringUtils.compressWithLength(logs));
            } catch (Throwable e) {
            }
            if (!StringUtils.isBlank(logsStr)) {
                // A non-blank reply must be JSON with a Boolean "success" value, otherwise
                // JSONException or ClassCastException reaches the caller.
                JSONObject result = new JSONObject(logsStr);
                success = (Boolean) result.get("success");
            }
        }
        return success;
    }
}
