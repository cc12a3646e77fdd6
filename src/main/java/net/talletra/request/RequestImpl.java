/*
 * Mutable request description implementing NetworkRequest, where the URL, method, headers, params,
 * body, timeouts, retry count and tags are plain fields. Headers live in two independent stores.
 * The headers list (addHeader, setHeader, removeHeader, findHeaders) allows duplicates and matches
 * names case-insensitively. headerMap (putHeader, getHeader, the cookie flag) is a case-sensitive
 * HashMap holding one value per key. urlString is the main address, and getUrl and getUri fill the
 * deprecated url and uri from it lazily. Both header stores are created on first write, so their
 * getters may return null.
 */
package net.talletra.request;

import android.text.TextUtils;

import anet.channel.request.BodyEntry;
import anet.channel.util.ALog;

import anetwork.channel.entity.BodyHandlerEntry;

import anetwork.channel.Header;
import anetwork.channel.IBodyHandler;
import anetwork.channel.Param;
import app.network.NetworkRequest;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestImpl implements NetworkRequest {

    public boolean                  followRedirect = true;

    public List<Header>           headers;

    @Deprecated
    public URL                      url;

    @Deprecated
    public URI                      uri;

    public String                   urlString;

    /**
     * Defaults to 2; setRetryTimes stores any value without a range check.
     */
    public int                      retryTimes = 2;

    public int                      connectTimeout;

    public int                      readTimeout;

    public List<Param>              params;

    /**
     * Holds either a body set directly or a BodyHandlerEntry wrapping an IBodyHandler; whichever
     * setter runs last wins.
     */
    public BodyEntry                bodyEntry = null;

    public String                   bizId;

    public String                   tag;

    public String                   method = "GET";

    /**
     * Kept apart from headers: nothing copies entries between this map and the list.
     */
    public Map<String, String>      headerMap;

    public String                   charset = "utf-8";

    public RequestImpl() {
    }

    @Override
    public void setFollowRedirect(boolean followRedirect) {
        this.followRedirect = followRedirect;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public Header[] findHeaders(String name) {
        // Both a null name and no match return null, never an empty array.
        if (name == null) {
            return null;
        }
        List<Header> filteredHeaders = new ArrayList<Header>();
        Header[] kvs = null;
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                // Skips null entries and null names and ignores case, so "content-type" matches
                // "Content-Type".
                if (headers.get(i) != null && headers.get(i).getName() != null
                        && headers.get(i).getName().equalsIgnoreCase(name)) {
                    filteredHeaders.add(headers.get(i));
                }
            }
            if (filteredHeaders.size() > 0) {
                kvs = new Header[filteredHeaders.size()];
                filteredHeaders.toArray(kvs);
            }
        }
        return kvs;
    }

    /**
     * set headers
     */
    @Override
    public void setHeaders(List<Header> headers) {
        // Keeps the caller's list object, so later addHeader or setHeader calls modify that list,
        // and an unmodifiable list makes them throw.
        this.headers = headers;
    }

    @Override
    public void putHeader(String key, String value) {
        // A null or empty key is ignored, while a null value is stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (headerMap == null) {
            headerMap = new HashMap<String, String>();
        }
        // Replaces any earlier value stored under exactly the same key, case included.
        headerMap.put(key, value);
    }

    @Override
    @Deprecated
    public void setCookieEnabled(boolean enabled) {
        // Goes into headerMap, not the headers list, so findHeaders does not see it.
        putHeader("EnableCookie", enabled ? "true" : "false");
    }

    @Override
    public boolean isFollowRedirect() {
        return this.followRedirect;
    }

    @Override
    public int getRetryTimes() {
        return this.retryTimes;
    }

    @Override
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Deprecated
    public void setUrl(URL url) {
        this.url = url;
        // url must be non-null, because its string form becomes urlString.
        urlString = url.toString();
    }

    @Override
    @Deprecated
    public void setUri(URI uri) {
        // Unlike setUrl, this leaves urlString unchanged, so getUrlString still returns the
        // previous address.
        this.uri = uri;
    }

    @Override
    public void setParams(List<Param> params) {
        this.params = params;
    }

    @Override
    public void addHeader(String name, String value) {
        // A null name or value is dropped. Unlike setHeader, a header whose name already exists is
        // appended, not replaced.
        if (name == null || value == null) {
            return;
        }

        if (headers == null) {
            headers = new ArrayList<Header>();
        }
        headers.add(new NameValueHeader(name, value));
    }

    @Override
    public List<Header> getHeaders() {
        return this.headers;
    }

    @Override
    public String getMethod() {
        return this.method;
    }

    @Override
    public List<Param> getParams() {
        return params;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setBodyHandler(IBodyHandler handler) {
        // Wraps the handler in a BodyHandlerEntry, replacing any body set through setBodyEntry.
        this.bodyEntry = new BodyHandlerEntry(handler);
    }

    @Override
    @Deprecated
    public IBodyHandler getBodyHandler() {
        // The handler given to setBodyHandler is not returned here; it lives inside bodyEntry.
        return null;
    }

    @Override
    @Deprecated
    public void setBizId(int bizId) {
        // Stored as text, so 42 becomes "42", the same as the String overload would store.
        this.bizId = String.valueOf(bizId);
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public String getBizId() {
        return bizId;
    }

    @Override
    public String getUrlString() {
        return urlString;
    }

    public RequestImpl(String url) {
        this.urlString = url;
    }

    @Deprecated
    public RequestImpl(URI uri) {
        this.uri = uri;
        // uri must be non-null, because its string form becomes urlString.
        this.urlString = uri.toString();
    }

    @Deprecated
    public RequestImpl(URL url) {
        this.url = url;
        this.urlString = url.toString();
    }

    /**
     * set BodyEntry
     */
    @Override
    public void setBodyEntry(BodyEntry entry) {
        this.bodyEntry = entry;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * get BodyEntry
     */
    @Override
    public BodyEntry getBodyEntry() {
        return bodyEntry;
    }

    @Override
    @Deprecated
    public URL getUrl() {
        // A successful parse is cached. A malformed urlString is logged and null returned, and the
        // parse is tried again on the next call.
        if (url != null) {
            return url;
        } else {
            if (urlString != null) {
                try {
                    url = new URL(urlString);
                } catch (Exception e) {
                    ALog.e("anet.RequestImpl", "url error", tag, e);
                }
            }
            return url;
        }
    }

    @Override
    @Deprecated
    public URI getUri() {
        // Built lazily from urlString in the same way as getUrl, with parse errors logged and null
        // returned.
        if (uri != null) {
            return uri;
        } else {
            if (urlString != null) {
                try {
                    uri = new URI(urlString);
                } catch (Exception e) {
                    ALog.e("anet.RequestImpl", "uri error", tag, e);
                }
            }
            return uri;
        }
    }

    @Override
    public String getHeader(String name) {
        // Searches headerMap only, with exact-case keys, so headers added by addHeader or
        // setHeader are not found here.
        if (null == headerMap) {
            return null;
        }
        return headerMap.get(name);
    }

    @Override
    public void removeHeader(Header h) {
        if (headers != null) {
            // List removal uses equals, which NameValueHeader does not override, so a
            // NameValueHeader is removed only when the same object is passed.
            headers.remove(h);
        }
    }

    @Override
    public void setHeader(Header h) {
        if (null == h) {
            return;
        }
        if (headers == null) {
            headers = new ArrayList<Header>();
        }
        // Replaces the first entry whose name matches case-insensitively. If several entries share
        // the name, only that first one changes.
        int i = 0;
        int len = headers.size();
        String hName = null;
        for (; i < len; i++) {
            hName = headers.get(i).getName();
            if (h.getName().equalsIgnoreCase(hName)) {
                headers.set(i, h);
                break;
            }
        }
        // no header with that name was replaced
        if (i == headers.size()) {
            headers.add(h);
        }
    }

    @Override
    @Deprecated
    public boolean isCookieEnabled() {
        String enable = getHeader("EnableCookie");
        // Only an exact "false" disables cookies; a missing header or any other value, such as
        // "FALSE", counts as enabled.
        return !"false".equals(enable);
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

}
