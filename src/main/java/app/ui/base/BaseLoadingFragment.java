/*
 * Adds named status pages on top of the MVP fragment. When autoLoading is true, onViewCreated
 * builds a StatusController over the content view and initViews switches it to "loading". onError
 * lets the parent handle the result first, then sends it through handleError and dispatchError to
 * the no-network, load-error or general handler, chosen by result code. Error pages replace only a
 * page that is still "loading", and their retry buttons go back to "loading" before reloading.
 * Successful data and general errors clear the status only when the presenter reports no pending
 * requests.
 */
package app.ui.base;

import app.net.request.ApiResult;
import app.ui.status.StatusController;
import app.ui.status.StatusListener;
import app.ui.status.StatusListenerAdapter;
import app.ui.status.StatusProvider;
import app.ui.presenter.BasePresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 带加载状态管理的 Fragment 基类
 * 
 * 在 MVP Fragment 基础上添加 StatusController 状态管理能力。
 * 
 * 核心功能:
 * 1. StatusController 管理加载/成功/失败状态切换
 * 2. 错误处理自动联动状态切换
 * 3. 支持自定义状态页面 (showStatusView)
 * 
 * 状态管理:
 * - loading: 显示加载动画
 * - no_network: 显示无网络页面
 * - load_error: 显示加载失败页面
 * 
 * autoLoading 模式说明:
 * - autoLoading = true (默认): 自动显示加载状态, 错误时自动切换
 * - autoLoading = false: 不管理状态, 子类手动控制
 *
 * @see BaseMvpFragment 基础 MVP Fragment
 * @see StatusController 状态管理器
 */
public abstract class BaseLoadingFragment<P extends BasePresenter> extends BaseMvpFragment<P>{

    // 状态管理器
    public StatusController statusView;

    // 是否自动管理加载状态 (initViews 时自动显示 loading)
    public boolean autoLoading = true;

    /**
     * 根据错误类型分发到对应的处理方法
     * 子类可覆写此方法自定义错误分发逻辑
     */
    public void dispatchError(ApiResult apiResult) {
        // Codes -3 and -2 share the no-network path and -1 gets the load-error page. Every other
        // code, positive ones included, goes to onGeneralError; for example, 500 leads to
        // showContentIfIdle unless an error page is already up.
        switch (apiResult.getCode()) {
            case -3:
            case -2:
                onNoNetworkError(apiResult);
                break;
            case -1:
                onLoadError(apiResult);
                break;
            default:
                onGeneralError(apiResult);
                break;
        }
    }

    /**
     * 是否自动管理加载状态
     */
    public boolean isAutoLoading() {
        return autoLoading;
    }

    /**
     * 处理错误 (自动 loading 模式下)
     * 重写此方法自定义错误处理逻辑
     */
    public void handleError(ApiResult apiResult) {
        // Only onError calls this, and only when autoLoading is true. An override that does not
        // call dispatchError skips all status switching.
        dispatchError(apiResult);
    }

    /**
     * 加载错误处理 (load_error 页面展示)
     */
    public void onLoadError(ApiResult apiResult) {
        // 只有在当前是loading状态下才显示load_error
        if(statusView != null && statusView.getCurrentStatusName().equals("loading")){
            // An error that arrives while the current status is anything other than "loading" is
            // dropped here.
            showLoadError();
        }
    }

    /**
     * 无网络错误处理 (no_network 页面展示)
     */
    public void onNoNetworkError(ApiResult apiResult) {
        // 只有在当前是loading状态下才显示no_network
        if(statusView != null && statusView.getCurrentStatusName().equals("loading")){
            showNoNetwork();
        }else{
            // Outside "loading", the error goes to onUnhandledError, which is empty unless a
            // subclass overrides it.
            onUnhandledError(apiResult);
        }
    }

