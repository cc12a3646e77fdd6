// Stand-in for Fragmentation (me.yokeyword.fragmentation; not served here): its base activity, an
// AppCompatActivity that offers the back key first to the visible ISupportFragments (newest first),
// then to onBackPressedSupport(), which finishes the screen.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint() && ((ISupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        finish();
    }

    /** Puts the root fragment into containerId (no back stack entry; the animation flag is ignored). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        Fragment fragment = (Fragment) toFragment;
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) ft.addToBackStack(fragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }
}
