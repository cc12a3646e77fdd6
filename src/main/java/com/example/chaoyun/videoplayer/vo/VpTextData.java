/*
 * Supplies fixed content. getImage returns one of the strings in image at random, and getTextData
 * builds a list of numbered strings. Both methods are static and use no state besides the array.
 */
package com.example.chaoyun.videoplayer.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VpTextData {

    public static String[] image = {"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941823338&di=fa240cbae403ea926d5ecfede810cb38&imgtype=0&src=http%3A%2F%2Fimg0.imgtn.bdimg.com%2Fit%2Fu%3D1361435385%2C698545184%26fm%3D214%26gp%3D0.jpg",
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2244727020,139415594&fm=26&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591941823043&di=854c6c19fb0c2ec5b0f8ccb251ac5056&imgtype=0&src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_match%2F0%2F2646327444%2F0.jpg"
    };

    public static String getImage() {
        // A new Random is created on each call. nextInt(image.length) yields 0 to length minus 1,
        // so with three entries it returns index 0, 1 or 2. An empty array would make it throw
        // IllegalArgumentException.
        Random random = new Random();
        return image[random.nextInt(image.length)];
    }

    /**
     * A size of 3 builds three entries, with i running 0, 1 and 2. A size of zero or less returns
     * an empty list.
     */
    public static List<String> getTextData(int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add("第" + i + "条数据");
        }
        return list;
    }
}
