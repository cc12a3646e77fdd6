/*
 * Public interstitial ad that delegates to a VideoPlayer created in the constructor. The
 * constructor sets a default no-op listener and builds an AdRootView whose KeyForwarder sends key
 * presses back to the player through getPlayer. It picks the player's constructor by the AdSize
 * range. While initialized is false, the first show call of either kind starts the player and sets
 * the flag; later calls skip start and go straight to release or setSize.
 */
package ad.splash;

import ad.express.container.VideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdSize;
import com.baidu.mobads.sdk.internal.AdRootView;

public class InterstitialAd {

  public VideoPlayer player;
  public AdActionListener actionListener;
  public final ad.express.container.Logger logger = ad.express.container.Logger.getInstance();

  public final static String TAG = "o000O000";
  public boolean initialized = false;

  public InterstitialAd(Context context, String adPlaceId) {
    this(context, AdSize.InterstitialGame, adPlaceId);
  }

  public static VideoPlayer getPlayer(InterstitialAd ad) {
    return ad.player;
  }

  /**
   * Rejects null so that a listener stays in place; the same listener is stored here and passed to
   * the player.
   */
  public void setActionListener(AdActionListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException();
    }

    this.actionListener = listener;
    this.player.setListener(listener);
  }

  public void reset() {
    this.player.reset();
  }

  public boolean isPlaying() {
    return this.player.isPlaying();
  }

  public void show() {
    if (!initialized) {
      player.start();
      initialized = true;
    }
    player.release();
  }


  /**
   * Starts the player on the first show of either kind, then applies the size on every call.
   */
  public void show(int width, int height) {
    if (!initialized) {
      this.player.start();
      initialized = true;
    }
    this.player.setSize(width, height);
  }

  public void setSource(String source) {
    this.player.setSource(source);
  }

  public void stop() {
    this.player.stop();
  }

  @Deprecated
  public void stop(Activity activity) {
    this.player.stop();
  }

  /**
   * Both arguments must be non-null, though only the layout reaches the player.
   */
  @Deprecated
  public void attach(Activity activity, RelativeLayout relativeLayout) {
    if (activity == null || relativeLayout == null) {
      throw new IllegalArgumentException();
    }

    this.player.attach(relativeLayout);
  }

  public void attach(RelativeLayout relativeLayout) {
    this.player.attach(relativeLayout);
  }

  /**
   * The default listener is stored first, so the final setListener call passes the player a
   * non-null listener. The two-argument constructor passes InterstitialGame, which is the lower
   * bound that isInterstitialSize checks.
   */
  public InterstitialAd(Context context, AdSize adSize, String adPlaceId) {
    this.actionListener =  new EmptyAdListener(this);
    AdRootView rootView = new AdRootView(context);
    rootView.setWindowListener(new  KeyForwarder(this));
    if (isInterstitialSize(adSize)) {
      this.player = new ad.express.container.InterstitialAd(context, rootView, this, adPlaceId);
    } else if (isVideoSize(adSize)) {
      this.player = new ad.express.container.InterstitialAd(context, rootView, this, adSize, adPlaceId);
    }
    this.player.setListener(actionListener);
  }

  /**
   * Both range checks are inclusive at each end. A size counts as interstitial when its value lies
   * from InterstitialGame to InterstitialOther, and as video when it lies from
   * InterstitialForVideoBeforePlay to InterstitialForVideoPausePlay.
   */
  private boolean isInterstitialSize(AdSize adSize) {
    return (adSize.getValue() <= AdSize.InterstitialOther.getValue()) && (adSize.getValue() >= AdSize.InterstitialGame.getValue());
  }

  private boolean isVideoSize(AdSize adSize) {
    return ((AdSize.InterstitialForVideoBeforePlay.getValue()) <= adSize.getValue()) && (adSize.getValue() <= AdSize.InterstitialForVideoPausePlay.getValue());
  }
}
