/*
 * Public wrapper for a full-screen video ad that forwards every call to an
 * ad.express.container.VideoAd built in the constructor. Each forwarding method first checks
 * adImpl for null. With no implementation, the calls do nothing and the getters return null, an
 * empty string or false. The listener passed at construction goes straight to the implementation.
 */
package ad.splash;

import android.content.Context;

public class FullScreenVideoAd {

  public final Context context;
  /**
   * This field is public and not final, so it may be replaced or set to null from outside; the
   * null check in every method covers the null case.
   */
  public ad.express.container.VideoAd adImpl;
  public static final String AD_TYPE = "FullScreenVideoAd";

  public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
    this(context, adPlaceId, listener, false);
  }

  @Deprecated
  public void setUserData(String userData) {
    if (adImpl != null) {
      adImpl.setUserData(userData);
    }
  }


  /**
   * load and loadCached both go to reportDownloadStatus with the same value; only the flag
   * differs, false here and true in loadCached.
   */
  public void load(String value) {
    if (adImpl != null) {
      adImpl.reportDownloadStatus(false, value);
    }
  }

  public void loadCached(String value) {
    if (adImpl != null) {
      adImpl.reportDownloadStatus(true, value);
    }
  }

  public String getAdId() {
    if (adImpl != null) {
      return adImpl.getAdId();
    }
    return null;
  }

  /**
   * Returns the implementation's ad source, or an empty string rather than null when there is no
   * implementation.
   */
  public String getAdState() {
    if (adImpl != null) {
      return adImpl.getAdSource();
    }
    return "";
  }

  /**
   * synchronizeState and destroy both lock this wrapper, so on one instance they never run at the
   * same time.
   */
  public synchronized void synchronizeState() {
    if (adImpl != null) {
      adImpl.synchronizeState();
    }
  }

  public boolean isReady() {
    if (adImpl != null) {
      return adImpl.isReady();
    }
    return false;
  }

  public void setPlacement(String placement) {
    if (adImpl != null) {
      adImpl.setPlacement(placement);
    }
  }

  public void setTag(String tag) {
    if (adImpl != null) {
      adImpl.setTag(tag);
    }
  }

  public synchronized void destroy() {
    if (adImpl != null) {
      adImpl.destroy();
    }
  }

  /**
   * The three-argument constructor calls this one with flag false. The implementation is created
   * before setListener is called on it.
   */
  public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener,
                           boolean flag) {
    this.context = context;
    this.adImpl =
        new ad.express.container.ExpressVideoAd(this.context, adPlaceId, flag);
    this.adImpl.setListener(listener);
  }

  public interface FullScreenVideoAdListener extends ad.splash.VideoAdListener {
    @Override
    void onAdShow();
    @Override
    void onVideoPlay();
    @Override
    void onVideoPause();
    @Override
    void onVideoReplay();
    @Override
    void onVideoComplete();
    @Override
    void onVideoError(String message);
    @Override
    void onVideoProgress(float progress);
    @Override
    void onVideoVolumeChange(float volume);
  }

}
