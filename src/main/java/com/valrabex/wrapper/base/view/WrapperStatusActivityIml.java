/*
 * Adds a loading/error status layer over an MVP activity's content. When statusEnabled is true,
 * addContentView wraps the content view in a StatusController and initView shows "loading".
 * onError then routes each ApiResult through dispatchError to a handler chosen by its code. Error
 * pages only replace "loading", and their retry button returns to "loading" and calls loadData
 * again. hideIfIdle removes the status once the presenter has no requests outstanding.
 */
package com.valrabex.wrapper.base.view;

import app.net.request.ApiResult;
import app.ui.presenter.BasePresenter;
import app.ui.status.StatusListener;
import app.ui.status.StatusListenerAdapter;
import app.ui.status.StatusController;
import app.ui.status.StatusProvider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * <pre>
 *     desc   : status 状态切换
 * </pre>
 */
public abstract class WrapperStatusActivityIml<P extends BasePresenter> extends WrapperMvpActivity<P> {

    /**
     * Stays null if statusEnabled was false when addContentView ran; showLoadError and
     * showNoNetworkError use it unchecked, so their callers test it first.
     */
    public StatusController statusController;
    /**
     * Must be cleared before addContentView to keep the controller from being built; later changes
     * still gate initView and onError.
     */
    public boolean statusEnabled = true;

    public boolean isStatusEnabled() {
        return statusEnabled;
    }

    /**
     * 处理错误，交给分发逻辑切换状态页
     */
    public void handleError(ApiResult error) {
        dispatchError(error);
    }

    /**
     * 分发错误，根据错误类型进行处理，各自调用不同的方法。
     */
    public void dispatchError(ApiResult error) {
        int code = error.getCode();
        // Codes -3 and -2 go to the network handler, -1 to the server handler, and any other code,
        // such as 404, to handleOtherError.
        switch (code) {
            case -3:
            case -2:
                handleNetworkError(error);
                break;
            case -1:
                handleServerError(error);
                break;
            default:
                handleOtherError(error);
                break;
        }

    }

    public void handleServerError(ApiResult error) {
        if (statusController == null)
            return;
        String current = statusController.getCurrentStatusName();
        if (current.equals("loading"))
            showLoadError();
    }


    public void showLoadError() {
        statusController.showStatus("load_error", new StatusListenerAdapter() {
            @Override
            public void onCreate(String name, View view) {
                view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusController.showStatusByName("loading");
                        // Returning to "loading" first means a failed retry again finds "loading"
                        // current and gets the error page back.
                        loadData(null, getIntent());
                    }
                });
            }
        });
    }

    public void handleNetworkError(ApiResult error) {
        // Example: code -2 while "loading" is current shows the no-network page; the same code
        // after content is visible reaches the empty onOtherError hook.
        if (statusController != null && statusController.getCurrentStatusName().equals("loading"))
            showNoNetworkError();
        else
            onOtherError(error);
    }

    public void showNoNetworkError() {
        statusController.showStatus("no_network", new StatusListenerAdapter() {
            @Override
            public void onCreate(String name, View view) {
                view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusController.showStatusByName("loading");
                        loadData(null, getIntent());
                    }
                });
            }
        });
    }

    @Override
    public void addContentView(View view) {
        super.addContentView(view);
        if (statusEnabled)
            statusController = new StatusController(view);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        if (statusEnabled)
            showStatusByName("loading");
    }

    public void destroyCurrentStatus() {
        destroyStatus(null);
    }

    public void destroyStatus(String statusName) {
        if (statusController != null) {
            // A null or empty name removes the current status, which is what destroyCurrentStatus
            // relies on.
            if (TextUtils.isEmpty(statusName))
                statusController.destroyCurrent();
            else
                statusController.destroyStatus(statusName);
        }
    }

    public void setStatusEnabled(boolean enabled) {
        this.statusEnabled = enabled;
    }

    public void showStatusByName(String statusName) {
        if (statusController != null)
            statusController.showStatusByName(statusName);
    }

    /**
     * 未归纳处理的错误，在这里定制对应的处理逻辑
     */
    public void handleOtherError(ApiResult error) {
        // Keeps a no-network or load-error page, and its retry button, in place; any other status,
        // "loading" included, is removed once no request is pending.
        if (statusController != null && !statusController.getCurrentStatusName().equals("no_network")
                && !statusController.getCurrentStatusName().equals("load_error")
        )
            hideIfIdle();
    }

    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        if (statusEnabled)
            handleError(error);
    }

    /**
     * 显示指定状态
     */
    public void showStatusProvider(StatusProvider statusProvider, StatusListener showListener) {
        if (statusController != null)
            statusController.showProviderWithListener(statusProvider, showListener);
    }

    public void hideIfIdle() {
        // A count of zero or below counts as idle; without a presenter the status is never removed
        // here.
        if (presenter != null && presenter.getRequestCount() <= 0) {
            destroyCurrentStatus();
        }
    }

    @Override
    public void showContentView(String key, BaseVo mData) {
        hideIfIdle();
    }

    /**
     * 对其他错误的定制，扩展用
     */
    public void onOtherError(ApiResult error) {

    }

}
