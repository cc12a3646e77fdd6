/*
 * Holds text content, a list of LocalMedia items and image entries, each with an isAdd flag and a
 * url.
 */
package com.example.chaoyun.module.home.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ConsultingContentVo {

    /**
     * content and list start non-null and empty, while images starts null.
     */
    public String content="";

    public List<LocalMedia> list =new ArrayList<>();

    public List<ImgList> images;


    public static class ImgList {

        public boolean isAdd;
        public String url;
    }

}
