package app.network;

import anet.channel.request.BodyEntry;

import anetwork.channel.Header;
import anetwork.channel.IBodyHandler;
import anetwork.channel.Param;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A network request as the caller builds it: url, method, headers (a list that may repeat names),
 * per-request settings (headerMap), params, body, timeouts, retries and redirects.
 */
public interface NetworkRequest {

    void setFollowRedirect(boolean followRedirect);

    boolean isFollowRedirect();

    int getConnectTimeout();

    void setConnectTimeout(int connectTimeout);

    int getReadTimeout();

    void setReadTimeout(int readTimeout);

    void setTag(String tag);

    String getTag();

    void setCharset(String charset);

    String getCharset();

    Header[] findHeaders(String name);

    void setHeaders(List<Header> headers);

    List<Header> getHeaders();

    void addHeader(String name, String value);

    void setHeader(Header h);

    void removeHeader(Header h);

    void putHeader(String key, String value);

    String getHeader(String name);

    Map<String, String> getHeaderMap();

    void setCookieEnabled(boolean enabled);

    boolean isCookieEnabled();

    int getRetryTimes();

    void setRetryTimes(int retryTimes);

    void setUri(URI uri);

    URI getUri();

    URL getUrl();

    String getUrlString();

    void setParams(List<Param> params);

    List<Param> getParams();

    String getMethod();

    void setMethod(String method);

    void setBodyHandler(IBodyHandler handler);

    IBodyHandler getBodyHandler();

    void setBodyEntry(BodyEntry entry);

    BodyEntry getBodyEntry();

    void setBizId(int bizId);

    void setBizId(String bizId);

    String getBizId();
}
