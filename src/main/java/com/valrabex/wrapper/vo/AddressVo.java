package com.valrabex.wrapper.vo;

/**
 * The device's local region from the configs: province and city codes, and the readable
 * "province city" text (adr).
 */
public class AddressVo {

    public String local_province_code;
    public String local_city_code;
    public String adr;
}
