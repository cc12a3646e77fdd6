/*
 * Describes a configurable home page. page_config holds a background color and a list of
 * components. Each component reports its type to a BaseRecyclerViewAdapterHelper multi-item
 * adapter through getItemType, and its content block reports css_type the same way. Content
 * carries layout numbers (paddings, margins, heights, image spacing and radius), display flags, an
 * optional category list and a dataset of items. Every level implements Serializable, so the whole
 * tree can be passed as one serialized object.
 */
package com.example.chaoyun.module.home.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class HomeCustomVo extends BaseVo implements Serializable {

    public PageConfigDTO page_config;

    public static class PageConfigDTO implements Serializable {

        public String page_bg_color;
        public List<PageComponentDTO> page_component;


        /**
         * Two type fields exist: type on the component and css_type on its content, each returned
         * by its own getItemType.
         */
        public static class PageComponentDTO implements MultiItemEntity, Serializable {

            public String name;
            public ContentDTO content;
            public int type;

            @Override
            public int getItemType() {
                // Returns the raw number from the response, so view types equal the server's type
                // values.
                return type;
            }

            /**
             * Also a MultiItemEntity, keyed by css_type, so content can serve as an adapter item
             * apart from its component.
             */
            public static class ContentDTO implements MultiItemEntity, Serializable {

                public int bg_type;
                public int css_type;
                public int category_id;
                public int img_space;
                public int height;
                public int height_type;//高度关联类型 1-自定义高度 2-跟随图片比例
                public int show_num;
                public String bg_color;
                public String bg_img;
                public int img_type;//图片样式 1-填充 2-适应
                public int img_radius;//图片圆角
                public int padding_top;
                public int padding_bottom;
                public int margin_top;
                public int margin_bottom;
                public int cate_news_city_show;//控制城市新闻是否显示
                public int cate_news_tuijian_show;//控制推荐新闻是否显示
                public int cate_video_follow_show;//控制关注视频是否显示
                public List<CateListDTO> cate_list;

                @Override
                public int getItemType() {
                    // Returns css_type, not the component's type field.
                    return css_type;
                }

                /**
                 * Each DatasetDTO carries fields for several kinds of entry side by side (link,
                 * system link, live, web, platform, author), and nothing here enforces which of
                 * them are filled.
                 */
                public List<DatasetDTO> dataset;
                public int show_tab;//筛选栏是否落地显示 1-是 其他值都是否

                public static class DatasetDTO implements Serializable {
                    public String title;
                    public String color;
                    public String pic;
                    public int link_type;
                    public String link_src;
                    public int link_sys_type;
                    public String link_sys_src;
                    public int link_sys_id;
                    public int platform_is_cps;
                    public int live_id;
                    public int live_status;
                    public String web_name;
                    public String web_url;
                    public String web_logo;
                    public String platform_picture;
                    public String platform_num;
                    public String platform_name;
                    public String link_sys_title;
                    public String link_platform_name;
                    public String cover_image;
                    public String description;
                    public String nick_name;
                    public String header_image;
                    public String room_name;
                    /**
                     * These link_platform fields repeat the platform set under a link_ prefix, and
                     * the two sets are held independently.
                     */
                    public int link_platform_is_cps;
                    public String link_platform_num;
                    public String link_platform_picture;


                }

                /**
                 * Category entry with only an id and a name, unlike CategoryVo.DataBean, which
                 * also has index and isExist.
                 */
                public static class CateListDTO implements Serializable {
                    public int category_id;
                    public String cate_name;
                }
            }


        }
    }
}
