/*
 * Response model for a city list, in which each entry pairs an adcode with a city name, both held
 * as strings.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CityListVo extends BaseVo {


    /**
     * list : [{"adcode":"100000","city_name":"北京市"},{"adcode":"130500","city_name":"邢台市"}]
     */

    public List<ListBean> list;

    /**
     * Plain entry with no head letter or ordering, unlike CityListDealWithVo.ListBean.
     */
    public static class ListBean {
        /**
         * adcode : 100000
         * city_name : 北京市
         */

        public String adcode;
        public String city_name;
    }
}
