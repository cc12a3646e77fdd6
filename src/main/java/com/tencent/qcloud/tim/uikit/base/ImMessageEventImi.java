/*
 * Two string message-kind keys, text and mp4, each with its own name as its value.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImMessageEventImi {
    /**
     * 文本消息
     */
    String text = "text";
    /**
     * MP4消息
     */
    String mp4 = "mp4";
}
