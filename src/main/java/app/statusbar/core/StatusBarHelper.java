package app.statusbar.core;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar setup for a screen, on top of ImmersionBar. The screens call the same few settings
 * under several names; each name here passes to the one ImmersionBar setting it stands for.
 */
public class StatusBarHelper {

    private final ImmersionBar bar;

    private StatusBarHelper(ImmersionBar bar) {
        this.bar = bar;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(ImmersionBar.with(activity));
    }

    public static StatusBarHelper with(Fragment fragment) {
        return new StatusBarHelper(ImmersionBar.with(fragment));
    }

    public static StatusBarHelper forActivity(Activity activity) {
        return with(activity);
    }

    public static StatusBarHelper forFragment(Fragment fragment) {
        return with(fragment);
    }

    /** The view that stands in for the status bar's height at the top of the layout. */
    public StatusBarHelper statusBarView(View view) {
        bar.statusBarView(view);
        return this;
    }

    public StatusBarHelper setStatusBarView(View view) {
        return statusBarView(view);
    }

    public StatusBarHelper setStatusView(View view) {
        return statusBarView(view);
    }

    public StatusBarHelper setTargetView(View view) {
        return statusBarView(view);
    }

    public StatusBarHelper bindStatusBarView(View view) {
        return statusBarView(view);
    }

    public StatusBarHelper titleBar(View view) {
        bar.titleBar(view);
        return this;
    }

    /** Dark status bar text and icons (for a light background). */
    public StatusBarHelper statusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    public StatusBarHelper setStatusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper darkStatusBarFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper darkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setDarkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setStatusBarDark(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setStatusBarFlag(boolean dark) {
        return statusBarDarkFont(dark);
    }

    /** A light status bar is one with dark icons. */
    public StatusBarHelper setLightMode(boolean light) {
        return statusBarDarkFont(light);
    }

    public StatusBarHelper setLightStatusBar(boolean light) {
        return statusBarDarkFont(light);
    }

    public StatusBarHelper navigationBarDarkIcon(boolean dark) {
        bar.navigationBarDarkIcon(dark);
        return this;
    }

    public StatusBarHelper darkNavigationBarIcon(boolean dark) {
        return navigationBarDarkIcon(dark);
    }

    public StatusBarHelper setNavigationBarImmersive(boolean dark) {
        return navigationBarDarkIcon(dark);
    }

    public StatusBarHelper fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public StatusBarHelper setFitsSystemWindows(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public StatusBarHelper setFitsSystem(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public StatusBarHelper setFitsWindow(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public StatusBarHelper setFitSystemWindow(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public StatusBarHelper setTransparent(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public void init() {
        bar.init();
    }

    public void apply() {
        init();
    }
}
