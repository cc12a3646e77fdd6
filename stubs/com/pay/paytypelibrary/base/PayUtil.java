// Stand-in for the Sandpay cashier (com.pay.paytypelibrary; a manual AAR, not served here): the cashier. The payment service is out of reach here, so no payment is ever made: the
// cashier answers, on the main thread, that the order was not paid.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {
    public static final String NOT_PAID = "payment not completed";

    private PayUtil() {
    }

    public static void CashierPaySingle(Activity activity, String orderData, final OnPayResultListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NOT_PAID);
            }
        });
    }
}
