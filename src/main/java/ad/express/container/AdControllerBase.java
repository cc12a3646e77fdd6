package ad.express.container;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.internal.ClassLoaderProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

import ad.splash.AdContainer;
import ad.splash.AdInvoker;
import ad.splash.AdResponse;
import ad.splash.ResponseCallback;

public abstract class AdControllerBase extends Observable {
   public static final String INSTANCE_INFO = "instanceInfo";
   public static final String ERROR_MESSAGE = "error_message";
   public static final String TAG = "XAbstractProdTemplate";
   public static final String ERROR_CODE = "error_code";
   public static final String SHOW_STATE = "showState";
   /**
    * Null until loadContainer runs and again after release; every forwarding method checks it, and
    * while it is null they do nothing or return null or false.
    */
   public AdContainer adContainer;
   /**
    * Starts true. loadAd clears it when called before the container exists, which is the signal
    * for loadContainer to call loadAd itself.
    */
   public boolean autoInit;
   public Context appContext;
   public ResponseCallback callback;
   public String extraData;
   /**
    * Holds a copy made by setParams and stays null until a non-empty map is given.
    */
   public HashMap<String, String> params = null;
   public RelativeLayout rootLayout;
   public Logger logger = Logger.getInstance();
   public String instanceId;
   // The names the subclasses use for the same state: context is appContext, adContainerManager,
   // container and webBridge are adContainer, eventListener is callback.
   public Context context;
   public AdContainer adContainerManager;
   public AdContainer container;
   public AdContainer webBridge;
   public ResponseCallback eventListener;
   public String appId;
   public String bdAppId;
   public String baseAppId;
   public String adSlotTag;
   public String packageName;
   public String source;
   public boolean requestStarted;
   public boolean started;
   public boolean requesting;
   public ScreenUtils screenUtils = new ScreenUtils();

   /**
    * appId, bdAppId and baseAppId all copy AdSdkInternal.appId as it stands at construction, so
    * later changes there are not seen. The default callback is a DispatcherListener, shared
    * through eventListener, and it is the object registerListeners hands to the container.
    */
   public AdControllerBase(Context context) {
      this.autoInit = true;
      this.appContext = null;
      this.adContainer = null;
      this.appContext = context;
      this.context = context;
      this.appId = AdSdkInternal.appId;
      this.bdAppId = this.appId;
      this.baseAppId = this.appId;
      this.callback = new DispatcherListener();
      this.eventListener = this.callback;
      // Registers with the process-wide loader. If the loader already has its invoker, init
      // reports success at once; otherwise it starts a load unless one is running.
      RemoteDexLoader.getInstance().init(this.appContext, new ControllerLoadCallback(this));
   }

