/*
 * Finishes the video quote. It copies the SDK video element's UUIDs, duration, sizes and snapshot
 * dimensions, plus the video and snapshot URLs, into the VideoElem held by VideoPathCallback. It
 * then stores that VideoElem in refVoV2 and serialises refVoV2 into refVo.detailJsonStr. Finally
 * it serialises refVo and switches on the reference in the chat input. If the snapshot URL cannot
 * be fetched, a toast shows the description.
 */
package com.example.chaoyun.module.im.ui;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class VideoSnapshotUrlCallback implements V2TIMValueCallback<String> {
    private final VideoPathCallback videoPathCallback;
    private final String videoPath;
    public VideoSnapshotUrlCallback(VideoPathCallback videoPathCallback, String videoPath) {
        this.videoPathCallback=videoPathCallback;
        this.videoPath=videoPath;

    }

    @Override
    public void onSuccess(String url) {
        String s = "获取视频缩列图地址成功" + url;
        V2TIMVideoElem videoElem = videoPathCallback.messageInfo.getTimMessage().getVideoElem();
        videoPathCallback. videoElem.videoUUID = videoElem.getVideoUUID();
        videoPathCallback. videoElem.snapshotUUID = videoElem.getSnapshotUUID();
        videoPathCallback. videoElem.snapshotPath = url;
        // videoType is the text after the first dot in the video UUID. For example, "abc.mp4"
        // gives "mp4" and "a.b.mp4" gives "b.mp4". With no dot, indexOf returns -1, so
        // substring(0) keeps the whole UUID.
        videoPathCallback. videoElem.videoType = videoElem.getVideoUUID().substring(videoElem.getVideoUUID().indexOf(".") + 1);
        videoPathCallback. videoElem.duration = videoElem.getDuration();
        videoPathCallback. videoElem.videoSize = videoElem.getVideoSize();
        videoPathCallback. videoElem.videoPath = videoPath;
        videoPathCallback. videoElem.snapshotSize = videoElem.getSnapshotSize();
        videoPathCallback. videoElem.snapshotWidth = videoElem.getSnapshotWidth();
        videoPathCallback. videoElem.snapshotHeight = videoElem.getSnapshotHeight();
        // The order matters. refContent and refVoV2.videoElem are set before the two toJson calls,
        // so the detail JSON and the outer JSON both contain the filled values.
        videoPathCallback.refVo.refContent=videoPathCallback.builder.toString();
        videoPathCallback.refVoV2.videoElem=videoPathCallback.videoElem;
        videoPathCallback.refVo.detailJsonStr=new Gson().toJson(videoPathCallback.refVoV2);
        String refContent=new Gson().toJson(videoPathCallback.refVo);
        // The input shows the plain quote text and carries the full refVo JSON, which includes the
        // nested detail JSON, as the reference payload.
        ChatFragment.getChatView(videoPathCallback.messageItemClickListener.chatFragment).getInputLayout().setReference(true, videoPathCallback.refVo.refContent, refContent);

    }

    @Override
    public void onError(int code, String desc) {
        String s = "获取视频缩列图地址失败" + desc;
        ToastUtil.toastShortMessage(s);
    }
}
