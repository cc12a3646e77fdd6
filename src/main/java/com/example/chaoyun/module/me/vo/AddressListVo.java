/*
 * A serializable list of address records. The list arrives through setDataList, and elementType
 * reports DataBean as its element class. Each DataBean keeps codes and display names for each
 * region level side by side.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class AddressListVo extends BaseVo implements Serializable {

    public List<DataBean> data;

    @Override
    public void setDataList(List<?> dataList) {
        // The cast is unchecked; a list of another type fails only when an element is read as
        // DataBean.
        this.data = (List<DataBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }


    public static class DataBean implements Serializable{

        public int addr_id;
        /**
         * Integer flag, not a boolean.
         */
        public int is_default;
        public String user_id;
        public String user_name;
        public String city;
        public String city_name;
        public String province;
        public String province_name;
        public String country_id;
        public String country_name;
        public String phone_area_code;
        public String phone;
        public String address;
        public String street;
        public String district;
        public String district_name;
        public String street_name;
    }
}
