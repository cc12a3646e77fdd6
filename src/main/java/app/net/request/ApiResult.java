/*
 * Carries the outcome of one request as a mutable set of public fields: a numeric code, a parsed
 * BaseVo, raw data, message and detail text, any Throwable, and where the result came from
 * (source, url, fromCache, contentType). Callers create it with a code, optionally with an extra
 * string, and then fill in the rest through setters or the fields directly. The getters return the
 * fields unchanged. The CODE_ constants name values that callers compare against getCode(); code
 * in this class never checks code against them.
 */
package app.net.request;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * <p>描述：请求结果</p>
 */

public class ApiResult<T> {
    // 返回码
    public static final int CODE_20001 = 20001;

    public static final int CODE_0 = 0;
    public static final int CODE_8 = -8;

    public static final int CODE_40001 = 40001;
    public static final int CODE_4004 = 4004;
    public static final int CODE_7 = -7;
    public static final int CODE_6 = -6;
    public static final int CODE_5 = -5;
    public static final int CODE_4 = -4;
    public static final int CODE_3 = -3;
    public static final int CODE_2 = -2;
    public static final int CODE_1 = -1;
    /**
     * CODE_1 and CODE_1_1 both equal -1, so a result that matches one matches the other, and the
     * two cannot both be case labels in one switch.
     */
    public static final int CODE_1_1 = -1;

    public static final int CODE_500 = 500;
    public static final int CODE_404 = 404;
    public static final int CODE_401 = 401;
    public static final int CODE_5002 = 5002;
    public static final int CODE_611 = 611;
    public static final int CODE_50005 = 50005;

    public static final int CODE_30001 = 30001;
    public static final int CODE_30002 = 30002;
    public static final int CODE_30003 = 30003;
    public static final int CODE_30004 = 30004;
    public static final int CODE_30005 = 30005;
    public static final int CODE_30007 = 30007;
    public static final int CODE_30009 = 30009;
    public static final int CODE_30008 = 30008;
    public static final int CODE_30006 = 30006;
    public static final int CODE_30010  = 30010;

    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_31002= 31002;
    public static final int CODE_31004 = 31004;
    public static final int CODE_31001 = 31001;
    public static final int CODE_42001 = 42001;
    public static final int CODE_7003 = 7003;
    public static final int CODE_7002 = 7002;


    public static final int CODE_70398 = 70398;
    public static final int CODE_60001 = 60001;
    public static final int CODE_31003 = 31003;

    /**
     * The fields are public and most also have accessors, so a direct write and a setter change
     * the same value.
     */
    public BaseVo vo;
    public String message;
    public String detail;
    public int code;
    public Throwable throwable;
    public Object data;
    public String extra;
    public String source;
    public String url;
    /**
     * Starts false for each new result; only setFromCache or a direct write changes it.
     */
    public boolean fromCache = false;
    public String contentType;


    /**
     * Sets only code; every reference field stays null until it is set.
     */
    public ApiResult(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public BaseVo getVo() {
        return vo;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getExtra() {
        return extra;
    }

    public Object getData() {
        return data;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setVo(BaseVo vo) {
        this.vo = vo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Delegates to the one-argument constructor for code and then stores extra, so the result
     * differs from ApiResult(code) only in that field.
     */
    public ApiResult(int code, String extra) {
        this(code);
        this.extra = extra;
    }
}
