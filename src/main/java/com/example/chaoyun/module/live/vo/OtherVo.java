/*
 * Response model pairing a t_ stream and user, with name, avatar and play URL, with an s_ stream
 * and user id.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class OtherVo extends BaseVo {

    /**
     * t_stream_id : 00
     * t_user_id : 2
     * t_nick_name :
     * t_header_image : 2022051800435538800.png
     * s_stream_id : session_659
     * s_user_id : 2
     * t_play_url : http://live.example/live/00.flv
     */

    public String t_stream_id;
    public String t_user_id;
    public String t_nick_name;
    public String t_header_image;
    public String s_stream_id;
    public String s_user_id;
    public String t_play_url;
}
