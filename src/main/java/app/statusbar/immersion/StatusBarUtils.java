/*
 * Sets the status bar and navigation bar colours and layout modes on an AppCompatActivity's
 * window, according to API level. applyStatusBar picks one of three modes from the fullscreen and
 * translucent flags, passes icon and layout handling to SystemUiHelper.setStatusBarMode, and then
 * sets both bar colours. Below API 21, and below 23 in the normal mode when transparency is
 * allowed, it instead marks the status bar translucent and adds a tagged placeholder view, as tall
 * as the status bar, at the top of the decor view. Because it may call requestFeature, it has to
 * run before the activity's content is set.
 */
package app.statusbar.immersion;

import com.gyf.immersionbar.ImmersionBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class StatusBarUtils {

    /**
     * The tag lets later calls find the placeholder view already added to the decor view and reuse
     * it instead of adding another.
     */
    public static final String FAKE_STATUS_BAR_TAG = "TAG_FAKE_STATUS_BAR_VIEW";

    public static final String MARGIN_ADDED_TAG = "TAG_MARGIN_ADDED";

    public static void setStatusBarColor(AppCompatActivity context, @ColorInt int statusBarColor, @ColorInt int navigationBarColor, boolean transparentStatusBarAllowed) {

        // Normal mode: neither fullscreen nor translucent. transparentStatusBarAllowed also
        // becomes the useSDK6 argument of SystemUiHelper.setStatusBarMode.
        applyStatusBar(context, false, false, statusBarColor, navigationBarColor, transparentStatusBarAllowed);
    }

    public static void applyStatusBar(@NonNull AppCompatActivity context, boolean fullscreen, boolean translucent, int statusBarColor, int navigationBarColor, boolean transparentStatusBarAllowed) {

        try {
            Window window = context.getWindow();
            if (Build.VERSION.SDK_INT < 21) {
                // below api 21: fake status bar view if allowed, otherwise translucent status flag
                if (transparentStatusBarAllowed) {
                    makeStatusBarTranslucent(context);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                return;
            }
            // TRANSLUCENT
            if (fullscreen && translucent) {
                // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // added, because the window paints the colours set at the end only with that flag
                // on and the translucent status flag off.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // content use whole screen, icon mode depends on whether the status bar color is transparent
                SystemUiHelper.setStatusBarMode(context, true, true, statusBarColor == 0, transparentStatusBarAllowed);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // NORMAL
            else if (!fullscreen && !translucent) {
                // On API 21 and 22 with transparency allowed, this uses the translucent flag and
                // the placeholder view; the colour calls below still run afterwards.
                if (Build.VERSION.SDK_INT < 23 && transparentStatusBarAllowed) {
                    makeStatusBarTranslucent(context);
                } else {
                    // requestFeature throws once content has been set, and the catch below then
                    // swallows the error, so no flags or colours are applied.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // icon mode depends on whether the status bar color is transparent
                    SystemUiHelper.setStatusBarMode(context, false, false, statusBarColor == 0, transparentStatusBarAllowed);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
            // TRANSLUCENT_BAR
            else {
                // Reached when exactly one of fullscreen and translucent is true; only translucent
                // without fullscreen is handled, and the other case sets no colours.
                if (fullscreen) {
                    // state not desired, needn't set
                    return;
                }
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // content use whole screen
                SystemUiHelper.setStatusBarMode(context, false, true, statusBarColor == 0, transparentStatusBarAllowed);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            // Reached only on API 21 or later; both values are ARGB ints, and a status colour of 0
            // is the one that selects the light-icon path above.
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Make the status bar translucent and add a fake status bar view.
     */
    public static void makeStatusBarTranslucent(Activity context) {

        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        addFakeStatusBarView(context);
    }

    public static void addFakeStatusBarView(Activity activity) {
        Window window = activity.getWindow();
        // The view is searched for by tag from the decor view, so a second call finds the view
        // that the first call added.
        View fakeStatusBarView = window.getDecorView().findViewWithTag(FAKE_STATUS_BAR_TAG);
        if (fakeStatusBarView == null) {
            fakeStatusBarView = new View(activity);
            //noinspection ConstantConditions
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImmersionBar.getStatusBarHeight(activity));
            // The decor view is a FrameLayout, so TOP gravity with the status bar height from
            // ImmersionBar places the view exactly over the status bar area.
            lp.gravity = Gravity.TOP;
            fakeStatusBarView.setLayoutParams(lp);
            fakeStatusBarView.setVisibility(View.VISIBLE);
            fakeStatusBarView.setTag(FAKE_STATUS_BAR_TAG);
            ((ViewGroup) window.getDecorView()).addView(fakeStatusBarView);
        }
        // The colour is reset to transparent on every call, including when an existing view is
        // reused.
        fakeStatusBarView.setBackgroundColor(Color.TRANSPARENT);
    }

}
