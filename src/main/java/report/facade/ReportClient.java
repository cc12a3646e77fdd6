/*
 * Contract for a reporting client: send an OpenIdInfo to get an ApiResult, or submit a JSON log
 * string.
 */
package report.facade;

import openid.model.ApiResult;
import openid.model.OpenIdInfo;

import org.json.JSONException;

public interface ReportClient {
    ApiResult report(OpenIdInfo openIdInfo) throws InterruptedException;

    boolean logCollect(String jsonString) throws JSONException;
}
