/*
 * Handles a notification tap by bringing the app to the front. It stops if the app is reported as
 * not installed or is already in the foreground, and again if DeviceInfo.bringAppToFront succeeds;
 * otherwise it starts a launch intent.
 */
package com.example.chaoyun;

import app.cache.download.DeviceInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        String aa=  intent.getStringExtra("aa");
        String message="点击了通知栏2" + aa;

        if (!app.util2.AppUtils.isAppInstalled(context,context.getPackageName()) || DeviceInfo.isAppInForeground(context)){
            return;
        }

        if (DeviceInfo.bringAppToFront(context)){
            return;
        }

        /*跳转到首页*/
        Intent intent2 = context.getPackageManager().getLaunchIntentForPackage("com.ydmm.healthyar");
        // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
        // startActivity to work from here.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent2);

    }

}
