/*
 * Describes a payment option row with id, name, icon url, an int image id, pay type and selection
 * flag, all set by the only constructor.
 */
package com.example.chaoyun.module.me.vo;

public class PayTypeVo {
    public int id;
    public String name;
    public String icon;
    public int imgId;   //图片
    public String pay_type;   //类型
    public boolean isSelected;

    public PayTypeVo(int id, String name,String icon,int imgId,String pay_type, boolean isSelected) {
        this.id=id;
        this.name=name;
        this.icon=icon;
        this.imgId=imgId;
        this.pay_type=pay_type;
        this.isSelected=isSelected;
    }
}
