/*
 * Callbacks for a view that loads data: loading start and stop, a pre-success hook, tagged content
 * and errors.
 */
package app.ui.base;

import app.net.request.ApiResult;

import com.valrabex.wrapper.core.model.BaseVo;

public interface DataView extends WrapperView {

    void showContentView(String tag, BaseVo result);

    void onError(ApiResult result);

    void beforeSuccess();

    void onLoading();

    void onStopLoading();
}
