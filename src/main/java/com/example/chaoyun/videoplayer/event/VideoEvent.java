/*
 * Pairs an int status code with a ShareVideoVo payload. Both are public fields, set by the only
 * constructor.
 */
package com.example.chaoyun.videoplayer.event;

import com.example.chaoyun.videoplayer.vo.ShareVideoVo;

public class VideoEvent {
    public int video_status;
    public ShareVideoVo shareVideoVo;

    public VideoEvent(int video_status, ShareVideoVo shareVideoVo) {
        this.video_status = video_status;
        this.shareVideoVo = shareVideoVo;
    }
}
