package com.tencent.qcloud.tim.uikit.base;

/**
 * A group event posted on the EventBus: imGroup_state is one of ImGroupEventImi's values (the
 * group's id and name with it), or SCAN_QR_SUCCESS with the scanned qr_data.
 */
public class ImGroupEvent {
    public int imGroup_state;
    public String groupID;
    public String groupName;
    public String qr_data;

    public ImGroupEvent(String groupID, int imGroup_state) {
        this.groupID = groupID;
        this.imGroup_state = imGroup_state;
    }

    public ImGroupEvent(String groupID, String groupName, int imGroup_state) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.imGroup_state = imGroup_state;
    }

    public ImGroupEvent(int imGroup_state, String qr_data) {
        this.imGroup_state = imGroup_state;
        this.qr_data = qr_data;
    }
}
