package com.valrabex.wrapper.base.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.net.request.ApiResult;
import app.net.request.HttpRequestManager;
import app.ui.base.DataView;
import app.ui.presenter.BasePresenter;

/**
 * Screen with a presenter P (created from the type argument, e.g. WrapperMvpActivity&lt;CommonPresenter&gt;,
 * and attached before initView runs). Requests go through presenter.postData; their results
 * come back to showContentView(url, vo), failures to onError(apiResult).
 */
public abstract class WrapperMvpActivity<P extends BasePresenter> extends WrapperActivity implements DataView {

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Instantiates the first type argument found on the class hierarchy (no-argument constructor).
     */
    @SuppressWarnings("unchecked")
    public P createPresenter() {
        Class<?> cls = getClass();
        while (cls != null && cls != WrapperMvpActivity.class) {
            Type superclass = cls.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                if (argument instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        return ((Class<P>) argument).newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException("cannot create presenter " + argument, e);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    @Override
    public abstract void showContentView(String url, BaseVo vo);

    /**
     * No network (-3) and timeout (-2) show a fixed hint; any other failure shows the server's
     * message when there is one.
     */
    @Override
    public void onError(ApiResult apiResult) {
        switch (apiResult.getCode()) {
            case ApiResult.CODE_3:
                showToast(getString(R.string.base_network_unavailable));
                break;
            case ApiResult.CODE_2:
                showToast(getString(R.string.base_network_timeout));
                break;
            default:
                if (!TextUtils.isEmpty(apiResult.getMessage())) showToast(apiResult.getMessage());
                break;
        }
    }

    @Override
    public void beforeSuccess() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStopLoading() {
    }

    @Override
    public void onDestroy() {
        HttpRequestManager.getInstance().cancelRequest(this);
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }
}
