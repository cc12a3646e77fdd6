/*
 * Static helpers and sample data. They make random picks from a fixed image string array and from
 * avatar drawables, map anchor level strings to icons, colors and gradient drawables, and generate
 * numbered placeholder text lists. The three level lookups share one banding of the level string
 * ("1", "2" to "5", "6" to "9", "10") and map each band to index 0 to 3 of parallel arrays, or to
 * a gradient drawable.
 */
package com.example.chaoyun.module.home.vo;

import com.example.chaoyun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextData {

    /**
     * Item built by getTextDataVo: a title and a selection flag.
     */
    public static class text {
        public String title;
        public boolean isSelected;
    }

    /**
     * String array read only by getImage.
     */
    public static String image[] = {
            "https://img0.baidu.com/it/u=2953940086,3621245794&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500",
            "https://img1.baidu.com/it/u=1349727138,86782678&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500",
            "https://img.bugela.com/uploads/2021/04/19/9c91167166fbb24fa92e2c1b42994bc6.jpg",
            "https://up.enterdesk.com/edpic/c9/08/4a/c9084a6750e3293e6aeaf981f653b734.jpg",
            "https://img1.baidu.com/it/u=3854565689,2568866420&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=758",
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fawb.img.xmtbang.com%2Fimg%2Fuploadnew%2F201506%2F06%2Fb7b7917e604544ccafff7af8f9abccbf.jpg&refer=http%3A%2F%2Fawb.img.xmtbang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1618655177&t=7fe4705a01266bfc23911a13007ef794",
    };
    /**
     * Avatar drawables from which getImageHead picks.
     */
    public static Integer image2[] = {
            R.drawable.default_avatar_set_up,
            R.drawable.default_avatar_set_up_blue,
            R.drawable.default_avatar_set_up_orange,
            R.drawable.default_avatar_set_up_pink,
    };
    /**
     * Indexed by band: 0 for level 1, 1 for levels 2 to 5, 2 for levels 6 to 9, 3 for level 10. It
     * must keep four entries in this order.
     */
    public static Integer imageAnchorLevel[] = {
            R.mipmap.leve_qt,
            R.mipmap.leve_by,
            R.mipmap.leve_hj,
            R.mipmap.leve_zs,
    };
    /**
     * Color strings parallel to imageAnchorLevel, with the same band indexing, read by
     * getAnchorLevelColor.
     */
    public static  String imageAnchorLevelaaa[] = {
            "#302E38",
            "#333333",
            "#634316",
            "#391380",
    };
    /**
     * Maps a level string to a band icon; for example, "7" gives imageAnchorLevel[2]. Unlisted
     * values such as "0", "11" or " 3" fall back to index 0. A null level throws
     * NullPointerException, because a String switch calls hashCode.
     */
    public static Integer getAnchorLevel(String level){
        Integer result = imageAnchorLevel[0];
        switch (level) {
            case "1":
                result = imageAnchorLevel[0];
                break;
            case "2":
            case "3":
            case "4":
            case "5":
                result = imageAnchorLevel[1];
                break;
            case "6":
            case "7":
            case "8":
            case "9":
                result = imageAnchorLevel[2];
                break;
            case "10":
                result = imageAnchorLevel[3];
                break;
        }
        return result;
    }
    /**
     * Same banding as getAnchorLevel but returns a color string: "10" gives the last entry and
     * "12" the first. A null level also throws NullPointerException.
     */
    public static String getAnchorLevelColor(String level){
        String result = imageAnchorLevelaaa[0];
        switch (level) {
            case "1":
                result = imageAnchorLevelaaa[0];
                break;
            case "2":
            case "3":
            case "4":
            case "5":
                result = imageAnchorLevelaaa[1];
                break;
            case "6":
            case "7":
            case "8":
            case "9":
                result = imageAnchorLevelaaa[2];
                break;
            case "10":
                result = imageAnchorLevelaaa[3];
                break;
        }
        return result;
    }
    /**
     * Gradient background by band. There is no case "1", so level "1" and every unlisted value
     * keep the v3 default. A null level throws NullPointerException.
     */
    public static Integer getAnchorLevelDrawable(String level){
        Integer result = R.drawable.shape_bg_gradient_level_v3;
        switch (level) {
            case "2":
            case "3":
            case "4":
            case "5":
                result = R.drawable.shape_bg_gradient_level_v4;
                break;
            case "6":
            case "7":
            case "8":
            case "9":
                result = R.drawable.shape_bg_gradient_level_v5;
                break;
            case "10":
                result = R.drawable.shape_bg_gradient_level_v6;
                break;
        }
        return result;
    }
    /**
     * Returns 0 or 1 with equal chance, since nextInt(2) excludes 2.
     */
    public static Integer getIntegerRandom(){

        Random random = new Random();
        return random.nextInt(2);
    }
    public static String getImage(){

        Random random = new Random();
        // The index runs from 0 to length minus 1, so any entry can be returned. An empty array
        // would make nextInt throw IllegalArgumentException.
        return image[random.nextInt(image.length)];
    }
    public static Integer getImageHead(){

        Random random = new Random();
        // Same uniform pick as getImage, over the four avatar drawables.
        return image2[random.nextInt(image2.length)];
    }
    public static Integer getImageHeadDef(){

        // Always returns the first avatar; it is the fixed counterpart to getImageHead.
        return R.drawable.default_avatar_set_up;
    }

    /**
     * Builds len labels numbered from 0, so len 2 gives 第0条数据 and 第1条数据. A zero or negative len
     * gives an empty list.
     */
    public static List<String> getTextData(int len) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            data.add("第" + i + "条数据");
        }
        return data;
    }

    public static List<TextData.text> getTextDataVo(int len) {
        List<TextData.text> data = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            TextData.text t = new TextData.text();
            t.title = "第" + i + "条数据";
            // Even indexes start selected: with len 3, items 0 and 2 are selected and item 1 is
            // not.
            t.isSelected = i % 2 == 0;
            data.add(t);
        }
        return data;
    }
}
