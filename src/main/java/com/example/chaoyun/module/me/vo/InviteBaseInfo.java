/*
 * Holds invitation details inside a DataBean: invited and maximum counts as strings each paired
 * with an int show flag, the invitation code, share title, description, image and url, and the
 * inviting parent user with its own show flag.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class InviteBaseInfo extends BaseVo{


    public DataBean data;

    public static class DataBean {

        public String invited_count;
        public int show_invited_count;
        public String invitation_code;
        public int show_invite_max_count;
        public String invite_max_count;
        public String share_title;
        public String share_description;
        public String share_image;
        public String share_url;
        public ParentUserBean parent_user;
        public int show_parent_user;

        public static class ParentUserBean {

            public String user_id;
            public String nick_name;
            public String header_image;
        }
    }
}
