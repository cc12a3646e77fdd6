package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VipInfoVo extends BaseVo {


    /**
     * vip_expire_time_txt : 122
     * adver_name : 122
     * is_lock : 1
     * set_meal : [{"set_meal_name":"111111","set_meal_price":"1","set_meal_time":"1","is_recommend":0},{"set_meal_name":"2","set_meal_price":"2","set_meal_time":"2","is_recommend":1}]
     */

    public String vip_expire_time_txt;//文本
    public String adver_name;//广告标题
    /**
     * Inverted string flag: "0" means on, unlike the int flags elsewhere that treat 1 as on.
     */
    public String is_lock;//是否开启 0=开启 1=关闭
    public List<SetMealDTO> set_meal;

    public static class SetMealDTO {
        /**
         * set_meal_name : 111111
         * set_meal_price : 1
         * set_meal_time : 1
         * is_recommend : 0
         */

        public String set_meal_name;//标题
        /**
         * Price and duration arrive as strings, so parse them before arithmetic.
         */
        public String set_meal_price;//价格
        public String set_meal_time;//时长
        public int is_recommend;//是否推荐 0=否 1=是
        /**
         * Client-side selection state that the server response does not include.
         */
        public boolean isSelected;//是否被选中
    }
}
