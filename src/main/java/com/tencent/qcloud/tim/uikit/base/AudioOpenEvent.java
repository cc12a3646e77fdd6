/*
 * Event object carrying only the message id passed to its constructor.
 */
package com.tencent.qcloud.tim.uikit.base;

public class AudioOpenEvent {

    public String msgId;

    public AudioOpenEvent(String msgId) {
        this.msgId = msgId;
    }

}