    /**
     * 显示无网络页面
     * 子类可覆写自定义无网络页面
     */
    public void showNoNetwork(){
        // The retry button is looked up in the view passed to onCreate, so the no_network page
        // needs an R.id.btn_retry.
        statusView.showStatus("no_network", new StatusListenerAdapter() {
            @Override
            public void onCreate(String name,View contentView) {
                contentView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back to "loading" before reloading lets a second failure pass the
                        // "loading" check again and bring the error page back.
                        statusView.showStatusByName("loading");
                        // isPagingEnabled returns false here, so loadData runs unless a subclass
                        // opts in. Even then, loadMoreData falls back to loadData unless it is
                        // overridden.
                        if(isPagingEnabled()){
                            loadMoreData(null);
                        }else{
                            loadData(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 通用错误处理 (非特定错误)
     */
    public void onGeneralError(ApiResult apiResult) {
        // 只有在当前没有显示特殊状态时才切换到content
        if (statusView != null && !statusView.getCurrentStatusName().equals("no_network")
                && !statusView.getCurrentStatusName().equals("load_error")) {
            // An error page stays visible so its retry screen is not hidden by a general error.
            // Otherwise the status is cleared once the presenter is idle.
            showContentIfIdle();
        }
    }

    /**
     * 设置自动加载状态
     */
    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
    }

    /**
     * 仅在无请求时切换到内容页
     */
    public void showContentIfIdle() {
        // A count of zero or less means nothing is pending. With presenter null (after onDestroy)
        // or statusView null (autoLoading was off), nothing happens.
        if (presenter != null && presenter.getRequestCount() <= 0 && statusView != null) {
            statusView.destroyCurrent();
        }
    }

    /**
     * 显示内容页面
     */
    public void showContent() {
        // Null selects the destroyCurrent branch in showStatus.
        showStatus(null);
    }

    /**
     * 关闭指定状态的页面 (为空时关闭当前状态页面)
     */
    public void showStatus(String status) {
        if(statusView != null){
            // TextUtils.isEmpty treats null and "" alike, so both close the current page rather
            // than a named one.
            if(TextUtils.isEmpty(status)){
                statusView.destroyCurrent();
            }else{
                statusView.destroyStatus(status);
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        if(autoLoading){
            // setStatus does nothing while statusView is null.
            setStatus("loading");
        }
    }

    /**
     * 带自定义回调的状态切换 (委托 StatusController)
     */
    public void showStatusView(StatusProvider statusProvider, StatusListener statusListener){
        if(statusView != null){
            statusView.showProviderWithListener(statusProvider, statusListener);
        }
    }

    /**
     * 设置当前状态页面
     */
    public void setStatus(String status) {
        if(statusView != null){
            statusView.showStatusByName(status);
        }
    }

    /**
     * 显示加载失败页面
     */
    public void showLoadError(){
        // Same retry wiring as showNoNetwork, on the load_error page, which also needs an
        // R.id.btn_retry.
        statusView.showStatus("load_error", new StatusListenerAdapter() {
            @Override
            public void onCreate(String name,View contentView) {
                contentView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showStatusByName("loading");
                        if(isPagingEnabled()){
                            loadMoreData(null);
                        }else{
                            loadData(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 错误时自动切换状态
     */
    @Override
    public void onError(ApiResult apiResult) {
        // super.onError runs first, so loadAttempted is set and code -2 shows the timeout toast
        // even when autoLoading is off.
        super.onError(apiResult);
        if(autoLoading){
            handleError(apiResult);
        }
    }

    /**
     * 视图创建时初始化状态管理器
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(autoLoading){
            // statusView is created only here. Turning autoLoading on after this point leaves it
            // null, and the null-guarded methods then do nothing.
            statusView = new StatusController(getContentView());
        }
        // The controller is built before super.onViewCreated, so any work started from there
        // already finds it.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 显示数据内容
     */
    @Override
    public void showContentView(String apiName, BaseVo baseVo) {
        // The idle check keeps the loading page up when one of several requests finishes first.
        showContentIfIdle();
    }

    /**
     * 是否启用分页加载模式
     * 子类可覆写返回 true 启用分页模式
     */
    public boolean isPagingEnabled(){
        return false;
    }

    /**
     * 当前非 loading 状态时的网络错误处理
     * 子类可覆写
     */
    public void onUnhandledError(ApiResult apiResult) {
    }
}
