/*
 * Screen for composing and posting a social circle entry: either text with pictures, or text with
 * one video. Intent extras choose the mode, whether the video is compressed before upload, and
 * whether to open the circle screen after success. Picker results arrive in onMediaSelected, which
 * either fills the picture adapter or reads the video's size and rotation into fields. The publish
 * button either submits at once or, when compression is "1", starts compressVideo with this
 * activity as callback; onProgress drives a progress dialog and onSuccess stores the compressed
 * path and submits. The canSubmit flag blocks duplicate posts until validation fails or the post
 * errors, and showContentView handles the success response.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.media.picker.tools.uri.UriUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.social.adapter.ReleaseSocialCircleAdapter;
import com.example.chaoyun.module.me.vo.SocialCircleVo;
import com.example.chaoyun.module.me.vo.TempPicVo;
import com.example.chaoyun.widget.MyCircleProgress;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import me.winds.widget.usage.TitleView;

import app.statusbar.core.StatusBarHelper;
import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;
import app.cache.download.BitmapUtils;
import app.net.request.ApiResult;

public class ReleaseSocialCircleActivity extends WrapperPickerActivity<CommonPresenter> implements WrapperPickerActivity.VideoTransformCallback {

    /**
     * These two values are compared with the "type" extra and sent as the "type" request field.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;

    //最多发图片数量
    public int maxPictureCount = 10;
    //发布的类型  1是图文  2是视频
    public int mediaType = 1;
    //公开方式 0全部可见  1仅朋友可见
    public int visibleType = 0;

    /**
     * Only created in picture mode, so it stays null when the screen is opened for video.
     */
    public ReleaseSocialCircleAdapter adapter;

    @BindView(R.id.status_bar_view)
    public View status_bar_view;
    //发布图文
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    //发布视频
    @BindView(R.id.rl_rsc_video)
    public RelativeLayout rl_rsc_video;
    //添加发布的视屏
    @BindView(R.id.iv_rsc_video_add)
    public ImageView iv_rsc_video_add;
    //发布视频的封面
    @BindView(R.id.iv_video_image)
    public ImageView iv_video_image;
    //删除视频
    @BindView(R.id.iv_delete_video)
    public ImageView iv_delete_video;
    //播放视频的图标
    @BindView(R.id.iv_play_video)
    public ImageView iv_play_video;
    //输入框
    @BindView(R.id.et_input_sc_xf)
    public EditText et_input_sc_xf;
    /**
     * Shows the typed length as "n/200" and is blanked when the input is empty.
     */
    @BindView(R.id.tv_input_sc_xf_number)
    public TextView tv_input_sc_xf_number;
    //公开方式
    @BindView(R.id.tv_public_way)
    public TextView tv_public_way;
    /**
     * Filled from onActivityResult data; the local Object of the same name in onMediaSelected is a
     * separate variable.
     */
    public Uri videoUri;

    /**
     * First entry of the latest video pick; the cover tap previews it. Deleting the video does not
     * clear it.
     */
    public LocalMedia selectedMedia;
    //视屏的高度 宽度
    public String videoWidth;
    /**
     * Width and height are kept as metadata strings and parsed with Integer.parseInt only when
     * compression starts.
     */
    public String videoHeight;
    /**
     * Rotation metadata string such as "90"; it is also parsed to an int for compressVideo.
     */
    public String orientation;
    /**
     * Becomes 1 when the rotation is "90", otherwise 0, and is posted as video_image_rotate.
     */
    public int videoImageRotate;
    /**
     * Cleared when a submit starts; set back to true on each validation failure and on a post
     * error. After success it stays false because the activity finishes.
     */
    public boolean canSubmit = true;
    /**
     * When true, success opens the circle screen; when false, the new list is returned as the
     * activity result.
     */
    public boolean jumpToCircle = false;
    //原视频路径
    public String videoPath;
    //上传的视频文件
    public File videoFile =null;
    //压缩后的视频路径
    public String compressedVideoPath;

    //上传视屏压缩进度
    public BaseBottomDialog uploadDialog;
    /**
     * Assigned through setProgressView when the upload dialog builds its view, so it is null until
     * then.
     */
    public MyCircleProgress progressView;
    /**
     * "1" means compress before upload and "0" means upload the picked file. With any other value
     * neither branch in submitSocialCircle sets videoFile, so the null check there stops the post
     * on a first attempt.
     */
    public String videoCompression;

    @Override
    public int getViewLayout() {
        return R.layout.activity_release_social_circle;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * Packs the three extras that initView reads back, for example (ctx, "1", TYPE_VIDEO, true)
     * opens a video post that is compressed and then opens the circle screen.
     */
    public static Intent createIntent(Context context, String videoCompression, int type, boolean isJump) {
        return new Intent(context, ReleaseSocialCircleActivity.class)
                .putExtra("video_compression", videoCompression)
                .putExtra("type", type)
                .putExtra("isJump", isJump);
    }

    /**
     * Nothing is fetched on start; the only request is the post itself.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent initBundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent initBundle) {
        status_bar_view.setBackgroundColor(Color.parseColor(ThemeColors.getColorPrimary()));
        StatusBarHelper.with(this)
                .darkFont(false)
                .bindStatusBarView(status_bar_view)
                .apply();
        videoCompression = getIntent().getStringExtra("video_compression");
        // A missing extra gives 0, which matches neither case, so neither the grid nor the video
        // panel is set up and adapter stays null.
        mediaType = getIntent().getIntExtra("type", 0);
        jumpToCircle = getIntent().getBooleanExtra("isJump", jumpToCircle);
        switch (mediaType) {
            case TYPE_PICTURE: //图文发布
                mRecyclerView.setVisibility(View.VISIBLE);
                rl_rsc_video.setVisibility(View.GONE);
                adapter = new ReleaseSocialCircleAdapter(9);
                mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mRecyclerView.setAdapter(adapter);
                // Registering the delete icon id is what routes its taps to the child-click
                // listener below.
                adapter.addChildClickViewIds(R.id.iv_delete);
                adapter.addAddButton();
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        if (view.getId() == R.id.iv_delete) {
                            TempPicVo temp = ReleaseSocialCircleActivity.this.adapter.getItem(position);
                            // Only items with state true are removable; every picture added in
                            // onMediaSelected is created with state true.
                            if (temp.state) {
                                ReleaseSocialCircleActivity.this.adapter.removeItem(position);
                            }
                        }
                    }
                });
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The last position is treated as the add entry. Example: 4 items in the
                        // list, tapping position 3 opens the picker allowing 10 - 4 = 6 more;
                        // tapping any other position does nothing, and once the list holds 10
                        // items the picker no longer opens.
                        if (adapter.getData().size() < maxPictureCount && position == adapter.getData().size() - 1) {
                            launchPickerWithCallback(maxPictureCount - adapter.getData().size(), false, true, false, false);
                        }
                    }
                });
                break;
            case TYPE_VIDEO: //视频发布
                mRecyclerView.setVisibility(View.GONE);
                rl_rsc_video.setVisibility(View.VISIBLE);
                break;
        }

        et_input_sc_xf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                if (!TextUtils.isEmpty(toString)) {
                    // Example: "hello" shows "5/200"; the 200 is only displayed here, no length
                    // limit is applied.
                    tv_input_sc_xf_number.setText(String.format("%1$s/200", toString.length()));
                } else {
                    tv_input_sc_xf_number.setText("");
                }
            }
        });

    }

    @Override
    public void onError() {
    }

    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        switch (mediaType) {
            case TYPE_PICTURE:
                // Each picked picture becomes one TempPicVo carrying its real path and pixel size,
                // appended through addPicture.
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia localMedia = result.get(i);
                    String realPath = localMedia.getRealPath();
                    adapter.addPicture(new TempPicVo(0, realPath, true,localMedia.getWidth(),localMedia.getHeight()));
                }
                break;
            case TYPE_VIDEO:
                // The video controls are switched to the selected state before metadata is read;
                // the catch below switches them back if reading fails.
                iv_delete_video.setVisibility(View.VISIBLE);
                iv_rsc_video_add.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.VISIBLE);
                selectedMedia = result.get(0);
                String s = selectedMedia.getWidth() + "==" + selectedMedia.getHeight();
                // Path choice: cut but not compressed uses the cut path, any compressed result
                // uses the compressed path, otherwise the plain path.
                if (selectedMedia.isCut() && !selectedMedia.isCompressed()) {
                    videoPath = selectedMedia.getCutPath();
                } else if (selectedMedia.isCompressed() || (selectedMedia.isCut() && selectedMedia.isCompressed())) {
                    videoPath = selectedMedia.getCompressPath();
                } else {
                    videoPath = selectedMedia.getPath();
                }
                // A chosen path with no dot anywhere falls back to the real path before metadata
                // is read.
                if (!videoPath.contains(".")) {
                    videoPath = selectedMedia.getRealPath();
                }
                // Glide gets a Uri only for a URL-like path from untouched media; otherwise it
                // loads the string path.
                Object videoUri = UriUtils.isUrl(videoPath) && !selectedMedia.isCut() && !selectedMedia.isCompressed()
                        ? Uri.parse(videoPath) : videoPath;
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(videoPath);
                    String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    orientation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    // A 90 rotation swaps the reported sizes so the fields hold the displayed
                    // shape. Example: width 1920, height 1080, rotation "90" gives videoWidth
                    // "1080" and videoHeight "1920"; other rotations keep the reported order.
                    if ("90".equals(orientation)) {
                        videoImageRotate = 1;
                        videoWidth =height;
                        videoHeight =width;
                    }else{
                        videoImageRotate = 0;
                        videoWidth =width;
                        videoHeight =height;
                    }
                    String str = "wid" + videoWidth + "hei" + videoHeight+" orientation="+orientation;
                    // A frame is grabbed, turned upright for 90, and saved through BitmapUtils;
                    // the returned path is not stored.
                    Bitmap bitmap = media.getFrameAtTime();
                    // If the rotation metadata is null this call throws, which lands in the catch
                    // below and clears the selection.
                    if (orientation.equals("90")){//旋转
                        bitmap = rotateBitmap(bitmap,90);
                    }
                    BitmapUtils.saveBitmapAndGetPath(bitmap);
                    Glide.with(mActivity).load(videoUri).centerCrop().placeholder(R.color.colorBack)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(iv_video_image);
                } catch (Exception e) {
                    videoPath = null;
                    iv_video_image.setImageDrawable(null);
                    iv_delete_video.setVisibility(View.GONE);
                    iv_rsc_video_add.setVisibility(View.VISIBLE);
                    iv_play_video.setVisibility(View.GONE);
                    showToast(getString(R.string.s_video_again));
                } finally {
                    try {
                        // Release runs in finally so the retriever is freed on both paths; errors
                        // from release itself are ignored.
                        media.release();
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    /**
     * Draws origin rotated by alpha degrees into a new bitmap whose width and height are swapped.
     * The matrix rotates about the center, then a post-translate moves the result so its
     * translation becomes (height, 0) for 90 and (height, width) for any other angle. Example for
     * 90: a 1920x1080 frame yields a 1080x1920 bitmap, with source (0,0) landing at (1080,0) and
     * (1920,1080) at (0,1920).
     */
    public Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha, width / (float)2, height / (float)2);

        float translateX = 0;
        float translateY = 0;
        if (alpha == 90) {
            translateX = height;
            translateY = 0;
        } else {
            translateX = height;
            translateY = width;
        }
        float[] values = new float[9];
        // Entries 2 and 5 of the 3x3 matrix are its current x and y translation, so subtracting
        // them sets the translation to exactly the target values.
        matrix.getValues(values);
        matrix.postTranslate(translateX-values[2], translateY-values[5]);

        // The source bitmap is left as is; the caller receives only the new one.
        Bitmap newBM = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBM);
        Paint paint = new Paint();
        canvas.drawBitmap(origin, matrix, paint);
        return newBM;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base picker runs first so its own results are handled; afterwards any returned data
        // URI is kept in videoUri.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            videoUri = data.getData();
        }

    }

    /**
     * Builds the post parameters for the current mode and sends them once; every early return
     * restores canSubmit so the user can try again.
     */
    private void submitSocialCircle() {
        if (canSubmit) {
            canSubmit = false;
            String xfContent = et_input_sc_xf.getText().toString();
            BaseParams param = new BaseParams();
            //type  1是图文  2是视频
            param.put("type", mediaType);
            //公开方式 0全部可见  1仅朋友可见
            param.put("view_type", visibleType);
            param.putIfPresent("contents", xfContent);//内容
            //图文
            if (mediaType == TYPE_PICTURE) {
                List<TempPicVo> selectList = adapter.getNewSelectedItems();
                // A picture post needs at least one picture or some text; with neither it stops
                // with a toast.
                if (selectList.size() == 0 && TextUtils.isEmpty(xfContent)) {
                    showToast(getString(R.string.s_input_c));
                    canSubmit = true;
                    return;
                } else {
                    for (int i = 0; i < selectList.size(); i++) {
                        TempPicVo tempPicVo = selectList.get(i);
                        String picUrl = tempPicVo.path;
                        // Keys run picture_list[0], picture_list[1], and so on in adapter order;
                        // detail_width and detail_height are put under the same keys on each pass.
                        param.put(String.format("picture_list[%1$s]", i), new File(picUrl));
                        param.put("detail_width", tempPicVo.Width);
                        param.put("detail_height", tempPicVo.Height);
                    }
                }
            } else if (mediaType == TYPE_VIDEO) {
                //视频
                //判断是否压缩
                if (videoCompression.equals("0")) {//不压缩
                    // Without compression the picked file at videoPath is uploaded directly.
                    if (TextUtils.isEmpty(videoPath)) {
                        showToast(getString(R.string.s_select_video));
                        canSubmit = true;
                        return;
                    }
                    videoFile = new File(videoPath);
                } else if (videoCompression.equals("1")) {//压缩
                    // With compression the file written by compressVideo is uploaded, so this
                    // branch only works after onSuccess has stored compressedVideoPath.
                    if (TextUtils.isEmpty(compressedVideoPath)) {
                        showToast(getString(R.string.s_select_video));
                        canSubmit = true;
                        return;
                    }
                    videoFile = new File(compressedVideoPath);
                }
                if (videoFile == null) {
                    showToast("视频选择失败");
                    canSubmit = true;
                    return;
                }
                // Width and height go up as the metadata strings set in onMediaSelected, already
                // swapped for 90 rotation.
                param.put("video_file", videoFile);
                param.put("detail_width", videoWidth);
                param.put("detail_height", videoHeight);
                param.put("video_image_rotate", videoImageRotate);
                String aa = "detail_width= " + videoWidth;
                String bb = "detail_height= " + videoHeight;
                String cc = "视频长度= " + videoFile.length();

            }
            // The response comes back through showContentView on success or onError on failure,
            // both matched by this same URL; SocialCircleVo is the parse target.
            presenter.postData("api/social_circle/post_social_circle.html", new RequestParams().getParams(), param.getParams(), SocialCircleVo.class);
        }
    }

    //视频压缩
    private void compressSelectedVideo() {
        // Returns early with a toast when no video is chosen or it was deleted; otherwise
        // compressVideo reports back through onProgress and onSuccess on this activity.
        if (TextUtils.isEmpty(videoPath)) {
            showToast(getString(R.string.s_select_video));
            return;
        }
        compressVideo(videoPath, Integer.parseInt(videoWidth), Integer.parseInt(videoHeight),Integer.parseInt(orientation), this);
    }

    /**
     * Static setter used by the visibility dialog's anonymous listener; it returns the value it
     * stored.
     */
    public static int setVisibleType(ReleaseSocialCircleActivity releaseSocialCircleActivity, int visibleType) {
        releaseSocialCircleActivity.visibleType = visibleType;
        return visibleType;
    }

    /**
     * Static setter called from the upload dialog's help to hand over its progress view.
     */
    public static MyCircleProgress setProgressView(ReleaseSocialCircleActivity releaseSocialCircleActivity, MyCircleProgress progressView) {
        releaseSocialCircleActivity.progressView = progressView;
        return progressView;
    }

    /**
     * Bottom sheet with three choices: all visible sets visibleType 0, friends only sets 1, and
     * cancel just closes; both choices also update the label.
     */
    private void showPublicWayDialog() {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder viewHolder) {
                viewHolder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_all_visible:
                                tv_public_way.setText(ReleaseSocialCircleActivity.this.getString(R.string.s_all_visible));
                                ReleaseSocialCircleActivity.setVisibleType(ReleaseSocialCircleActivity.this, 0);
                                dismiss();
                                break;
                            case R.id.tv_visible_only_friends:
                                tv_public_way.setText(ReleaseSocialCircleActivity.this.getString(R.string.s_visible_only_friends));
                                ReleaseSocialCircleActivity.setVisibleType(ReleaseSocialCircleActivity.this, 1);
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_all_visible, R.id.tv_visible_only_friends, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside closes it; it spans the full width and sits at the bottom.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_public_way;
            }
        };
        baseBottomDialog.show();
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Only the post response is handled here; other URLs fall through with no action.
        if (url.contains("api/social_circle/post_social_circle.html")) {
            //删除压缩后的视频文件
            if (mediaType == TYPE_VIDEO && videoCompression.equals("1")){
                if(videoFile!=null&&videoFile.exists()&&!videoFile.isDirectory()){
                    videoFile.delete();
                }
            }
            showToast(getString(R.string.s_release_success));
            if (jumpToCircle) {
                // Without user info the circle screen opens with the fixed title "社交圈"; otherwise
                // it uses the user's social_circle_name.
                if (WrapperApplication.getUserInfo() == null) {
                    startActivity(SocialCircleActivity.getIntent(mActivity, "社交圈"));
                } else {
                    startActivity(SocialCircleActivity.getIntent(mActivity, WrapperApplication.getUserInfo().social_circle_name));
                }

            } else {
                SocialCircleVo socialCircleVo = (SocialCircleVo) data;
                // Result code 1 carries the returned list under "list" for the caller that started
                // this screen.
                setResult(1, new Intent().putExtra("list", (Serializable) socialCircleVo.list));
            }
            // Finishes in both branches, which is why canSubmit never needs resetting after
            // success.
            finish();
        }
    }

    @Override
    public void onSuccess(String extractPath) {
        compressedVideoPath = extractPath;
        uploadDialog.dismiss();
        submitSocialCircle();
    }

    @Override
    public void onProgress(int progress) {
        // Progress is ignored once the activity is finishing; at 100 or above the dialog is
        // closed.
        if (!isFinishing()) {
            showUploadProgress(progress);
            if (progress >= 100) {
                if (uploadDialog != null) uploadDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(ApiResult data) {
        super.onError(data);
        // Only a failed post re-enables submitting; errors from other requests leave canSubmit
        // unchanged.
        if (data.getUrl().contains("api/social_circle/post_social_circle.html")) {//提交朋友圈信息的失败
            canSubmit = true;
        }
    }

    @OnClick({R.id.iv_rsc_video_add, R.id.iv_delete_video, R.id.iv_video_image, R.id.tv_get_wechat, R.id.tv_cancel, R.id.ll_public_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rsc_video_add:
                launchVideoPicker(512000L, true);
                break;
            case R.id.iv_delete_video:
                // Only videoPath is cleared, so both publish paths see an empty path and show the
                // select-video toast.
                videoPath = null;
                iv_video_image.setImageDrawable(null);
                iv_delete_video.setVisibility(View.GONE);
                iv_rsc_video_add.setVisibility(View.VISIBLE);
                iv_play_video.setVisibility(View.GONE);
                break;
            case R.id.iv_video_image:
                previewSingleMedia(0, selectedMedia);
                break;
            case R.id.tv_get_wechat:
                // This is the publish button: pictures always submit directly, while video goes
                // through compression when videoCompression is "1".
                if (mediaType == TYPE_PICTURE) {
                    submitSocialCircle();
                } else if (mediaType == TYPE_VIDEO) {
                    if (videoCompression.equals("1")){//压缩
                        compressSelectedVideo();
                    } else {//不压缩
                        submitSocialCircle();
                    }
                }
                break;
            case R.id.tv_cancel:
                // This cancel id belongs to the activity layout; the dialog's own cancel is
                // handled by the dialog's listener.
                finish();
                break;
            case R.id.ll_public_way:
                showPublicWayDialog();
                break;
        }
    }

    private void showUploadProgress(int progress) {
        // Clamps the value to 0..100, for example 130 becomes 100 and -5 becomes 0.
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        // The dialog is built once and reused for every later progress update.
        if (uploadDialog == null) {
            uploadDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder viewHolder) {
                    ReleaseSocialCircleActivity.setProgressView(ReleaseSocialCircleActivity.this,
                            (MyCircleProgress) viewHolder.findView(R.id.my_pro));
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Back press and outside taps are both disabled so the dialog cannot be closed
                    // while compression runs.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(650), Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.upload_progress_dialog;
                }
            };
        }
        // Checked because the progress view is only assigned once the dialog has looked it up.
        if (progressView != null) {
            progressView.setProgress(progress);
        }
        // Shows it only when hidden, so repeated updates don't stack dialogs.
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

}
