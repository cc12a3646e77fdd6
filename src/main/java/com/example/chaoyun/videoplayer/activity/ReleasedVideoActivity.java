/*
 * Lets a user pick a local video, fill in a title, category, position, promotion link and optional
 * red envelope, then upload the file to object storage and submit the post. Publishing is a chain
 * of asynchronous steps joined through showContentView: fetch the storage config, validate the
 * form in checkAndRelease, optionally compress, fetch the server time, verify the title and, in
 * custom-link mode, the link name, upload through the Alibaba OSS or Tencent COS client, then
 * submitVideo. releasedVo holds the form state that every step reads and writes, and verifyStep
 * tracks which text is being verified. Position comes from a cached fix, a one-shot location
 * callback or a hand-picked city, and requests for location and camera/storage/microphone
 * permissions are throttled with flags and timestamps kept in MMKV.
 */
package com.example.chaoyun.videoplayer.activity;

import widget.style.auto.layout.util.AutoUtils;
import org.greenrobot.eventbus.EventBus;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.SoftKeyboardWatcher;
import app.cache.download.UiUtils;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.cache.download.NumberFormatUtil;
import app.cache.download.BitmapUtils;
import app.network.endpoints.AppBridge;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.common.base.event.model.PairHolder;
import app.login.realname.RealNameLoginHandler;
import app.oss2.ImageDownloader;
import app.oss2.StsCredentialProvider;
import app.common.PermissionRequester;
import app.net.request.ApiResult;
import video.player.listener.StateCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.vo.TzRedPayInfoVo;
import com.example.chaoyun.module.im.vo.CheckVerifyVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.example.chaoyun.service.OssService;
import com.example.chaoyun.videoplayer.adapter.LinkAdapter;
import com.example.chaoyun.videoplayer.adapter.SelectedAdapter;
import com.example.chaoyun.videoplayer.bean.LinkVo;
import com.example.chaoyun.videoplayer.event.SelectedConnection;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.example.chaoyun.videoplayer.view.WheelViewCityDialog;
import com.example.chaoyun.videoplayer.vo.OssConfig;
import com.example.chaoyun.videoplayer.vo.ReleasedVideoVo;
import com.example.chaoyun.videoplayer.vo.SubmitVideoVo;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.example.chaoyun.videoplayer.vo.VideoVo;
import com.example.chaoyun.widget.MyCircleProgress;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.InitMultipleUploadListener;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity implements the picker, city-dialog, location-source, permission, upload-state and
 * compression callbacks itself, so each SDK and helper reports back into methods of this class,
 * and those methods all share releasedVo.
 */
public class ReleasedVideoActivity  extends WrapperPickerActivity<RealNameLoginHandler> implements WheelViewCityDialog.OnCitySelectedListener, TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback, StateCallback, WrapperPickerActivity.VideoTransformCallback {


    /**
     * Empty-state picker row; onMediaSelected hides it and shows rlPlay and the thumbnail, and the
     * close button reverses both.
     */
    @BindView(R.id.vp_ll_video)
    public LinearLayout vpLlVideo;
    @BindView(R.id.vp_im_video)
    public ImageView vpImVideo;
    @BindView(R.id.vp_iv_video)
    public SelectableRoundedImageView vpIvVideo;
    @BindView(R.id.vp_tv_add_position)
    public TextView vpTvAddPosition;
    @BindView(R.id.vp_tv_video_classification)
    public TextView vpTvVideoClassification;
    @BindView(R.id.vp_ll_s_link_collect)
    public LinearLayout vpLlSLinkCollect;
    @BindView(R.id.mRecyclerView_link)
    public RecyclerView mRecyclerViewLink;
    @BindView(R.id.vp_tv_promote_links)
    public TextView vpTvPromoteLinks;
    @BindView(R.id.vp_tv_link_type)
    public TextView vpTvLinkType;
    @BindView(R.id.tv_input_link)
    public TextView tvInputlink;
    /**
     * In favourites mode this shows the picked item's name; in custom-link mode it holds the URL
     * saved by the fill-in dialog, which checkAndRelease reads as extend_url.
     */
    @BindView(R.id.vp_tv_choose_link)
    public TextView vpTvChooseLink;
    @BindView(R.id.vp_ll_input_link)
    public LinearLayout vpLLinputLink;
    /**
     * Link name typed in custom-link mode; checkAndRelease copies it into extend_title, and its
     * focus state decides whether the keyboard listener shifts the layout.
     */
    @BindView(R.id.vp_et_input_choose_link)
    public EditText vpEtInputChooseLink;
    @BindView(R.id.vp_ll_selected_img)
    public LinearLayout vpLlSelectedImg;
    @BindView(R.id.vp_ll_video2)
    public RelativeLayout vpLlVideo2;
    @BindView(R.id.rl_play)
    public RelativeLayout rlPlay;
    @BindView(R.id.vp_et_input_video_title)
    public EditText vpEtInputVideoTitle;
    @BindView(R.id.vp_tv_input_title)
    public TextView vpTvInputTitle;
    @BindView(R.id.tv_video_red_choose_link)
    public TextView tv_video_red_choose_link;
    /**
     * Red-envelope row, shown or hidden once in initView from the video config flags.
     */
    @BindView(R.id.ll_video_red_set)
    public LinearLayout ll_video_red_set;

    /**
     * Raw text of the password dialog; it is copied into releasedVo.pay_password only once it
     * reaches six characters.
     */
    private String payPassword;
    private SupportMapFragment mapFragment;
    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Output file of compression; it is deleted after a submit success or submit error, but only
     * when video_compression is 1.
     */
    private String compressedFilePath;
    /**
     * Value sent as video_name: the generated object key on the Alibaba path, or the access URL
     * returned by the Tencent upload.
     */
    private String videoName;
    /**
     * Set by onMediaSelected and replaced by the compressed file in onSuccess; compression and the
     * Tencent upload read it, while the Alibaba upload reads releasedVo.video_file.
     */
    private String videoPath = "";
    private OssService ossService;//阿里OSS 上传工具
    private ImageDownloader uploadInfo;//阿里OSS 上传状态展示
    private String ossEndpoint;//阿里OSS 上传地址
    private String bucketName;//阿里OSS bucket
    private TransferManager transferManager;//腾讯OSS 上传工具

    private LocalMedia selectedMedia;

    /**
     * Form state shared by the whole publish chain; the dialogs, checkAndRelease, the verification
     * responses, the red-envelope result and submitVideo all read or write its fields.
     */
    private ReleasedVideoVo releasedVo = new ReleasedVideoVo();
    /**
     * Cleared once a city is picked by hand; after that onRestart leaves the position alone and
     * submitVideo sends no coordinates.
     */
    private boolean useLocation = true;


    /**
     * 0 while the title is being verified; each check_text_verify response increments it, so 1
     * means the title result arrived and 2 the link-name result.
     */
    private int verifyStep;

    /**
     * Set by applyPermission and cleared by onRequestPermissionsResult; the delayed explanation
     * dialog only appears while it is still true.
     */
    private boolean permissionPending = true;//当前是否在申请权限
    /**
     * Camera and microphone start as granted and storage as not granted, so before any result the
     * explanation chosen for code 68 is the storage one.
     */
    private boolean cameraPermission = true;//是否授予了相机权限
    private boolean recordAudioPermission = true;//是否授予了麦克风权限
    private boolean storagePermission;//是否授予了存储权限


    private ConfigsVo configs;
    private VideoVo categoryList; // 视频分类的数据
    private TzRedPayInfoVo redPayInfo;
    private MMKV cacheStore;

    /**
     * Read from the intent in initView and dereferenced without a null check throughout, so the
     * activity has to be started through createIntent.
     */
    private VideoConfigVo videoConfig;
    /***
     * oss_type = 0  阿里oss
     * oss_type = 1  腾讯oss
     * */
    private OssConfig ossConfig;

    /**
     * Derived from the MIME type in onMediaSelected, for example "video/mp4" gives ".mp4"; only
     * the Alibaba object key uses it.
     */
    private String fileSuffix; //视频后缀
    private BaseBottomDialog fillLinkDialog;//填写链接dialog
    private BaseBottomDialog progressDialog;//上传进度dialog
    private BaseBottomDialog categoryDialog;//选择分类dialog
    private MyCircleProgress circleProgress;//上传进度控件
    private BaseBottomDialog permissionDialog;//权限说明dialog
    private EditText payPasswordInput;
    /**
     * Kept so the link-name verification can reuse the same server timestamp as the title
     * verification.
     */
    private GetServerVo serverVo; // 获取到的服务器时间
    private LinkAdapter linkAdapter; //关联链接的adapter

