/*
 * Selectable option pairing a localized label with a length value. getTabooTimeVoList builds the
 * fixed set of options from string resources through the application context.
 */
package com.example.chaoyun.module.im.vo;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

import java.util.ArrayList;
import java.util.List;

public class TabooTimeVo {

    public String timeStr;
    public long timeLen;
    public boolean isSelected;

    public TabooTimeVo(boolean isSelected, String timeStr, long timeLen) {
        this.isSelected = isSelected;
        this.timeStr = timeStr;
        this.timeLen = timeLen;
    }

    /**
     * Leaves isSelected at its default false.
     */
    public TabooTimeVo(String timeStr, long timeLen) {
        this.timeStr = timeStr;
        this.timeLen = timeLen;
    }

    /**
     * Returns a new list of five options in a fixed order, with lengths 600, 3600, 43200, 86400
     * and 0. Every entry starts unselected: the first passes false and the rest keep the default.
     */
    public static List<TabooTimeVo> getTabooTimeVoList() {
        List<TabooTimeVo> list = new ArrayList<>();
        list.add(new TabooTimeVo(false, WrapperApplication.getAppContext().getString(R.string.s_shi_fen), 600));
        list.add(new TabooTimeVo(WrapperApplication.getAppContext().getString(R.string.s_yi_xiaoshi), 3600));
        list.add(new TabooTimeVo(WrapperApplication.getAppContext().getString(R.string.s_shier_xiaoshi), 43200));
        list.add(new TabooTimeVo(WrapperApplication.getAppContext().getString(R.string.s_ong_day), 86400));
        // The last entry's length is 0, unlike the four positive lengths before it.
        list.add(new TabooTimeVo(WrapperApplication.getAppContext().getString(R.string.s_zdy), 0));
        return list;
    }
}
