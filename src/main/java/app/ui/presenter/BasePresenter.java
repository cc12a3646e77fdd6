package app.ui.presenter;

import androidx.collection.ArrayMap;

import app.cache.core.RequestManager;
import app.net.request.ApiResult;
import app.net.request.RequestConfig;
import app.ui.base.DataView;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * Presenter of a page: posts requests and hands each result back to the attached DataView.
 * <p>
 * postData sends a form POST to the base URL + apiName (an "sns/" name goes to the WeChat base).
 * While a request runs the view gets onLoading (only when needDialog is set) and, once no request
 * is pending, onStopLoading. A success (errcode 0) calls beforeSuccess and then
 * showContentView(url, vo), where url is the request path without its leading "/" (e.g.
 * "api/user/get_user_info.html") and vo the parsed "data" as the requested BaseVo subclass. A
 * failure calls onError(ApiResult). An errcode 401 (not signed in) also calls login().
 * <p>
 * The account hooks (login, loginOut, setShielding, ...) do nothing here; CommonPresenter shows
 * the app's dialogs and screens for them.
 */
public class BasePresenter extends BaseMvpPresenter<DataView> {

    /**
     * Whether the next requests show the loading dialog. Pages switch it off for silent requests.
     */
    public boolean needDialog = true;
    /**
     * Requests sent and not yet answered.
     */
    public int requestCount;

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * Form POST of params to the base URL + apiName, with headers as request headers.
     */
    public void postData(String apiName, ArrayMap<String, String> headers, ArrayMap<String, Serializable> params, Class<? extends BaseVo> voClass) {
        RequestConfig config = new RequestConfig(false, RequestConfig.MODE_32, apiName, voClass, headers);
        config.setParams(params);
        request(config);
    }

    /**
     * Form POST; useAltBase true sends it to the second base URL (ApiEndpoints.SECONDARY_BASE_URL).
     */
    public void postData(boolean useAltBase, String apiName, ArrayMap<String, String> headers, ArrayMap<String, Serializable> params, Class<? extends BaseVo> voClass) {
        RequestConfig config = new RequestConfig(useAltBase ? 1 : 0, apiName, voClass);
        config.setCacheMode(RequestConfig.MODE_32);
        config.setHeaders(headers);
        config.setParams(params);
        request(config);
    }

    /**
     * GET with params on the query string, for the WeChat "sns/" calls (no headers).
     */
    public void postData(String apiName, ArrayMap<String, Serializable> params, Class<? extends BaseVo> voClass) {
        RequestConfig config = new RequestConfig(false, RequestConfig.MODE_16, apiName, voClass, null);
        config.setParams(params);
        request(config);
    }

    public void request(final RequestConfig config) {
        requestCount++;
        DataView view = getView();
        if (view != null && needDialog) view.onLoading();
        RequestManager.getInstance().request(config, new RequestCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                DataView view = finishRequest();
                if (view == null) return;
                view.beforeSuccess();
                String url = result.getUrl() != null ? result.getUrl() : config.getApiName();
                view.showContentView(url, (BaseVo) result.getData());
            }

            @Override
            public void onError(ApiResult result) {
                DataView view = finishRequest();
                if (result.getUrl() == null) result.setUrl(config.getApiName());
                if (view != null) view.onError(result);
                if (result.getCode() == ApiResult.CODE_401) login();
            }
        });
    }

    private DataView finishRequest() {
        if (requestCount > 0) requestCount--;
        DataView view = getView();
        if (view != null && requestCount == 0) view.onStopLoading();
        return view;
    }

    /** Signs the user out locally and opens the login screen. */
    public void login() {
    }

    /** Signs out and returns to the main screen. */
    public void loginOut() {
    }

    public void setClientType() {
    }

    /** The account was blocked. */
    public void setShielding() {
    }

    /** The app was disabled by the operator. */
    public void showAppDisable() {
    }

    public void showPayPwdError(String msg) {
    }

    /** Asks the user to verify their real name. */
    public void showRealDialog(String msg) {
    }

    public void bindingPhone() {
    }

    public void showVersionUpdateV2() {
    }
}
