/*
 * Shows a list of nearby platforms, fetched with the device's latitude, longitude and city code.
 * It reads these from LocationCache when that holds a valid location. Otherwise it asks for fine
 * location permission and gets a fix from the Tencent location SDK through the map's location
 * source. On that path, a grant leads through havePermission to initLocation, the map then calls
 * activate to start updates, and the first good fix is stored in MMKV, triggers a list fetch and
 * stops updates through deactivate. All three server replies return through showContentView, which
 * picks the next step by URL, while the MMKV keys LOCATION_STR and LOCATION_STR_TIME link
 * applyPermission and onRequestPermissionsResult to limit how often the app asks again while
 * app_verify is nonzero.
 */
package com.example.chaoyun.module.found.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.NearAdapter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.NearbyPlatformVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

// "附近" tab
public class NearFragment extends BaseStateFragment<CommonPresenter> implements PermissionHelper.PermissionCallback,
        TencentLocationListener, LocationSource, NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;
    /**
     * Assigned only in the no-cache branch of onLazyInitView; initLocation dereferences it, so the
     * permission path depends on that branch having run.
     */
    public TencentMap tencentMap;
    public NearAdapter nearAdapter;
    public MMKV cache;
    /**
     * Created in initLocation and nulled by deactivate; activate uses it without a null check, so
     * activate needs initLocation to have run since the last deactivate.
     */
    public TencentLocationManager locationManager;
    public LocationSource.OnLocationChangedListener locationChangedListener;
    public TencentLocationRequest locationRequest;

    /**
     * These three fields are sent as-is by every list fetch, including fetches made before any fix
     * arrives (from activate and onStatusUpdate), when they still hold 0.0, 0.0 and null.
     */
    public double latitude;//纬度
    public double longitude;//经度
    public String cityCode;

    /**
     * Mirrors setUserVisibleHint and gates the retry logic in onActivityResult.
     */
    public boolean isUserVisible;

    /**
     * Rebuilt on each item click and read again when the CPS token reply arrives, so a second
     * click before that reply changes which item the token is applied to.
     */
    public WebParameterVo webParams;

    public PlatformBaseVo platformInfo;

    public static NearFragment newInstance() {
        NearFragment fragment = new NearFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {//设置布局文件地址
        return R.layout.fragment_near;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The permission callbacks and onLocationChanged write to cache, so they rely on this
        // assignment having happened first.
        cache = WrapperApplication.getDefaultMmkv();
        mNestedRefreshLayout.setOnRefreshListener(this);
        nearAdapter = new NearAdapter(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(nearAdapter);
        // Taps on ll_near_address go to the child-click listener below, which opens platform
        // details instead of the item's web page.
        nearAdapter.addChildClickViewIds(R.id.ll_near_address);
        nearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NearbyPlatformVo.ListDTO item = nearAdapter.getItem(position);
                webParams = new WebParameterVo();
                // platform_num fills both platform_num and id; fetchCpsToken later sends
                // webParams.platform_num.
                webParams.platform_num = item.platform_num;
                webParams.id = item.platform_num;
                webParams.title = item.platform_name;
                webParams.loadUrl = item.web_url;
                webParams.is_open_gps = item.is_open_gps;

                // A CPS item needs a logged-in member; without member info the login screen opens
                // through a clear-task intent and nothing else happens.
                if (item.is_cps == 1) {
                    if (!WrapperApplication.hasMemberInfo()) {
                        startActivity(LoginActivity.createClearTaskIntent(activity));
                        return;
                    }
                    // The web view opens when the token reply arrives, with the token added to
                    // loadUrl.
                    fetchCpsToken();
                } else {
                    // Non-CPS items open their web_url right away with no server round trip.
                    startActivity(WebViewActivity.createIntent(activity, webParams, 2, true));
                }
            }
        });
        nearAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_near_address) {
                    NearbyPlatformVo.ListDTO item = nearAdapter.getItem(position);
                    fetchPlatformBaseInfo(item.platform_num);
                }
            }
        });

        // With a valid cached location the map lookup and permission request are skipped entirely,
        // so tencentMap stays null on this path.
        if (LocationCache.hasValidLocation()) {
            loadCachedLocation();
        } else {
            fragmentManager = getChildFragmentManager();
            // 得到 TencentMap 对象
            mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
            tencentMap = mapFragment.getMap();

            // Request code 36 is matched again in onRequestPermissionsResult and onActivityResult.
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36,
                    this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    // ================= 权限回调 ==================

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 6 is ignored. For result code 36, and only while visible, it loads the cache
        // if it has become valid. Otherwise it requests permission again, skipping that only when
        // shouldShowAuthority is still set and the authority dialog exists and is showing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 6) {
            return;
        }
        if (resultCode == 36) {
            if (isUserVisible) {
                if (LocationCache.hasValidLocation()) {
                    loadCachedLocation();
                } else {
                    if (!shouldShowAuthority || (authorityDialog == null) || !authorityDialog.isShowing()) {
                        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36,
                                this, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clearing this flag stops the delayed show in showAuthorityDialog if the result arrives
        // within its 480 ms wait; a dialog already on screen is dismissed.
        shouldShowAuthority = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // A single denied entry makes the result a denial; an empty grantResults array counts as
        // granted.
        boolean hasPermission = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasPermission = false;
                break;
            }
        }
        if (requestCode == 36) {
            if (hasPermission) {
                // On a grant the throttle keys are reset, so a later denial is not held back by an
                // old timestamp.
                cache.encode("LOCATION_STR", false);
                cache.encode("LOCATION_STR_TIME", 0);
                havePermission(36);
            } else {
                String item_content = String.format("%1$s%2$s%3$s",
                        getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_qxzdwqx));
                // With app_verify 0 every denial shows the settings dialog. Otherwise the dialog
                // appears only if more than AppConfig.twoDaysMillis has passed since the stored
                // denial time, and a toast is shown instead; after a grant reset that time to 0,
                // minusTime equals the full current epoch milliseconds.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showSettingsDialog(item_content);
                } else {
                    //先判断app审核中的时间间隔，没问题就显示
                    long LOCATION_STR_TIME = cache.decodeLong("LOCATION_STR_TIME", 0);
                    long minusTime = System.currentTimeMillis() - LOCATION_STR_TIME;
                    if (minusTime > AppConfig.twoDaysMillis) {
                        showSettingsDialog(item_content);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                    // Each throttled denial stores the current time, so every denial restarts the
                    // waiting window.
                    cache.encode("LOCATION_STR", true);
                    cache.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // With app_verify 0 the system prompt is always requested. Otherwise it is skipped,
        // leaving only a toast, when LOCATION_STR marks an earlier denial recorded within
        // AppConfig.twoDaysMillis. Each real request is paired with showAuthorityDialog.
        if (WrapperApplication.getConfigs().app_verify == 0) {//非app审核
            new PermissionRequester().requestPermission(getActivity(), permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean aBoolean = cache.decodeBool("LOCATION_STR", false);
            long LOCATION_STR_TIME = cache.decodeLong("LOCATION_STR_TIME", 0);
            if (aBoolean) {
                long minusTime = System.currentTimeMillis() - LOCATION_STR_TIME;
                if (minusTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester().requestPermission(getActivity(), permissions, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_location_permissions));
                }
            } else {
                new PermissionRequester().requestPermission(getActivity(), permissions, requestCode);
                showAuthorityDialog();
            }
        }
    }

    /**
     * Starts true and is only ever set to false here, so once the first permission result arrives
     * the delayed authority dialog no longer appears.
     */
    public boolean shouldShowAuthority = true;
    public BaseBottomDialog authorityDialog;

    private void showAuthorityDialog() {
        // Built at once but shown after 480 ms, full screen and top-aligned, and it cannot be
        // closed by touching outside it.
        authorityDialog = new BaseBottomDialog(activity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + getString(R.string.s_sqdw));
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + getString(R.string.s_yhqfj) + "。");
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag check lets a permission result that arrives first cancel the show.
                if (shouldShowAuthority && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480L);
    }

    public static AlertDialog settingsDialog;

    private void showSettingsDialog(String desc) {
        // Cancels any earlier settings dialog so the static field holds only one at a time.
        if (settingsDialog != null) {
            settingsDialog.cancel();
        }
        settingsDialog = new AlertDialog.Builder(activity).setMessage(desc)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Sets is_location in MMKV before opening this app's system details
                        // screen.
                        cache.encode("is_location", true);
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        settingsDialog.cancel();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingsDialog.cancel();
                    }
                }).create();
        // Showing a dialog on a finishing activity is skipped; the dialog is still created and
        // stored.
        if (!getActivity().isFinishing()) {
            settingsDialog.show();
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        boolean isLogin = event.isLogin;
    }

    @Override
    public void havePermission(int requestCode) {
        // initLocation runs one second after the grant, on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 1000);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Every SDK status update triggers a fetch with whatever coordinates are currently held,
        // fix or not.
        fetchNearbyPlatforms();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed fixes are dropped without stopping updates, so the SDK keeps trying at its
        // interval.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        String log = latitude + "//" + longitude + location.getCity() + "==" + location.getCityCode() + "==" + location.getAddress();
        // Coordinates, city, city code and province are written to MMKV under these keys before
        // the fetch.
        cache.encode("latitude", latitude);
        cache.encode("longitude", longitude);
        cache.encode("positioning_city", location.getCity());
        cache.encode("positioning_city_code", location.getCityCode());
        cache.encode("positioning_province", location.getProvince());

        cityCode = location.getCityCode();
        fetchNearbyPlatforms();
        // Stopping updates after the first good fix means each activation yields at most one
        // location-based fetch.
        deactivate();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Replies are matched by substring against the same paths the fetch methods post to; a URL
        // matching none of them reaches only super.
        if (url.contains("api/v182.platform/nearby_platform.html")) {
            updateNearbyList((NearbyPlatformVo) baseVo);
        } else if (url.contains("api/message/get_platform_base_info.html")) {
            platformInfo = (PlatformBaseVo) baseVo;
            startActivity(PlatformDetailsActivity.createIntent(activity, platformInfo));
        } else if (url.contains("api/v161.platform/get_cps_token.html")) {
            // The token joins with "&" when loadUrl already has a query, otherwise with "?".
            String format = webParams.loadUrl.contains("?") ? "%1$s&token=%2$s" : "%1$s?token=%2$s";
            webParams.loadUrl = String.format(format, webParams.loadUrl, ((CpsTokenVo) baseVo).token);
            startActivity(WebViewActivity.createIntent(activity, webParams, 2, true));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the stored coordinates and does not request a new fix.
        fetchNearbyPlatforms();
    }

    /**
     * 直接显示缓存
     */
    public void loadCachedLocation() {
        // Fills the same fields a live fix would, so the fetch below is identical on both paths.
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        cityCode = LocationCache.getPositioningCityCode();
        fetchNearbyPlatforms();
    }

    /**
     * 获取平台数据
     */
    private void fetchNearbyPlatforms() {
        // The list fetch turns the loading dialog off; fetchPlatformBaseInfo turns it on, and
        // fetchCpsToken sets neither.
        presenter.setNeedDialog(false);
        presenter.postData("api/v182.platform/nearby_platform.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("longitude", longitude)
                        .put("latitude", latitude)
                        .put("city_code", cityCode)
                        .getParams(), NearbyPlatformVo.class);
    }

    private void fetchCpsToken() {
        // The reply is handled in showContentView, which appends the token to webParams.loadUrl.
        presenter.postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams(),
                new BaseParams().put("platform_num", webParams.platform_num).getParams(), CpsTokenVo.class);
    }

    private void fetchPlatformBaseInfo(String platform_num) {
        // Unlike the other two requests, this one also sends the user id through putUserId.
        presenter.setNeedDialog(true);
        presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(),
                new BaseParams()
                        .putUserId()
                        .put("platform_num", platform_num)
                        .getParams(), PlatformBaseVo.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    private void updateNearbyList(NearbyPlatformVo vo) {
        // Ends the pull-to-refresh spinner whether or not the list is empty.
        mNestedRefreshLayout.refreshComplete();
        if (vo.list.size() == 0) {
            // The empty view is set only for an empty list and is shown once setNewInstance
            // applies that list.
            nearAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_platform_nearby)));
        }
        nearAdapter.setNewInstance(vo.list);
        // Load-more is enabled again after each replacement of the list.
        nearAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * Prepares the manager and a 3000 ms request, then registers this fragment as the map's
     * location source; enabling my-location makes the map call activate, which starts the updates.
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(activity);
        // 设置坐标系
        locationManager.setCoordinateType(1);
        // 创建定位请求
        locationRequest = TencentLocationRequest.create();
        // 修改定位周期为3秒
        locationRequest.setRequestLevel(4).setAllowGPS(true).setInterval(
                3000);

        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    // inactive locationManager
    @Override
    public void deactivate() {
        // The null checks let deactivate run more than once, for example from onLocationChanged
        // and again from the map.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationChangedListener = null;
    }

    // active locationManager
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Starts updates on the calling thread's looper and fetches at once with the current
        // coordinates, before any fix arrives.
        locationChangedListener = listener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        fetchNearbyPlatforms();
    }
}
