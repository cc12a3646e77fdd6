/*
 * Holds social-circle and IM feature settings. sixin_open_state, zp_source, user_info_show_zp and
 * im_clear_all_msg_open are Strings, while the other switches are ints; UserInfoVo declares
 * im_clear_all_msg_open as an int.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class EnhanceConfigVo extends BaseVo {
    public String social_circle_name;
    public String sixin_open_state;
    public int im_view_phone_open;
    public int im_qunfa_open;
    public int im_simi_open;
    public int im_clear_self_msg_open;
    public int im_clear_mutual_msg_open;
    public String zp_source;
    public String user_info_show_zp;
    public String im_clear_all_msg_open;
    public int im_xiaohui_open;
    public int im_yinshen_open;
    public int im_jiami_open;
    public int im_jiami_method;
    public int social_circle_open;
}
