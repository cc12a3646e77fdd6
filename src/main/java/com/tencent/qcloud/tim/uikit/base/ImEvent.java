/*
 * General IM event object in which im_State holds the event code. Each constructor fills only the
 * fields that its event needs, such as the user list, group id, announcement, unread count,
 * conversation list or call type. Unset fields keep Java defaults (null, 0 or false), so a handler
 * must read only the fields that match the code it receives.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;

public class ImEvent {
    public long time;//消息时间
    public String from_user_id;//发送人id
    public String to_user_id;//接收人id
    public List<String> userList;
    public String inputStr;
    public int call_type;
    public String groupId;
    public int unreadNumber;//未读消息数量
    public String group_Announcement;//群公告
    public List<V2TIMConversation> conversationList;
    public  int im_State;

    public ImEvent(int im_State, List<String> userList,String to_user_id) {
        this.im_State = im_State;
        this.userList = userList;
        this.to_user_id = to_user_id;
    }

    public ImEvent(String to_user_id, String from_user_id, int im_State) {
        this.to_user_id = to_user_id;
        this.from_user_id = from_user_id;
        this.im_State = im_State;
        this.time = time;
    }

    public ImEvent(int im_State, String group_Announcement,String groupId) {
        this.im_State = im_State;
        this.group_Announcement = group_Announcement;
        this.groupId = groupId;
    }

    public ImEvent(int im_State, String groupId) {
        this.im_State = im_State;
       this.groupId = groupId;
    }

    public ImEvent(int im_State, int unreadNumber) {
        this.im_State = im_State;
        this.unreadNumber = unreadNumber;
    }

    /**
     * Copies the list into a new ArrayList, so later changes to the caller's list do not reach the
     * event. A null list makes the ArrayList constructor throw NullPointerException.
     */
    public ImEvent(int im_State, List<V2TIMConversation> list) {
        this.im_State = im_State;
        this.conversationList = new ArrayList<>(list);
    }

    public ImEvent(int im_State,int call_type,int call) {
        this.im_State = im_State;
        this.call_type = call_type;
    }

    public ImEvent(int im_State) {
        this.im_State = im_State;
    }
}
