/*
 * Wraps the MVP fragment's view in a FrameLayout and drives a PageStateHelper bound to the content
 * view. onViewCreated attaches the helper before super.onViewCreated, and initViews asks it for
 * the loading state. Success calls checkEmptyState, and errors reach the helper's onError after
 * the parent's handling. The helper takes its count from the presenter's request count, and its
 * retry calls loadMoreData or loadData depending on isLoadingMore.
 */
package app.ui.base;

import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.presenter.BasePresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 带页面状态管理的 Fragment 基类
 * 
 * 在 MVP Fragment 基础上添加 PageStateHelper 状态管理能力。
 * 
 * 核心功能:
 * 1. PageStateHelper 管理页面状态切换
 * 2. 统一空视图、底部空视图的创建
 * 3. 错误处理自动联动状态切换
 * 
 * 关键方法:
 * - showLoading() / showContent() / showErrorState(): 手动控制状态
 * - getStateView(): 获取 PageStateHelper 实例
 * - getEmptyView(): 创建带图标+文字的空视图
 * - getFooterEmptyView(): 创建底部空视图
 *
 * @see BaseMvpFragment 基础 MVP Fragment
 * @see PageStateHelper 页面状态管理器
 */
public abstract class BaseStateFragment<P extends BasePresenter> extends BaseMvpFragment<P>{

    // 页面状态管理器
    public PageStateHelper stateView;

    /**
     * 绑定状态管理器到指定视图
     */
    public void attachStateView(final View view){
        // Only the first call builds a helper; later calls, with any view, keep the existing one.
        if(stateView == null){
            this.stateView = new PageStateHelper(view) {

                @Override
                public int getItemCount() {
                    // The count is the presenter's pending request count, not a list size.
                    // presenter is read on every call, so it must still be set.
                    return presenter.getRequestCount();
                }

                @Override
                public void onRetry() {
                    // isLoadingMore picks the retry path; loadMoreData falls back to loadData
                    // unless it is overridden.
                    if(isLoadingMore()){
                        loadMoreData(null);
                    }else{
                        loadData(null);
                    }
                }
            };
        }
    }

    /**
     * 判断当前是否处于加载更多模式
     */
    public abstract boolean isLoadingMore();

    /**
     * 获取空视图 (带图标和文字)
     */
    @Override
    public View getEmptyView(RecyclerView rv,int drawable, CharSequence tip) {
        return inflateView(rv, R.layout.common_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {
                if(drawable != -1){
                    viewHolder.setImageResource(R.id.iv_flag, drawable);
                }
                viewHolder.setText(R.id.tv_tip, tip);
            }
        });
    }

    /**
     * 获取底部空视图
     */
    public View getFooterEmptyView(RecyclerView rv,String text) {
        return inflateView(rv, R.layout.common_footer_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {
            }
        });
    }

    /**
     * 获取状态管理器
     */
    public PageStateHelper getStateView() {
        return stateView;
    }

    /**
     * 显示错误状态
     */
    public void showErrorState(ApiResult apiResult) {
        if(stateView != null){
            // With stateView still null, this and the other state methods do nothing.
            stateView.onError(apiResult);
        }
    }

    /**
     * 显示内容状态
     */
    public void showContent() {
        if(stateView != null){
            stateView.checkEmptyState();
        }
    }

    /**
     * 显示加载状态
     */
    public void showLoading() {
        if(stateView != null){
            stateView.showLoadingState();
        }
    }

    /**
     * 初始化时默认显示加载中
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        showLoading();
    }

    /**
     * 设置状态管理器
     */
    public void setupStateView() {
        attachStateView(getContentView());
    }

    /**
     * 创建 FrameLayout 包裹器
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view from super.onCreateView becomes the only child of a new FrameLayout, which
        // becomes the fragment's root view.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return frameLayout;
    }

    /**
     * 显示列表内容
     */
    @Override
    public void showContentView(String apiName, BaseVo baseVo) {
        showContent();
    }

    /**
     * 错误处理时自动切换到错误状态
     */
    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // The parent's onError runs first, setting loadAttempted and showing the timeout toast for
        // code -2, before the helper sees the error.
        showErrorState(apiResult);
    }

    /**
     * 视图创建完成时初始化状态管理器
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The helper is attached before super.onViewCreated, so work started from there already
        // finds stateView.
        setupStateView();
        super.onViewCreated(view, savedInstanceState);
    }
}
