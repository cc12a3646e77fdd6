/*
 * Contract for an ad container. A caller sets its slot, product config, extra params and parent
 * views, then loads or requests an ad, shows, refreshes, pauses and resumes it, and forwards
 * window, key and event calls to it. Results come back through ResponseCallback, given per request
 * or registered by event type. The nested interfaces hold the string and bit-flag constants used
 * with this contract.
 */
package ad.splash;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

import org.json.JSONObject;

public interface AdContainer {

  interface AdEventNames {
    String SDK_NAME = "bdsdk";
    String AD_IMPRESSION = "onAdImpression";
    String AD_CLICK = "onAdClick";
    String HANDLE_EVENT = "onHandleEvent";
    String CHANGE_ACTIVITY = "onChangeActivity";
    String NOVEL_EVENT = "onNovelEvent";
  }

  /**
   * Request parameter keys; the string value is the key, so renaming a constant is harmless but
   * editing a value changes the key itself.
   */
  interface AdRequestParam {
    String AT = "at";
    String W = "w";
    String H = "h";
    String N = "n";
    String APPID = "appid";
    String APID = "apid";
    String PROD = "prod";
    String MPT = "mpt";
    String FET = "fet";
    String AP = "ap";
    String TIMEOUT = "timeout";
    String MIMETYPE = "mimetype";
  }

  interface AdSlotType {
    String RSPLASH = "rsplash";
    String RVIDEO = "rvideo";
    String INT = "int";
    String BANNER = "banner";
    String VIDEO = "video";
    String FVIDEO = "fvideo";
    String PVIDEO = "pvideo";
    String PREROLL = "preroll";
    String CPU = "cpu";
    String SUG = "sug";
    String JSSDK = "jssdk";
    String FEED = "feed";
    String CONTENT = "content";
    String INSITE = "insite";
  }

  /**
   * Each flag is one distinct bit (0x01, 0x02, 0x08, 0x10), so flags combine with | and test with
   * &: FLAG_1 | FLAG_4 is 0x11, and 0x11 & FLAG_2 is 0. Bit 0x04 has no name here.
   */
  interface ReportFlags {
    int FLAG_1 = 0x01;
    int FLAG_2 = 0x02;
    int FLAG_3 = 0x08;
    int FLAG_4 = 0x10;
  }

  /**
   * These are single bits too and combine the same way: FLAG_2 | FLAG_3 is 0x202. FLAG_1 and
   * FLAG_2 share values with ReportFlags, so a mask should hold flags from only one of the two
   * sets.
   */
  interface ActivityFlags {
    int FLAG_1 = 0x01;
    int FLAG_2 = 0x02;
    int FLAG_3 = 0x200;
  }

  void pause();

  void removeAllListeners();

  void attachTo(RelativeLayout layout);

  void bindView(View view, String value);

  void dispatchEvent(JSONObject first, JSONObject second);

  void resume();

  void dispatchData(JSONObject data);

  View getView();

  boolean isReady();

  void request(String value, ResponseCallback callback);

  void onWindowFocusChanged(boolean hasFocus);

  void onWindowVisibilityChanged(int visibility);

  void onDetachedFromWindow();

  void onAttachedToWindow();

  void loadUrl(String url);

  boolean onKeyDown(int keyCode, KeyEvent event);

  void sendEvent(String eventName, Map<String, Object> params);

  void sendEvent(View view, String url);

  /**
   * Sends a "bdsdk://" event URL to the container, optionally with objects that cannot travel in it.
   */
  void handleEvent(String url);

  void handleEvent(String url, Map<String, Object> params);

  void register(String eventType, ResponseCallback callback);

  void addEventListener(String eventType, ResponseCallback callback);

  View getAdView();

  void performAction();

  void setProdConfig(JSONObject prodConfig);

  void setProdInfo(JSONObject prodInfo);

  void setExtraParams(JSONObject extraParams);

  void setSlot(String slotId);

  void setContainerView(RelativeLayout containerView);

  void setParentView(RelativeLayout parentView);

  void loadAd(JSONObject request, JSONObject config);

  void requestAd(JSONObject request, JSONObject config);

  void show();

  void show(JSONObject request, JSONObject config);

  void refresh();
}
