/*
 * Holds a live room's id, name, cover image and a nested set of stream URLs, with one string for
 * each transport named by a field.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class PlayInfoVo extends BaseVo {

    public String room_id;
    public String room_name;
    public PlayUrlDTO play_url;
    public String cover_image;

    public static class PlayUrlDTO {

        public String rtmp;
        public String hls;
        public String udp;
        public String flv;
    }
}
