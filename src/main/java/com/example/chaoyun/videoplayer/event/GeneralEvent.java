/*
 * Plain data holder with public, mutable fields and no behaviour. The three constructors set
 * general_status alone, or together with vid and agree_count plus either is_agree as an int or
 * is_collect as a String. Any field a constructor does not set keeps its Java default.
 */
package com.example.chaoyun.videoplayer.event;

public class GeneralEvent {
    public int general_status;

    public GeneralEvent(int general_status) {
        this.general_status = general_status;
    }

    public int vid;
    public String agree_count;
    public int is_agree;
    public String is_collect;

    public GeneralEvent(int general_status, int vid, String agree_count, int is_agree) {
        this.general_status = general_status;
        this.vid = vid;
        this.agree_count = agree_count;
        this.is_agree = is_agree;
    }

    public GeneralEvent(int general_status, int vid, String agree_count, String is_collect) {
        this.general_status = general_status;
        this.vid = vid;
        this.agree_count = agree_count;
        this.is_collect = is_collect;
    }
}
