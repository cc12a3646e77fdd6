/*
 * Plain holder of chat id, type, app label and an end time that starts at 0.
 */
package com.example.chaoyun.module.im.vo;

public class QrCollectionVo {

    public String chat_id;
    public int type;
    public String app_label;
    public long end_time=0;

}
