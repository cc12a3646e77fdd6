/*
 * Serializable wrapper tagged by msgType that can carry a MessageInfoV2, a ConsultingVo, a
 * ShareFriendVo or a raw data string.
 */
package com.example.chaoyun.module.im.vo;

import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.io.Serializable;

public class MessageInfoV3 implements Serializable {

    public int msgType;
    public MessageInfoV2 messageInfoV2;
    public ConsultingVo consultingVo;
    public ShareFriendVo shareFriendVo;
    public String data;

}
