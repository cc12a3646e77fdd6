/*
 * Base dialog fragment that creates its presenter by reflection from the type argument P, attaches
 * itself as the presenter's view, and shows a loading dialog while the presenter reports work in
 * progress. It registers with EventBus in onCreate and unregisters in onDestroy, where the
 * presenter is also detached. Two flags link errors to network events: an error marks the page for
 * refresh, and when the connection comes back the data is reloaded only if no success has been
 * seen since loading last started.
 */
package app.ui.base;

import org.greenrobot.eventbus.EventBus;
import app.ui.listener.ViewHolderCallback;
import app.ui.presenter.BasePresenter;
import app.valrabex.core.adapter.ViewHolder;
import app.common.LoadingDialog;
import framework.core.lib.net.NetworkStateEvent;
import app.net.request.ApiResult;

import common.kit.util.toast.ToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valrabex.wrapper.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMvpDialogFragment<P extends BasePresenter> extends DialogFragment implements DataView {

    public P presenter;
    public boolean contentLoaded, needsRefresh;

    public BaseBottomDialog progressDialog;

    public View inflateView(ViewGroup parent, int resId, ViewHolderCallback callback) {
        View itemView = getLayoutInflater().inflate(resId, parent == null ? null : parent instanceof RecyclerView ? (ViewGroup) parent.getParent() : parent, false);// RecyclerView特殊的状态布局解析
        ViewHolder holder = new ViewHolder(itemView);
        if (callback != null) callback.help(holder);
        return holder.getRootView();
    }

    public BaseBottomDialog createProgressDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * RecyclerView的空布局
     */
    public View getEmptyView(RecyclerView parent, final int iconRes, final CharSequence tip) {
        return inflateView(parent, R.layout.common_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
                // -1 leaves the icon from the common_empty layout untouched.
                if (iconRes != -1) {
                    holder.setImageResource(R.id.iv_flag, iconRes);
                }
                holder.setText(R.id.tv_tip, tip);
            }
        });
    }

    public void showToast(Context context, String tip) {
        ToastUtils.show(context, tip);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void loadData(Bundle savedInstanceState);

    /**
     * A listener held only in a field is gone once the system recreates the dialog. This returns
     * the parent fragment or else the activity when it implements type, and null otherwise.
     */
    protected <T> T findHostListener(Class<T> type) {
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        return type.isInstance(getActivity()) ? type.cast(getActivity()) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //反射mvp模式
        Type superClass = getClass().getGenericSuperclass();
        // Reads P from the generic superclass, so the concrete class must extend this one directly
        // with a real type argument, and P needs a no-argument constructor for newInstance.
        Class<P> clazz = (Class<P>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        try {
            presenter = clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        presenter.attachView(this);
        // Subclasses can override createProgressDialog; the default builds a LoadingDialog on the
        // activity.
        progressDialog = createProgressDialog(getActivity());
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, contentView);

        // 去除 标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Returned only after the title feature is requested, since window features must be set
        // before DialogFragment puts this view into the dialog as content.
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is closed before the reference is dropped so it is not left on
        // screen.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
        presenter.detachView();
        presenter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(ApiResult error) {
        // Nothing in this class sets needsRefresh back to false.
        needsRefresh = true;
    }

    @Subscribe
    public void onEvent(NetworkStateEvent event) {
        // Example: onLoading clears contentLoaded, onError sets needsRefresh, and a later
        // connected event reaches loadData; if beforeSuccess ran after onLoading, contentLoaded is
        // true and no reload happens.
        if (!event.connected) {
            ToastUtils.showWithDuration(getActivity(), "网络连接已断开", 1);
        } else if (needsRefresh && !contentLoaded) {
            // Passing null means the reload runs as if there were no saved state.
            loadData(null);
        }
    }

    @Override
    public void onLoading() {
        // contentLoaded is reset only when a new loading dialog is actually shown, not when one is
        // already up.
        if (!progressDialog.isShowing()) {
            contentLoaded = false;
            progressDialog.show();
        }
    }

    @Override
    public void onStopLoading() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void beforeSuccess() {
        contentLoaded = true;
        needsRefresh = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
        loadData(savedInstanceState);
    }
}
