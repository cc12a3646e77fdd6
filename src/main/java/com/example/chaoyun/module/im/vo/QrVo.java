/*
 * Serializable record of QR fields; chat_id and end_time start with non-null string defaults, so
 * an instance built without setting them still holds values there.
 */
package com.example.chaoyun.module.im.vo;

import java.io.Serializable;

public class QrVo implements Serializable {

    public String type;
    public String chat_id = "1";
    public String user_id;
    public String qianbao_id;
    public String qianbao_name;
    public long timestamp;
    public String rndstr;
    public String app_label;
    public String f_user_id;
    public String group_id;
    public String end_time = "0";

}
