package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * @description 首页头部区域实体类（待扩充）
 */
public class WeatherVo extends BaseVo {

    /**
     * local_city : 杭州市
     * weather : 阴
     * temperature : 23
     * city_name : 100000
     * today_temperature_area : 58-69
     */

    //定位城市名
    public String local_city;
    //天气状况
    public String weather;
    //温度
    public String temperature;
    //城市编号
    public String city_name;
    //当天温度区间
    public String today_temperature_area;


}