    /**
     * Static so both button listeners can cancel it; onDestroy dismisses it and clears the
     * reference.
     */
    public static AlertDialog alertDialog;//没权限时弹出框

    private FragmentManager fragmentManager;

    /**
     * The extra key must match the one initView reads with getSerializableExtra.
     */
    public static Intent createIntent(Context context, VideoConfigVo videoConfigVo) {
        return new Intent(context, ReleasedVideoActivity.class).putExtra("videoConfigVo", videoConfigVo);
    }

    /**
     * Called only from havePermission after location access is confirmed. Registering this
     * activity as the map's LocationSource lets the map drive activate() and deactivate();
     * activate starts updates every 3000 ms and onLocationChanged stops them after the first fix.
     */
    private void initLocation(){
        // 获取地图对象
        fragmentManager = getSupportFragmentManager();
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);

        // Needs the map_frag fragment in the layout, since getMap() is called on the result
        // without a check.
        tencentMap = mapFragment.getMap();
        // 获取腾讯定位对象
        locationManager = TencentLocationManager.getInstance(mActivity);
        locationManager.setCoordinateType(1);

        // 创建腾讯定位请求对象
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowGPS(true);
        // 设置定位周期，ms
        locationRequest.setInterval(3000);

        // 设置 locationSource
        tencentMap.setLocationSource(this);

