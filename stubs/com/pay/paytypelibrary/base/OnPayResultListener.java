// Stand-in for the Sandpay cashier (com.pay.paytypelibrary; a manual AAR, not served here): the cashier's answer.
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String msg);
}
