/*
 * Shows users near the signed-in user and opens a chat or an add-friend screen when one is tapped.
 * On start it loads the friend list through FriendManager. If LocationCache holds a valid
 * location, those coordinates are used and loadData posts the nearby-user query and a location
 * report. Otherwise it asks for fine-location permission and lets the Tencent map drive location
 * updates; the first successful fix sends the same two requests. Responses arrive in
 * showContentView keyed by endpoint path. The title-bar menu filters the fetched list by gender or
 * clears the user's server-side location, after which the screen closes.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.UiUtils;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.network.endpoints.FriendManager;
import app.network.endpoints.LocationCache;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.NearFriendAdapter;
import com.example.chaoyun.module.im.vo.NearUserVo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 附近的朋友
 */
public class NearFriendActivity extends WrapperStatusActivity<CommonPresenter> implements LocationSource, TencentLocationListener, PermissionHelper.PermissionCallback,FriendManager.FriendListCallback {

    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Shows either the full server list or a gender-filtered copy; nearUserVo keeps the unfiltered
     * list, so filters can be switched without refetching.
     */
    public NearFriendAdapter adapter;
    /**
     * Static, so it is shared by every instance of this screen; showSettingsDialog cancels any
     * earlier one before replacing it, and onDestroy clears it.
     */
    public static AlertDialog promptDialog;
    /**
     * Assigned only when no cached location exists; startLocationUpdates dereferences tencentMap,
     * so that path must run after the map fragment is resolved in initView.
     */
    public SupportMapFragment mapFragment;
    public TencentMap tencentMap;
    public FragmentManager fragmentManager;
    /**
     * Cleared as soon as any permission result arrives, so the authority dialog, shown after a
     * delay, does not pop up once the system prompt has been answered.
     */
    public boolean needPermissionPrompt = true;
    public BaseBottomDialog authorityDialog, clearLocationDialog;
    public OnLocationChangedListener locationChangedListener;
    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;
    /**
     * Filled from LocationCache or from the first location fix, and sent as lat/lng in both the
     * report and the nearby-user query; both stay 0 until one of those sets them.
     */
    public double latitude, longitude;
    public MMKV mmkv;
    /**
     * Null until FriendManager calls onFriendsLoaded; until then every tapped user is treated as a
     * non-friend and opens the add-friend screen.
     */
    public List<FriendVo> friendList;
    /**
     * Last get_near_user response; null until that request returns, in which case gender filtering
     * does nothing.
     */
    public NearUserVo nearUserVo;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, NearFriendActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_near_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mmkv = WrapperApplication.getDefaultMmkv();
        FriendManager.setFriendListCallback(this);
        FriendManager.loadFriendList();
        mTitleView.setTitle(getString(R.string.s_neighborhood));
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
        ivTitleRight.setVisibility(View.VISIBLE);
        adapter = new NearFriendAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Compares the tapped user's user_id with each friend's identifier. The first match opens
        // a chat of type 1 and returns; with no match, or with no friend list yet, the add-friend
        // screen opens with 0. For example, with friends [A, B], tapping B opens the chat with B.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NearUserVo.ListBean listBean = NearFriendActivity.this.adapter.getItem(position);
                for (int i = 0; friendList != null && i < friendList.size(); i++) {
                    if (listBean.user_id.equals(friendList.get(i).identifier)) {
                        ChatInfo info = new ChatInfo();
                        info.setType(1);
                        info.setChatName(listBean.nick_name);
                        info.setId(listBean.user_id);
                        startActivity(ChatActivity.createTypedIntent(mActivity, info, 1));
                        return;
                    }
                }
                startActivity(AddFriendActivity.newIntent(mActivity, 0, listBean.user_id));
            }
        });
        // A cached location only copies the coordinates here; the requests are sent from loadData.
        // Without one, the map is looked up before the permission request because the granted path
        // later uses tencentMap.
        if (LocationCache.hasValidLocation()) {
            initLocationCoords();
        } else {
            //定位
            fragmentManager = getSupportFragmentManager();
            mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
            tencentMap = mapFragment.getMap();
            // Request code 36 is the one matched in onRequestPermissionsResult; this activity is
            // passed as the PermissionCallback whose applyPermission and havePermission are
            // implemented below.
            PermissionHelper.requestPermissions(getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void initLocationCoords() {
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (LocationCache.hasValidLocation()) {
            requestNearUsers();
            reportLocation();
        }
    }

    @OnClick(R.id.iv_title_right)
    public void onViewClicked() {
        showGenderDialog();
    }


    /**
     * Resets the adapter to the full server list, dropping any gender filter, and sets the empty
     * view shown when that list has no entries.
     */
    private void showNearUsers() {
        adapter.setNewInstance(nearUserVo.list);
        adapter.setEmptyView(getEmptyView(mRecyclerView, -1, getString(R.string.s_temporarily_data)));
    }

    @Override
    public void showContentView(String tag, BaseVo response) {
        super.showContentView(tag, response);
        if (tag.contains("api/location/get_near_user")) {
            nearUserVo = (NearUserVo) response;
            showNearUsers();
        } else if (tag.contains("api/location/user_report_location")) {
        } else if (tag.contains("api/location/user_clear_location")) {
            clearLocationDialog.dismiss();
            // The exit prompt opens 200 ms after the clear dialog is dismissed, so the two dialogs
            // are not on screen together.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExitDialog();
                }
            }, 200);
        }
    }

    @Override
    public void onStatusUpdate(String url, int code, String message) {

    }


    /**
     * The prompt cannot be cancelled by touch or back, and its only button finishes the activity,
     * so after clearing the location the screen can only be left by confirming.
     */
    private void showExitDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(final ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                NearFriendActivity.this.finish();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }

    /**
     * Sends only the user id; the response is handled in showContentView.
     */
    private void clearLocation() {
        presenter.postData("api/location/user_clear_location",
                new RequestParams().getParams(),
                new BaseParams().putUserId().getParams(),
                BaseVo.class);
    }

    /**
     * Posts the current latitude and longitude fields with the user id; fields still at 0 are sent
     * as 0.
     */
    private void reportLocation() {
        presenter.postData("api/location/user_report_location",
                new RequestParams().getParams(),
                new BaseParams().put("lat", latitude).put("lng", longitude).putUserId().getParams(),
                BaseVo.class);
    }

    /**
     * Turns off the presenter's loading dialog before posting; the response is parsed as
     * NearUserVo, which showContentView relies on when it casts it.
     */
    private void requestNearUsers() {
        presenter.setNeedDialog(false);
        presenter.postData("api/location/get_near_user",
                new RequestParams().getParams(),
                new BaseParams().put("lat", latitude).put("lng", longitude).putUserId().getParams(),
                NearUserVo.class);
    }


    /**
     * The dialog is built at once but shown only after 480 ms, and only if no permission result
     * has arrived by then. onRequestPermissionsResult dismisses it, so it stays up only while the
     * system prompt is pending.
     */
    private void showAuthorityDialog() {
        authorityDialog = new BaseBottomDialog(mActivity) {

            @Override
            public void help(final ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, NearFriendActivity.this.getString(R.string.app_name) + "申请获取定位权限");
                holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许定位后，你可以使用您当前的位置信息搜索到附近的好友。");
            }


            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }


            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needPermissionPrompt && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    /**
     * Built once and reused on later calls. The clear button does not dismiss it; the dismissal
     * happens when the clear-location response arrives in showContentView.
     */
    private void showClearLocationDialog() {
        if (clearLocationDialog == null) {
            clearLocationDialog = new BaseBottomDialog(mActivity) {

                @Override
                public void help(final ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_clear_information:
                                    clearLocation();
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_clear_information, R.id.tv_cancel);
                }


                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }


                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_clear_location;
                }
            };
        }
        clearLocationDialog.show();
    }


    /**
     * The message joins three string resources in order. The positive button opens this app's
     * system details page through a package URI; both buttons cancel the shared static dialog.
     */
    private void showSettingsDialog() {
        String settings = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_dw_fj_hy));
