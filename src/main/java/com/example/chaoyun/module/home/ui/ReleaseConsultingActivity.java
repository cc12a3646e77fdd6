/*
 * Collects and publishes a news post: a title, one or more text-and-image content rows, a
 * category, a city, an optional promotion link and an optional red envelope, all gathered into the
 * shared SubmitConsultationVo in consultation. The location comes from app configs, LocationCache,
 * a city picker, or a one-time Tencent location fix that starts after permission request 36;
 * photos are picked after permission request 69. submitConsulting checks the form, encodes the
 * images and posts it. When a red envelope is set and no pay password exists yet, it first fetches
 * payment info, shows a six-digit password dialog and then calls itself again. Server replies
 * return through showContentView, keyed by request URL, and child screens report back through
 * onActivityResult, keyed by result code.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.net.request.ApiResult;
import app.cache.download.NumberFormatUtil;
import app.common.PermissionRequester;
import app.network.endpoints.AppBridge;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.util2.BaseParams;
import app.cache.download.BitmapUtils;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.common.base.event.model.PairHolder;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.ConsultingContentAdapter;
import com.example.chaoyun.module.home.adapter.LinkImgAdapter;
import com.example.chaoyun.module.home.vo.ConsultingContentVo;
import com.example.chaoyun.module.home.vo.ContentsVo;
import com.example.chaoyun.module.home.vo.LinkImgVo;
import com.example.chaoyun.module.home.vo.NewsConfigVo;
import com.example.chaoyun.module.home.vo.SubmitConsultationVo;
import com.example.chaoyun.module.home.vo.SubmitConsultingVo;
import com.example.chaoyun.module.home.vo.TzRedPayInfoVo;
import com.example.chaoyun.videoplayer.activity.ReleasedSuccessActivity;
import com.example.chaoyun.videoplayer.adapter.SelectedAdapter;
import com.example.chaoyun.videoplayer.event.SelectedConnection;
import com.example.chaoyun.videoplayer.view.WheelViewCityDialog;
import com.example.chaoyun.videoplayer.vo.VideoVo;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReleaseConsultingActivity extends WrapperPickerActivity<CommonPresenter> implements WheelViewCityDialog.OnCitySelectedListener, ConsultingContentAdapter.ConsultingListener, TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback {
    /**
     * Holds the settings prompt built by showSettingsDialog. Its button handlers cancel it through
     * this static reference, and onDestroy dismisses it and sets it to null.
     */
    public static AlertDialog dialog;
    @BindView(R.id.et_input_consulting_title)
    public EditText etInputConsultingTitle;
    @BindView(R.id.tv_consulting_add_position)
    public TextView tvConsultingAddPosition;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Displays the content rows. submitConsulting reads the rows it sends from this adapter's
     * data, not from contents directly.
     */
    public ConsultingContentAdapter contentAdapter;
    @BindView(R.id.tv_consulting_classification)
    public TextView tvConsultingClassification;
    /**
     * The single form state object. Every picker, dialog and location callback on this screen
     * writes into it, and submitConsulting reads it field by field to build the request.
     * submitConsulting treats a category_id of -1 as no category chosen.
     */
    public SubmitConsultationVo consultation = new SubmitConsultationVo();
    /**
     * Backing list of content rows. Each row's images list ends with a placeholder entry marked
     * isAdd. Real photos are inserted before that placeholder, and submitConsulting skips it when
     * uploading.
     */
    public List<ConsultingContentVo> contents = new ArrayList<>();
    /**
     * Server flags read from the launch intent. They decide whether the red-envelope row, each of
     * the two red-envelope kinds and the custom-link option are offered.
     */
    public NewsConfigVo newsConfig;
    /**
     * Index of the content row whose add-image tile was tapped last. onMediaSelected adds the
     * picked photos to this row, so it must still point at a valid row when the picker returns.
     */
    public int contentPosition;
    @BindView(R.id.sl_consulting)
    public NestedScrollView sl_consulting;

    /**
     * Shows three link icons. Tapping the icon at position i stores i + 1 in
     * consultation.extend_icon.
     */
    public LinkImgAdapter linkImgAdapter;
    @BindView(R.id.mRecyclerView_link)
    public RecyclerView mRecyclerViewLink;
    /**
     * Created on first use and then reused, so text typed into its field stays there between
     * openings.
     */
    public BaseBottomDialog linkInputDialog;

    @BindView(R.id.tv_input_link)
    public TextView tvInputLink;
    @BindView(R.id.tv_red_choose_link)
    public TextView tvRedChooseLink;
    @BindView(R.id.tv_cl_promote_links)
    public TextView tvClPromoteLinks;
    @BindView(R.id.vp_ll_input_link)
    public LinearLayout vpLLinputLink;
    @BindView(R.id.vp_et_input_choose_link)
    public EditText vpEtInputChooseLink;
    @BindView(R.id.vp_tv_choose_link)
    public TextView vpTvChooseLink;
    @BindView(R.id.vp_tv_link_type)
    public TextView vpTvLinkType;

    /**
     * The explanation dialog shown alongside the system permission prompt.
     * onRequestPermissionsResult dismisses it as soon as the system answers.
     */
    public BaseBottomDialog authorityDialog;
    /**
     * Camera and storage states for request 69. onRequestPermissionsResult refreshes both from
     * checkPermission, and applyPermission and havePermission choose their titles, toasts and
     * picker argument from them.
     */
    public boolean isGranted = true;//是否授权相机权限
    public boolean isGrantedStorage = false;//是否授权存储权限
    public MMKV mmkv;
    /**
     * Set to true just before an explanation dialog is scheduled and set to false once the system
     * answers. The delayed show in showAuthorityDialog checks it, so the dialog never appears
     * after the answer has already arrived.
     */
    public boolean isFirst = true;

    /**
     * App-wide configuration. Its local_province, local_city and local_city_code give the starting
     * location, but only when both names are non-empty.
     */
    public ConfigsVo configs;

    /**
     * Map objects are created in setupMapLocation once location permission is confirmed. The map
     * is used here to drive location updates through this class as its LocationSource.
     */
    public TencentMap tencentMap;
    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;

    /**
     * Created in setupMapLocation and set to null in deactivate. activate uses both without a null
     * check, so it depends on setupMapLocation having run since the last deactivate.
     */
    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;
    public OnLocationChangedListener listener;
    /**
     * True while the location comes from positioning. onCitySelected sets it to false. After that,
     * submitConsulting sends the zeroed coordinates from consultation instead of the stored ones,
     * and onRestart no longer refreshes the location.
     */
    public boolean locationAuto = true;

    /**
     * Category list from the server. It is null until the first fetch, so the first tap on the
     * category field sends a request and later taps reuse the stored list.
     */
    public VideoVo categoryVo;
    public BaseBottomDialog categoryDialog;
    /**
     * Read from the "type" extra. It is 0 when the screen was started through buildSimpleIntent.
     */
    public int launchType;


    @BindView(R.id.ll_red_set)
    public LinearLayout llRedSet;
    /**
     * Payment details for the red envelope. showContentView sets it just before calling
     * showPasswordDialog, which reads its total, recharge amount and rate.
     */
    public TzRedPayInfoVo redPayInfo;
    /**
     * The password field of the current password dialog, and the latest text typed into it. The
     * text is copied into consultation.pay_password only when it reaches six characters.
     */
    public EditText passwordInput;
    public String payPassword;

    /**
     * Builds the launch intent. The NewsConfigVo must be non-null, because initView reads its
     * flags without checking.
     */
    public static Intent buildIntent(Context context, NewsConfigVo newsConfigVo, int type) {
        return new Intent(context, ReleaseConsultingActivity.class)
                .putExtra("newsConfigVo", newsConfigVo)
                .putExtra("type", type);
    }

    /**
     * Same as buildIntent but without the "type" extra, so initView reads launchType as 0.
     */
    public static Intent buildSimpleIntent(Context context, NewsConfigVo newsConfigVo) {
        return new Intent(context, ReleaseConsultingActivity.class).putExtra("newsConfigVo", newsConfigVo);
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_release_consulting;
    }

    /**
     * Sets up the whole form before any input arrives: red-envelope row visibility, the starting
     * location, the content list with its first empty row, the link icon row and keyboard
     * scrolling.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mmkv = WrapperApplication.getDefaultMmkv();
        launchType = getIntent().getIntExtra("type", 0);
        configs = WrapperApplication.getConfigs();
        titleView.setTitle(getString(R.string.s_release));
        newsConfig = (NewsConfigVo) getIntent().getSerializableExtra("newsConfigVo");
        // The red-envelope row needs red envelopes enabled and at least one kind shown. For
        // example, open_adver_hb 1 with show_lq_hb 0 and show_tz_hb 1 shows the row, while
        // open_adver_hb 0 hides it whatever the other two flags are.
        if (newsConfig.open_adver_hb == 1 && (newsConfig.show_lq_hb == 1 || newsConfig.show_tz_hb == 1)) {
            llRedSet.setVisibility(View.VISIBLE);
        } else {
            llRedSet.setVisibility(View.GONE);
        }

        // If either configured name is empty, the configured location is ignored. A valid cached
        // position then fills the label and city_code; otherwise location permission is requested
        // under code 36 with this activity as the callback.
        if (TextUtils.isEmpty(configs.local_city) || TextUtils.isEmpty(configs.local_province)) {
            if (LocationCache.hasValidLocation()) {
                // The label is the province and city joined by one space, the same format
                // onLocationChanged and onRestart use.
                tvConsultingAddPosition.setText(String.format("%1$s %2$s", LocationCache.getPositioningProvince(), LocationCache.getPositioningCity()));
                consultation.city_code = LocationCache.getPositioningCityCode();
            } else {
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);

            }
        } else {
            tvConsultingAddPosition.setText(String.format("%1$s %2$s", configs.local_province, configs.local_city));
            consultation.city_code = configs.local_city_code;
        }


        contentAdapter = new ConsultingContentAdapter(this);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(mActivity);
        manager.setCanScroll(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(contentAdapter);
        // Only the delete icon is registered for child clicks, so the listener below only ever
        // receives taps on it and passes the tapped position to removeItem.
        contentAdapter.addChildClickViewIds(R.id.iv_con_del);
        contentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_con_del) {
                    contentAdapter.removeItem(position);
                }
            }
        });
        // Adds the first row, which holds nothing but the add-image placeholder.
        addEmptyContent();

        linkImgAdapter = new LinkImgAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewLink.setLayoutManager(linearLayoutManager);
        mRecyclerViewLink.setAdapter(linkImgAdapter);
        // Three icon pairs in a fixed order. Their positions 0 to 2 become extend_icon values 1 to
        // 3 through the click listener below.
        List<LinkImgVo> linkImgVos = new ArrayList<>();
        linkImgVos.add(new LinkImgVo(R.mipmap.icon_lianjie_b, R.mipmap.icon_lianjie, false));
        linkImgVos.add(new LinkImgVo(R.mipmap.icon_gwd_b, R.mipmap.icon_gwd, false));
        linkImgVos.add(new LinkImgVo(R.mipmap.icon_dianpu_z, R.mipmap.icon_dianpu, false));
        linkImgAdapter.setNewInstance(linkImgVos);
        linkImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                linkImgAdapter.selectItem(position);
                consultation.extend_icon = position + 1;
            }
        });
        // Highlights the first icon without going through the click listener, so extend_icon keeps
        // the initial value of SubmitConsultationVo until the user taps an icon.
        linkImgAdapter.selectItem(0);

        // When the soft keyboard opens, the scroll view jumps to 50 pixels above the bottom of the
        // content list. Closing the keyboard does nothing.
        new KeyboardHeightWatcher(sl_consulting).addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                sl_consulting.scrollTo(0, mRecyclerView.getBottom() - 50);
            }

            @Override
            public void onSoftKeyboardClosed() {
            }
        });
    }


    /**
     * Prepares positioning. The location manager is set to return GCJ-02 coordinates, and the
     * request asks for POI-level detail with GPS allowed and a 3000 ms interval. Only
     * havePermission calls this, after it has checked that the location permission is granted.
     */
    private void setupMapLocation() {
        fragmentManager = getSupportFragmentManager();
        // The map fragment must be declared in this screen's layout under map_frag. Its TencentMap
        // is the object that takes this activity as location source.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
        tencentMap = mapFragment.getMap();
        locationManager = TencentLocationManager.getInstance(mActivity);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        locationRequest.setAllowGPS(true);
        locationRequest.setInterval(3000);
        // Enabling the my-location layer after setting this class as LocationSource leads the map
        // to call activate, which starts the updates.
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }


    /**
     * Adds a row whose images list holds only the add-image placeholder. It then gives the whole
     * contents list to the adapter again, refreshes it, and makes the list visible in case it was
     * hidden. Used at start and by the add-row button.
     */
    private void addEmptyContent() {
        ConsultingContentVo vo = new ConsultingContentVo();
        List<ConsultingContentVo.ImgList> list = new ArrayList<>();
        ConsultingContentVo.ImgList imgList = new ConsultingContentVo.ImgList();
        imgList.isAdd = true;
        list.add(imgList);
        vo.images = list;
        contents.add(vo);
        // The adapter gets the same contents list each time, so rows added here are the ones
        // onMediaSelected later reads by contentPosition.
        contentAdapter.setNewInstance(contents);
        contentAdapter.notifyDataSetChanged();
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the category request with a loading dialog. The reply arrives in showContentView,
     * which stores categoryVo and opens the category dialog.
     */
    private void requestCategoryList() {
        ArrayMap<String, Serializable> params = AppBridge.getSerializableParams();
        presenter.setNeedDialog(true);
        presenter.postData("api/news/get_category_list.html", AppBridge.getStringParams(), params, VideoVo.class);
    }

    /**
     * Routes the form's tap targets. Categories are fetched on the first tap and reused after
     * that. The add-row button appends an empty row, and the release button runs the full submit.
     */
    @OnClick({R.id.tv_consulting_add_position, R.id.tv_consulting_classification,
            R.id.tv_determine, R.id.tv_red_choose_link, R.id.tv_cl_promote_links, R.id.vp_tv_choose_link, R.id.tv_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_consulting_add_position://地址入口
                // The picker reports the chosen city back through onCitySelected.
                DialogFragment cityDialog = WheelViewCityDialog.newInstance(this::onCitySelected);
                cityDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                cityDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
            case R.id.tv_consulting_classification://分类
                if (categoryVo == null) {
                    requestCategoryList();
                } else {
                    showCategoryDialog();
                }
                break;
            case R.id.tv_determine:
                addEmptyContent();
                break;
            case R.id.tv_red_choose_link:
                showRedEnvelopeDialog();
                break;
            case R.id.tv_cl_promote_links:
                showPromoteDialog();
                break;
            case R.id.vp_tv_choose_link:
                // The link button depends on the promotion type. For 1 it opens the saved-link
                // chooser, whose pick comes back through onMemberEvent. For 2 it opens the address
                // dialog. For any other value it does nothing until a type has been chosen in
                // showPromoteDialog.
                if (consultation.extend_type == 1) {
                    AppBridge.openPromotionConnection(mActivity);
                } else if (consultation.extend_type == 2) {
                    showLinkInputDialog();
                }
                break;
            case R.id.tv_release:
                submitConsulting();
                break;
        }
    }

    /**
     * A city picked by hand replaces positioning. Its region code becomes city_code, and the
     * coordinates are set to 0, so the server receives 0 for both latitude and longitude on
     * submit.
     */
    @Override
    public void onCitySelected(String content, String regionCode, String name) {//选择当前城市
        consultation.city_code = regionCode;
        consultation.latitude = 0;
        consultation.longitude = 0;
        tvConsultingAddPosition.setText(name);
        locationAuto = false;
    }


    /**
     * Remembers which row was tapped, then requests camera and storage under code 69. The media
     * picker opened from havePermission later fills that row through onMediaSelected.
     */
    @Override
    public void onAddImageClick(int position) {
        contentPosition = position;
        PermissionHelper.requestPermissions(mActivity.getPackageManager(), 69, this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * The list is cast to ArrayList, so the adapter must pass an ArrayList or the cast fails.
     */
    @Override
    public void onPreviewImageClick(int position, List<LocalMedia> medias) {
        previewMediaList(position, (ArrayList<LocalMedia>) medias);
    }

    /**
     * Adds the picked media to the row chosen in onAddImageClick. A null or empty selection
     * changes nothing.
     */
    @Override
    public void onMediaSelected(List<LocalMedia> medias) {
        if (medias == null || medias.size() == 0) {
            return;
        }
        // Keeps the LocalMedia objects in the row's list as well as the file paths in images, so
        // both previewing and uploading can use them.
        ConsultingContentVo vo = contents.get(contentPosition);
        vo.list.addAll(medias);
        for (int i = 0; i < medias.size(); i++) {
            LocalMedia media = medias.get(i);
            ConsultingContentVo.ImgList imgList = new ConsultingContentVo.ImgList();
            imgList.url = media.getRealPath();
            // Inserting at size - 1 keeps the placeholder last. For example, a row holding
            // [photoA, add] that gets two new picks becomes [photoA, new1, new2, add].
            vo.images.add(vo.images.size() - 1, imgList);
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the system prompt together with an explanation dialog, unless the user refused
     * recently. With app_verify 0 the prompt always appears. Otherwise the stored refusal flag and
     * time for that request decide whether a prompt or only a toast appears.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Marks the explanation dialog as still wanted. onRequestPermissionsResult clears this
        // flag when the system answers.
        isFirst = true;
        switch (requestCode) {
            case 36:
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_chdzts));
                } else {
                    boolean location_str = mmkv.decodeBool("LOCATION_STR", false);
                    long location_str_time = mmkv.decodeLong("LOCATION_STR_TIME", 0L);
                    if (location_str) {
                        // Worked case: with a refusal recorded at time T, a retry before T +
                        // AppConfig.twoDaysMillis only shows a toast, and a later retry prompts
                        // again.
                        if (System.currentTimeMillis() - location_str_time > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_chdzts));
                        } else {
                            showToast(getString(R.string.s_location_permissions));
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_chdzts));
                    }
                }
                break;
            case 69:
                String title;
                String content1 = "你可以使用相机拍摄照片或相册选取照片以发布作品";
                // The explanation text depends on which permission is still missing: only the
                // camera, only storage, or both. The "both" text is also used when both flags are
                // already true.
                if (isGranted || isGrantedStorage) {
                    if (!isGranted) {
                        title = "申请获取相机权限";
                        content1 = "你可以使用相机拍摄照片以发布作品";
                    } else if (!isGrantedStorage) {
                        title = "申请获取存储权限";
                        content1 = "你可以使用相册选取照片以发布作品";
                    } else {
                        title = "申请获取相机和存储权限";
                    }
                } else {
                    title = "申请获取相机和存储权限";
                }
                // Uses the same app_verify and cooling-off rule as request 36, but with the
                // CAMERA_STR keys.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityDialog(title, content1);
                } else {
                    boolean camera_str = mmkv.decodeBool("CAMERA_STR", false);
                    long camera_str_time = mmkv.decodeLong("CAMERA_STR_TIME", 0L);
                    if (camera_str) {
                        if (System.currentTimeMillis() - camera_str_time > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                            showAuthorityDialog(title, content1);
                        } else {
                            // Within the cooling-off window, the toast names only the permissions
                            // the flags show as missing. When both flags are true, no toast
                            // appears.
                            if (!isGranted && !isGrantedStorage) {
                                showToast("请开启相机、存储权限");
                            } else if (!isGranted) {
                                showToast("请开启相机");
                            } else if (!isGrantedStorage) {
                                showToast("请开启存储权限");
                            }
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
                        showAuthorityDialog(title, content1);
                    }
                }
                break;
        }
    }

    /**
     * Builds a full-screen, top-aligned explanation dialog that cannot be closed by tapping
     * outside. Its title is the app name followed by title, and its text is a fixed lead-in, then
     * content, then a full stop.
     */
    private void showAuthorityDialog(String title, String content) {
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, ReleaseConsultingActivity.this.getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, ReleaseConsultingActivity.this.getString(R.string.s_xiafanyunxu) + content + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shown only after 480 ms and only while isFirst is still true. If the system
                // answer arrives sooner, the dialog never appears.
                if (isFirst && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    /**
     * Stops location updates and drops the manager, the request and the map's listener.
     * onLocationChanged calls this after the first good fix, so setupMapLocation must run again
     * before activate can be used.
     */
    @Override
    public void deactivate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        listener = null;
    }

    /**
     * Keeps the map's listener and starts updates on the calling thread's looper. This activity
     * receives the results in onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.listener = onLocationChangedListener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
    }

    /**
     * Does the work that needs the granted permission. For 69 it opens the media picker and passes
     * the current camera flag.
     */
    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case 36://地址获取
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 1000 ms wait, it checks again that fine location is granted and
                        // that the activity is not finishing before it touches the map fragment.
                        int check = mActivity.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName());
                        if ((check == PackageManager.PERMISSION_GRANTED)) {
                            if (!isFinishing()) {
                                setupMapLocation();
                            }
                        }
                    }
                }, 1000);
                break;
            case 69:

                // When only storage was granted, isGranted is false here.
                launchPickerWithCallback(9, false, isGranted, false, false);
                break;
        }
    }

    /**
     * Checks, encodes and sends the form. The checks run in this order, and each failure shows a
     * toast and stops: title, the text of every content row, category, city code, and for custom
     * links the link name and then the address.
     */
    private void submitConsulting() {
        consultation.title = etInputConsultingTitle.getText().toString().trim();
        if (TextUtils.isEmpty(consultation.title)) {
            //标题
            showToast(getString(R.string.s_please_enter_title));
            return;
        }
        consultation.title.trim();
        // Every row must have text. One empty row, even a freshly added one, blocks the submit.
        List<ConsultingContentVo> vos = contentAdapter.getData();
        for (int i = 0; i < vos.size(); i++) {
            if (TextUtils.isEmpty(vos.get(i).content)) {
                showToast(getString(R.string.s_graphic_content));
                return;
            }
        }
        // A signature over the user id followed by the trimmed title. Two submits by the same user
        // with the same title carry the same submit_sign.
        consultation.submit_sign = MD5Utils.getMD5String(WrapperApplication.getMemberInfo().user_id + consultation.title);
        if (consultation.category_id == -1) {
            showToast(getString(R.string.s_select_category));
            return;
        }
        // city_code is filled by the configs, LocationCache, a position fix or a hand-picked city.
        // If none of them has set it, the submit stops here.
        if (TextUtils.isEmpty(consultation.city_code)) {
            showToast(getString(R.string.s_please_add_location));
            return;
        }
        if (consultation.extend_type == 1) {
            TextUtils.isEmpty(consultation.external_id);
        } else if (consultation.extend_type == 2) {
            // For custom links, the name comes from the input row and the address from the label
            // that showLinkInputDialog fills.
            consultation.extend_title = vpEtInputChooseLink.getText().toString();
            if (TextUtils.isEmpty(consultation.extend_title)) {
                showToast(getString(R.string.s_Please_enter_link_name));
                return;
            }
            consultation.extend_url = vpTvChooseLink.getText().toString();
            if (TextUtils.isEmpty(consultation.extend_url)) {
                showToast(getString(R.string.s_please_fill_in_link_address));
                return;
            }
        }


        int has_hb = consultation.has_hb;
        onLoading();

        // Builds the upload list. Each row keeps its text, and its images are turned into base64
        // data URIs read from their local file paths.
        List<ContentsVo> contentsVos = new ArrayList<>();
        for (int i = 0; i < vos.size(); i++) {
            ContentsVo contentsVo = new ContentsVo();
            contentsVo.content = vos.get(i).content;
            // 最后一项是添加按钮，不上传
            for (int j = 0; j < (vos.get(i).images.size() - 1); j++) {
                // For example, a row with two photos has three entries, so j only takes the values
                // 0 and 1.
                contentsVo.images.add(BitmapUtils.fileToBase64DataUri(vos.get(i).images.get(j).url));
            }
            contentsVos.add(contentsVo);
        }
        // All rows are sent as one JSON string in the contents parameter.
        consultation.contents = new Gson().toJson(contentsVos);
        presenter.setNeedDialog(true);
        if (consultation.has_hb == 1 && TextUtils.isEmpty(consultation.pay_password)) {
            // 有红包但还未输入支付密码时，先获取支付信息
            requestRedPayInfo();
        } else {
            // Every form field is sent, including empty or default ones such as the red-envelope
            // fields when has_hb is not 1.
            ArrayMap<String, Serializable> params = AppBridge.getSerializableParams();
            params.put("title", consultation.title);
            params.put("category_id", consultation.category_id);
            params.put("city_code", consultation.city_code);
            params.put("contents", consultation.contents);
            params.put("submit_sign", consultation.submit_sign);
            params.put("extend_type", consultation.extend_type);
            params.put("external_id", consultation.external_id);
            params.put("extend_title", consultation.extend_title);
            params.put("extend_url", consultation.extend_url);
            params.put("extend_icon", consultation.extend_icon);
            //红包
            params.put("has_hb", consultation.has_hb);
            params.put("hb_mode", consultation.hb_mode);
            params.put("hb_money", consultation.hb_money);
            params.put("hb_num", consultation.hb_num);
            params.put("hb_remark", consultation.hb_remark);
            params.put("hb_time_len", consultation.hb_time_len);
            params.put("pay_password", consultation.pay_password);
            params.put("longitude", consultation.longitude);
            params.put("latitude", consultation.latitude);
            params.put("hb_type", consultation.hb_type);
            // While locationAuto is true, the coordinates that onLocationChanged saved in MMKV
            // overwrite the ones put just above under the same keys.
            if (locationAuto) {
                params.put("longitude", mmkv.decodeDouble("longitude"));
                params.put("latitude", mmkv.decodeDouble("latitude"));
            }
            // On success the reply reaches showContentView; on failure it reaches onError, which
            // clears the pay password.
            presenter.postData("api/v181.news/submit_news.html", new RequestParams().getParams(), params, SubmitConsultingVo.class);
        }
    }

    /**
     * Opens the category chooser, which is built once and reused. Tapping an item only marks it.
     * Save copies the marked id and name into consultation.category_id and the label, while close
     * leaves both unchanged.
     */
    private void showCategoryDialog() {
        if (categoryDialog == null) {
            categoryDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.vp_dialog_selected_fl;
                }

                @Override
                public void help(final ViewHolder holder) {
                    RecyclerView mRecyclerView = (RecyclerView) holder.findView(R.id.vp_mRecyclerView_cl);
                    SelectedAdapter adapter = new SelectedAdapter();
                    GridLayoutManager manager = new GridLayoutManager(ReleaseConsultingActivity.this.mActivity, 3);
                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerView.setAdapter(adapter);
                    // Fills the three-column grid from categoryVo.data, so categoryVo must be
                    // loaded before the dialog is first built. showContentView takes care of that
                    // on the first open.
                    adapter.setNewInstance(categoryVo.data);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
                            // Only moves the selection marker. Nothing reaches consultation until
                            // Save is pressed.
                            adapter.setSelectedPosition(position);
                        }
                    });
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.vp_iv_close) {
                                //关闭
                                dismiss();
                            } else if (v.getId() == R.id.vp_tv_save) {
                                //保存
                                consultation.category_id = adapter.getSelectedCategoryId();
                                tvConsultingClassification.setText(adapter.getSelectedCateName());
                                dismiss();
                            }
                        }
                    }, R.id.vp_iv_close, R.id.vp_tv_save);

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    // Centred dialog, sized by AutoUtils from 620 by 650, that closes when the
                    // user taps outside it.
                    setDialogParams(dialog, AutoUtils.autoWidth(620), AutoUtils.autoHeight(650), Gravity.CENTER);
                }
            };
        }
        categoryDialog.show();
    }

    /**
     * Lets the user choose the promotion type; a new dialog is built on each call. The custom
     * option is hidden when newsConfig.open_link is 0.
     */
    private void showPromoteDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.vp_dialog_promote;
            }

            @Override
            public void help(ViewHolder holder) {
                // Saved links set extend_type 1, hide the link-name row and switch the labels to
                // choosing. Custom links set extend_type 2 and show that row.
                if (newsConfig.open_link == 0) {
                    holder.setVisibleOrGone(R.id.vp_tv_custom_link, false);
                }

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.vp_tv_favorites) {
                            //收藏链接
                            consultation.extend_type = 1;
                            tvClPromoteLinks.setText(ReleaseConsultingActivity.this.getString(R.string.s_favorites));
                            tvInputLink.setText(ReleaseConsultingActivity.this.getString(R.string.s_choose_link));
                            vpTvChooseLink.setHint(ReleaseConsultingActivity.this.getString(R.string.s_choose_links));
                            vpLLinputLink.setVisibility(View.GONE);
                            // Either choice clears the previously chosen link text, so the user
                            // must pick or enter a link again after switching type.
                            vpTvChooseLink.setText("");
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_custom_link) {
                            //自定义链接
                            consultation.extend_type = 2;
                            tvClPromoteLinks.setText(ReleaseConsultingActivity.this.getString(R.string.s_custom_link));
                            tvInputLink.setText(ReleaseConsultingActivity.this.getString(R.string.s_fill_in_links));
                            vpTvChooseLink.setHint(ReleaseConsultingActivity.this.getString(R.string.s_fill_in_link));
                            vpLLinputLink.setVisibility(View.VISIBLE);
                            vpTvChooseLink.setText("");
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_cancel) {
                            dismiss();
                        }
                    }
                }, R.id.vp_tv_favorites, R.id.vp_tv_custom_link, R.id.vp_tv_cancel);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Chooses the red-envelope kind and opens the editor screen with request code 2. The row kind
     * sets hb_type 1. The token kind, named with configs.tz_name, sets hb_type 0 and is refused
     * with a toast while newsConfig.is_open_block_chain is 0.
     */
    private void showRedEnvelopeDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_red_envelope;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_through_red_envelopes, ReleaseConsultingActivity.this.getString(R.string.s_through_red_envelopes, WrapperApplication.getConfigs().tz_name));
                holder.setVisibleOrGone(R.id.tv_red_bao, newsConfig.show_lq_hb == 1);
                holder.setVisibleOrGone(R.id.tv_through_red_envelopes, newsConfig.show_tz_hb == 1);
                // The editor gets a separate copy of the current red-envelope settings, so
                // consultation changes only when onActivityResult copies the edited values back.
                SubmitConsultationVo consultation1 = new SubmitConsultationVo();
                consultation1.has_hb = consultation.has_hb;
                consultation1.hb_money = consultation.hb_money;
                consultation1.hb_mode = consultation.hb_mode;
                consultation1.hb_num = consultation.hb_num;
                consultation1.hb_remark = consultation.hb_remark;
                consultation1.hb_time_len = consultation.hb_time_len;
                consultation1.pay_password = consultation.pay_password;


                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_red_bao:
                                consultation1.hb_type = 1;
                                ReleaseConsultingActivity.this.startActivityForResult(SetConsultingRedEnvelopeActivity.createIntent(ReleaseConsultingActivity.this.mActivity, consultation1), 2);
                                dismiss();
                                break;
                            case R.id.tv_through_red_envelopes:
                                // Even when the token kind is refused, the dialog still closes
                                // after the toast.
                                if (newsConfig.is_open_block_chain == 0) {
                                    ReleaseConsultingActivity.this.showToast(ReleaseConsultingActivity.this.getString(R.string.s_token_wallet_first, WrapperApplication.getConfigs().tz_name));
                                } else {
                                    consultation1.hb_type = 0;
                                    ReleaseConsultingActivity.this.startActivityForResult(SetConsultingRedEnvelopeActivity.createIntent(ReleaseConsultingActivity.this.mActivity, consultation1), 2);
                                }
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_red_bao, R.id.tv_through_red_envelopes, R.id.tv_cancel);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Fetches payment details for the configured red envelope from its amount, mode, count and
     * type. showContentView stores the reply in redPayInfo and opens the password dialog.
     */
    private void requestRedPayInfo() {
        presenter.postData("api/v181.news/get_red_pay_info.html", new RequestParams().getParams(),
                new BaseParams().put("hb_money", consultation.hb_money)
                        .put("hb_mode", consultation.hb_mode)
                        .put("hb_num", consultation.hb_num)
                        .putIfPresent("hb_type", consultation.hb_type)
                        .getParams(), TzRedPayInfoVo.class);
    }

    /**
     * Collects a custom link address into vpTvChooseLink, where submitConsulting reads it as
     * extend_url. The dialog is built once, centred and sized by AutoUtils from 620 by 460.
     */
    private void showLinkInputDialog() {
        if (linkInputDialog == null) {
            linkInputDialog = new BaseBottomDialog(mActivity) {

                @Override
                public int getLayoutRes() {
                    return R.layout.vp_dialog_fill_in_link;
                }

                @Override
                public void help(ViewHolder holder) {
                    EditText etLink = (EditText) holder.findView(R.id.vp_et_fill_in_link);
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.vp_iv_close) {
                                //关闭
                                dismiss();
                            } else if (v.getId() == R.id.vp_tv_save) {
                                //保存
                                String link = etLink.getText().toString();
                                // An empty address keeps the dialog open and shows a toast.
                                if (TextUtils.isEmpty(link)) {
                                    ReleaseConsultingActivity.this.showToast(ReleaseConsultingActivity.this.getString(R.string.s_please_fill_in_link));
                                    return;
                                }
                                // Only the label is set here; consultation.extend_url is filled
                                // from this label at submit time.
                                vpTvChooseLink.setText(link);
                                ((InputMethodManager) ReleaseConsultingActivity.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etLink.getWindowToken(), 0);
                                dismiss();
                            }
                        }
                    }, R.id.vp_iv_close, R.id.vp_tv_save);

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, AutoUtils.autoWidth(620), AutoUtils.autoHeight(460), Gravity.CENTER);
                }
            };
        }
        linkInputDialog.show();
    }

    /**
     * Shows the amount to pay from redPayInfo and a six-digit password field drawn as six dot
     * images. It must run after redPayInfo is set, which is the case when showContentView calls
     * it.
     */
    private void showPasswordDialog() {

        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }


            @Override
            public void help(ViewHolder holder) {
                // The title, the two type icons and the payment line depend on hb_type: 0 is the
                // token kind, and any other value uses the second set.
                if (consultation.hb_type == 0) {
                    holder.setText(R.id.tv_title, ReleaseConsultingActivity.this.getString(R.string.s_through_red_envelopes, WrapperApplication.getConfigs().tz_name));
                } else {
                    holder.setText(R.id.tv_title, ReleaseConsultingActivity.this.getString(R.string.s_lq_red_bao));
                }

                // The total and the recharge amount are shown with four decimals, while the rate
                // is shown as the server sent it.
                holder.setText(R.id.tv_pay_money, NumberFormatUtil.format4Decimals(redPayInfo.total));
                ImageView ivType = (ImageView) holder.findView(R.id.iv_type);
                ImageView iv_type_v2 = (ImageView) holder.findView(R.id.iv_type_v2);
                ivType.setSelected(consultation.hb_type == 0);
                iv_type_v2.setSelected(consultation.hb_type == 0);
                holder.setVisibleOrGone(R.id.ll_poundage_and_rate, true);
                holder.setText(R.id.tv_poundage_money, NumberFormatUtil.format4Decimals(redPayInfo.recharge_amount));
                holder.setText(R.id.tv_rate_money, redPayInfo.recharge_rate);

                // ivs[i] is visible for each typed character. For example, typing three digits
                // shows ivs[0] to ivs[2] and hides ivs[3] to ivs[5].
                final ImageView[] ivs = new ImageView[6];
                ivs[0] = (ImageView) holder.findView(R.id.img01);
                ivs[1] = (ImageView) holder.findView(R.id.img02);
                ivs[2] = (ImageView) holder.findView(R.id.img03);
                ivs[3] = (ImageView) holder.findView(R.id.img04);
                ivs[4] = (ImageView) holder.findView(R.id.img05);
                ivs[5] = (ImageView) holder.findView(R.id.img06);
                passwordInput = (EditText) holder.findView(R.id.etPassword);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit updates payPassword, so the delayed submit below uses
                        // whatever text is there when it runs.
                        payPassword = s.toString();
                        // 输满6位密码后自动提交
                        if (s.length() == 6) {

                            // After 200 ms the password goes into consultation and
                            // submitConsulting runs again, this time taking the posting branch
                            // because pay_password is no longer empty. Each time the text reaches
                            // six characters, a new delayed submit is scheduled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    consultation.pay_password = payPassword;
                                    submitConsulting();
                                    dismiss();
                                }
                            }, 200);
                        }
                        // Runs after the six-character check, so the dots always match the current
                        // text length.
                        for (int i = 0; i < ivs.length; i++) {
                            if (i < s.length()) {
                                ivs[i].setVisibility(View.VISIBLE);
                            } else {
                                ivs[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                ((InputMethodManager) ReleaseConsultingActivity.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(passwordInput, 0);
                holder.setText(R.id.iv_terms_payment, consultation.hb_type == 0 ? ReleaseConsultingActivity.this.getString(R.string.s_through_account, WrapperApplication.getConfigs().tz_name) : ReleaseConsultingActivity.this.getString(R.string.s_change_account));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.iv_close) {//关闭
                            dismiss();
                        }
                    }
                }, R.id.iv_close);

            }

            // Centres a transparent window of AutoUtils width 620 that ignores outside taps.
            @Override
            public void setDialogParams(final Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setLayout(AutoUtils.autoWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) ReleaseConsultingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is toggled when the dialog shows and hidden from the
                        // activity window when it closes.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) ReleaseConsultingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ReleaseConsultingActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });

            }
        }.show();
    }

    /**
     * Asks the user to enable the permission in system settings. The positive button opens this
     * app's details page, and both buttons cancel the dialog through the static field.
     */
    private void showSettingsDialog(String msg) {
        dialog = new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        ReleaseConsultingActivity.dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReleaseConsultingActivity.dialog.cancel();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // A failed submit clears the pay password. With a red envelope set, the next submit
        // therefore goes through the payment-info request and the password dialog again.
        if (result.getUrl().contains("api/v181.news/submit_news.html")) {
            consultation.pay_password = "";
        }
    }

    /**
     * Handles the system answer for requests 36 and 69. A request counts as granted only if no
     * result is denied, so an empty result array counts as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops a pending explanation dialog from showing, and closes one that is already on
        // screen.
        isFirst = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean grantedAll = true;
        for (int result : grantResults) {
            if (PackageManager.PERMISSION_DENIED == result) {
                grantedAll = false;
                break;
            }
        }
        if (requestCode == 69) {
            if (grantResults != null) {
                // For 69, the camera and storage flags are read again from checkPermission for
                // each requested permission, not from grantResults.
                for (int i = 0; i < permissions.length; i++) {
                    int r = getPackageManager().checkPermission(
                            permissions[i], getPackageName());
                    if (r == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            isGranted = true;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            isGrantedStorage = true;
                        }
                    } else {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            isGranted = false;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            isGrantedStorage = false;
                        }
                    }
                }
            }
        }

        // A grant clears the stored refusal flag and time for that request, then continues as
        // havePermission.
        if (grantedAll) {
            switch (requestCode) {
                case 36:
                    mmkv.encode("LOCATION_STR", false);
                    mmkv.encode("LOCATION_STR_TIME", 0);
                    havePermission(36);
                    break;
                case 69:
                    mmkv.encode("CAMERA_STR", false);
                    mmkv.encode("CAMERA_STR_TIME", 0);
                    havePermission(69);
                    break;
            }
        } else {
            String phone_system;
            // On refusal with app_verify 0, the settings dialog always appears. Otherwise it
            // appears only if the last recorded refusal is older than AppConfig.twoDaysMillis; if
            // not, a toast appears instead. In both cases the refusal is recorded with the current
            // time, which restarts the window.
            switch (requestCode) {
                case 36:
                    phone_system = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_chdztsss));
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(phone_system);
                    } else {
                        if (System.currentTimeMillis() - mmkv.decodeLong("LOCATION_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                            showSettingsDialog(phone_system);
                        } else {
                            showToast(getString(R.string.s_location_permissions));
                        }
                        mmkv.encode("LOCATION_STR", true);
                        mmkv.encode("LOCATION_STR_TIME", System.currentTimeMillis());
                    }

                    break;
                case 69:
                    // Storage alone is enough to continue. The picker opens with isGranted false
                    // if the camera was refused, and the refusal record is cleared.
                    if (isGrantedStorage) {
                        mmkv.encode("CAMERA_STR", false);
                        mmkv.encode("CAMERA_STR_TIME", 0);
                        havePermission(69);
                    } else {
                        if (!isGranted && !isGrantedStorage) {
                            phone_system = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxxuanzheshipingthis_img);
                        } else if (!isGranted) {
                            phone_system = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启相机,以正常使用拍照以发布作品";
                        } else if (!isGrantedStorage) {
                            phone_system = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启存储权限,以正常使用选取图片以发布作品";
                        } else {
                            phone_system = "";
                        }
                        if (WrapperApplication.getConfigs().app_verify == 0) {
                            showSettingsDialog(phone_system);
                        } else {
                            if (System.currentTimeMillis() - mmkv.decodeLong("CAMERA_STR_TIME", 0L) > AppConfig.twoDaysMillis) {
                                showSettingsDialog(phone_system);
                            } else {
                                if (!isGranted && !isGrantedStorage) {
                                    showToast("请开启相机、存储权限");
                                } else if (!isGranted) {
                                    showToast("请开启相机权限");
                                } else if (!isGrantedStorage) {
                                    showToast("请开启存储权限");
                                }
                            }
                            mmkv.encode("CAMERA_STR", true);
                            mmkv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Stores the fix in MMKV under latitude, longitude and the positioning_* keys.
     * submitConsulting reads latitude and longitude from there while locationAuto is true. A
     * callback with an error code is ignored and updates continue. The label changes only when
     * both province and city names are non-empty.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
        if (code != TencentLocation.ERROR_OK) {
            return;
        }
        consultation.latitude = tencentLocation.getLatitude();
        consultation.longitude = tencentLocation.getLongitude();
        String positioning_city_name = tencentLocation.getCity();
        String positioning_province = tencentLocation.getProvince();
        WrapperApplication.getDefaultMmkv().encode("latitude", consultation.latitude);
        WrapperApplication.getDefaultMmkv().encode("longitude", consultation.longitude);
        WrapperApplication.getDefaultMmkv().encode("positioning_city", positioning_city_name);
        WrapperApplication.getDefaultMmkv().encode("positioning_city_code", tencentLocation.getCityCode());
        WrapperApplication.getDefaultMmkv().encode("positioning_province", positioning_province);
        // The MMKV writes above happen even when province or city is empty; only the label waits
        // for both names.
        if (!TextUtils.isEmpty(positioning_province) && !TextUtils.isEmpty(positioning_city_name)) {
            tvConsultingAddPosition.setText(String.format("%1$s %2$s", positioning_province, positioning_city_name));
        }

        consultation.city_code = configs.local_city_code;
        consultation.city_code = tencentLocation.getCityCode();
        String local = consultation.latitude + "//" + consultation.longitude + "//" + positioning_city_name + "//" + positioning_province + "//" + consultation.city_code;
        // Stops updates after this first good fix, so positioning runs once per setupMapLocation.
        deactivate();
    }

    /**
     * On return to this screen, unless the city was picked by hand, the cached position replaces
     * the coordinates, the label and city_code when LocationCache holds one. Otherwise, in that
     * case, location permission is requested again under code 36.
     */
    @Override
    public void onRestart() {
        if (locationAuto) {
            if (LocationCache.hasValidLocation()) {
                consultation.latitude = LocationCache.getLatitude();
                consultation.longitude = LocationCache.getLongitude();
                tvConsultingAddPosition.setText(String.format("%1$s %2$s", LocationCache.getPositioningProvince(), LocationCache.getPositioningCity()));
                consultation.city_code = LocationCache.getPositioningCityCode();
            } else {
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        super.onRestart();
    }

    /**
     * Handles successful replies by matching the request URL. Categories are stored and then
     * shown. Payment info is stored and opens the password dialog.
     */
    @Override
    public void showContentView(String requestUrl, BaseVo data) {
        if (requestUrl.contains("api/news/get_category_list.html")) {
            //分类返回
            categoryVo = (VideoVo) data;
            showCategoryDialog();
        } else if (requestUrl.contains("api/v181.news/submit_news.html")) {
            SubmitConsultingVo consultingVo = (SubmitConsultingVo) data;
            String releaseSuccess = getString(R.string.s_release_success);
            // A published post opens the success screen with request code 22. It shows the
            // server's desc when there is one, and the default success text otherwise.
            startActivityForResult(
                    ReleasedSuccessActivity.createIntent(mActivity,
                            TextUtils.isEmpty(consultingVo.desc) ? releaseSuccess : consultingVo.desc, getString(R.string.s_return_home)),
                    22);
        } else if (requestUrl.contains("api/v181.news/get_red_pay_info.html")) {
            redPayInfo = (TzRedPayInfoVo) data;
            showPasswordDialog();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Acts on the result code, not the request code. Result 2 with data copies every red-envelope
     * field back from the editor's SubmitConsultationVo, and the row is labelled as set only when
     * has_hb is 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && data != null) {
            SubmitConsultationVo consultation1 = (SubmitConsultationVo) data.getSerializableExtra("submitConsultationVo");
            consultation.has_hb = consultation1.has_hb;
            consultation.hb_money = consultation1.hb_money;
            consultation.hb_mode = consultation1.hb_mode;
            consultation.hb_num = consultation1.hb_num;
            consultation.hb_remark = consultation1.hb_remark;
            consultation.hb_time_len = consultation1.hb_time_len;
            consultation.pay_password = consultation1.pay_password;
            consultation.hb_type = consultation1.hb_type;
            // When the editor returns has_hb other than 1, the label is cleared, and
            // submitConsulting skips the payment step unless has_hb is 1.
            if (consultation.has_hb == 1) {
                tvRedChooseLink.setText(getString(R.string.s_red_envelope_set));
            } else {
                tvRedChooseLink.setText("");
            }
        } else if (resultCode == 22) {
            // Result 22 from the success screen posts a PairHolder of 0 and the chosen category id
            // on EventBus, then closes this screen.
            EventBus.getDefault().post(new PairHolder(0, consultation.category_id));
            finish();
        }
    }

    /**
     * Receives the saved link chosen through the promotion chooser. Its fid becomes external_id,
     * and its name fills the link label.
     */
    @Subscribe
    public void onMemberEvent(SelectedConnection event) {
        consultation.external_id = event.fid;
        vpTvChooseLink.setText(event.name);
    }

    /**
     * Dismisses the static settings dialog and sets it to null, so the reference does not stay set
     * after this activity is gone.
     */
    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onStatusUpdate(String msg, int status, String url) {

    }

}
