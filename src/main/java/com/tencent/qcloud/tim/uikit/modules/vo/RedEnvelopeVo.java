/*
 * Wallet feature configuration. Nested DTOs split the settings by wallet: gwb_config, lq_config
 * and tz_config each carry their own red-envelope switch and single-payment limits, and
 * tz_wallet_list pairs wallet ids with theme colors. Amounts are doubles and switches are ints.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 是否开启红包
 */
public class RedEnvelopeVo extends BaseVo {

    /**
     * config : {"transfer_state":1,"gwb_config":{"open_hongbao":1,"gwb_name":"贡献","hongbao_one_max":200},"hb_state":1,"im_voice_open":1,"im_video_open":1,"lq_config":{"day_max_amount":1000,"transfer_one_max":100,"open_hongbao":1,"hongbao_one_max":200}}
     */

    public ConfigDTO config;

    /**
     * Master switches sit here next to the nested per-wallet configs, each of which has its own
     * open_hongbao flag.
     */
    public static class ConfigDTO {
        /**
         * transfer_state : 1
         * gwb_config : {"open_hongbao":1,"gwb_name":"贡献","hongbao_one_max":200}
         * hb_state : 1
         * im_voice_open : 1
         * im_video_open : 1
         * lq_config : {"day_max_amount":1000,"transfer_one_max":100,"open_hongbao":1,"hongbao_one_max":200}
         */

        public int im_voice_open; // 是否开启im语聊  1开启 0 未开启
        public int im_video_open; // 是否开启im视频  1开启 0 未开启


        public int transfer_state; // 转账总开关  1 开启 0 未开启
        public int hb_state; // 红包总开关  1 开启 0 未开启

        public GwbConfigDTO gwb_config;
        public LqConfigDTO lq_config;
        /**
         * Object and list fields are null whenever the payload lacks them; tz_config and
         * tz_wallet_list do not appear in the sample above.
         */
        public TzConfigDTO tz_config;
        public List<TzWalletListDTO> tz_wallet_list;


        public static class GwbConfigDTO {
            /**
             * open_hongbao : 1
             * gwb_name : 贡献
             * hongbao_one_max : 200
             */
            public int open_hongbao;
            /**
             * gwb_name starts as an empty string rather than null.
             */
            public String gwb_name = "";
            public double hongbao_one_max;
        }

        public static class LqConfigDTO {
            /**
             * day_max_amount : 1000
             * transfer_one_max : 100
             * open_hongbao : 1
             * hongbao_one_max : 200
             */
            public double day_max_amount; // 当日最大交易限额
            public double transfer_one_max;// 单笔转账最大金额
            public int open_hongbao; // 是否开通红包
            public double hongbao_one_max; // 单笔红包最大金额
        }


        /**
         * service_charge_rate_calc is the numeric rate and service_charge_rate_view is its display
         * text. The sample pairs 0.02 with "2%", and nothing here derives one from the other.
         */
        public static class TzConfigDTO {
            /**
             * open_service_charge : 1
             * service_charge_rate_calc : 0.02
             * transfer_one_max : 10.0
             * open_hongbao : 1
             * hongbao_one_max : 10.0
             * service_charge_rate_view : 2%
             * symbol : $
             */

            public int open_service_charge;
            public String qianbao_id;
            public double service_charge_rate_calc;
            public String symbol;
            public double transfer_one_max;
            public int open_hongbao;
            public double hongbao_one_max;
            public String qianbao_name;
            public String service_charge_rate_view;
        }

        public static class TzWalletListDTO {
            /**
             * theme_color : #ff6600
             */

            public String qianbao_id;
            public String theme_color;
        }
    }
}
