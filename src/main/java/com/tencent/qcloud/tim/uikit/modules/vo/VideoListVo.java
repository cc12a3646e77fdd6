/*
 * One page of a video feed: has_more_data, max_vid and next_clid drive paging, and list holds the
 * ListBean items. Each ListBean mixes server fields (counts as strings, author, url, red-envelope
 * settings) with objects from two ad SDKs and local display flags.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import com.valrabex.wrapper.core.model.BaseVo;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表对象Vo
 */
public class VideoListVo extends BaseVo implements Serializable {
    //------------------------------------  以下是上滑加载下一页所需要提交的参数对象 --------------------------------------//

    // 是否还有下一页
    public int has_more_data;

    // 最大vid
    public int max_vid;

    public String next_clid;

    public List<ListBean> list;

    /**
     * 视频列表对象
     */
    public static class ListBean implements Serializable {

        /**
         * These counts arrive as strings, so any numeric use needs parsing.
         */
        public String agree_count;
        public String reply_count;
        public String description;
        public String share_count;
        public String collect_count;

        public String cover_image;
        public String nick_name;
        public String header_image;
        public String video_url;
        public String user_id;
        public long duration;
        public String platform_name;
        public String platform_num;
        public String platform_picture;

        public int is_favorite; // 是否已拍
        public int is_agree;
        /**
         * is_collect is a string that defaults to "0", while is_favorite and is_agree are ints.
         */
        public String is_collect = "0";

        public String share_url;

        // 是否是关注的用户 0 否 1 是
        public int is_attention_user;

        // 新增是否显示第三方广告 -- 本地判断-- 判断 是平台视频0 还是第三方视频1
        public int show_ad;
        // 是否显示播放广告
        public int show_play_ad;
        public String show_ad_url;

        // 【头条视频】
        public int video_height;
        /**
         * Height and width are ints and stay 0 until set.
         */
        public int video_width;
        //  【普通视频】一起赋值
        public int aid;
        // 【红包视频】赋值
        public int vid;

        // 是否显示红包
        public double adver_hb_amount = 0;
        /**
         * Red-envelope settings start at 0 and stay 0 unless a payload sets them.
         */
        public int hb_time_len = 0;
        public int is_open_adver_hb = 0;

        /**--------------------------------- 第三方广告相关 --------------------------------------/
         /*** 第三方视频id */
        public String sy_video_id;
        /**
         * Ad SDK objects carried with the item alongside sy_video_id.
         */
        public NativeUnifiedAD zjNativeExpressAd;
        public NativeADUnifiedListener zjNativeExpressAdListener;
        public NativeUnifiedADData add;
        public KsFullScreenVideoAd mFullScreenVideoAd;

        public int extend_icon;
        public String extend_title;
        public String extend_url;

        /**--------------------------------- 本地处理相关：是否包含对应的广告、是否升级 --------------------------------------/
         /*** 是否显示类 */
        public boolean isShow;
        /**
         * isShow and isEscalation are local flags that start false.
         */
        public boolean isEscalation;

        public String getVideoThumbnail;
        public String getDataUrl;

        public String messageType;

    }
}
