/*
 * Builds the home screen: a swipeable row of news-channel pages with a matching tab strip, a
 * header whose layout depends on configuration, and a floating rlRed button. When online, loadData
 * requests the category list. The response comes back through showContentView into
 * applyCategories, which merges it with the user's saved channel order, puts the city (-2) and
 * recommended (-1) channels in front, saves the result to MMKV and then calls init and
 * setupIndicator. Selecting the -2 channel starts a location flow: a cached fix is used at once,
 * or a permission request with code 36 leads to Tencent location updates, which this fragment
 * feeds to the map as its LocationSource. Each fix updates configs and MMKV, renames the city tab
 * and sends the page a refresh signal (onActivityResult with result code 20). The lists channels,
 * titles and fragments are indexed in parallel, and currentIndex points into all three for the
 * city tab.
 */
package com.example.chaoyun.module.home;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.EventBus;
import app.valrabex.core.EnhanceConfigHolder;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.cache.download.CommonUtils;
import app.network.endpoints.AppBridge;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.common.module.event.model.ChannelReloadEvent;
import app.common.base.event.model.LabelledHolder;
import app.event.common.home.model.TemperatureClickEvent;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.statusbar.core.StatusBarHelper;
import app.auth.internal.Preconditions;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.EditChannelDialog;
import com.example.chaoyun.module.home.ui.NewsFragmentV2;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.home.vo.CategoryVo;
import com.example.chaoyun.module.home.vo.CategoryVoV2;
import com.example.chaoyun.module.home.vo.WeatherVo;
import com.example.chaoyun.module.live.LookLiveActivity;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页碎片
 */
public class HomeFragment extends BaseStateFragment<CommonPresenter> implements EditChannelDialog.ChannelChangeListener, NetBroadcastReceiver.NetworkStateListener, TencentLocationListener, LocationSource, NewsFragmentV2.VisibilityListener, PermissionHelper.PermissionCallback {

