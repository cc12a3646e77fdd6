/*
 * Holds two parallel arrays of ten R.mipmap image ids, one in color and one in white.
 */
package app.util2;

import com.ydmm.healthyar.R;

public class IconResources {
    public static final Integer[] COLOR_ICONS = {
            R.mipmap.tmingquan, R.mipmap.tmingquan_01, R.mipmap.tmingquan_02,
            R.mipmap.tmingquan_03, R.mipmap.tmingquan_04, R.mipmap.tmingquan_05,
            R.mipmap.tmingquan_06, R.mipmap.tmingquan_07, R.mipmap.tmingquan_08,
            R.mipmap.tmingquan_09
    };

    /**
     * Index i here pairs with index i in COLOR_ICONS, and entry 0 is the same resource in both
     * arrays.
     */
    public static final Integer[] WHITE_ICONS = {
            R.mipmap.tmingquan, R.mipmap.tmingquan_01_w, R.mipmap.tmingquan_02_w,
            R.mipmap.tmingquan_03_w, R.mipmap.tmingquan_04_w, R.mipmap.tmingquan_05_w,
            R.mipmap.tmingquan_06_w, R.mipmap.tmingquan_07_w, R.mipmap.tmingquan_08_w,
            R.mipmap.tmingquan_09_w
    };
}
