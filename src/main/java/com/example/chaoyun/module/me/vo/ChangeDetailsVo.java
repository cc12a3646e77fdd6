/*
 * Holds a header with an image, title, amount and symbol, plus rows of title and value pairs.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ChangeDetailsVo extends BaseVo {

    public String image;
    public String title;
    public String amount;
    public String symbol;
    public List<TabListBean> tab_list;

    public static class TabListBean {
        public String title;
        public String value;
        /**
         * An int flag per row rather than a boolean.
         */
        public int has_color;
    }
}