        // 设置我的位置可用
        tencentMap.setMyLocationEnabled(true);
    }

    // 从媒体库中删除该路径对应的记录，并通知媒体扫描
    private void deleteFromMediaStore(String videoPath){
        // Called from onDestroy with the saved cover frame, so the temporary image file's media
        // entry does not outlive the screen.
        boolean result = false;
        ContentResolver resolver = getContentResolver();
        // 查询是不是image类型的
        Cursor cursor_image = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{videoPath}, null);
        // The path is looked up among images first; the video table is queried only when no image
        // row matches, and only the first matching row is deleted.
        if (cursor_image.moveToFirst()) {
            long videoId = cursor_image.getLong(0);
            Uri videoUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, videoId);
            int rows = getContentResolver().delete(videoUri, null, null);
            // result is true only when exactly one row was removed; it is not returned, and the
            // method continues the same way either way.
            result = rows == 1;
        }else {
            // 不是image类型时按video类型查询
            Cursor cursor_video = MediaStore.Images.Media.query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                    new String[]{videoPath}, null);
            if (cursor_video.moveToFirst()) {
                long videoId = cursor_video.getLong(0);
                Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                int rows = getContentResolver().delete(videoUri, null, null);
                result = rows == 1;
            }
            cursor_video.close();
        }
        cursor_image.close();
        String b = "" + result;
        // The scan broadcast is sent whether or not a row was deleted, so the media scanner
        // re-examines the path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(videoPath)));
        this.sendBroadcast(intent);
    }

    /**
     * Uses whole units with truncating division: 5,242,880 bytes gives 5120 KB and then "5M", 2048
     * bytes gives "2KB", and 500 bytes gives "0K".
     */
    private String formatFileSize(long fileSize) {
        long sizeKb = fileSize / 1024;
        long sizeMb = sizeKb / 1024;
        if (sizeMb != 0) {
            return sizeMb + "M";
        } else if (sizeKb != 0) {
            return sizeKb + "KB";
        } else {
            return sizeKb + "K";
        }
    }

    /**
     * Truncating division, so 1500 bytes becomes 1 KB.
     */
    private long toKb(long size){
        return size / 1024;
    }

    // 根据oss配置的大小、时长限制打开视频选择
    private void openVideoPicker() {
        // ossConfig is only fetched by requestOssConfig when the user taps release, so a pick made
        // before that takes the 180 fallback. With limits, the toast repeats them, e.g. maxsize
        // 52,428,800 and max_time_length 60 pass 51200 KB and 60 and show "50M".
        if (ossConfig != null && (ossConfig.maxsize != 0 || ossConfig.max_time_length != 0)) {
            if (ossConfig.maxsize != 0 && ossConfig.max_time_length != 0) {
                launchVideoPickerAt(toKb(ossConfig.maxsize), ossConfig.max_time_length, true);
                showToast("视频时长不能超过" + ossConfig.max_time_length + "秒并且视频大小不能超过" + formatFileSize(ossConfig.maxsize));
            } else if (ossConfig.maxsize != 0) {
                launchVideoPicker(toKb(ossConfig.maxsize), true);
                showToast("视频大小不能超过" + formatFileSize(ossConfig.maxsize));
            } else if (ossConfig.max_time_length != 0) {
                launchVideoPicker(ossConfig.max_time_length, true);
                showToast("视频时长不能超过" + ossConfig.max_time_length + "秒");
            }
        } else if (cameraPermission && recordAudioPermission) {
            launchVideoPicker(180, true);
        } else {
            launchVideoPicker(180, false);
        }
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_released_video;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {

        title.setTitle(getString(R.string.s_release));
        cacheStore = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();

        videoConfig = (VideoConfigVo)getIntent().getSerializableExtra("videoConfigVo");
        // The configured city is used only when both city and province are set; otherwise a valid
        // cached fix fills the label, and failing that a location permission request (code 36)
        // leads to a live fix.
        if(TextUtils.isEmpty(configs.local_city) || TextUtils.isEmpty(configs.local_province)){
            if(LocationCache.hasValidLocation()){
                vpTvAddPosition.setText(String.format("%1$s %2$s", LocationCache.getPositioningProvince(), LocationCache.getPositioningCity()));
                // The province code always comes from configs here, even when the city name and
                // code come from LocationCache.
                releasedVo.province_code = configs.local_province_code;
                releasedVo.city_code = LocationCache.getPositioningCityCode();
            }else{
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }else{
            vpTvAddPosition.setText(String.format("%1$s %2$s", configs.local_province, configs.local_city));
            releasedVo.province_code = configs.local_province_code;
            releasedVo.city_code = configs.local_city_code;
        }

        // The red-envelope row needs open_adver_hb == 1 plus at least one of the two envelope
        // kinds enabled.
        if((videoConfig.open_adver_hb == 1) && (videoConfig.show_lq_hb == 1 || videoConfig.show_tz_hb == 1) ){
            ll_video_red_set.setVisibility(View.VISIBLE);
        }else {
            ll_video_red_set.setVisibility(View.GONE);
        }

        contentLayout = findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);
        // The keyboard watcher works with contentLayout, bottomLayout and bottomHeight, declared
        // at the end of the class.
        softKeyboardHelper = new SoftKeyboardWatcher(this);
        softKeyboardHelper.startListening();
        softKeyboardHelper.setListener(softKeyboardListener);
        // Posted so the height is read after layout; until then bottomHeight is 0.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = bottomLayout.getHeight();
            }
        });

        vpEtInputChooseLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // inputFocused limits the keyboard layout shift to the link-name field.
                if(hasFocus){
                    inputFocused = true;
                }else{
                    inputFocused = false;
                }
            }
        });
        vpEtInputVideoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();
                // Shows the running length, e.g. 12 characters gives "12/30", and clears the label
                // when the title is empty.
                if(TextUtils.isEmpty(result)){
                    vpTvInputTitle.setText("");
                }else{
                    vpTvInputTitle.setText(String.format("%1$s/30" , result.length()));
                }
            }
        });
        // One entry per string in the s_vp_link array, with only the first marked selected, so a
        // fresh form shows the first link icon chosen.
        List<LinkVo> linkVoList = new ArrayList<>();
        String[] strings = UiUtils.getStringArray(R.array.s_vp_link);
        for (int i = 0; i < strings.length; i++){
            LinkVo linkVo = new LinkVo();
            linkVo.name = strings[i];
            if(i == 0){
                linkVo.isSelected = true;
            }else{
                linkVo.isSelected = false;
            }
            linkVoList.add(linkVo);
        }

        linkAdapter = new LinkAdapter();
        mRecyclerViewLink.setLayoutManager(new GridLayoutManager(mActivity , 3));
        mRecyclerViewLink.setAdapter(linkAdapter);
        linkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // extend_icon is the 1-based position, so the first cell gives 1, the same value
                // showLinkTypeDialog uses for a common link.
                linkAdapter.setSelectedPosition(position);
                releasedVo.extend_icon = position + 1;
            }
        });
        linkAdapter.setNewInstance(linkVoList);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    // 初始化阿里OSS上传
    public void initAliOss(){
        // Must run after ossEndpoint and bucketName are decoded in showContentView, because
        // createOssService reads both.
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.bar);
        TextView cosOrAliInfo = (TextView) findViewById(R.id.output_info);
        uploadInfo = new ImageDownloader(imageView, progressBar, cosOrAliInfo, this);
        ossService = createOssService(ossEndpoint, uploadInfo);
    }

    public OssService createOssService(String endpoint, ImageDownloader downloader) {
        // Credentials are fetched from AppConfig.developApiUrl; the client allows 15 s for connect
        // and socket reads, 5 concurrent requests and 2 retries.
        final OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(AppConfig.developApiUrl);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时时间
        conf.setSocketTimeout(15 * 1000); // Socket超时时间
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSClient oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

        OSSLog.enableLog();
        // The bucket comes from the bucketName field rather than a parameter, and this activity is
        // passed in as the service's callback.
        return new OssService(oss, bucketName, downloader,this);
    }


    // 初始化腾讯云COS上传
    public void initTencentCos() {
        // Credentials come from ossConfig through StsCredentialProvider, and the region from
        // region_name, so this must also run after the config response is stored.
        StsCredentialProvider provider = new StsCredentialProvider(ossConfig);
        String region = ossConfig.region_name;

        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .builder();
        CosXmlService cosXmlService = new CosXmlService(mActivity,cosXmlServiceConfig,provider);

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        //初始化 TransferManager
        transferManager = new TransferManager(cosXmlService,transferConfig);
    }

    public void uploadToTencentCos() {

        // Without compression nothing has opened the progress dialog yet, so it is shown here at
        // 0.
        if(videoConfig.video_compression == 0){
            // 没压缩的时候直接显示 0的进度条
            updateUploadProgress(0);
        }

        // 获取唯一文件Key
        String cosPath = String.format("%1$s_%2$s_%3$s%4$s","superapp", WrapperApplication.getUserInfo().user_id, System.currentTimeMillis(), ".mp4");

        // Uploads videoPath, which after compression is the compressed file; the null upload id
        // lets the transfer manager start a new upload.
        COSXMLUploadTask task = transferManager.upload(ossConfig.bucket_name, cosPath, videoPath, null);
        task.setInitMultipleUploadListener(new InitMultipleUploadListener() {

            @Override
            public void onSuccess(InitiateMultipartUpload initiateMultipartUpload) {
                String uploadId = initiateMultipartUpload.uploadId;

            }
        });
        task.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {

                String result = "onProgress  " + "complete" +  "+"+complete +"  "+
                        "target=" + target;
                // Percent of bytes sent, e.g. 3 MB of 4 MB gives 75; with compression it is halved
                // and offset to 50–100, so 75 becomes 87.
                long pro =  complete *100/target ;
                int current =  (int)pro;
                /** 压缩完成后视频上传进度是50%到100%,没压缩直接展示视频上传的真正进度百分比  */
                if(videoConfig.video_compression == 1){
                    current = (int)(pro / 2) + 50;
                }
                result = "onProgress  " + "current" + current;
                updateUploadProgress(current);
            }
        });
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, @Nullable CosXmlClientException clientException, @Nullable CosXmlServiceException serviceException) {
                // Exactly one of the two exceptions is expected to be non-null; either way the
                // shared error handler closes the progress dialog.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                onUploadError();

            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                // The access URL of the finished object becomes video_name, and onStart2 then
                // submits the post.
                videoName = cOSXMLUploadTaskResult.accessUrl;

                String result2 = "setCosXmlResultListener onSuccess accessUrl= " + videoName ;
                onStart2();
            }
        });
        task.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                String result = "setTransferStateListener onStateChanged state=" + state.name();
            }
        });
    }

    // 使用阿里OSS上传
    public void uploadToAliOss() {
        // Both objects are created by initAliOss; if the config response never set them up, only
        // an error toast is shown.
        if (uploadInfo != null && ossService != null) {
            try {
                // The cover frame and the file path and size are only shown in the status widgets;
                // an IOException is displayed there too and the upload still proceeds.
                Bitmap bmp = uploadInfo.decodeFile(releasedVo.cover_image);
                uploadInfo.sendImage(bmp);
                File file = new File(releasedVo.video_file);
                uploadInfo.showStatus("文件: " + releasedVo.video_file + "\n" + "大小: " + String.valueOf(file.length()));
            } catch (IOException e) {
                e.printStackTrace();
                uploadInfo.showStatus(e.toString());
            }
            // Math.random() * 89999 + 10000 truncated to int lies in 10000–99998, a five-digit
            // suffix.
            int ran2 = (int) (Math.random() * 89999.0 + 10000.0);
            // 获取唯一文件Key
            videoName = WrapperApplication.getUserInfo().user_id + "_" + System.currentTimeMillis() / 1000 + ran2 + fileSuffix;
            ossService.uploadFile(videoName, releasedVo.video_file);
            if (videoConfig.video_compression == 0) {
                // 没压缩的时候直接显示 0的进度条
                updateUploadProgress(0);
            }
        } else {
            showToast(getString(R.string.s_configuration_error));
        }
    }

    // 视频压缩成功后视频文件的地址
    @Override
    public void onSuccess(String videoUrl) {
        // Compression finished: the compressed file replaces the selected one for the upload and
        // submit, and verification starts from the title.
        compressedFilePath = videoUrl;
        videoPath = videoUrl;
        releasedVo.video_file = videoUrl;
        verifyStep = 0;
        requestServerTime();
    }

    private void checkTextVerify(long sTimer,String text){
        // verifyStep picks what is checked: step 0 sends the title label with tag_id 14, any later
        // step the link-name label with tag_id 0.
        String type = verifyStep == 0 ? getString(R.string.s_video_title_s) : getString(R.string.s_ljmc);
                presenter.postData("api/common/check_text_verify.html", new RequestParams().getParams(),
                        new BaseParams()
                        .put("flg", type)
                        .put("contents", text)
                        .put("timestamp", sTimer)
                        .put("tag_id", verifyStep == 0 ? 14 : 0)
                        .put("rand_str", new EncryptedParams().putUserId().put("timestamp", sTimer)
                                .put("flg", type)
                                .put("contents", text)
                        .toEncryptedJson()).getParams(), CheckVerifyVo.class);
    }

    private void requestServerTime() {
        // The presenter's loading dialog is used only without compression.
        presenter.setNeedDialog(videoConfig.video_compression == 0);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    private void compressSelectedVideo() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Width, height and bitrate are read as strings and parsed; the retriever is released
        // before compression starts, and the result arrives in onSuccess.
        mmr.setDataSource(videoPath);
        String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String bitrateStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 调用视频压缩
        compressVideo(videoPath,Integer.parseInt(widthStr), Integer.parseInt(heightStr),Integer.parseInt(bitrateStr),this);
    }

    // 上传完成后提交视频
    @Override
    public void onStart2(){
        // Both upload paths finish here; the Tencent listener calls it after setting videoName.
        submitVideo();
    }

    @Override
    public void showContentView(String flag, BaseVo resultVo) {
        // Responses are told apart by a substring of the request URL, and each branch casts
        // resultVo to the type passed to postData for that URL.
        if(flag.contains("api/video/get_category_list.html")) {
            categoryList = (VideoVo)resultVo;
            // The list is fetched only once; later taps reuse categoryList and the cached dialog.
            showCategoryDialog();
        }else if(flag.contains("api/v181.video/submit_video.html")|| flag.contains("api/o_s_s_config/submit_video.html")){

            SubmitVideoVo longtermVideoVo = (SubmitVideoVo)resultVo;

            if(longtermVideoVo != null) {
                // Opens the success screen with request code 22; if it returns result code 22,
                // onActivityResult posts the category and finishes.
                startActivityForResult(ReleasedSuccessActivity.getIntent(mActivity, longtermVideoVo.dataStr),22);
            }else {
                startActivityForResult(ReleasedSuccessActivity.getIntent(mActivity,""),22);
            }

            // 视频上传成功后删除压缩的视频文件
            if(videoConfig.video_compression == 1){
                File file = new File(compressedFilePath);
                if(file.exists() && !file.isDirectory()){
                    file.delete();
                }
            }
            // Result code 11 and UserEvent tell the caller and subscribers that a video was
            // published; -1 drives the dial to 100 before it is dismissed.
            setResult(11);
            EventBus.getDefault().post(new UserEvent());
            updateUploadProgress(-1);
            progressDialog.dismiss();
            finish();
        }else if(flag.contains("api/v181.news/get_red_pay_info.html")){
            redPayInfo = (TzRedPayInfoVo)resultVo;
            showPayPasswordDialog();
        }else if(flag.contains("api/o_s_s_config/get_oss_config.html")){
            ossConfig = (OssConfig)resultVo;
            // The endpoint and bucket name arrive Base64-encoded in two fields and are decoded
            // into ossEndpoint and bucketName before any client is built.
            byte[] endpoint_ = Base64.decode(ossConfig.ababcde, Base64.DEFAULT);
            ossEndpoint = new String(endpoint_);
            byte[] bucket_name_ = Base64.decode(ossConfig.dbdbdbd, Base64.DEFAULT);
            bucketName = new String(bucket_name_);
            String s =                    "ababcde="+ ossConfig.ababcde +
                    " ossConfig.dbdbdbd=" + ossConfig.dbdbdbd+
                    "\n"+
                    "endpoint="+ossEndpoint +
                    "  bucket_name=" + bucketName;
                // type 0 builds the Alibaba client and 1 the Tencent one; any other value builds
                // neither, and the upload switches later start nothing.
                switch (ossConfig.type){
                    case 0:
                        // 设置阿里上传配置
                        initAliOss();
                        break;
                    case 1:
                        // 设置腾讯上传配置
                        initTencentCos();
                        break;
                }
                // Validation runs only after the client exists, so every later upload step can
                // rely on it.
                checkAndRelease();

        } else if(flag.contains("api/common/get_server_time.html")){
             GetServerVo vo = (GetServerVo)resultVo;
            serverVo = vo;
            // The first verification after a server time response is always the title, since every
            // caller of requestServerTime sets verifyStep to 0 first.
            checkTextVerify(vo.timestamp,releasedVo.description);


         }else if(flag.contains("api/common/check_text_verify.html")){
            CheckVerifyVo checkTextVo = (CheckVerifyVo)resultVo;
            // After increment, 1 means this response was for the title and anything higher means
            // it was for the link name.
            verifyStep++;
            if(verifyStep==1){
                // The server's verify_contents replaces the typed title, so the submitted
                // description is the verified text.
                releasedVo.description = checkTextVo.verify_contents;
                // Custom-link mode needs a second verification for the link name before uploading;
                // other modes go straight to upload.
                if(releasedVo.extend_mode==2){
                    checkTextVerify(serverVo.timestamp,releasedVo.extend_title);
                }else {
                   if(ossConfig != null){
                       switch (ossConfig.type){
                           case 0:
                               // 阿里上传
                               uploadToAliOss();
                               break;
                           case 1:
                               // 腾讯上传
                               uploadToTencentCos();
                               break;
                       }
                   }else {
                       showToast("oss接口数据为空");
                   }
                }
            }else{
                // The verified link name replaces extend_title, and the upload follows.
                releasedVo.extend_title = checkTextVo.verify_contents;
                if(ossConfig != null){
                    switch (ossConfig.type){
                        case 0:
                            // 阿里上传
                            uploadToAliOss();
                            break;
                        case 1:
                            // 腾讯上传
                            uploadToTencentCos();
                            break;
                    }
                }else {
                    showToast("oss接口数据为空");
                }
            }


        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map after setLocationSource; it needs locationManager and locationRequest
        // from initLocation, both of which deactivate sets to null.
        this.locationListener = listener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
    }

    @Override
    public void deactivate() {
        // After this runs, a new initLocation is needed before another activate can request
        // updates.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationListener = null;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Coordinates go into releasedVo and, together with city and province, into the default
        // MMKV store under the keys submitVideo later reads through cacheStore.
        releasedVo.latitude = tencentLocation.getLatitude();
        releasedVo.longitude = tencentLocation.getLongitude();
        String city = tencentLocation.getCity();
        String provice = tencentLocation.getProvince();
        WrapperApplication.getDefaultMmkv().encode("latitude",  releasedVo.latitude);
                WrapperApplication.getDefaultMmkv().encode("longitude",  releasedVo.longitude);
                WrapperApplication.getDefaultMmkv().encode("positioning_city",  city);
                WrapperApplication.getDefaultMmkv().encode("positioning_city_code",  tencentLocation.getCityCode());
                WrapperApplication.getDefaultMmkv().encode("positioning_province",  provice);
        // The label changes only when both province and city names are present.
        if((!TextUtils.isEmpty(provice)) && (!TextUtils.isEmpty(city))){
            vpTvAddPosition.setText(String.format("%1$s %2$s",provice ,city));
        }
        // The first assignment is replaced at once; the location's city code is what remains.
        releasedVo.city_code = configs.local_city;
        releasedVo.city_code = tencentLocation.getCityCode();
        String data = "" + releasedVo.latitude + "//" + releasedVo.longitude
                + "//" + city + "//" + provice + "//" + releasedVo.city_code;
        /****
         * 自动定位一次
         * */
        deactivate();
    }

    @Override
    public void onStatusUpdate(String flag, int status, String message) {

    }

    @Subscribe
    public void onMemberEvent(SelectedConnection connection) {
        // A favourites selection arrives as a SelectedConnection; its fid becomes external_id,
        // which submitVideo sends in extend_mode 1.
        releasedVo.external_id = connection.fid;
        vpTvChooseLink.setText(connection.name);
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Marks a request as pending so the explanation dialog scheduled below may appear.
        permissionPending = true;
        switch (requestCode) {
            case 36:
                // With app_verify 0 the request always goes out; otherwise a previous denial
                // recorded in LOCATION_STR blocks new requests until permissionRetryInterval has
                // passed since LOCATION_STR_TIME, and only a toast is shown meanwhile.
                if(WrapperApplication.getConfigs().app_verify == 0){
                    new PermissionRequester().requestPermissions(mActivity,permissions,requestCode);
                    String s = getString(R.string.s_sqdw);
                    String str = getString(R.string.s_chdzts);
                    showPermissionExplainDialog(s,str);
                }else {
                    boolean isApply = cacheStore.decodeBool("LOCATION_STR",false);
                    long times = cacheStore.decodeLong("LOCATION_STR_TIME",0);
                    if(isApply){
                        if(System.currentTimeMillis() - times > AppConfig.permissionRetryInterval){
                            new PermissionRequester().requestPermissions(mActivity,permissions,requestCode);
                            String s = getString(R.string.s_sqdw);
                            String str = getString(R.string.s_chdzts);
                            showPermissionExplainDialog(s,str);
                        }else {
                            showToast(getString(R.string.s_location_permissions));
                        }
                    }else {
                        new PermissionRequester().requestPermissions(mActivity,permissions,requestCode);
                        String s = getString(R.string.s_sqdw);
                        String str = getString(R.string.s_chdzts);
                        showPermissionExplainDialog(s,str);
                    }
                }

                break;
            case 68:
                // The explanation text depends on which flags are false: all three, camera and
                // microphone, or storage alone; the last branch covers only storage granted with
                // camera or microphone missing.
                if(!cameraPermission && !storagePermission && !recordAudioPermission){
                    String st0 = getString(R.string.s_camera_chucun_permission);
                    String str0 = getString(R.string.s_sq_pzvideochucun);
                    requestCameraPermission(st0,str0,permissions,requestCode);
                }
                else if (!cameraPermission && !recordAudioPermission){
                    String st0 ="申请获取相机、麦克风权限";
                    String str0 = "你可以使用相机拍摄视频以发布作品";
                    requestCameraPermission(st0,str0,permissions,requestCode);

                } else if (!storagePermission){
                    String st0 ="申请获取存储权限";
                    String str0 = "你可以使用相册选取视频以发布作品";
                    requestCameraPermission(st0,str0,permissions,requestCode);
                }else {
                    String st0 = getString(R.string.s_camera_chucun_permission);
                    String str0 = getString(R.string.s_sq_pzvideochucun);
                    requestCameraPermission(st0,str0,permissions,requestCode);
                }


                break;
        }
    }



    private void requestCameraPermission(String s ,String s1, String[] permissions, int i) {
        // Same throttle as for location, keyed by CAMERA_STR and CAMERA_STR_TIME: with app_verify
        // non-zero a recorded denial suppresses requests until the retry interval has passed.
        if(WrapperApplication.getConfigs().app_verify == 0){
            new PermissionRequester().requestPermissions(mActivity,permissions, i);
            showPermissionExplainDialog(s,s1);
        } else {// 控制上面的弹窗在审核期间不出现
            boolean isApply = cacheStore.decodeBool("CAMERA_STR",false);
            long times = cacheStore.decodeLong("CAMERA_STR_TIME",0);
            if(isApply){
                if(System.currentTimeMillis() - times > AppConfig.permissionRetryInterval){
                    new PermissionRequester().requestPermissions(mActivity,permissions, i);

                    showPermissionExplainDialog(s,s1);
                }else {
                    showToast(getString(R.string.s_camera_permissions));
                }
            }else {
                new PermissionRequester().requestPermissions(mActivity,permissions, i);

                showPermissionExplainDialog(s,s1);
            }
        }
    }

    private void showPermissionExplainDialog(String title, String src) {
        // Created fresh on each call; the field keeps only the latest instance, which
        // onRequestPermissionsResult dismisses.
        permissionDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title,getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + src + "。");

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog,-1,-1,Gravity.TOP);
            }
        };
        // The 480 ms delay lets a quick permission result clear permissionPending first, in which
        // case the explanation never appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionPending&&permissionDialog!=null) permissionDialog.show();
            }
        },480);
    }


    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case 36:
                // Location is re-checked a second later and the map set up only if it is granted
                // and the activity is not finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int locationPermission = mActivity.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, mActivity.getPackageName());
                        if (locationPermission == PackageManager.PERMISSION_GRANTED && !isFinishing()) {
                            initLocation();
                        }
                    }
                },1000);
                break;
            case 68:
                // Code 68 opens the video picker once storage or all three permissions are
                // available.
                openVideoPicker();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clearing the pending flag stops a still-scheduled explanation dialog from appearing.
        permissionPending = false;
        if (permissionDialog!=null) permissionDialog.dismiss();
        boolean granted = true;
        // granted turns false on any single denial; an empty result array leaves it true.
        for (int i : grantResults) if (i == PackageManager.PERMISSION_DENIED) {granted = false; break;}

        if (requestCode == 68) {

            // The three flags are refreshed from the package manager's current state for each
            // requested permission rather than from grantResults.
            if(grantResults != null){
                for(int i = 0;i<permissions.length;i++){
                    if (getPackageManager().checkPermission(permissions[i], this.getPackageName())
                            == PackageManager.PERMISSION_GRANTED) {
                        if(permissions[i].equals(Manifest.permission.CAMERA))
                        {
                            cameraPermission = true;
                        }
                        else if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            storagePermission = true;
                        }
                        else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO))
                        {
                            recordAudioPermission = true;
                        }
                    } else {
                        if(permissions[i].equals(Manifest.permission.CAMERA))
                        {
                            cameraPermission = false;
                        }
                        else if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            storagePermission = false;
                        }
                        else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO))
                        {
                            recordAudioPermission = false;
                        }
                    }
                }
            }
        }

        if (granted) {
            switch (requestCode) {
                case 36:
                    // A full grant clears the denial records so the throttle starts over next
                    // time.
                    cacheStore.encode("LOCATION_STR",false);
                    cacheStore.encode("LOCATION_STR_TIME",0);
                    havePermission(36);
                    break;
                case 68:
                    cacheStore.encode("CAMERA_STR",false);
                    cacheStore.encode("CAMERA_STR_TIME",0);
                    havePermission(68);
                    break;
            }
        } else {
            switch (requestCode) {
                case 36:
                    // On denial with app_verify non-zero, the settings dialog appears only once
                    // the retry interval has passed since the last recorded denial, and every
                    // denial records a new time.
                    String str = String.format("%1$s%2$s%3$s",getString(R.string.s_this_app_setting),getString(R.string.app_name) ,getString(R.string.s_chdztsss));
                    if(WrapperApplication.getConfigs().app_verify == 0){
                        showPermissionSettingDialog(str);
                    } else {
                        long nowTime = System.currentTimeMillis();
                        long times = cacheStore.decodeLong("LOCATION_STR_TIME",0);
                        if(nowTime - times > AppConfig.permissionRetryInterval){
                            showPermissionSettingDialog(str);
                        } else{
                            showToast(getString(R.string.s_location_permissions));
                        }
                        cacheStore.encode("LOCATION_STR",true);
                        cacheStore.encode("LOCATION_STR_TIME",System.currentTimeMillis());
                    }
                    break;
                case 68:
                    // Storage alone is enough to pick an existing video, so the flow continues
                    // even with camera or microphone denied.
                    if (storagePermission) {
                        // 存储权限已获得时直接选取本地视频
                        cacheStore.encode("CAMERA_STR",false);
                        cacheStore.encode("CAMERA_STR_TIME",0);
                        havePermission(68);
                        break;
                    }
                    String s;
                        // 获取存储权限和获取相机权限都没获得的处理
                    if(!cameraPermission && !storagePermission && !recordAudioPermission){
                        s = getString(R.string.s_this_app_setting)+getString(R.string.app_name) + getString(R.string.s_kaxxuanzheshiping);
                    } else  if(cameraPermission && recordAudioPermission){
                        if(!storagePermission){
                            s = getString(R.string.s_this_app_setting)+getString(R.string.app_name) +"-权限中开启存储权限,以正常使用选取本地视频以发布作品";
                        } else {
                            s = "";
                        }
                    } else
                        s = getString(R.string.s_this_app_setting)+getString(R.string.app_name) +"-权限中开启相机、麦克风权限以正常使用录制视频功能以发布作品";


                        // The same throttle as for location, with CAMERA_STR keys, decides between
                        // the settings dialog and a short toast.
                        if(WrapperApplication.getConfigs().app_verify == 0){
                            showPermissionSettingDialog(s);
                        } else {
                            long nowTime = System.currentTimeMillis();
                            long times = cacheStore.decodeLong("CAMERA_STR_TIME",0);
                            if(nowTime - times > AppConfig.permissionRetryInterval){
                                showPermissionSettingDialog(s);
                            } else{
                                if(!cameraPermission && !storagePermission && !recordAudioPermission){
                                    showToast(getString(R.string.s_camera_chucun_permission));
                                }
                                else if (cameraPermission && recordAudioPermission){
                                    if(!storagePermission){
                                        showToast("请开启存储权限");
                                    }
                                } else
                                showToast("请开启相机、麦克风权限");
                            }
                            cacheStore.encode("CAMERA_STR",true);
                            cacheStore.encode("CAMERA_STR_TIME",System.currentTimeMillis());
                        }


                    break;
            }
        }
    }

    private void showPermissionSettingDialog(String str) {
        alertDialog = new AlertDialog.Builder(mActivity).setMessage(str).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, where permissions can be
                // switched on manually.
                Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                alertDialog.cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        }).create();
        alertDialog.show();
    }


    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        vpLlVideo.setVisibility(View.GONE);
        rlPlay.setVisibility(View.VISIBLE);
        vpLlSelectedImg.setVisibility(View.GONE);
        vpIvVideo.setVisibility(View.VISIBLE);

        // Only the first selected item is used.
        selectedMedia = result.get(0);
        String filePath = selectedMedia.getMimeType();

        // Everything after the first slash of the MIME type becomes the extension, e.g.
        // "video/quicktime" gives ".quicktime".
        fileSuffix = "." + filePath.substring(filePath.indexOf("/")+1,filePath.length());

        // A cut but uncompressed item uses the cut file, an uncompressed one the original path,
        // and a compressed one the compressed path.
        if(selectedMedia.isCut() && !selectedMedia.isCompressed()){
            videoPath = selectedMedia.getCutPath();
        }else {
            // This branch runs only when the first test failed, and there the condition reduces to
            // !selectedMedia.isCompressed().
            if (!selectedMedia.isCompressed() && (!selectedMedia.isCut() || !selectedMedia.isCompressed())) {
                videoPath = selectedMedia.getPath();
            }else {
                videoPath = selectedMedia.getCompressPath();
            }
        }
        // A path with no dot falls back to getRealPath().
        if(!videoPath.contains(".")){
            videoPath = selectedMedia.getRealPath();
        }
        Object path;
        // Glide gets a Uri only when isContent passes and both media flags are false; otherwise it
        // gets the plain path.
        if(com.luck.picture.lib.config.PictureMimeType.isContent(videoPath) && !selectedMedia.isCut() && !selectedMedia.isCompressed()) {
            path = Uri.parse(videoPath);
        } else {
            path = videoPath;
        }

        // The first frame becomes the cover image file, and cover_image and video_file are set
        // only after that succeeds; if reading fails, only a toast is shown and the earlier values
        // stay.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            // 获取第一帧的图  （videoPath是本地视频的路径）
            Bitmap bitmap = media.getFrameAtTime();
            String backPath = BitmapUtils.saveBitmapAndGetPath(bitmap);
            releasedVo.cover_image = backPath;
            releasedVo.video_file = videoPath;
            Glide.with(mActivity)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.color.colorBack)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(vpImVideo);

            Glide.with(mActivity)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.color.colorBack)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(vpIvVideo);
        } catch (Exception e) {
            showToast(getString(R.string.s_video_again));
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCitySelected(String province_code, String city_code, String area) {
        // A hand-picked city turns off location use, so coordinates are no longer sent and
        // onRestart keeps this choice.
        useLocation = false;
        releasedVo.province_code = province_code;
        releasedVo.city_code = city_code;
        vpTvAddPosition.setText(area);
    }

    private void updateUploadProgress(int progress){
        // -1 means finished and shows 100, any value of 100 or more is held at 99, negatives show
        // 0; e.g. 120 shows 99 and 42 shows 42.
        int current = 0;
        if(progress == -1){
            current = 100;
        }else
        if (progress >= 100) {
            current = 99;
        } else if(progress < 0){
            current = 0;
        }else{
            current = progress;
        }

            // The dialog is created once and reused; circleProgress is assigned in help(), so a
            // value is applied only when the dial exists.
            if (progressDialog==null) progressDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return  R.layout.upload_progress_dialog;
                }
                @Override
                public void help(ViewHolder holder) {
                    circleProgress = (MyCircleProgress) holder.findView(R.id.my_pro);
                }
                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(650), Gravity.CENTER);
                }
            };
            if (circleProgress != null) {
                circleProgress.setProgress(current);
            }

        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void onProgress(int progress) {
        if(!isFinishing()){
            // Halved so this stage fills 0–50 of the dial, e.g. 60 shows 30; the upload stage then
            // covers 50–100.
            updateUploadProgress(progress/2);
        }
    }

    @Override
    public void onUploadError(){
        // The toast is posted to the main thread and delayed 500 ms, while the progress dialog is
        // dismissed right away.
        runOnUiThread(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showToast(getString(R.string.s_configuration_error));
                    }
                }, 500);
            }
        });
        progressDialog.dismiss();
    }

    @Override
    public void onStateChanged2(int state) {
        if(videoConfig.video_compression == 1){
            // With compression the upload state maps into 50–100, e.g. 40 shows 70; without it the
            // value is used as is.
            updateUploadProgress(state/2 + 50);
        }else {
            updateUploadProgress(state);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 comes from the red-envelope settings screen and carries the whole envelope
        // setup; has_hb decides whether the row shows the set label or stays empty.
        if (resultCode == 2 && data != null) {
            ReleasedVideoVo resultVo = (ReleasedVideoVo) data.getSerializableExtra("releasedVideoVo");
            releasedVo.has_hb = resultVo.has_hb;
            releasedVo.hb_money = resultVo.hb_money;
            releasedVo.hb_mode = resultVo.hb_mode;
            releasedVo.hb_num = resultVo.hb_num;
            releasedVo.hb_remark = resultVo.hb_remark;
            releasedVo.hb_time_len = resultVo.hb_time_len;
            releasedVo.pay_password = resultVo.pay_password;
            releasedVo.hb_type = resultVo.hb_type;
            if (releasedVo.has_hb == 1) {
                tv_video_red_choose_link.setText(getString(R.string.s_red_envelope_set));
            } else {
                tv_video_red_choose_link.setText("");
            }
        } else if (resultCode == 22) {
            // Result code 22 from the success screen passes the published category on to
            // subscribers through PairHolder and closes this screen.
            EventBus.getDefault().post(new PairHolder(1, releasedVo.category_id));
            finish();
        }
    }

    @Override
    public void onError(ApiResult currentApi) {
        super.onError(currentApi);
        // A failed submit clears the stored payment password, so the next submit fetches pay info
        // and asks for it again.
        if(currentApi.getUrl().contains("api/v181.video/submit_video.html")){
            // 动态密码置空
            releasedVo.pay_password = "";
        }else if(currentApi.getUrl().contains("api/o_s_s_config/submit_video.html")){
            // 删除压缩的视频文件
            if(videoConfig.video_compression == 1){
                File file = new File(compressedFilePath);
                if(file.exists() && !file.isDirectory()){
                    file.delete();
                }
            }
            updateUploadProgress(-1);
            progressDialog.dismiss();
            finish();
        }
    }

    @Override
    public void onRestart() {
        // The same cached-fix-or-request rule as initView, applied on return to the screen.
        // A city picked by hand is kept.
        if (useLocation) {
            if (LocationCache.hasValidLocation()) {
                releasedVo.latitude = LocationCache.getLatitude();
                releasedVo.longitude = LocationCache.getLongitude();
                vpTvAddPosition.setText(String.format("%1$s %2$s", LocationCache.getPositioningProvince(), LocationCache.getPositioningCity()));
                releasedVo.city_code = LocationCache.getPositioningCityCode();
            } else {
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        try {
            // The cover frame saved in onMediaSelected is removed from the media store; with no
            // video picked, cover_image is null and the exception that follows is swallowed so
            // destruction continues.
            deleteFromMediaStore(releasedVo.cover_image);
        }catch (Exception e){

        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

    private void showRedEnvelopeDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_red_envelope;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_through_red_envelopes,getString(R.string.s_through_red_envelopes,WrapperApplication.getConfigs().tz_name));
                holder.setVisibleOrGone(R.id.tv_red_bao,videoConfig.show_lq_hb == 1);
                holder.setVisibleOrGone(R.id.tv_through_red_envelopes,videoConfig.show_tz_hb == 1);
                // tempVo pre-fills the settings screen with the current envelope values; hb_type
                // is set only by the button pressed.
                ReleasedVideoVo tempVo = new ReleasedVideoVo();
                tempVo.has_hb = releasedVo.has_hb;
                tempVo.hb_money = releasedVo.hb_money;
                tempVo.hb_mode = releasedVo.hb_mode;
                tempVo.hb_num = releasedVo.hb_num;
                tempVo.hb_remark = releasedVo.hb_remark;
                tempVo.hb_time_len = releasedVo.hb_time_len;
                tempVo.pay_password = releasedVo.pay_password;

                holder.setVisibleOrGone(R.id.tv_red_bao,videoConfig.show_lq_hb == 1);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()){
                            case R.id.tv_red_bao:
                                /***
                                 * 领取红包
                                 * **/
                                tempVo.hb_type = 1;
                                startActivityForResult(SetVideoRedEnvelopeActivity.createIntent(mActivity, tempVo),2);
                                dismiss();
                                break;
                            case R.id.tv_through_red_envelopes:
                                /***
                                 * 通证红包
                                 * **/
                                if(videoConfig.is_open_block_chain == 0){
                                    //未开通通证钱包
                                  showToast(getString(R.string.s_token_wallet_first,WrapperApplication.getConfigs().tz_name));
                                }else {
                                    tempVo.hb_type = 0;
                                    startActivityForResult(SetVideoRedEnvelopeActivity.createIntent(mActivity, tempVo),2);
                                }
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_red_bao,R.id.tv_through_red_envelopes,R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }


    private void showCategoryDialog() {
        // Built once; because the list is also fetched once, the adapter bound in help() keeps the
        // right data.
        if (categoryDialog == null) categoryDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.vp_dialog_selected_fl;
            }


            @Override
            public void help(ViewHolder holder) {
                RecyclerView mRecyclerView = (RecyclerView) holder.findView(R.id.vp_mRecyclerView_cl);
                SelectedAdapter selectedAdapter = new SelectedAdapter();
                mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mRecyclerView.setAdapter(selectedAdapter);
                selectedAdapter.setNewInstance(categoryList.data);
                selectedAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        selectedAdapter.setSelectedPosition(position);
                    }
                });

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == R.id.vp_iv_close){
                            dismiss();
                        }else if(v.getId() == R.id.vp_tv_save){
                            // The selection is stored only on save; checkAndRelease rejects a
                            // category_id of -1.
                            releasedVo.category_id = selectedAdapter.getSelectedCategoryId();
                            vpTvVideoClassification.setText(selectedAdapter.getSelectedCateName() );
                            dismiss();
                        }
                    }
                },  R.id.vp_iv_close , R.id.vp_tv_save);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(650), Gravity.CENTER);
            }
        };
        categoryDialog.show();
    }

    private void showPayPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void help(ViewHolder holder) {
                // The title, icons and payment-method text depend on hb_type: 0 is the token
                // envelope, anything else the cash one.
                holder.setText(R.id.tv_title,releasedVo.hb_type == 0 ? getString(R.string.s_through_red_envelopes,WrapperApplication.getConfigs().tz_name ): getString(R.string.s_lq_red_bao));
                // Amounts are shown with four decimals, e.g. 1.5 as 1.5000 if format4Decimals
                // pads.
                holder.setText(R.id.tv_pay_money, NumberFormatUtil.format4Decimals(redPayInfo.total));
                ImageView iv_type = (ImageView) holder.findView(R.id.iv_type);
                ImageView iv_type_v2 = (ImageView) holder.findView(R.id.iv_type_v2);
                iv_type.setSelected(releasedVo.hb_type == 0);
                iv_type_v2.setSelected(releasedVo.hb_type == 0);
                holder.setVisibleOrGone(R.id.ll_poundage_and_rate, true);
                holder.setText(R.id.tv_poundage_money,NumberFormatUtil.format4Decimals(redPayInfo.recharge_amount));
                holder.setText(R.id.tv_rate_money,redPayInfo.recharge_rate);

                ImageView imageView1 = (ImageView) holder.findView(R.id.img01);
                ImageView imageView2 = (ImageView) holder.findView(R.id.img02);
                ImageView imageView3 = (ImageView) holder.findView(R.id.img03);
                ImageView imageView4 = (ImageView) holder.findView(R.id.img04);
                ImageView imageView5 = (ImageView) holder.findView(R.id.img05);
                ImageView imageView6 = (ImageView) holder.findView(R.id.img06);

                ImageView[] imageViews = {imageView1, imageView2, imageView3, imageView4, imageView5, imageView6};

                payPasswordInput = (EditText) holder.findView(R.id.etPassword);
                payPasswordInput.setFocusable(true);
                payPasswordInput.setFocusableInTouchMode(true);
                payPasswordInput.requestFocus();
                payPasswordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        payPassword = s.toString();
                        // At six characters the password is stored after 200 ms and
                        // checkAndRelease runs again, repeating validation, verification and
                        // upload before submitVideo can send the password.
                        if (s.length() == 6) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        releasedVo.pay_password = payPassword;
                                        checkAndRelease();
                                        dismiss();
                                    }
                                }, 200);
                        }
                        // One dot per typed character: with 3 characters the first three dots are
                        // visible and the last three invisible.
                        for (int n = 0; n < imageViews.length; n++) {
                            if (n < s.length()) {
                                imageViews[n].setVisibility(View.VISIBLE);
                            } else imageViews[n].setVisibility(View.INVISIBLE);
                        }
                    }
                });
                payPasswordInput.setFocusable(true);
                payPasswordInput.setFocusableInTouchMode(true);
                payPasswordInput.requestFocus();

                InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(payPasswordInput, 0);

                if (releasedVo.hb_type==0)
                    holder.setText(R.id.iv_terms_payment,getString(R.string.s_through_account,WrapperApplication.getConfigs().tz_name));
                else
                    holder.setText(R.id.iv_terms_payment,getString(R.string.s_change_account));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId()==R.id.iv_close) dismiss();
                    }
                }, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getPercentWidthSize(620) , ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);


                // The keyboard is toggled once the dialog is visible and hidden against the
                // activity window when it closes.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        InputMethodManager imm = (InputMethodManager)ReleasedVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 调用显示方法
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        InputMethodManager imm = (InputMethodManager)ReleasedVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(ReleasedVideoActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    private void showPromoteDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.vp_dialog_promote;
            }

            @Override
            public void help(ViewHolder holder) {
                // 未开启视频自定义链接时隐藏该选项
                if(videoConfig.open_video_link == 0){
                    holder.setVisibleOrGone(R.id.vp_tv_custom_link,false);
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == R.id.vp_tv_favorites){
                            // Mode 1 hides the link-name field and expects a favourites pick; mode
                            // 2 shows it and expects a typed URL. Either switch clears the
                            // previous choice text.
                            releasedVo.extend_mode = 1;
                            vpTvPromoteLinks.setText(getString(R.string.s_favorites));
                            tvInputlink.setText(getString(R.string.s_choose_link));
                            vpTvChooseLink.setHint(getString(R.string.s_choose_links));
                            vpLLinputLink.setVisibility(View.GONE);
                            vpTvChooseLink.setText("");
                            dismiss();
                        }else if(v.getId() == R.id.vp_tv_custom_link){
                            releasedVo.extend_mode = 2;
                            vpTvPromoteLinks.setText(getString(R.string.s_custom_link));
                            tvInputlink.setText(getString(R.string.s_fill_in_links));
                            vpTvChooseLink.setHint(getString(R.string.s_fill_in_link));
                            vpLLinputLink.setVisibility(View.VISIBLE);
                            vpTvChooseLink.setText("");
                            dismiss();
                        }else if(v.getId() == R.id.vp_tv_cancel){
                            dismiss();
                        }
                    }
                }, R.id.vp_tv_favorites ,R.id.vp_tv_custom_link, R.id.vp_tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }
        }.show();
    }


    private void showLinkTypeDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.vp_dialog_link_type;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.vp_tv_common_link) {
                            vpTvLinkType.setText(getString(R.string.s_common_link));
                            // Values 1, 2 and 3 share extend_icon with the icon grid in initView,
                            // so the last choice made in either place is what is submitted.
                            releasedVo.extend_icon = 1;
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_goods_link) {
                            vpTvLinkType.setText (getString(R.string.s_goods_link));
                            releasedVo.extend_icon = 2;
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_stores_link) {
                            vpTvLinkType.setText(getString(R.string.s_stores_link));
                            releasedVo.extend_icon = 3;
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_cancel) {
                            dismiss();
                        }

                    }
                }, R.id.vp_tv_common_link, R.id.vp_tv_goods_link, R.id.vp_tv_stores_link, R.id.vp_tv_cancel);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2,Gravity.BOTTOM);
            }
        }.show();
    }



    private void showFillInLinkDialog() {
        // Built once and reused, so the typed URL remains in the field when the dialog is opened
        // again.
        if (fillLinkDialog==null) fillLinkDialog = new BaseBottomDialog(mActivity) {


            @Override
            public int getLayoutRes() {
                return R.layout.vp_dialog_fill_in_link;
            }

            @Override
            public void help(ViewHolder holder) {
                EditText fillInLink = (EditText) holder.findView(R.id.vp_et_fill_in_link);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == R.id.vp_iv_close){
                                dismiss();
                        }else if(v.getId() == R.id.vp_tv_save){
                            String url = fillInLink.getText().toString();
                            // An empty URL keeps the dialog open with a prompt; otherwise the URL
                            // goes into vpTvChooseLink, where checkAndRelease reads it.
                            if(TextUtils.isEmpty(url)){
                               showToast(getString(R.string.s_please_fill_in_link));
                            }else {
                                vpTvChooseLink.setText(url);
                                InputMethodManager imm =(InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(fillInLink.getWindowToken(),0);
                                dismiss();
                            }
                        }
                    }
                }, R.id.vp_iv_close ,R.id.vp_tv_save);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(460), Gravity.CENTER);
            }
        };
        fillLinkDialog.show();
    }

    private void checkAndRelease() {
        // Checks run in a fixed order and stop at the first failure: video, title, category, then
        // link name and URL in custom-link mode.
        if ((TextUtils.isEmpty(releasedVo.cover_image)) || (TextUtils.isEmpty(releasedVo.video_file))){
            showToast(getString(R.string.s_select_video));
            return;
        }
        // The typed title is copied in here, so a title verified earlier is replaced by the
        // current input on each run.
        releasedVo.description = vpEtInputVideoTitle.getText().toString();
        if(TextUtils.isEmpty(releasedVo.description)){
            showToast(getString(R.string.s_video_title));
            return;
        }
        if(releasedVo.category_id == -1){
            showToast(getString(R.string.s_p_selected_video_class));
            return;
        }
        if(releasedVo.extend_mode == 2){
            releasedVo.extend_title = vpEtInputChooseLink.getText().toString();
            if(TextUtils.isEmpty(releasedVo.extend_title)){
                showToast(getString(R.string.s_enter_link_name));
                return;
            }

            releasedVo.extend_url = vpTvChooseLink.getText().toString();
            if(TextUtils.isEmpty(releasedVo.extend_url)){
                showToast(getString(R.string.s_linkss));
                return;
            }

        }


        // Without compression, verification starts at once with the title; otherwise it starts
        // from onSuccess after compression finishes.
        if(videoConfig.video_compression == 0){
            /**
             * 先校验视频标题，所以是0
             * */
            verifyStep = 0;
            requestServerTime();
        }
        else {
            compressSelectedVideo();
        }
    }

    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.vp_ll_video2, R.id.vp_ll_video, R.id.vp_im_video_close ,R.id.vp_tv_video_classification,R.id.vp_tv_add_position,R.id.vp_tv_promote_links,R.id.vp_tv_choose_link,R.id.vp_tv_link_type,R.id.ll_video_red_set, R.id.tv_release})
    public void onViewClicked(View view) {
        int i = view.getId();
        if(i == R.id.vp_ll_video){
            // Code 68 asks for camera, storage and microphone together; applyPermission or
            // havePermission decide what happens next.
            PermissionHelper.requestPermissions(mActivity.getPackageManager(), 68, this, Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
        else if(i == R.id.vp_ll_video2){
            // 可以点击查看视频
            previewSingleMedia(0, selectedMedia);
        }
        else if(i == R.id.vp_im_video_close){
            vpLlVideo.setVisibility(View.VISIBLE);
            rlPlay.setVisibility(View.GONE);
            vpLlSelectedImg.setVisibility(View.VISIBLE);
            vpIvVideo.setVisibility(View.GONE);
            // Clearing both paths makes checkAndRelease reject a release until a new video is
            // picked.
            selectedMedia = null;
            releasedVo.cover_image = null;
            releasedVo.video_file = null;
        }
        else if(i == R.id.vp_tv_video_classification){
            //Change the video classification label
           if(categoryList == null){
               requestCategoryList();
           }else {
               showCategoryDialog();
           }

        }else if(i == R.id.vp_tv_add_position){
            //change the position of video
            DialogFragment cityDialog = WheelViewCityDialog.newInstance(this::onCitySelected);
            cityDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
            cityDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
        }else if(i == R.id.vp_tv_promote_links){
            showPromoteDialog();
        }else if(i == R.id.vp_tv_choose_link){
            // Mode 1 opens the favourites picker, whose choice comes back through onMemberEvent;
            // mode 2 opens the URL dialog; with any other mode the tap does nothing.
            switch (releasedVo.extend_mode){
                case 1:
                    // Open my favorites selection page
                    AppBridge.openPromotionConnection(mActivity);
                    break;
                case 2:
                    // Manually enter the title and link of the promotion
                    showFillInLinkDialog();
                    break;
            }
        }else if(i == R.id.vp_tv_link_type){
            // show the link type
            showLinkTypeDialog();
        } else if (i == R.id.ll_video_red_set){
            /**
             * 选择通证红包做成弹窗，里面选择通证红包还是领取红包
             * ***/
            showRedEnvelopeDialog();
        }
        else if(i == R.id.tv_release){
            // Release always starts by fetching the storage config; its response runs
            // checkAndRelease.
            requestOssConfig();
        }
    }

    private void requestOssConfig(){

        presenter.setNeedDialog(false);
        // type 1 is always sent with the config request.
        presenter.postData("api/o_s_s_config/get_oss_config.html", new RequestParams().getParams(), new BaseParams()
                .put("type",1).getParams(), OssConfig.class);
    }

    private void requestCategoryList() {
        ArrayMap<String, Serializable> params = AppBridge.getSerializableParams();
        presenter.setNeedDialog(false);
        presenter.postData("api/video/get_category_list.html", AppBridge.getStringParams(), params, VideoVo.class);
    }

    /**
     * Runs after a successful upload, when videoName holds the uploaded object's key or URL.
     */
    private void submitVideo(){
        ArrayMap<String, Serializable> params = AppBridge.getSerializableParams();
        params.put("description", releasedVo.description);
        params.put("category_id", releasedVo.category_id);
        params.put("cover_image", new File(releasedVo.cover_image));
        params.put("video_name", videoName);
        params.put("category_id", releasedVo.category_id);
        params.put("province_code", releasedVo.province_code);
        params.put("city_code", releasedVo.city_code);
        params.put("extend_mode", releasedVo.extend_mode);
        params.put("type", ossConfig != null ? ossConfig.type : 0);
        // Mode 1 sends the favourites id and mode 2 the link name and URL; extend_icon is sent in
        // every mode.
        if(releasedVo.extend_mode == 1){
            params.put("external_id", releasedVo.external_id);
        }else if(releasedVo.extend_mode == 2){
            params.put("extend_title", releasedVo.extend_title);
            params.put("extend_url", releasedVo.extend_url);

        }

        params.put("extend_icon", releasedVo.extend_icon);
        //获取视频类
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(releasedVo.video_file);
        //获得视频宽
        String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        //获得视频高
        String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String a = "wid" + width + "hei" + height;

        // 获取视频旋转度数
        String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact string "90" swaps the values, e.g. a 1920x1080 stream with rotation 90 is
        // sent as 1080 wide and 1920 high.
        if ("90".equals(rotation)) {
            //竖屏，宽高互换
            params.put("video_width", height);
            params.put("video_height", width);
        } else {
            //横屏
            params.put("video_width", width);
            params.put("video_height", height);
        }

        // With an envelope but no password yet, pay info is requested and nothing is posted; the
        // password dialog then starts the release over.
        if(releasedVo.has_hb == 1){
            params.put("has_hb", releasedVo.has_hb);
            params.put("hb_mode", releasedVo.hb_mode);
            params.put("hb_money", releasedVo.hb_money);
            params.put("hb_num", releasedVo.hb_num);
            params.put("hb_remark", releasedVo.hb_remark);
            params.put("hb_time_len", releasedVo.hb_time_len);
            params.put("pay_password", releasedVo.pay_password);
            params.put("hb_type", releasedVo.hb_type);
            // pay_password 为空时先获取红包支付信息
            if(TextUtils.isEmpty(releasedVo.pay_password)){
                requestRedPayInfo();
                return;
            }
        }
        // Coordinates come from the default MMKV store written by onLocationChanged and are
        // omitted once a city was picked by hand.
        if(useLocation){
            params.put("longitude", cacheStore.decodeDouble("longitude"));
            params.put("latitude", cacheStore.decodeDouble("latitude"));
        }
        presenter.setNeedDialog(false);
        presenter.postData("api/o_s_s_config/submit_video.html", AppBridge.getStringParams(), params, SubmitVideoVo.class);
    }

    private void requestRedPayInfo() {
        // The pay info quote is based on amount, mode and count; hb_type is added through
        // putIfPresent.
        presenter.postData("api/v181.news/get_red_pay_info.html", new RequestParams().getParams(), new BaseParams()
                .put("hb_money", releasedVo.hb_money)
                .put("hb_mode", releasedVo.hb_mode)
                .put("hb_num", releasedVo.hb_num)
                .putIfPresent("hb_type", releasedVo.hb_type)
                .getParams(), TzRedPayInfoVo.class);
    }


    /**
     * Height of the bottom bar, measured after the first layout pass in initView; 0 until then.
     */
    int bottomHeight;
    View bottomLayout, contentLayout;
    SoftKeyboardWatcher softKeyboardHelper;
    boolean inputFocused;
    SoftKeyboardWatcher.KeyboardListener softKeyboardListener = new SoftKeyboardWatcher.KeyboardListener() {

        @Override
        public void onKeyboardShown(int softKeyboardHeight) {
            // Only the link-name field triggers the shift. A bottom bar taller than the keyboard
            // is hidden; otherwise the content's top margin becomes bottomHeight minus keyboard
            // height, e.g. 120 and 800 give -680, moving the content up.
            if (inputFocused) {
                if (bottomHeight>softKeyboardHeight) bottomLayout.setVisibility(View.GONE);
                else {
                    int marginTop = bottomHeight-softKeyboardHeight;
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                    margin.topMargin = marginTop;
                    contentLayout.setLayoutParams(margin);
                }
            }
        }

        @Override
        public void onKeyboardHidden(int softKeyboardHeight) {
            // Undoes both adjustments: the bar is shown again and a non-zero top margin is reset
            // to 0.
            if (bottomLayout.getVisibility()!=View.VISIBLE)bottomLayout.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (margin.topMargin!=0) {
                margin.topMargin = 0;
                contentLayout.setLayoutParams(margin);
            }


        }
    };

}