    /**
     * Default MMKV store shared by both the channel logic and the location logic; isLoadingMore
     * and initViews both assign it, and it holds keys such as "channel", "this_address_name",
     * "selected_address_name" and the "positioning_*" entries.
     */
    public MMKV cache;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.rl_head_empty_view)
    public RelativeLayout rl_head_empty_view;
    @BindView(R.id.tv_home_title)
    public TextView tv_home_title;
    @BindView(R.id.iv_home_title)
    public ImageView iv_home_title;
    @BindView(R.id.ll_head_v2)
    public LinearLayout llHeadV2;
    @BindView(R.id.ll_def_head)
    public LinearLayout lldefHead;
    @BindView(R.id.ll_def_head_v3)
    public LinearLayout ll_def_head_v3;
    @BindView(R.id.ll_indicator)
    public LinearLayout ll_indicator;
    @BindView(R.id.view_indicator)
    public View view_indicator;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.ll_search_title)
    public LinearLayout llSearchTitle;
    @BindView(R.id.tv_search_title)
    public TextView tvSearchTitle;
    @BindView(R.id.rl_red)
    public RelativeLayout rlRed;
    @BindView(R.id.iv_red_img)
    public ImageView ivRedImg;
    /**
     * Tab captions, indexed like channels and fragments; buildFragments rebuilds the array, and
     * the location code overwrites only the entry at currentIndex.
     */
    public String[] titles;
    /**
     * The same list object is handed to every new FragmentStateListAdapter; buildFragments clears
     * and refills it in place rather than replacing it.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    public FragmentStateListAdapter pagerAdapter;
    public CategoryVoV2 categoryData;
    /**
     * buildFragments treats -1 as "nothing chosen yet" and replaces it with the first channel's
     * id. That value is also the id of the recommended pseudo-channel, which applyCategories
     * always places first, so both readings lead to index 0.
     */
    public int currentCategoryId = -1;
    public double latitude;
    public double longitude;
    private NetBroadcastReceiver mNetBroadcastReceiver;
    public TencentLocationManager locationManager;
    public SelLiveOrVideoDialog liveOrVideoDialog;
    public CommonNavigator navigator;
    public List<CategoryVo.DataBean> channels;
    /**
     * Static, so it is shared by every instance; showPermissionDialog cancels the previous dialog
     * before it stores a new one.
     */
    public static AlertDialog settingsDialog;
    public String hotSearch;
    public ConfigsVo configs;
    public BaseBottomDialog positioningDialog;
    public FragmentManager childFragmentManager;
    public SupportMapFragment mapFragment;
    public TencentMap aMap;
    public LocationSource.OnLocationChangedListener mListener;
    public TencentLocationRequest mLocationRequest;
    public BaseBottomDialog authorityDialog;
    /**
     * Starts true and becomes false on the first permission result, which stops the delayed
     * authority dialog from appearing after the system prompt has been answered. Nothing in this
     * class sets it back to true.
     */
    public boolean permissionPending = true;
    /**
     * Index of the city (-2) tab. onPageSelected sets it, and until then it stays 0, so title
     * rewrites target page 0.
     */
    public int currentIndex = 0;

    /**
     * Picks a home-screen variant from the global configs. app_customer_home == 1 wins over every
     * mode; app_home_mode 1, 2, 3 and 5 select the other variants, and 4 or any other value gives
     * this class. For example, app_customer_home 0 with mode 7 returns a new HomeFragment.
     */
    public static BaseStateFragment createHomeFragment() {
        if (WrapperApplication.getConfigs().app_customer_home == 1) {
            return HomeFragmentCustom.newInstance();
        }
        int homeMode = WrapperApplication.getConfigs().app_home_mode;
        if (homeMode == 1) {
            return HomeFragmentV1.newInstance();
        } else if (homeMode == 2) {
            return HomeFragmentV2.newInstance();
        } else if (homeMode == 3) {
            return HomeFragmentV3.newInstance();
        } else if (homeMode == 4) {
            return new HomeFragment();
        } else if (homeMode == 5) {
            // Mode 5 stores the string "5" in EnhanceConfigHolder.cachePath before it creates the
            // variant.
            EnhanceConfigHolder.cachePath = String.valueOf(homeMode);
            return HomeFragmentV4SY.newInstance();
        } else {
            return new HomeFragment();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Assigns cache as a side effect, then reports loading-more as true unless the MMKV flag
     * "is_main_activity_tab_item_one_is_home" is set.
     */
    @Override
    public boolean isLoadingMore() {
        cache = WrapperApplication.getDefaultMmkv();
        return !cache.decodeBool("is_main_activity_tab_item_one_is_home");
    }

    /**
     * With a network connection, the category list is always requested. Without one, the content
     * state is shown and pages are built from the cached "channel" JSON; the request is sent only
     * if that cache is empty.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {
        if (isNetworkAvailable()) {
            //请求数据
            requestCategoryList();

        } else {
            showContent();
            String categoryVostr = cache.decodeString("channel", "");
            if (!TextUtils.isEmpty(categoryVostr)) {
                channels = JSON.parseArray(categoryVostr, CategoryVo.DataBean.class);
                // init must run before setupIndicator, because buildFragments fills titles and the
                // indicator adapter reads titles.length in getCount.
                init();
                setupIndicator();

            } else {
                //请求数据
                requestCategoryList();

            }

        }

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        cache = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
        // Exactly one of the three header layouts ends up visible: open_live == 1 takes llHeadV2,
        // then headV3Switch "1" takes the v3 header, and anything else falls back to the default
        // header.
        if (configs.open_live == 1) {
            lldefHead.setVisibility(View.GONE);
            llHeadV2.setVisibility(View.VISIBLE);
            ll_def_head_v3.setVisibility(View.GONE);
        } else {
            if (AppConfig.headV3Switch.equals("1")) {
                lldefHead.setVisibility(View.GONE);
                llHeadV2.setVisibility(View.GONE);
                ll_def_head_v3.setVisibility(View.VISIBLE);
            } else {
                lldefHead.setVisibility(View.VISIBLE);
                llHeadV2.setVisibility(View.GONE);
                ll_def_head_v3.setVisibility(View.GONE);
            }
        }

        // Background alpha 60 out of 255, roughly 24% opaque.
        llSearchTitle.getBackground().setAlpha(60);
        updateTitleViews();

        //网络状态改变的监听
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        // The receiver is registered on the host activity, so onDestroyView must unregister it
        // there; its state callback, onNetworkStateChanged, does nothing here.
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(mNetBroadcastReceiver, mFilter);
        mNetBroadcastReceiver.setListener(this);

        //地图服务
        childFragmentManager = getChildFragmentManager();
        // The map fragment comes from this fragment's own layout through the child manager;
        // initLocation later needs aMap as the host for this LocationSource.
        mapFragment = (SupportMapFragment) childFragmentManager.findFragmentById(R.id.map_frag);
        aMap = mapFragment.getMap();


        // The cast requires ivRedImg's background to be an AnimationDrawable; the frame animation
        // is started only when the video-ad status is 1.
        if (WrapperApplication.getConfigs().ad_app_video_status == 1) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivRedImg.getBackground();
            animationDrawable.start();
            rlRed.setVisibility(View.VISIBLE);
        } else {
            rlRed.setVisibility(View.GONE);
        }

    }

    /**
     * 首页
     */
    private void init() {

        // Every call builds a fresh adapter over freshly created NewsFragmentV2 pages, and the
        // pager's old child views are removed before the new adapter is attached.
        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(), buildFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);

        // Keeps up to three pages on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(3);

        // Each init call adds another listener to the pager. On selection, the listener records
        // the page's category id; for the -2 city page it also remembers the index and starts the
        // location check.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentCategoryId = channels.get(position).category_id;
                if (currentCategoryId == -2) {
                    currentIndex = position;
                    checkLocationPermission();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // ViewPager does not call onPageSelected for the page shown first, so a city tab sitting
        // at index 0 (recommended hidden, city shown) is handled here directly instead.
        if (currentIndex == 0) {
            currentCategoryId = channels.get(currentIndex).category_id;
            if (currentCategoryId == -2) {


                if (LocationCache.hasValidLocation()) {
                    applyLocation();

                } else {
                    // Request code 36 ties this call to the code-36 branches in
                    // onRequestPermissionsResult and onActivityResult; this fragment is passed as
                    // the PermissionCallback, so applyPermission and havePermission receive the
                    // outcome.
                    PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);

                }


            }
        }
    }

    /**
     * getCount and getTitleView read the titles field when called rather than when the adapter is
     * built, so after a caption changes, setting a new adapter shows the new text.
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
                // MODE_EXACTLY draws the underline at the fixed width set below (30 scaled units),
                // not at the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                indicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(titles[index]);
                title.setPadding(20, 0, 20, 0);
                // The text size is given in raw pixels from AutoUtils' height scaling, so it
                // follows screen height, not the user's font-size setting.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
                title.setNormalColor(getResources().getColor(R.color.textMinor));

                title.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                title.setText(titles[index]);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the adapter position, so tapping a title jumps the pager to the
                        // same position in fragments.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        };
    }

    /**
     * Fills the search hint from configs.hot_search (empty when configs is null) and the
     * tvTemperature view with the cached city name only, or an empty string if none is cached.
     */
    private void updateTitleViews() {
        hotSearch = configs == null ? "" : configs.hot_search;
        tvSearchTitle.setText(hotSearch);

        String home_city = WrapperApplication.getDefaultMmkv().decodeString("city_name");
        String temperature = WrapperApplication.getDefaultMmkv().decodeString("temperature");
        tvTemperature.setText(TextUtils.isEmpty(home_city) ? "" : home_city);
    }

    /**
     * Callback from EditChannelDialog; only a true flag rebuilds the pages from the saved
     * "channel" JSON.
     */
    @Override
    public void onChanged(boolean flag) {
        if (flag) reloadChannels();
    }

    /**
     * channels must hold at least one entry, because channels.get(0) is read when no category has
     * been chosen yet.
     */
    private ArrayList<BaseMvpFragment> buildFragments() {
        fragments.clear();
        int fragmentCount = channels.size();
        titles = new String[fragmentCount];
        if (currentCategoryId == -1) {
            currentCategoryId = channels.get(0).category_id;
        }
        for (int i = 0; i < fragmentCount; i++) {
            // Each page gets its category id plus this fragment as its VisibilityListener, which
            // is the path by which pages drive onStateChanged.
            fragments.add(NewsFragmentV2.newInstance(channels.get(i).category_id, this));
            titles[i] = channels.get(i).cate_name;
        }
        return fragments;
    }

    private void setupIndicator() {
        navigator = new CommonNavigator(activity);
        // Adjust mode off lets the tabs keep their own widths and scroll, instead of being
        // stretched to fill the strip.
        navigator.setAdjustMode(false);
        navigator.setAdapter(createIndicatorAdapter());
        mIndicator.setNavigator(navigator);
        // Binds the strip to the pager's scroll and selection callbacks, which is why init's
        // adapter must already be set.
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Any exception from the status-bar helper is caught and dropped, so styling failures do
        // not stop the fragment from opening.
        try {
            StatusBarHelper
                    .with(this)
                    .statusBarView(statusBarView)
                    .darkFont(false)
                    .init();
        } catch (Exception e) {

        }
    }

    @Override
    public void showContentView(String url, BaseVo model) {
        super.showContentView(url, model);
        // Responses are routed by matching a substring of the request URL; the category endpoint
        // here must match the one posted by requestCategoryList.
        if (url.contains("api/news/get_category_list_194.html")) {

            categoryData = (CategoryVoV2) model;
            applyCategories();

        } else if (url.contains("api/common/get_weather_info.html")) {

            // The temperature view shows "city" and "temperature" on two lines, and both are
            // cached so updateTitleViews can show the city later.
            WeatherVo vo = (WeatherVo) model;
            tvTemperature.setText(String.format("%1$s\n%2$s", vo.city_name, vo.temperature));
            cache.encode("city_name", vo.city_name);
            cache.encode("temperature", vo.temperature);

        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as unavailable; otherwise the result is
        // NetworkInfo.isAvailable().
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }

    }

    public void showPositioningDialog() {
        BaseBottomDialog positioningDialogs = this.positioningDialog;
        // Does nothing if the dialog is already showing; otherwise the dialog is built once on
        // first use and reused after that.
        if (positioningDialogs != null && positioningDialogs.isShowing()) return;

        if (positioningDialog == null) {
            positioningDialog = new BaseBottomDialog(activity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_show_positioning;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    // Fixed width of 620 scaled units, height wrapping its content, centred on
                    // screen.
                    setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {

                                case R.id.tv_cancel:
                                    // Cancel also stops location updates through deactivate before
                                    // it closes the dialog.
                                    deactivate();
                                    dismiss();
                                    break;
                                case R.id.tv_confirm:
                                    // Confirm opens this app's system detail settings page and
                                    // leaves the dialog open.
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                    break;
                            }

                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);
                }
            };
        }
        positioningDialog.show();
    }

    /**
     * A cached location, when valid, is applied at once without asking for anything; otherwise the
     * permission flow with code 36 starts.
     */
    private void checkLocationPermission() {
        if (LocationCache.hasValidLocation()) {
            applyLocation();

        } else {

            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    // 使用已缓存的定位结果更新配置与同城标题
    private void applyLocation() {
        // Copies the cached coordinates, city, city code and province into both configs and MMKV;
        // the province code is always set to an empty string.
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        configs.local_city = LocationCache.getCity();
        configs.local_city_code = LocationCache.getCityCode();
        configs.local_province = LocationCache.getProvince();
        configs.local_province_code = "";
        WrapperApplication.setConfigs(configs);
        cache.encode("this_address_name", LocationCache.getCity());
        cache.encode("this_address_code", LocationCache.getCityCode());

        // Requires at least two tabs here, while the other retitle paths accept one.
        if (titles != null && titles.length >= 2) {
            String selected_address_name = cache.decodeString("selected_address_name");
            String this_address_name = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
            // An unset selected city, or one equal to the generic same-city string, falls back to
            // the located city. For example, with selected "" and located "A", the tab at
            // currentIndex becomes "A".
            if (TextUtils.isEmpty(selected_address_name) || selected_address_name.equals(getString(R.string.s_tongcheng))) {
                selected_address_name = this_address_name;
            }

            if (!TextUtils.isEmpty(selected_address_name)) {
                titles[currentIndex] = selected_address_name;
            } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                titles[currentIndex] = WrapperApplication.getConfigs().local_city;
            } else {
                titles[currentIndex] = getString(R.string.s_tongcheng);
            }
            // Setting a new adapter is what makes the navigator rebuild its title views from the
            // edited titles array.
            navigator.setAdapter(createIndicatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();
        }

        // Only when the tab at currentIndex really is the -2 channel does it receive
        // onActivityResult(0, 20, null), the same code-20 signal used to refresh the city list.
        if (titles != null && fragments.size() >= 1 && channels.size() >= 1 && channels.get(currentIndex).category_id == -2) {
            fragments.get(currentIndex).onActivityResult(0, 20, null);
        }
    }

    /**
     * One handler for every header button; several search entries share a single branch that opens
     * SearchActivity with type 4.
     */
    @OnClick({R.id.iv_screening, R.id.ll_search_title, R.id.tv_live, R.id.ll_search_title_v2, R.id.rl_red, R.id.iv_search, R.id.iv_release, R.id.tv_temperature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_screening:
                showScreeningDialog();
                break;
            case R.id.iv_search:
            case R.id.ll_search_title:
            case R.id.ll_search_title_v2:
                startActivity(SearchActivity.createIntent(activity, 4));

                break;
            case R.id.iv_release:
                // Publishing requires a logged-in member; otherwise the login screen opens with a
                // clear-task intent.
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                } else {
                    showReleaseDialog();
                }
                break;
            case R.id.tv_live:
                startActivity(LookLiveActivity.createLookLiveV2Intent(activity));
                // Passing 0 and 0 removes the activity transition animation.
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.rl_red:
                AppBridge.openWebView(activity, "", WrapperApplication.getConfigs().ad_app_video_url);
                break;
            case R.id.tv_temperature:
                // Posts the temperature event and empties the saved channel JSON, so the next
                // applyCategories skips the merge with the user's order and an offline loadData
                // sends a new request instead of reading the cache.
                EventBus.getDefault().post(new TemperatureClickEvent());
                //清空频道缓存
                cache.encode("channel", "");
                break;
        }
    }

    /**
     * Creates a new bottom dialog on every tap, shown in the child manager under this class's
     * simple name, the same tag the channel editor uses.
     */
    private void showReleaseDialog() {
        liveOrVideoDialog = SelLiveOrVideoDialog.newInstance(0);
        liveOrVideoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        liveOrVideoDialog.show(getChildFragmentManager(), HomeFragment.class.getSimpleName());

    }

    private void showScreeningDialog() {
        // Passing this as ChannelChangeListener routes the editor's result to onChanged.
        DialogFragment fragment = EditChannelDialog.newInstance(this);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getChildFragmentManager(), HomeFragment.class.getSimpleName());
    }

    /**
     * Builds a full-screen explanation dialog pinned to the top, which cannot be dismissed by
     * tapping outside; onRequestPermissionsResult closes it once the system prompt is answered.
     */
    private void showAuthorityDialog() {
        authorityDialog = new BaseBottomDialog(activity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + getString(R.string.s_sqdw));
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + getString(R.string.s_yhqfj) + "。");
            }
        };

        // Waits 480 ms and shows the dialog only if no permission result has arrived yet, so a
        // fast answer to the prompt skips it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);


    }

    /**
     * Rebuilds channels from categoryData. When the server list is non-empty, the user's saved
     * order is kept where one exists, pseudo-channels are prepended, and the result is saved; when
     * the server list is empty, only pseudo-channels are used and nothing is saved. The visibility
     * of the tab strip is then chosen and the pages are rebuilt, unless the list is empty.
     */
    private void applyCategories() {
        channels = new ArrayList<>();
        if (categoryData != null && categoryData.cate_list != null && categoryData.cate_list.size() != 0) {
            String categoryVostr = cache.decodeString("channel", "");
            boolean decodeBoolChannelChange = cache.decodeBool("modified_Classification_consulting");
            // The saved order is used only if the JSON is non-empty and the flag
            // "modified_Classification_consulting" is set; otherwise the server order is taken as
            // it is.
            if (!TextUtils.isEmpty(categoryVostr) && decodeBoolChannelChange) {
                List<CategoryVo.DataBean> cacheChannels = JSON.parseArray(categoryVostr, CategoryVo.DataBean.class);
                if (cacheChannels != null && cacheChannels.size() != 0) {
                    // Marks each saved channel by whether the server still lists its id, and
                    // copies the server's current name onto those that remain.
                    for (int i = 0; i < cacheChannels.size(); i++) {
                        cacheChannels.get(i).isExist = false;
                        for (int j = 0; j < categoryData.cate_list.size(); j++) {
                            if (cacheChannels.get(i).category_id == categoryData.cate_list.get(j).category_id) {
                                cacheChannels.get(i).cate_name = categoryData.cate_list.get(j).cate_name;
                                cacheChannels.get(i).isExist = true;
                            }
                        }
                    }
                    // Marks server channels that already appear in the saved list and records each
                    // one's position in the server order in index, for inserting them later.
                    for (int i = 0; i < categoryData.cate_list.size(); i++) {
                        categoryData.cate_list.get(i).isExist = false;
                        categoryData.cate_list.get(i).index = i;
                        for (int j = 0; j < cacheChannels.size(); j++) {
                            if (categoryData.cate_list.get(i).category_id == cacheChannels.get(j).category_id) {
                                categoryData.cate_list.get(i).isExist = true;
                            }
                        }
                    }
                }

                // Saved channels the server no longer lists are dropped, including any -1 or -2
                // pseudo-channels saved earlier unless the server uses those ids; they are
                // prepended again below.
                for (int i = cacheChannels.size() - 1; i >= 0; i--) {
                    if (!cacheChannels.get(i).isExist) {
                        cacheChannels.remove(i);
                    }
                }

                // Removes the already-placed server channels, leaving only those that are new to
                // this user.
                for (int i = categoryData.cate_list.size() - 1; i >= 0; i--) {
                    if (categoryData.cate_list.get(i).isExist) {
                        categoryData.cate_list.remove(i);
                    }
                }

                channels.addAll(cacheChannels);

                for (int i = 0; i < categoryData.cate_list.size(); i++) {
                    CategoryVo.DataBean dataBean = categoryData.cate_list.get(i);
                    // New channels are inserted at their server position when that fits, otherwise
                    // appended. For example, saved [B,A] with server [A,B,C] gives C index 2 and
                    // [B,A,C]; server [C,A,B] gives C index 0 and [C,B,A].
                    if (dataBean.index <= channels.size()) {
                        channels.add(dataBean.index, dataBean);
                    } else {
                        channels.add(dataBean);
                    }

                }
            } else {
                channels.addAll(categoryData.cate_list);
            }

            // City tab caption priority: the selected city, then the located city, then
            // configs.local_city, then the generic same-city string.
            String this_address_name = cache.decodeString("this_address_name");
            String selected_address_name = cache.decodeString("selected_address_name");
            // 置顶同城
            if (categoryData.cate_news_city_show == 1) {
                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -2;
                if (!TextUtils.isEmpty(selected_address_name)) {
                    this_address_name = selected_address_name;
                } else {
                    if (TextUtils.isEmpty(this_address_name)) {
                        if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                            this_address_name = WrapperApplication.getConfigs().local_city;
                        } else {
                            this_address_name = getString(R.string.s_tongcheng);
                        }

                    }
                }

                dataBean.cate_name = this_address_name;
                channels.add(0, dataBean);
            }
            // 置顶推荐
            if (categoryData.cate_news_tuijian_show == 1) {
                // Recommended is added at position 0 after the city tab, so with both enabled the
                // order is recommended (-1), city (-2), then the real channels.
                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -1;
                dataBean.cate_name = getString(R.string.s_recommended);
                channels.add(0, dataBean);
            }
            // The saved JSON includes the pseudo-channels, which is why the merge above has to
            // drop them before prepending them again.
            Gson gson = new Gson();
            String categoryVo = gson.toJson(channels);
            cache.encode("channel", categoryVo);


        } else {
            // With no server categories, only pseudo-channels are built, and this list is not
            // written to the cache.
            if (categoryData.cate_news_city_show == 1) {
                String this_address_name = cache.decodeString("this_address_name");
                String selected_address_name = cache.decodeString("selected_address_name");

                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -2;
                if (!TextUtils.isEmpty(selected_address_name)) {
                    this_address_name = selected_address_name;
                } else {
                    if (TextUtils.isEmpty(this_address_name)) {

                        if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                            this_address_name = WrapperApplication.getConfigs().local_city;
                        } else {
                            this_address_name = getString(R.string.s_tongcheng);
                        }

                    }
                }

                dataBean.cate_name = this_address_name;
                channels.add(0, dataBean);
            }
            if (categoryData.cate_news_tuijian_show == 1) {
                CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
                dataBean.category_id = -1;
                dataBean.cate_name = getString(R.string.s_recommended);
                channels.add(0, dataBean);
            }


        }

        // An empty list with both pseudo-channels disabled shows the empty page and returns before
        // init, which avoids calling buildFragments on an empty list.
        if (channels.size() == 0 && categoryData.cate_news_city_show == 0 && categoryData.cate_news_tuijian_show == 0) {
            rl_head_empty_view.setVisibility(View.VISIBLE);
            rl_head_empty_view.removeAllViews();
            rl_head_empty_view.addView(getEmptyView(null, R.mipmap.default_page_zixun, getString(R.string.s_no_information_content)));
            return;
        } else if (channels.size() == 0 && categoryData.cate_news_city_show == 1 && categoryData.cate_news_tuijian_show == 0) {
            ll_indicator.setVisibility(View.VISIBLE);
            view_indicator.setVisibility(View.VISIBLE);
        } else if (channels.size() == 0 && categoryData.cate_news_city_show == 0 && categoryData.cate_news_tuijian_show == 1) {
            ll_indicator.setVisibility(View.GONE);
            view_indicator.setVisibility(View.GONE);
        } else if (channels.size() == 1 && categoryData.cate_news_city_show == 0 && categoryData.cate_news_tuijian_show == 0) {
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
     * 初始化腾讯定位并开启地图定位图层
     */
    private void initLocation() {
        // The manager is obtained again on each call because deactivate sets it to null.
        locationManager = TencentLocationManager.getInstance(activity);
        locationManager.setCoordinateType(TencentLocationRequest.COORDINATE_TYPE_GCJ02);

        mLocationRequest = TencentLocationRequest.create();
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // GCJ-02 coordinates, POI-level detail and a 3000 ms update interval.
        mLocationRequest.setInterval(3000);
        // Enabling my-location with this fragment as the source makes the map call activate, which
        // starts the updates.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Requires initLocation to have run since the last deactivate, because both locationManager
     * and mLocationRequest are set to null there; updates arrive on the looper of the calling
     * thread.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        locationManager.requestLocationUpdates(mLocationRequest, this, Looper.myLooper());
    }

    /**
     * Stops updates and clears the manager, the request and the listener, so a repeat call does
     * nothing more.
     */
    @Override
    public void deactivate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        mLocationRequest = null;
        mListener = null;
    }

    /**
     * Handles one location fix. It stores the fix in MMKV, ignores cities containing "Unknown",
     * and for a usable fix either posts a LabelledHolder when the city differs from the previous
     * fix or applies the city to configs, the tab title and the current page. It then stops
     * updates and closes the positioning dialog.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        String cityCode = tencentLocation.getCityCode();
        String province = tencentLocation.getProvince();
        String city = tencentLocation.getCity();

        String text = latitude + "//" + longitude + tencentLocation.getCity() + "==" + tencentLocation.getCityCode() + "==" + tencentLocation.getAddress();
        // Must run before the new city is written to "positioning_city", so the comparison is with
        // the previous fix and not with this one.
        boolean cityChanged = isCityChanged(city, cityCode);
        cache.encode("latitude", latitude);
        cache.encode("longitude", longitude);
        cache.encode("positioning_city", city);
        cache.encode("positioning_city_code", cityCode);
        cache.encode("positioning_province", province);

        // The fix is cached, but the method returns before deactivate, so updates keep arriving.
        if (!TextUtils.isEmpty(city) && city.contains("Unknown")) {
            return;
        }

        // A fix is accepted when city, city code and province are all present, or, failing that,
        // when the GPS provider is available.
        if ((!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) || CommonUtils.isLocationAvailable(activity, LocationManager.GPS_PROVIDER)) {

            // A changed city is only announced through EventBus; configs and the tab title are
            // left unchanged in that case.
            if (cityChanged) {
                EventBus.getDefault().post(new LabelledHolder(city, cityCode));
            } else {
                configs.local_city = city;
                configs.local_city_code = cityCode;
                configs.local_province = province;
                configs.local_province_code = "";
                WrapperApplication.setConfigs(configs);

                cache.encode("this_address_name", city);
                cache.encode("this_address_code", cityCode);


                if (titles != null && titles.length >= 1) {
                    String selected_address_name = cache.decodeString("selected_address_name");
                    String this_address_name = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                    // Here a selected city equal to the generic same-city string is ignored in
                    // favour of the located one, the same rule applyLocation uses.
                    if (!TextUtils.isEmpty(selected_address_name) && !selected_address_name.equals(getString(R.string.s_tongcheng))) {
                        this_address_name = selected_address_name;
                    }

                    if (!TextUtils.isEmpty(this_address_name)) {
                        titles[currentIndex] = this_address_name;
                    } else {
                        if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                            titles[currentIndex] = WrapperApplication.getConfigs().local_city;
                        } else {
                            titles[currentIndex] = getString(R.string.s_tongcheng);
                        }

                    }
                    navigator.setAdapter(createIndicatorAdapter());
                    navigator.getAdapter().notifyDataSetChanged();
                }

                //这里刷新 同城列表
                if (fragments != null && fragments.size() >= 1) {
                    // Sends the code-20 refresh to the page at currentIndex without checking that
                    // it is the -2 channel.
                    fragments.get(currentIndex).onActivityResult(0, 20, null);
                }


            }
            // One usable fix is enough: updates stop after the first fix accepted by the check
            // above, whether or not the city changed.
            deactivate();
            if (this.positioningDialog != null) {
                positioningDialog.dismiss();
            }
        }
    }

    /**
     * 检查是否切换城市
     */
    private boolean isCityChanged(String currentCity, String currentCityCode) {
        // Compares city names only; the code is read just to detect a missing earlier record.
        String positioningCity = cache.decodeString("positioning_city");
        String positioningCityCode = cache.decodeString("positioning_city_code");
        boolean flag = false;

        // The first fix, with nothing stored yet, saves the current city and counts as unchanged.
        if (TextUtils.isEmpty(positioningCity) || TextUtils.isEmpty(positioningCityCode)) {
            cache.encode("positioning_city", currentCity);
            cache.encode("positioning_city_code", currentCityCode);
            flag = false;
        } else {
            // For example, a stored "A" and a current "B" return true; the same name with a
            // different code still returns false.
            if (!positioningCity.equals(currentCity)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        // Unregistering and then clearing the field before super means a second call does not
        // unregister twice.
        if (mNetBroadcastReceiver != null) {
            activity.unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    //网络状态发生改变
    @Override
    public void onNetworkStateChanged(boolean isNetAvailable) {

    }

    private void requestWeather() {
        presenter.setNeedDialog(false);
        // Posts the current latitude and longitude fields without a loading dialog; the reply is
        // handled in showContentView's weather branch.
        presenter.postData("api/common/get_weather_info.html", new RequestParams().getParams(),
                new BaseParams().put("lat", latitude).put("lng", longitude).getParams(), WeatherVo.class);
    }

    /**
     * No body parameters and no loading dialog; the reply arrives in showContentView as a
     * CategoryVoV2.
     */
    private void requestCategoryList() {
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_category_list_194.html", new RequestParams().getParams(), null, CategoryVoV2.class);

    }

    /**
     * Rebuilds pages from the saved channel JSON, then moves back to the previously selected
     * category by id and sends that page onActivityResult(0, 2, null). If the id is gone, the
     * pager stays on its default first page.
     */
    private void reloadChannels() {
        List<CategoryVo.DataBean> categoryVostr = JSON.parseArray(cache.decodeString("channel", ""), CategoryVo.DataBean.class);
        channels.clear();
        channels.addAll(categoryVostr);
        init();
        setupIndicator();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).category_id == currentCategoryId) {
                mViewPager.setCurrentItem(i);
                fragments.get(i).onActivityResult(0, 2, null);
                break;
            }
        }
    }

    /**
     * Decides whether to show the system location prompt, together with the explanation dialog, or
     * only a toast.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // With app_verify 0 the prompt is shown every time, whatever denials happened before.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            PermissionRequester requester = new PermissionRequester();
            requester.request(getActivity(), permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean decodeBool = cache.decodeBool("LOCATION_STR", false);
            long time = cache.decodeLong("LOCATION_STR_TIME", 0);
            // Otherwise a recorded denial suppresses the prompt until AppConfig.twoDaysMillis has
            // passed since it was recorded; before that only a toast appears.
            if (decodeBool) {
                if (System.currentTimeMillis() - time > AppConfig.twoDaysMillis) {
                    PermissionRequester requester = new PermissionRequester();
                    requester.request(getActivity(), permissions, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_location_permissions));
                }
            } else {
                PermissionRequester requester = new PermissionRequester();
                requester.request(getActivity(), permissions, requestCode);
                showAuthorityDialog();
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // Location setup is delayed by 1000 ms on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 1000);
    }

    /**
     * Result codes are used as signals: 1 refreshes the header texts, 20 renames the city tab and
     * passes the event to the city page, and 36 repeats the location check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            updateTitleViews();
        } else if (resultCode == 20) {

            if (titles != null && titles.length >= 1) {
                String this_address_name = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                String selected_address_name = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
                // Unlike applyLocation and onLocationChanged, this path uses a non-empty selected
                // city even when it equals the generic same-city string.
                if (!TextUtils.isEmpty(selected_address_name)) {
                    titles[currentIndex] = selected_address_name;
                } else {
                    if (!TextUtils.isEmpty(this_address_name)) {
                        titles[currentIndex] = this_address_name;
                    } else {
                        if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                            titles[currentIndex] = WrapperApplication.getConfigs().local_city;
                        } else {
                            titles[currentIndex] = getString(R.string.s_tongcheng);
                        }
                    }
                }
                navigator.setAdapter(createIndicatorAdapter());
                navigator.getAdapter().notifyDataSetChanged();
            }

            //这里刷新 同城列表
            if (titles != null && fragments.size() >= 1 && channels.size() >= 1 && channels.get(currentIndex).category_id == -2) {
                // The original request code, result code and intent are passed on unchanged, and
                // only to a page whose channel is -2.
                fragments.get(currentIndex).onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == 36) {
            // Code 36 re-runs the location check, for example after returning from the settings
            // screen.
            checkLocationPermission();
        }
    }

    /**
     * EventBus subscriber; reloadChannels is handed to Preconditions.post instead of being run
     * inline.
     */
    @Subscribe
    public void onMemberEvent(ChannelReloadEvent event) {
        Preconditions.post(new Runnable() {
            @Override
            public void run() {
                reloadChannels();
            }
        });
    }

    /**
     * 检查权限返回
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the answer to a permission request. Any denied entry counts as failure, but an
        // empty grantResults array leaves the flag true and counts as success.
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Clearing the flag here is what keeps the delayed authority dialog hidden, or closes it
        // through the dismiss below.
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean is_location_success = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                is_location_success = false;
                break;
            }
        }
        // Only request code 36, the location request, is handled; other codes just close the
        // authority dialog.
        if (permsRequestCode == 36) {//定位权限集合
            if (is_location_success) {//定位权限通过
                cache.encode("LOCATION_STR", false);
                cache.encode("LOCATION_STR_TIME", 0);
                havePermission(36);
            } else {//定位权限没有通过
                String textString = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_qxzdwqx));
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showPermissionDialog(textString);
                } else {
                    // On the first denial LOCATION_STR_TIME is 0, so the difference is large and
                    // the settings dialog appears; a second denial within the window shows only a
                    // toast.
                    if (System.currentTimeMillis() - cache.decodeLong("LOCATION_STR_TIME", 0) > AppConfig.twoDaysMillis) {
                        showPermissionDialog(textString);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                    // Records the denial and its time; applyPermission reads both to hold back the
                    // next prompt.
                    cache.encode("LOCATION_STR", true);
                    cache.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                }

            }
        }
    }

    /**
     * Shows a system dialog offering to open this app's settings page. A previous dialog is
     * cancelled first, and nothing is shown while the activity is finishing.
     */
    private void showPermissionDialog(String stringid) {
        if (settingsDialog != null) {
            settingsDialog.cancel();
        }
        settingsDialog = new AlertDialog.Builder(activity).setMessage(stringid)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves "is_location" as true before leaving for the settings screen.
                        cache.encode("is_location", true);
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getSettingsDialog().cancel();

                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSettingsDialog().cancel();
                    }
                }).create();
        if (!getActivity().isFinishing()) {
            settingsDialog.show();
        }
    }

    /**
     * Gives the click listeners access to the static dialog so that each button can cancel it.
     */
    public static AlertDialog getSettingsDialog() {
        return settingsDialog;
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * False while the rlRed slide is running; the slide's onAnimationEnd sets it back to true.
     */
    public boolean redAnimationIdle = true;
    /**
     * Last state reported by a page through onStateChanged; it starts false, so an initial false
     * report is ignored.
     */
    public boolean lastRedVisible ;

    /**
     * A true argument slides rlRed 100 px to the right over 500 ms while ivRedImg fades from 1.0
     * to 0.8 over 800 ms, and its background alpha becomes 220 after 690 ms. A false argument
     * slides it back, restores alpha 255 at once, and fades from 0.8 to 1.0.
     */
    private void animateRed(boolean z) {
        redAnimationIdle=false;
        rlRed.clearAnimation();
        Animation translateX;
        if (z) {
            translateX = new TranslateAnimation(0, 100, 0, 0);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivRedImg.getBackground().setAlpha(220);
                }
            }, 690);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.8f);
            alphaAnimation.setDuration(800);
            ivRedImg.startAnimation(alphaAnimation);
        } else {
            translateX = new TranslateAnimation(100, 0, 0, 0);

            ivRedImg.getBackground().setAlpha(255);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 790);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
            alphaAnimation.setDuration(800);
            ivRedImg.startAnimation(alphaAnimation);
        }
        translateX.setDuration(500);
        rlRed.setAnimation(translateX);
        // Fill-after keeps rlRed at the end of the slide instead of snapping back to where it
        // started.
        translateX.setFillEnabled(true);
        translateX.setFillAfter(true);
        translateX.startNow();

        // The listener is attached after startNow, which still works because the animation first
        // runs on the next frame.
        translateX.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redAnimationIdle=true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Visibility callback from the news pages. A repeat of the last state is ignored; a new state
     * starts the slide, or is retried after 800 ms if a slide (500 ms long) is still running.
     */
    @Override
    public void onStateChanged(boolean z) {
        String ss = redAnimationIdle + " 、、 " + z;

        if (lastRedVisible == z) {
            return;
        }
        lastRedVisible = z;

        // The delayed retry does not check the idle flag again; it simply calls animateRed with
        // the state captured here.
        if (redAnimationIdle) {
            animateRed(z);
        } else {
            //动画未结束时延迟执行
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateRed(z);
                }
            }, 800);
        }
    }

}
