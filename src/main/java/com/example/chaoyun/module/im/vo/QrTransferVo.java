/*
 * Response model wrapping a UserInfoDTO with display name and image, qianbao_name, symbol, a
 * numeric service_charge_rate_calc beside its display string, and an int open_service_charge flag.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class QrTransferVo extends BaseVo {

    public UserInfoDTO user_info;

    public static class UserInfoDTO {

        public String nick_name;
        public String header_image;
        public String qianbao_name;
        public String symbol;
        public double service_charge_rate_calc;
        public String service_charge_rate_view;
        public int open_service_charge;
    }
}
