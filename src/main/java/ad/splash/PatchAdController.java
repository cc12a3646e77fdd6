/*
 * Loads a pre-roll ad through FeedAdLoader and renders it into a caller's RelativeLayout as a
 * PatchAdView. play hands the loader a NativeLoadListener for this controller. The static
 * assignAdMaterial and invoke helpers let such classes store the loaded material, render it and
 * fire the private notify methods. The rendered view reports through AdEventForwarder.
 * volumeEnabled is kept so a view created later starts with it, and a current view is updated at
 * once.
 */
package ad.splash;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.PatchAdView;

public class PatchAdController {
    public String adId;
    public NativeAdResponse adMaterial;
    public Context context;
    public RelativeLayout container;
    public PatchAdView patchAdView;
    public String placementId;
    public PatchAdCallback listener;
    public FeedAdLoader loader;
    public boolean volumeEnabled;

    public interface PatchAdCallback {
        void onAdClick(String materialType);

        void onAdComplete();

        void onAdEnd();

        void onAdError(int errorCode, String message);

        void onAdShow();

        void onAdStart();
    }

    public PatchAdController(Context context, String placementId, RelativeLayout container, PatchAdCallback patchAdCallback) {
        this.context = context;
        this.placementId = placementId;
        this.container = container;
        this.listener = patchAdCallback;
        this.loader = new FeedAdLoader(this.context, this.placementId);
    }

    /**
     * Each notify method drops the event when no listener was given.
     */
    private void notifyAdShow() {
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    private void notifyError(int errorCode, String message) {
        if (this.listener != null) {
            this.listener.onAdError(errorCode, message);
        }
    }

    private void notifyAdEnd() {
        if (this.listener != null) {
            this.listener.onAdEnd();
        }
    }

    private void notifyAdStart() {
        if (this.listener != null) {
            this.listener.onAdStart();
        }
    }

    private void notifyAdComplete() {
        if (this.listener != null) {
            this.listener.onAdComplete();
        }
    }

    /**
     * adMaterial must already be stored through assignAdMaterial and must be a NativeAdResponse. onAdClick carries the material type here, before the view exists.
     */
    private void renderPatchAd() {
        if (this.listener != null) {
            this.listener.onAdClick(this.adMaterial.getMaterialType());
        }
        this.patchAdView = new PatchAdView(this.context);
        this.patchAdView.setVideoVolume(this.volumeEnabled);
        // Both -1 values mean MATCH_PARENT, so the ad view fills the container.
        this.container.addView(this.patchAdView, new RelativeLayout.LayoutParams(-1, -1));
        this.patchAdView.setPatchAdListener(new AdEventForwarder(this));
        this.patchAdView.setAdData(this.adMaterial);
    }

    /**
     * Returns 0 until renderPatchAd has created the view, and likewise for getDuration.
     */
    public long getCurrentPosition() {
        if (this.patchAdView != null) {
            return this.patchAdView.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (this.patchAdView != null) {
            return this.patchAdView.getDuration();
        }
        return 0;
    }

    /**
     * setAdId must be called first, since adId is read here at each call.
     */
    public void play(RequestParameters requestParameters) {
        if (this.loader != null) {
            this.loader.setAppId(this.adId);
            this.loader.loadPrerollAd(requestParameters, new NativeLoadListener(this));
        }
    }

    public void setVolumeEnabled(boolean volumeEnabled) {
        this.volumeEnabled = volumeEnabled;
        if (this.patchAdView != null) {
            this.patchAdView.setVideoVolume(volumeEnabled);
        }
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Returns the same material so a caller can store and use it in one expression.
     */
    public static NativeAdResponse assignAdMaterial(PatchAdController patchAdController, NativeAdResponse adMaterial) {
        patchAdController.adMaterial = adMaterial;
        return adMaterial;
    }

    public static void invokeNotifyAdEnd(PatchAdController patchAdController) {
        patchAdController.notifyAdEnd();
    }

    public static void invokeNotifyAdComplete(PatchAdController patchAdController) {
        patchAdController.notifyAdComplete();
    }

    public static void invokeNotifyAdStart(PatchAdController patchAdController) {
        patchAdController.notifyAdStart();
    }

    public static void invokeNotifyAdShow(PatchAdController patchAdController) {
        patchAdController.notifyAdShow();
    }

    /**
     * Must follow assignAdMaterial, since rendering reads adMaterial.
     */
    public static void invokeRenderPatchAd(PatchAdController patchAdController) {
        patchAdController.renderPatchAd();
    }

    public static void invokeNotifyError(PatchAdController patchAdController, int errorCode, String message) {
        patchAdController.notifyError(errorCode, message);
    }
}
