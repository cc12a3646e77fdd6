/*
 * Carries an anchor's profile, status flags and counters, all as strings. It is Serializable, so
 * all of its fields can travel together through Java serialization.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class AnchorInfoVo extends BaseVo implements Serializable {

    public String is_achor;
    public String user_id;
    public String user_name;
    public String status;
    public String is_attention;
    /**
     * Counts arrive as strings, so callers must parse them before doing arithmetic. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public String attention_num;
    public String fans_num;
    public String dianzan_num;
    public String myvideo_num;
    public String user_img;
    public String commiss_isshow ;//是否显示佣金（1：显示   0：不显示）
    public String level_name ;
    public String level_id ;
    public String order_num ;

    //激活码状态  0：待激活  1：已激活
    public String  activation_code  ;

}
