/*
 * Single-method callback with no arguments or result, so implementers get notified but receive no
 * message data.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface SendMessageSuccessImi {
    void onSendMessageSuccess();
}
