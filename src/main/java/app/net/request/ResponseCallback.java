/*
 * Turns OkGo string responses into ApiResult<BaseVo> values and passes each one, with the stored
 * listener, to RequestManager.deliver. Transport failures map to -2 for a socket timeout and -1
 * otherwise. A successful HTTP response with a json, plain or html subtype goes to handleJsonBody,
 * which reads errcode, message and data, turns data into the config's VO class and may cache the
 * raw data; other subtypes and non-2xx responses become -1 results.
 */
package app.net.request;

import app.cache.core.CacheUtils;
import app.cache.core.RequestManager;
import app.cache.download.LogUtil;
import app.valrabex.core.ManagerConfig;
import app.http.callback.BaseStringCallback;
import app.http.model.HttpResponse;
import app.ui.presenter.RequestCallback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.wrapper.core.model.BaseVo;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import com.alibaba.fastjson.JSONException;

public class ResponseCallback extends BaseStringCallback {

    public RequestConfig requestInfo;
    public RequestCallback listener;
    public String tag;

    public ResponseCallback(RequestCallback listener, RequestConfig requestInfo) {
        this.listener = listener;
        this.requestInfo = requestInfo;
    }

    public ResponseCallback(RequestCallback listener, RequestConfig requestInfo, String tag) {
        this.listener = listener;
        this.requestInfo = requestInfo;
        this.tag = tag;
    }

    @Override
    public void onFailure(HttpResponse<String> response) {
        super.onFailure(response);
        ApiResult<BaseVo> result;
        Throwable e = response.getException();
        if (e instanceof SocketTimeoutException) {
            result = new ApiResult<>(-2);
        } else {
            result = new ApiResult<>(-1);

            // The message is cleared when the user agent string from ManagerConfig contains the
            // request path and set to a connection-failure text otherwise; if any link in this
            // chain is null the message is left as it was.
            if (ManagerConfig.getInstance().getUserAgent() != null && response != null && response.getRawResponse() != null && response.getRawResponse().request() != null && response.getRawResponse().request().url() != null && response.getRawResponse().request().url().url() != null && !TextUtils.isEmpty(response.getRawResponse().request().url().url().getPath())) {
                if (ManagerConfig.getInstance().getUserAgent().contains(response.getRawResponse().request().url().url().getPath()))
                    result.setMessage("");
                else result.setMessage("服务器连接失败" + "404");
            }
            result.setThrowable(e);
            if (response != null && response.getRawResponse() != null)
                result.setUrl(response.getRawResponse().request().url().url().getPath());
        }
        deliverEvent(result);
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        String body = response.body();
        Call rawCall = response.getRawCall();
        Response rawResponse = response.getRawResponse();
        handleResponse(body, rawCall, rawResponse);
    }

    public void handleResponse(String body, Call rawCall, Response rawResponse) {
        if (rawResponse.isSuccessful()) {
            String bodySubtype = rawResponse.body().contentType().subtype();
            if (bodySubtype.equals("json") || bodySubtype.equals("plain") || bodySubtype.equals("html")) {
                // When the configured cache directory string contains the request host, the URL
                // kept is getFile, which includes the query string; otherwise only the path is
                // kept.
                if (ManagerConfig.getInstance().getCacheDir().contains(rawResponse.request().url().url().getHost()))
                    handleJsonBody(body, rawResponse.request().url().url().getFile(), bodySubtype);
                else
                    handleJsonBody(body, rawResponse.request().url().url().getPath(), bodySubtype);
            } else {
                ApiResult<BaseVo> result = new ApiResult<>(-1);
                result.setContentType(bodySubtype);
                if (ManagerConfig.getInstance().getCacheDir().contains(rawResponse.request().url().url().getHost()))
                    result.setUrl(rawResponse.request().url().url().getFile());
                else result.setUrl(rawResponse.request().url().url().getPath());
                result.setMessage("无法解析请求结果");
                try {
                    result.setSource( rawResponse.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                deliverEvent(result);
            }
        } else {
            ApiResult<BaseVo> result = new ApiResult<>(-1);
            // The code is 404 whatever the actual HTTP status, and no URL or message is set.
            result.setCode(404);
            RequestManager.getInstance().deliver(listener, result);
        }
    }

    private void handleJsonBody(String body, String url, String bodySubtype) {
        try {
            JSONObject jsonObject = JSON.parseObject(body);
            int errorCode;
            String data;
            String message;
            ApiResult<BaseVo> result;
            // URLs containing "sns/" skip errcode parsing: the whole body becomes the data with
            // code 0.
            if (url.contains("sns/")) {
                errorCode = 0;
                message = "微信登录成功";
                data = body;
                result = new ApiResult<>(errorCode, message);
            } else {
                // getIntValue yields 0 when errcode is absent, so a body without it is treated as
                // success.
                errorCode = jsonObject.getIntValue("errcode");
                message = jsonObject.getString("message");
                data = jsonObject.getString("data");
                result = new ApiResult<>(errorCode, message);
            }
            result.setMessage(message);
            result.setSource(body);
            result.setContentType(bodySubtype);
            // Drops the first character, normally the leading slash: "/api/list" becomes
            // "api/list".
            String urlAdjust = url.substring(1, url.length());
            result.setUrl(urlAdjust);
            // For code 10001 the raw data string is kept on the result before the early return
            // below.
            if (result.getCode() == 10001) {
                result.setData(data);
            }
            if (result.getCode() != 0) {
                deliverEvent(result);
                return;
            }
            // A null VO changes the code to -5, but the result is still delivered, with null data.
            BaseVo vo = BaseVo.parseDataVo(data, requestInfo.getVoClass());
            if (vo == null) {
                result.setCode(-5);
                result.setMessage("请求结果数据解析失败！");
            }
            result.setData(vo);
            deliverEvent(result);
            // Caching runs after delivery and depends only on a positive cache time and non-empty
            // data; the key comes from the config's URL and parameters.
            if (requestInfo.getCacheTime() > 0 && !TextUtils.isEmpty(data)) {
                String key = CacheUtils.getInstance().buildCacheKey(requestInfo.getUrl(), requestInfo.getParams());
                CacheUtils.getInstance().saveAsync(key, data);
            }

        } catch (JSONException e) {
            // This catch precedes the general Exception catch, so malformed JSON reports -5 with
            // the parser's message, while any other failure reports -6.
            ApiResult<BaseVo> result = new ApiResult<>(-5);
            LogUtil.printException(e);
            result.setMessage(e.getMessage());
            deliverEvent(result);
        } catch (Exception e) {
            LogUtil.printException(e);
            LogUtil.error("数据处理异常，原始数据：" + body);
            ApiResult<BaseVo> result = new ApiResult<>(-6);
            result.setContentType(bodySubtype);
            deliverEvent(result);
        }
    }

    /**
     * Results reach the listener through RequestManager.deliver rather than by calling it
     * directly.
     */
    private void deliverEvent(ApiResult<BaseVo> result) {
        RequestManager.getInstance().deliver(listener, result);
    }

}
