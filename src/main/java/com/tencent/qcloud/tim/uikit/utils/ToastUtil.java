package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** Toasts on the main thread, over the kit's application context. */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    private static void toast(final String message, final int duration) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TUIKit.getAppContext() != null) {
                    Toast.makeText(TUIKit.getAppContext(), message, duration).show();
                }
            }
        });
    }
}
