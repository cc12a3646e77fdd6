/*
 * Specialises VideoAd for full-screen video with prod "fvideo", forwarding progress to a
 * full-screen listener. setListener keeps the base listener and also stores a typed reference when
 * it implements FullScreenVideoAdListener, which onProgress then uses.
 */
package ad.express.container;

import ad.splash.FullScreenVideoAd;
import ad.splash.VideoAdListener;

import android.content.Context;

public class ExpressVideoAd extends VideoAd {

    public FullScreenVideoAd.FullScreenVideoAdListener videoListener;

    public ExpressVideoAd(Context contextPackage, String placement, boolean cacheVideoOnlyWifi) {
        super(contextPackage, placement, cacheVideoOnlyWifi, "fvideo");
    }

    @Override
    public void onProgress(String data) {
        if (videoListener != null) {
            // data must parse as a float, such as "0.5" giving 0.5f, or parseFloat throws.
            videoListener.onVideoProgress(Float.parseFloat(data));
        }
    }

    @Override
    public void setListener(VideoAdListener videoAdListener) {
        super.setListener(videoAdListener);
        if (videoAdListener instanceof FullScreenVideoAd.FullScreenVideoAdListener) {
            videoListener = (FullScreenVideoAd.FullScreenVideoAdListener) videoAdListener;
        }
    }
}
