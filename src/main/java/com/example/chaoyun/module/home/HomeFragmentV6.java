/*
 * Runs the home screen: three swipeable feed tabs (indices 0, 1 and 2), a search hint, a
 * city/weather label, and buttons for publishing, searching and live viewing. initView builds the
 * pager and indicator once the fragment is visible, registers a connectivity receiver and looks up
 * the embedded map. Each page change triggers a permission check: location for index 2, storage
 * for the others. Requests go through applyPermission, onRequestPermissionsResult and
 * havePermission, which recheck the real grant and notify the current child fragment through
 * onActivityResult. Location fixes update the shared configs, several MMKV keys and the third
 * tab's title.
 */
package com.example.chaoyun.module.home;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.common.PermissionRequester;
import app.cache.download.CommonUtils;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.common.base.event.model.LabelledHolder;
import app.common.base.event.model.ReleasedVideoEvent;
import app.common.base.event.model.MessageRefreshEvent;
import app.statusbar.core.StatusBarHelper;
import org.greenrobot.eventbus.EventBus;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.example.chaoyun.module.webview.ui.WebViewActivity;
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
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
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
 * Acts as the connectivity listener, the location listener, the map's location source and the
 * permission callback, all implemented below.
 */
public class HomeFragmentV6 extends BaseStateFragment<CommonPresenter> implements NetBroadcastReceiver.NetworkStateListener, TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback {

    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.iv_release)
    ImageView ivRelease;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_shangcheng)
    TextView tv_shangcheng;
    private CommonNavigator commonNavigator;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Holds exactly three titles in tab order. Index 2 is overwritten with a city name once a
     * location is known. The pager's offscreen limit and the indicator's count both read its
     * length.
     */
    public String[] tabTitles;
    private MMKV kvStore;
    private String hotSearch;
    private ConfigsVo configs;//配置,包含城市基本信息等
    private VideoConfigVo videoConfig;//发布视频配置
    /**
     * Each child's index equals its tab position. Every access by currentPage or a fixed index is
     * guarded by a size check, except the event and location paths that read indices 0 and 2
     * directly.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    //地图
    private double latitude;
    private double longitude;

    private SupportMapFragment mapFragment;
    private FragmentManager childFragmentManager;
    private TencentMap tencentMap;
    /**
     * Stays null until setupLocationRequest runs, and is set back to null by deactivate.
     */
    private TencentLocationManager locationManager;
    private OnLocationChangedListener locationListener;
    private TencentLocationRequest locationRequest;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Mirrors the last setUserVisibleHint value. It gates both initViews and the permission-result
     * handling.
     */
    private boolean isVisible;//当前是否对用户可见
    /**
     * Tracks the last position passed to onPageSelected. It starts at 0 but becomes 1 during
     * initView, because the listener is attached before the pager jumps to the recommended tab.
     */
    private int currentPage;//当前page
    /**
     * The static dialog fields are shared by every instance. Each show method cancels the previous
     * dialog before building a new one, so at most one of each kind is kept.
     */
    private static AlertDialog locationDialog;//去设置弹窗
    private static AlertDialog storageDialog;//去设置弹窗

    public static HomeFragmentV6 newInstance() {
        return new HomeFragmentV6();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v3;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Builds the UI here only if the fragment is already visible. Otherwise setUserVisibleHint
     * builds it later.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        if (isVisible) {
            initView();
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Order matters: configs and tabTitles must exist before init reads tabTitles.length. The
     * pager adapter must exist before setupNavigator binds the indicator to the pager.
     */
    private void initView() {
        kvStore = WrapperApplication.getDefaultMmkv();

        ConfigsVo configs = WrapperApplication.getConfigs();
        this.configs = configs;
        // Hides the release button only when both video submission and live streaming are 0. If
        // either is enabled, it stays visible.
        ivRelease.setVisibility((configs.open_submit_video == 0 && configs.open_live == 0) ? View.GONE : View.VISIBLE);//是否需要发布视频
        String this_address_name = kvStore.decodeString("this_address_name");
        if (TextUtils.isEmpty(this_address_name)) {
            this_address_name = WrapperApplication.getConfigs().local_city;//如果首次没获取到定位城市则赋予城市配置中的城市
        }
        // The shop entry is hidden here, so its click branch in onViewClicked is unreachable
        // unless something makes the view visible again.
        tv_shangcheng.setVisibility(View.GONE);

        tabTitles = new String[]{getString(R.string.s_focus_onss), getString(R.string.s_recommended), TextUtils.isEmpty(this_address_name) ? getString(R.string.s_tongcheng) : this_address_name};
        tvLive.setVisibility(WrapperApplication.getConfigs().open_live==1?View.VISIBLE:View.GONE);

        // Must run before setupNavigator, because ViewPagerHelper.bind needs the pager to already
        // have an adapter.
        init();
        setupNavigator();
        //默认显示推荐
        mViewPager.setCurrentItem(1);

        //背景透明度
        llSearchTitle.getBackground().setAlpha(60);

        //热门搜索和城市
        refreshSearchAndCity();


        //监听网络变化
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the host activity, and onDestroy unregisters it. Without
        // that step the activity would keep a reference to this fragment after it is gone.
        netBroadcastReceiver = new NetBroadcastReceiver();
        activity.registerReceiver(netBroadcastReceiver, intentFilter);
        netBroadcastReceiver.setListener(this::onNetworkStateChanged);

        //定位
        childFragmentManager = getChildFragmentManager();
        // 获取地图Fragment
        mapFragment = (SupportMapFragment) childFragmentManager.findFragmentById(R.id.map_frag);
        // Kept so that setupLocationRequest can attach this fragment as the map's location source
        // after location permission is granted.
        tencentMap = mapFragment.getMap();
    }

    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 3 (the number of titles), all three children stay alive. The fragments
        // list then always refers to live pages when they are notified.
        mViewPager.setOffscreenPageLimit(tabTitles.length);

        // Because this listener is attached before initView calls setCurrentItem(1), that jump
        // fires onPageSelected(1) and runs the storage check right away.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当前page
                currentPage = position;

                //同城，需要定位
                //前两个需要要读写SD卡权限
                if (position == 2) {
                    // The city tab needs a location, so it asks for fine location with request
                    // code 36.
                    ensureLocationPermission();
                } else {
                    // Tabs 0 and 1 need external storage, so they use request code 33.
                    ensureStoragePermission();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置顶部指示器
     */
    private void setupNavigator() {
        commonNavigator = new CommonNavigator(activity);
        // With adjust mode off, the titles keep their own widths and the title bar can scroll,
        // instead of splitting the width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(createIndicatorAdapter());
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's line and title colours in sync with pager scrolls and selections.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * A checkPermission result of 0 means PERMISSION_GRANTED. When both read and write are
     * granted, the current page is notified at once with code 33. Otherwise the request goes to
     * PermissionHelper, and this class's applyPermission and havePermission callbacks handle code
     * 33.
     */
    private void ensureStoragePermission() {
        PackageManager systemContext = activity.getPackageManager();
        //先判断有没有权限
        if ((systemContext.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "com.ydmm.healthyar") == 0 & systemContext.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.ydmm.healthyar") == 0)) {
            //有权限
            if (fragments != null && fragments.size() > currentPage) {
                // Sends the same notification that havePermission sends after a fresh grant, so
                // the page behaves the same either way.
                fragments.get(currentPage).onActivityResult(0, 33, null);
            }

        } else {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 33, this, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * A valid cached location is reused through saveLocatedAddress with no prompt. Only when no
     * cached location exists is a fine-location request started with code 36.
     */
    private void ensureLocationPermission() {
        if (LocationCache.hasValidLocation()) {
            saveLocatedAddress();
        } else {
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    //发布视频
    private void requestVideoConfig() {
        presenter.setNeedDialog(true);
        // The response comes back in showContentView, which matches on this same path string.
        presenter.postData("api/v181.video/get_post_config.html", new RequestParams().getParams(), null, VideoConfigVo.class);
    }
    /**
     * 刷新热门搜索和城市名
     */
    private void refreshSearchAndCity() {
        // A null configs object gives an empty search hint instead of a crash.
        hotSearch = WrapperApplication.getConfigs() == null ? "" : WrapperApplication.getConfigs().hot_search;
        tvSearchTitle.setText(hotSearch);
        String city_name = WrapperApplication.getDefaultMmkv().decodeString("city_name");
        String temperature = WrapperApplication.getDefaultMmkv().decodeString("temperature");
        // Shows only the stored city name. The weather response in showContentView writes both
        // city and temperature to this label.
        tvTemperature.setText(TextUtils.isEmpty(city_name) ? "" : city_name);
    }

    /**
     * Replaces the fragments field each time it is called. The add order fixes the tab indices: 0
     * and 1 are video feeds, and 2 is the city list built with argument 3.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(VideoDetailsFragment.newInstance(0));
        fragments.add(VideoDetailsFragmentV1.newInstance());
        fragments.add(CityFragment.newInstance(3));
        return fragments;
    }

    /**
     * 设置适配器
     */
    private CommonNavigatorAdapter createIndicatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from tabTitles, so an adapter rebuilt after a title change
                // shows the new city name.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes pass through AutoUtils scaling, so the 30 and 8 values are design units,
                // not raw pixels.
                indicator.setLineWidth(AutoUtils.autoDp(30));
                indicator.setYOffset(AutoUtils.autoDp(8));
                indicator.setColors(getResources().getColor(R.color.colorFore));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setTextAppearance(activity, R.style.text);
                titleView.setPadding(20, 0, 20, 0);
                //字体大小
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.autoPx(35));
                //普通文字颜色
                titleView.setNormalColor(getResources().getColor(R.color.colorBack));
                //选中文字颜色
                titleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                titleView.setText(tabTitles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title jumps the pager to that index, which then fires
                        // onPageSelected and its permission check.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        };
    }

    /**
     * 权限说明弹窗
     */
    private void showAuthorityDialog(String authority_title, String authority_src) {
        // Builds a full-screen sheet at the top that explains why the permission is needed. It
        // replaces any earlier sheet reference but does not dismiss it.
        permissionDialog = new BaseBottomDialog(activity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + authority_title);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + authority_src + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // A width and height of -1 equal MATCH_PARENT, so the sheet covers the screen.
                this.setDialogParams(dialog, -1, -1, Gravity.TOP);
            }

        };
        // The 480 ms delay means the sheet appears only if the system prompt is still pending.
        // onRequestPermissionsResult clears permissionRequesting, so an answer within 480 ms
        // prevents the sheet from showing at all.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionRequesting && permissionDialog != null) {
                    permissionDialog.show();
                }
            }
        }, 480);

    }

    public void showPositioningDialog() {
        // Reuses one instance. A second call while it is showing does nothing, and after dismissal
        // the same dialog object is shown again.
        if (positioningDialog != null && positioningDialog.isShowing()) {
            return;
        }
        if (positioningDialog == null) {
            positioningDialog = new BaseBottomDialog(activity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_show_positioning;
                }

                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int i = v.getId();
                            if (i == R.id.tv_cancel) {
                                // Cancel stops location updates via deactivate before closing.
                                // Confirm opens the app's system settings page but leaves this
                                // dialog open.
                                deactivate();
                                dismiss();

                            } else if (i == R.id.tv_confirm) {
                                //打开地图设置
                                //弹出系统自带设置应用信息对话框
                                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(settings);
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    // The width is 620 design units scaled by AutoUtils. The height wraps the
                    // content, and the dialog is centred.
                    this.setDialogParams(dialog, AutoUtils.autoDp(620), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

            };
        }
        positioningDialog.show();

    }

    /**
     * 所有文件管理权限设置弹窗
     */
    private void showStorageSettingsDialog(String message) {
        // Cancels any earlier instance, because the field is static and would otherwise be
        // overwritten while still on screen.
        if (storageDialog != null) {
            storageDialog.cancel();
        }
        storageDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This settings action exists only on API 30 and above. The only caller in
                        // this class, havePermission, reaches it inside an SDK_INT >= R check.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        storageDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storageDialog.cancel();

                    }
                })
                .create();
        storageDialog.show();

    }

    /**
     * 打开应用权限设置
     */
    private void showLocationSettingsDialog(String content) {
        // Used for both location and storage denials, with the message chosen by the caller. The
        // previous dialog is cancelled only if its activity is still alive.
        if (locationDialog != null) {
            if (isDialogContextAlive()) {
                locationDialog.cancel();
            }
        }
        locationDialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the is_location flag before leaving for system settings. Nothing in
                        // this class reads it back.
                        kvStore.encode("is_location", true);
                        //弹出系统自带设置应用信息对话框
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(settings);

                        if (isDialogContextAlive()) {
                            locationDialog.cancel();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isDialogContextAlive()) {
                            locationDialog.cancel();
                        }

                    }
                })
                .create();
        // Shows the dialog only if the activity is not finishing and the dialog's own activity is
        // still alive. Any exception from show is swallowed.
        if (!getActivity().isFinishing()) {
            if (locationDialog != null) {
                if (isDialogContextAlive()) {
                    try {
                        locationDialog.show();

                    } catch (Exception e) {

                    }
                }
            }

        }
    }

    /**
     * 判断去设置弹窗的context是否还有效
     */
    private boolean isDialogContextAlive() {
        // Reads locationDialog directly, so it must be called only after that field is set. It
        // unwraps one ContextWrapper level and returns true only when that base is an Activity
        // that is neither finishing nor destroyed. Any other base context returns false.
        AlertDialog dialog = locationDialog;
        Context context = dialog.getContext();
        ContextWrapper cw = (ContextWrapper) context;
        Context baseContext = cw.getBaseContext();
        if (baseContext instanceof Activity) {//若传出来的context是Activity,则判断activity是否已经被销毁
            Activity activity = (Activity) baseContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    //------------------------------地图------------------------------
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Depends on setupLocationRequest having built locationManager and locationRequest first.
        // Updates are delivered on the calling thread's looper.
        locationListener = onLocationChangedListener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
    }

    @Override
    public void deactivate() {
        // Null-guarded, so repeated calls are harmless. Clearing the manager and request means a
        // later activate needs setupLocationRequest to run again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationListener = null;
    }

    /**
     * The error and reason arguments are not checked. Coordinates and the raw city, code and
     * province are saved to MMKV on every callback, before the result is judged.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        String location=latitude+"//"+longitude+""+tencentLocation.getCity()+tencentLocation.getAddress();
         tencentLocation.toString();
        String cityCode = tencentLocation.getCityCode();
        String province = tencentLocation.getProvince();
        String city = tencentLocation.getCity();

        kvStore.encode("latitude",latitude);
        kvStore.encode("longitude",longitude);
        // Must run before positioning_city is overwritten two lines below. Otherwise the stored
        // city would always equal the new one, and a change could never be detected.
        boolean cityChanged = isCityChanged(city, cityCode);
        kvStore.encode("positioning_city",city);
        kvStore.encode("positioning_city_code",cityCode);
        kvStore.encode("positioning_province",province);
        // When the city contains "Unknown", the branch does nothing. deactivate is not called
        // either, so updates continue every 3000 ms until a usable fix arrives.
        if (!TextUtils.isEmpty(city) && city.contains("Unknown")) {
            //定位失败
            String.format("%1$s%2$s", getString(R.string.s_locate_failure), "Unknown");

        } else if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) || CommonUtils.isLocationAvailable(activity, LocationManager.GPS_PROVIDER)) {
            //是否切换城市了 ：原城市和新城市是否相同     第一次定位获取当前城市
            if (cityChanged) {
                //发送Event
                EventBus.getDefault().post(new LabelledHolder(city, cityCode));
            } else {
                //传给城市列表fragment navigator刷新
                ConfigsVo configs = this.configs;
                // When the city is unchanged, the fix is written into the shared configs and the
                // stored address, and the third tab title is rebuilt. When it has changed, only
                // the event above is posted.
                configs.local_city = city;
                configs.local_city_code = cityCode;
                configs.local_province = province;
                configs.local_province_code = "";
                WrapperApplication.setConfigs(configs);

                WrapperApplication.getDefaultMmkv().encode("this_address_name", city);
                WrapperApplication.getDefaultMmkv().encode("this_address_code", cityCode);
                String this_address_name = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                // The title prefers selected_address_name, then this_address_name, then
                // configs.local_city, then the generic string. Example: with no selection and a
                // fix in city X, the title becomes X.
                String this_address_code = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
                if (!TextUtils.isEmpty(this_address_code)) {
                    tabTitles[2] = this_address_code;
                } else {
                    if (!TextUtils.isEmpty(this_address_name)) {
                        tabTitles[2] = this_address_name;
                    } else {
                        if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                            tabTitles[2] = WrapperApplication.getConfigs().local_city;
                        } else {
                            tabTitles[2] = getString(R.string.s_tongcheng);
                        }
                    }
                }
                // The adapter is rebuilt, not just notified, so the title views are created again
                // from the updated tabTitles.
                commonNavigator.setAdapter(createIndicatorAdapter());
                commonNavigator.getAdapter().notifyDataSetChanged();
                // Tells the city tab, index 2, about the new location using result code 20.
                fragments.get(2).onActivityResult(0, 20, null);
            }

            // After the first usable fix, updates stop and any positioning dialog is closed,
            // whichever branch ran.
            deactivate();
            if (positioningDialog != null) {
                positioningDialog.dismiss();
            }

        }
    }

    /**
     * 城市是否改变
     */
    private boolean isCityChanged(String city, String cityCode) {
        // Returns true only when a previous city and code are both stored and the city name
        // differs. Example: stored A/100 and new B gives true, while stored A/100 and new A/200
        // gives false. With nothing stored, it seeds both values and returns false.
        String str_city = kvStore.decodeString("positioning_city");
        String str_city_code = kvStore.decodeString("positioning_city_code");
        if (!TextUtils.isEmpty(str_city) && !TextUtils.isEmpty(str_city_code)) {
            if (!str_city.equals(city)) {
                return true;
            }
        } else {
            kvStore.encode("positioning_city", city);
            kvStore.encode("positioning_city_code", cityCode);
        }
        return false;
    }

    /**
     * 设置定位参数并开启地图定位
     */
    private void setupLocationRequest() {
        // Rebuilds the manager and the request on each call, so it can run again after deactivate
        // has cleared them.
        locationManager = TencentLocationManager.getInstance(activity);
        locationManager.setCoordinateType(1);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowGPS(true);
        // Requests a new fix every 3000 ms until deactivate removes the listener.
        locationRequest.setInterval(3000);
        // The source is set before my-location is enabled, so location comes from this fragment's
        // listener.
        tencentMap.setLocationSource(this);
        // 设置当前位置展示
        tencentMap.setMyLocationEnabled(true);
    }

    /**
     * Set to true at the start of each request and to false when the result arrives. The delayed
     * explanation sheet reads it to decide whether to show.
     */
    private boolean permissionRequesting = true;
    private BaseBottomDialog permissionDialog;
    /**
     * 申请权限
     */
    @Override
    public void applyPermission(String[] applyPermissions, final int permissionCode) {
        permissionRequesting = true;
        if (permissionCode == 36) {//定位
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.requestPermission(getActivity(), applyPermissions, permissionCode);
                showAuthorityDialog(getString(R.string.s_sqdw),getString(R.string.s_yhqfj));
            }else {
                // MMKV returns false and 0 for missing keys, so on a first run the flag is false
                // and the request goes ahead.
                boolean decodeBool = kvStore.decodeBool("LOCATION_STR");
                long decodeLong = kvStore.decodeLong("LOCATION_STR_TIME");
                if (decodeBool) {
                    //上次拒绝已超过间隔时间
                    if (System.currentTimeMillis() - decodeLong > AppConfig.twoDaysMillis) {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(getActivity(), applyPermissions, permissionCode);
                        showAuthorityDialog(getString(R.string.s_sqdw),getString(R.string.s_yhqfj));
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                } else {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(getActivity(), applyPermissions, permissionCode);
                    showAuthorityDialog(getString(R.string.s_sqdw),getString(R.string.s_yhqfj));
                }
            }


        }else if (permissionCode == 33) {//读存储卡
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.requestPermission(activity, applyPermissions, permissionCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx),getString(R.string.s_ylook_video));
            }else {
                // The storage branch uses its own flag and time keys, so a denial for one
                // permission does not block requests for the other.
                boolean decodeBool = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR");
                long decodeLong = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME");
                if (decodeBool) {
                    //上次拒绝已超过间隔时间
                    if (System.currentTimeMillis() - decodeLong > AppConfig.twoDaysMillis) {
                        //申请权限
                        new PermissionRequester();
                        PermissionRequester.requestPermission(activity, applyPermissions, permissionCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx),getString(R.string.s_ylook_video));
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                } else {
                    //申请权限
                    new PermissionRequester();
                    PermissionRequester.requestPermission(activity, applyPermissions, permissionCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx),getString(R.string.s_ylook_video));
                }
            }

        }
    }

    //获取权限成功
    @Override
    public void havePermission(int actionCode) {
        // After a 1000 ms delay, the grant is checked again with PackageManager instead of
        // trusting the callback. The follow-up action runs only if the permission is actually
        // held.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean hasReadSD = false;

                PackageManager systemContext = activity.getPackageManager();
                if (actionCode != 33) {
                    if (actionCode == 36) {
                        // A granted location permission starts the location request, which leads
                        // to onLocationChanged.
                        boolean flag3 = systemContext.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.ydmm.healthyar") == 0;
                        if (flag3) {
                            //重新获取
                            setupLocationRequest();
                        }
                    }
                } else {

                    // The non-short-circuit & evaluates both checks. Both read and write must be
                    // granted.
                    hasReadSD = systemContext.checkPermission("android.permission.READ_EXTERNAL_STORAGE", "com.ydmm.healthyar") == 0 &
                            systemContext.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.ydmm.healthyar") == 0;
                    if (hasReadSD) {
                        //android11还需要全部文件管理权限才能往沙盒外面读写文件操作
                        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
                            // On API 30 and above, it also requires all-files access. Without it,
                            // the settings dialog is shown and the current page is not notified.
                            if(!Environment.isExternalStorageManager()){
                                showStorageSettingsDialog("请授权所有文件的管理权限,否则无法观看视频!");
                                return;
                            }
                        }

                        if (fragments != null && fragments.size() > currentPage) {
                            fragments.get(currentPage).onActivityResult(0, 33, null);
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * This can run before initView. The build is done only when the fragment is visible, the MMKV
     * flag is false, and kvStore and tabTitles are both still null, so the views are never built
     * twice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && !WrapperApplication.getDefaultMmkv().decodeBool("is_main_activity_tab_item_one_is_home_v6")) {
            if (kvStore == null && tabTitles == null) {
                initView();
            }
        }
        if (fragments != null) {
            if (fragments.size() > currentPage) {
                // Forwards each visibility change to the current child with result code 1 and an
                // isVisibleToUser extra.
                fragments.get(currentPage).onActivityResult(0, 1, new Intent().putExtra("isVisibleToUser", isVisibleToUser));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy and the field is nulled, so a second
        // call does not unregister twice.
        if (netBroadcastReceiver != null) {
            activity.unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Any failure while styling the status bar is swallowed, so it cannot stop the fragment
        // from showing.
        try {
            StatusBarHelper.with(this)
                    .setDarkFont(false)
                    .setTransparent(false)
                    .init();
        } catch (Exception e) {
        }
    }

    /**
     * 监听到登录成功后
     *
     * @param event
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        //关注
        fragments.get(0).onActivityResult(0, 2, null);
    }

    @Subscribe
    public void onReleasedVideoEvent(ReleasedVideoEvent event) {
        //重新获取配置
        this.configs = WrapperApplication.getConfigs();
        // Unlike initView, which also checks open_live, this sets the button's visibility from
        // open_submit_video alone.
        ivRelease.setVisibility(configs.open_submit_video == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The explanation sheet is dismissed and the pending flag cleared before the visibility
        // check, so the sheet closes even when the fragment is hidden.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequesting = false;
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (!isVisible) return;
        if (fragments != null) {
            if (fragments.size() > 1 && fragments.get(1) instanceof VideoDetailsFragment) {
                fragments.get(1).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // Stays true when grantResults is empty, because the loop never runs. That case is treated
        // as allowed and continues into havePermission.
        boolean allRequestCodeAreTrue = true;
        //定位
        if (requestCode == 36) {
            // Stops at the first denial. If no denial has been recorded yet, the stored time is 0,
            // the difference exceeds the interval, and the settings dialog is shown. The time is
            // then recorded, so a second denial soon after only shows a toast.
            for (int Gresult : grantResults) {
                if (Gresult == PackageManager.PERMISSION_DENIED) {//权限拒绝啦
                    allRequestCodeAreTrue = false;
                    String str = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_qxzdwqx));
                    // When app_verify is 0, the settings dialog appears at once and no denial time
                    // is recorded.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showLocationSettingsDialog(str);
                        return;
                    }
                    //上次拒绝的时间
                    long decodeLong = kvStore.decodeLong("LOCATION_STR_TIME");
                    if (System.currentTimeMillis() - decodeLong > AppConfig.twoDaysMillis) {
                        showLocationSettingsDialog(str);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }

                    kvStore.encode("LOCATION_STR", true);
                    kvStore.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    break;
                }
            }
            if (allRequestCodeAreTrue) {//允许
                //重置权限拒绝啦判断标志
                kvStore.encode("LOCATION_STR", false);
                kvStore.encode("LOCATION_STR_TIME", 0);
                havePermission(36);
            }
        } else if (requestCode == 33) {//读存储卡

            for (int Gresult : grantResults) {
                if (Gresult == PackageManager.PERMISSION_DENIED) {//权限拒绝啦
                    allRequestCodeAreTrue = false;
                    String str = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_ckgkxsp));
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        // Storage denials also use the location settings dialog, with a
                        // storage-specific message.
                        showLocationSettingsDialog(str);
                        return;
                    }

                    //上次是否已拒绝？
                    long decodeLong = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME");
                    if (System.currentTimeMillis() - decodeLong > AppConfig.twoDaysMillis) {
                        showLocationSettingsDialog(str);
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    break;
                }
            }
            if (allRequestCodeAreTrue) {//允许
                //重置权限拒绝啦判断标志
                kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", false);
                kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                havePermission(33);
            }
        }
    }

    @Override
    public void showContentView(String requestUrl, BaseVo t) {
        // Routes responses by URL substring. The weather reply fills the label as city over
        // temperature and saves both values for refreshSearchAndCity.
        if (requestUrl.contains("api/common/get_weather_info.html")) {
            WeatherVo weatherVo = (WeatherVo) t;
            tvTemperature.setText(String.format("%1$s\n%2$s", weatherVo.city_name, weatherVo.temperature));
            kvStore.encode("city_name", weatherVo.city_name);
            kvStore.encode("temperature", weatherVo.temperature);
        } else if (requestUrl.contains("api/v181.video/get_post_config.html")) {//发布视频配置
            this.videoConfig = (VideoConfigVo) t;
            // Copies the server's submission flag into the shared configs only when it differs, so
            // other readers of WrapperApplication.getConfigs see the new value.
            if (configs.open_submit_video != videoConfig.open_submit_video) {
                configs.open_submit_video = videoConfig.open_submit_video;
                WrapperApplication.setConfigs(configs);
            }
            // A value of 0 means submission is closed: the user sees a toast and the release
            // button is hidden. Otherwise the publish screen opens with the fetched config.
            if (videoConfig.open_submit_video == 0) {
                showToast(getString(R.string.s_publish_videos));
                ivRelease.setVisibility(View.GONE);
            } else {
                startActivity(ReleasedVideoActivity.createIntent(activity, videoConfig));
            }
        }
    }

    /**
     * 网络状态监听
     *
     * @param connect
     */
    @Override
    public void onNetworkStateChanged(boolean connect) {
    }

    @Override
    public void onStatusUpdate(String status, int id, String cid) {
    }

    private BaseBottomDialog positioningDialog;

    /**
     * Does what the unchanged-city branch of onLocationChanged does, but takes its data from
     * LocationCache. It needs commonNavigator and fragments to exist, so it must run after
     * initView.
     */
    private void saveLocatedAddress() {
         latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        ConfigsVo configs = this.configs;
        configs.local_city = LocationCache.getPositioningCity();
        configs.local_city_code = LocationCache.getPositioningCityCode();
        configs.local_province = LocationCache.getPositioningProvince();
        configs.local_province_code = "";
        WrapperApplication.setConfigs(configs);

        WrapperApplication.getDefaultMmkv().encode("this_address_name", LocationCache.getPositioningCity());
        WrapperApplication.getDefaultMmkv().encode("this_address_code", LocationCache.getPositioningCityCode());
        String this_address_name = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
        String this_address_code = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
        if (!TextUtils.isEmpty(this_address_code)) {
            tabTitles[2] = this_address_code;
        } else {
            if (!TextUtils.isEmpty(this_address_name)) {
                tabTitles[2] = this_address_name;
            } else {
                if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    tabTitles[2] = WrapperApplication.getConfigs().local_city;
                } else {
                    tabTitles[2] = getString(R.string.s_tongcheng);
                }
            }
        }
        commonNavigator.setAdapter(createIndicatorAdapter());
        commonNavigator.getAdapter().notifyDataSetChanged();
        fragments.get(2).onActivityResult(0, 20, null);
    }

    /**
     * 选择直播或短视频弹窗
     */
    private void showLiveOrVideoDialog() {
        DialogFragment fragment = SelLiveOrVideoDialog.newInstance(0);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // Shown on the child fragment manager, so the dialog is tied to this fragment's lifecycle.
        fragment.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    @OnClick({R.id.iv_release, R.id.iv_search, R.id.tv_temperature, R.id.tv_lianxunren, R.id.tv_shangcheng, R.id.tv_live})
    public void onViewClicked(View view) {
        // tv_lianxunren is bound but has no case, so a tap on it does nothing.
        switch (view.getId()) {
            //发布视频
            case R.id.iv_release:
                // Publishing requires a logged-in member. Otherwise the login screen is opened as
                // a fresh task and the dialog is skipped.
                if(!WrapperApplication.hasMemberInfo()){
                    //登录
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                    return;
                }
                //直播或者短视频都可选择
                showLiveOrVideoDialog();
                break;
            //热门搜索
            case R.id.iv_search:
                startActivity(SearchActivity.createIntent(activity, 3));
                break;
            case R.id.tv_temperature:
                // The city/weather label does not open anything. It posts a refresh event and
                // clears the stored channel.
                EventBus.getDefault().post(new MessageRefreshEvent());
                //channel置空
                kvStore.encode("channel","");
                break;
            //商城
            case R.id.tv_shangcheng:

                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.title = "示例商店";
                webParameterVo.loadUrl = "https://shop.example/index.php?m=app_index&a=index&customer_id=YOUR_CUSTOMER_ID&template_id=1207&app=web_app_h5";
                startActivity(WebViewActivity.createIntent(activity, webParameterVo,2));

                break;
            //去直播页
            case R.id.tv_live:
                startActivity(LookLiveActivity.createLookLiveV2Intent(activity));
                // Zero enter and exit animations make the switch to the live screen instant.
                activity.overridePendingTransition(0, 0);
                break;
        }
    }

}
