/*
 * Reacts to the chat message list's item events for ChatFragment, reaching the fragment's state
 * through its static accessors. Tapping an avatar starts a friend check, and a long press opens
 * the item popup. The popup actions quote, forward, collect or delete a message. Quoting builds a
 * ReferenceVo whose detailJsonStr holds a serialized ReferenceVoV2, then hands both its display
 * text and full JSON to the input layout; video quotes finish asynchronously in VideoPathCallback.
 * Editor and @-mention events update the fragment, the list adapter and the input layout together.
 */
package com.example.chaoyun.module.im.ui;

import android.text.TextUtils;
import android.view.View;

import cn.hutool.core.text.StrBuilder;

import com.example.chaoyun.R;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.ArrayList;
import java.util.List;

public class MessageItemClickListener implements MessageLayout.OnItemClickListener{
    public final ChatFragment chatFragment;

    public MessageItemClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onUserIconClick(View view, int position, final MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }

        List<String> stringList = new ArrayList<>();
        stringList.add(messageInfo.getFromUser());

        // The result is handled by FriendCheckCallback, which receives this listener, the message
        // and the same one-element id list.
        V2TIMManager.getFriendshipManager().checkFriend(stringList, 2, new FriendCheckCallback(this,messageInfo,stringList));
    }

    @Override
    public void onMessageLongClick(View view, int position, final MessageInfo messageInfo) {
        //消息长按
        ChatFragment.getChatView(chatFragment).getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
    }

    @Override
    public void onAdministrator() {
        chatFragment.startActivity(GroupManagerActivity.getIntent(ChatFragment.getSupportActivity(chatFragment),ChatFragment.getChatInfo(chatFragment).getId()));
    }

    @Override
    public void onReference(MessageInfo messageInfo) {
        // The quote is built in two layers: ReferenceVo carries the type code and display text,
        // and ReferenceVoV2 holds the element details that end up as a JSON string inside it.
        ReferenceVo referenceVo = new ReferenceVo();
        ReferenceVoV2 referenceVoV2 = new ReferenceVoV2();
        referenceVo.dataType = "0";
        StrBuilder builder = new StrBuilder();
        // Sender shown in the quote: group name card, then friend remark, then nickname, then user id
        V2TIMMessage timMessage = messageInfo.getTimMessage();
        if (!TextUtils.isEmpty(timMessage.getNameCard())) {
            builder.append(timMessage.getNameCard());
        } else if (!TextUtils.isEmpty(timMessage.getFriendRemark())) {
            builder.append(timMessage.getFriendRemark());
        } else if (!TextUtils.isEmpty(timMessage.getNickName())) {
            builder.append(timMessage.getNickName());
        } else {
            builder.append(timMessage.getSender());
        }
        // The display text is the sender label, a colon, then a type-specific suffix; for sender
        // Ann and a text message hi, refContent becomes Ann:hi.
        builder.append(":");

        // Only types 0, 32, 64 and 130 produce a quote; any other type leaves the input layout
        // untouched.
        switch (messageInfo.getMsgType()) {
            case 0: {
                //文本消息
                builder.append(String.valueOf(messageInfo.getExtra()));
                referenceVo.refMsgType = "0";
                ReferenceVoV2.TextElem textElem = new ReferenceVoV2.TextElem();
                textElem.text = String.valueOf(messageInfo.getExtra());
                referenceVoV2.textElem = textElem;
                referenceVo.refContent = builder.toString();
                referenceVo.detailJsonStr = new Gson().toJson(referenceVoV2);
                String json = new Gson().toJson(referenceVo);
                // setReference receives the short display text plus the whole ReferenceVo JSON,
                // which has ReferenceVoV2 nested inside it as an escaped string.
                ChatFragment.getChatView(chatFragment).getInputLayout().setReference(true, referenceVo.refContent, json);
                break;
            }
            case 32: {
                //图片消息
                builder.append(chatFragment.getString(R.string.s_picture));
                referenceVo.refMsgType = "1";
                ReferenceVoV2.ImageElem imageElem = new ReferenceVoV2.ImageElem();
                imageElem.path = messageInfo.getTimMessage().getImageElem().getPath();
                List<V2TIMImageElem.V2TIMImage> imageList = messageInfo.getTimMessage().getImageElem().getImageList();
                imageElem.imageList = new ArrayList<>();
                // Copies every image variant from the SDK list into plain DTOs so the details
                // serialize through Gson.
                for (int i = 0; i < imageList.size(); i++) {
                    ReferenceVoV2.ImageElem.ImageListDTO imageDto = new ReferenceVoV2.ImageElem.ImageListDTO();
                    imageDto.size = imageList.get(i).getSize();
                    imageDto.height = imageList.get(i).getHeight();
                    imageDto.url = imageList.get(i).getUrl();
                    imageDto.type = imageList.get(i).getType();
                    imageDto.width = imageList.get(i).getWidth();
                    imageDto.uuid = imageList.get(i).getUUID();
                    imageElem.imageList.add(imageDto);
                }
                referenceVoV2.imageElem = imageElem;
                referenceVo.refContent = builder.toString();
                referenceVo.detailJsonStr = new Gson().toJson(referenceVoV2);
                String json = new Gson().toJson(referenceVo);
                ChatFragment.getChatView(chatFragment).getInputLayout().setReference(true, referenceVo.refContent, json);
                break;
            }
            case 64: {
                //视频消息
                ReferenceVoV2.VideoElem videoElem = new ReferenceVoV2.VideoElem();
                builder.append(chatFragment.getString(R.string.s_video_));
                referenceVo.refMsgType = "2";
                // The reference is completed once the video URL has been resolved
                messageInfo.getTimMessage().getVideoElem()
                        .getVideoUrl(new VideoPathCallback(this, messageInfo, videoElem, referenceVo, builder, referenceVoV2));
                // No setReference here: VideoPathCallback receives the shared builder and value
                // objects and finishes the quote after the URL arrives.
                break;
            }
            case 130: {
                referenceVo.refMsgType = "3";
                V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                ShareFriendVo shareFriendVo = null;
                ConsultingVo consultingVo;
                if (customElem != null && messageInfo.getTimMessage().getCustomElem().getData() != null) {
                    // The custom payload bytes are decoded with the platform default charset and
                    // parsed twice, into ShareFriendVo and into ConsultingVo, because the same
                    // JSON may be either kind and messageType decides which one is used.
                    String data = new String(messageInfo.getTimMessage().getCustomElem().getData());
                    shareFriendVo = new Gson().fromJson(data, ShareFriendVo.class);
                    consultingVo = new Gson().fromJson(data, ConsultingVo.class);
                } else {
                    consultingVo = null;
                }
                if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType)
                        && shareFriendVo.messageType.equals("sharePlatform")) {
                    builder.append(chatFragment.getString(R.string.s_linksss));
                    builder.append(shareFriendVo.title);
                    referenceVoV2.shareFriendVo = shareFriendVo;
                } else if (consultingVo != null && !TextUtils.isEmpty(shareFriendVo.messageType)
                        && shareFriendVo.messageType.equals("shareNews") && !TextUtils.isEmpty(consultingVo.news_id)) {
                    builder.append(chatFragment.getString(R.string.s_linksss));
                    builder.append(consultingVo.title);
                    referenceVoV2.consultingVo = consultingVo;
                }
                referenceVo.refContent = builder.toString();
                referenceVo.detailJsonStr = new Gson().toJson(referenceVoV2);
                String json = new Gson().toJson(referenceVo);
                ChatFragment.getChatView(chatFragment).getInputLayout().setReference(true, referenceVo.refContent, json);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDeleteMessageClick() {
        ChatFragment.showToastMessage(chatFragment, chatFragment.getString(R.string.s_delete_success));
    }

    @Override
    public void onForwarding(MessageInfo messageInfo) {
        // sForwardList is static and is cleared first, so it holds exactly this one message when
        // the send activity starts.
        ChatFragment.sForwardList.clear();
        ChatFragment.sForwardList.add(messageInfo);
        chatFragment.startActivity(SendFriendActivity.buildSendType(
                ChatFragment.getSupportActivityAlt(chatFragment),
                8));
    }

    @Override
    public void onCollection(MessageInfo messageInfo) {
        // Collection is refused with a toast unless the status is 2 or 3 or the peer has read the
        // message.
        if (messageInfo.getStatus() != 3 && messageInfo.getStatus() != 2 && !messageInfo.isPeerRead()){
            ChatFragment.showToast(chatFragment, chatFragment.getString(R.string.s_message_sending));
            return;
        }

        // The number passed to collectMessage is a per-type code: 3 for text, 1 for image and 2
        // for video. Other types are ignored without feedback.
        switch (messageInfo.getMsgType()) {
            case 0:
                //文本消息
                ChatFragment.collectMessage(chatFragment, 3,messageInfo);
                break;
            case 32:
                //图片消息
                String path = messageInfo.getDataPath();
                ChatFragment.collectMessage(chatFragment, 1,messageInfo);
                break;
            case 64:
                //视频消息
                ChatFragment.collectMessage(chatFragment, 2, messageInfo);
                break;
            default:
                break;
        }

    }

    @Override
    public void onEditor(boolean isEditorShow) {
        // Editor mode is switched in three places together: the fragment flag, the list adapter,
        // and the visibility of the bottom edit bar.
        ChatFragment.setEditorMode(chatFragment, isEditorShow);
        ChatFragment.getChatView(chatFragment).getMessageListAdapter().setEditor(isEditorShow);
        chatFragment.ll_edit_cart.setVisibility(isEditorShow ? View.VISIBLE : View.GONE);
    }



    @Override
    public void onLongUserAt(String nickname, String identifier) {
        // The id accumulates in the fragment's list across calls, while only this nickname, with a
        // trailing space, is passed as the new @ text along with all collected ids.
        ChatFragment.getAtMemberIds(chatFragment).add(identifier);
        List<String> list = new ArrayList<>();
        list.add(nickname + " ");
        ChatFragment.getChatView(chatFragment).getInputLayout().setAtMsg(list,ChatFragment.getAtMemberIds(chatFragment));
    }



}
