/*
 * Holds a list of data entries, each with name, a double, sex, a nested ArrBean flag and a list of
 * PayName records; unlike most types here it does not extend BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import java.util.List;

public class TextVo {


    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public double aaa;
        public String sex;
        public ArrBean arr;
        public List<PayName> paylist;

        public static class ArrBean {
            public boolean arrname;
        }
        public static class PayName{
            public String pay_name;
            public String pay_sex;
            public String rname;
        }
    }
}
