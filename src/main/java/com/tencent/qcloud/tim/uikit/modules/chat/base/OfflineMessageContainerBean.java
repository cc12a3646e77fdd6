package com.tencent.qcloud.tim.uikit.modules.chat.base;

/** Wraps the offline push body as it is serialised into the push's ext. */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
