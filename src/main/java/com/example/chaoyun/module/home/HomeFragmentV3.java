/*
 * Drives the home screen: a three-page pager of VideoDetailsFragment, VideoDetailsFragmentV1 and
 * CityFragment pages under a tab strip, plus a header with the hot-search text, a cached city
 * name, and buttons for search, publishing and live viewing. Selecting a page starts a permission
 * check: location for page 2, storage for pages 0 and 1. That flow runs through applyPermission,
 * onRequestPermissionsResult and a delayed havePermission, and MMKV timestamps throttle repeat
 * prompts. A granted location permission starts the map SDK's location updates, and a usable fix
 * rewrites the city tab title and the shared configs. Child pages are mostly notified by calling
 * their onActivityResult with agreed result codes. initView must run first, because it creates
 * tabTitles, the fragments list, the navigator and the MMKV handle that the later paths read.
 */
package com.example.chaoyun.module.home;

import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.cache.download.CommonUtils;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.util2.RequestParams;
import app.util2.PermissionHelper;
import app.common.base.event.model.LabelledHolder;
import app.common.base.event.model.MessageRefreshEvent;
import app.common.base.event.model.PostConfigEvent;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.CityFragment;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.home.vo.WeatherVo;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.videoplayer.activity.ReleasedVideoActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsFragment;
import com.example.chaoyun.videoplayer.activity.VideoDetailsFragmentV1;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * The network-state callback is implemented with an empty body, so connectivity changes reach this
 * fragment but have no effect; the other three interfaces carry the location and permission flows.
 */
