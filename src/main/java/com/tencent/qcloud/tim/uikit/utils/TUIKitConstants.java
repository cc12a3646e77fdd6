package com.tencent.qcloud.tim.uikit.utils;

/** Constants of the kit; version is written into the custom group messages it builds. */
public class TUIKitConstants {
    public static final int version = 4;
}
