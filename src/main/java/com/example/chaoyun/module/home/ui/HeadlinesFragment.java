/*
 * Builds the home headlines screen: a swipeable pager with one news fragment per channel and a
 * scrolling tab strip bound to it. The channel list comes from a server call, or from the JSON
 * saved in MMKV under "channel" when offline. It is merged with the user's saved order, given
 * optional city and recommended tabs at the front, and saved back. When the city tab (category_id
 * -2) is shown, the fragment uses a cached location or asks for fine-location permission. It then
 * runs map location updates, stores the city in MMKV and the app configs, renames that tab and
 * passes result code 20 to its fragment. A floating badge slides in and out as child fragments
 * report visibility changes.
 */
package com.example.chaoyun.module.home.ui;

import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.network.endpoints.AppBridge;
import app.common.base.event.model.LabelledHolder;
import app.common.module.event.model.ChannelReloadEvent;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.cache.download.CommonUtils;
import app.cache.download.UiUtils;
import org.greenrobot.eventbus.EventBus;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ScaleTransitionPagerTitleView;
import com.example.chaoyun.module.home.vo.CategoryVo;
import com.example.chaoyun.module.home.vo.CategoryVoV2;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is the channel editor's change listener, each child page's visibility listener, the
 * location listener and source for the map, and the PermissionHelper callback, so most of its
 * entry points are callbacks from those parts.
 */
public class HeadlinesFragment extends BaseStateFragment<CommonPresenter> implements EditChannelDialog.ChannelChangeListener, NewsFragmentV2.VisibilityListener, TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback {
    @BindView(R.id.iv_red_img)
    ImageView         ivRedImg;
    @BindView(R.id.view_indicator)
    View              view_indicator;
    @BindView(R.id.ll_indicator)
    LinearLayout      ll_indicator;
    @BindView(R.id.mIndicator)
    MagicIndicator    mIndicator;
    @BindView(R.id.s_view_pager)
    SolveViewPager    mViewPager;
    @BindView(R.id.rl_head_empty_view)
    RelativeLayout    rl_head_empty_view;
    /**
     * Tabs in display order; the same index addresses fragments and titles, so all three must be
     * rebuilt together.
     */
    List<CategoryVo.DataBean> channelList;
    ConfigsVo         configs;
    private int pendingPage;
    private CategoryVoV2         categoryData;
    /**
     * -1 until buildFragments replaces it with the first channel's id; afterwards it is the id
     * loadChannels uses to return to the same tab.
     */
    private int                  selectedCategoryId = -1;
    private FragmentStateListAdapter pagerAdapter;
    private BaseBottomDialog authorityDialog;
    /**
     * Pager position of the city tab, set when that tab is selected; every location update renames
     * titles[selectedIndex].
     */
    private int                  selectedIndex      = 0;
    private String[]             titles;
    private CommonNavigator      navigator;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Reused for each rebuild: buildFragments clears and refills it, and the pager adapter
     * receives this same list.
     */
    private ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Last visibility passed to animateRedBadge, so repeated reports of the same state are
     * ignored.
     */
    private        boolean    redVisible       = false;
    private AlertDialog locationDialog   = null;
    MMKV kvStore;
    private FragmentManager        mapFragmentManager;
    private SupportMapFragment     mapFragment;
    private TencentMap             tencentMap;
    private TencentLocationManager locationManager;
    private OnLocationChangedListener locationListener;
    private TencentLocationRequest     locationRequest;
    private double latitude  = 0;
    private double longitude = 0;
    private boolean userVisible;
    private BaseBottomDialog loadingDialog2;
    /**
     * False while a badge slide runs; onStateChanged defers a new slide until the listener sets it
     * back to true.
     */
    private boolean          redAnimationDone = true;
    /**
     * Cleared by the first permission result, which stops the delayed explanation dialog from
     * appearing after the system answer has already arrived.
     */
    private boolean permissionPending = true;
    @BindView(R.id.rl_red)
    RelativeLayout rlRed;

