/*
 * Declares one int constant, VIDEO_COMMENTS, with the value 1.
 */
package com.example.chaoyun.videoplayer.event;

public interface VideoEventIm {

    int VIDEO_COMMENTS = 1;// 评论视频

}
