/*
 * Holds the app-wide configuration as public fields: theme and menu settings, location, version
 * and download data, feature switches, ad slots with their daily limits, and nested platform,
 * link, category and extra ad-config records. Every String field starts as an empty string and
 * every list but adconfig_ext starts empty, so these are non-null on a fresh instance, while the
 * nested record fields start null. ConfigsVo, PlatformBaseVo and each nested class implement
 * Serializable, which Java serialization needs for every object reachable from an instance.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigsVo extends BaseVo implements Serializable {

    public String app_theme_color = "";
    /**
     * These two flags alone default to 1; every other int field starts at 0 unless set.
     */
    public int show_video_reply = 1;
    public int show_news_reply = 1;
    public int app_customer_home;
    public String app_label = "";
    public String hot_search = "";
    public int app_verify;
    public String local_city = "";
    public String local_city_code = "";
    public String local_province = "";
    public String local_province_code = "";
    public int android_app_version;
    public String android_app_download_url = "";
    public String customer_service = "";
    public int shop_mode;
    public int shop_mode_menu;
    public int open_qianbao;
    public int open_invite;
    public int open_live;
    public int must_invite;
    public int invite_must;
    public int destroy_account;
    public int platform_count;
    public int is_mandatory;
    public int system_auth_must;
    public int im_sdkappid;
    public String im_secret_key = "";
    public int is_saas;
    public String siyu_domain = "";
    public int app_theme_icon_shape;
    public PlatformDataBean default_platform_info;
    public PlatformDataBean menu_platform;
    public PlatformDataBean siyu_platform;
    public int open_default_platform;
    public double news_image_diapha;
    public int im_open_status;
    public PlatformBaseVo platform_data;
    public int adver_status;
    public int adver_submit_news;
    public int adver_submit_video;
    public int user_reg_state;
    public int open_wechat_login;
    public int app_home_mode;
    public List<LinksBean> links = new ArrayList<>();
    public int show_find_menu;
    public int platform_nearby_status;
    public int open_submit_news;
    public int open_submit_video;
    public int ad_app_start_status;
    /**
     * The start, index, find and qb daily limits are ints, while the news and video limits further
     * down are Strings.
     */
    public int ad_app_start_one_day_times;
    public int ad_app_index_status;
    public int ad_app_index_one_day_times;
    public int ad_app_find_status;
    public int ad_app_find_one_day_times;
    public int ad_app_qb_status;
    public int ad_app_qb_one_day_times;
    public String app_menu_bg = "";
    public String app_menu_un_selected = "";
    public String app_menu_selected = "";
    public String adver_name = "";
    public String ad_media_id = "";
    public String ad_app_start_key = "";//开屏
    public String ad_app_index_key = "";//首页
    public String ad_app_find_key = "";//发现
    public String ad_app_qb_key = "";//钱包
    public String ad_app_jili_key_android = "";//安卓激励视频广告位id
    public String ad_app_news_key = "";//信息原生
    public String ad_app_sockal_key = "";
    public String ad_app_video_play_key = "";//影音播放广告位id
    public int ad_app_video_status;
    public List<String> ad_jili_customer_ids = new ArrayList<>();
    public int out_ad_platform;
    public String ad_app_news_one_day_times = "";
    public String ad_app_video_url = "";
    public String ad_app_video_one_day_times = "";
    public long server_time;
    public long ad_app_find_next_time;
    public long ad_app_index_next_time;
    public long ad_app_qb_next_time;
    public String tencent_map_secret = "";
    public List<PlatformCateListDTO> platform_cate_list = new ArrayList<>();
    /**
     * Unlike the other strings, this label has a non-empty default.
     */
    public String tz_name = "通证";
    public int show_platform_cate;

    /**
     * The only list left null until assigned; check it before iterating.
     */
    public List<AdconfigExtDTO> adconfig_ext;

    /**
     * Repeats the top-level ad platform, media id and slot key fields for each entry and adds
     * ad_app_jili_key_android_list for several keys.
     */
    public static class AdconfigExtDTO implements Serializable {

        public int out_ad_platform;
        public String ad_media_id = "";
        public String ad_app_start_key = "";
        public String ad_app_index_key = "";
        public String ad_app_find_key = "";
        public String ad_app_qb_key = "";
        public String ad_app_jili_key_android = "";
        public String ad_app_news_key = "";
        public String ad_app_sockal_key = "";
        public String ad_app_video_play_key = "";
        public List<String> ad_app_jili_key_android_list = new ArrayList<>();//多个激励视频key


        /**
         * The one field in this class with no default, so it is null unless set.
         */
        public String ad_app_jili_key_iphonev;
    }

    /**
     * Element type of links; all six fields are Strings defaulting to empty.
     */
    public static class LinksBean implements Serializable {

        public String title = "";
        public String url = "";
        public String type = "";
        public String platform_num = "";
        public String platform_name = "";
        public String platform_picture = "";
    }

    /**
     * Shared type of default_platform_info, menu_platform and siyu_platform.
     */
    public static class PlatformDataBean implements Serializable {

        public int status;
        public String platform_picture = "";
        public String platform_num = "";
        public String platform_name = "";
        public String platform_web_url = "";
        public int join_status;

    }

    /**
     * Element type of platform_cate_list; tid and type_name have no defaults and start null.
     */
    public static class PlatformCateListDTO implements Serializable {
        public String tid;
        public String type_name;

    }

}
