/*
 * Serializable response model for gifting: price unit, auth requirement, agreement text, the gift
 * catalogue and recharge packages. The nested item types are also Serializable, so the whole
 * object can be placed in a Bundle or Intent.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class GiftVo extends BaseVo implements Serializable {

    /**
     * price_unit : 1
     * must_user_auth : 0
     * recharge_agreement :
     * gift_list : [{"gid":"1","name":"红心","picture":"201813764354441.png","price":"1"}]
     * set_meal_lsit : [{"smid":"1","portion":"10","price":"0.10","ios_amount":"10.00","android_amount":"10.00"}]
     */

    public String price_unit;

    public int must_user_auth;
    public String recharge_agreement;
    public List<GiftListDTO> gift_list;
    public List<SetMealLsitDTO> set_meal_lsit;
    public String balance_gift;

    public static class GiftListDTO implements Serializable {
        /**
         * gid : 1
         * name : 红心
         * picture : 201813764354441.png
         * price : 1
         */

        public boolean isSel;

        public String gid; //礼物的id
        public String name; //礼物的名称
        public String picture; //礼物的图片url
        public String price; //礼物的价格
    }

    public static class SetMealLsitDTO implements Serializable {
        /**
         * smid : 1
         * portion : 10
         * price : 0.10
         * ios_amount : 10.00
         * android_amount : 10.00
         */

        public boolean isSel;

        public String smid;
        public String price;
        public String ios_amount;
        public String android_amount;
    }
}
