/*
 * Declares three int constants, 1 to 3, each labelled by its trailing comment.
 */
package com.example.chaoyun.videoplayer.event;

public interface GeneralEventIm {
    int TYPE_COLLECTION = 1;// 收藏
    int TYPE_UPDATA_GIVE = 2;// 更新点赞信息
    int TYPE_UPDATE_COLLECT = 3;// 更新收藏信息
}
