/*
 * Integer codes 1 to 10 for group membership outcomes and group QR code actions, each value used
 * once and none equal to 0. YOUR_TAKE_INITIATIVE_QUIT_LIVE takes 10 even though it is declared
 * before the codes 7 to 9.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImGroupEventImi {
    /**
     * 被邀加入群聊
     */
    int INVITED_INTO_GROUP = 1;

    /**
     * 加入群聊成功
     */
    int YOU_HAVE_JOINED_GROUP = 2;

    /**
     * 拒绝管理员邀请班加入群聊
     */
    int YOU_REFUSED_JOIN_GROUP = 3;

    /**
     * 被踢出群聊
     */
    int YOU_HAVE_BEEN_KICKED_OUT_GROUP = 4;

    /**
     * 群聊被解散
     */
    int YOUR_GROUP_HAS_BEEN_DISBANDED = 5;

    /**
     * 你主动退出群聊
     */
    int YOUR_TAKE_INITIATIVE_QUIT = 6;

    /**
     * 直播退群
     */
    int YOUR_TAKE_INITIATIVE_QUIT_LIVE = 10;

    /**
     * 群二维码中选择
     */
    int OPEN_GALLERY = 7;

    /**
     * 群二维码线面扫一扫扫码成功
     */
    int SCAN_QR_SUCCESS = 8;
    int SCAN_QR_SUCCESSssss = 9;
}
