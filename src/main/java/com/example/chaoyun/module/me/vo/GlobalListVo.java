/*
 * Holds a page of feed posts plus ad entries, with an int has_more_data paging flag. Each ListDTO
 * post carries its author, text, pictures or video with size and rotation, like and reply counts,
 * and embedded like and reply rows from AgreeScVo and ReplyScVo. The nested Ad class keeps an
 * is_ad flag, a show flag and slots for NativeUnifiedADData, NativeExpressAD with its listener,
 * ExpressAd and KsFeedAd objects. NewsHelp pairs an int id with an untyped value.
 */
package com.example.chaoyun.module.me.vo;

import ad.splash.ExpressAd;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.module.home.vo.NewsVo;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

public class GlobalListVo extends BaseVo implements Serializable {

    public List<ListDTO> list;
    /**
     * Typed with NewsVo.Ad, not the Ad class nested below, so the two are not interchangeable.
     */
    public List<NewsVo.Ad> adList;
    /**
     * has_more_data : 1
     */

    public int has_more_data;

    public static class ListDTO extends BaseVo implements Serializable {
        /**
         * View-state flags kept on the post itself; all three start false.
         */
        public boolean isShowLong;
        public boolean isDownload;
        public boolean isDownloadTrue;
        public String header_image;
        public int agree_count;
        public String detail_video_image;
        public int type;   //1 文本   2 图集   3视频
        public int is_ad;   //1 是广告  2 不是广告
        public int scid;
        public String nick_name;
        public int show_operation_btn;
        public int is_agreed;
        public String create_time;
        public String detail_text;
        public List<String> detail_pictures;
        public String detail_video_url;
        public String user_id;
        public int detail_width;  //详情图片宽度
        public int detail_height; //详情图片高度


        public int video_image_rotate;
        public String  reply_count;
        public List<AgreeScVo.AgreeListDTO> agree_list;
        public List<ReplyScVo.ReplyListDTO> reply_list;
    }

    public static class Ad implements Serializable{
        public NativeUnifiedADData ad;
        public int is_ad;
        public boolean isShowAd;
        //广点通
        public NativeExpressAD.NativeExpressADListener zjNativeExpressAdListener;
        public NativeExpressAD zjNativeExpressAd;
        //百度广告
        public ExpressAd bdAd;
        //快手
        public KsFeedAd ksAd;

    }
    /**
     * value is a plain Object, so each reader must cast it according to the id it is paired with.
     */
    public static class NewsHelp {
        public int id;
        public Object value;
    }
}
