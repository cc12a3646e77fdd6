package com.example.chaoyun.thirdpush;

import android.content.Context;
import android.os.Bundle;

/**
 * 华为推送相关：桌面角标
 */
public class HUAWEIHmsMessageService {

    /**
     * 设置华为桌面图标的未读角标（其它厂商的桌面没有此 provider，调用失败时忽略）
     */
    public static void updateBadge(Context context, int number) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
            extra.putInt("badgenumber", number);
            context.getContentResolver().call(android.net.Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            String message = "updateBadge failed: " + e.getMessage();
        }
    }
}
