/*
 * One page of news results. has_more_data and max_news_id sit beside greenDAO NewsListBean
 * entries. adList holds ad objects from several SDKs, each Ad tagged by is_ad to tell which SDK
 * field holds its ad.
 */
package com.example.chaoyun.module.home.vo;

import ad.splash.ExpressAd;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

public class NewsVo  extends BaseVo implements Serializable{




    public int has_more_data;
    public String max_news_id;
    public List<NewsListBean> list;
    public List<Ad> adList;
    public static class Ad  implements Serializable{
        public boolean isShowAd;
        public NativeUnifiedADData ad;
        /**
         * The express ad and its listener are stored together, so the listener stays reachable as
         * long as the Ad entry does.
         */
        public NativeExpressAD zjNativeExpressAd;
        public NativeExpressAD.NativeExpressADListener zjNativeExpressAdListener;
        public KsFeedAd ksAd;
        public ExpressAd bdAd;
        //0=新闻  3为腾讯广告  5为快手广告 6为百度广告
        public int is_ad;
    }
    /**
     * Generic id and value pair. value is an Object, so readers must cast it.
     */
    public static class NewsHelp {
        public int id;
        public Object value;
    }

}
