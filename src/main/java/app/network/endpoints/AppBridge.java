/*
 * Static methods that give other modules access to user state, configuration, screens, dialogs and
 * sharing. User, login and configuration reads delegate to WrapperApplication. Navigation helpers
 * start specific activities or show bottom-themed dialog fragments. share maps a numeric platform
 * code to a ShareUtils call. Nothing is stored here, so each call reflects what WrapperApplication
 * holds at that moment.
 */
package app.network.endpoints;

import app.valrabex.core.ShareParams;
import app.base.core.ShareInfo;
import app.client.core.helper.ShareUtils;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valrabex.wrapper.vo.AddressVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.valrabex.wrapper.vo.VpRewardVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.dialog.RewardDialog;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.module.me.ui.PromotionConnectionActivity;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ydmm.healthyar.R;

import java.io.Serializable;

/**
 * 自定义 App 桥接对象
 * 提供用户信息、配置、页面跳转与分享等静态入口
 */
public class AppBridge {

    /**
     * Login state is taken to be whether the application currently holds member info.
     */
    public static boolean isLogin() {
        return WrapperApplication.hasMemberInfo();
    }

    public static void complain(String targetId, String targetName, String content) {
        // Opens the complaints screen from the application context with a fixed first argument of
        // 3, followed by the target's id, name and text.
        ComplaintsActivity.start(WrapperApplication.getAppContext(), 3, targetId, targetName, content);
    }

    public static ConfigsVo getConfigs() {
        return WrapperApplication.getConfigs();
    }

    public static AddressVo getLocalAddress() {
        // A new AddressVo is built on each call. For example, when both codes are present, adr
        // becomes the province name, one space, then the city name.
        AddressVo address = new AddressVo();
        ConfigsVo configs = WrapperApplication.getConfigs();
        String provinceCode = address.local_province_code = configs.local_province_code;
        address.local_city_code = configs.local_city_code;
        // The text address is filled only when both a province code and a city code exist;
        // otherwise adr is an empty string. configs must be non-null.
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(configs.local_city_code)) {
            address.adr = String.format("%1$s %2$s", configs.local_province, configs.local_city);
        } else {
            address.adr = "";
        }
        return address;
    }

    public static ArrayMap<String, String> getStringParams() {
        return new RequestParams().getParams();
    }

    public static String getUserId() {
        // Reads user_id directly, so the application is expected to hold user info at this point.
        return WrapperApplication.getUserInfo().user_id;
    }

    public static ArrayMap<String, Serializable> getSerializableParams() {
        // The base params have the user id added before the map is returned.
        return new BaseParams().putUserId().getParams();
    }

    public static ShareInfo getShareInfo() {
        // Copies only the current user's avatar image and nickname into a new ShareInfo; its other
        // fields keep their defaults.
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        ShareInfo profile = new ShareInfo();
        profile.image = userInfo.header_image;
        profile.name = userInfo.nick_name;
        return profile;
    }

    public static UserInfoVo getUserInfo() {
        return WrapperApplication.getUserInfo();
    }

    public static void setConfigs(ConfigsVo configs) {
        WrapperApplication.setConfigs(configs);
    }

    public static void openWebView(Context context, String title, String loadUrl) {
        // Packs the title and URL into the WebParameterVo that the web view screen starts from.
        WebParameterVo parameter = new WebParameterVo();
        parameter.title = title;
        parameter.loadUrl = loadUrl;
        WebViewActivity.startWebViewActivity(context, parameter);
    }

    // 1: 微信, 2: 朋友圈, 3: QQ, 4: QQ空间
    public static void share(ShareParams params) {
        // Only codes 1 to 4 lead to a share; any other type value returns without doing anything.
        // All four branches pass the same url, title, image and content and differ only in the
        // target platform.
        int platform = params.type;
        if (platform == 1) {
            ShareUtils.share(params.activity, params.url, params.title, params.imageUrl, params.content, SHARE_MEDIA.WEIXIN);
        } else if (platform == 2) {
            ShareUtils.share(params.activity, params.url, params.title, params.imageUrl, params.content, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (platform == 3) {
            ShareUtils.share(params.activity, params.url, params.title, params.imageUrl, params.content, SHARE_MEDIA.QQ);
        } else if (platform == 4) {
            ShareUtils.share(params.activity, params.url, params.title, params.imageUrl, params.content, SHARE_MEDIA.QZONE);
        }
    }

    public static void showRewardDialog(FragmentManager manager, VpRewardVo reward) {
        DialogFragment fragment = RewardDialog.newInstance(reward);
        // The style is set before show because DialogFragment applies it when its dialog is
        // created. Both dialog helpers use the title-less style with BottomDialogTheme.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(manager, "RewardDialog");
    }

    public static void showRealNameDialog(FragmentManager manager, String content) {
        DialogFragment fragment = RealNameAuthenticationDialog.newInstance(content);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(manager, "RewardDialog");
    }

    public static void openPromotionConnection(Context context) {
        PromotionConnectionActivity.start(WrapperApplication.getAppContext());
    }

    public static void openLogin(Context context) {
        LoginActivity.start(context);
    }

    public static void openRealName(Context context, int type) {
        // Builds the intent with 0 and the caller's type, and starts it from the caller's context.
        context.startActivity(RealActivity.createIntent(context, 0, type));
    }

    public static void openLookLive(Context context) {
        LookLiveActivity.startLookLiveV2(context);
    }

    public static void openVideoDetails(Context context) {
        context.startActivity(VideoDetailsActivityV3.newIntent(context, "", "", 6));
    }

    public static void openUserHome(String userId) {
        // Started from the application context, so only the user id is needed.
        UserHomeActivity.start(WrapperApplication.getAppContext(), userId);
    }
}
