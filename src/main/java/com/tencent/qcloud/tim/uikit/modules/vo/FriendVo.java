/*
 * Contact record for friend and member lists. It carries profile fields, mode flags and selection
 * state, and orders contacts by headLetter alone.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

public class FriendVo implements Comparable, Serializable {
    public String appNo;
    public String nickName;
    public String Location;
    public String identifier;
    public String faceUrl;
    public String remark;
    public String noteName;
    public String selfSignature;
    public String nameCard;
    public long JoinTime;
    /**
     * headLetter drives compareTo, while headLetterStr is a separate string; setting one does not
     * change the other.
     */
    public char headLetter;
    public String headLetterStr;
    public int role;
    public int gender;//-1: 未知 0：女 1：男
    public int show_btn;
    public int is_simi; // 是否显示密信好看    0 不显示  1 显示
    public int xiaohui_mode; //  阅后即焚模式 0 关闭 1 开启
    public int jiami_mode; // 是否开启端对端加密 0 关闭 1 开启
    public int isYinsi;
    public int is_attention;


    /**
     * Selection state is kept on the record itself; only isSelected has accessors.
     */
    public boolean isSelected;
    public boolean isNoCanSelected;

    public int compareTo(Object object) {
        if (!(object instanceof FriendVo)) {
            throw new ClassCastException();
        }
        FriendVo user = (FriendVo) object;
        if (getHeadLetter() == '#') {
            if (user.getHeadLetter() == '#') {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (user.getHeadLetter() == '#') {
                return -1;
            } else {
                if (user.getHeadLetter() > this.getHeadLetter()) {
                    return -1;
                } else if (user.getHeadLetter() == this.getHeadLetter()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    public void setHeadLetter(char headLetter) {
        this.headLetter = headLetter;
    }

    public String getHeadLetterStr() {
        return headLetterStr;
    }

    public void setHeadLetterStr(String headLetterStr) {
        this.headLetterStr = headLetterStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
