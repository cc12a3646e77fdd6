package openid.model;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an OpenIdInfo into the report request the backend takes, and its answer into an
 * ApiResult.
 */
public class ReportConverter {

    public static DataReportRequest toRequest(OpenIdInfo info) {
        if (info == null) {
            return null;
        }
        DataReportRequest request = new DataReportRequest();
        request.os = "android";
        request.rpcVersion = info.version;
        request.bizType = info.method;
        Map<String, String> bizData = new HashMap<>();
        putIfSet(bizData, "url", info.url);
        putIfSet(bizData, "appId", info.appId);
        putIfSet(bizData, "timestamp", info.timestamp);
        putIfSet(bizData, "sign", info.sign);
        putIfSet(bizData, "nonce", info.nonce);
        putIfSet(bizData, "token", info.token);
        putIfSet(bizData, "resultCode", info.resultCode);
        request.bizData = bizData;
        request.deviceData = info.extras != null ? new HashMap<>(info.extras) : new HashMap<String, String>();
        return request;
    }

    public static ApiResult toApiResult(DataReportResult result) {
        ApiResult apiResult = new ApiResult();
        if (result == null) {
            return apiResult;
        }
        apiResult.success = result.success;
        apiResult.resultCode = result.resultCode;
        Map<String, String> data = result.resultData;
        if (data != null) {
            apiResult.code = data.get("code");
            apiResult.resultMessage = data.get("resultMessage");
            apiResult.errorMessage = data.get("errorMessage");
            apiResult.message = data.get("message");
            apiResult.appKey = data.get("appKey");
            apiResult.state = data.get("state");
            apiResult.securityKey = data.get("securityKey");
            apiResult.successFlag = data.get("successFlag");
            if (data.get("detail") != null) {
                apiResult.detail = data.get("detail");
            }
        }
        return apiResult;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
