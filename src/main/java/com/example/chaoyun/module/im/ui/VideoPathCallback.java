/*
 * Starts building a quote of a video message. On receiving the video's URL, it asks the same
 * message's video element for its snapshot URL and passes itself and the URL to
 * VideoSnapshotUrlCallback. That callback fills videoElem, refVo and refVoV2 from these public
 * fields and sets the reference on the chat input. If the video URL cannot be fetched, a toast
 * shows the error description.
 */
package com.example.chaoyun.module.im.ui;

import cn.hutool.core.text.StrBuilder;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class VideoPathCallback implements V2TIMValueCallback<String> {
    public final MessageItemClickListener messageItemClickListener;
    public final MessageInfo messageInfo;
    public final ReferenceVoV2.VideoElem videoElem;
    public final ReferenceVo refVo;
    /**
     * The builder's text becomes refVo.refContent in the next step, so its content must be
     * complete before the snapshot request returns.
     */
    public final StrBuilder builder;
    public final ReferenceVoV2 refVoV2;
    public VideoPathCallback(MessageItemClickListener messageItemClickListener, MessageInfo messageInfo, ReferenceVoV2.VideoElem videoElem, ReferenceVo refVo, StrBuilder builder, ReferenceVoV2 refVoV2) {
        this.messageItemClickListener =messageItemClickListener;
        this.messageInfo=messageInfo;
        this.videoElem=videoElem;
        this.refVo=refVo;
        this.builder=builder;
        this.refVoV2=refVoV2;

    }

    @Override
    public void onSuccess(String url) {
        String s = "获取视频原地址成功" + url;
        V2TIMMessage timMessage = messageInfo.getTimMessage();
        // The snapshot is requested from the message's own video element, and the video URL is
        // carried along as videoPath.
        timMessage.getVideoElem().getSnapshotUrl(new VideoSnapshotUrlCallback(   this,url));
    }

    @Override
    public void onError(int code, String desc) {
        String s = "获取视频原地址失败" + desc;
        ToastUtil.toastShortMessage(s);
    }
}
