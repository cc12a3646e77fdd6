/*
 * Client-side state for two phone inputs, a user's and an inviter's.
 */
package com.example.chaoyun.module.me.vo;

public class BindingMobileVo {
    public BindingMobileVo(int type) {
        this.type = type;
    }

    /**
     * Both country codes start at "86" until a selection replaces them.
     */
    public String userPhoneSelectedCountryCode="86";
    public String inviterPhoneSelectedCountryCode="86";
    public int userPhoneWheelViewSelectedPosition;
    public int inviterPhoneWheelViewSelectedPosition;
    /**
     * Set only through the constructor.
     */
    public int type;

}
