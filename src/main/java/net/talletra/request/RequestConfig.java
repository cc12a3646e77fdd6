/*
 * Wraps a ParcelableRequest and derives the network Request from it, along with timeouts, retry
 * and redirect counters and a RequestStatistic. The constructor parses the URL, creates the
 * statistic and then builds the Request. redirect rebuilds the Request for a new URL, and
 * incrementRetry keeps the counter and the statistic in step. Extension properties on the
 * parcelable request switch HTTP DNS, cookies, content-length checks, custom cookies and scheme
 * replacement.
 */
package net.talletra.request;

import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.strategy.utils.c;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;
import anet.channel.util.Utils;

import anetwork.channel.aidl.ParcelableRequest;

import net.torranor.NetworkConfigCenter;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {
    public ParcelableRequest parcelableRequest;
    public Request request = null;
    public final int connectTimeout;
    public final int readTimeout;
    public RequestStatistic statistic;
    public final String seqNo;
    public final int requestType;
    public final boolean direct;
    public int redirectCount = 0;
    public int maxRetry = 0;

    public int retryCount = 0;

    public RequestConfig(ParcelableRequest parcelableRequest, int requestType,boolean direct) {
        if (parcelableRequest == null) {
            throw new IllegalArgumentException("request is null");
        }
        this.parcelableRequest = parcelableRequest;
        this.requestType = requestType;
        this.direct = direct;
        // The tag passed with the request's seqNo is "HTTP" for requestType 0 and "DGRD" for any
        // other type.
        this.seqNo = anetwork.channel.util.a.a(parcelableRequest.seqNo, requestType == 0 ? "HTTP" : "DGRD");
         // A timeout of zero or less falls back to 12000 ms scaled by the network time factor, so
         // a factor of 1.5 gives 18000 ms.
         this.connectTimeout = parcelableRequest.connectTimeout > 0 ? parcelableRequest.connectTimeout : (int) (Utils.getNetworkTimeFactor() * 12000.0f);
         this.readTimeout = parcelableRequest.readTimeout > 0 ? parcelableRequest.readTimeout : (int) (Utils.getNetworkTimeFactor() * 12000.0f);
         // A retryTime outside 0..3, such as -1 or 5, becomes 2, while 0 means no retries.
         this.maxRetry = (parcelableRequest.retryTime < 0 || parcelableRequest.retryTime > 3) ? 2 : parcelableRequest.retryTime;
        // The statistic is created before buildRequest because the builder attaches it to the
        // Request.
        HttpUrl url = parseUrl();

            this.statistic = new RequestStatistic(url.host(), String.valueOf(parcelableRequest.bizId));
            this.statistic.url = url.simpleUrlString();
            this.request = buildRequest(url);

    }

    /**
     * With maxRetry 2, retryCount values 0 and 1 allow a retry and 2 does not.
     */
    public boolean canRetry() {
        return this.retryCount < this.maxRetry;
    }

    public Request getRequest() {
        return request;
    }

    public String getConfig(String str) {
        return this.parcelableRequest.getExtProperty(str);
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void redirect(HttpUrl httpUrl) {
        ALog.i("anet.RequestConfig", "redirect", this.seqNo, "to url", httpUrl.toString());
        // The count is raised before rebuilding so that setRedirectTimes in the new Request
        // carries the updated value.
        this.redirectCount++;
        this.statistic.url = httpUrl.simpleUrlString();
        this.request = buildRequest(httpUrl);

    }

    public int getTotalTimeout() {
        // With readTimeout 12000 and maxRetry 2 this gives 36000 ms, and the connect timeout is
        // not counted.
        return this.readTimeout * (this.maxRetry + 1);
    }

    public boolean isDirect() {
        return this.direct;
    }

    public boolean shouldUseHttpDns() {
        // HTTP DNS is used only when it is globally enabled and EnableHttpDns is not "false".
        // Unless the service is optimized, it is used only on the first attempt.
        return NetworkConfigCenter.getServiceOptimizeEnabled() && !"false".equalsIgnoreCase(this.parcelableRequest.getExtProperty("EnableHttpDns")) && (NetworkConfigCenter.isServiceOptimized() || this.retryCount == 0);
    }

    public HttpUrl getHttpUrl() {
        // These accessors read the current Request, which changes after redirect or setRequest.
        return this.request.getHttpUrl();
    }

    public String getUrlString() {
        return this.request.getUrlString();
    }

    public boolean isCookieEnabled() {
        return !"false".equalsIgnoreCase(this.parcelableRequest.getExtProperty("EnableCookie"));
    }

    public Map<String, String> getHeaders() {
        return this.request.getHeaders();
    }

    public boolean isCheckContentLength() {
        // Unlike the other flags, this match is case-sensitive, so only the exact value "true"
        // enables it.
        return "true".equals(this.parcelableRequest.getExtProperty("CheckContentLength"));
    }

    public void incrementRetry() {
        this.retryCount++;
        this.statistic.retryTimes = this.retryCount;
    }

    private Request buildRequest(HttpUrl httpUrl) {
        Request.Builder retryTime = new Request.Builder()
                .setUrl(httpUrl)
                .setMethod(this.parcelableRequest.method)
                .setBody(this.parcelableRequest.bodyEntry)
                .setReadTimeout(this.readTimeout)
                .setConnectTimeout(this.connectTimeout)
                .setRedirectEnable(this.parcelableRequest.allowRedirect)
                .setRedirectTimes(this.redirectCount)
                .setBizId(this.parcelableRequest.bizId)
                .setSeq(this.seqNo)
                .setRequestStatistic(this.statistic);
        retryTime.setParams(this.parcelableRequest.params);
        // The charset is set only when present, so a null charset leaves the builder's default.
        if (this.parcelableRequest.charset != null) {
            retryTime.setCharset(this.parcelableRequest.charset);
        }
        retryTime.setHeaders(buildHeaders(httpUrl));
        return retryTime.build();
    }

    private Map<String, String> buildHeaders(HttpUrl httpUrl) {
        String host = httpUrl.host();
        // skipHostHeader starts as the negation of c.a(host).
        boolean skipHostHeader = !c.a(host);
        // A bracketed host that passes c_2.b keeps the custom Host header
        if (host.length() > 2 && host.charAt(0) == '[' && host.charAt(host.length() - 1) == ']'
                && c.b(host.substring(1, host.length() - 1))) {
            skipHostHeader = false;
        }
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> headers = this.parcelableRequest.headers;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                // Both "Host" and ":host" become a single "Host" entry, and if both are present
                // the one iterated last wins.
                if (!"Host".equalsIgnoreCase(key) && !":host".equalsIgnoreCase(key)) {
                    boolean keepCustomCookie = "true".equalsIgnoreCase(this.parcelableRequest.getExtProperty("KeepCustomCookie"));
                    // Cookie headers are dropped unless KeepCustomCookie is "true" in any case,
                    // and the property is read again for every header.
                    if ("Cookie".equalsIgnoreCase(key) && !keepCustomCookie) {
                        continue;
                    }
                    map.put(key, entry.getValue());
                } else {
                    if (!skipHostHeader){
                        map.put("Host", entry.getValue());
                    }
                }


            }
        }
        return map;
    }

    private HttpUrl parseUrl() {
        HttpUrl parse = HttpUrl.parse(this.parcelableRequest.url);
        if (parse == null) {
            // An unparsable URL makes the constructor throw.
            throw new IllegalArgumentException("url is invalid. url=" + this.parcelableRequest.url);
        } else{
            // With SSL disabled globally the scheme is downgraded and locked. Otherwise,
            // EnableSchemeReplace set to "false" only locks it.
            if (!NetworkConfigCenter.getSslEnabled()) {
                ALog.i("anet.RequestConfig", "request ssl disabled.", this.seqNo);
                parse.downgradeSchemeAndLock();
            } else if ("false".equalsIgnoreCase(this.parcelableRequest.getExtProperty("EnableSchemeReplace"))) {
                parse.lockScheme();
            }

        }
        return parse;
    }
}
