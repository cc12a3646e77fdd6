/*
 * Turns connectivity broadcasts into a single connected flag. onReceive reads the mobile and Wi-Fi
 * network entries, reports the result to the listener given through setListener, and saves it
 * under the key network_connection in the store from WrapperApplication.getDefaultMmkv().
 * setListener must be called before the first broadcast arrives, because onReceive calls the
 * listener without checking it.
 */
package com.example.chaoyun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听并响应网络状态发生变化
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetworkStateListener listener;

    //网络状态监听接口
    public interface NetworkStateListener {

        /**
         *监听网络连接状态的变化
         * @param isConnected 是否已连接网络
         */
        void onNetworkStateChanged(boolean isConnected);
    }

    public void setListener(NetworkStateListener listener) {

        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //得到网络连接管理器对象
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileNetworkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetworkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        //判断当前网络是否已经连接（没有的网络类型视为未连接）
        if ((mobileNetworkInfo == null || !mobileNetworkInfo.isConnected()) && (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())) {

          listener.onNetworkStateChanged(false);
          WrapperApplication.getDefaultMmkv().encode("network_connection", false);
        } else {

            listener.onNetworkStateChanged(true);
            WrapperApplication.getDefaultMmkv().encode("network_connection", true);
        }
    }
}
