/*
 * Builds and binds the rows of a recommendation list: updateData flattens a RecommendedVoV2 into
 * RecommendedHelp rows tagged with a view type, optionally starting with an ad-banner row that the
 * config and two MMKV keys allow or hold back. getDefItemViewType reads that tag,
 * onCreateDefViewHolder inflates a layout per tag, and onBindViewHolder sends banner, empty and ad
 * rows to their own binders while other rows reach convert, which fills a four-column platform
 * grid whose clicks go to WebOpenListener. The ad row picks an SDK from configs.out_ad_platform
 * and shares one UnifiedBannerView; when that view reports no ad, switchAd moves forward through
 * adconfig_ext. Closing the ad writes the close time and count that the next updateData reads.
 */
package com.example.chaoyun.module.found.adapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import ad.splash.JsonAdCallback;
import app.network.endpoints.AdUtils;
import app.util2.TimeFormatUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AppActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.found.vo.RecommendedHelp;
import com.example.chaoyun.module.found.vo.RecommendedVoV2;
import com.example.chaoyun.widget.MyGridLayoutManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class RecommendedAdapterV2 extends BaseQuickAdapter<RecommendedHelp, BaseRecyclerHolder> {

    //banner
    public static final int TYPE_BANNER = 1;
    /**
     * Row tags stored in RecommendedHelp.type and returned by getDefItemViewType; onBindViewHolder
     * binds banner, empty and ad rows itself and passes every other tag to the base adapter, which
     * ends in convert.
     */
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_BANNER_EMPTY = 3;
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_AD_BANNER = 5;


    /**
     * Rebuilt by updateData and passed to setNewInstance after each rebuild, so row order is the
     * order of the addItem calls.
     */
    public List<RecommendedHelp> items = new ArrayList<>();
    public  Activity activity;
    public WebOpenListener webOpener;
    public ConfigsVo configs;
    /**
     * Default MMKV store holding "this_banner_close_time" (milliseconds) and
     * "ad_app_find_one_day_times" (closes today), which updateData reads and onADClosed writes.
     */
    public MMKV cache;
    /**
     * Set in onCreateDefViewHolder; convert uses it for the empty view, which works because a
     * holder is always created before it is bound.
     */
    public LayoutInflater layoutInflater;
    //当前展示具体哪一个广告平台
    public int currentAdPlatform = 0;
    //当前展示具体广告的位置
    public int currentAdPosition = -1;
    /**
     * One banner instance shared by every ad row, created lazily by createUnifiedBanner and
     * reloaded on each bind.
     */
    public UnifiedBannerView adBannerView;
    /**
     * Replaced on each addBaiduBanner call and added to the container only when the Baidu ad
     * reports an error.
     */
    public View noAdView;

    /**
     * The layout passed to super is the default row layout, which onCreateDefViewHolder also falls
     * back to for unknown view types; cache and configs are fetched once here.
     */
    public RecommendedAdapterV2(WebOpenListener webOpener, FragmentActivity activity) {
        super(R.layout.item_scratchable_latex);
        this.webOpener = webOpener;
        this.activity = activity;
        cache = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
    }

    /**
     * Appends without notifying; updateData notifies once after all rows are added.
     */
    private void addItem(int type, Object value) {
        RecommendedHelp help = new RecommendedHelp();
        help.type = type;
        help.value = value;
        items.add(help);
    }


    /**
     * 添加百度横幅广告
     */
    private void addBaiduBanner(ViewGroup layout, String parentId, int widthRatio, int heightRatio) {
        // Clearing first keeps a rebound row from stacking a second AdView or placeholder on the
        // old ones.
        layout.removeAllViews();
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        noAdView = activity.getLayoutInflater().inflate(R.layout.no_ad_view, null);
        AdView adView = new AdView(getContext(), parentId);
        adView.setListener(new JsonAdCallback() {

            @Override
            public void onError(String arg0) {
                logMessage("百度广告Banner 横幅广告 onAdFailed " + arg0);
                // On failure the placeholder is centred in the container; the failed AdView stays
                // where it was added.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(noAdView, layoutParams);

            }

            @Override
            public void onAdViewReady(AdView arg0) {
                logMessage("百度广告Banner 横幅广告 onAdReady " + arg0);

            }

            @Override
            public void onEventReady(JSONObject arg0) {
                logMessage("百度广告Banner 横幅广告 onAdClose");
            }

            @Override
            public void onClosed() {
                logMessage("百度广告Banner 横幅广告 onAdSwitch");
            }

            @Override
            public void onDataReady(JSONObject arg0) {
                logMessage("百度广告Banner 横幅广告 onAdClick ");

            }

            @Override
            public void onConfigReady(JSONObject arg0) {
                logMessage("百度广告Banner 横幅广告 onAdShow " + arg0.toString());
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The shorter screen side is used so the banner keeps portrait width in landscape.
        // Example: 1080x2340 with ratio 20:3 gives width 1080 and height 1080*3/20 = 162, using
        // integer division.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = width * heightRatio / widthRatio;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(adView, layoutParams);
    }

    private void loadAdBanner(BaseRecyclerHolder helper) {
        // The ad container inside the TYPE_AD_BANNER row.
        ViewGroup frameLayout = helper.getView(R.id.bannerContainer_recommended);
        String ad_app_find_key = configs.ad_app_find_key;
        int adType = configs.out_ad_platform;
        // Platform 1 uses the shared UnifiedBannerView, 3 hands off to the first adconfig_ext
        // entry with a different platform, and 4 builds a Baidu banner; any other value leaves the
        // container as it is.
        switch (adType) {
            case 1:
                // The banner view is built only once. Each bind shows the container again, moves
                // the view into it when it sits elsewhere, and calls loadAD on the same view.
                frameLayout.setVisibility(View.VISIBLE);
                if (adBannerView == null) {
                    adBannerView = createUnifiedBanner(frameLayout, ad_app_find_key);
                }
                // An Android view can have only one parent and addView throws if it already has
                // one, so the shared banner is detached from an older recycled container before
                // being moved here.
                if (adBannerView.getParent() != frameLayout) {
                    if (adBannerView.getParent() != null) {
                        ((ViewGroup) adBannerView.getParent()).removeView(adBannerView);
                    }
                    frameLayout.removeAllViews();
                    frameLayout.addView(adBannerView, createAdLayoutParams());
                }
                adBannerView.loadAD();
                break;
            case 3:
                // Because the top-level platform is 3 here, entries that are also 3 are skipped
                // and the first other platform is loaded through loadAdPlatform.
                for (int i = 0; i < configs.adconfig_ext.size(); i++) {
                    ConfigsVo.AdconfigExtDTO extDTO = configs.adconfig_ext.get(i);
                    int adType2 = extDTO.out_ad_platform;
                    if (adType2 != configs.out_ad_platform) {
                        loadAdPlatform(frameLayout, adType2, extDTO.ad_app_find_key);
                        break;
                    }
                }
                break;
            case 4:
                addBaiduBanner(frameLayout, ad_app_find_key, 20, 3);
                break;
        }

    }

    @Override
    public void convert(BaseRecyclerHolder helper, RecommendedHelp bean) {
        // Only values of type PlatformBaseVo are drawn; any other value leaves the recycled views
        // as they were.
        Object value = bean.value;
        if (value instanceof PlatformBaseVo) {
            PlatformBaseVo platformBaseVo = (PlatformBaseVo) value;
            helper.setText(R.id.tv_sl_name, platformBaseVo.category_name);
            // A new inner adapter and grid manager are built on every bind, so nothing from the
            // previous bind of this holder carries over.
            ListAdapter listAdapter = new ListAdapter();
            RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
            listAdapter.setEmptyView(layoutInflater.inflate(R.layout.latex_empty, null, false));
            // Four columns, laid out vertically, with scrolling turned off on the custom manager.
            MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getContext(), 4);
            myGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            myGridLayoutManager.setCanScroll(false);
            mRecyclerView.setLayoutManager(myGridLayoutManager);
            mRecyclerView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    PlatformBaseVo.ListDTO item = listAdapter.getItem(position);
                    WebParameterVo webParameterVo = new WebParameterVo();
                    // Chained assignment: both id and platform_num receive item.platform_num.
                    webParameterVo.id = webParameterVo.platform_num = item.platform_num;
                    webParameterVo.title = item.platform_name;
                    webParameterVo.loadUrl = item.web_url;
                    webParameterVo.imgUrl = item.picture;
                    webParameterVo.is_cps = item.is_cps;
                    webParameterVo.platform_name = item.platform_name;
                    webParameterVo.platform_picture = item.picture;
                    webParameterVo.is_open_gps = item.is_open_gps;
                    webOpener.openWeb(webParameterVo);
                }
            });
            // The list is set after the listener is attached; when it is empty the latex_empty
            // view set above is shown instead.
            listAdapter.setNewInstance(platformBaseVo.list);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull BaseRecyclerHolder holder, int position) {
        // TYPE_ITEM and unknown types go to super, which ends in convert; the other cases bypass
        // convert.
        int type = holder.getItemViewType();
        switch (type) {
            default:
                super.onBindViewHolder(holder, position);
                break;
            case TYPE_BANNER:
                // Subtracting the header count turns the layout position into a data index; with
                // one header, layout position 3 reads data index 2.
                bindBanner(holder, getData().get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
            case TYPE_EMPTY:
                bindEmptyView(holder, getData().get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
            case TYPE_BANNER_EMPTY:
                bindBannerEmpty(holder, getData().get(holder.getLayoutPosition() - getHeaderLayoutCount()));
                break;
            case TYPE_AD_BANNER:
                loadAdBanner(holder);
                break;
        }
    }

    @NotNull
    @Override
    public BaseRecyclerHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Refreshed on every holder creation so convert always has an inflater for the current
        // context.
        layoutInflater = LayoutInflater.from(getContext());
        if (viewType == TYPE_BANNER) {
            return createBaseViewHolder(layoutInflater.inflate(R.layout.item_banner, parent, false));
        } else if (viewType == TYPE_BANNER_EMPTY) {
            return createBaseViewHolder(layoutInflater.inflate(R.layout.banner_empty, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return createBaseViewHolder(layoutInflater.inflate(R.layout.item_scratchable_latex, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return createBaseViewHolder(layoutInflater.inflate(R.layout.common_empty_v2, parent, false));
        } else if (viewType == TYPE_AD_BANNER) {
            return createBaseViewHolder(layoutInflater.inflate(R.layout.item_banner_advertising, parent, false));
        } else {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    private void bindEmptyView(BaseRecyclerHolder helper, RecommendedHelp item) {
        helper.setImageResource(R.id.iv_flag, R.mipmap.default_page);
        helper.setText(R.id.tv_tip, getContext().getString(R.string.s_low_profile));
    }

    private void bindBanner(BaseRecyclerHolder helper, RecommendedHelp item) {
        // Unchecked cast: a TYPE_BANNER row's value must be a List<String> of image URLs. An empty
        // list stops auto-looping and makes both indicator colours transparent.
        List<String> bannerData = (List<String>) item.value;
        Banner mRecyclerView = helper.getView(R.id.bannerV2);
        if (bannerData.size() == 0) {
            mRecyclerView.isAutoLoop(false);
            mRecyclerView.setIndicatorSelectedColorRes(R.color.colorTransparent);
            mRecyclerView.setIndicatorNormalColorRes(R.color.colorTransparent);
        } else {
            mRecyclerView.isAutoLoop(true);
            mRecyclerView.setIndicatorSelectedColorRes(R.color.colorFore);
            mRecyclerView.setIndicatorNormalColorRes(R.color.colorFore);
        }
        mRecyclerView.setAdapter(new BannerImageAdapter<String>(bannerData) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Each image is loaded with 30-pixel rounded corners.
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions
                                .bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(getContext()));

        mRecyclerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

            }
        });

    }

    private void bindBannerEmpty(BaseRecyclerHolder helper, RecommendedHelp item) {
    }

    /**
     * Rows are built in a fixed order: the optional ad row first, then one row per list entry or a
     * single empty row.
     */
    public void updateData(RecommendedVoV2 bean) {
        if (items.size() != 0) {
            items.clear();
        }
        // When both lists are empty the adapter gets an empty list, so no ad row and no empty row
        // are shown.
        if ((bean.banner_list == null || bean.banner_list.size() == 0) && (bean.list == null || bean.list.size() == 0)) {
            setNewInstance(items);
            notifyDataSetChanged();
            return;
        }

        int bannerSize = bean.banner_list == null ? 0 : bean.banner_list.size();
        // A status of 1 enables the ad row; any other value skips the whole ad check.
        if (configs.ad_app_find_status == 1) {
            // Checks whether the last close recorded in MMKV happened today.
            boolean isSaveTimeToday = TimeFormatUtils.isSameDay(cache.decodeLong("this_banner_close_time"));
            if (isSaveTimeToday) {
                /** 判断当天是否设置了关闭次数 */
                if (configs.ad_app_find_one_day_times != 0) {
                    if (configs.ad_app_find_one_day_times > cache.decodeInt("ad_app_find_one_day_times")) {
                        if (System.currentTimeMillis()
                                - WrapperApplication.getDefaultMmkv().decodeLong("this_banner_close_time") > (configs.ad_app_find_next_time * 1000L)) {
                            addItem(TYPE_AD_BANNER, 0);
                        }
                    }
                } else {
                    // With no daily limit the count is kept at 0 and only the interval since the
                    // last close applies.
                    cache.encode("ad_app_find_one_day_times", 0);
                    if (System.currentTimeMillis()
                            - WrapperApplication.getDefaultMmkv().decodeLong("this_banner_close_time") > (configs.ad_app_find_next_time * 1000L)) {
                        addItem(TYPE_AD_BANNER, 0);
                    }
                }
            } else {
                // When the stored close time isn't today, both keys are reset and the ad row is
                // always added.
                cache.encode("this_banner_close_time", 0);
                cache.encode("ad_app_find_one_day_times", 0);
                addItem(TYPE_AD_BANNER, 0);
            }

        }
        // An empty or missing list becomes a single TYPE_EMPTY row, even when only banner data
        // arrived.
        if (bean.list == null || bean.list.size() == 0) {
            addItem(TYPE_EMPTY, null);
        } else {
            for (int i = 0; i < bean.list.size(); i++) {
                addItem(TYPE_ITEM, bean.list.get(i));
            }
        }
        setNewInstance(items);
        notifyDataSetChanged();
    }

    @Override
    public int getDefItemViewType(int position) {
        // The item type is RecommendedHelp, so this only falls back to super when the item is
        // null.
        if (getItem(position) instanceof RecommendedHelp) {
            RecommendedHelp item = getItem(position);
            return item.type;
        }
        return super.getDefItemViewType(position);
    }

    public interface WebOpenListener {
        void openWeb(WebParameterVo parameter);
    }


    /**
     * Full screen width with height width/6.4, rounded; a width of 1080 gives 168.75, which rounds
     * to 169.
     */
    private FrameLayout.LayoutParams createAdLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }


    /**
     * Unlike loadAdBanner, case 1 adds the view only when it creates it here; an existing banner
     * is reloaded wherever it already sits.
     */
    private void loadAdPlatform(ViewGroup layout, int adType, String ad_app_find_key) {
        switch (adType) {
            case 1:
                if (adBannerView == null) {
                    adBannerView = createUnifiedBanner(layout, ad_app_find_key);
                    layout.addView(adBannerView, createAdLayoutParams());
                }
                adBannerView.loadAD();
                break;
            case 3:
                for (int i = 0; i < configs.adconfig_ext.size(); i++) {
                    ConfigsVo.AdconfigExtDTO extDTO = configs.adconfig_ext.get(i);
                    int adType2 = extDTO.out_ad_platform;
                    if (adType2 != configs.out_ad_platform) {
                        loadAdPlatform(layout, adType2, extDTO.ad_app_find_key);
                        break;
                    }
                }
                break;
            case 4:
                addBaiduBanner(layout, ad_app_find_key, 20, 3);
                break;
        }

    }

    /**
     * Builds the view only when none exists, so the listener, and the container it captures, stay
     * bound to the first layout; the refresh interval is applied on every call.
     */
    public UnifiedBannerView createUnifiedBanner(ViewGroup layout, String key) {
        if (adBannerView == null) {
            if (adBannerView != null) {
                adBannerView.destroy();
            }
            adBannerView = new UnifiedBannerView(activity, key, createBannerListener(layout));
            adBannerView.setLoadAdParams(AdUtils.buildLoadAdParams("banner"));
        }
        //设置轮询时间间隔
        adBannerView.setRefresh(30);
        return adBannerView;
    }

    /**
     * The captured layout is the container that onNoAD falls back into and that onADClosed hides.
     */
    private UnifiedBannerADListener createBannerListener(ViewGroup layout) {
        return new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                logMessage("Banner广告 onNoAD");
                // A failed load hands over to the next fallback platform in adconfig_ext.
                switchAd(layout);
            }

            @Override
            public void onADReceive() {
                logMessage("Banner广告 onNoAD");
            }

            @Override
            public void onADExposure() {
                logMessage("Banner广告 onNoAD");
            }

            @Override
            public void onADClosed() {
                logMessage("Banner广告 onNoAD");
                // The close time in milliseconds and, when a daily limit exists, an incremented
                // count are stored for updateData's next check.
                cache.encode("this_banner_close_time", System.currentTimeMillis());
                if (configs.ad_app_find_one_day_times != 0) {
                    int count = cache.decodeInt("ad_app_find_one_day_times") + 1;
                    cache.encode("ad_app_find_one_day_times", count);
                } else {
                    cache.encode("ad_app_find_one_day_times", 0);
                }
                // The container stays hidden until loadAdBanner's case 1 makes it visible on a
                // later bind.
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onADClicked() {
                logMessage("Banner广告 onADClicked");
            }

            @Override
            public void onADLeftApplication() {

            }
        };
    }

    /**
     * Picks the first adconfig_ext entry after currentAdPosition whose platform is neither the
     * main one nor 3. currentAdPosition starts at -1 and only grows, so each entry is tried at
     * most once per adapter. Example: entries [1, 4] with main platform 1: the first call loads
     * index 1 (Baidu) and later calls find nothing.
     */
    public void switchAd(ViewGroup layout) {
        if (configs.adconfig_ext == null) {
            return;
        }
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO extDTO = configs.adconfig_ext.get(i);
            int adType2 = extDTO.out_ad_platform;
            if (adType2 != configs.out_ad_platform && adType2 != 3) {
                if (i > currentAdPosition) {
                    currentAdPosition = i;
                    currentAdPlatform = adType2;
                    loadAdPlatform(layout, adType2, extDTO.ad_app_find_key);
                    logMessage("切换广告Banner showAdType" + currentAdPlatform + "  showAdPosition" + currentAdPosition);
                    break;
                }
            }
        }
    }

    // Only builds the message; nothing is written to a log.
    private void logMessage(String msg) {
        String message = "msg==" + msg;
    }
}
