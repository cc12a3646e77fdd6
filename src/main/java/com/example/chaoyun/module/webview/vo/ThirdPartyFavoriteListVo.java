/*
 * Holds a page of third-party favorites. has_more_data tells whether another page exists, and list
 * holds the entries. Each ListBean carries platform identity and its first-level fid, title, url
 * and is_top. Its linkList holds second-level LinkBean entries, which repeat the same fid, title,
 * url and is_top fields and add a UI selection state.
 */
package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyFavoriteListVo extends BaseVo {

    public int has_more_data; //1有下一页   0无下一页
    public List<ListBean> list;

    public static class ListBean{
        public String user_id;
        public String platform_num;
        public String platform_name;
        public String platform_picture;

        //第一个星星标题(首屏)
        public String fid;
        public String title;
        public String url;
        public int is_top; //0 不是置顶; 1是置顶

        /**
         * Starts as an empty list, so code that iterates over a newly constructed ListBean needs
         * no null check.
         */
        public List<LinkBean> linkList = new ArrayList<>(); //第二个星星标题(二级菜单)

        public static class LinkBean {

            public String fid;
            public String title;
            public String url;
            public int is_top; //0 不是置顶; 1是置顶
            public boolean isSelected; //默认不选中

            /**
             * Because this constructor is declared, Java generates no no-arg constructor, so code
             * has to supply all four values; isSelected starts false.
             */
            public LinkBean(String fid, String title, String url, int is_top) {
                this.fid = fid;
                this.title = title;
                this.url = url;
                this.is_top = is_top;
            }
        }
    }

}
