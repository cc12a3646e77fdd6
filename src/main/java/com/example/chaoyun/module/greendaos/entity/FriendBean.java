/*
 * Friend record as read from the Tencent Cloud IM service, holding profile data (id, nickname,
 * remark, avatar, gender, signature, location), an app number, sorting letters, several int mode
 * flags and eleven spare standby strings. All 29 fields are public, each with a getter and setter
 * that read or write it directly, and the 29-argument constructor fills every one in declaration
 * order. Nothing here validates or converts values, so the numeric codes noted beside the fields
 * are not enforced by this class. It is Serializable through EntityIml.
 */
package com.example.chaoyun.module.greendaos.entity;

/*---腾讯云  查询出的好友为云端实体 并非本地或IM实体
 */
public class FriendBean implements EntityIml {
    /**
     * Boxed Long, so it is null until assigned, unlike the int fields, which default to 0.
     */
    public Long id;
    public String identifier;//identifier   user_id
    public String nickName;//nick  nickname
    public String noteName;//朋友的备注
    public String faceUrl;//头像
    /**
     * Stored as an int with no mapping here, so a default-constructed bean reports 0.
     */
    public int gender;//性别
    public String selfSignature;//签名
    public String appNo;// find_user_no
    /**
     * Capitalised field name, still reached through getLocation and setLocation.
     */
    public String Location;
    /**
     * A default-constructed bean holds 0 here, which is the documented default type rather than
     * either privacy setting.
     */
    public int isYinsi;// 0默认类型 1开启隐私  2关闭隐私
    public String headLetter;//排序
    public String headLetterStr;//字母
    /**
     * The no-arg constructor leaves 0, the default state, so a fresh bean is neither followed nor
     * unfollowed.
     */
    public int is_attention;//0:默认值 1：关注 2：取消关注
    /**
     * Defaults to 0, so the button is hidden unless a value of 1 is set.
     */
    public int show_btn;//0 不显示 1显示
    /**
     * A String despite its yes/no comment, and no values are checked here, so null is possible.
     */
    public String nameCard;//是否个人名片
    /**
     * These three int flags carry no codes in this class, and each starts at 0 and is copied
     * exactly as given.
     */
    public int is_simi;
    public int xiaohui_mode;
    public int jiami_mode;
    /**
     * Eleven spare String slots, standby_a through standby_k, with no meaning assigned in this
     * class. Each is null until set and has its own getter and setter.
     */
    public String standby_a;
    public String standby_b;
    public String standby_c;
    public String standby_d;
    public String standby_e;
    public String standby_f;
    public String standby_g;
    public String standby_h;
    public String standby_i;
    public String standby_j;
    public String standby_k;

    /**
     * Parameters follow field declaration order exactly. Many neighbours share a type, for example
     * is_attention and show_btn (int) or standby_a to standby_k (String), so a swapped argument
     * compiles and stores values in the wrong fields without any error.
     */
    public FriendBean(Long id, String identifier, String nickName, String noteName, String faceUrl, int gender,
            String selfSignature, String appNo, String Location, int isYinsi, String headLetter, String headLetterStr,
            int is_attention, int show_btn, String nameCard, int is_simi, int xiaohui_mode, int jiami_mode,
            String standby_a, String standby_b, String standby_c, String standby_d, String standby_e, String standby_f,
            String standby_g, String standby_h, String standby_i, String standby_j, String standby_k) {
        this.id = id;
        this.identifier = identifier;
        this.nickName = nickName;
        this.noteName = noteName;
        this.faceUrl = faceUrl;
        this.gender = gender;
        this.selfSignature = selfSignature;
        this.appNo = appNo;
        this.Location = Location;
        this.isYinsi = isYinsi;
        this.headLetter = headLetter;
        this.headLetterStr = headLetterStr;
        this.is_attention = is_attention;
        this.show_btn = show_btn;
        this.nameCard = nameCard;
        this.is_simi = is_simi;
        this.xiaohui_mode = xiaohui_mode;
        this.jiami_mode = jiami_mode;
        this.standby_a = standby_a;
        this.standby_b = standby_b;
        this.standby_c = standby_c;
        this.standby_d = standby_d;
        this.standby_e = standby_e;
        this.standby_f = standby_f;
        this.standby_g = standby_g;
        this.standby_h = standby_h;
        this.standby_i = standby_i;
        this.standby_j = standby_j;
        this.standby_k = standby_k;
    }

