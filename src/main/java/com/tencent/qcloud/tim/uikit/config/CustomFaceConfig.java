package com.tencent.qcloud.tim.uikit.config;

/** The custom face (sticker) groups; the app adds none. */
public class CustomFaceConfig {
}
