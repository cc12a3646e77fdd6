package common.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import common.support.fragment.CommonFragment;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The start screen's root fragment: the plain launch page shown in SplashActivity's container
 * while the consent and configs checks run (the test build loads TestingFragment there instead).
 */
public class RootFragmentFactory {

    public static ISupportFragment createRootFragment() {
        return new LaunchFragment();
    }

    public static class LaunchFragment extends CommonFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = new View(inflater.getContext());
            view.setBackgroundColor(0xFFFFFFFF);
            return view;
        }
    }
}
