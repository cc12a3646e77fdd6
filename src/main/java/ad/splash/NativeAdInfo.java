/*
 * Contract for one native ad's data and interaction. Getters expose its text, images, thumbnails,
 * category, counts, app download details and timing. registerViews and the click, dislike and
 * impression methods take what the user does. It extends AdEventListener, and NativeAdListener
 * receives load, error, click, reward, close, show and dismiss callbacks.
 */
package ad.splash;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface NativeAdInfo extends ad.splash.AdEventListener {

  interface NativeAdListener {
    void onAdLoaded();
    void onAdError(String message, int code);
    void onAdClick();
    void onAdReward(String value);
    void onAdClose();
    void onAdShow();
    void onAdDismiss();
  }

  JSONArray getDislikeReasons();

  /**
   * markDislike takes reasons as a String array, while getDislikeReasons returns a JSONArray, so
   * callers convert between the two.
   */
  void markDislike(String[] reasons);

  void handleDislikeClick(View view, int position);

  void handleCreativeView(View view);

  void clickHotItem(View view);

  List<String> getImageList();

  String getTitle();

  List<String> getSmallImageList();

  String getDesc();

  String getIconUrl();

  String getImage();

  String getBrandName();

  String getThumbUrl();

  int getThumbHeight();

  int getThumbWidth();

  String getCatId();

  String getCatName();

  int getAdHeight();

  int getAdWidth();

  int getPresentationType();

  String getHotWord();

  String getAdLogoUrl();

  String getBaiduLogoUrl();

  int getPlayCounts();

  String getContentClickUrl();

  String getAuthor();

  int getCommentCounts();

  int getStyleTypeCpu();

  double getScore();

  long getCtime();

  JSONObject getExtra();

  long getHotId();

  int getAttribute();

  boolean isAutoplay();

  boolean isTop();

  boolean isDownloadApp();

  String getAppPermissionUrl();

  String getAppVersion();

  String getAppPrivacyUrl();

  String getAppPublisher();

  String getType();

  String getLabel();

  int getActionType();

  boolean isCanGoLp();

  int getDuration();

  String getVUrl();

  String getUpdateTime();

  /**
   * Takes the container, two view lists and the listener in one call, so all of them are set
   * together.
   */
  void registerViews(View container, List<View> clickViews, List<View> creativeViews,
                     NativeAdListener listener);

  int getDownloadStatus();

  void pauseAppDownload();

  String getAppPackageName();

  /**
   * setStatusListener takes the same NativeAdListener type that registerViews receives.
   */
  @Deprecated
  void setStatusListener(NativeAdListener listener);

  @Deprecated
  void onImpression(View view);

  @Deprecated
  void handleClick(View view, Object... args);
}
