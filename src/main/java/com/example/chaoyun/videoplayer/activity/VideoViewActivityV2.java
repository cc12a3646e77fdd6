/*
 * Plays one recorded or remote video full screen and lets the user save it. initView reads the
 * intent extras and picks a data source. It binds the shared CachingPlayer to the texture view and
 * sizes the view, first from the thumbnail and then from the prepared video. A tap toggles play
 * and pause with an overlay icon, and a long press starts the storage permission flow; once access
 * is granted, including all-files access on Android 11 and later, a bottom sheet copies a local
 * file into the download cache directory or downloads a remote one. A storage denial is stored
 * with a timestamp in the key-value store, which throttles later requests and the settings dialog
 * to once per AppConfig.TWO_DAYS_MILLIS unless app_verify is 0.
 */
package com.example.chaoyun.videoplayer.activity;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.DownloadCache;
import app.network.endpoints.AppConfig;
import app.util2.PermissionHelper;
import app.login.realname.RealNameLoginHandler;
import app.video.download.CachingPlayer;
import app.video.download.MiscUtils;
import app.common.PermissionRequester;
import app.statusbar.core.StatusBarHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.ChatFragment;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

import me.winds.widget.usage.TitleView;

public class VideoViewActivityV2 extends WrapperMvpActivity<RealNameLoginHandler> implements PermissionHelper.PermissionCallback {
    public static final String TAG = VideoViewActivityV2.class.getSimpleName();
    /**
     * Thumbnail dimensions, not the decoded video's; they stay 0 when no thumbnail bitmap loads,
     * which makes updateVideoViewSize return early, and onPrepared never writes them.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    /**
     * May hold a local path or a network URL; the save dialog downloads it only when URLUtil sees
     * a network address.
     */
    public String videoPath;
    public String originalVideoPath;
    /**
     * Highest-priority source for both playback and saving when non-empty.
     */
    public String videoPathV2;
    public Uri videoUri;
    /**
     * Process-wide singleton from getInstance; this activity releases and stops it in onDestroy.
     */
    public CachingPlayer player;
    /**
     * Holds the storage-denial flag and its timestamp across launches.
     */
    public MMKV mmkv;

    @BindView(R.id.playTextureView)
    public PlayTextureView playTextureView;
    @BindView(R.id.iv_like_animation_zt)
    public ImageView iv_like_animation_zt;

    @Override
    public void showContentView(String type, BaseVo data) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_video_view_v2;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mmkv = WrapperApplication.getDefaultMmkv();
        // Lets content draw under the status bar and keeps the status bar icons light over the
        // video.
        StatusBarHelper.with(this).setFitsSystemWindows(false).setStatusBarDarkFont(false).apply();
        player = CachingPlayer.getInstance();
        // The singleton may still hold state from an earlier screen, so it is released before
        // initPlayer sets it up again.
        player.releaseResources();

        // 获取视频播放的uri
        String videoImagePath = getIntent().getStringExtra("camera_image_path");
        // The same key is read both as a Uri and as a String; Bundle's typed getters return null
        // when the stored value has the other type, so at most one of videoUri and videoPath is
        // non-null.
        videoUri = getIntent().getParcelableExtra("camera_video_path");
        videoPath = getIntent().getStringExtra("camera_video_path");
        String videoYuanshi = getIntent().getStringExtra("video_yuanshi");
        originalVideoPath = videoYuanshi;
        videoPathV2 = getIntent().getStringExtra("camera_video_path_v2");
        int videoWidthv = getIntent().getIntExtra("video_width", 0);
        int videoHeightv = getIntent().getIntExtra("video_height", 0);

        // The thumbnail only gives a first size before the video is prepared. onPrepared resizes
        // again from the real video dimensions.
        Bitmap bitmap = ImageUtil.getBitmapFormPath(videoImagePath);
        // If the thumbnail cannot be decoded, the view keeps its layout size until onPrepared
        // resizes it.
        if (null != bitmap) {
            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
            updateVideoViewSize();
        }

        player.initPlayer();
        // Source priority for playback: videoPathV2, then the Uri's path, then videoPath through
        // the caching data source, which is the only branch that handles a network URL.
        if (!TextUtils.isEmpty(videoPathV2)) {
            player.setLocalDataSource(videoPathV2);
        } else if (null != videoUri && null != videoUri.getPath()) {
            player.setLocalDataSource(videoUri.getPath());
        } else {
            player.setDataSourceAndCache(videoPath);
        }
        // The surface texture is reset before being handed to the player, and both are attached
        // before prepare() so the decoder has a surface to render to.
        playTextureView.postInvalidate();
        playTextureView.resetSurfaceTexture();
        // 视图和播放器关联
        player.setTextureView(playTextureView);
        player.setSurfaceTexture(playTextureView.getSurfaceTexture());

