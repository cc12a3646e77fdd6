/*
 * Holds a call signalling payload: action, business id, invitees, inviter, group and timeout. Call
 * details come both as the raw data string and as the parsed DataClass. Boxed fields stay null
 * when a key is absent, unlike primitive fields.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.util.List;

public class AudioVideoVo {

    /**
     * actionType : 1
     * businessID : av_call
     * data : {"call_type":1,"version":4,"room_id":123435,"businessID":"av_call"}
     * inviteID :
     * onlineUserOnly : false
     * timeout : 30
     */

    public Integer actionType;
    public String businessID;
    public DataClass dataClass;
    public String data;
    public List<String> inviteeList;
    public String inviteID;
    public Boolean onlineUserOnly;
    public Integer timeout;
    public String inviter;
    public String groupID;
    public static class DataClass {
        /**
         * call_type : 1
         * version : 4
         * room_id : 123435
         * businessID : av_call
         */

        public Integer call_type;
        public Integer version;
        public Integer room_id;
        public String businessID;

    }
}
