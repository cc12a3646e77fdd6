package com.valrabex.wrapper.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import com.valrabex.wrapper.R;

import app.ui.listener.ViewHolderCallback;
import app.valrabex.core.adapter.ViewHolder;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;
import me.winds.widget.usage.TitleView;

/**
 * Base of the app's screens.
 * <p>
 * onCreate runs, in this order: initContentView() (inflates getViewLayout() and hands it to
 * addContentView, below a TitleView when isUserTitle() is true), ButterKnife binding, the status
 * bar (isImmersionBarEnable()), initView(savedInstanceState, titleView, intent),
 * loadData(savedInstanceState, intent) and, for a screen with @Subscribe methods, its EventBus
 * registration (undone in onDestroy). The title's back image (iv_title_left) calls
 * onBackPressedSupport(), which finishes the screen; the back key goes first to the visible
 * fragments (SupportActivity).
 * <p>
 * A SupportActivity (an AppCompatActivity), since the app's fragments (CommonFragment) take
 * their host as one.
 */
public abstract class WrapperActivity extends SupportActivity {

    public Activity mActivity;
    public Context mContext;
    /** The title bar; null when isUserTitle() is false. */
    public TitleView titleView;
    /** The root set as the activity's content: the title bar (if any) and the content view. */
    public LinearLayout rootView;
    /** The view inflated from getViewLayout(). */
    public View contentView;
    public Unbinder unbinder;

    /** The layout of the screen's content. */
    public abstract int getViewLayout();

    /** Sets up the views; runs once the content is in place and bound. */
    public abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    /** Starts loading the screen's data; runs right after initView. */
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /** Whether the screen gets the common title bar above its content. */
    public boolean isUserTitle() {
        return true;
    }

    /** Whether the status bar is set up by ImmersionBar (light bar, dark icons). */
    public boolean isImmersionBarEnable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        initContentView();
        unbinder = ButterKnife.bind(this);
        if (isImmersionBarEnable()) initImmersionBar();
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
        if (subscribes()) EventBus.getDefault().register(this);
    }

    /** Builds the root (title bar and content) and sets it as the activity's content. */
    public void initContentView() {
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        if (isUserTitle()) {
            titleView = new TitleView(this);
            rootView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_view_height)));
            titleView.setOnClickListenerById(R.id.iv_title_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressedSupport();
                }
            });
        }
        setContentView(rootView);
        contentView = LayoutInflater.from(this).inflate(getViewLayout(), rootView, false);
        addContentView(contentView);
    }

    /** Puts the content view below the title bar, filling the rest of the screen. */
    public void addContentView(View contentView) {
        rootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    /**
     * Inflates resId for use inside parent (a RecyclerView's own parent gives the layout params,
     * as for an adapter's empty or footer view) without attaching it; callback fills it in.
     */
    public View getHelperView(ViewGroup parent, int resId, ViewHolderCallback callback) {
        ViewGroup root = parent == null ? null : parent instanceof RecyclerView ? (ViewGroup) parent.getParent() : parent;
        View itemView = getLayoutInflater().inflate(resId, root, false);
        ViewHolder holder = new ViewHolder(itemView);
        if (callback != null) callback.help(holder);
        return holder.getRootView();
    }

    /** An empty-list view with an image (-1: none) and a tip. */
    public View getEmptyView(RecyclerView recyclerView, final int drawable, final CharSequence tip) {
        return getHelperView(recyclerView, R.layout.common_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {
                if (drawable != -1) viewHolder.setImageResource(R.id.iv_flag, drawable);
                viewHolder.setText(R.id.tv_tip, tip);
            }
        });
    }

    public void showToast(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /** A short toast with an icon (success / not-available marks) above the tip. */
    public void showToast(String tip, int iconRes) {
        common.kit.util.toast.ToastUtils.showIconToast(this, tip, iconRes, Toast.LENGTH_SHORT);
    }

    /** Whether a second touch within 500 ms of the last one is dropped (guard against repeated clicks). */
    public boolean invalidClick = true;
    public long lastTouchDownTime;

    public void setInvalidClick(boolean invalidClick) {
        this.invalidClick = invalidClick;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            long now = android.os.SystemClock.uptimeMillis();
            boolean repeated = invalidClick && now - lastTouchDownTime < 500;
            lastTouchDownTime = now;
            if (repeated) return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** true shows the keyboard for view, false hides it. */
    public void toggleSoftInput(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (show) imm.showSoftInput(view, 0);
        else imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether the screen has @Subscribe methods (EventBus refuses to register a class with none). */
    private boolean subscribes() {
        for (Class<?> c = getClass(); c != WrapperActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
    }
}
