package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.R;

/** Default images of the kit. */
public class TextDataV2 {

    /** The placeholder head image shown before a user's avatar loads. */
    public static int getImageHeadUp() {
        return R.drawable.default_head;
    }
}