        player.prepare();
        playTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay icon is visible exactly while playback is paused by a tap, so it
                // doubles as a play hint.
                if (VideoViewActivityV2.this.player.isPlaying()) {
                    VideoViewActivityV2.this.player.pause();
                    iv_like_animation_zt.setVisibility(View.VISIBLE);
                } else {
                    VideoViewActivityV2.this.player.start();
                    iv_like_animation_zt.setVisibility(View.GONE);
                }
            }
        });

        // 返回按钮
        findViewById(R.id.video_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before finishing so audio does not continue during the exit
                // transition.
                VideoViewActivityV2.this.player.stop();
                finish();
            }
        });

        TUIKitLog.i(TAG, "onCreate end");

        playTextureView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The request code 0X0021 equals decimal 33, the value onRequestPermissionsResult
                // checks.
                PermissionHelper.requestPermissions(getActivityForPermission(VideoViewActivityV2.this).getPackageManager(), 0X0021, VideoViewActivityV2.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returning true consumes the long press, so the tap listener does not run when
                // the finger lifts.
                return true;
            }
        });


        player.setListener(new CachingPlayer.PlaybackListener() {
            @Override
            public void onCompletion() {
                // Showing the icon at the end lets the next tap take the start() branch and
                // replay.
                iv_like_animation_zt.setVisibility(View.VISIBLE);
                super.onCompletion();
            }

            @Override
            public void onPrepared() {
                // Replaces the thumbnail-based size with one computed by adjustPlayerLayout from
                // the player's decoded dimensions.
                resizePlayerView(VideoViewActivityV2.this, playTextureView, player.getVideoWidth(), player.getVideoHeight());
                iv_like_animation_zt.setVisibility(View.GONE);
                super.onPrepared();
            }
        });
    }

    //下载视频直接存到相册
    private void downloadAndSaveVideo(String downloadUrl) {
        // Downloads the remote video into the cache; on success the returned path is wrapped in a
        // file Uri and broadcast to the media scanner so the gallery picks it up.
        DownloadCache.getInstance().downloadToCache(downloadUrl, new DownloadCache.DownloadListener() {
            @Override
            public void onDownloadSuccess(String mMd5) {
                // Listener callbacks may arrive off the main thread, so the toast is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSavedToast(VideoViewActivityV2.this, VideoViewActivityV2.this.getString(R.string.s_saved_to_album));
                    }
                });
                Uri uri = Uri.fromFile(new File(mMd5));
                VideoViewActivityV2.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

            @Override
            public void onDownloadFailed() {

            }

            @Override
            public void onDownloading(int progress) {
                // Only a progress value above 99 shows the saved toast; lower values are ignored,
                // so with this branch and onDownloadSuccess the same message can appear from both
                // paths.
                if (progress > 99) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressSavedToast(VideoViewActivityV2.this, VideoViewActivityV2.this.getString(R.string.s_saved_to_album));
                        }
                    });
                }
            }
        });
    }

    /**
     * Static so the static getter used inside the button listeners can reach it; any earlier
     * instance is cancelled before a new one is built, and onDestroy clears it.
     */
    public static AlertDialog storagePermissionDialog;

    private void showStoragePermissionDialog(String requestPermission) {
        if (storagePermissionDialog != null) {
            storagePermissionDialog.cancel();
        }
        // The positive button opens this app's details page in system settings so the user can
        // grant storage there.
        storagePermissionDialog = new AlertDialog.Builder(mActivity).setMessage(requestPermission).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent(Intent.ACTION_VIEW);
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getActivityForSettings(VideoViewActivityV2.this).getPackageName());
                localIntent.setData(uri);
                startActivity(localIntent);
                getStoragePermissionDialog().cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getStoragePermissionDialog().cancel();
            }
        }).create();
        // The dialog is built either way but shown only while the activity is alive and not
        // finishing.
        if (!ChatFragment.isActivityGone(mActivity) && !mActivity.isFinishing()) {
            storagePermissionDialog.show();
        }
    }

    /**
     * Fits the texture view to the screen in the current orientation: portrait takes the smaller
     * screen side as width and the larger as height, landscape the reverse, so a 1080x2340 screen
     * requests 1080x2340 upright and 2340x1080 sideways.
     */
    private void updateVideoViewSize() {
        TUIKitLog.i(TAG, "updateVideoView videoWidth: " + videoWidth + " videoHeight: " + videoHeight);
        // Returns only when both sizes are non-positive; if either is positive the pair still goes
        // to scaledSize.
        if (videoWidth <= 0 && videoHeight <= 0) {
            return;
        }
        int requestW = 0;
        int requestH = 0;

        boolean isPortraitMode = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortraitMode) {
            requestW = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
            requestH = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        } else {
            requestW = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
            requestH = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        }
        // ScreenUtil.scaledSize returns the width at index 0 and the height at index 1, which are
        // written straight into the layout params.
        int[] scaledSize = ScreenUtil.scaledSize(requestW, requestH, videoWidth, videoHeight);
        TUIKitLog.i(TAG, "scaled width: " + scaledSize[0] + " height: " + scaledSize[1]);
        ViewGroup.LayoutParams params = playTextureView.getLayoutParams();
        params.width = scaledSize[0];
        params.height = scaledSize[1];
        playTextureView.setLayoutParams(params);
    }

    /**
     * Bottom sheet with save and cancel rows; one listener serves both ids and branches on the
     * clicked view's id.
     */
    private void showSaveVideoDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_save_img, VideoViewActivityV2.this.getString(R.string.s_save_video));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_cancel) {
                            // 取消
                            dismiss();
                        } else if (id == R.id.tv_save_img) {
                            //保存

                            //判断本地视频文件
                            String targetPath = "";
                            // Save source priority: videoPathV2, then videoPath, then the Uri's
                            // path. The download and error branch runs only when neither string
                            // path is set or videoPath is a remote address, which is downloaded.
                            if (TextUtils.isEmpty(videoPathV2) && (TextUtils.isEmpty(videoPath) || URLUtil.isNetworkUrl(videoPath))) {
                                // A Uri path wins over a remote videoPath, so a download starts
                                // only when the Uri has no usable path; either way the sheet
                                // closes and returns without copying.
                                if (VideoViewActivityV2.this.videoUri != null && !TextUtils.isEmpty(VideoViewActivityV2.this.videoUri.getPath())) {
                                    targetPath = VideoViewActivityV2.this.videoUri.getPath();
                                } else {
                                    if (!TextUtils.isEmpty(VideoViewActivityV2.this.videoPath)) {
                                        startDownloadVideo(VideoViewActivityV2.this, VideoViewActivityV2.this.videoPath);
                                    } else {
                                        showVideoUrlErrorToast(VideoViewActivityV2.this, "视频地址错误请稍后重试");
                                    }
                                    dismiss();
                                    return;
                                }
                            } else {
                                // This branch is entered only when videoPathV2 is set or videoPath
                                // is a non-network string, so targetPath is never empty when the
                                // copy runs.
                                if (!TextUtils.isEmpty(videoPathV2)) {
                                    targetPath = videoPathV2;
                                } else if (!TextUtils.isEmpty(VideoViewActivityV2.this.videoPath)) {
                                    targetPath = videoPath;
                                }
                            }
                            String finalTargetPath = targetPath;
                            // The destination name uses the current millisecond time, so repeated
                            // saves of the same video produce separate .mp4 files; copyFile's
                            // boolean picks the toast.
                            boolean isCopy = DownloadCache.getInstance().copyFile(finalTargetPath, DownloadCache.cacheDir + System.currentTimeMillis() + ".mp4");
                            if (isCopy) {
                                showSavedToastFromDialog(VideoViewActivityV2.this, VideoViewActivityV2.this.getString(R.string.s_saved_to_album));
                            } else {
                                showSaveFailedToast(VideoViewActivityV2.this, "保存失败");
                            }
                            dismiss();
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touches outside do not dismiss the sheet; it spans the full width and sits at
                // the bottom of the screen.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_img;
            }
        }.show();
    }

    // 维持比例优化（横竖视频全屏自适应）
    private void adjustPlayerLayout(PlayTextureView texturePreview, int videoWidth, int videoHeight) {
        // Uses MiscUtils screen size as given, without swapping for orientation as
        // updateVideoViewSize does.
        float screenWidth = (float) MiscUtils.getScreenWidth();
        float screenHeight = (float) MiscUtils.getScreenHeight();

        ViewGroup.LayoutParams layoutParams = texturePreview.getLayoutParams();
        // Landscape video fills the width and keeps its ratio; for example 1920x1080 on a
        // 1080-wide screen gives 1080 × 1080/1920 = 607.5, truncated to 607.
        if (videoWidth > videoHeight) {// 视频宽度 大于 视频高度
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (videoHeight * (screenWidth / (float) videoWidth));
        } else if (videoWidth < videoHeight) {// 视频宽度 小于 视频高度 = 高度撑满屏幕
            layoutParams.width = (int) screenWidth;
            // Portrait video: the height keeps the aspect ratio at full width. For example, 720x1280
            // on 1080x2340 gives 1280 × 1080/720 = 1920, which is below 2340 and kept. A height at
            // or above the screen height becomes MATCH_PARENT.
            int newHeight = (int) (videoHeight * (screenWidth / (float) videoWidth));
            if (newHeight < screenHeight) {
                layoutParams.height = newHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {// 视频宽度 等于 视频高度
            // Equal sizes can only be both zero or both positive here; zero means no dimensions
            // yet, so the view fills the parent in both directions.
            if (videoHeight == 0 || videoWidth == 0) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // For a square video this height works out to the screen width, giving a square
                // view.
                layoutParams.height = (int) (videoHeight * (screenWidth / (float) videoWidth));
            }

        }
        texturePreview.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        TUIKitLog.i(TAG, "onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        // Recomputes from the thumbnail dimensions held in the fields, not from the player's
        // decoded size.
        updateVideoViewSize();
        TUIKitLog.i(TAG, "onConfigurationChanged end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both permission dialogs are static, so they are dismissed and nulled here to stop them
        // from outliving this activity.
        if (storagePermissionDialog != null) {
            storagePermissionDialog.dismiss();
            storagePermissionDialog = null;
        }
        if (allFilesAccessDialog != null) {
            allFilesAccessDialog.dismiss();
            allFilesAccessDialog = null;
        }
        if (null != player) {
            //清除监听事件
            player.releaseResources();
            player.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != player) {
            // Runs on every resume, including the first one right after initView, so playback
            // starts automatically and the pause icon is hidden.
            player.start();
            iv_like_animation_zt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        TUIKitLog.i(TAG, "onStop");
        if (null != player) {
            // Pausing before super.onStop keeps the audio from continuing while the activity is
            // hidden; onResume starts it again.
            player.pause();
        }
        super.onStop();
    }

    //申请权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result blocks the delayed authority dialog from appearing afterwards and dismisses
        // it if it is already showing. showAuthorityDialog sets the flag back to true for the next request.
        canShowAuthorityDialog = false;
        if (null != authorityDialog) {
            authorityDialog.dismiss();
        }

        // 33 is the decimal value of the 0X0021 request code used for the storage request.
        if (requestCode == 33) {
            // With no result array, both storage permissions are checked through PackageManager
            // and requested again if either is missing.
            if (grantResults == null) {
                PackageManager packageManager = mActivity.getPackageManager();
                boolean isGranted = packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED
                        && packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    PermissionHelper.requestPermissions(mActivity.getPackageManager(), 0X0021, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                return;
            }
            boolean isAgreePermission = true;
            // A single denied entry fails the whole request; an empty array leaves the flag true
            // and counts as granted.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    isAgreePermission = false;
                    break;
                }
            }
            if (isAgreePermission) {//申请成功
                // A grant clears the denial flag and timestamp, so the next denial starts a fresh
                // two-day window.
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", false);
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                havePermission(0x0021);
            } else {//申请失败
                String verification = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_bcsp);
                // When app_verify is 0 the settings dialog shows on every denial and the denial is
                // not recorded.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showStoragePermissionDialog(verification);
                    return;
                }
                // The timestamp defaults to 0, so the first recorded denial always exceeds the
                // two-day window and shows the dialog; later denials within the window only show a
                // toast.
                if (System.currentTimeMillis() - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.TWO_DAYS_MILLIS) {
                    showStoragePermissionDialog(verification);
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }

        }
    }

    //申请权限
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // With app_verify 0 the request always goes out; otherwise a denial recorded within the
        // last two days suppresses the request and shows only a toast.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            // Each path that sends a request also schedules the explanatory authority dialog
            // alongside the system prompt.
            new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_sp_xc));
        } else {
            boolean WRITE_EXTERNAL_STORAGE_STR = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long WRITE_EXTERNAL_STORAGE_STR_TIME = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (WRITE_EXTERNAL_STORAGE_STR) {//上一次拒绝
                if (System.currentTimeMillis() - WRITE_EXTERNAL_STORAGE_STR_TIME > AppConfig.TWO_DAYS_MILLIS) {
                    new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_sp_xc));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_sp_xc));
            }
        }
    }

    public BaseBottomDialog authorityDialog;
    /**
     * Cleared by onRequestPermissionsResult; the delayed runnable in showAuthorityDialog checks it
     * before showing.
     */
    public boolean canShowAuthorityDialog = true;

    private void showAuthorityDialog(String authority_title, String src) {
        // Set back to true here so a new request can show its dialog even though the previous
        // result cleared the flag.
        canShowAuthorityDialog = true;
        authorityDialog = new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, VideoViewActivityV2.this.getString(R.string.app_name) + authority_title);
                holder.setText(R.id.tv_authority_src, VideoViewActivityV2.this.getString(R.string.s_xiafanyunxu) + src + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Full-screen dialog anchored at the top, so it sits above the system permission
                // prompt's area.
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };

        // The no-argument Handler binds to the calling thread's looper, here the main thread; if
        // the permission result arrives within 480 ms, the flag is already false and the dialog
        // never appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCanShowAuthorityDialog(VideoViewActivityV2.this) && getAuthorityDialog(VideoViewActivityV2.this) != null) {
                    getAuthorityDialog(VideoViewActivityV2.this).show();
                }
            }
        }, 480L);
    }

    /**
     * Static for the same reason as storagePermissionDialog: the static getter lets the button
     * listeners cancel it, and onDestroy clears it.
     */
    public static AlertDialog allFilesAccessDialog;

    private void showAllFilesAccessDialog(String requestPermission) {

        if (allFilesAccessDialog != null) {
            allFilesAccessDialog.cancel();
        }
        allFilesAccessDialog = new AlertDialog.Builder(mActivity).setMessage(requestPermission).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system page where this package can be granted all-files access.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getActivityForAllFiles(VideoViewActivityV2.this).getPackageName());
                intent.setData(uri);
                startActivity(intent);
                getAllFilesAccessDialog().cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getAllFilesAccessDialog().cancel();
            }
        }).create();
        allFilesAccessDialog.show();
    }

    @Override
    public void havePermission(int requestCode) {
        // On Android 11 (API 30) and later, runtime storage permission alone is not enough here;
        // without all-files access the settings dialog replaces the save sheet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!android.os.Environment.isExternalStorageManager()) {//没有所有访问权限
                showAllFilesAccessDialog(getString(R.string.s_please_authorizebcsp));
                return;
            }
        }
        showSaveVideoDialog();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * These static helpers forward to instance members so the anonymous listeners and dialogs
     * above can reach them through an explicit activity reference.
     */
    public static void showVideoUrlErrorToast(VideoViewActivityV2 videoViewActivityV2, String str) {
        videoViewActivityV2.showToast(str);
    }

    public static void startDownloadVideo(VideoViewActivityV2 videoViewActivityV2, String str) {
        videoViewActivityV2.downloadAndSaveVideo(str);
    }

    public static void showSaveFailedToast(VideoViewActivityV2 videoViewActivityV2, String str) {
        videoViewActivityV2.showToast(str);
    }

    public static void showSavedToastFromDialog(VideoViewActivityV2 videoViewActivityV2, String str) {
        videoViewActivityV2.showToast(str);
    }

    public static void showSavedToast(VideoViewActivityV2 videoViewActivityV2, String str) {
        videoViewActivityV2.showToast(str);
    }

    public static void showProgressSavedToast(VideoViewActivityV2 videoViewActivityV2, String str) {
        videoViewActivityV2.showToast(str);
    }

    public static CachingPlayer getPlayer(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.player;
    }

    public static Activity getActivityForSettings(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.mActivity;
    }

    public static AlertDialog getStoragePermissionDialog() {
        return storagePermissionDialog;
    }

    public static Activity getActivityForPermission(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.mActivity;
    }

    public static Activity getActivityForAllFiles(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.mActivity;
    }

    public static AlertDialog getAllFilesAccessDialog() {
        return allFilesAccessDialog;
    }

    public static BaseBottomDialog getAuthorityDialog(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.authorityDialog;
    }

    public static boolean isCanShowAuthorityDialog(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.canShowAuthorityDialog;
    }

    /**
     * Called from onPrepared with the player's decoded size; it forwards to adjustPlayerLayout.
     */
    public static void resizePlayerView(VideoViewActivityV2 videoViewActivityV2, PlayTextureView playTextureView, int videoWidth, int videoHeight) {
        videoViewActivityV2.adjustPlayerLayout(playTextureView, videoWidth, videoHeight);
    }
}