    /**
     * Needs channelList filled first, because buildFragments builds the fragments and the titles
     * from it; setupIndicator must follow, since the tab adapter reads titles.
     */
    private void init() {
        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(), buildFragments());
        // Old pages are removed before the new adapter is attached, so a rebuild after editing
        // channels does not leave views from the previous adapter.
        mViewPager.removeAllViews();
        //清除所有View
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so nearby channels are not rebuilt on every
        // swipe.
        mViewPager.setOffscreenPageLimit(3);
        // Without this, every rebuild would add another listener and each page change would start
        // several location requests.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The pager position is also the channelList index, because both come from the
                // same list.
                selectedCategoryId = channelList.get(position).category_id;
                if (selectedCategoryId == -2) {
                    selectedIndex = position;
                    // A usable cached location is applied directly, which avoids a new permission
                    // request and map setup each time the tab is opened.
                    if (LocationCache.hasValidLocation()) {
                        applyCachedLocation();
                    } else {
                        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, HeadlinesFragment.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // The pager does not report selection of its first page, so a city tab at position 0 gets
        // the same location handling here by hand.
        if (selectedIndex == 0) {
            if (channelList.get(selectedIndex).category_id == -2) {
                if (LocationCache.hasValidLocation()) {
                    applyCachedLocation();
                } else {
                    PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        }
    }

    /**
     * The show path slides the badge 100 px to the right and dims it; the hide path slides it back
     * and restores full opacity. Both slides last 500 ms and keep their end position.
     */
    private void animateRedBadge(final boolean show) {

        redAnimationDone = false;

        rlRed.clearAnimation();
        ivRedImg.clearAnimation();
        Animation animation;
        if (show) {
            animation = new TranslateAnimation(0, 100, 0, 0);
            // After the 500 ms fade, the background alpha is set to 220 of 255, so the badge stays
            // dimmed once the view animation is gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivRedImg.getBackground().setAlpha(220);
                }
            }, 690);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.8f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            ivRedImg.setAnimation(alphaAnimation);
            alphaAnimation.startNow();
        } else {
            animation = new TranslateAnimation(100, 0, 0, 0);
            // Restores full background alpha at once, so the 0.8 to 1 fade starts from an undimmed
            // drawable.
            ivRedImg.getBackground().setAlpha(255);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 790);
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1);
            alphaAnimation.setDuration(800);
            set.addAnimation(alphaAnimation);
            ivRedImg.startAnimation(set);
        }
        animation.setDuration(500);
        rlRed.setAnimation(animation);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.startNow();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the slide reports its end, so redAnimationDone follows the 500 ms
                // translation and not the longer fade.
                redAnimationDone = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The count and the labels are read from titles on each call, so callers set a new adapter
     * whenever titles change.
     */
    private CommonNavigatorAdapter createIndicatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[position]);
                titleView.setPadding(20, 0, 20, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getScaledSize(30));
                titleView.setNormalColor(getResources().getColor(R.color.textMinor));
                titleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                titleView.setText(titles[position]);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing the page triggers onPageSelected, so tapping the city tab
                        // starts the same location handling as swiping to it.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        };
    }

    /**
     * Needs the layout's map_frag child fragment. Enabling the my-location layer after setting
     * this fragment as location source makes the map call activate, which starts the 3-second
     * updates with GCJ-02 coordinates.
     */
    private void setupMap() {
        mapFragmentManager = getChildFragmentManager();
        mapFragment = (SupportMapFragment) mapFragmentManager.findFragmentById(R.id.map_frag);
        tencentMap = mapFragment.getMap();

        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowGPS(true);
        locationRequest.setInterval(3 * 1000);

        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    /**
     * Creates one NewsFragmentV2 per channel, each with this fragment as its visibility listener,
     * and fills titles in the same order.
     */
    private ArrayList<BaseMvpFragment> buildFragments() {
        fragments.clear();
        titles = new String[channelList.size()];
        if (selectedCategoryId == -1) {
            selectedCategoryId = channelList.get(0).category_id;
        }
        for (int i = 0; i < channelList.size(); i++) {
            fragments.add(NewsFragmentV2.newInstance(channelList.get(i).category_id, this));
            titles[i] = channelList.get(i).cate_name;
        }
        return fragments;
    }

    private void setupIndicator() {
        navigator = new CommonNavigator(context);
        navigator.setAdjustMode(false);
        navigator.setAdapter(createIndicatorAdapter());
        mIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    public HeadlinesFragment() {
    }

    public static BaseMvpFragment newInstance() {
        HeadlinesFragment fragment = new HeadlinesFragment();
        Bundle            args     = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares only the city name with the stored "positioning_city"; the code argument is stored
     * but never compared. With no stored name or code, it stores both and returns false. For
     * example, stored "A" and new "B" gives true, and stored "A" with new "A" gives false.
     */
    private boolean isCityChanged(String addressName, String cityCode) {
        String oldAdressName = kvStore.decodeString("positioning_city");
        String cityCode1     = kvStore.decodeString("positioning_city_code");

        boolean cityChanged = false;
        if (TextUtils.isEmpty(oldAdressName) || TextUtils.isEmpty(cityCode1)) {
            kvStore.encode("positioning_city", addressName);
            kvStore.encode("positioning_city_code", cityCode);
        } else {
            if (!oldAdressName.equals(addressName)) {
                cityChanged = true;
            }
        }
        return cityChanged;
    }

    /**
     * Rebuilds the pager and tabs from the saved "channel" JSON, then moves to the tab whose id
     * matches selectedCategoryId and sends that fragment onActivityResult(0, 2, null). If no tab
     * matches, the pager stays on its default page.
     */
    private void loadChannels() {
        List<CategoryVo.DataBean> savedChannels = JSON.parseArray(kvStore.decodeString("channel", ""), CategoryVo.DataBean.class);
        channelList.clear();
        channelList.addAll(savedChannels);

        init();
        setupIndicator();
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).category_id == selectedCategoryId) {
                mViewPager.setCurrentItem(i);
                fragments.get(i).onActivityResult(0, 2, null);
                break;
            }
        }
    }

    /**
     * Merges the server categories into channelList. When a saved list exists and the
     * "modified_Classification_consulting" flag is set, the user's saved order wins, with new
     * server categories inserted at their server positions. Without that, the server order is used
     * as is. City and recommended tabs are then added at the front, and the result is saved.
     */
    private void buildChannelList() {
        channelList = new ArrayList<>();
        if (categoryData != null && categoryData.cate_list != null && categoryData.cate_list.size() != 0) {
            String channelJson = kvStore.decodeString("channel", "");
            if (!TextUtils.isEmpty(channelJson) && kvStore.decodeBool("modified_Classification_consulting")) {
                List<CategoryVo.DataBean> channelList1 = JSON.parseArray(channelJson, CategoryVo.DataBean.class);
                if (channelList1 != null && channelList1.size() != 0) {
                    //将多数据变为少数据
                    //取消上次修改的数据
                    for (int i = 0; i < channelList1.size(); i++) {
                        // Saved channels that are still on the server take the server's name; the
                        // rest keep isExist false and are dropped below.
                        channelList1.get(i).isExist = false;
                        for (int j = 0; j < categoryData.cate_list.size(); j++) {

                            if (channelList1.get(i).category_id == categoryData.cate_list.get(j).category_id) {
                                channelList1.get(i).cate_name = categoryData.cate_list.get(j).cate_name;
                                channelList1.get(i).isExist = true;
                            }
                        }
                    }
                    //将少数据变为多数据
                    for (int i = 0; i < categoryData.cate_list.size(); i++) {
                        categoryData.cate_list.get(i).isExist = false;
                        // Stores each server category's own position, so a new one can later be
                        // inserted where the server placed it.
                        categoryData.cate_list.get(i).index = i;
                        for (int j = 0; j < channelList1.size(); j++) {
                            if (categoryData.cate_list.get(i).category_id == channelList1.get(j).category_id) {
                                categoryData.cate_list.get(i).isExist = true;
                            }
                        }
                    }
                }
                //多数据中取消存在少数据的数据
                for (int i = channelList1.size() - 1; i >= 0; i--) {
                    if (!channelList1.get(i).isExist) {
                        channelList1.remove(i);
                    }
                }
                //少数据中取消存在多数据的数据
                for (int i = categoryData.cate_list.size() - 1; i >= 0; i--) {
                    if (categoryData.cate_list.get(i).isExist) {
                        categoryData.cate_list.remove(i);
                    }
                }
                //将不存在的少数据添加到多数据
                channelList.addAll(channelList1);
                for (int i = 0; i < categoryData.cate_list.size(); i++) {
                    CategoryVo.DataBean dataBean = categoryData.cate_list.get(i);
                    // Worked example: saved [B, A, X] and server [A, B, C]. X is dropped, so the
                    // list is [B, A]. C remains with index 2, and 2 <= 2, so it is inserted at 2,
                    // giving [B, A, C]. An index past the end is appended.
                    if (dataBean.index <= channelList.size()) {
                        channelList.add(dataBean.index, dataBean);
                    } else {
                        channelList.add(dataBean);
                    }
                }
            } else {
                channelList.addAll(categoryData.cate_list);
            }

            String selectedAddressName;
            String addressName = kvStore.decodeString("this_address_name");
            selectedAddressName = kvStore.decodeString("selected_address_name");
            if (categoryData.cate_news_city_show == 1) {
                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -2;
                //优先显示选择的地址名，其次为定位地址名、本地城市，最后为"同城"
                if (!TextUtils.isEmpty(selectedAddressName)) {
                    dataBean.cate_name = selectedAddressName;
                } else if (TextUtils.isEmpty(addressName)) {

                    if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                        dataBean.cate_name = WrapperApplication.getConfigs().local_city;
                    } else {
                        dataBean.cate_name = getString(R.string.s_tongcheng);
                    }

                } else {
                    dataBean.cate_name = addressName;
                }
                // City goes in at 0 first and recommended is then also put at 0, so when both are
                // shown the order is recommended, city, server channels.
                channelList.add(0, dataBean);
            }
            if (categoryData.cate_news_tuijian_show == 1) {
                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -1;
                dataBean.cate_name = getString(R.string.s_recommended);
                channelList.add(0, dataBean);
            }

            // The saved list includes the city and recommended entries. On the next merge they are
            // not on the server, so they are dropped and added again with fresh names.
            String s = new Gson().toJson(channelList);
            kvStore.encode("channel", s);

        } else {
            // Reached when the server sent no categories, so only the city and recommended tabs
            // can appear.
            if (categoryData.cate_news_city_show == 1) {
                String addressName = kvStore.decodeString("this_address_name");
                String selectedAddressName;
                selectedAddressName = kvStore.decodeString("selected_address_name");

                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -2;
                //优先显示选择的地址名，其次为定位地址名、本地城市，最后为"同城"
                if (!TextUtils.isEmpty(selectedAddressName)) {
                    dataBean.cate_name = selectedAddressName;
                } else if (TextUtils.isEmpty(addressName)) {

                    if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                        dataBean.cate_name = WrapperApplication.getConfigs().local_city;
                    } else {
                        dataBean.cate_name = getString(R.string.s_tongcheng);
                    }
                } else {
                    dataBean.cate_name = addressName;
                }

                channelList.add(0, dataBean);
            }
            if (categoryData.cate_news_tuijian_show == 1) {
                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -1;
                dataBean.cate_name = getString(R.string.s_recommended);
                channelList.add(0, dataBean);
            }
        }

        //如果没有内容，显示缺省页
        if (channelList.size() == 0 && (categoryData.cate_news_city_show == 0 && categoryData.cate_news_tuijian_show == 0)) {
            // With nothing to show, an empty-state view replaces the content and the method
            // returns before init, so no pager is built.
            rl_head_empty_view.setVisibility(View.VISIBLE);
            rl_head_empty_view.removeAllViews();
            View view = getEmptyView(null, R.mipmap.default_page_zixun, getString(R.string.s_no_information_content));
            rl_head_empty_view.addView(view);
            return;
        } else if (channelList.size() == 0 && (categoryData.cate_news_city_show == 1 && categoryData.cate_news_tuijian_show == 0)) {
            ll_indicator.setVisibility(View.VISIBLE);
            view_indicator.setVisibility(View.VISIBLE);
        } else if (channelList.size() == 0 && (categoryData.cate_news_city_show == 0 && categoryData.cate_news_tuijian_show == 1)) {
            ll_indicator.setVisibility(View.GONE);
            view_indicator.setVisibility(View.GONE);
        } else if (channelList.size() == 1 && (categoryData.cate_news_city_show == 0 && categoryData.cate_news_tuijian_show == 0)) {
            ll_indicator.setVisibility(View.GONE);
            view_indicator.setVisibility(View.GONE);
        } else {
            ll_indicator.setVisibility(View.VISIBLE);
            view_indicator.setVisibility(View.VISIBLE);
        }
        init();
        setupIndicator();
    }

    /**
     * Applies a previously stored location without running the map. It copies the position and
     * city into the app configs, with the province code blank, and stores the located address. It
     * then renames the city tab and notifies the city fragment with result code 20.
     */
    private void applyCachedLocation() {
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        configs.local_city = LocationCache.getPositioningCity();
        configs.local_city_code = LocationCache.getPositioningCityCode();
        configs.local_province = LocationCache.getPositioningProvince();
        configs.local_province_code = "";
        WrapperApplication.setConfigs(configs);
        kvStore.encode("this_address_name", LocationCache.getPositioningCity());
        kvStore.encode("this_address_code", LocationCache.getPositioningCityCode());
        if (titles != null && titles.length >= 1) {
            String addressName = kvStore.decodeString("selected_address_name");
            String positioningCity = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
            // A chosen address equal to the generic city string does not count as a choice, so the
            // freshly stored located city is used instead.
            if (TextUtils.isEmpty(addressName) || addressName.equals(getString(R.string.s_tongcheng))) {
                addressName = positioningCity;
            }
            if (!TextUtils.isEmpty(addressName)) {
                titles[selectedIndex] = addressName;
            } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                titles[selectedIndex] = WrapperApplication.getConfigs().local_city;
            } else {
                titles[selectedIndex] = getString(R.string.s_tongcheng);
            }
            // Titles are read when the adapter builds the views, so a new adapter is set to redraw
            // the tab strip with the new name.
            navigator.setAdapter(createIndicatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();
        }
        // Forwards code 20 only when the tab at selectedIndex really is the city tab (-2).
        if (titles == null || fragments.size() < 1 || channelList.size() < 1 || channelList.get(selectedIndex).category_id != -2) {
            return;
        }
        fragments.get(selectedIndex).onActivityResult(0, 20, null);
    }

    private void showLocationDeniedDialog(String message) {
        // An older dialog is cancelled before a new one replaces it.
        if (locationDialog != null) {
            locationDialog.cancel();
        }
        locationDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores "is_location", then opens this app's system details page, where
                        // the user can grant location by hand.
                        kvStore.encode("is_location", true);
                        Uri                         packageURI            = Uri.parse("package:" + getActivity().getPackageName());
                        Intent                      intent                = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        locationDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        locationDialog.cancel();
                    }
                })
                .create();
        // The dialog is not shown while the activity is finishing, because its window is going
        // away.
        if (!getActivity().isFinishing()) {
            locationDialog.show();
        }
    }

    private void showAuthorityDialog() {
        // A full-screen, top-aligned dialog that ignores outside touches, shown behind the system
        // prompt to explain the location request; onRequestPermissionsResult dismisses it.
        authorityDialog = new BaseBottomDialog(context) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + getString(R.string.s_sqdw));
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + getString(R.string.s_yhqfj) + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        // The 480 ms delay lets a fast system answer arrive first; in that case permissionPending
        // is false and the dialog is never shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending) {
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
                }
            }
        }, 480);
    }

    private void showEditChannelDialog() {
        // The editor reports through onChanged, which reloads the saved channels when the result
        // is true.
        DialogFragment dialog = EditChannelDialog.newInstance(this::onChanged);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getChildFragmentManager(), "HomeFragment");
    }

    private void requestCategoryList() {
        // Fetches without a loading dialog; the response reaches showContentView, matched by this
        // same URL.
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_category_list_194.html", new RequestParams().getParams(), null, CategoryVoV2.class);
    }

    @Override
    public void onChanged(boolean changeResult) {
        if (changeResult) {
            loadChannels();
        }
    }

    /**
     * Called by child pages. Repeated reports of the same state are dropped. If a slide is still
     * running, the new one waits 800 ms (16 * 50) and then runs without checking again.
     */
    @Override
    public void onStateChanged(final boolean isVisible) {
        String s = redAnimationDone + " 、、 " + isVisible;
        if (redVisible == isVisible) {
            return;
        }
        redVisible = isVisible;
        if (redAnimationDone) {
            animateRedBadge(isVisible);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateRedBadge(isVisible);
                }
            }, 16 * 50);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.requestPermissions(getActivity(), permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean isLocation     = kvStore.decodeBool("LOCATION_STR", false);
            long    currentTime1   = kvStore.decodeLong("LOCATION_STR_TIME", 0);
            if (isLocation) {
                if (System.currentTimeMillis() - currentTime1 > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(getActivity(), permissions, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_location_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.requestPermissions(getActivity(), permissions, requestCode);
                showAuthorityDialog();
            }
        }
    }

    @Override
    public void deactivate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationListener = null;
    }

    @Override
    public void havePermission(int requestCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupMap();
            }
        }, 1000);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        configs = WrapperApplication.getConfigs();
        kvStore = WrapperApplication.getDefaultMmkv();

        if (WrapperApplication.getConfigs().ad_app_video_status == 1) {
            rlRed.setVisibility(View.VISIBLE);
            // The badge's layout must give it an AnimationDrawable background, or this cast fails.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivRedImg.getBackground();
            animationDrawable.start();
        } else {
            rlRed.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there is no active network at all; otherwise it returns whether that
     * network is available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo         networkInfo   = conManager.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.isAvailable() : false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (isNetworkAvailable()) {
            requestCategoryList();
        } else {
            showContent();
            String channelJson = kvStore.decodeString("channel", "");
            if (!TextUtils.isEmpty(channelJson)) {
                channelList = JSON.parseArray(channelJson, CategoryVo.DataBean.class);
                init();
                setupIndicator();
            } else {
                requestCategoryList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20) {
            if (titles != null && titles.length >= 1) {
                String addressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                String kvStore1    = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
                // Unlike the location paths, a stored chosen address is used here even if it
                // equals the generic city string.
                if (!TextUtils.isEmpty(kvStore1)) {
                    titles[selectedIndex] = kvStore1;
                } else if (!TextUtils.isEmpty(addressName)) {
                    titles[selectedIndex] = addressName;
                } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    titles[selectedIndex] = WrapperApplication.getConfigs().local_city;
                } else {
                    titles[selectedIndex] = getString(R.string.s_tongcheng);
                }
                navigator.setAdapter(createIndicatorAdapter());
                navigator.getAdapter().notifyDataSetChanged();
            }
            if (titles == null || fragments.size() < 1 || channelList.size() < 1 || channelList.get(selectedIndex).category_id != -2) {
                return;
            }
            fragments.get(selectedIndex).onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 36) {
            if (userVisible) {
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        String citycode         = tencentLocation.getCityCode();
        String locationPrivince = tencentLocation.getProvince();
        String locationCity     = tencentLocation.getCity();

        String address = "HeadlinesFragment" + latitude + "//" + longitude + tencentLocation.getCity() + "==" + tencentLocation.getCityCode() + "==" + tencentLocation.getAddress();
        kvStore.encode("latitude", latitude);
        kvStore.encode("longitude", longitude);
        boolean cityChanged = isCityChanged(locationCity, citycode);
        kvStore.encode("positioning_city", locationCity);
        kvStore.encode("positioning_city_code", tencentLocation.getCityCode());
        kvStore.encode("positioning_province", locationPrivince);
        if (!TextUtils.isEmpty(locationCity) && locationCity.contains("Unknown")) {
            return;
        }
        if ((TextUtils.isEmpty(citycode) || TextUtils.isEmpty(locationPrivince) || TextUtils.isEmpty(locationCity))
                && !CommonUtils.isLocationAvailable(context, LocationManager.GPS_PROVIDER)) {
            return;
        }
        // When the city changed, only the event is posted with the new city and code; configs,
        // titles and the city fragment are not updated here.
        if (cityChanged) {
            EventBus.getDefault().post(new LabelledHolder(locationCity, citycode));
        } else {
            configs.local_city = locationCity;
            configs.local_city_code = citycode;
            configs.local_province = locationPrivince;
            configs.local_province_code = "";
            WrapperApplication.setConfigs(configs);
            kvStore.encode("this_address_name", locationCity);
            kvStore.encode("this_address_code", citycode);
            if (titles != null && titles.length >= 1) {
                String addressName = kvStore.decodeString("selected_address_name");
                String positioningCity = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                if (TextUtils.isEmpty(addressName) || addressName.equals(getString(R.string.s_tongcheng))) {
                    addressName = positioningCity;
                }
                if (!TextUtils.isEmpty(addressName)) {
                    titles[selectedIndex] = addressName;
                } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    titles[selectedIndex] = WrapperApplication.getConfigs().local_city;
                } else {
                    titles[selectedIndex] = getString(R.string.s_tongcheng);
                }
                navigator.setAdapter(createIndicatorAdapter());
                navigator.getAdapter().notifyDataSetChanged();
            }
            if (titles != null && fragments.size() >= 1 && channelList.size() >= 1 && channelList.get(selectedIndex).category_id == -2) {
                fragments.get(selectedIndex).onActivityResult(0, 20, null);
            }
        }
        // A usable fix ends the updates, so one location is taken per setupMap.
        deactivate();
        if (loadingDialog2 != null) {
          loadingDialog2.dismiss(); // 关闭加载弹窗
         }
    }

    @Subscribe
    public void onMemberEvent(ChannelReloadEvent event) {
        // Rebuilding touches views, so it is moved to the UI thread whatever thread the event
        // arrives on.
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadChannels();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // An empty result array means the request was interrupted, so it is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Any -1 (denied) result fails the request.
        boolean granted = true;
        for (int result : grantResults) {
            if (result == -1) {
                granted = false;
                break;
            }
        }
        // Code 36 is the same code used for the location requests in init and onActivityResult;
        // other codes only close the explanation dialog.
        if (requestCode == 36) {
            if (granted) {
                // A grant erases the denial record, so later requests are no longer delayed.
                kvStore.encode("LOCATION_STR", false);
                kvStore.encode("LOCATION_STR_TIME", 0);
                havePermission(36);
            } else {
                String message = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_qxzdwqx));
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showLocationDeniedDialog(message);
                } else {
                    // The stored time starts at 0, so the first denial always shows the settings
                    // dialog. A second denial within AppConfig.twoDaysMillis only shows a toast,
                    // and every denial records the current time.
                    long    currentTime1   = System.currentTimeMillis();
                    long    decodeLong     = kvStore.decodeLong("LOCATION_STR_TIME", 0);
                    if (currentTime1 - decodeLong > AppConfig.twoDaysMillis) {
                        showLocationDeniedDialog(message);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                    kvStore.encode("LOCATION_STR", true);
                    kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    @OnClick({R.id.iv_screening, R.id.rl_red})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The filter icon opens the channel editor; the badge opens the configured video page in a
        // web view.
        if (id == R.id.iv_screening) {
            showEditChannelDialog();
        } else if (id == R.id.rl_red) {
            AppBridge.openWebView(context, "", WrapperApplication.getConfigs().ad_app_video_url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/news/get_category_list_194.html")) {
            categoryData = (CategoryVoV2) dataVo;
            buildChannelList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_lines;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void onStatusUpdate(String event, int code, String description) {
    }
}
