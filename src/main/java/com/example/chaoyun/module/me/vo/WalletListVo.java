/*
 * Holds a Serializable list of wallets, each with qianbao_name, qianbao_id, the transfer_one_max
 * and hongbao_one_max limits and an open_service_charge switch.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class WalletListVo extends BaseVo implements Serializable {

    public List<ListDTO> list;

    public static class ListDTO implements Serializable {
        public boolean isSelected;
        public String qianbao_name;
        public String qianbao_id;
        public double transfer_one_max;
        public double hongbao_one_max;
        public int open_service_charge;
        /**
         * The rate is kept twice, as a String and as a double; only the double is numeric.
         */
        public String service_charge_rate_view;
        public double service_charge_rate_calc;
    }
}
