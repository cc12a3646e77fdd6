/*
 * Sends OkGo HTTP requests described by a RequestConfig and routes their outcomes through
 * ResponseCallback to a RequestCallback. The config-driven methods check connectivity first and,
 * when offline, report an ApiResult with code -3 through onError instead of sending. Headers from
 * the config are attached by addHeaders, and form fields by addBodyParams, which also adds an MD5
 * sign_str built by buildSignString when the fields carry a "u" entry. A shared instance comes
 * from getInstance; release clears it so the next call creates a new one.
 */
package app.net.request;

import app.cache.download.UiUtils;
import app.net.http.OkGoClient;
import app.http.callback.HttpCallback;
import app.ui.base.WrapperView;
import app.ui.presenter.RequestCallback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.valrabex.wrapper.core.model.BaseVo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class HttpRequestManager {

    public static HttpRequestManager instance;

    /**
     * Hex-encodes the MD5 of the UTF-8 bytes, padding each byte to two lowercase digits (0x0a
     * becomes "0a"), so the result is always 32 characters.
     */
    public static String md5Hex(String message) {
        byte[] md5;
        try {
            md5 = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(md5.length * 2);
        for (byte b : md5) {
            int i = (b & 0xFF);
            if (i < 0x10) hex.append('0');
            hex.append(Integer.toHexString(i));
        }

        return hex.toString();
    }


    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                return instance = new HttpRequestManager();

            }
        }
        return instance;
    }

    /**
     * Cancels the OkGo requests tagged with the given view; a null view is ignored.
     */
    public void cancelRequest(WrapperView view) {
        if (view != null) OkGoClient.getInstance().cancelTag(view);
    }


    public void release() {
        instance = null;
    }


    public void get(RequestConfig requestInfo, RequestCallback listener) {
        if (!isNetworkAvailable()) {
            ApiResult<BaseVo> result = new ApiResult<>(-3);
            result.setUrl(requestInfo.url);
            listener.onError(result);
            return;
        }
        // Uses the request prepared inside the config; if there is none, nothing is sent and the
        // listener is not called.
        Request request = requestInfo.okRequest;
        if (request != null) request.execute(new ResponseCallback(listener, requestInfo));
    }

    public void getWithParams(RequestConfig requestInfo, RequestCallback listener) {
        if (!isNetworkAvailable()) {
            ApiResult<BaseVo> result = new ApiResult<>(-3);
            result.setUrl(requestInfo.url);
            listener.onError(result);
            return;
        }
        // Each parameter value is turned into a string with String.valueOf, so a null value is
        // sent as "null".
        Request request = OkGoClient.get(requestInfo.url);
        String message = "url=" + requestInfo.url;
        ArrayMap<String, Serializable> params = requestInfo.params;
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                request.params(entry.getKey(), String.valueOf(entry.getValue()), new boolean[0]);
            }
        }
        addHeaders(requestInfo.getHeaders(), request);
        request.execute(new ResponseCallback(listener, requestInfo));
    }

    public void putJson(RequestConfig requestInfo, RequestCallback listener) {
        if (!isNetworkAvailable()) {
            // Unlike get, this offline result carries no URL.
            listener.onError(new ApiResult<>(-3));
            return;
        }
        PutRequest request = OkGoClient.put(requestInfo.getUrl());
        String message = "url=" + requestInfo.getUrl();
        ArrayMap<String, Serializable> params = requestInfo.getParams();
        // Mode 48 sends the parameters as form fields; mode 49 sends the first entry's value as
        // the JSON body and ignores the rest; any other mode sends no body.
        switch (requestInfo.getCacheMode()) {
            case 48: {
                addBodyParams(params, request);
                break;
            }
            case 49: {
                if (params != null && params.size() > 0) {
                    for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                        request.upJson(entry.getValue().toString());
                        break;
                    }
                }
                break;
            }
        }

        addHeaders(requestInfo.getHeaders(), request);
        request.execute(new ResponseCallback(listener, requestInfo));
    }

    public void post(RequestConfig requestInfo, RequestCallback listener) {
        if (!isNetworkAvailable()) {
            listener.onError(new ApiResult<>(-3));
            return;
        }
        PostRequest request = OkGoClient.post(requestInfo.getUrl());
        String message = "url=" + requestInfo.getUrl();
        addHeaders(requestInfo.getHeaders(), request);
        // The config's parameter map is changed here, since addBodyParams removes its "u" and
        // "MD5" entries.
        addBodyParams(requestInfo.getParams(), request);
        request.execute(new ResponseCallback(listener, requestInfo));
    }

    public void postFormData(String url, ArrayMap<String, Serializable> params, HttpCallback listener) {
        // Skips the connectivity check and headers and hands the HttpCallback straight to OkGo;
        // with null params no request is sent and the listener is not called.
        if (params != null) addBodyParams(params, OkGoClient.post(url)).execute(listener);
    }

    public void postFormDataSimple(String url, ArrayMap<String, Serializable> params, HttpCallback listener) {
        if (params != null) addBodyParams(params, OkGoClient.post(url)).execute(listener);
    }


    // 添加表单参数；带有 "u" 时附加按键排序后的 MD5 签名 sign_str
    private BodyRequest addBodyParams(ArrayMap<String, Serializable> params, BodyRequest request) {
        if (params == null) return request;
        // The "u" value is taken out before fields are added so it is never sent as a field and
        // only enters the signature; "MD5" is dropped too, and both removals change the caller's
        // map.
        String userAgent = (String) params.get("u");
        params.remove("u");
        params.remove("MD5");

        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
            // File values become file parts, List values become file lists and force multipart,
            // and anything else is sent as its string value.
            if (entry.getValue() instanceof File)
                request.params(entry.getKey(), (File) entry.getValue());
            else if (entry.getValue() instanceof List) {
                request.addFileParams(entry.getKey(), (List<File>) entry.getValue());
                request.isMultipart(true);
            } else
                request.params(entry.getKey(), String.valueOf(entry.getValue()), new boolean[0]);
            String message = entry.getKey() + "  " + entry.getValue();
        }
        if (!TextUtils.isEmpty(userAgent)) {
            // The signature covers each remaining non-File entry, List entries included, and
            // sign_str is added after the loop so it never signs itself.
            ArrayMap<String, Serializable> arrayMap = new ArrayMap<>();
            for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) continue;
                arrayMap.put(entry.getKey(), entry.getValue());
            }
            String baseStr = buildSignString(arrayMap, userAgent);
            if (!TextUtils.isEmpty(baseStr)) {
                String message = "排序后 遍历:" + baseStr;
                String message1 = "加密后:" + md5Hex(baseStr);
                request.params("sign_str", md5Hex(baseStr), new boolean[0]);
            }

        }
        return request;
    }


    /**
     * Returns the same request so calls can be chained; a null or empty header map adds nothing.
     */
    private Request addHeaders(ArrayMap<String, String> headers, Request request) {
        if (headers != null && headers.size() > 0) {

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.headers(entry.getKey(), entry.getValue());
                String message = entry.getKey() + "  " + entry.getValue();
            }
        }
        return request;
    }


    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) UiUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null info, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    public static String md5BigHex(String message) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] digest = null;
        try {
            digest = md.digest(message.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // BigInteger drops leading zeros, so unlike md5Hex this result can be shorter than 32
        // characters.
        BigInteger bigInt = new BigInteger(1, digest);

        return bigInt.toString(16);
    }

    /**
     * Builds the string to be hashed: keys in ascending String order, each as key=value&, then the
     * secret entry, "&u=" and the user value. For example {b=2, a=1} with u "x" gives "a=1&b=2&"
     * followed by the secret entry and "&u=x". Null or empty params leave only the secret and u
     * parts.
     */
    public static String buildSignString(ArrayMap<String, Serializable> params, String userAgent) {
        StringBuffer buffer = new StringBuffer();
        List<String> sortParams = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            Set<String> set = new TreeSet<>();
            set.addAll(params.keySet());
            sortParams.addAll(set);
            Collections.sort(sortParams);
            for (String key : sortParams) {
                buffer.append(key);
                buffer.append("=");
                // Values are appended through String.valueOf, so a null value appears as "null".
                buffer.append(params.get(key));
                buffer.append("&");
            }
        }
        buffer.append("secret=" + "YOUR_SIGN_SECRET");
        buffer.append("&");
        buffer.append("u=");
        buffer.append(userAgent);
        return buffer.toString();
    }

}
