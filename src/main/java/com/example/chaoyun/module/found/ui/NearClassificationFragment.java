/*
 * Shows a tab strip and swipeable pages of nearby categories, where each page is a NearFragmentV2
 * built from one platformCates entry plus the current coordinates and city code. onLazyInitView
 * fills platformCates from the app config and puts an all-categories tab first. Once a city is
 * known from MMKV, the config, LocationCache or a Tencent location fix, it puts a city tab second
 * and rebuilds pager and indicator. With no location known, it requests fine location permission
 * with request code 36. A grant leads to initLocation, then the map calls activate and
 * onLocationChanged saves the fix. Denials are kept in MMKV under LOCATION_STR and
 * LOCATION_STR_TIME to throttle repeat prompts.
 */
package com.example.chaoyun.module.found.ui;

import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.common.base.event.model.LabelledHolder;
import app.util2.PermissionHelper;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ScaleTransitionPagerTitleView;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * 附近分类
 */
public class NearClassificationFragment extends BaseStateFragment<CommonPresenter> implements TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback {

    /**
     * Coordinates handed to every page fragment built in buildPageFragments; onLazyInitView treats
     * 0.0 in either one as no stored location.
     */
    public double longitude, latitude;

    /**
     * cityName is the city tab's title, and addCityTab does nothing while it is empty, which
     * activate and onStatusUpdate rely on; cityCode is passed to each page.
     */
    public String cityName, cityCode;

    /**
     * Mirrors the last setUserVisibleHint value; onActivityResult rechecks location only while
     * this is true.
     */
    public boolean userVisible;

    public List<BaseMvpFragment> pageFragments;

    public FragmentListPagerAdapter pagerAdapter;

    public CommonNavigator commonNavigator;

    /**
     * Tab order: index 0 is the all-categories entry (tid "0"), index 1 is the city entry (tid
     * "-1") once a city is known, then the configured categories; the pager and the navigator both
     * take their counts from this list.
     */
    public List<ConfigsVo.PlatformCateListDTO> platformCates = new ArrayList<>();

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;

    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;

    /**
     * 提示授权对话框
     **/
    public BaseBottomDialog authorityDialog;

    /**
     * Default MMKV store, set in onLazyInitView; it holds the last fix and the denial flag and
     * time that throttle permission prompts.
     */
    public MMKV kvStore;

    /**
     * Static, so it is shared across instances; showSettingsDialog cancels any previous one before
     * replacing it and onDestroy clears it.
     */
    public static AlertDialog errorDialog;

    public SupportMapFragment mapFragment;
    public TencentLocationManager locationManager;//腾讯位置管理
    public TencentMap tencentMap;
    /**
     * Listener the map hands over in activate; deactivate clears it again.
     */
    public OnLocationChangedListener locationChangedListener;
    public TencentLocationRequest locationRequest;
    public FragmentManager fragmentManager;

    /**
     * Stays true until the first permission result arrives; the delayed task in
     * showAuthorityDialog shows the explanation dialog only while it is still true.
     */
    public boolean permissionPending = true;

