package app.client.core.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util2.AppUtils;

/**
 * Shares a link (title, description, url) to WeChat, WeChat Moments, QQ or QZone: the text is handed
 * to the platform's app when it is installed; otherwise nothing is shared. The screen that set the
 * callback hears the result: 1 handed to the platform, 0 not shared.
 */
public class ShareUtils {

    public interface ShareCallback {
        void onShareResult(int result);
    }

    public static final String PACKAGE_WEIXIN = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";

    public static ShareCallback shareCallback;

    public static void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public static void share(Activity activity, String url, String title, String imageUrl, String description, SHARE_MEDIA media) {
        String pkg = media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE ? PACKAGE_QQ : PACKAGE_WEIXIN;
        int result = 0;
        if (activity != null && AppUtils.isAppInstalled(activity, pkg)) {
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(title)) text.append(title).append('\n');
            if (!TextUtils.isEmpty(description)) text.append(description).append('\n');
            if (!TextUtils.isEmpty(url)) text.append(url);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(pkg);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(intent);
            result = 1;
        } else if (activity != null) {
            Toast.makeText(activity, "未安装该应用，无法分享", Toast.LENGTH_SHORT).show();
        }
        if (shareCallback != null) shareCallback.onShareResult(result);
    }
}
