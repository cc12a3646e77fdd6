package app.ui.base;

import org.greenrobot.eventbus.EventBus;
import app.common.LoadingDialog;
import framework.core.lib.net.NetworkStateEvent;
import app.net.request.ApiResult;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.presenter.BasePresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;

/**
 * MVP Fragment 基类
 * 
 * 提供 Presenter 生命周期管理、加载对话框和网络状态监听。
 * 
 * 核心功能:
 * 1. 自动创建 Presenter 实例
 * 2. 管理 Presenter 的 attach/detach
 * 3. 显示/隐藏加载对话框
 * 4. 监听网络状态变化
 * 
 * Presenter 泛型说明:
 * - onCreate() 中通过反射创建 Presenter 实例
 * - 反射要求子类 Fragment 必须正确指定泛型参数
 * 
 * 网络监听:
 * - 通过 EventBus 监听 NetworkStateEvent
 * - 网络断开: 显示 Toast 提示
 * - 网络恢复: 如果请求失败则自动重试
 *
 * @see BaseFragment
 * @see BasePresenter Presenter 基类
 * @see DataView MVP View 接口
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements DataView {

    // Presenter 实例
    public P presenter;

    // 加载对话框
    public BaseBottomDialog loadingDialog;

    // 数据是否已加载
    public boolean dataReady;

    // 是否已尝试加载过数据
    public boolean loadAttempted;

    /**
     * 创建布局资源 ID (子类必须实现)
     */
    @Override
    public abstract int getLayoutId();

    /**
     * Runs before a successful result is delivered. It marks the data as loaded and a load as
     * tried, so a later reconnect does not reload.
     */
    @Override
    public void beforeSuccess(){
        dataReady = true;
        loadAttempted=true;
    }
    /**
     * 监听网络状态变化
     * 断网: 显示 Toast 提示
     * 恢复: 如果数据未加载则自动重试
     */
    @Subscribe
    public void networkStateChanged(NetworkStateEvent event) {
        // A disconnect only warns. It leaves dataReady and loadAttempted unchanged.
        if (!event.connected) {
            showToast("网络连接已断开");
        } else if (loadAttempted && !dataReady) {
            // Reloads only after a load was tried and has not yet succeeded. Reconnecting before
            // the first attempt, or after a completed load, triggers nothing.
            loadData(null);
        }
    }

    /**
     * 获取空数据视图
     */
    public View getEmptyView(RecyclerView rv,int drawable, CharSequence tip) {
        return inflateView(rv, R.layout.common_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {
                // -1 means no image. The layout's default image is kept and only the tip text is
                // set.
                if(drawable != -1){
                    viewHolder.setImageResource(R.id.iv_flag, drawable);
                }
                viewHolder.setText(R.id.tv_tip, tip);
            }
        });
    }

    /**
     * 创建加载对话框
     * 子类可覆写以自定义加载样式
     */
    public BaseBottomDialog createLoadingDialog(Context context){
        return new LoadingDialog(context);
    }

    /**
     * 获取内容视图
     */
    public View getContentView(){
        return contentView;
    }

    /**
     * 加载更多数据 (重试分页请求时调用)
     * Pages that load page by page override it to fetch the next page; by default it reloads.
     */
    public void loadMoreData(Bundle savedInstanceState) {
        loadData(savedInstanceState);
    }

    /**
     * 网络超时处理
     */
    public void onNetworkTimeout(ApiResult apiResult) {
        showToast("连接网络超时");
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Shows the dialog only when it is not already showing, so show() is never called twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 初始化视图 (子类必须实现)
     */
    @Override
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 加载数据 (子类必须实现)
     */
    @Override
    public abstract void loadData(Bundle savedInstanceState);

    /**
     * 创建时初始化
     * 使用反射创建 Presenter 实例
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 反射获取 Presenter 类型
        Type superclass = this.getClass().getGenericSuperclass();
        // Takes the first type argument of the direct superclass. The cast needs a parameterized
        // superclass, e.g. "extends BaseStateFragment<XPresenter>". A subclass of a non-generic
        // fragment subclass throws ClassCastException here.
        Class<P> presenterClass = (Class<P>) (((ParameterizedType) superclass).getActualTypeArguments()[0]);

        try {
            // newInstance needs an accessible no-argument constructor on the presenter class.
            presenter = presenterClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // 绑定视图到 Presenter
        presenter.attachView(this);

        // 创建加载对话框
        loadingDialog = createLoadingDialog(getActivity());

        // 注册网络状态监听
        EventBus.getDefault().register(this);
    }

    /**
     * 销毁时清理
     */
    @Override
    public void onDestroy() {
        // 关闭加载对话框
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared so that later onLoading and onStopLoading calls, which check for null, do
        // nothing.
        loadingDialog = null;

        super.onDestroy();

        // 解绑 Presenter
        presenter.detachView();
        // Dropped after detaching, so this fragment holds no presenter once destroyed.
        presenter = null;

        // 取消网络状态监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * 网络错误处理
     */
    @Override
    public void onError(ApiResult apiResult) {
        // Any error counts as an attempted load, so the next reconnect retries unless dataReady is
        // already true.
        loadAttempted=true;
        switch (apiResult.getCode()) {
            // Only -3 and -2 are handled here. Other codes get no handling at this level and are
            // left to subclasses.
            case -3:
                onIgnoredError(apiResult);
                break;
            case -2:
                onNetworkTimeout(apiResult);
                break;
        }
    }

    private void onIgnoredError(ApiResult apiResult) {
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void onLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            // dataReady is cleared only when the dialog actually opens. If the dialog is already
            // showing, the flag keeps its value.
            dataReady = false;
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void onStopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