    public static NearClassificationFragment newInstance() {
        return new NearClassificationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_classification;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    /**
     * Rebuilds the pager from platformCates with a fresh adapter and fresh page fragments on every
     * call, so the pages pick up the current coordinates and city code.
     */
    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), buildPageFragments());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so swiping back does not recreate them.
        mViewPager.setOffscreenPageLimit(platformCates.size());
        // init can run several times (from onLazyInitView and from each addCityTab), so old
        // listeners are removed before one is added.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String pageLog = "ssssssslllllll==" + position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Supplies the tab strip: one title per platformCates entry and a line indicator of fixed
     * width in the theme's primary color.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return platformCates.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the width set below instead of the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(platformCates.get(index).type_name);
                titleView.setPadding(20, 0, 20, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleSize(30));
                titleView.setNormalColor(getResources().getColor(R.color.textMinor));
                titleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                titleView.setText(platformCates.get(index).type_name);
                // Tapping a title selects the page with the same index; index is final so the
                // anonymous listener can capture it.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        };
    }

    /**
     * Creates a new navigator on each call, so after addCityTab changes platformCates the strip is
     * rebuilt with the new count; with adjust mode off, titles keep their own widths and the strip
     * can scroll.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Creates one NearFragmentV2 per category in list order, so page i matches tab i;
     * pageFragments is replaced on every call.
     */
    private List<BaseMvpFragment> buildPageFragments() {
        pageFragments = new ArrayList<>();
        for (int i = 0; i < platformCates.size(); i++) {
            NearFragmentV2 allNearFragment = NearFragmentV2.newInstance(platformCates.get(i), longitude, latitude, cityCode);
            pageFragments.add(allNearFragment);
        }
        return pageFragments;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void loadData(Bundle bundle) {
    }

    @Override
    public void showContentView(String msg, BaseVo data) {
    }

    /**
     * 申请定位权限处理
     */
    @Override
    public void applyPermission(String[] perms, int requestCode) {
        // When app_verify is 0, the permission is requested and the explanation dialog scheduled
        // every time. Otherwise a stored denial (LOCATION_STR true) younger than
        // AppConfig.twoDaysMillis only shows a toast, while an older denial or none requests
        // again.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            PermissionRequester pr = new PermissionRequester();
            pr.requestPermission(getActivity(), perms, requestCode);
            showAuthorityDialog();
        } else {
            boolean isLocationBoolean = kvStore.decodeBool("LOCATION_STR", false);
            long time = kvStore.decodeLong("LOCATION_STR_TIME", 0);
            if (isLocationBoolean) {
                long currentTime = System.currentTimeMillis();
                // Example: a denial stored at time T, then a call at T plus
                // AppConfig.twoDaysMillis minus one minute only shows the toast; a call one minute
                // after T plus that span asks again.
                if (currentTime - time > AppConfig.twoDaysMillis) {
                    PermissionRequester pr = new PermissionRequester();
                    pr.requestPermission(getActivity(), perms, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_location_permissions));
                }
            } else {
                PermissionRequester permissionRequester = new PermissionRequester();
                permissionRequester.requestPermission(getActivity(), perms, requestCode);
                showAuthorityDialog();
            }
        }

    }

    /**
     * 显示授权信息
     */
    private void showAuthorityDialog() {
        // Each call makes a new dialog and assigns it to authorityDialog;
        // onRequestPermissionsResult dismisses whichever one is current.
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, NearClassificationFragment.this.getString(R.string.app_name) + NearClassificationFragment.this.getString(R.string.s_sqdw));
                holder.setText(R.id.tv_authority_src, NearClassificationFragment.this.getString(R.string.s_xiafanyunxu) + NearClassificationFragment.this.getString(R.string.s_yhqfj) + "。");

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Tapping outside cannot dismiss it; it goes away when the permission result
                // arrives. Gravity.TOP pins it to the top of the screen.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        // Shown after 480 ms rather than at once, and only if no permission result has come in by
        // then, so an immediate answer leaves it hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending)
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
            }
        }, 480);
    }

    /**
     * 进入设置页面的dialog
     */
    private void showSettingsDialog(String messageStr) {
        // errorDialog is static, so a dialog left from an earlier call or instance is cancelled
        // before being replaced.
        if (errorDialog != null) {
            errorDialog.cancel();
        }
        errorDialog =
                new AlertDialog.Builder(mActivity)
                        .setMessage(messageStr)
                        .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Records under is_location that the user went to system settings,
                                // then opens this app's details page through a package: URI.
                                kvStore.encode("is_location", true);
                                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                startActivity(intent);
                                errorDialog.cancel();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorDialog.cancel();
                            }
                        })
                        .create();

        // Showing is skipped while the activity is finishing.
        if (!getActivity().isFinishing()) {
            errorDialog.show();
        }

    }

    @Override
    public void havePermission(int requestCode) {
        // Starts location setup 1000 ms after the grant rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 1000);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Clearing cityName makes addCityTab a no-op here, so a status change never adds or
        // rebuilds tabs.
        cityName = "";
        addCityTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 36 triggers a recheck, and only while this page is visible.
        if (resultCode == 36) {
            if (userVisible) {
                checkLocationPermission();
            }
        }
    }

    /**
     * 请求授权结果
     *
     * @param requestCode  请求码
     * @param permissions  授权列表
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result ends the pending state, so the delayed explanation dialog will not appear,
        // and one already shown is dismissed.
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // Treated as granted unless some entry is -1 (PackageManager.PERMISSION_DENIED), so an
        // empty grantResults array counts as granted.
        boolean permissionBoolean = true;
        for (int e : grantResults) {
            if (e == -1) {
                permissionBoolean = false;
                break;
            }
        }
        switch (requestCode) {
            //定位权限
            case 36:
                if (permissionBoolean) {
                    // A grant clears the stored denial, so applyPermission stops throttling.
                    kvStore.encode("LOCATION_STR", false);
                    kvStore.encode("LOCATION_STR_TIME", 0);
                    havePermission(requestCode);
                } else {
                    String messageStr = "";
                    messageStr = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_qxzdwqx));
                    // With app_verify 0, every denial shows the settings dialog; otherwise it
                    // appears only if the previous denial is older than AppConfig.twoDaysMillis.
                    // On a first denial the stored time is 0, so now minus 0 exceeds the span and
                    // the dialog appears.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(messageStr);
                    } else {
                        long time = kvStore.decodeLong("LOCATION_STR_TIME", 0);
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - time > AppConfig.twoDaysMillis) {
                            showSettingsDialog(messageStr);
                        } else {
                            showToast(getString(R.string.s_location_permissions));
                        }
                        // Records this denial and its time whichever branch ran, restarting the
                        // throttle window.
                        kvStore.encode("LOCATION_STR", true);
                        kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onSelectCityEvent(LabelledHolder holder) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed fixes are ignored and updates stay active, so only an ERROR_OK fix reaches the
        // code below.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        cityCode = location.getCityCode();
        cityName = location.getCity();
        String locationStr = latitude + "//" + longitude + location.getCity() + "==" + location.getCityCode() + "==" + location.getAddress();
        // Persisted so the next onLazyInitView can build the city tab from MMKV without locating
        // again.
        kvStore.encode("latitude", latitude);
        kvStore.encode("longitude", longitude);
        kvStore.encode("positioning_city", cityName);
        kvStore.encode("positioning_city_code", cityCode);
        kvStore.encode("positioning_province", location.getProvince());
        addCityTab();
        // Stops updates after the first good fix, so each activation updates the tabs once.
        deactivate();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // Updates are delivered on the calling thread's looper.
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        // An empty cityName keeps addCityTab from changing tabs until onLocationChanged supplies a
        // city.
        cityName = "";
        addCityTab();
    }

    //停止地图定位
    @Override
    public void deactivate() {
        // The null check and the nulling make a second call harmless: once updates are removed the
        // manager is dropped, so a later deactivate from the map does nothing.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationChangedListener = null;
    }

    /**
     * 设置城市tab
     */
    public void addCityTab() {
        // Does nothing while cityName is empty. Otherwise it inserts the city entry (tid "-1") at
        // index 1 unless one is already there, then rebuilds pager and indicator; an existing city
        // tab keeps its old title. platformCates must hold at least two entries, since index 1 is
        // read.
        if (!TextUtils.isEmpty(cityName)) {
            ConfigsVo.PlatformCateListDTO cateListDTO = new ConfigsVo.PlatformCateListDTO();
            cateListDTO.tid = "-1";
            cateListDTO.type_name = cityName;
            if (!platformCates.get(1).tid.equals("-1")) {
                platformCates.add(1, cateListDTO);
            }
            init();
            initMagicIndicator();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onActivityResult; each time the page becomes visible, location is checked
        // again.
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            checkLocationPermission();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Must come before every MMKV read below and before the permission callbacks that use
        // kvStore.
        kvStore = WrapperApplication.getDefaultMmkv();
        //先加载原来的数据
        platformCates.addAll(WrapperApplication.getConfigs().platform_cate_list);
        //分类
        ConfigsVo.PlatformCateListDTO cateNew = new ConfigsVo.PlatformCateListDTO();
        cateNew.tid = "0";
        cateNew.type_name = getString(R.string.s_all);
        // Adds the all-categories entry only if the first config entry is not already tid "0";
        // platformCates must not be empty here, since index 0 is read.
        if (!platformCates.get(0).tid.equals("0")) {
            platformCates.add(0, cateNew);
        }
        //位置信息 城市
        String positioningCity = kvStore.decodeString("positioning_city");
        String positioningCityCode = kvStore.decodeString("positioning_city_code");
        longitude = kvStore.decodeDouble("longitude");
        latitude = kvStore.decodeDouble("latitude");
        // City source, in order: the last fix stored in MMKV, then local_city and local_city_code
        // from the app config, then LocationCache, and last a live fix after permission. The first
        // two also need nonzero stored coordinates, so a stored city with longitude 0.0 falls
        // through.
        if (!TextUtils.isEmpty(positioningCity) && !TextUtils.isEmpty(positioningCityCode) && longitude != 0.0 && latitude != 0.0) {
            ConfigsVo.PlatformCateListDTO cateNew1 = new ConfigsVo.PlatformCateListDTO();
            cateNew1.tid = "-1";
            cateNew1.type_name = positioningCity;
            cityName = positioningCity;
            cityCode = positioningCityCode;
            if (!platformCates.get(1).tid.equals("-1")) {
                platformCates.add(1, cateNew1);
            }
            init();
            initMagicIndicator();
        } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city) && !TextUtils.isEmpty(WrapperApplication.getConfigs().local_city_code) && longitude != 0.0 && latitude != 0.0) {
            ConfigsVo.PlatformCateListDTO cateNew1 = new ConfigsVo.PlatformCateListDTO();
            cateNew1.tid = "-1";
            cateNew1.type_name = WrapperApplication.getConfigs().local_city;
            cityName = WrapperApplication.getConfigs().local_city;
            cityCode = WrapperApplication.getConfigs().local_city_code;
            if (!platformCates.get(1).tid.equals("-1")) {
                platformCates.add(1, cateNew1);
            }
            init();
            initMagicIndicator();
        } else {
            if (LocationCache.hasValidLocation()) {
                loadPositionConfig();
            } else {
                // No city is known, so the map fragment from the layout is looked up for
                // initLocation to attach to. Fine location permission is then requested with code
                // 36, the code onRequestPermissionsResult handles.
                fragmentManager = getChildFragmentManager();
                //tencent mapView
                mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
                tencentMap = mapFragment.getMap();
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }


    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // Same choice as the last branch of onLazyInitView, without looking up the map.
        if (LocationCache.hasValidLocation()) {
            loadPositionConfig();
        } else {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 本地存贮直接取
     */
    public void loadPositionConfig() {
        // Takes the cached fix from LocationCache and lets addCityTab insert or reuse the city
        // tab.
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        cityCode = LocationCache.getPositioningCityCode();
        cityName = LocationCache.getPositioningCity();
        addCityTab();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Only sets up the manager and the request, with GPS allowed and an interval of 3000;
        // updates begin when the map, given this fragment as its location source, calls activate.
        locationManager = TencentLocationManager.getInstance(mActivity);//初始化腾讯定位
        locationManager.setCoordinateType(1);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowGPS(true);
        locationRequest.setInterval(3000);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Dismissed and nulled here because the static field would otherwise keep the dialog after
        // this fragment is gone.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        super.onDestroy();
    }

}
