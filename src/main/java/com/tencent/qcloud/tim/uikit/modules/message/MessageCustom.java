package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The JSON body of a custom group message (tips such as group created, welcome): businessID names
 * the kind, method the action, content its data.
 */
public class MessageCustom {
    public int version;
    public String businessID;
    public String opUser;
    public String content;
    public String method;
}
