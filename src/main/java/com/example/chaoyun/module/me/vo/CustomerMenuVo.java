/*
 * Carries a customer menu's int open flag plus its title, pictures, platform number and name, and
 * web address, all as strings.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CustomerMenuVo extends BaseVo {

    public int customer_menu_open;
    public String customer_menu_title;
    public String customer_menu_picture;
    public String platform_num;
    public String platform_name;
    public String picture;
    public String web_url;

}
