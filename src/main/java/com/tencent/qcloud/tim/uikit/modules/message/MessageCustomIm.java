/*
 * Shared string constants for turning group chat on or off.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public interface MessageCustomIm {
    String ENABLED_CHAT_GROUP = "enabled_chat_group";
    String DISABLED_CHAT_GROUP = "disabled_chat_group";
}
