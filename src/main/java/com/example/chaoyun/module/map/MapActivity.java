/*
 * Shows a Tencent map centred on a destination taken from intent extras, takes one device position
 * fix, and hands the destination to an installed navigation app. createIntent packs the extras;
 * initView reads them, moves the camera, adds a marker and calls initLocation, which makes this
 * activity the map's LocationSource. activate starts 3-second updates; onLocationChanged forwards
 * the first good fix to the map, saves it to the default key-value store and calls deactivate,
 * which stops updates and nulls the manager, request and listener that activate rebuilds if it is
 * called again. The iv_open_map dialog builds navigation URIs from latitude, longitude and
 * placeName.
 */
package com.example.chaoyun.module.map;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.statusbar.core.StatusBarHelper;

import app.util2.PermissionHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.List;

import me.winds.widget.usage.TitleView;

public class MapActivity extends WrapperMvpActivity<CommonPresenter> implements
        PermissionHelper.PermissionCallbacks, LocationSource, TencentLocationListener {
    /**
     * isAppInstalled compares these exactly against installed package names to decide which dialog
     * buttons show, so each must equal the target app's package id.
     */
    public static String GAODE_PACKAGE = "com.autonavi.minimap";
    public static String TENCENT_PACKAGE = "com.tencent.map";
    public static String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    /**
     * Destination coordinates from the intent extras, 0.0 when absent; they drive the camera, the
     * marker and every navigation URI, and device fixes never overwrite them, since
     * onLocationChanged writes only to the key-value store.
     */
    public double latitude;
    public double longitude;
    /**
     * Zoom level passed to CameraPosition; it is 0 when the extra is missing.
     */
    public int scale;  //缩放比例
    /**
     * May be null when the extra is missing; encodedName turns null into an empty string before it
     * goes into a URI.
     */
    public String placeName;  // 地址名称
    public String address;  //  详细地址
    public StatusBarHelper immersionBar;
    public FragmentManager fragmentManager;
    public TencentMap tencentMap;
    public SupportMapFragment mapFragment;
    /**
     * The map's callback, set in activate and nulled in deactivate; onLocationChanged checks it so
     * that fixes arriving after deactivate are ignored.
     */
    public OnLocationChangedListener locationListener;
    /**
     * Null after deactivate; activate then calls initLocationRequest to recreate it together with
     * locationRequest.
     */
    public TencentLocationManager locationManager;
    public UiSettings uiSettings;
    public TencentLocationRequest locationRequest;
    public MyLocationStyle locationStyle;

    /**
     * Both permission callbacks are empty, so a grant or a denial changes nothing in this
     * activity.
     */
    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {

    }

    /**
     * 打开百度地图
     */
    public static void navigateToBaiduMap(MapActivity activity, String endloc) {
        // The dialog calls this static entry with endloc already joined as name,lat,lon, e.g.
        // "A%20B,39.9,116.4" for placeName "A B".
        activity.openBaiduMap(endloc);
    }

    /**
     * 检测百度地图是否安装时使用的 Activity
     */
    public static Activity getActivityForBaidu(MapActivity activity) {
        // Each of the three getters returns the inherited mActivity, which serves here only as the
        // Context for isAppInstalled.
        return activity.mActivity;
    }

    /**
     * 检测高德地图是否安装时使用的 Activity
     */
    public static Activity getActivityForGaode(MapActivity activity) {
        return activity.mActivity;
    }

    /**
     * 检测腾讯地图是否安装时使用的 Activity
     */
    public static Activity getActivityForTencent(MapActivity activity) {
        return activity.mActivity;
    }
    /**
     * 将图片资源缩放为 55x55
     */
    private Bitmap getScaledIcon(int resId) {
        // decodeResource returns the image at its density-scaled size, so the ratios below are
        // relative to that size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //设置想要的大小
        int newWidth = 55;
        int newHeight = 55;
        //计算压缩的比率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        //获取想要缩放的matrix
        Matrix matrix = new Matrix();
        // Separate x and y ratios do not keep the aspect ratio: a 110x80 bitmap gets ratios 0.5
        // and 0.6875 and comes out 55x55 pixels, not dp.
        matrix.postScale(scaleWidth, scaleHeight);
        //获取新的bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return bitmap;
    }

    private static String encodedName(String name) {
        // Percent-encodes the place name so that spaces or '&' cannot split the query, e.g. "A&B"
        // becomes "A%26B"; null becomes "".
        return name == null ? "" : Uri.encode(name);
    }

    private void initLocation() {
        // Creates the manager and the request first, then registers this activity as the map's
        // LocationSource so they are ready for activate, and then installs the custom location-dot
        // style.
        initLocationRequest();
        // 这里设置地图的定位资源
        tencentMap.setLocationSource(this);
        // 显示定位图标
        tencentMap.setMyLocationEnabled(true);
        //设置定位图标样式
        initLocationStyle();
        tencentMap.setMyLocationStyle(locationStyle);
    }

    // Also called by activate once deactivate has released the manager and the request.
    private void initLocationRequest() {
        //初始化定位
        locationManager = TencentLocationManager.getInstance(this);
        //设置坐标系为国测局坐标系
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        //创建定位请求
        locationRequest = TencentLocationRequest.create();
        // 设置定位间隔 3000(3s)
        locationRequest.setInterval(3000);
    }

    public static Intent createIntent(Context context,double latitude, double longitude,int scale,String name,String address) {
        // The keys must match those initView reads; e.g. createIntent(ctx, 39.9, 116.4, 15, "A",
        // "B") opens the map at that point with zoom 15.
        return new Intent(context, MapActivity.class)
                .putExtra("latitude",latitude)
                .putExtra("longitude",longitude)
                .putExtra("scale",scale)
                .putExtra("name",name)
                .putExtra("address",address);
    }
    public static boolean isAppInstalled(Context context, String packagename) {
        // A null or empty name returns false before the package list is queried.
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        // Scans every installed application in turn for an exact packageName match.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packagename.equals(packageInfo.packageName))
                return true;
        }
        return false;
    }
    /**
     * 打开百度地图
     */
    private void openBaiduMap(String endloc) {

        StringBuffer paramsBuffer = new StringBuffer("baidumap://map/direction?");
        paramsBuffer.append("mode=").append("driving");
        paramsBuffer.append("&destination=" +endloc);

        Intent intent = new Intent();
        intent.setData(Uri.parse(paramsBuffer.toString()));
        // Reached only from the dialog button that is visible when BAIDU_PACKAGE is installed.
        startActivity(intent);
    }

    private void initLocationStyle(){
        // Needs tencentMap to be set already, which initView ensures by calling initLocation after
        // getMap.
        locationStyle = new MyLocationStyle();
        Bitmap bitmap = getScaledIcon(R.mipmap.icon_dingwei);
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromBitmap(bitmap);
        // 设置定位图标
        locationStyle.icon(bdA);
        // 精度圆圈的边框宽度
        locationStyle.strokeWidth(0);
        // 精度圆圈的颜色
        locationStyle.fillColor(ContextCompat.getColor(this, R.color.colorRedF8));
        tencentMap.setMyLocationStyle(locationStyle);
    }

    /**
     * 显示地图弹窗
     */
    private void showMapDialog() {
        // The anonymous BaseBottomDialog fills its layout in help, and the installed-app checks
        // run there each time a dialog is built, so an app installed in the meantime appears.
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                boolean isShowBaidu = isAppInstalled(getActivityForBaidu(MapActivity.this), BAIDU_PACKAGE);
                boolean isShowGaode = isAppInstalled(getActivityForGaode(MapActivity.this), GAODE_PACKAGE);
                boolean isShowTencent = isAppInstalled(getActivityForTencent(MapActivity.this), TENCENT_PACKAGE);

                // Buttons for apps that are not installed are hidden; if none is installed, only
                // tv_cancel remains of the four clickable ids.
                holder.setVisibleOrGone(R.id.tv_baidu_map, isShowBaidu);
                holder.setVisibleOrGone(R.id.tv_gao_de_map, isShowGaode);
                holder.setVisibleOrGone(R.id.tv_ten_xun_map, isShowTencent);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_ten_xun_map:
                                openTencentMap();
                                break;
                            case R.id.tv_gao_de_map:
                                openGaodeMap();
                                break;
                            case R.id.tv_baidu_map:
                                // Baidu receives one combined string (encoded name, latitude,
                                // longitude), while the other two URI builders read the fields
                                // themselves.
                                navigateToBaiduMap(MapActivity.this, encodedName(placeName) + "," + latitude + "," + longitude);
                                break;
                            case R.id.tv_cancel:
                                // Outside touches do not close this dialog, so this button is its
                                // own way to close it.
                                dismiss();
                                break;
                        }
                    }
                };

                // One listener serves all four ids and dispatches on getId.
                holder.setOnClickListeners(listener, R.id.tv_baidu_map, R.id.tv_gao_de_map, R.id.tv_ten_xun_map, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Calls the inherited four-argument overload, not this method again: full width,
                // content height, docked at the bottom.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_map_list;
            }
        }.show();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the map's callback for onLocationChanged; after deactivate has nulled the manager,
        // the null check below rebuilds it so the map can activate again.
        this.locationListener = onLocationChangedListener;
        if (locationManager == null) {
            initLocationRequest();
        }
        // Updates arrive on the calling thread's Looper; codes 1 to 3 each show a toast naming the
        // cause, and 0 or any other code shows nothing.
        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (error) {
            case 1:
                Toast.makeText(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }



    @Override
    public void deactivate() {
        // Stops updates and drops the manager, the request and the listener; a second call finds
        // locationManager null and only re-nulls the other two fields.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationListener = null;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_map;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Extras are read from getIntent(), not from the intent parameter; missing ones leave
        // latitude and longitude at 0.0, scale at 0 and the strings null, so the camera then opens
        // at 0,0 with zoom 0.
        this.latitude = getIntent().getDoubleExtra("latitude", 0.0);
        this.longitude = getIntent().getDoubleExtra("longitude", 0.0);
        this.scale = getIntent().getIntExtra("scale", 0);
        this.placeName = getIntent().getStringExtra("name");
        this.address = getIntent().getStringExtra("address");

        immersionBar = StatusBarHelper.forActivity(this);
        immersionBar.init();
        // Sets dark status-bar icons and lays content out below the status bar.
        StatusBarHelper.forActivity(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();

        fragmentManager = getSupportFragmentManager();
        // activity_map must hold a SupportMapFragment with id map_frag; otherwise the cast fails
        // or getMap is called on null.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
        tencentMap = mapFragment.getMap();
        uiSettings = tencentMap.getUiSettings();
        // CameraPosition takes target, zoom, tilt and bearing, so the view opens flat and north-up
        // over the destination.
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(latitude, longitude), scale, 0, 0));
        tencentMap.moveCamera(cu);
        uiSettings.setMyLocationButtonEnabled(true);
        LatLng latLng = new LatLng(latitude, longitude);
        // The destination marker uses icon_dingwei at its own size, while the location dot uses
        // the same image scaled to 55 pixels.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei);
        tencentMap.addMarker(new MarkerOptions(latLng).icon(descriptor));
        // Runs last because it needs tencentMap to set the location source and style.
        initLocation();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String pageIndex, BaseVo vo) {

    }

    /**
     * 打开高德地图导航
     */
    public void openGaodeMap() {
        StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan?sourceApplication=")
                .append(getString(R.string.app_name))
                .append("&dlat=").append(latitude)
                .append("&dlon=").append(longitude)
                .append("&dName=").append(encodedName(placeName))
                .append("&dev=").append(0)
                .append("&t=").append(0);

        Intent intent = new Intent();
        // These strings equal Intent.ACTION_VIEW and Intent.CATEGORY_DEFAULT; the target app is
        // found by the URI scheme.
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri = Uri.parse(stringBuffer.toString());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 打开腾讯地图导航
     */
    public void openTencentMap() {
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=")
                .append("drive")
                .append("&to=" + encodedName(placeName))
                .append("&tocoord=" + latitude + "," + longitude);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri = Uri.parse(stringBuffer.toString());
        intent.setData(uri);
        startActivity(intent);

    }

    @OnClick({R.id.iv_open_map, R.id.iv_back})
    public void onViewClicked(View view) {
        // MapActivity_ViewBinding binds this to iv_open_map and iv_back; any other id falls to the
        // empty default.
        switch (view.getId()) {
            case R.id.iv_open_map:
                showMapDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String s1) {

        // 定位成功
        if (error == TencentLocation.ERROR_OK && locationListener != null) {
            // Copies provider, coordinates and accuracy into a platform Location, the type the
            // map's listener accepts, so the location dot moves.
            Location location = new Location(tencentLocation.getProvider());
            // 设置经纬度以及精度
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());

            location.setAccuracy(tencentLocation.getAccuracy());
            // 将位置信息返回给地图
            locationListener.onLocationChanged(location);

            //记录经纬度
            WrapperApplication.getDefaultMmkv().encode("latitude", tencentLocation.getLatitude());
            // Latitude and longitude are stored as doubles under fixed keys, with city and city
            // code, in the default store from WrapperApplication; the destination fields stay
            // unchanged.
            WrapperApplication.getDefaultMmkv().encode("longitude", tencentLocation.getLongitude());

            //当前城市
            WrapperApplication.getDefaultMmkv().encode("positioning_city", tencentLocation.getCity());
            WrapperApplication.getDefaultMmkv().encode("positioning_city_code", tencentLocation.getCityCode());

            // The toast is posted through runOnUiThread because this callback runs on the Looper
            // passed in activate, which need not be the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 提示定位结果
                    String latlng = tencentLocation.getLatitude() + "//" + tencentLocation.getLongitude();
                    Toast.makeText(MapActivity.this.getApplicationContext(), new Gson().toJson(location), 1).show();
                }
            });
            // Stopping after the first good fix gives one reading per activation; later position
            // changes are not tracked.
            deactivate();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
