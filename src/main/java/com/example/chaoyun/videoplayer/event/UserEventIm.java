/*
 * Declares three int constants, 0 to 2, each described by its trailing comment.
 */
package com.example.chaoyun.videoplayer.event;

public interface UserEventIm {
    int RELEASED_SUCCESS = 0;// 发布成功
    int FANS_FOCUS_SUCCESS = 1;// 关注成功
    int UPDATE_FANS = 2;// 更新粉丝信息

}