    /**
     * Leaves every reference field null and every int at 0, for example is_attention 0, show_btn 0
     * and isYinsi 0.
     */
    public FriendBean() {
    }

    public String getAppNo() {
        return this.appNo;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public int getGender() {
        return this.gender;
    }

    public String getHeadLetter() {
        return this.headLetter;
    }

    public String getHeadLetterStr() {
        return this.headLetterStr;
    }

    public Long getId() {
        return this.id;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    /**
     * Returns the raw privacy code with no mapping to a boolean.
     */
    public int getIsYinsi() {
        return this.isYinsi;
    }

    public int getIs_attention() {
        return this.is_attention;
    }

    public int getIs_simi() {
        return this.is_simi;
    }

    public int getJiami_mode() {
        return this.jiami_mode;
    }

    /**
     * Reads the capitalised Location field.
     */
    public String getLocation() {
        return this.Location;
    }

    public String getNameCard() {
        return this.nameCard;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getNoteName() {
        return this.noteName;
    }

    public String getSelfSignature() {
        return this.selfSignature;
    }

    public int getShow_btn() {
        return this.show_btn;
    }

    /**
     * The standby getters and setters below read and write their slots directly with no
     * defaulting, so a null slot comes back as null.
     */
    public String getStandby_a() {
        return this.standby_a;
    }

    public String getStandby_b() {
        return this.standby_b;
    }

    public String getStandby_c() {
        return this.standby_c;
    }

    public String getStandby_d() {
        return this.standby_d;
    }

    public String getStandby_e() {
        return this.standby_e;
    }

    public String getStandby_f() {
        return this.standby_f;
    }

    public String getStandby_g() {
        return this.standby_g;
    }

    public String getStandby_h() {
        return this.standby_h;
    }

    public String getStandby_i() {
        return this.standby_i;
    }

    public String getStandby_j() {
        return this.standby_j;
    }

    public String getStandby_k() {
        return this.standby_k;
    }

    public int getXiaohui_mode() {
        return this.xiaohui_mode;
    }

    /**
     * The setters below assign as given with no validation, so an out-of-range code such as 3 for
     * is_attention is stored unchanged.
     */
    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadLetter(String headLetter) {
        this.headLetter = headLetter;
    }

    public void setHeadLetterStr(String headLetterStr) {
        this.headLetterStr = headLetterStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsYinsi(int isYinsi) {
        this.isYinsi = isYinsi;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_simi(int is_simi) {
        this.is_simi = is_simi;
    }

    public void setJiami_mode(int jiami_mode) {
        this.jiami_mode = jiami_mode;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public void setShow_btn(int show_btn) {
        this.show_btn = show_btn;
    }

    public void setStandby_a(String standby_a) {
        this.standby_a = standby_a;
    }

    public void setStandby_b(String standby_b) {
        this.standby_b = standby_b;
    }

    public void setStandby_c(String standby_c) {
        this.standby_c = standby_c;
    }

    public void setStandby_d(String standby_d) {
        this.standby_d = standby_d;
    }

    public void setStandby_e(String standby_e) {
        this.standby_e = standby_e;
    }

    public void setStandby_f(String standby_f) {
        this.standby_f = standby_f;
    }

    public void setStandby_g(String standby_g) {
        this.standby_g = standby_g;
    }

    public void setStandby_h(String standby_h) {
        this.standby_h = standby_h;
    }

    public void setStandby_i(String standby_i) {
        this.standby_i = standby_i;
    }

    public void setStandby_j(String standby_j) {
        this.standby_j = standby_j;
    }

    public void setStandby_k(String standby_k) {
        this.standby_k = standby_k;
    }

    public void setXiaohui_mode(int xiaohui_mode) {
        this.xiaohui_mode = xiaohui_mode;
    }



}