   private String buildUrl(String url, JSONObject data) {
      String result = null;

      try {
         if (data == null) {
            data = new JSONObject();
         }

         result = "bdsdk://" + url + "?jsonObj=" + Uri.encode(data.toString());
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * On the main thread the task runs inline; from any other thread it is wrapped and posted to a
    * main-looper Handler. A null task is ignored, and any Exception, including one thrown by the
    * task when it runs inline, is swallowed.
    */
   public static void runOnMainThread(Runnable r) {
      if (r != null) {
         try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
               r.run();
            } else {
               Handler handler = new Handler(Looper.getMainLooper());
               MainThreadRunnable runnable = new MainThreadRunnable(r);
               handler.post(runnable);
            }
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Until the container is there the request waits: loadContainer starts it once autoInit is off.
    */
   public void loadAd() {
      if (this.adContainer == null) {
         this.autoInit = false;
         return;
      }
      // startRequest ends in loadInternal, which is empty here, so no request is made unless a
      // subclass overrides loadInternal.
      this.startRequest();
   }

   public void startRequest() {
      this.loadInternal();
   }

   public void loadInternal() {
   }

   /**
    * Registers the event dispatcher with the container before a request is sent.
    */
   public void prepareRequest() {
      this.registerListeners();
   }

   public void initRequest() {
      this.prepareRequest();
   }

   /**
    * An empty id reports code 2 through onAdAction, and a missing container reports code 1. Both
    * paths also unregister the container listeners, because the base onAdAction removes them.
    * Otherwise the id goes out as bid_id with the load_bidding_ad message.
    */
   public void loadBiddingAd(String bidId) {
      if (TextUtils.isEmpty(bidId)) {
         this.onAdAction("bidding id is empty", 2);
         return;
      }

      if (this.adContainer != null) {
         HashMap<String, Object> eventParams = new HashMap<>();
         eventParams.put("bid_id", bidId);
         this.sendBiddingEvent("load_bidding_ad", eventParams);
      } else {
         this.onAdAction("Initialization doesn't finish yet.", 1);
      }
   }

   /**
    * Follows the same checks and codes as loadBiddingAd, sending bidding_data with the
    * load_bidding_data message.
    */
   public void loadBiddingData(String biddingData) {
      if (TextUtils.isEmpty(biddingData)) {
         this.onAdAction("bidding data is empty", 2);
         return;
      }

      if (this.adContainer != null) {
         HashMap<String, Object> dType = new HashMap<>();
         dType.put("bidding_data", biddingData);
         this.sendBiddingEvent("load_bidding_data", dType);
      } else {
         this.onAdAction("Initialization doesn't finish yet.", 1);
      }
   }

   /**
    * Window focus and visibility are passed to the container only once it exists; before that they
    * are dropped, not queued.
    */
   public void onWindowFocusChanged(boolean hasFocus) {
      if (this.adContainer != null) {
         this.adContainer.onWindowFocusChanged(hasFocus);
      }
   }

   public void onWindowVisibilityChanged(int visibility) {
      if (this.adContainer != null) {
         this.adContainer.onWindowVisibilityChanged(visibility);
      }
   }

   /**
    * Empty hooks. They are reached only through the handle* routing further down, so for example
    * handleVideoCache lands in onFlagChanged.
    */
   public void onFlagChanged(String resourceId, boolean val) {
   }

   public void onSourceChanged(String resourceId) {
   }

   public void onChannelChanged(String channel) {
   }

   public void onMessage(String resourceId) {
   }

   public void onFocusChanged(boolean val) {
   }

   public void onDataChanged(AdResponse response) {
   }

   public void onStateChanged(String resourceId, boolean val) {
   }

   public void onStart(AdResponse response) {
   }

   public void onResume() {
   }

   public void onPause() {
   }

   public void onStop() {
   }

   public void onClose() {
   }

   public void onPrepared(AdResponse response) {
   }

   public void onExposure() {
   }

   public void onRefresh() {
   }

   public void onReset() {
   }

   public void onComplete(AdResponse response) {
   }

   public void onShow(AdResponse response) {
   }

   public void onEventReceived(AdResponse response) {
   }

   public void onStatusReceived(AdResponse response) {
   }

   public void onResultReceived(AdResponse response) {
   }

   /**
    * The base version unregisters all container listeners; an override that skips super leaves
    * them registered.
    */
   public void onError(int errorCode, String message) {
      this.removeAllListeners();
   }

   /**
    * In this class errorCode 1 means the container or SDK is not ready and 2 means an empty
    * bidding input.
    */
   public void onAdAction(String result, int errorCode) {
      this.removeAllListeners();
   }

   /**
    * Calls invoke on the loader's invoker with the given name and keeps the value only if it is a
    * String. getAdInvoker may start a load when no invoker exists yet and returns null meanwhile,
    * so early calls yield null.
    */
   public String getCachedString(String methodNoInstance) {
      String result = null;
      RemoteDexLoader dexLoadCallback = RemoteDexLoader.getInstance();
      if (dexLoadCallback != null) {
         AdInvoker invoker = dexLoadCallback.getAdInvoker();
         if (invoker != null) {
            Object value = invoker.invoke(methodNoInstance);
            if (value instanceof String) {
               result = (String) value;
            }
         }
      }

      return result;
   }

   public void setInstanceId(String instanceId) {
      this.instanceId = instanceId;
   }

   /**
    * These default to empty objects and are the two inputs that getRequestToken sends to the
    * container.
    */
   public JSONObject getParamInfo() {
      return new JSONObject();
   }

   public JSONObject getAdBussParams() {
      return new JSONObject();
   }

   /**
    * Sends a map holding param_info and ad_buss_param, then reads request_token from that same
    * map. The token can only be there if the container wrote it during handleEvent; with no
    * container, or a non-String value, the result is null.
    */
   public String getRequestToken() {
      String token = null;
      JSONObject paramInfo = this.getParamInfo();
      JSONObject adBussParam = this.getAdBussParams();
      HashMap<String, Object> dType = new HashMap<>();
      dType.put("param_info", paramInfo);
      dType.put("ad_buss_param", adBussParam);
      this.sendBiddingEvent("get_request_token", dType);
      Object tokenValue = dType.get("request_token");
      if (tokenValue instanceof String) {
         token = (String) tokenValue;
      }

      return token;
   }

   /**
    * Wraps {"event_type":"server_bidding","msg":id} as an onHandleEvent URL and passes the
    * caller's map alongside, so the container can both read inputs from it and write answers into
    * it. Failures are printed and swallowed.
    */
   public void sendBiddingEvent(String biddingEventId, Map<String, Object> biddingEvent) {
      try {
         JSONObject eventData = new JSONObject();
         eventData.put("event_type", "server_bidding");
         eventData.put("msg", biddingEventId);
         if (this.adContainer != null) {
            this.adContainer.handleEvent(buildUrl("onHandleEvent", eventData), biddingEvent);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Same pattern as sendBiddingEvent, but it uses the onNovelEvent method, lets the caller choose
    * event_type, and catches only Exception.
    */
   public void sendNovelEvent(String eventType, HashMap<String, Object> eventParams) {
      try {
         JSONObject eventData = new JSONObject();
         eventData.put("event_type", eventType);
         if (this.adContainer != null) {
            this.adContainer.handleEvent(buildUrl("onNovelEvent", eventData), eventParams);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Sends uniqueId, result and replacement with no map. A null replacement removes that key from
    * the JSON, because JSONObject.put drops a mapping whose value is null.
    */
   public void sendBiddingResult(String biddingId, boolean result, String replacement) {
      try {
         JSONObject callback = new JSONObject();
         callback.put("uniqueId", biddingId);
         callback.put("result", result);
         callback.put("replacement", replacement);
         if (this.adContainer != null) {
            this.adContainer.handleEvent(this.buildUrl("onBiddingResult", callback), null);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Uses the container's one-argument handleEvent. A null eventData still goes out, as {},
    * through buildUrl.
    */
   public void handleEvent(JSONObject eventData) {
      if (this.adContainer != null) {
         this.adContainer.handleEvent(this.buildUrl("onHandleEvent", eventData));
      }

   }

   /**
    * Null or empty input leaves the previous params in place rather than clearing them.
    */
   public void setParams(Map<String, String> values) {
      if (values != null && !values.isEmpty()) {
         this.params = new HashMap<>(values);
      }

   }

   public void sendEvent(JSONObject eventData, Map<String, Object> eventParams) {
      if (this.adContainer != null) {
         this.adContainer.handleEvent(this.buildUrl("onHandleEvent", eventData), eventParams);
      }

   }

   /**
    * Returns null for null or empty input, and also if construction throws.
    */
   public JSONObject toJsonObject(final Map<String, String> values) {
      JSONObject result = null;
      if (values != null && !values.isEmpty()) {
         try {
            result = new JSONObject(values);
         } catch (Exception ignored) {
         }
      }

      return result;
   }

   /**
    * Impression and click reports pass the view itself together with the URL to the container's
    * sendEvent.
    */
   public void reportImpression(View view, JSONObject data) {
      if (this.adContainer != null) {
         this.adContainer.sendEvent(view, this.buildUrl("onAdImpression", data));
      }

   }

   /**
    * The same callback is registered under each event-name constant, so every one of these events
    * arrives at DispatcherListener.onResponse. prepareRequest calls this method and
    * removeAllListeners undoes it.
    */
   public void registerListeners() {
      if (this.adContainer != null) {
         this.adContainer.register(ConfigConstants.encodedConstant32, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant34, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant36, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant37, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant47, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant16, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant48, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant17, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant38, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant39, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant35, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant28, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant53, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant54, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant51, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant46, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant55, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant56, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant57, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant58, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant59, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant60, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant52, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant49, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant61, this.callback);
         this.adContainer.register(ConfigConstants.encodedConstant62, this.callback);
      }

   }

   public void onAttachedToWindow() {
      if (this.adContainer != null) {
         this.adContainer.onAttachedToWindow();
      }
   }

   public void onDetachedFromWindow() {
      if (this.adContainer != null) {
         this.adContainer.onDetachedFromWindow();
      }
   }

   /**
    * Called by onError, onAdAction, onResponse and release.
    */
   public void removeAllListeners() {
      if (this.adContainer != null) {
         this.adContainer.removeAllListeners();
      }
   }

   public View getAdView() {
      return this.adContainer != null ? this.adContainer.getAdView() : null;
   }

   public void performAction() {
      if (this.adContainer != null) {
         this.adContainer.performAction();
      }
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return this.adContainer != null ? this.adContainer.onKeyDown(keyCode, event) : false;
   }

   /**
    * The activity travels in the map under the key setActivity, with an empty JSON argument to
    * onChangeActivity.
    */
   public void setActivity(Activity activity) {
      if (this.adContainer != null) {
         HashMap<String, Object> params = new HashMap<>();
         params.put("setActivity", activity);
         this.adContainer.handleEvent(this.buildUrl("onChangeActivity", new JSONObject()), params);
      }

   }

   /**
    * Reports code 1, the same code used when the container is not ready.
    */
   public void onSdkNotInitialized() {
      this.onAdAction("SDK未初始化", 1);
   }

   /**
    * The container is created by reflection through the class loader from
    * ClassLoaderProvider.getClassLoader, with the application context as its only constructor
    * argument. When autoInit is false, the ad is loaded right away.
    */
   public void loadContainer() {
      ClassLoader classLoader = ClassLoaderProvider.getClassLoader(this.appContext);
      this.adContainer = (AdContainer) ReflectUtils.newInstanceWithLoader(ConfigConstants.encodedConstant11, classLoader, new Class[]{Context.class}, new Object[]{this.appContext});
      // Keeps the alias fields pointing at the same object; release clears all four together.
      this.adContainerManager = this.adContainer;
      this.container = this.adContainer;
      this.webBridge = this.adContainer;
      if (!this.autoInit) {
         this.loadAd();
      }

   }

   public void onAdLoaded(AdResponse response) {

   }

   /**
    * The base version unregisters all listeners when a response arrives; subclasses that override
    * it decide whether to keep that behavior.
    */
   public void onResponse(AdResponse response) {
      this.removeAllListeners();
   }

   public void reportClick(View view, JSONObject data) {
      if (this.adContainer != null) {
         this.adContainer.sendEvent(view, this.buildUrl("onAdClick", data));
      }

   }

   /**
    * This is the callback registered with the container. Its controller field gives the dispatch
    * task access to the enclosing controller.
    */
   public class DispatcherListener implements ResponseCallback {
      public final AdControllerBase controller = AdControllerBase.this;

      /**
       * Prefers the response message; when that is empty it falls back to a String under msg in
       * the response data. A null response yields null.
       */
      private String getErrorMessage(AdResponse response) {
         String result = null;
         if (response != null) {
            result = response.getMessage();
            if (TextUtils.isEmpty(result)) {
               Map<String, Object> data = response.getData();
               if (data != null) {
                  Object msg = data.get("msg");
                  if (msg != null && msg instanceof String) {
                     result = (String) msg;
                  }
               }
            }
         }

         return result;
      }

      @Override
      public void onResponse(AdResponse response) {
         // Container callbacks may arrive on any thread; hooks always run on the main thread.
         AdControllerBase.runOnMainThread(new EventDispatchTask(this, response));
      }
   }

   /**
    * dispatch and sendEventWithParams are alternate entry points to the two-argument sendEvent.
    */
   public void dispatch(JSONObject eventData, Map<String, Object> eventParams) {
      this.sendEvent(eventData, eventParams);
   }

   public void sendEventWithParams(JSONObject eventData, HashMap<String, Object> eventParams) {
      this.sendEvent(eventData, eventParams);
   }

   /**
    * A text that is not JSON is sent as an empty event.
    */
   public void sendEvent(String data) {
      JSONObject eventData = null;
      try {
         eventData = new JSONObject(data);
      } catch (Throwable ignored) {
      }
      // A parse failure leaves eventData null, which buildUrl sends as {}.
      this.handleEvent(eventData);
   }

   /**
    * Sends {"event_type":"set_size"} and carries the size object in the map under size.
    */
   public void sendSize(JSONObject size) {
      try {
         JSONObject eventData = new JSONObject();
         eventData.put("event_type", "set_size");
         HashMap<String, Object> params = new HashMap<>();
         params.put("size", size);
         this.sendEvent(eventData, params);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public void setSourceInternal(String source) {
      this.source = source;
   }

   public void setExtras(Map<String, String> extras) {
      this.setParams(extras);
   }

   public void setExtra(String extra) {
      this.extraData = extra;
   }

   public void setAdSlotTag(String adSlotTag) {
      this.adSlotTag = adSlotTag;
   }

   /**
    * reportResult, reportDownload and setItemStatus all end in sendBiddingResult, where the third
    * argument becomes replacement.
    */
   public void reportResult(String uniqueId, boolean result, String reason) {
      this.sendBiddingResult(uniqueId, result, reason);
   }

   public void reportDownload(String uniqueId, boolean result, String reason) {
      this.sendBiddingResult(uniqueId, result, reason);
   }

   /**
    * Asked from the container like the request token; null without a container or an answer.
    */
   public String getAdResult() {
      HashMap<String, Object> eventParams = new HashMap<>();
      this.sendBiddingEvent("get_ad_result", eventParams);
      Object result = eventParams.get("ad_result");
      return result instanceof String ? (String) result : null;
   }

   /**
    * Drops every listener and the container; later calls do nothing.
    */
   public void release() {
      this.removeAllListeners();
      // After this, loadAd only clears autoInit, and every forwarding method is a no-op until
      // loadContainer runs again.
      this.adContainer = null;
      this.adContainerManager = null;
      this.container = null;
      this.webBridge = null;
   }

   public void dispose() {
      this.release();
   }

   // Request builders and hooks the subclasses fill in.
   public JSONObject buildRequest() {
      return new JSONObject();
   }

   public JSONObject buildRequestJson() {
      return this.buildRequest();
   }

   /**
    * buildRequestParams and getConfigParams both return getConfigJson, while buildRequestJson and
    * getRequestParams both return buildRequest, so overriding those two covers all four.
    */
   public JSONObject buildRequestParams() {
      return this.getConfigJson();
   }

   public JSONObject getRequestParams() {
      return this.buildRequest();
   }

   public JSONObject getConfigParams() {
      return this.getConfigJson();
   }

   public JSONObject getConfigJson() {
      return new JSONObject();
   }

   public void loadItems() {
   }

   public void show() {
   }

   public void onClick(AdResponse response) {
   }

   public void onAdClick(AdResponse response) {
   }

   /**
    * Discards the response and calls the no-argument onClose, which handleAdClose also reaches.
    */
   public void onClose(AdResponse response) {
      this.onClose();
   }

   public void onSkip() {
   }

   public void onTouch(String data) {
   }

   public void onVideoEnd() {
   }

   public void onVideoPlay(String data, boolean isClick) {
   }

   public void onVideoVolume(String data, boolean isShake) {
   }

   public void onAdDestroyed() {
   }

   public void onAdEvent(String uniqueId, int eventCode) {
   }

   public void onAdExposed() {
   }

   public void onAdLoaded() {
   }

   public void onAdShow() {
   }

   public void onComplete() {
   }

   public void onPlay(AdResponse response) {
   }

   public void onProgress(String currentTime) {
   }

   public void onRewardVerify(boolean success) {
   }

   public void onVolumeChange(AdResponse response) {
   }

   public void onItemClose(String uniqueId) {
   }

   public void onItemDismissed(AdResponse response) {
   }

   public void onItemEvent(AdResponse response) {
   }

   public void onItemFinished(String uniqueId) {
   }

   public void onItemHandled(AdResponse response) {
   }

   public void onRenderFailed(AdResponse response) {
   }

   public void onRenderSize(AdResponse response) {
   }

   public void onShowStateChanged(AdResponse response) {
   }

   public void setItemMuted(String uniqueId, boolean muted) {
   }

   public void setItemPaused(String uniqueId, boolean paused) {
   }

   public void onDislike(AdResponse response) {
   }

   public void updateSettings(AdResponse response) {
   }

   // The container's events, as EventDispatchTask hands them over on the main thread.
   public void handleDeliveryInfo(AdResponse response) {
      // The handler names do not match the hooks they call, for example delivery info goes to
      // onDataChanged and package changes go to onRefresh. To receive an event, override the hook
      // that its handler calls.
      this.onDataChanged(response);
   }

   public void handlePackageChanged() {
      this.onRefresh();
   }

   public void handleAdPageClick(AdResponse response) {
      this.onAdClick(response);
   }

   public void handleLandingPageInfo(AdResponse response) {
      this.onEventReceived(response);
   }

   public void handleOpenErrorPage(AdResponse response) {
      this.onStatusReceived(response);
   }

   /**
    * handleError takes the message first and handleLoadError takes the code first. Both end in
    * base hooks that remove all listeners.
    */
   public void handleError(String message, int errorCode) {
      this.onAdAction(message, errorCode);
   }

   public void handleLoadError(int errorCode, String message) {
      this.onError(errorCode, message);
   }

   public void handleAdLoaded(AdResponse response) {
      this.onAdLoaded(response);
   }

   public void handleAdStarted() {
      this.onAdShow();
   }

   public void handleAdClick(AdResponse response) {
      this.onClick(response);
   }

   public void handleAdClose() {
      this.onClose();
   }

   public void handleRewardVerify(boolean serverVerify) {
      this.onRewardVerify(serverVerify);
   }

   public void handlePlayComplete() {
      this.onComplete();
   }

   public void handleSkip() {
      this.onSkip();
   }

   public void handleImpression(AdResponse response) {
      this.onShow(response);
   }

   public void handleVideoCache(String message, boolean success) {
      this.onFlagChanged(message, success);
   }

   public void handleDownloadStart(String message) {
      this.onSourceChanged(message);
   }

   public void handleDownloadFinish(String message) {
      this.onChannelChanged(message);
   }

   public void handleInstallFinish(String message) {
      this.onMessage(message);
   }

   public void handleVideoError() {
      this.onReset();
   }

   public void handleMaterialCache(String message, boolean success) {
      this.onStateChanged(message, success);
   }

   public void handleCustomAction(AdResponse response) {
      this.onResultReceived(response);
   }

   public void handleLandingPageClose() {
      this.onStop();
   }

   public void handlePanelEvent(AdResponse response) {
      this.onPrepared(response);
   }

   public void handleStatsFallback(AdResponse response) {
      this.onComplete(response);
   }

   // The calls an ad item (NativeResponseImpl) makes on its controller.
   public void sendEvent(JSONObject eventData) {
      this.handleEvent(eventData);
   }

   public void sendEventWithExtras(JSONObject eventData, HashMap<String, Object> extras) {
      this.sendEvent(eventData, extras);
   }

   public void setItemStatus(String uniqueId, boolean result, String reason) {
      this.sendBiddingResult(uniqueId, result, reason);
   }

   /**
    * bindView reports an impression and reportViewEvent reports a click, each for the given view.
    */
   public void bindView(View view, JSONObject data) {
      this.reportImpression(view, data);
   }

   public void reportViewEvent(View view, JSONObject data) {
      this.reportClick(view, data);
   }

   /**
    * Returns null while there is no container.
    */
   public View getWebViewRef() {
      return this.getAdView();
   }
}
