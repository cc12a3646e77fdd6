package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * @description 页面配置信息
 */

public class NewsConfigVo extends BaseVo implements Serializable {

    //是否开启广告
    public int open_adver_hb;
    public int open_link;//显示[链接按钮]
    public int open_submit;//显示[发稿按钮]
    /**
     * Only 1 turns these flags on; a missing field reads as 0 and hides the module.
     */
    public int is_open_block_chain;//是否开启区块链统计模块 1-开启 其他-隐藏
    public int show_lq_hb;//领取红包提示是否显示 1-显示 其他-隐藏
    public int show_tz_hb;//投资红包提示是否显示 1-显示 其他-隐藏

}
