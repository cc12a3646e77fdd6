/*
 * Callback that delivers one MessageInfoV4 when an operation succeeds.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

public interface MessageInfoInterface {
    void onSuccess(MessageInfoV4 messageInfoV4);
}
