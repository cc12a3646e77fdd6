package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class TransferDetailVo extends BaseVo {

    public String user_id;
    /**
     * amount is a double, so binary floating point may not hold decimal values exactly.
     */
    public double amount;
    public String symbol;
    public String status;
    public String create_time;
    public String update_time;
    public String qianbao_name;
    public int icon;
    public int show_confirm_btn;
    public int show_return_tip;
    public int show_qianbao_link;
    public String from_nick_name;
    public String update_time_label;

}
