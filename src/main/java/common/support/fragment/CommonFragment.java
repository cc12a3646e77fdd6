package common.support.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's fragments (as Fragmentation's SupportFragment): holds the host activity, and
 * tells the fragment when the user first and each time sees it. A fragment is visible while it is
 * resumed, not hidden and its user-visible hint is on (a ViewPager page); the first time,
 * onLazyInitView(savedInstanceState) runs, then (every time) onSupportVisible().
 */
public class CommonFragment extends Fragment implements ISupportFragment {

    /** The host activity (null when it is not a SupportActivity). */
    public SupportActivity activity;
    public SupportActivity _mActivity;
    public SupportActivity mActivity;
    public SupportActivity supportActivity;
    public Context context;
    public Context mContext;
    public Context hostContext;

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = hostContext = mContext = context;
        activity = _mActivity = mActivity = supportActivity = context instanceof SupportActivity ? (SupportActivity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /** Runs once, when the fragment is first visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Runs each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** The back key: true when handled here; false lets the activity handle it. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        }
    }
}
