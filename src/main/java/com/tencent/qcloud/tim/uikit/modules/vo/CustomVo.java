package com.tencent.qcloud.tim.uikit.modules.vo;

public class CustomVo {

    /**
     * Starts as an empty string and stays that way when the JSON omits the key.
     */
    public String qianbao_id = "";

    public String send_user_id; // 个人ID
    public String send_nick_name;

    public String send_user_nick_name;  // 给我转账
    public String to_user_id;
    public String to_user_nick_name;
    public String title;    // 已收款(有红点不显示并请更新APP。)
    public String brief;   // 拍卖鉴定+定金 - 服务费 ( 19 )
    public String sid; // 交易账单详情
    public String method;  // ImCZF1vo::imTransferReceipt
    public String tid;

    public int icon_is_opened;  // 7
    public int is_confirm; //0
    public int is_white;//0
    public int show_confirm;//0

    /**
     * type is a string code, so compare it with equals, never ==.
     */
    public String type;   //  0 已收款    1 已拒绝   2 手续费 3收到转账 90 改价 91 同意 92 拒绝 93 删除  100 群转账
}
