/*
 * Contract for uploading one data report request and for sending collected log text with a success
 * result.
 */
package openid.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {

    DataReportResult reportData(DataReportRequest dataReportRequest) throws InterruptedException;

    boolean logCollect(String logs) throws JSONException;
}