//         错误提示框
        if (promptDialog != null) {
            promptDialog.cancel();
        }
        promptDialog = new AlertDialog.Builder(mActivity).setMessage(settings)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        promptDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promptDialog.cancel();
                    }
                })
                .create();
        // dialog非系统级窗口，activity正处于finishing状态时显示dialog会抛出异常
        if (!mActivity.isFinishing()) {
            promptDialog.show();
        }
    }

    /**
     * Menu choices: girls maps to gender 2 and boys to 1, each filtering the current list; clear
     * closes this menu and opens the clear-location dialog 200 ms later.
     */
    private void showGenderDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(final ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_only_girl:
                                filterByGender(2);
                                dismiss();
                                break;
                            case R.id.tv_only_boy:
                                filterByGender(1);
                                dismiss();
                                break;
                            case R.id.tv_clear_information:
                                dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showClearLocationDialog();
                                    }
                                }, 200);
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_only_girl, R.id.tv_only_boy, R.id.tv_clear_information, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_near_type;
            }
        }.show();
    }


    /**
     * Always filters the full list held in nearUserVo, never the list already on screen. For
     * example, genders [1, 2, 2] filtered by 2 give two entries, and switching to 1 then gives
     * one.
     */
    private void filterByGender(int gender) {
        if (nearUserVo == null) {
            return;
        }
        List<NearUserVo.ListBean> listBeans = new ArrayList<>();
        for (int i = 0; i < nearUserVo.list.size(); i++) {
            if (nearUserVo.list.get(i).gender == gender) {
                listBeans.add(nearUserVo.list.get(i));
            }
        }
        adapter.setNewInstance(listBeans);
    }

    /**
     * Any denied entry marks the request as refused. An empty grantResults array leaves
     * isPermissionOn true, so it is handled like a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        needPermissionPrompt = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean isPermissionOn = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isPermissionOn = false;
                break;
            }
        }

        switch (requestCode) {
            case 36:
                // A grant clears both denial markers in MMKV and starts location updates through
                // the same path used when permission was already held.
                if (isPermissionOn) {
                    mmkv.encode("LOCATION_STR", false);
                    mmkv.encode("LOCATION_STR_TIME", 0);
                    havePermission(36);
                } else {
                    // With app_verify 0 a refusal always shows the settings dialog. Otherwise the
                    // dialog appears only when more than AppConfig.twoDaysMillis has passed since
                    // the stored denial time, and a toast appears instead; the denial and its time
                    // are then recorded. On a first refusal the stored time is 0, so the gap is
                    // large and the dialog shows.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog();
                    } else {
                        long locationTime = mmkv.decodeLong("LOCATION_STR_TIME", 0);
                        if (System.currentTimeMillis() - locationTime > AppConfig.twoDaysMillis) {
                            showSettingsDialog();
                        } else {
                            showToast(getString(R.string.s_location_permissions));
                        }
                        mmkv.encode("LOCATION_STR", true);
                        mmkv.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }
                    // Without permission no location request is made, so the list stays empty.
                    showContent();
                }
                break;

        }
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermission(mActivity, permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean permissionLocation = mmkv.decodeBool("LOCATION_STR", false);
            long locationTime = mmkv.decodeLong("LOCATION_STR_TIME", 0);
            if (permissionLocation) {
                if (System.currentTimeMillis() - locationTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester().requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_location_permissions));
                    showContent();
                }
            } else {
                new PermissionRequester().requestPermission(mActivity, permissions, requestCode);
                showAuthorityDialog();
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLocationUpdates();
            }
        }, 1000L);
    }

    /**
     * Registering this activity as the map's LocationSource and enabling the my-location layer
     * lets the map call activate, which is where updates actually start. locationManager and
     * locationRequest must be set first because activate uses both.
     */
    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        // 创建定位请求
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(3000);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (error) {
            case 2:
                Toast.makeText(this, "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void deactivate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationChangedListener = null;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String msg) {
        // Only the first successful fix is used: coordinates are stored, both requests go out,
        // then deactivate stops updates.
        if (i != TencentLocation.ERROR_OK) {
            // A failed fix leaves updates running, so the next interval tries again.
            return;
        }
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        WrapperApplication.getDefaultMmkv().encode("latitude", latitude);
        WrapperApplication.getDefaultMmkv().encode("longitude", longitude);
        WrapperApplication.getDefaultMmkv().encode("positioning_city", tencentLocation.getCity());
        WrapperApplication.getDefaultMmkv().encode("positioning_city_code", tencentLocation.getCityCode());
        WrapperApplication.getDefaultMmkv().encode("positioning_province", tencentLocation.getProvince());
        String m = latitude + "//" + longitude;
        requestNearUsers();
        reportLocation();
        deactivate();
    }

    @Override
    public void onFriendsLoaded(List<FriendVo> friends) {
        friendList = friends;
    }

    @Override
    public void onDestroy() {
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
        super.onDestroy();
    }
}
