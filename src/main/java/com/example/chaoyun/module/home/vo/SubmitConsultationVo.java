package com.example.chaoyun.module.home.vo;

import java.io.Serializable;

public class SubmitConsultationVo implements Serializable {
    public long hb_time_len;//红包显示时长
    /**
     * Defaults to 1, grab mode, until set.
     */
    public int hb_mode=1;//0=投资红包发放模式 1是抢包
    public String pay_password;

    public int category_id=-1;//当前分类 id
    public String extend_title;//扩展名称
    public String extend_url;//扩展地址
    public String hb_remark;//红包备注
    public String city_code;//城市编号

    /**
     * The column keeps 7 decimals, so 30.123456789 is stored as 30.1234568.
     */
    public double latitude; //保存值最长为12 小数 7个 类型为decimal
    public double longitude; //保存值最长为12 小数 7个 类型为decimal
    public int hb_num = 0;//红包数目
    public int hb_type;// 是否有红包要领取  1=0元红包  2=积分红包 3=抢包
    public double hb_money = 0.0;//总金额
    public String external_id;//外接号
    public String submit_sign;//提交签名证实身份
    public String title;
    public String contents;;//图文信息配置和审核都放
    public int extend_type =1; //扩展类型，1=无、2=自定义、3= link系统信息
    public int extend_icon =1; //扩展icon，1=功能、2=热stion、3=新stion


    public int has_hb;
}
