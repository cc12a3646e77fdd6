/*
 * Backs a news list that mixes articles and ad slots. appendNews and appendNewsBeans wrap each
 * entry in a NewsHelp whose id is 0 for an article or 10001 for an ad. getDefItemViewType returns
 * that id, onCreateDefViewHolder inflates the ad layout for 10001, and onBindViewHolder sends ad
 * rows to renderAd and article rows to convert. renderAd picks a loader from adPlatform, or from
 * the fallback kept in adShowType and adShowPosition once switchAdPlatform has run after a failed
 * load. Loaded ad objects are cached on their NewsVo.Ad, so a rebind can reattach the ad instead
 * of requesting it again.
 */
package com.example.chaoyun.module.me.adapter;

import ad.splash.ExpressAd;
import ad.splash.FeedAdLoader;
import ad.splash.RequestParameters;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.home.vo.NewsVo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 咨询
 */
public class NewsAdapterV2 extends BaseQuickAdapter<NewsVo.NewsHelp, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Keyword to colour inside titles; when null or empty, highlight() returns titles unchanged.
     */
    public String highlightKeyword;

    /**
     * Overwritten with the theme's primary colour on every highlight() call, so the colour given
     * to setHighlight is replaced before it is rendered.
     */
    public String highlightColor;

    public FragmentActivity activity;

    /**
     * Backing list handed to setNewInstance; the append methods grow this same list, and the set
     * methods clear it first.
     */
    public List<NewsVo.NewsHelp> newsHelpList = new ArrayList<>();

    /**
     * Platform code read from configs in the constructor; switchAdPlatform replaces it with the
     * fallback platform.
     */
    public int adPlatform = -1;

    public String adAppKey = "";

    /**
     * Set false when a loader reports no ad, and true after a successful render or a platform
     * switch.
     */
    public boolean adAvailable = true;


    /**
     * Most recently loaded self-rendered ad; each new load replaces it, and resumeAd and destroyAd
     * act only on this one.
     */
    public NativeUnifiedADData unifiedAd;

    public ConfigsVo configs;
    /**
     * One listener shared by every express ad; onADLoaded attaches it only to video-pattern ads,
     * and each callback only logs.
     */
    public NativeExpressMediaListener expressMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoCached(NativeExpressADView arg0) {
            log("腾讯 onVideoCached");
        }

        @Override
        public void onVideoComplete(NativeExpressADView arg0) {
            log("腾讯 onVideoComplete");
        }

        @Override
        public void onVideoError(NativeExpressADView arg0, AdError arg1) {
            log("腾讯 onVideoError");
        }

        @Override
        public void onVideoInit(NativeExpressADView arg0) {
            log("腾讯 onVideoInit");
        }

        @Override
        public void onVideoLoading(NativeExpressADView arg0) {
            log("腾讯 onVideoLoading");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView arg0) {
            log("腾讯 onVideoPageClose");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView arg0) {
            log("腾讯 onVideoPageOpen");
        }

        @Override
        public void onVideoPause(NativeExpressADView arg0) {
            log("腾讯 onVideoPause");
        }

        @Override
        public void onVideoReady(NativeExpressADView arg0, long arg1) {
            log("腾讯 onVideoReady");

        }

        @Override
        public void onVideoStart(NativeExpressADView arg0) {
            log("腾讯 onVideoStart");
        }

    };


    /**
     * viewType becomes the row's id, which getDefItemViewType later returns as the RecyclerView
     * view type.
     */
    private void addNewsHelp(int viewType, Object value) {
        NewsVo.NewsHelp newsHelp = new NewsVo.NewsHelp();
        newsHelp.id = viewType;
        newsHelp.value = value;
        newsHelpList.add(newsHelp);
    }

    /**
     * Articles use item_news as the default layout; ad settings come from the application-wide
     * configs read once here.
     */
    public NewsAdapterV2(FragmentActivity activity) {
        super(R.layout.item_news);
        this.activity = activity;
        configs = WrapperApplication.getConfigs();
        adPlatform = configs.out_ad_platform;

        adAppKey = configs.ad_app_news_key;
    }


    /**
     * Replaces every literal, case-sensitive match with a font tag for Html.fromHtml. Example:
     * keyword "AI", colour "#FF0000", title "AI and AI" gives "<font color='#FF0000'>AI</font> and
     * <font color='#FF0000'>AI</font>".
     */
    private String highlight(String text) {
        highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(highlightKeyword)) {
            return text.replace(highlightKeyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, highlightKeyword));
        }
        return text;
    }

    /**
     * Example: entries with is_ad 0, 1, 0 append rows with ids 0, 10001, 0. Each ad row holds a
     * fresh NewsVo.Ad carrying only is_ad, so the ad entry's other fields are not kept.
     */
    public void appendNews(NewsVo results) {

        for (int i = 0; i < results.list.size(); i++) {
            if (results.list.get(i).is_ad == 0) {
                addNewsHelp(0, results.list.get(i));
            } else {
                NewsVo.Ad ad = new NewsVo.Ad();
                ad.is_ad = results.list.get(i).is_ad;
                addNewsHelp(10001, ad);
            }
        }

        // The same list instance is passed back each time, so the adapter's data and newsHelpList
        // stay one object.
        setNewInstance(newsHelpList);
        notifyDataSetChanged();
    }

    /**
     * Same wrapping as appendNews for stored beans, but it does not call notifyDataSetChanged
     * itself; setNewsBeans adds that call.
     */
    public void appendNewsBeans(List<NewsListBean> results) {
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).is_ad == 0) {
                addNewsHelp(0, results.get(i));
            } else {
                NewsVo.Ad ad = new NewsVo.Ad();
                ad.is_ad = results.get(i).is_ad;
                addNewsHelp(10001, ad);
            }
        }
        setNewInstance(newsHelpList);
    }

    /**
     * Clearing first turns the append into a full replace, which drops cached ad objects along
     * with their rows.
     */
    public void setNews(NewsVo results) {
        newsHelpList.clear();
        appendNews(results);
    }

    public void setNewsBeans(List<NewsListBean> results) {
        newsHelpList.clear();
        appendNewsBeans(results);
        notifyDataSetChanged();
    }

    /**
     * Only NewsListBean values are drawn here, because appendNews and appendNewsBeans store those
     * as article rows. A missing or empty cover list is padded to one empty URL, so such an
     * article takes the single-image layout and shows the default placeholder image.
     */
    @Override
    public void convert(BaseRecyclerHolder holder, NewsVo.NewsHelp item) {
        if (item.value instanceof NewsListBean) {
            NewsListBean newsListBean = (NewsListBean) item.value;
            // Article holders are kept out of the recycle pool, so a holder whose views were
            // hidden or shown for one layout is not rebound to another item.
            holder.setIsRecyclable(false);
            if (newsListBean.cover_image == null) {
                newsListBean.cover_image = new ArrayList<>();
            }
            if (newsListBean.cover_image == null || newsListBean.cover_image.size() == 0) {
                newsListBean.cover_image.add("");
            }
            if (newsListBean.cover_image.size() == 0) {
                holder.setGone(R.id.ll_one_picture, true);
                holder.setGone(R.id.ll_multiple_picture, false);
                holder.setText(R.id.tv_news_name, Html.fromHtml(highlight(newsListBean.title)));
                holder.setGone(R.id.ll_news_one_imge, true);
            } else if (newsListBean.cover_image.size() == 1) {//大图
                holder.setGone(R.id.ll_one_picture, false);
                holder.setGone(R.id.ll_multiple_picture, true);
                holder.setText(R.id.tv_article_details, Html.fromHtml(highlight(newsListBean.title)));
                ImageLoader.loadUrl(getContext(), ((ImageView) holder.getView(R.id.iv_news_four)), newsListBean.cover_image.get(0), R.mipmap.curency_home_page_default_image);
                holder.setGone(R.id.ll_news_bto, true);
                // Joins name, reply text and time, each non-empty part after the first with a
                // leading space. Example: "Daily", "12 replies", "09:30" gives "Daily 12 replies
                // 09:30", and an empty reply text gives "Daily 09:30".
                holder.setText(R.id.tv_author_v2, String.format("%1$s%2$s%3$s", (!TextUtils.isEmpty(newsListBean.name)) ? newsListBean.name : "", (!TextUtils.isEmpty(newsListBean.reply_count_text)) ? String.format(" %1$s", newsListBean.reply_count_text) : "", (!TextUtils.isEmpty(newsListBean.create_time)) ? String.format(" %1$s", newsListBean.create_time) : ""));
            } else {
                //小图多图
                holder.setText(R.id.tv_news_name, Html.fromHtml(highlight(newsListBean.title)));
                holder.setGone(R.id.ll_one_picture, true);
                holder.setGone(R.id.ll_multiple_picture, false);
                // There are only three thumbnail views, so the loop stops at whichever is smaller,
                // the cover count or three.
                List<View> mList = new ArrayList<>();
                mList.add(holder.getView(R.id.iv_news_one));
                mList.add(holder.getView(R.id.iv_news_two));
                mList.add(holder.getView(R.id.iv_news_three));

                // Example: five covers load the first three; two covers fill two views and leave
                // the third view as it was.
                for (int i = 0; i < newsListBean.cover_image.size() && i < mList.size(); i++) {
                    ImageLoader.loadUrl(getContext(), ((ImageView) mList.get(i)), newsListBean.cover_image.get(i), R.mipmap.curency_home_page_default_image);
                }
            }
            // The same author line is also written to tv_author for every article, whichever
            // layout is visible.
            holder.setText(R.id.tv_author, String.format("%1$s%2$s%3$s", (!TextUtils.isEmpty(newsListBean.name)) ? newsListBean.name : "", (!TextUtils.isEmpty(newsListBean.reply_count_text)) ? String.format(" %1$s", newsListBean.reply_count_text) : "", (!TextUtils.isEmpty(newsListBean.create_time)) ? String.format(" %1$s", newsListBean.create_time) : ""));

        }
    }

    /**
     * Read from the hosting activity's intent, defaulting to 0 when the extra is absent;
     * loadTencentAd passes it to the ad request.
     */
    private int getMaxVideoDuration() {
        int maxVideoDuration = activity.getIntent().getIntExtra("maxVideoDuration", 0);
        return maxVideoDuration;
    }

    /**
     * Same as the maximum: an intent extra with 0 as its default.
     */
    private int getMinVideoDuration() {
        int minVideoDuration = activity.getIntent().getIntExtra("minVideoDuration", 0);
        return minVideoDuration;
    }


    /**
     * The container and ad are captured, so a callback arriving after scrolling still fills the
     * slot that asked for the ad and can fall back through switchAdPlatform.
     */
    private NativeExpressAD.NativeExpressADListener createExpressAdListener(final ViewGroup adContainer, NewsVo.Ad ad) {
        return new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADClicked(NativeExpressADView arg0) {
                log("腾讯 onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView arg0) {
                log("腾讯 onADClosed");
            }

            @Override
            public void onADExposure(NativeExpressADView arg0) {
                log("腾讯 onADExposure");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView arg0) {
                log("腾讯 onADLeftApplication");
            }

            @Override
            public void onADLoaded(final List<NativeExpressADView> arg0) {
                log("腾讯 onADLoaded");

                // Only the first view is used; loadTencentAd requests a single ad through
                // loadAD(1).
                final NativeExpressADView adView = arg0.get(0);
                //较验广告信息流类型（2 为视频广告）
                if (adView.getBoundData().getAdPatternType() == 2) {
                    adView.setMediaListener(expressMediaListener);
                }
                // The container is cleared before adding, so a repeat load does not stack two ad
                // views in one slot.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                //渲染广告
                adView.render();
            }

            @Override
            public void onNoAD(AdError arg0) {
                String resm = "腾讯 onNoAD" + arg0.getErrorMsg() + "====" + arg0.getErrorCode();
                log(resm);
                // A missing ad flips availability and hands the same slot to the next configured
                // platform.
                adAvailable = false;

                //广告加载失败 切换广告信息流
                switchAdPlatform(adContainer, ad);
            }

            @Override
            public void onRenderFail(NativeExpressADView arg0) {
                log("腾讯 onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView arg0) {
                log("腾讯 onRenderSuccess");
                adAvailable = true;
            }

        };
    }

    /**
     * 根据多平台广告信息流渲染
     */
    private void renderAd(ViewGroup container, NewsVo.NewsHelp item) {
        NewsVo.Ad ad = (NewsVo.Ad) item.value;
        if (adShowType != 0 && adShowPosition != -1) {
            renderAdByPlatform(container, adShowType, adAppKey, ad);
        } else if (item.value instanceof NewsVo.Ad) {
            switch (adPlatform) {
                case 4:
                    loadBaiduAd(container, adAppKey, ad);
                    break;
                case 3:
                    loadKuaishouAd(container, adAppKey, ad);
                    break;
                case 1:
                    loadTencentAd(container, adAppKey, ad);
                    break;
            }
        }
    }

    /**
     * 根据广告平台渲染广告
     *
     * @param platform 广告平台
     * @param appKey   对应平台广告key
     * @param ad       广告信息数据
     */
    private void renderAdByPlatform(ViewGroup container, int platform, String appKey, NewsVo.Ad ad) {
        // Same code-to-loader mapping as renderAd, with the platform and key passed in, so
        // switchAdPlatform can render with the fallback entry.
        switch (platform) {
            case 4:
                loadBaiduAd(container, appKey, ad);
                break;
            case 3:
                loadKuaishouAd(container, appKey, ad);
                break;
            case 1:
                loadTencentAd(container, appKey, ad);
                break;
        }
    }

    /**
     * Fallback platform chosen by switchAdPlatform; 0 means none is chosen yet.
     */
    public int adShowType = 0;
    /**
     * Index in configs.adconfig_ext of the last fallback tried; -1 means none yet, and it only
     * grows.
     */
    public int adShowPosition = -1;

    /**
     * Clears the slot, then either requests a new ad or reattaches the one cached on ad.bdAd. An
     * error callback only logs, while a no-ad callback falls back to the next platform.
     */
    private void loadBaiduAd(ViewGroup container, String appKey, NewsVo.Ad ad) {
        container.removeAllViews();
        if (ad.bdAd == null) {
            // Fixed request extras with display mode 1, sent with every request.
            RequestParameters requestParameters =
                    new RequestParameters.RequestParametersBuilder()
                            .setDisplayMode(1)
                            .putExtra("sex", "1")
                            .putExtra("page_title", "测试书名")
                            .putExtra("page_content_id", "10930484090")
                            .putExtra("page_content_category", "一级分类/二级分类")
                            .putExtra("page_content_label", "标签1/标签2/标签3")
                            .putExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                            .putExtra("page_ctnts_l1", "测试一级目录，001")
                            .putExtra("page_chptr_num", "12345")
                            .putExtra("page_series_stat", "0")
                            .putExtra("page_author_id", "123456")
                            .putExtra("page_ctnts_l2", "测试二级目录，2000")
                            .build();

            FeedAdLoader.FeedListener feedListener = new FeedAdLoader.FeedListener() {
                @Override
                public void onAdLoaded(List<ExpressAd> list) {
                    log("百度广告 新闻页 信息流 onNativeLoad:" + (list != null ? list.size() : null));
                    // The first ad is cached on the row's ad before it is shown, so later binds
                    // take the reattach branch instead of a new request.
                    if (list != null && list.size() > 0) {
                        ExpressAd expressAd = list.get(0);
                        ad.bdAd = expressAd;
                        //必要的广告事件监听
                        bindBaiduAdListeners(expressAd);

                        expressAd.show(activity);
                        container.addView(expressAd.getView());
                    }
                }

                @Override
                public void onAdError(int i, String s) {
                    log("百度广告 新闻页 信息流 onLoadFail reason:" + s + "errorCode:" + i);
                }

                @Override
                public void onNoAd(int i, String s) {
                    log("百度广告 新闻页 信息流 onNoAd reason:" + s);
                    // Only this callback triggers a platform switch; onAdError above leaves the
                    // slot empty.
                    adAvailable=false;
                    switchAdPlatform(container, ad);

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdDismiss() {
                    log("百度广告 新闻页 信息流 onLpClosed.");
                }

                @Override
                public void onAdClick() {

                }
            };
            // A new loader is created for each uncached slot, keyed by the current app key.
            FeedAdLoader feedAdLoader = new FeedAdLoader(getContext(), appKey);
            feedAdLoader.loadSlotAd(requestParameters, feedListener);
        } else {
            attachCachedAdView(container, ad.bdAd.getView());
        }
    }

    /**
     * A View can have only one parent, and addView throws if the view is still attached, so the
     * cached view is detached from its old row first. A null view leaves the container empty.
     */
    private void attachCachedAdView(ViewGroup container, View adView) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    //绑定新闻信息流百度广告监听
    private void bindBaiduAdListeners(ExpressAd mAdContainer) {
        mAdContainer.setInteractionListener(new ExpressAd.OnAdInteractionListener() {
            @Override
            public void onAdClick() {
                log("百度广告 新闻页 信息流 onAdClick");
            }

            @Override
            public void onAdTouch(View v, float width, float height) {
                log("百度广告 新闻页 信息流 onAdRenderSuccess: " + width + ", " + height);
            }

            @Override
            public void onAdClickView(View v, String msg, int code) {
                log("百度广告 新闻页 信息流 onAdRenderFail: " + msg + code);
            }

            @Override
            public void onAdDismiss() {
                log("百度广告 新闻页 信息流 onADExposed");
            }

            @Override
            public void onAdClose() {
                log("百度广告 新闻页 信息流 onAdUnionClick");
            }
        });
        mAdContainer.setLifecycleListener(new ExpressAd.OnAdLifecycleListener() {
            @Override
            public void onAdDestroy() {
                log("百度广告 新闻页 信息流 onADPermissionClose");
            }

            @Override
            public void onAdResume() {
                log("百度广告 新闻页 信息流 adDownloadWindowClose");
            }

            @Override
            public void onAdReady() {
                log("百度广告 新闻页 信息流 onADPermissionShow");
            }

            @Override
            public void onAdPause() {
                log("百度广告 新闻页 信息流 AdDownloadWindowShow");
            }

            @Override
            public void onAdStart() {
                log("百度广告 新闻页 信息流 onADPrivacyClick");
            }
        });
        mAdContainer.setShowListener(new ExpressAd.OnAdShowListener() {
            @Override
            public void onAdShow() {
                log("百度广告 新闻页 信息流 onDislikeWindowShow");
            }

            @Override
            public void onAdClick() {
                log("百度广告 新闻页 信息流 onDislikeWindowClose");
            }

            @Override
            public void onAdError(String s) {
                log("百度广告 新闻页 信息流 onDislikeItemClick: " + s);
            }
        });
        mAdContainer.render();
    }

    /**
     * Clears the slot and either requests one feed ad or reattaches the cached one. The app key is
     * parsed as a Long, so a non-numeric key throws NumberFormatException.
     */
    private void loadKuaishouAd(ViewGroup container, String appKey, NewsVo.Ad ad) {

        // The slot receives LinearLayout params with 40 and 42 pixel side margins on each bind of
        // this platform.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(40, 0, 42, 0);
        container.setLayoutParams(layoutParams);
        container.removeAllViews();

        if (ad.ksAd == null) {
            KsScene scene = new KsScene.Builder(Long.valueOf(appKey)).adNum(1).build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            loadManager.loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String message) {
                    log("快手 广告数据请求失败" + errorCode + message);
                    adAvailable = false;
                    // A request error falls back to the next configured platform for this same
                    // slot.
                    switchAdPlatform(container, ad);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                    // An empty result only logs and returns, so the slot stays blank with no
                    // fallback.
                    if (adList == null || adList.isEmpty()) {
                        log("快手 广告数据为空");
                        return;
                    }
                    KsFeedAd ksFeedAd = adList.get(0);
                    // Video sound is enabled for feed ads loaded here.
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(true).build();
                    ksFeedAd.setVideoPlayConfig(videoPlayConfig);
                    // Cached right after loading, so later binds of this row take the reattach
                    // branch.
                    ad.ksAd = ksFeedAd;
                    //广告数据请求成功
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            log("快手广告点击回调");
                        }

                        @Override
                        public void onAdShow() {
                            log("快手广告曝光回调");

                        }

                        @Override
                        public void onDislikeClicked() {
                            log("快手广告不喜欢回调");
                            // A dislike rebinds every row; the ad stays cached on its row, so its
                            // slot is filled again from the cache.
                            NewsAdapterV2.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            log("快手广告展示下载合规弹窗");
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            log("快手广告关闭下载合规弹窗");
                        }
                    });
                    //获取广告View
                    View adView = ksFeedAd.getFeedView(getContext());
                    // The view is added only when it has no parent; a view still attached
                    // elsewhere is not moved by this branch.
                    if (adView != null && adView.getParent() == null) {
                        //广告请求成功
                        container.removeAllViews();
                        container.addView(adView);
                    }
                }

            });
        } else {
            log("有了二货");
            // Cached path: fetches the feed view again and moves it here through
            // attachCachedAdView.
            attachCachedAdView(container, ad.ksAd.getFeedView(getContext()));
        }
    }

    /**
     * 腾讯广告
     * 在RecyclerView滑动中会多次调用，为了避免重复请求广告，在创建广告成功后，
     * 把广告对象缓存在广告数据中，这样每个广告对象都是唯一的。
     */
    private void loadTencentAd(ViewGroup container, String appKey, NewsVo.Ad ad) {
        if ((ad.zjNativeExpressAd != null || ad.zjNativeExpressAdListener != null) && ad.isShowAd) {
            log("有了二货");
        } else {
            //创建广告位大小
            ADSize adSize = new ADSize(-1, ViewGroup.LayoutParams.WRAP_CONTENT);

            //创建广告对象
            NativeExpressAD.NativeExpressADListener adListener = createExpressAdListener(container, ad);
            // The listener from createExpressAdListener carries the container and ad, so load
            // results land in this slot.
            NativeExpressAD nativeAd = new NativeExpressAD(activity, adSize, appKey, adListener);

            //设置视频策略
            VideoOption videoOption = buildVideoOption(activity.getIntent());
            if (videoOption != null) {
                nativeAd.setVideoOption(videoOption);
            }

            //设置视频播放最大最小时长
            nativeAd.setMinVideoDuration(getMinVideoDuration());
            nativeAd.setMaxVideoDuration(getMaxVideoDuration());

            //加载广告
            nativeAd.loadAD(1);
            // Stored right after loadAD is called, before any callback, so a rebind during loading
            // sees a cached object.
            ad.zjNativeExpressAd = nativeAd;
            ad.zjNativeExpressAdListener = adListener;
        }
    }

    /**
     * 创建广点通自渲染广告的监听
     *
     * @param holder
     * @return
     */
    private NativeADUnifiedListener createUnifiedAdListener(BaseRecyclerHolder holder, NewsVo.Ad ad, final int position) {
        NativeAdContainer container = holder.getView(R.id.native_ad_container);
        MediaView mediaView = holder.getView(R.id.gdt_media_view);
        return new UnifiedAdListener(position, ad, holder, container, mediaView);
    }

    /**
     * Fills one holder with a self-rendered ad when it loads: texts, icon, buttons, media view and
     * video playback.
     */
    public class UnifiedAdListener implements NativeADUnifiedListener {

        private final int position;

        private final BaseRecyclerHolder holder;

        private final NewsVo.Ad ad;

        private final NativeAdContainer container;

        private final MediaView mediaView;

        public UnifiedAdListener(int position, NewsVo.Ad ad, BaseRecyclerHolder holder, NativeAdContainer container, MediaView mediaView) {
            this.position = position;
            this.ad = ad;
            this.holder = holder;
            this.container = container;
            this.mediaView = mediaView;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            // An empty list yields null; the result goes both to this row's ad and to the shared
            // unifiedAd used by resumeAd and destroyAd.
            final NativeUnifiedADData adData = list.size() != 0 ? list.get(0) : null;
            ad.ad = adData;
            unifiedAd = adData;
            log("广告类型" + adData.getAdPatternType());
            log("position==" + position + "// onZjAdLoaded:list=" + list.size());
            List<View> clickableViews = new ArrayList<>();
            //将有可能被点击的View收集起来
            List<View> customViews = new ArrayList<>();
            //将自定义View收集起来
            List<View> ctaViews = new ArrayList<>();
            // btn_download carries the ad's button text and is bound as a custom view; btn_cta is
            // registered as the call-to-action view.
            View customView = holder.getView(R.id.btn_download);
            View customView1 = holder.getView(R.id.btn_cta);
            Button Btn_cta1 = (Button) customView;
            Button btn_cta = (Button) customView1;
            Btn_cta1.setText(adData.getButtonText());
            ctaViews.add(btn_cta);
            customViews.add(Btn_cta1);

            // The clickable list is passed empty, so only the custom view list holds a view at
            // binding time.
            adData.bindAdToView(activity, container, null, clickableViews, customViews);

            ImageLoader.loadUrl(getContext(), ((ImageView) holder.getView(R.id.img_logo)), adData.getIconUrl());
            holder.setText(R.id.text_title, adData.getTitle());
            holder.setText(R.id.text_desc, adData.getDesc());
            adData.bindCTAViews(ctaViews);

            String btnText = adData.getCTAText();
            // Exactly one of the two buttons is visible: btn_cta when CTA text exists,
            // btn_download otherwise; INVISIBLE keeps the hidden button's space.
            if (!TextUtils.isEmpty(btnText)) {
                btn_cta.setText(btnText);
                btn_cta.setVisibility(View.VISIBLE);
                Btn_cta1.setVisibility(View.INVISIBLE);
            } else {
                btn_cta.setVisibility(View.INVISIBLE);
                Btn_cta1.setVisibility(View.VISIBLE);
            }

            adData.setNativeAdEventListener(new NativeEventListener());
            // The media view is bound with the intent-driven video option before playback starts;
            // sound is then turned on.
            adData.bindMediaView(mediaView, buildVideoOption(activity.getIntent()), new MediaListener());
            adData.startVideo();
            adData.setVideoMute(false);
        }

        private class MediaListener implements NativeADMediaListener {

            @Override
            public void onVideoStop() {
                log("onVideoStop");
            }

            @Override
            public void onVideoStart() {
                // Marks the row's ad as shown, which makes loadTencentAd skip a new request on
                // later binds when an ad or listener is cached.
                ad.isShowAd = true;
                log("onVideoStart");
            }

            @Override
            public void onVideoResume() {
                log("onVideoResume: ");
            }

            @Override
            public void onVideoReady() {
                log("onVideoReady");
            }

            @Override
            public void onVideoPause() {
                log("onVideoPause: ");
            }

            @Override
            public void onVideoLoading() {
                log("onVideoLoading: ");
            }

            @Override
            public void onVideoLoaded(int i) {
                log("onVideoLoaded: ");
            }

            @Override
            public void onVideoInit() {
                log("onVideoInit: ");
            }

            @Override
            public void onVideoError(AdError adError) {
                log("onVideoError: ");
            }

            @Override
            public void onVideoCompleted() {
                log("onVideoCompleted: ");
            }

            @Override
            public void onVideoClicked() {
                log("onVideoClicked");
            }
        }


        @Override
        public void onNoAD(AdError adError) {
            log("position==" + position + "// onNoAD: errcode" + adError.getErrorCode() + " errmsg" + adError.getErrorMsg());

        }


        private class NativeEventListener extends NativeADEventListenerWithClickInfo {


            @Override
            public void onADExposed() {
                log("onADExposed: ");
            }


            @Override
            public void onADClicked(View view) {
                log("onADClicked: ");
            }

            @Override
            public void onADError(AdError error) {
                log("onADError: ");
            }

            @Override
            public void onADStatusChanged() {
                log("onADStatusChanged: ");
            }
        }
    }


    /**
     * Returns null without an intent or when none_option is true. Otherwise each extra overrides a
     * default: network 1, muted autoplay, unmuted detail page, cover and progress bar on, detail
     * page on, user control off. Example: an intent holding only mute=false changes just the
     * autoplay mute.
     */
    public VideoOption buildVideoOption(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        boolean needNullOption = intent.getBooleanExtra("none_option", false);
        if (needNullOption) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(intent.getIntExtra("network", 1))
                .setAutoPlayMuted(intent.getBooleanExtra("mute", true))
                .setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false))
                .setNeedCoverImage(intent.getBooleanExtra("need_cover", true))
                .setNeedProgressBar(intent.getBooleanExtra("need_progress", true))
                .setEnableDetailPage(intent.getBooleanExtra("enable_detail_page", true))
                .setEnableUserControl(intent.getBooleanExtra("enable_user_control", false));
        return builder.build();
    }


    /**
     * 方便测试
     *
     * @param msg
     */
    private void log(String msg) {
        msg = "msg==" + msg + "当前包名" + getContext().getPackageName();

    }

    /**
     * Ad rows (view type 10001) get the advertising layout; every other type falls back to the
     * item_news layout given in the constructor.
     */
    @NotNull
    @Override
    public BaseRecyclerHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 10001) {
            return createBaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_information_advertising, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Ad rows bypass convert. The data index is the layout position minus header rows, and
     * payloads are ignored for ads. Ad holders stay recyclable, unlike article holders.
     */
    @Override
    public void onBindViewHolder(@NotNull BaseRecyclerHolder holder, int position, @NotNull List<Object> payloads) {
        if (holder.getItemViewType() == 10001) {
            holder.setIsRecyclable(true);
            renderAd((ViewGroup) holder.getView(R.id.list_adContainer),
                    getData().get(holder.getLayoutPosition() - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 恢复自渲染广告
     */
    public void resumeAd() {
        if (unifiedAd != null) {
            unifiedAd.resume();
        }

    }
    //广告 资源销毁
    public void destroyAd() {

        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }

    /**
     * The colour stored here is replaced by the theme colour on the next highlight() call.
     */
    public void setHighlight(String highlightKeyword, String highlightColor) {
        this.highlightKeyword = highlightKeyword;
        this.highlightColor = highlightColor;
    }

    /**
     * 替换新的广告平台
     * 跳过当前配置的平台以及已经尝试过的位置，使用下一个备用平台渲染广告
     */
    public void switchAdPlatform(ViewGroup container, NewsVo.Ad ad) {
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adConfig = configs.adconfig_ext.get(i);
            // adShowPosition is shared by the whole adapter, so entries tried for one slot are
            // never tried again for other slots.
            if (adConfig.out_ad_platform != configs.out_ad_platform && i > adShowPosition) {
                adShowPosition = i;
                adShowType = adConfig.out_ad_platform;
                adPlatform = adConfig.out_ad_platform;
                adAppKey =adConfig.ad_app_news_key;
                adAvailable=true;
                renderAdByPlatform(container,adConfig.out_ad_platform, adAppKey, ad);
                log("切换广告信息流 showAdType" + adShowType + "  showAdPosition" + adShowPosition);
                break;
            }

        }
    }

    /**
     * Returns the NewsHelp id stored by addNewsHelp, 0 or 10001, which onCreateDefViewHolder and
     * onBindViewHolder use to tell articles from ads.
     */
    @Override
    public int getDefItemViewType(int position) {
        {
            if (getItem(position) instanceof NewsVo.NewsHelp) {
                return getItem(position).id;
            }
            return super.getDefItemViewType(position);
        }
    }
}
