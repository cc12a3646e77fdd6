/*
 * Puts a PageStateHelper loading, error and empty layer over the page's content and drives it from
 * the page lifecycle. The layer is created in addContentView, and each show method does nothing
 * until then. initView shows loading, onError switches to the error state, and showContentView
 * asks the helper to check for an empty page. Retry reloads through loadData.
 */
package com.valrabex.wrapper.base.view;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.presenter.BasePresenter;
import app.ui.base.PageStateHelper;
import app.net.request.ApiResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

public abstract class WrapperStatusActivity<P extends BasePresenter> extends WrapperSwipeActivity<P> {
    /**
     * Set in addContentView and null before then, which is why each show method checks it.
     */
    public PageStateHelper statusHelper;

    /**
     * The empty argument is not applied; the callback leaves the footer view as inflated.
     */
    public View createEmptyView(RecyclerView recyclerView, final String empty) {
        return getHelperView(recyclerView, R.layout.common_footer_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {
            }
        });
    }

    public PageStateHelper getStatusHelper() {
        return statusHelper;
    }

    public void showError(ApiResult apiResult) {
        if (statusHelper != null)
            statusHelper.onError(apiResult);
    }

    public void showContent() {
        if (statusHelper != null)
            statusHelper.checkEmptyState();
    }

    public void showLoading() {
        if (statusHelper != null)
            statusHelper.showLoadingState();
    }

    @Override
    public void addContentView(View contentView) {
        super.addContentView(contentView);
        // getItemCount uses the presenter's getRequestCount as the item count, or 0 without a
        // presenter. Retry calls loadData with null and the current intent.
        statusHelper = new PageStateHelper(contentView) {
            @Override
            public int getItemCount() {
                return presenter == null ? 0 : presenter.getRequestCount();
            }

            @Override
            public void onRetry() {
                loadData(null, getIntent());
            }
        };
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitle, Intent intent) {
        showLoading();
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        showError(apiResult);
    }

    @Override
    public void showContentView(String method, BaseVo baseVo) {
        showContent();
    }
}
