/*
 * Runs the screen where a user publishes a video, either from a chosen template (tab 1) or from a
 * local video (tab 2, allowed only once the location check returns lock_location "1"). Picker
 * callbacks and activity results fill shared fields such as coverPath, videoPath, selectedTemplate
 * and selectedShop, and tabType decides how those fields are used. Submitting runs a chain of
 * presenter.postData calls: tab 1 optionally uploads the cover and then releases, while tab 2
 * uploads the cover, then the video, then releases. Each server reply arrives in showContentView,
 * which matches the request path and starts the next step, so the callbacks fix the order.
 */
package com.example.chaoyun.module.me.ui;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.cache.core.ImageLoader;
import com.luck.picture.lib.config.PictureMimeType;
import app.statusbar.core.StatusBarHelper;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrabex.wrapper.base.view.TextViewPrice;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.vo.TemplateVo;
import com.example.chaoyun.module.me.vo.ThisLocalityVo;
import com.example.chaoyun.module.me.vo.UploadImageVo;
import com.example.chaoyun.module.me.vo.UploadVideoVo;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import me.winds.widget.autolayout.AutoRelativeLayout;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class AnchorPublishTaskActivity extends WrapperPickerActivity<CommonPresenter> {


    @BindView(R.id.iv_apt_return)
    public ImageView ivAptReturn;
    @BindView(R.id.tv_muban)
    public TextView tvMuban;
    @BindView(R.id.ll_sc_bj_video)
    public LinearLayout llScBjVideo;
    @BindView(R.id.ll_selected_cover)
    public LinearLayout llSelectedCover;
    @BindView(R.id.ll_selected_video)
    public LinearLayout llSelectedVideo;
    @BindView(R.id.et_input_video_title)
    public EditText etInputVideoTitle;
    @BindView(R.id.vp_apt_video_close)
    public ImageView vpAptVideoClose;
    @BindView(R.id.rl_apt_play)
    public RelativeLayout rlAptPlay;
    @BindView(R.id.rl_apt_titles)
    public AutoRelativeLayout rlAptTitles;
    @BindView(R.id.tv_selected_video)
    public BaseTextView tvSelectedVideo;
    @BindView(R.id.view_mb_video)
    public View viewMbVideo;
    @BindView(R.id.rl_muban_video)
    public RelativeLayout rlMubanVideo;
    @BindView(R.id.rl_push_bd_video)
    public RelativeLayout rlPushBdVideo;
    @BindView(R.id.rl_gl_shop_data)
    public RelativeLayout rlGlShopData;
    @BindView(R.id.sel_gl_shop_img)
    public SelectableRoundedImageView selGlShopImg;
    @BindView(R.id.tv_sel_gl_shop_name)
    public TextView tvSelGlShopName;
    @BindView(R.id.tv_sel_gl_shop_price)
    public TextView tvSelGlShopPrice;
    @BindView(R.id.rl_sel_over_shop)
    public RelativeLayout rlSelOverShop;
    @BindView(R.id.tv_once_again_select)
    public BaseTextView tvOnceAgainSelect;
    @BindView(R.id.gl_shop_img)
    public SelectableRoundedImageView glShopImg;
    @BindView(R.id.tv_gl_shop_name)
    public TextView tvGlShopName;
    @BindView(R.id.tv_gl_shop_price)
    public TextViewPrice tvGlShopPrice;
    @BindView(R.id.iv_head_video_a)
    public SelectableRoundedImageView ivHeadVideoA;
    @BindView(R.id.iv_apt_video_img)
    public SelectableRoundedImageView ivAptVideoImg;
    @BindView(R.id.rl_selected_shop_img)
    public RelativeLayout rlSelectedShopImg;
    @BindView(R.id.tv_inpt_title)
    public TextView tv_inpt_title;
    @BindView(R.id.ll_upload_video)
    public LinearLayout llUploadVideo;
    @BindView(R.id.ll_select_shop)
    public LinearLayout llSelectShop;
    @BindView(R.id.ll_emp_gl_shop)
    public LinearLayout llEmpGlShop;
    @BindView(R.id.ll_apt_centent)
    public LinearLayout llAptCentent;
    @BindView(R.id.iv_lock_this_video)
    public ImageView iv_lock_this_video;
    /**
     * Server replies to the cover and video uploads; submitRelease reads their up_url values, so
     * they must be set by the upload callbacks before a release is posted.
     */
    public UploadImageVo uploadedImage;
    public  UploadVideoVo uploadedVideo;

    /**
     * 当前用户定位信息
     */
    public ThisLocalityVo locality;
    /**
     * 1 means the template tab and 2 means the local upload tab; it starts at 1 to match the
     * template tab being the first one shown.
     */
    public int tabType=1;
    public LocalMedia selectedMedia;
    /**
     * 选择的模板视频
     */
    public TemplateVo.ListDTO selectedTemplate;
    /**
     * 选择要推广的商品
     */
    public TemplateVo.ListDTO selectedShop;
    public String videoPath;
    public String coverPath;
    /**
     * Filled as strings from the video's metadata in onMediaSelected, already swapped for a 90
     * degree rotation, and sent unchanged as video_width and video_height.
     */
    public String videoWidth;
    public String videoHeight;
    /**
     * Set to 1 when the metadata rotation is exactly "90" and to 0 otherwise; nothing else in this
     * class reads it.
     */
    public int videoRotation;
    /**
     * Read from the "condition" extra; when it is non-empty, both release requests add is_task=1
     * and pass it along as condition.
     */
    public  String taskCondition;

    public static Intent createIntent(Context context) {
        return new Intent(context, AnchorPublishTaskActivity.class);

    }

    /**
     * Only this overload puts the "condition" extra, so screens opened through createIntent
     * publish without the task fields.
     */
    public static Intent getIntent(Context context ,String condition) {
        return new Intent(context, AnchorPublishTaskActivity.class)
                .putExtra("condition",condition);
    }
    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_publish_task;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView my_title, Intent intent) {
        StatusBarHelper.with(this).darkFont(true).apply();
        // Uses the activity's own no-argument getIntent, not the static factory of the same name
        // with two parameters.
        taskCondition  = getIntent().getStringExtra("condition");
        etInputVideoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws the counter after each edit as the current length over 30, for example
                // typing "abc" shows 3/30; an empty field shows 0/30.
                tv_inpt_title.setText(Html.fromHtml(String.format("<font color='#333333'>%1$s/</font><font color='#BBBBBB'>30</font>"
                        ,!TextUtils.isEmpty(s)?s.length():0)));
            }
        });
    }


    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The location reply is needed before switchTab(2) will allow the upload tab, so it is
        // requested as soon as the screen loads.
        loadLocality();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, 2 or 67, rather than the request code; both replies carry a
        // TemplateVo.ListDTO under the "template" key.
        if (resultCode == 2) {
            if (data != null) {

                selectedTemplate = (TemplateVo.ListDTO) data.getSerializableExtra("template");
                // With no template in the reply the screen keeps its previous state, including any
                // earlier selection.
                if (selectedTemplate==null)return;
                // Makes the title editable again, since switchTab(1) turns focus off on the
                // template tab; the template's own title is then filled in below.
                etInputVideoTitle.setFocusableInTouchMode(true);
                etInputVideoTitle.setFocusable(true);
                llSelectedCover.setVisibility(View.GONE);
                rlSelectedShopImg.setVisibility(View.VISIBLE);
                ImageLoader.display(mActivity, ivHeadVideoA, selectedTemplate.video_img);
                rlGlShopData.setVisibility(View.VISIBLE);
                llEmpGlShop.setVisibility(View.GONE);
                ImageLoader.loadUrl(mActivity, glShopImg, selectedTemplate.pro_img, TextData.getImageHead());
                tvGlShopName.setText(selectedTemplate.pro_name);
                tvGlShopPrice.setText("￥" + selectedTemplate.now_price);
                etInputVideoTitle.setText(selectedTemplate.video_title);
            }
        } else if (resultCode == 67) {
            if (data != null) {
                // No null check follows here, so the reads of pro_img, pro_name and now_price
                // below rely on the reply always holding a "template" extra.
                selectedShop = (TemplateVo.ListDTO) data.getSerializableExtra("template");
                llSelectShop.setVisibility(View.GONE);
                rlSelOverShop.setVisibility(View.VISIBLE);
                ImageLoader.display(mActivity, selGlShopImg, selectedShop.pro_img);
                tvSelGlShopName.setText( selectedShop.pro_name);
                tvSelGlShopPrice.setText("￥" + selectedShop.now_price);
                tvOnceAgainSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换中间两个tab显示
     */
    private void switchTab(int type) {
        // Tapping the tab that is already active returns early, so nothing that was entered gets
        // cleared.
        if (tabType == type) {
            return;
        }
        // The switch to tab 2 is refused until loadLocality has answered and lock_location is "1",
        // before any field is reset.
        if (type == 2 && !(locality != null && "1".equals(locality.lock_location))) {
            return;
        }
        // Both tabs share these fields, so leaving either tab discards the chosen cover, video,
        // its size and the title. The selectedTemplate and selectedShop objects are not reset;
        // only the views that show them are hidden.
        coverPath = "";
        videoWidth ="";
        videoHeight="";
        selectedMedia = null;
        videoPath="";
        llSelectedCover.setVisibility(View.VISIBLE);
        rlSelectedShopImg.setVisibility(View.GONE);
        etInputVideoTitle.setText("");
        llSelectedVideo.setVisibility(View.VISIBLE);
        rlAptPlay.setVisibility(View.GONE);
        rlGlShopData.setVisibility(View.GONE);
        llSelectShop.setVisibility(View.VISIBLE);
        rlSelOverShop.setVisibility(View.GONE);
        tabType = type;

        if (type ==1){//使用模板制作视频
            tvMuban.setBackgroundResource(R.mipmap.tabs_a_s);
            llScBjVideo.setBackgroundResource(R.mipmap.tabs_b_n);
            llUploadVideo.setVisibility(View.GONE);
            viewMbVideo.setVisibility(View.VISIBLE);
            tvSelectedVideo.setVisibility(View.VISIBLE);
            rlMubanVideo.setVisibility(View.VISIBLE);
            rlPushBdVideo.setVisibility(View.GONE);
            // On the template tab the title cannot be typed into until a template is picked, which
            // focuses it in onActivityResult.
            etInputVideoTitle.setFocusable(false);
            etInputVideoTitle.setFocusableInTouchMode(false);
        }else{//上传本地视频

            // The upload tab's views only switch when the location response has arrived and
            // lock_location is "1". Otherwise the switch is refused before anything is cleared.
            if (locality!=null && locality.lock_location.equals("1")){//已开通定位
                tvMuban.setBackgroundResource(R.mipmap.tabs_a_n);
                llScBjVideo.setBackgroundResource(R.mipmap.tabs_b_s);
                llUploadVideo.setVisibility(View.VISIBLE);
                viewMbVideo.setVisibility(View.GONE);
                tvSelectedVideo.setVisibility(View.GONE);
                rlMubanVideo.setVisibility(View.GONE);
                rlPushBdVideo.setVisibility(View.VISIBLE);
                etInputVideoTitle.setFocusable(true);
                etInputVideoTitle.setFocusableInTouchMode(true);
            }
        }
    }


    @OnClick({R.id.iv_apt_return, R.id.tv_muban, R.id.ll_sc_bj_video, R.id.ll_selected_cover, R.id.ll_selected_video
            , R.id.vp_apt_video_close, R.id.rl_apt_play, R.id.tv_selected_video, R.id.rl_selected_shop_img, R.id.tv_once_again_select
            , R.id.ll_select_shop, R.id.tv_apt_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apt_return:
                finish();
                break;
            case R.id.tv_muban:
                switchTab(1);
                break;
            case R.id.ll_sc_bj_video:
                switchTab(2);
                break;
            case R.id.ll_selected_cover:
                // On the template tab the cover area only checks for a template; picking a new
                // cover there goes through rl_selected_shop_img instead.
                if (tabType==1){
                    if (selectedTemplate==null){
                        showToast("请先选择模板视频");
                        return;
                    }
                }else if (tabType ==2){
                    launchPicker(1, false, true, false, true, false);
                }
                break;
            case R.id.ll_selected_video:
                // Sets tabType to 2 directly without calling switchTab, so the tab views stay as
                // they are, but later picks and submits follow the upload path.
                tabType = 2 ;
                // The picker result comes back through onMediaSelected, which sets selectedMedia,
                // videoPath and the size fields.
                launchVideoPicker(20480L, true);
                break;
            case R.id.vp_apt_video_close:
                // Swaps the views back and clears the chosen video, so a later submit needs a new
                // one.
                selectedMedia = null;
                videoPath = "";
                llSelectedVideo.setVisibility(View.VISIBLE);
                rlAptPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_apt_play:
                // Only previews once a video has been picked; after the close button clears
                // selectedMedia the tap does nothing.
                if (selectedMedia != null) {
                    previewSingleMedia(0, selectedMedia);
                }
                break;
            case R.id.tv_selected_video:
                startActivityForResult(AnchorSelectTemplateActivity.createIntent(mActivity), 2);
                break;
            case R.id.rl_selected_shop_img:
                launchPicker(1, false, true, false, true, false);
                break;
            case R.id.tv_once_again_select:
            case R.id.ll_select_shop:
                startActivityForResult(AnchorSelectShopActivity.createIntent(mActivity), 67);
                break;
            case R.id.tv_apt_btn:
                if (tabType ==1){
                    if (selectedTemplate==null){
                        showToast("请先选择模板视频");
                        return;
                    }
                    // A locally chosen cover is uploaded first, and the upImg reply then calls
                    // submitRelease; without a cover the release goes out with no video_img.
                    if (!TextUtils.isEmpty(coverPath)){
                        uploadImage();
                     return;
                    }
                    submitRelease();
                }else if (tabType ==2){
                    // Checks run in a fixed order (video, cover, title, shop) and stop at the
                    // first missing item with its own toast, so only one problem is reported per
                    // tap.
                    if (TextUtils.isEmpty(videoPath)){
                        showToast("请选择视频");
                        return;
                    }
                    if (TextUtils.isEmpty(coverPath)){
                        showToast("请选择封面");
                        return;
                    }
                    if (TextUtils.isEmpty(etInputVideoTitle.getText().toString())){
                        showToast("请输入标题");
                        return;
                    }
                    if (selectedShop==null){
                        showToast("请添加商品");
                        return;
                    }
                    // Starts the upload chain on tab 2: upImg, then upVideo from its reply, then
                    // release_location_video from that reply.
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 发布视频
     */
    private void submitRelease() {
        BaseParams params = new BaseParams();
        // Each request in this class starts from the user info added by putUserInfo before the
        // call's own fields.
        params.putUserInfo();
        switch (tabType){
            case 1:
                // Reached with selectedTemplate non-null, either directly from the submit check or
                // from the upImg reply after that check passed.
                params.put("video_id",selectedTemplate.video_id);
                // Unlike tab 2, the title is added through putIfPresent and is not required here.
                params.putIfPresent("video_title",etInputVideoTitle.getText().toString());
                if (uploadedImage!=null){
                    params.put("video_img",uploadedImage.up_url);
                }

                if (!TextUtils.isEmpty(taskCondition)){
                    params.put("is_task","1");
                    params.put("condition",taskCondition);
                }

                params.put("video_width", videoWidth);
                params.put("video_height", videoHeight);

                presenter.postData(true,"siyu_video/api/index.php?m=video&a=release_video",
                        null,params.getParams(),BaseVo.class);

                break;
            case 2 :
                //上传本地视频
                if (uploadedVideo!=null){
                    params.put("video_url",uploadedVideo.up_url);
                }
                // Dereferences selectedShop and uploadedImage without checks; this path is reached
                // only after the tab 2 checks and a successful upImg reply.
                params.put("pro_id",selectedShop.pro_id);
                params.put("video_title",etInputVideoTitle.getText().toString());
                params.put("video_img", uploadedImage.up_url);
                if (!TextUtils.isEmpty(taskCondition)){
                    params.put("is_task","1");
                    params.put("condition",taskCondition);
                }

                params.put("video_width",videoWidth);
                params.put("video_height",videoHeight);

                presenter.postData(true
                        ,"siyu_video/api/index.php?m=video&a=release_location_video",
                        null,params.getParams(),BaseVo.class);

                break;
            default:
                // Reached only if tabType is neither 1 nor 2, which no code in this class sets.
                showToast("没有视频");
        }

    }

    /**
     * 上传主封面的图片
      */
    private void uploadImage() {
        BaseParams params = new BaseParams();
        params.putUserInfo();
        // Sends the file at coverPath as the "img" part; callers reach this only after coverPath
        // is checked as non-empty.
        params.put("img",new File(coverPath));
        presenter.postData(true,"siyu_video/api/index.php?m=video&a=upImg",null,
                params.getParams(),UploadImageVo.class);
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        BaseParams params = new BaseParams();
        params.putUserInfo();
        // Sends the file at videoPath as the "video" part; this runs only from the upImg reply on
        // tab 2, after the submit check has confirmed videoPath.
        params.put("video", new File(videoPath));
        presenter.postData(true, "siyu_video/api/index.php?m=video&a=upVideo", null, params.getParams(), UploadVideoVo.class);
    }

    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        // Each result is handled in turn, so on tab 1 the last image sets coverPath; on tab 2
        // every pass reads only the first result.
        for (int i = 0; i < result.size(); i++) {
            if (tabType ==1){
                LocalMedia media = result.get(i);
                coverPath=media.getRealPath();
                String path = coverPath;
                ImageLoader.display(mActivity, ivHeadVideoA, path);

            }else if (tabType == 2){
                LocalMedia media = result.get(0);
                String mimeType = media.getMimeType();
                // A picked video fills the video fields; any other type is taken as the cover
                // image in the else branch.
                if (mimeType.contains("video")) {

                    selectedMedia = media;
                    llSelectedVideo.setVisibility(View.GONE);
                    rlAptPlay.setVisibility(View.VISIBLE);
                    String realInfo="";
                    realInfo  = selectedMedia.getWidth()+"=="+selectedMedia.getHeight();


                    // Picks the edited copy when the media was cut and not compressed, the
                    // original path when it was neither cut nor compressed, and otherwise the
                    // compressed path.
                    if (selectedMedia.isCut() && !selectedMedia.isCompressed()){
                        videoPath=selectedMedia.getCutPath();
                    }else if (!selectedMedia.isCompressed() && (!selectedMedia.isCut() || !selectedMedia.isCompressed())){
                        videoPath=selectedMedia.getPath();
                    }else{
                        videoPath = selectedMedia.getCompressPath();
                    }
                    // A path without any dot falls back to the real path before the metadata read.
                    if (!videoPath.contains(".")) {
                        videoPath = selectedMedia.getRealPath();
                    }
                    Object modelToLoad =videoPath;
                    // 如果拿到的 path 是 content:// 开头
                    boolean isContentUri = PictureMimeType.isContent(videoPath);

                    if (isContentUri && !selectedMedia.isCut() && !selectedMedia.isCompressed()){
                        modelToLoad = Uri.parse(videoPath);
                    }else{
                        modelToLoad = videoPath;
                    }

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // If setDataSource or a metadata read throws, the catch shows a toast and
                        // the thumbnail load below never runs, leaving the size fields as before.
                        retriever.setDataSource(videoPath);
                        // 18: METADATA_KEY_VIDEO_WIDTH, 19: METADATA_KEY_VIDEO_HEIGHT
                        String originalWidthStr = retriever.extractMetadata(18);
                        String originalHeightStr = retriever.extractMetadata(19);

                        // 24: METADATA_KEY_VIDEO_ROTATION
                        String rotationStr = retriever.extractMetadata(24);

                        // Only an exact "90" swaps the sizes: a 1920x1080 recording with rotation
                        // "90" stores width "1080" and height "1920". Other values such as "270"
                        // keep the order.
                        if ("90".equals(rotationStr)) {
                            // 旋转 90 度：宽高互换
                            videoRotation=1;
                            videoWidth = originalHeightStr;
                            videoHeight = originalWidthStr;

                        }else{
                            videoRotation=0;
                            videoWidth = originalWidthStr;
                            videoHeight = originalHeightStr;

                        }
                        String videoSize = "wid"+videoWidth + "hei"+videoHeight;
                        Glide.with(mActivity)
                                .load(modelToLoad)
                                .centerCrop()
                                .placeholder(R.color.colorBack)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivAptVideoImg);
                    } catch (Exception e) {
                        showToast(getString(R.string.s_video_again));
                    } finally {
                        try {
                            // Frees the retriever on both paths; any error from release is ignored
                            // so it cannot mask the earlier result.
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }

                }else {
                    // On tab 2 an image pick becomes the cover and swaps the empty cover box for
                    // the preview.
                    coverPath=media.getRealPath();
                    llSelectedCover.setVisibility(View.GONE);
                    rlSelectedShopImg.setVisibility(View.VISIBLE);
                    String path = coverPath;
                    ImageLoader.display(mActivity, ivHeadVideoA, path);
                }
            }
        }

    }
    /**
     * 定位接口
     */
    public void loadLocality() {
        // The reply reaches showContentView and is handed to applyLocality, which stores it for
        // the tab check.
        presenter.postData(true,"siyu_video/api/index.php?m=video&a=iscan_release",
                null,new BaseParams().putUserInfo().getParams(),ThisLocalityVo.class);
    }
    /**
     * 应用定位
     */
    private void applyLocality(ThisLocalityVo locality) {
        this.locality = locality;
        // The lock icon shows whenever lock_location is anything other than "1", matching the
        // cases where switchTab(2) is refused.
        iv_lock_this_video.setVisibility(locality.lock_location.equals("1") ? View.GONE : View.VISIBLE);
    }
    @Override
    public void showContentView(String url, BaseVo entity) {
        // Routes by substring of the request path; each branch casts the entity to the type that
        // was passed when that request was posted.
        if (url.contains("siyu_video/api/index.php?m=video&a=iscan_release")){
            applyLocality((ThisLocalityVo) entity);
        }else if (url.contains("siyu_video/api/index.php?m=video&a=upImg")){
            uploadedImage=(UploadImageVo) entity;
            // After the cover upload, tab 1 releases at once while tab 2 still has to upload the
            // video.
            if (tabType==1){
                submitRelease();
            }else if (tabType ==2){
                //上传视频
                uploadVideo();
            }

        }else if (url.contains("siyu_video/api/index.php?m=video&a=upVideo")){
            uploadedVideo=(UploadVideoVo) entity;
            // Only tab 2 continues to the release; on tab 1 a video upload reply does nothing.
            if (tabType==2){
                //发布接口
                submitRelease();
            }
        } else if (url.contains("siyu_video/api/index.php?m=video&a=release_video")){
            // Both release paths end the same way: a toast, opening the works screen, and closing
            // this one so it cannot be submitted twice.
            showToast("发布成功");
            startActivity(AnchorWorkManagerActivity.createIntent(mActivity));
            finish();
        }else if (url.contains("siyu_video/api/index.php?m=video&a=release_location_video")){
            showToast("发布成功");

            startActivity(AnchorWorkManagerActivity.createIntent(mActivity));
            finish();
        }
    }
}
