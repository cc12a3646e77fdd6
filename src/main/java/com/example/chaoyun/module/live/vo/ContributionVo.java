/*
 * Response model for a contribution ranking: the current user's own entry in cur_user plus a list
 * of ranked entries.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ContributionVo extends BaseVo {

    /**
     * The current user's entry is separate from list. Unlike ListDTO entries it has no
     * is_attention flag.
     */
    public CurUserDTO cur_user;
    public List<ListDTO> list;

    public static class CurUserDTO {
        /**
         * header_image : A1F479BA-F413-4253-94A9-A27C7AE5A03A
         * nick_name :
         * total_coin : 86
         * user_id : 582
         * ranking : 20
         */

        public String header_image;
        public String nick_name;
        public String total_coin;
        public String user_id;
        public int ranking;
        /**
         * util is not in the sample response above and may be absent.
         */
        public String util;
    }

    public static class ListDTO {
        /**
         * header_image : A1F479BA-F413-4253-94A9-A27C7AE5A03A
         * nick_name :
         * total_coin : 86
         * user_id : 582
         * ranking : 20
         * is_attention : 1
         */

        public String header_image;
        public String nick_name;
        public String total_coin;
        public String user_id;
        public int ranking;
        public int is_attention;
        public String util;
    }
}
