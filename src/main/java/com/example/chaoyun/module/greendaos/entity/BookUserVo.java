/*
 * Contact-book entry holding a user's name, phone, avatar, id, friend status and remark, plus a
 * headLetterStr grouping letter and an isSelected flag for picking entries. Every field is public
 * and is also reachable through a matching getter and setter that read or write it directly. The
 * full constructor assigns all nine fields in one step. It is Serializable through EntityIml.
 */
package com.example.chaoyun.module.greendaos.entity;

/**
 * 通讯录
 */
public class BookUserVo implements EntityIml {
    public Long id;
    public String userName;
    public String phone;
    public String headLetterStr;
    public boolean isSelected;
    public String header_image;//头像
    public String user_id;//用户id
    /**
     * Kept as a String, so it has to be compared against "0", "1" or "2" with equals rather than
     * as a number.
     */
    public String is_friend;//0:还没有发消息加好友 1:成功加为好友 2:拉黑了对方
    public String mail_name;//备注

    public String getHeadLetterStr() {
        return headLetterStr;
    }

    public String getHeader_image() {
        return header_image;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public String getIs_friend() {
        return this.is_friend;
    }

    public String getMail_name() {
        return this.mail_name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setHeadLetterStr(String headLetterStr) {
        this.headLetterStr = headLetterStr;
    }

    public void setHeader_image(String header_image) {
        this.header_image = header_image;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setMail_name(String mail_name) {
        this.mail_name = mail_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Arguments are positional, and several neighbouring ones are Strings, so swapping for example
     * user_id and is_friend compiles and silently stores the wrong values.
     */
    public BookUserVo(Long id, String userName, String phone, String headLetterStr, boolean isSelected, String header_image, String user_id, String is_friend, String mail_name) {
        this.id = id;
        this.userName = userName;
        this.phone = phone;
        this.headLetterStr = headLetterStr;
        this.isSelected = isSelected;
        this.header_image = header_image;
        this.user_id = user_id;
        this.is_friend = is_friend;
        this.mail_name = mail_name;
    }

    /**
     * Leaves id null and isSelected false, and every String field starts null.
     */
    public BookUserVo() {
    }
}
