/*
 * List of short video entries. Each ListDTO returns css_type as its view type, and VideoFuVo
 * reuses these entries.
 */
package com.example.chaoyun.module.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VideoVo extends BaseVo {

    public static class ListDTO implements MultiItemEntity {

        /**
         * vid is a string here, but an int in CityVideoVo.ListBean.
         */
        public String vid;
        public String cover_image;
        public String user_id;
        public String description;
        public String header_image;//头像
        public String nick_name;//昵称
        public int css_type;

        @Override
        public int getItemType() {
           return css_type;
        }
    }


    public List<ListDTO> list;
}
