/*
 * Fixed sample data built from four province names in CITYS. getRandomCityName picks one province
 * uniformly, using a new Random each call. getCityList builds a new list of 17 entries on each
 * call: 5, 3, 8 and 1 cities for the four provinces. Each entry takes a city name, its province
 * string from CITYS, and an image resource shared by every city in that province.
 */
package com.example.chaoyun.module.me.vo;

import com.example.chaoyun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CityUtil {

    public static final String[] CITYS = {"福建省", "安徽省", "浙江省", "江苏省"};

    public static String getRandomCityName() {
        Random random = new Random();
        // nextInt(CITYS.length) returns 0 to 3 here, so the index is always valid, and it widens
        // by itself if a province is added.
        int randomValue = random.nextInt(CITYS.length);
        return CITYS[randomValue];
    }

    public static List<City> getCityList() {
        List<City> cityList = new ArrayList<>();

        // 福建省
        String fujianCity = CITYS[0];
        // Provinces are taken from CITYS by index, so reordering CITYS would attach these cities
        // to another province's name.
        cityList.add(new City("福州",fujianCity,R.mipmap.taber_fine_s_red));
        cityList.add(new City("厦门",fujianCity,R.mipmap.taber_fine_s_red));
        cityList.add(new City("泉州",fujianCity,R.mipmap.taber_fine_s_red));
        cityList.add(new City("宁德",fujianCity,R.mipmap.taber_fine_s_red));
        cityList.add(new City("漳州",fujianCity,R.mipmap.taber_fine_s_red));

        // 安徽
        String anhuicity = CITYS[1];
        // The Anhui entries share one image resource, as each province's entries do.
        cityList.add(new City("合肥",anhuicity,R.mipmap.taber_home_s));
        cityList.add(new City("芜湖",anhuicity,R.mipmap.taber_home_s));
        cityList.add(new City("蚌埠",anhuicity,R.mipmap.taber_home_s));

        // 浙江
        String zjCity = CITYS[2];
        cityList.add(new City("杭州",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("宁波",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("温州",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("嘉兴",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("绍兴",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("金华",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("湖州",zjCity,R.mipmap.taber_me_s));
        cityList.add(new City("舟山",zjCity,R.mipmap.taber_me_s));

        // 江苏
        String jsCity = CITYS[3];
        // Jiangsu has a single entry.
        cityList.add(new City("南京",jsCity,R.mipmap.taber_message_s));

        // A new list is returned each call, so callers can change it without affecting later
        // calls.
        return cityList;
    }
}
