/*
 * Holds a Serializable blockchain_list of wallet entries, each with qianbao name and id, balances,
 * unit, flags and a theme_color string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class WalletVo extends BaseVo implements Serializable {

    public List<BlockchainListDTO> blockchain_list;

    public static class BlockchainListDTO implements Serializable {
        public String qianbao_name;
        public String qianbao_id;
        /**
         * Unlike UserWalletVo, wallet_fun and is_exist_orgin here are Strings, not ints, so code
         * moving values between the two types must convert them.
         */
        public String wallet_fun;
        public double sys_wallet;
        public String wallet_unit;
        public double origin_wallet;
        public String is_exist_orgin;
        public int pay_password;
        public int is_open_bc_wallet;
        public int qrcode_open;
        public String theme_color;
    }
}
