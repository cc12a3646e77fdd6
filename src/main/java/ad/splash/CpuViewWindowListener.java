/*
 * Relays the host view's window callbacks to a SplashAd owner and creates that owner's ad core the
 * first time a usable size arrives. onSizeChanged reads the owner's settings through SplashAd's
 * static accessors and turns the reported size into pixels. It rejects areas under 200dp by 150dp;
 * otherwise it builds, configures and loads the core once. Attach, detach, focus and visibility
 * events are forwarded only after the core exists, and earlier ones are dropped.
 */
package ad.splash;

import android.view.KeyEvent;

import com.baidu.mobads.sdk.internal.ErrorCode;
import com.baidu.mobads.sdk.internal.AdRootView;

import ad.express.container.Logger;
import ad.express.container.AdErrorFactory;
import ad.express.container.ScreenUtils;

public class CpuViewWindowListener implements AdRootView.WindowListener {

    public final AdRootView rootView;
    public final SplashAd owner;

    public CpuViewWindowListener(SplashAd ad, AdRootView rootView) {
        this.owner = ad;
        this.rootView = rootView;
    }

    @Override
    public void onSizeChanged(int widthPixel, int heightPixel) {
        // Once a core is set, every later size change returns here, so the ad is built and loaded
        // at most once per owner.
        if (SplashAd.getAdCore(owner) != null) {
            return;
        }
        float dpi = ScreenUtils.getDensity(SplashAd.getContext(owner));
        // With fullScreen set, the configured sizes are dp and replace the reported pixels. For
        // example, width 360 at density 3.0 gives 1080 px. A non-positive configured side keeps
        // the reported value.
        if (SplashAd.getAdParams(owner) != null && SplashAd.getAdParams(owner).isFullScreen()) {
            if (SplashAd.getAdParams(owner).getWidth() > 0) {
                widthPixel = (int) (SplashAd.getAdParams(owner).getWidth() * dpi);
            }
            if (SplashAd.getAdParams(owner).getHeight() > 0) {
                heightPixel = (int) (SplashAd.getAdParams(owner).getHeight() * dpi);
            }
        }
        // 显示区域不足 200dp x 150dp 时不加载广告
        if (widthPixel < 200 * dpi || heightPixel < 150 * dpi) {
            // At density 2.0 the minimum is 400 × 300 px. Only an SplashAdEventListener hears of the
            // failure. The core stays null, so a later size report retries.
            String msg = AdErrorFactory.getInstance().format(ErrorCode.SHOW_STANDARD_UNFIT,
                    "\u5f00\u5c4f\u663e\u793a\u533a\u57df\u592a\u5c0f,\u5bbd\u5ea6\u81f3\u5c11200dp,\u9ad8\u5ea6\u81f3\u5c11150dp");
            Logger.getInstance().warn(msg);
            if (SplashAd.getListener(owner) != null) {
                if (SplashAd.getListener(owner) instanceof SplashAdEventListener) {
                    ((SplashAdEventListener) SplashAd.getListener(owner)).onAdFailed();
                    return;
                }
            }
            return;
        }
        // The core must be stored first, because each following line reaches it back through
        // getAdCore.
        SplashAd.setAdCore(owner, new ad.express.container.SplashAd(SplashAd.getContext(owner), rootView, SplashAd.getAdSlotId(owner),
                widthPixel, heightPixel, SplashAd.getDisplayStyle(owner), SplashAd.getTimeout(owner), SplashAd.getDisplayDownloadInfo(owner),
                SplashAd.getUseDialogFrame(owner),
                SplashAd.getDisplayRegion(owner),
                SplashAd.getRegionClick(owner)));
        SplashAd.getAdCore(owner).setShakeLogoSize(SplashAd.getShakeLogoSize(owner));
        SplashAd.getAdCore(owner).setAdSlotTag(SplashAd.getAdSlotTag(owner));
        SplashAd.getAdCore(owner).setEventCallback(SplashAd.getListener(owner));
        if (SplashAd.getAdParams(owner) != null) {
            SplashAd.getAdCore(owner).setRequestParams(SplashAd.getAdParams(owner));
        }

        // Callbacks, slot tag and request parameters are all attached before loadAd at the end, so
        // the load starts with them in place.
        SplashAd.getAdCore(owner).onlyLoadAd = false;
        SplashAd.getAdCore(owner).setVideoListener(SplashAd.getEventListener(owner));
        SplashAd.getAdCore(owner).loadAd();
    }


    @Override
    public void onAttachedToWindow() {
        if (SplashAd.getAdCore(owner) != null) {
            SplashAd.getAdCore(owner).onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (SplashAd.getAdCore(owner) != null) {
            SplashAd.getAdCore(owner).onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (SplashAd.getAdCore(owner) != null) {
            SplashAd.getAdCore(owner).onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (SplashAd.getAdCore(owner) != null) {
            SplashAd.getAdCore(owner).onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so it passes on to other handlers.
        return false;
    }
}
