/*
 * Base fragment that inflates the layout from getLayoutId, keeps it in contentView, then binds
 * ButterKnife views and calls initViews followed by loadData once the view exists. The binding
 * lives as long as the view: it is made in onViewCreated and released in onDestroyView. Each time
 * the fragment becomes visible, initStatusBar runs as a hook for subclasses.
 */
package app.ui.base;

import app.ui.listener.ViewHolderCallback;
import app.valrabex.core.adapter.ViewHolder;

import common.kit.util.toast.ToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends common.support.fragment.CommonFragment {
    public View contentView;
    public Unbinder unbinder;

    /**
     * 加载布局.
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    public abstract void loadData(Bundle savedInstanceState);

    public View inflateView(ViewGroup parent, int resId, ViewHolderCallback callback) {
        // The item is never attached here; parent only supplies layout params, and for a
        // RecyclerView its own parent takes that role, cast to ViewGroup.
        View itemView = getActivity().getLayoutInflater().inflate(resId, parent == null ? null : parent instanceof RecyclerView ? (ViewGroup) parent.getParent() : parent, false);// RecyclerView特殊的状态布局解析
        ViewHolder holder = new ViewHolder(itemView);
        if (callback != null) callback.help(holder);
        return holder.getRootView();
    }

    public void showToast(String tip) {
        ToastUtils.show(hostContext, tip);
    }

    public void showToastWithDuration(String tip, int duration) {
        ToastUtils.showWithDuration(hostContext, tip, duration);
    }

    public void toggleSoftInput(View s, boolean showOrHide){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the given view's window token, so it acts only while that view is
            // attached to a window.
            if (showOrHide) imm.showSoftInput(s, 0);
            else imm.hideSoftInputFromWindow(s.getWindowToken(), 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding first lets initViews and loadData use the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        loadData(savedInstanceState);
    }

    /** Sets up the status bar for this page; runs each time the fragment becomes visible. */
    public void initStatusBar() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initStatusBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having set unbinder for this view.
        unbinder.unbind();
    }
}
