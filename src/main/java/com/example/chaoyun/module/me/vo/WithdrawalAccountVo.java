/*
 * Holds a list of withdrawal accounts, each with bank name, card number, bank, icon, scene and id
 * strings, plus an isSelected flag.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class WithdrawalAccountVo extends BaseVo {

    public List<ListDTO> list;

    public static class ListDTO {
        public boolean isSelected;
        public String bank_name;
        public String bank_card_no;
        public String bank;
        public String icon;
        public String scene;
        public String id;
    }
}
