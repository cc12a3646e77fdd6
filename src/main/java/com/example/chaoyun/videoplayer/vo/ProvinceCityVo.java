/*
 * Holds a province list for a picker. Each ListBean is a province with its adcode and a childrens
 * list of cities, and each city has its own name and adcode.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ProvinceCityVo extends BaseVo {

    public List<ListBean> list;

    public static class ListBean {
        public String city_name;
        public String adcode;
        public List<ChildrensBean> childrens;

        public static class ChildrensBean {

            public String city_name;
            public String adcode;
        }
    }
}