public class HomeFragmentV3 extends BaseStateFragment<CommonPresenter> implements
        NetBroadcastReceiver.NetworkStateListener,
        TencentLocationListener,
        LocationSource,
        PermissionHelper.PermissionCallback {

    /**
     * Hidden by initView only when both posting video and live are switched off in the configs;
     * onReleasedVideoEvent and showContentView later apply narrower rules.
     */
    @BindView(R.id.iv_release)
    public ImageView ivRelease;
    @BindView(R.id.tv_live)
    public TextView tvLive;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;

    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;

    @BindView(R.id.tv_search_title)
    public TextView tvSearchTitle;        //搜索
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;     //温度信息
    @BindView(R.id.ll_search_title)
    public LinearLayout llSearchTitle;

    /**
     * Stays null until initView runs, and setUserVisibleHint uses that null as one of its signs
     * that the view has not been set up yet.
     */
    public MMKV mmkv;

    /**
     * Replaced by createFragments, with indexes fixed as 0 and 1 for the video pages and 2 for the
     * city page; many methods forward results by those indexes.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Holds exactly three titles; index 2 is the city tab and is rewritten whenever a location or
     * a selected address changes, while indexes 0 and 1 stay as set in initView.
     */
    public String[] tabTitles;

    /**
     * The application-wide configs object; methods here mutate its fields and then hand it back
     * through WrapperApplication.setConfigs so other screens see the change.
     */
    public ConfigsVo configs;
    /**
     * Last post-config response, passed on to ReleasedVideoActivity when posting is allowed.
     */
    public VideoConfigVo videoConfig;
    public String hotSearch;

    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;
    //定位管理器
    public TencentLocationManager locationManager;
    //自定义定位资源
    public OnLocationChangedListener locationListener;
    //腾讯地图控制器
    public TencentMap tencentMap;
    //定位请求
    public TencentLocationRequest locationRequest;

    /**
     * Filled either from a live location fix or from LocationCache; both paths overwrite it with
     * the newest coordinates.
     */
    public double latitude, longitude;

    /**
     * Rebuilt in place by swapping its adapter whenever tabTitles[2] changes, because the title
     * views read the array only when they are created.
     */
    public CommonNavigator commonNavigator;

    /**
     * Registered in initView and unregistered in onDestroyView; it is set back to null there, so a
     * second teardown skips the unregister call.
     */
    private NetBroadcastReceiver broadcastReceiver;

    /**
     * Mirrors the last setUserVisibleHint value; initViews builds the view only when this is
     * already true.
     */
    public boolean userVisible;

    /**
     * Index of the selected page, updated in onPageSelected; it decides which child receives
     * storage results and which permission is checked.
     */
    public int currentPage;

    /**
     * Built lazily on first use and then reused, so its buttons keep the listeners set at
     * creation.
     */
    public BaseBottomDialog positioningDialog;     //定位提醒

    /**
     * Takes no arguments, so every instance starts with default field values and reads its state
     * from WrapperApplication and MMKV.
     */
    public static HomeFragmentV3 newInstance() {
        return new HomeFragmentV3();
    }

    /**
     * Unwraps the location dialog's context to its base and reports true only if that base is an
     * Activity that is neither finishing nor destroyed; callers must make sure locationDialog is
     * non-null first, because its context is read without a check.
     */
    private boolean isDialogContextAlive(){
        Context baseContext = ((ContextWrapper) locationDialog.getContext()).getBaseContext();
        if (baseContext instanceof Activity){
            Activity activity = (Activity) baseContext;
            if (!activity.isFinishing() && !activity.isDestroyed()){
                return true;
            }
        }
        return false;
    }

    /**
     * Needs tabTitles to be set already, since the offscreen limit is taken from its length.
     */
    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // With three titles the limit is 3, so all pages stay alive and keep their state when the
        // user swipes between them.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the checks run, because checkStoragePermission forwards its result
                // to fragments.get(currentPage).
                currentPage = position;

                // Page 2 is the city page, which needs a location; the two video pages need
                // storage access instead.
                if (position == 2) {
                    checkLocationPermission();
                }else {
                    checkStoragePermission();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Order matters: index 0, 1 and 2 are referenced directly elsewhere, for example
     * fragments.get(2) for city updates and fragments.get(0) for login events.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(VideoDetailsFragment.newInstance(0));
        fragments.add(VideoDetailsFragmentV1.newInstance());
        fragments.add(CityFragment.newInstance(3));
        return fragments;
    }

    /**
     * One-time setup of the header, tabs, pager, network receiver and map controller; it must run
     * before any permission or location callback, since those use tabTitles, fragments,
     * commonNavigator, configs and tencentMap.
     */
    private void initView() {
        mmkv = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
        // Visible unless both flags are 0; for example open_submit_video 0 and open_live 1 still
        // shows the button.
        ivRelease.setVisibility((configs.open_submit_video == 0 && configs.open_live == 0) ? View.GONE : View.VISIBLE);

        // Prefers the stored address name, then the configs' local city, and finally the generic
        // title string when both are empty.
        String thisAddressName = mmkv.decodeString("this_address_name");
        if (TextUtils.isEmpty(thisAddressName)) {
            thisAddressName = WrapperApplication.getConfigs().local_city;
        }

        tabTitles = new String[]{getString(R.string.s_focus_onss),
                getString(R.string.s_recommended),
                TextUtils.isEmpty(thisAddressName) ? getString(R.string.s_tongcheng) : thisAddressName};
        tvLive.setVisibility(WrapperApplication.getConfigs().open_live == 1 ? View.VISIBLE : View.GONE);
        init();

        initIndicator();
        // Opens on the middle page; the pager fires onPageSelected for it, which starts a storage
        // check.
        mViewPager.setCurrentItem(1);

        // Alpha is on a 0 to 255 scale, so 60 leaves the search bar background mostly transparent.
        llSearchTitle.getBackground().setAlpha(60);
        updateHeaderInfo();
        //注册网络连接监听广播
        broadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the hosting activity rather than the fragment, so onDestroyView must
        // unregister it on the same activity.
        activity.registerReceiver(broadcastReceiver, intentFilter);
        broadcastReceiver.setListener(this);

        //获取Fragment管理器
        fragmentManager = getChildFragmentManager();
        //获取地图控件引用
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
        //获取腾讯地图控制器
        tencentMap = mapFragment.getMap();
    }

    /**************************************************************************************** 定位点击权限 ***********************************************************************************************/
    public static AlertDialog locationDialog;
    /**
     * Static, so one instance is shared by every HomeFragmentV3; showStorageDialog cancels the
     * previous one before it replaces it.
     */
    public static AlertDialog storageDialog;

    /**
     * Starts true and is cleared in onRequestPermissionsResult; the delayed explanation dialog and
     * checkStoragePermission both read it to tell whether a system prompt is still pending.
     */
    public boolean permissionRequested = true;
    /**
     * The full-screen explanation shown alongside a system permission request; dismissed when the
     * result arrives.
     */
    public BaseBottomDialog authorityDialog;           //获取权限描述

    /**
     * When both storage permissions report 0, which is PackageManager.PERMISSION_GRANTED, result
     * code 33 is forwarded to the current page; otherwise a request is made unless an explanation
     * dialog is already showing for a pending one.
     */
    private void checkStoragePermission() {
        PackageManager packageManager = activity.getPackageManager();
        //判断储存卡读写
        boolean allGranted = packageManager.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                activity.getPackageName()) == 0 && packageManager.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getPackageName()) == 0;
        if (allGranted) {
            // The size check guards the index lookup before the three pages exist.
            if (fragments != null && fragments.size() > 2) {
                fragments.get(currentPage).onActivityResult(0, 33, null);
            }
        } else if ((permissionRequested && authorityDialog != null && authorityDialog.isShowing())) {
            // Skips a second request while the explanation dialog for an earlier one is still on
            // screen.
            return;
        } else {
            // Only WRITE_EXTERNAL_STORAGE is asked for here, although the grant check above also
            // requires READ_EXTERNAL_STORAGE; PermissionHelper then calls back havePermission or
            // applyPermission with code 33.
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 33, this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 检查是否已获取定位权限
     */
    private void checkLocationPermission() {
        // A cached location skips the permission request entirely and applies the cached city at
        // once; without one, the request goes through PermissionHelper with code 36.
        if (LocationCache.hasValidLocation()) {
            locateCurrentCity();
        } else {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * The response arrives in showContentView, which either opens the release screen or hides the
     * release button.
     */
    private void fetchVideoConfig() {
        presenter.setNeedDialog(true);
        presenter.postData("api/v181.video/get_post_config.html", new RequestParams().getParams(), null, VideoConfigVo.class);
    }


    /**
     * Builds the view only when the fragment is already visible; otherwise setUserVisibleHint
     * builds it when it becomes visible.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        if (userVisible) {
            initView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v3;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onStatusUpdate(String status, int code, String message) {

    }

    @OnClick({2131297182, 2131298280, 2131297201, 2131299759, 2131299399})
    public void onViewClicked(View view) {
        // Each case is chosen by the clicked view's id; search opens SearchActivity with argument
        // 3.
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(SearchActivity.createIntent(activity, 3));
                break;
            case R.id.iv_release:
                // Publishing needs a logged-in member; without one the login screen is opened on a
                // cleared task.
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                } else {
                    showLiveOrVideoDialog();
                }
                break;
            case R.id.tv_live:
                startActivity(LookLiveActivity.createLookLiveV2Intent(activity));
                // Zero for both animations makes the switch to the live screen appear without a
                // transition.
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.tv_temperature:
                // Besides posting the refresh event, the stored channel is cleared to an empty
                // string.
                EventBus.getDefault().post(new MessageRefreshEvent());
                mmkv.encode("channel", "");
                break;
            default:
                break;
        }
    }

    /**
     * 选择直播或者视频
     */
    private void showLiveOrVideoDialog() {
        // Shown through the child fragment manager, so it lives and dies with this fragment.
        DialogFragment newInstance = SelLiveOrVideoDialog.newInstance(0);
        newInstance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        newInstance.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    /**
     * Shows the dialog only when it is absent or hidden, so repeated calls never stack copies.
     */
    public void showPositioningDialog() {
        if (positioningDialog == null || !positioningDialog.isShowing()) {
            if (positioningDialog == null) {
                positioningDialog = new BaseBottomDialog(activity) {
                    @Override
                    public void help(ViewHolder holder) {
                        holder.setOnClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_confirm:
                                        // Opens the system's app details page for this package,
                                        // where the user can grant location access by hand.
                                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        startActivity(intent);
                                        break;
                                    case R.id.tv_cancel:
                                        // Cancelling also stops location updates, because
                                        // deactivate removes the listener and drops the manager
                                        // and request.
                                        deactivate();
                                        dismiss();
                                        break;
                                }
                            }
                        }, R.id.tv_cancel, R.id.tv_confirm);
                    }

                    @Override
                    public void setDialogParams(Dialog dialog) {
                        dialog.setCanceledOnTouchOutside(true);
                        // Width is 620 scaled design units, with height wrapping the content and
                        // the dialog centred.
                        setDialogParams(dialog, AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    }

                    @Override
                    public int getLayoutRes() {
                        return R.layout.dialog_show_positioning;
                    }
                };
            }
            positioningDialog.show();
        }
    }

    /**
     * Reads the static field at click time, so the buttons cancel whichever storage dialog is
     * current.
     */
    private static AlertDialog getStorageDialog() {
        return storageDialog;
    }

    /**
     * Any earlier storage dialog is cancelled before the field is replaced, so at most one stays
     * on screen.
     */
    private void showStorageDialog(String text) {
        if (storageDialog != null) {
            storageDialog.cancel();
        }
        storageDialog = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(getString(R.string.s_settings), ((dialog, which) -> {
                    //跳转到应用名的管理界面
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    // The package URI points the all-files-access settings page at this app.
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    startActivity(intent);

                    getStorageDialog().cancel();
                }))
                .setNegativeButton(getString(R.string.cancel), ((dialog, which) -> {
                    getStorageDialog().cancel();
                }))
                .create();
        storageDialog.show();
    }

    /**
     * The hot-search text falls back to an empty string when no configs are loaded; the header
     * shows only the stored city name, and the temperature is not displayed here.
     */
    private void updateHeaderInfo() {
        hotSearch = WrapperApplication.getConfigs() == null ? "" : WrapperApplication.getConfigs().hot_search;
        tvSearchTitle.setText(hotSearch);
        String cityName = WrapperApplication.getDefaultMmkv().decodeString("city_name");
        String tempter = WrapperApplication.getDefaultMmkv().decodeString("temperature");
        // Only the city name is shown, and it becomes an empty string when none is stored;
        // showContentView later replaces it with city and temperature together.
        tvTemperature.setText(TextUtils.isEmpty(cityName) ? "" : cityName);
    }

    /**
     * Each call makes a new adapter whose title views read tabTitles when they are created; that
     * is why callers swap in a fresh adapter after changing tabTitles[2].
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is a fixed 30 scaled units wide, whatever the title width,
                // because of MODE_EXACTLY.
                indicator.setLineWidth(AutoUtils.scaleSize(30));
                indicator.setYOffset(AutoUtils.scaleSize(8));
                indicator.setColors(getResources().getColor(R.color.colorFore));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setText(tabTitles[index]);
                pagerTitleView.setTextAppearance(activity, R.style.text);
                pagerTitleView.setPadding(20, 0, 20, 0);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied as raw
                // pixels.
                pagerTitleView.setTextSize(0, AutoUtils.scaleTextSize(35));
                pagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                pagerTitleView.setText(tabTitles[index]);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title selects its page, which in turn fires onPageSelected
                        // and its permission check.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return pagerTitleView;
            }

        };
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(activity);
        // With adjust mode off, titles keep their own widths instead of sharing the strip equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step during swipes and page changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**************************************************************************************************************************************************************************************************************
     * 腾讯地图定位
     **************************************************************************************************************************************************************************/

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Needs configureLocationManager to have run since the last deactivate, because deactivate
        // sets locationManager and locationRequest to null; updates are delivered on the calling
        // thread's looper.
        locationListener = onLocationChangedListener;
        //启动定位
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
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
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Coordinates are stored before any validity check, so even a failed fix updates latitude,
        // longitude and the positioning keys in MMKV.
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        tencentLocation.toString();

        String lat_lng = latitude + "//" + longitude + tencentLocation.getCity() + tencentLocation.getAddress();
        //获取纬度、经度、城市code、省份、市
        String cityCode = tencentLocation.getCityCode();
        String province = tencentLocation.getProvince();
        String city = tencentLocation.getCity();

        // Must be computed before the writes below, since isCityChanged compares against the
        // positioning_city value that those writes overwrite.
        boolean cityChanged = isCityChanged(city, cityCode);
        mmkv.encode("latitude", latitude);
        mmkv.encode("longitude", longitude);
        mmkv.encode("positioning_city", city);
        mmkv.encode("positioning_city_code", cityCode);
        mmkv.encode("positioning_province", province);

        // A city containing "Unknown" ends processing early, before deactivate, so location
        // updates keep arriving every 3 seconds.
        if (!TextUtils.isEmpty(city) && city.contains("Unknown")) {      //定位失败
            String.format("%1$s%2$s", getString(R.string.s_locate_failure), "Unknown");
            return;
        }

        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            // Missing city data is ignored only when GPS is off; with GPS on, the incomplete fix
            // still goes on to update the configs.
            if (!CommonUtils.isLocationAvailable(activity, LocationManager.GPS_PROVIDER)) {
                return;
            }
        }
        // A different city from the last stored one is only announced through a LabelledHolder
        // event; the configs and the city tab are updated only when the city is unchanged or none
        // was stored before.
        if (cityChanged) {
            EventBus.getDefault().post(new LabelledHolder(city, cityCode));
        } else {
            // Province code is cleared because the fix provides no province code.
            configs.local_city = city;
            configs.local_city_code = cityCode;
            configs.local_province = province;
            configs.local_province_code = "";
            WrapperApplication.setConfigs(configs);

            // this_address_name was just written, so the chain below uses the new city unless a
            // selected address exists; for example, selected "A" and fix "B" gives a tab title of
            // "A".
            WrapperApplication.getDefaultMmkv().encode("this_address_name", city);
            WrapperApplication.getDefaultMmkv().encode("this_address_code", cityCode);
            String thisAddressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
            String selectedAddressName = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
            if (!TextUtils.isEmpty(selectedAddressName)){
                tabTitles[2] = selectedAddressName;
            }else if (!TextUtils.isEmpty(thisAddressName)){
                tabTitles[2] = thisAddressName;
            }else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)){
                tabTitles[2] = WrapperApplication.getConfigs().local_city;
            }else {
                tabTitles[2] = getString(R.string.s_tongcheng);
            }

            // A fresh adapter is needed because existing title views keep the text they were
            // created with.
            commonNavigator.setAdapter(createNavigatorAdapter());
            commonNavigator.getAdapter().notifyDataSetChanged();

            // Result code 20 tells the city page that the location or address has changed.
            fragments.get(2).onActivityResult(0,20,null);
        }

        //定位成功则关闭定位并移除监听
        deactivate();
        // Any open location-prompt dialog is closed once the fix has been handled.
        if (positioningDialog != null) {
            positioningDialog.dismiss();
        }

    }

    /**
     * Returns true only when both previous city fields are stored and the new city differs; for
     * example stored "X" and new "Y" gives true, and new "X" gives false. With nothing stored, it
     * records the new city and code and returns false, so the first fix never counts as a change.
     */
    private boolean isCityChanged(String city, String cityCode) {
        String positioning_city = mmkv.decodeString("positioning_city");    //防二次提醒 只要不一样则为true {上一次为主}
        String positioning_city_code = mmkv.decodeString("positioning_city_code");
        // Only the city name is compared; a changed code alone does not count.
        if (!TextUtils.isEmpty(positioning_city) && !TextUtils.isEmpty(positioning_city_code)) {
            return !positioning_city.equals(city);
        } else {
            mmkv.encode("positioning_city", city);
            mmkv.encode("positioning_city_code", cityCode);
        }
        return false;
    }

    /**
     * Must run before the map calls activate, because activate uses the manager and request
     * created here; the coordinate type and request level values are passed straight to the SDK.
     */
    private void configureLocationManager() {
        //获取定位管理类然后使用该类申请定位
        locationManager = TencentLocationManager.getInstance(activity);
        //定位坐标系
        locationManager.setCoordinateType(1);

        // A new request is built on each call, with GPS allowed and a 3000 ms interval between
        // updates.
        locationRequest = TencentLocationRequest.create();
        //定位精细度：(4)
        locationRequest.setRequestLevel(4);
        //gps定位
        locationRequest.setAllowGPS(true).setInterval(3000);

        // Registering this fragment as the location source and then enabling the location layer
        // lets the map drive activate and deactivate.
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);

    }

    /***************************************************************************************************************************************************************** 弹窗提醒 ******************************************************************************************************************************************************************/
    private static AlertDialog getLocationDialog() {
        // Read at click time, so the buttons act on whichever location dialog is current.
        return locationDialog;
    }

    /**
     * Replaces authorityDialog on each call; the title is the app name plus the given title, and
     * the text is a prefix string plus the given description and a full stop.
     */
    private void showAuthorityDialog(final String title, final String src) {       //Permission description
        authorityDialog = new BaseBottomDialog(activity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + src + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Outside taps are ignored, so this full-screen, top-anchored dialog stays until
                // the permission result dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        // The 480 ms delay plus the permissionRequested check means the explanation appears only
        // if the system result has not arrived in that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionRequested && authorityDialog != null) {
                    authorityDialog.show();
                }
            }

        }, 480);
    }

    /**
     * Used for both denied location and denied storage; it cancels the old dialog only when its
     * activity is still alive, then shows the new one only when both the fragment's activity and
     * the dialog's context are alive.
     */
    private void showLocationDialog(String text) {
        if (locationDialog != null) {
            if (isDialogContextAlive()) {
                locationDialog.cancel();
            }
        }
        locationDialog = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(getString(R.string.s_settings), ((dialog, which) -> {
                    //跳转到应用名的管理界面
                    mmkv.encode("is_location", true);
                    // The positive button opens this app's system settings page.
                    Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);

                    if (isDialogContextAlive()) {
                        getLocationDialog().cancel();
                    }
                }))
                .setNegativeButton(getString(R.string.cancel), ((dialog, which) -> {
                    if (isDialogContextAlive()) {
                        getLocationDialog().cancel();
                    }
                }))
                .create();
        // Any exception from show is swallowed, so a failed show leaves the dialog created but not
        // on screen.
        if (!getActivity().isFinishing() && locationDialog != null) {
            if (isDialogContextAlive()) {
                try {
                    locationDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**************************************************************************************** 监听回调 ***********************************************************************************************/

    @Override
    public void havePermission(int permission) {
        // Runs after a 1000 ms delay and rechecks the grant itself instead of trusting the
        // caller's code.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = activity.getPackageManager();
                boolean allGranted;
                switch (permission) {
                    // Code 33 is storage; when granted, it retries the blocked action on the
                    // current page with result code 33.
                    case 33:            //视频     权限打开后 执行原先被阻止的方法
                        allGranted = packageManager.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                activity.getPackageName()) == 0 && packageManager.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                activity.getPackageName()) == 0;
                        if (allGranted) {
                            //android R 以上的系统必须申请 储存卡管理权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // On Android R and later, normal storage grants are not enough
                                // here; without all-files access, the settings dialog is shown and
                                // the page is not notified.
                                if (!Environment.isExternalStorageManager()) {
                                    showStorageDialog("请授权所有文件的管理权限,否则无法观看视频!");
                                    return;
                                }
                            }
                            // The same guard as in checkStoragePermission protects the index
                            // lookup.
                            if (fragments != null && fragments.size() > 2) {
                                fragments.get(currentPage).onActivityResult(0, 33, null);
                            }
                        }
                        break;
                    case 36:
                        allGranted = packageManager.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, activity.getPackageName()) == 0;
                        if (allGranted) {
                            // For code 36, a granted location permission starts the location
                            // manager and map source setup.
                            configureLocationManager();
                        }
                        break;
                }
            }
        }, 1_000L);
    }

    @Override
    public void applyPermission(String[] permission, int request) {
        // Setting permissionRequested lets the delayed explanation dialog appear. When app_verify
        // is 0 every call prompts. Otherwise a stored denial flag blocks prompts until more than
        // AppConfig.twoDaysMillis has passed since the denial time, and only a toast is shown in
        // the meantime.
        permissionRequested = true;
        if (request == 36) {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester().requestPermissions(getActivity(), permission, request);
                showAuthorityDialog(getString(R.string.s_sqdw),
                        getString(R.string.s_yhqfj));
            } else {
                // Written by onRequestPermissionsResult: true with a timestamp on denial, false
                // with 0 on grant.
                boolean is_location = mmkv.decodeBool("LOCATION_STR", false);
                long l = mmkv.decodeLong("LOCATION_STR_TIME", 0);
                if (!is_location) {
                    new PermissionRequester().requestPermissions(getActivity(), permission, request);
                    showAuthorityDialog(getString(R.string.s_sqdw),
                            getString(R.string.s_yhqfj));
                } else {
                    long time = System.currentTimeMillis();
                    long timesa = time - l;
                    // For example, a denial recorded at time T prompts again only when the current
                    // time exceeds T plus twoDaysMillis; before that only the toast appears.
                    if (timesa > AppConfig.twoDaysMillis) {
                        new PermissionRequester().requestPermissions(getActivity(), permission, request);
                        showAuthorityDialog(getString(R.string.s_sqdw),
                                getString(R.string.s_yhqfj));
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                }
            }
        } else if (request == 33) {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester().requestPermissions(activity, permission, request);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx),
                        getString(R.string.s_ylook_video));
            } else {
                // The storage flow follows the same rules with its own keys, so location and
                // storage throttle independently.
                boolean is_location = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                long l = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                if (!is_location) {
                    new PermissionRequester().requestPermissions(activity, permission, request);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx),
                            getString(R.string.s_ylook_video));
                } else {
                    long time = System.currentTimeMillis();
                    if (time - l > AppConfig.twoDaysMillis) {
                        new PermissionRequester().requestPermissions(activity, permission, request);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx),
                                getString(R.string.s_ylook_video));
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Arriving results clear permissionRequested, so a delayed explanation dialog that has not
        // shown yet will not show, and an open one is dismissed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequested = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }

        // Results are also passed to page 1 when it is a VideoDetailsFragment, whatever the
        // request code.
        if (fragments != null && fragments.size() > 1 && fragments.get(1) instanceof VideoDetailsFragment) {
            fragments.get(1).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (requestCode == 36) {
            boolean hasAllGranted = true;
            // Any single denial marks the request as not granted; an empty result array counts as
            // granted.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {       //权限开启
                mmkv.encode("LOCATION_STR", false);
                mmkv.encode("LOCATION_STR_TIME", 0);
                havePermission(36);
            } else {
                String text = String.format("%1$s%2$s%3$s",
                        getString(R.string.s_this_app_setting),
                        getString(R.string.app_name),
                        getString(R.string.s_qxzdwqx));
                // When app_verify is 0 every denial shows the settings dialog. Otherwise the
                // dialog appears only if the last recorded denial is older than the window, and a
                // toast is shown instead.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showLocationDialog(text);
                } else {
                    long time = System.currentTimeMillis();
                    // The previous timestamp is read before the new one is written; with no
                    // earlier denial it is 0, so the elapsed time is the whole clock value and the
                    // dialog shows.
                    long timesa = time - mmkv.decodeLong("LOCATION_STR_TIME", 0);

                    if (timesa > AppConfig.twoDaysMillis) {
                        showLocationDialog(text);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                    // Recording the denial here feeds the throttle in applyPermission and in the
                    // next denial.
                    mmkv.encode("LOCATION_STR", true);
                    mmkv.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                }
            }
        } else if (requestCode == 33) {
            boolean hasAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {       //权限开启
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", false);
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                havePermission(33);
            } else {
                String text = String.format("%1$s%2$s%3$s",
                        getString(R.string.s_this_app_setting),
                        getString(R.string.app_name),
                        getString(R.string.s_ckgkxsp));
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    // The storage denial text also goes through the location dialog, which opens
                    // the app details settings page.
                    showLocationDialog(text);
                } else {
                    long time = System.currentTimeMillis();
                    long timesa = time - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);

                    if (timesa > AppConfig.twoDaysMillis) {
                        showLocationDialog(text);
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView so the activity reference is still valid.
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 refreshes the header's hot-search text and city name from the configs and
        // MMKV.
        if (resultCode == 1) {
            updateHeaderInfo();
        }

        // Code 20 repeats the city title chain: a selected address first, then this_address_name,
        // then the configs' local city, then the generic title. It then rebuilds the tabs and
        // passes the original result to the city page.
        if (resultCode == 20) {

            String thisAddressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
            String selectedAddressName = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
            if (!TextUtils.isEmpty(selectedAddressName)){
                tabTitles[2] = selectedAddressName;
            }else if (!TextUtils.isEmpty(thisAddressName)){
                tabTitles[2] = thisAddressName;
            }else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)){
                tabTitles[2] = WrapperApplication.getConfigs().local_city;
            }else {
                tabTitles[2] = getString(R.string.s_tongcheng);
            }
            commonNavigator.setAdapter(createNavigatorAdapter());
            commonNavigator.getAdapter().notifyDataSetChanged();

            fragments.get(2).onActivityResult(requestCode, resultCode, data);

        }else if (resultCode == 22){
            // Guards against results that arrive before the pages exist.
            if (fragments == null || fragments.size() == 0){
                return;
            }
            // Code 22 is translated into code 1 for both video pages.
            fragments.get(0).onActivityResult(0, 1, null);
            fragments.get(1).onActivityResult(0, 1, null);
        }else if (resultCode == 36){
            // Code 36 re-runs the location check, using the cached location if one is now valid.
            checkLocationPermission();
        }else if (resultCode == 33){
            // Storage is only rechecked while a video page is selected; on the city page this
            // result is ignored.
            if (currentPage < 2){
                checkStoragePermission();
            }
        }
    }

    /**
     * Applies a cached location without requesting a new fix: it copies it into the configs and
     * MMKV, rebuilds the city tab with the same title priority as a live fix, and notifies the
     * city page with code 20.
     */
    private void locateCurrentCity() {
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        configs.local_city = LocationCache.getPositioningCity();
        configs.local_city_code = LocationCache.getPositioningCityCode();
        configs.local_province = LocationCache.getPositioningProvince();
        configs.local_province_code = "";
        // Province code is cleared because the cache supplies none.
        WrapperApplication.setConfigs(configs);

        WrapperApplication.getDefaultMmkv().encode("this_address_name", LocationCache.getPositioningCity());
        WrapperApplication.getDefaultMmkv().encode("this_address_code", LocationCache.getPositioningCityCode());
        String thisAddressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
        String selectedAddressName = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
        if (!TextUtils.isEmpty(selectedAddressName)){
            tabTitles[2] = selectedAddressName;
        }else if (!TextUtils.isEmpty(thisAddressName)){
            tabTitles[2] = thisAddressName;
        }else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)){
            tabTitles[2] = WrapperApplication.getConfigs().local_city;
        }else {
            tabTitles[2] = getString(R.string.s_tongcheng);
        }
        commonNavigator.setAdapter(createNavigatorAdapter());
        commonNavigator.getAdapter().notifyDataSetChanged();

        fragments.get(2).onActivityResult(0, 20, null);
    }

    /**
     * Here the button depends only on open_submit_video, so posting off with live on hides it,
     * unlike the rule in initView.
     */
    @Subscribe
    public void onReleasedVideoEvent(PostConfigEvent event) {
        configs = WrapperApplication.getConfigs();
        ivRelease.setVisibility(configs.open_submit_video == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Forwards a login to the first page as result code 2.
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        fragments.get(0).onActivityResult(0, 2, null);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Any failure to apply the immersive status bar is ignored, leaving the base class's setup
        // in place.
        try {
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).init();
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded before setup so that initViews, if called later, knows the fragment is visible.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Builds the view on first visibility, but only when the MMKV flag is false and
            // neither mmkv nor tabTitles has been set, which shows initView has not run.
            if (!WrapperApplication.getDefaultMmkv().decodeBool("is_main_activity_tab_item_one_is_home") && mmkv == null && tabTitles == null) {
                initView();
            }
        }
        // Video pages are told about each visibility change through code 1 with an isVisibleToUser
        // extra; the city page is not told.
        if (currentPage < 2){
            if (fragments != null && fragments.size() > 2){
                fragments.get(currentPage).onActivityResult(0, 1,new Intent().putExtra("isVisibleToUser",isVisibleToUser));
            }
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {      //网络连接监听广播

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Responses are routed by URL; the weather reply shows the city and temperature on two
        // lines and stores both for later header refreshes.
        if (url.contains("api/common/get_weather_info.html")) {
            WeatherVo weatherVo = (WeatherVo) baseVo;
            tvTemperature.setText(String.format("%1$s\n%2$s", weatherVo.city_name,weatherVo.temperature));
            mmkv.encode("city_name", weatherVo.city_name);
            mmkv.encode("temperature", weatherVo.temperature);
        } else if (url.contains("api/v181.video/get_post_config.html")) {
            videoConfig = (VideoConfigVo) baseVo;
            // The latest posting flag is copied into the shared configs only when it differs, so
            // other screens see the new value.
            if (configs.open_submit_video != videoConfig.open_submit_video) {       //回调最新发布权限
                configs.open_submit_video = videoConfig.open_submit_video;
                WrapperApplication.setConfigs(configs);
            }

            // With posting off, the user is told and the button hidden; otherwise the release
            // screen opens with the returned config.
            if (videoConfig.open_submit_video == 0) {
                showToast(getString(R.string.s_publish_videos));
                ivRelease.setVisibility(View.GONE);
            } else {
                startActivity(ReleasedVideoActivity.createIntent(activity, videoConfig));
            }
        }

    }

}
