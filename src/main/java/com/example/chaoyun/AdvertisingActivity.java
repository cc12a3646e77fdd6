/*
 * Hosts a bundled HTML page in AgentWeb and links it to native navigation in both directions. When
 * the page finishes loading, the app's configured links are turned into JSON with Gson and passed
 * to the page's AppSdk.receive_app_data function. The page calls the JsBridge test method with a
 * JSON event, and that event is mapped to a screen number and passed to openPage. openPage starts
 * MainActivity at that tab and, in some cases, WebViewActivity pages built from the default
 * platform settings or from the event's value. A sound clip starts with the view and is released
 * on destroy.
 */
package com.example.chaoyun;

import app.login.realname.RealNameLoginHandler;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperActivity;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.module.me.vo.WebVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.usage.TitleView;

/**
 * Full-screen page that shows the bundled HTML in AgentWeb, plays a sound, and lets the page's
 * script pick which MainActivity screen to open through the "valrabex_app" bridge.
 */
public class AdvertisingActivity extends WrapperMvpActivity<RealNameLoginHandler> {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;
    /**
     * Created in initView; callJsFunction dereferences it, so JS calls only work after initView
     * has run.
     */
    public AgentWeb agentWeb;
    /**
     * Holds the last message parsed by JsBridge.test; openPage reads its value for position 6, so
     * it must be set before that navigation, which test does.
     */
    public WebVo webVo;
    @Override
    public int getViewLayout() {
        return R.layout.activity_advertising;

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        StatusBarHelper.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        // -1 is MATCH_PARENT for both sizes, so the web view fills layout_container; the chain
        // builds the view and loads the asset page, and the bridge below is registered on the
        // resulting instance.
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(layout_container, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings settings = super.toSetting(webView);
                        WebSettings mSettings = settings.getWebSettings();
                        mSettings.setDatabaseEnabled(true);
                        mSettings.setGeolocationEnabled(true);
                        mSettings.setAllowFileAccess(true);// 设置可以访问文件
                        mSettings.setDomStorageEnabled(true);
                        // JavaScript must stay enabled, since both the valrabex_app bridge and the
                        // AppSdk call in callJsFunction depend on it.
                        mSettings.setJavaScriptEnabled(true);
                        mSettings.setBuiltInZoomControls(true);
                        // 设置缓存模式
                        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // 开启 DOM storage API 功能
                        mSettings.setDomStorageEnabled(true);
                        mSettings.setGeolocationEnabled(true);
                        return settings;
                    }

                })
                .setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs on every page finish, so the links are sent again each time a page
                        // loads in this web view, not only for the first load.
                        onViewClicked();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading
                            (WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/dh/index.htm");
        // "valrabex_app" is the name the page's script uses, e.g. valrabex_app.test(json). Renaming
        // it breaks the page.
        agentWeb.getJsInterfaceHolder().
                addJavaObject("valrabex_app", new JsBridge(this, agentWeb));

        // Plays once; the player is kept in a field so onDestroy can stop and release it.
        mediaPlayer = MediaPlayer.create(mActivity, R.raw.advertising);
        mediaPlayer.start();

    }

    public MediaPlayer mediaPlayer;

    @Override
    public void showContentView(String title, BaseVo result) {

    }

    public class JsBridge {

        public WrapperActivity activity;
        /**
         * Matched against WebVo.event in test: open_msg gives show 3 and openPage(3), while
         * open_h5 gives show 5 but opens position 6.
         */
        public static final String EVENT_OPEN_H5 = "open_h5";// h5界面
        public static final String EVENT_OPEN_HOME = "open_home";// 首页
        public static final String EVENT_OPEN_MAIL = "open_mail";// 通讯录
        public static final String EVENT_OPEN_FAXIAN = "open_faxian";// 发现页
        public static final String EVENT_OPEN_MSG = "open_msg";// 消息页
        public static final String EVENT_OPEN_MY = "open_my";// 个人中心
        public AgentWeb agentWeb;
        public JsBridge(WrapperActivity activity, AgentWeb agentWeb) {
            this.activity = activity;
            this.agentWeb = agentWeb;
        }

        @JavascriptInterface
        public void test( String data) {
            // Stored in the outer field rather than a local because openPage reads webVo.value for
            // position 6.
            webVo = new Gson().fromJson(data, WebVo.class);
            int show;
            // The first switch turns the event text into show; an unknown event gives -1, which
            // the second switch ignores, so no screen opens.
            switch (webVo.event) {
                case EVENT_OPEN_HOME:
                    show = 0;
                    break;
                case EVENT_OPEN_MAIL:
                    show = 1;
                    break;
                case EVENT_OPEN_FAXIAN:
                    show = 2;
                    break;
                case EVENT_OPEN_MSG:
                    show = 3;
                    break;
                case EVENT_OPEN_MY:
                    show = 4;
                    break;
                case EVENT_OPEN_H5:
                    show = 5;
                    break;
                default:
                    show = -1;
            }
            switch (show) {
                case 0:
                    // 主界面
                    navigateTo(AdvertisingActivity.this, 0);
                    break;
                case 1:
                    // 通讯录界面
                    navigateTo(AdvertisingActivity.this, 1);
                    break;
                case 2:
                    // 发现页面
                    navigateTo(AdvertisingActivity.this, 2);
                    break;
                case 3:
                    // 消息页面
                    navigateTo(AdvertisingActivity.this, 3);
                    break;
                case 4:
                    // 个人中心
                    navigateTo(AdvertisingActivity.this, 4);
                    break;
                case 5:
                    // h5界面
                    navigateTo(AdvertisingActivity.this, 6);
                    break;

                default:
                    break;
            }
            String message = "aaa" + data;
        }


    }

    /**
     * Static entry used by JsBridge; it only forwards to the instance's openPage.
     */
    public static void navigateTo(AdvertisingActivity advertisingActivity, int position) {
        advertisingActivity.openPage(position);
    }

    /**
     * Carries no extras; the page to show is fixed in initView.
     */
    public static Intent createIntent(Context leadAty) {
        return new Intent(leadAty, AdvertisingActivity.class);
    }

    /**
     * Positions 0 to 4 all fall into default, which starts MainActivity at that position. Only for
     * 0, when the configs' open_default_platform is 1, a WebViewActivity for the default platform
     * is started after it. Position 6 first starts the default platform page when that flag is on,
     * then MainActivity at 0, and last a WebViewActivity built from the bridge message.
     */
    private void openPage(int position) {
        switch (position) {
            default:
                startActivity(MainActivity.getStartIntentWithPosition(mActivity, position));
                if (position == 0 && WrapperApplication.getConfigs().open_default_platform == 1) {
                    ConfigsVo.PlatformDataBean platform_info = WrapperApplication.getConfigs().default_platform_info;
                    WebParameterVo webParameterVo = new WebParameterVo();
                    // The chained assignment gives id and platform_num the same platform number;
                    // the trailing 2 is passed to WebViewActivity as is.
                    webParameterVo.id = webParameterVo.platform_num = platform_info.platform_num;
                    webParameterVo.title = platform_info.platform_name;//平台名字
                    webParameterVo.loadUrl = platform_info.platform_web_url;//平台地址
                    webParameterVo.imgUrl = platform_info.platform_picture;//平台图片
                    startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));
                }
                break;
            case 6:
                // 到首页，然后跳转内部h5
                if (position == 6) {
                    if (WrapperApplication.getConfigs().open_default_platform == 1) {
                        ConfigsVo.PlatformDataBean platform_info = WrapperApplication.getConfigs().default_platform_info;
                        WebParameterVo webParameterVo = new WebParameterVo();
                        webParameterVo.id = webParameterVo.platform_num = platform_info.platform_num;
                        webParameterVo.title = platform_info.platform_name;//平台名字
                        webParameterVo.loadUrl = platform_info.platform_web_url;//平台地址
                        webParameterVo.imgUrl = platform_info.platform_picture;//平台图片
                        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));
                    }
                    startActivity(MainActivity.getStartIntentWithPosition(mActivity, 0));
                    WebParameterVo webParameterVo = new WebParameterVo();
                    // Reads the message saved by JsBridge.test; the event's value supplies the
                    // number, name, url and picture.
                    webParameterVo.id = webParameterVo.platform_num = webVo.value.platform_num;
                    webParameterVo.title = webVo.value.platform_name;//平台名字
                    webParameterVo.loadUrl = webVo.value.url;//平台地址
                    webParameterVo.imgUrl = webVo.value.platform_picture;//平台图片
                    startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));
                }

                break;
        }
    }

    public void onViewClicked() {
        ConfigsVo configs = WrapperApplication.getConfigs();
        // configs.links becomes a JSON string and reaches the page as the second argument of
        // AppSdk.receive_app_data, with jieshou as the first.
        callJsFunction("receive_app_data", "jieshou", new Gson().toJson(configs.links));
    }
    private void callJsFunction(String id, String key, String data) {
        // Places key and data inside single quotes: id receive_app_data, key jieshou and data [1]
        // give AppSdk.receive_app_data('jieshou','[1]').
        String format = String.format("AppSdk.%1$s('%2$s','%3$s')", id, key, data);
        agentWeb.getJsAccessEntrace().quickCallJs(format);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips cleanup when no player is held; nulling after release drops the
        // reference to the released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
