/*
 * Plays one social-circle video item passed in through an Intent and lets the user save it as a
 * local file. initView reads the item, shows its thumbnail and counts, and asks for storage
 * permissions with request code 33. Playback starts once permission is granted, from
 * havePermission, onRequestPermissionsResult or the grant check in onResume. startPlayback resets
 * the shared CachingPlayer and either plays the cached file or downloads it behind a progress
 * dialog. playVideo binds the player to the texture view, and the lifecycle methods pause, resume
 * and release it. The static methods at the end forward to the instance's fields and private
 * methods.
 */
package com.example.chaoyun.videoplayer.activity;

import app.cache.download.DownloadCache;
import app.cache.core.ImageLoader;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.network.endpoints.AppConfig;
import app.util2.PermissionHelper;
import app.login.realname.RealNameLoginHandler;
import app.video.download.CachingPlayer;
import app.video.download.MiscUtils;
import app.statusbar.core.StatusBarHelper;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeDetailsActivity;
import com.example.chaoyun.module.me.vo.SocialCircleVideoListVo;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.example.chaoyun.widget.MyCircleProgress;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import me.winds.widget.usage.TitleView;

/**
 * 视频详情播放页面
 */
public class VideoViewActivityV4 extends WrapperMvpActivity<RealNameLoginHandler> implements PermissionHelper.PermissionCallback {

    /**
     * Log tag for the TUIKitLog calls in playVideo, onConfigurationChanged and onStop.
     */
    public static final String TAG = VideoViewActivityV4.class.getSimpleName();
    /**
     * Static, so at most one settings prompt exists across instances: showPermissionDialog cancels
     * the old one before replacing it, and onDestroy dismisses it and sets it back to null.
     */
    public static AlertDialog permissionDialog;
    @BindView(R.id.tv_pinglun_s)
    public TextView tv_pinglun_s;
    @BindView(R.id.iv_like_animation_zt)
    public ImageView iv_like_animation_zt;

    @BindView(R.id.iv_default_video_img)
    public ImageView iv_default_video_img;
    @BindView(R.id.tv_dianzan_number_s)
    public TextView tv_dianzan_number_s;
    @BindView(R.id.ll_video_details)
    public LinearLayout ll_video_details;
    /**
     * Default MMKV store, set in initView before the permission request, because applyPermission
     * and onRequestPermissionsResult read and write the WRITE_EXTERNAL_STORAGE_STR flag and time
     * through it.
     */
    public MMKV mmkv;
    /**
     * Filled only when the progress dialog's help callback binds its layout; updateProgress checks
     * for null because it can run before that happens.
     */
    public MyCircleProgress uploadProgress;
    /**
     * Reassigned from the save dialog layout every time showSaveDialog builds a new dialog.
     */
    public MyCircleProgress saveProgress;

    @BindView(R.id.playTextureView)
    public PlayTextureView playTextureView;

    /**
     * Stays null until startPlayback runs; onResume, onRestart, onStop and onDestroy treat null as
     * "playback not set up yet".
     */
    public CachingPlayer player;
    /**
     * Set to true when a permission request starts and to false when its result arrives. The
     * authority dialog is delayed by 480 ms and is shown only if no result has come back by then.
     */
    public boolean canShowAuthority = true;
    /**
     * Path of the cached video, from the cache lookup or the download callback; the save dialog
     * copies from this path.
     */
    public String localPath;
    /**
     * Created lazily by updateProgress; dismissed on download success, on failure, or when
     * progress reaches 100.
     */
    public BaseBottomDialog progressDialog;
    public BaseBottomDialog authorityDialog;
    /**
     * Read from the "listBean" extra in initView; startPlayback, the details click and
     * onActivityResult all dereference it.
     */
    public SocialCircleVideoListVo.ListDTO videoItem;

    /**
     * Stores the item under "listBean", the key initView reads back with getSerializableExtra, so
     * the item has to be Serializable.
     */
    public static Intent createIntent(Context context, SocialCircleVideoListVo.ListDTO listBean) {
        return new Intent(context, VideoViewActivityV4.class).putExtra("listBean", listBean);
    }

    /**
     * The player is a shared singleton, so it is released and initialised again first to drop
     * whatever it was playing before. A non-empty cache path plays at once; otherwise the file is
     * downloaded first.
     */
    private void startPlayback() {
        CachingPlayer player = CachingPlayer.getInstance();
        player.releaseResources();
        player.initPlayer();
        this.player = player;
        localPath = DownloadCache.getCachedPath(videoItem.detail_video_url);

        // TextUtils.isEmpty treats both null and "" as "not cached", so either value starts a
        // download.
        if (!TextUtils.isEmpty(localPath)) {
            playVideo(localPath);

        } else {
            // Each callback posts its UI work through runOnUiThread, so the dialog and views are
            // touched on the main thread whichever thread the cache reports from.
            DownloadCache.getInstance().downloadCachedFile(videoItem.detail_video_url, new DownloadCache.DownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {
                    // Keeps the downloaded path so the save dialog can copy it later.
                    localPath = path;
                    String message = "成功=" + path;
                    runOnUiThread(() -> {
                        playVideo(path);
                        progressDialog.dismiss();
                    });

                }

                @Override
                public void onDownloadFailed() {
                    // Shows a failure toast and dismisses the progress dialog only if one was
                    // created.
                    runOnUiThread(() -> {
                        showPlayFailedToast(VideoViewActivityV4.this, "播放失败");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    String message = "进度=" + progress;

                    runOnUiThread(() -> {
                        // Skips the work while the activity is finishing, so no dialog is created
                        // or shown on a closing screen. At progress 100, updateProgress shows the
                        // dialog if it is hidden, and the next check dismisses it straight away.
                        if (!isFinishing()) {
                            updateProgress(progress);
                            if (progress >= 100 && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                    });
                }



            });
        }

    }

    /**
     * Sets the data source, resets the texture, hands the view and its SurfaceTexture to the
     * player, then prepares. The prepared callback below sizes the view and removes the
     * placeholder.
     */
    private void playVideo(String path) {
        player.setDataSourceAndCache(path);
        playTextureView.postInvalidate();
        // Resets the texture before getSurfaceTexture is read, so the player receives the current
        // texture and not an older one.
        playTextureView.resetSurfaceTexture();
        player.setTextureView(playTextureView);
        player.setSurfaceTexture(playTextureView.getSurfaceTexture());
        player.prepare();
        // A tap toggles play and pause. iv_like_animation_zt is visible while paused and hidden
        // while playing.
        playTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                    iv_like_animation_zt.setVisibility(View.VISIBLE);
                } else {
                    player.start();
                    iv_like_animation_zt.setVisibility(View.GONE);
                }

            }
        });

        TUIKitLog.i(TAG, "onCreate end");
        //保存
        playTextureView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();

                // Returning true consumes the long press, so lifting the finger does not also
                // deliver a normal click to this view.
                return true;
            }
        });
        // Buffering shows the pause indicator again. Once prepared, the view is sized to the video
        // and both the indicator and the thumbnail placeholder are hidden.
        player.setListener(new CachingPlayer.PlaybackListener() {
            @Override
            public void onBuffering(int percentage) {
                iv_like_animation_zt.setVisibility(View.VISIBLE);

                // The super calls keep whatever default handling PlaybackListener has.
                super.onBuffering(percentage);
            }

            @Override
            public void onPrepared() {
                adjustVideoLayout(playTextureView, player.getVideoWidth(), player.getVideoHeight());

                iv_like_animation_zt.setVisibility(View.GONE);
                iv_default_video_img.setVisibility(View.GONE);
                super.onPrepared();
            }
        });
    }

    /**
     * Opens a bottom dialog that cannot be closed by touching outside it. "Save" copies the cached
     * file next to itself with ".v" changed to ".mp4"; for example, "/cache/abc.v" becomes
     * "/cache/abc.mp4". String.replace changes every ".v" in the path, not only the extension.
     */
    private void showSaveDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_save_img_progress;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_save_img, VideoViewActivityV4.this.getString(R.string.s_save_video));
                saveProgress = (MyCircleProgress) holder.findView(R.id.my_save_img_pro);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_save_img:
                                try {
                                    String saveSourceFile = localPath;
                                    File sourceFile = new File(localPath);
                                    long length = sourceFile.length();
                                    // 创建输出文件的路径
                                    String saveDestinationFile = localPath.replace(".v", ".mp4");

                                    // 关闭流
                                    try (FileInputStream inStream = new FileInputStream(saveSourceFile);
                                         FileOutputStream outStream = new FileOutputStream(saveDestinationFile)) {

                                        // 建立缓冲数组
                                        byte[] buffer = new byte[1024];

                                        // 读取文件并将其写入文件
                                        int byteRead;
                                        // read returns -1 at end of file, and only byteRead bytes
                                        // are written, so the last chunk is not padded. A
                                        // 2500-byte file is copied as 1024, 1024 and 452 bytes.
                                        while ((byteRead = inStream.read(buffer)) != -1) {
                                            outStream.write(buffer, 0, byteRead);
                                        }
                                    }
                                    // 显示提示消息
                                    showSavedToast(VideoViewActivityV4.this, VideoViewActivityV4.this.getString(R.string.s_saved_to_album));
                                    File file = new File(saveDestinationFile);
                                    Uri uri = Uri.fromFile(file);
                                    VideoViewActivityV4.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                                } catch (Exception e) {
                                    // 如果发生异常，打印错误信息
                                    e.printStackTrace();
                                    // Any exception, including a missing source file or an I/O
                                    // error, ends in a failure toast.
                                    showSaveFailedToast(VideoViewActivityV4.this, "视频保存失败请重试");
                                }

                                // Reached after both success and failure, so the dialog always
                                // closes after a save attempt.
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_save_img, R.id.tv_cancel);
            }
        }.show();

    }

    /**
     * Clamps the value to 0..100, so 120 becomes 100 and -5 becomes 0. The dialog is built once
     * and reused for every later call.
     */
    private void updateProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }

        if (progressDialog == null) {
            progressDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.upload_progress_dialog;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    //点击dialog外部不可关闭dialog
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    //设置dialog的高宽
                    setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(650), Gravity.CENTER);
                }

                @Override
                public void help(ViewHolder holder) {
                    uploadProgress = (MyCircleProgress) holder.findView(R.id.my_pro);
                }
            };
        }
        if (uploadProgress != null) {
            uploadProgress.setProgress(progress);
        }
        // Calls show only when the dialog is hidden, so repeated progress updates do not show it
        // again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }


    }

    /**
     * Replaces any previous prompt. "Settings" opens this app's system details page; both buttons
     * cancel the shared static dialog.
     */
    private void showPermissionDialog(String content) {
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }
        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(content)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:<name>" URI to know
                        // which app's page to open.
                        Uri packageURI = Uri.parse("package:" + getSettingsActivity(VideoViewActivityV4.this).getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getPermissionDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPermissionDialog().cancel();
                    }
                }).create();
        permissionDialog.show();
    }

    /**
     * 根据视频尺寸调整预览画面的尺寸
     *
     * @param view
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    private void adjustVideoLayout(PlayTextureView view, int videoWidth, int videoHeight) {
        // 获取屏幕的宽高
        float viewWidth = MiscUtils.getScreenWidth();
        float viewHeight = MiscUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Landscape fills the width and scales the height: on a 1080-wide screen, a 1920x1080
        // video gives s = 0.5625 and a height of 607. Portrait sets the width to the screen width:
        // 720x1280 gives a factor of 1.5 and a height of 1920, which can be taller than the
        // screen.
        if (videoWidth > videoHeight) {
            // 求出缩放比例
            float s = viewWidth / videoWidth;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (videoHeight * s);
        } else if (videoWidth < videoHeight) {
            layoutParams.width = (int) viewWidth;
            layoutParams.height = (int) (videoHeight * (viewWidth / videoWidth));
        } else {
            // Only reached when width equals height. A 0x0 size falls back to filling the parent;
            // a 500x500 video on a 1080 screen gets a height of 1080.
            if (videoHeight == 0 || videoWidth == 0) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // 求出缩放比例
                float s = viewWidth / videoWidth;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (videoHeight * s);
            }
        }
        view.setLayoutParams(layoutParams);
    }

    // 显示权限说明对话框
    private void showAuthorityDialog(String permission_str, String permission_src) {
        // Builds a full-screen explanation dialog at the top of the screen, shown after 480 ms. If
        // the permission result arrives at 300 ms, canShowAuthority is already false and the
        // dialog never appears; if the result comes later, onRequestPermissionsResult dismisses
        // it.
        authorityDialog = new BaseBottomDialog(mActivity) {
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
                holder.setText(R.id.tv_authority_title, VideoViewActivityV4.this.getString(R.string.app_name) + permission_str);
                holder.setText(R.id.tv_authority_src, VideoViewActivityV4.this.getString(R.string.s_xiafanyunxu) + permission_src + "。");
            }
        };
        // new Handler() is bound to the calling thread's looper; it is called from initView and
        // other UI callbacks, so it runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShowAuthority && getAuthorityDialog(VideoViewActivityV4.this) != null) {
                    getAuthorityDialog(VideoViewActivityV4.this).show();
                }

            }
        }, 480);


    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_video_view_v4;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void showContentView(String type, BaseVo data) {

    }

    /**
     * Sets up the screen from the Intent item and asks for storage permissions last, after mmkv is
     * ready for the permission callbacks.
     */
    @Override
    public void initView(@androidx.annotation.Nullable Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mmkv = WrapperApplication.getDefaultMmkv();
        // 设置状态栏样式
        StatusBarHelper.with(this)
                .setStatusBarDark(false)
                .setNavigationBarImmersive(false)
                .apply();
        videoItem = (SocialCircleVideoListVo.ListDTO) getIntent().getSerializableExtra("listBean");
        ImageLoader.loadImage(mActivity, videoItem.detail_video_image, iv_default_video_img);
        // The counts are strings from the item and are set as text directly; onActivityResult
        // refreshes them.
        tv_dianzan_number_s.setText(videoItem.agree_count);
        tv_pinglun_s.setText(videoItem.reply_count);
        findViewById(R.id.video_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the player, if one exists, before finishing, so audio stops at once.
                if (player != null) {
                    player.pause();
                }
                finish();
            }
        });
        ll_video_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details page with request code 35; onActivityResult handles the result
                // codes that page returns.
                VideoViewActivityV4.this.startActivityForResult(SocialCircleNoticeDetailsActivity.createIntent(getActivity(VideoViewActivityV4.this), videoItem.scid, 1), 35);
            }
        });
        // 动态申请权限
        PermissionHelper.requestPermissions(mActivity.getPackageManager(), 33, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    /**
     * When app_verify is 0, it always asks for permission. Otherwise, after a recorded denial, it
     * asks again only once AppConfig.twoDaysMillis has passed since the recorded time. A denial
     * recorded one day ago gives just a toast; one older than two days asks again. Each request
     * also schedules the explanation dialog.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        canShowAuthority = true;
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().request(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_cggksjq));

        } else {
            // The flag and time read here are written by onRequestPermissionsResult when a storage
            // request is denied.
            if (mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false)) {
                long time = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                if (System.currentTimeMillis() - time > AppConfig.twoDaysMillis) {
                    new PermissionRequester().request(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_cggksjq));

                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester().request(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_cggksjq));
            }

        }

    }

    /**
     * Permissions are already held, so playback starts straight away.
     */
    @Override
    public void havePermission(int requestCode) {
        startPlayback();

    }

    /**
     * Checks resultCode, not requestCode. Result 35 is passed up with setResult and the page
     * closes. Result 2 updates both counts from the extras and forwards the same Intent, even when
     * it is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 35) {
            setResult(35);
            finish();
        } else if (resultCode == 2) {
            if (data != null) {
                videoItem.agree_count = data.getStringExtra("agree_count");
                videoItem.reply_count = data.getStringExtra("reply_count");
                tv_dianzan_number_s.setText(videoItem.agree_count);
                tv_pinglun_s.setText(videoItem.reply_count);


            }
            setResult(2, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TUIKitLog.i(TAG, "onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        TUIKitLog.i(TAG, "onConfigurationChanged end");
    }

    /**
     * Clears canShowAuthority so the delayed explanation dialog cannot appear, and dismisses it if
     * it is already showing. An empty grantResults array counts as all granted because the loop
     * never runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        canShowAuthority = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean isAllGranted = true;

        // 判断是否有权限被拒绝
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        if (!isAllGranted) {
            String content = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_qxzbctusjq);
            if (requestCode == 33 || requestCode == 40) {
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showPermissionDialog(content);
                } else {
                    // With no stored time the default 0 makes the gap larger than two days, so the
                    // first denial shows the settings prompt. A second denial within two days
                    // gives only a toast. Each denial stores the flag and the current time.
                    long time = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                    if (System.currentTimeMillis() - time > AppConfig.twoDaysMillis) {
                        showPermissionDialog(content);
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());

                }

            }

        } else {
            // 执行下一步操作
            if (requestCode == 33) {
                // Only request code 33 starts playback after a grant; code 40 is handled for
                // denials only.
                startPlayback();
            }
        }
    }

    /**
     * Releases the shared player and clears the static dialog, so it does not keep a reference to
     * this activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.releaseResources();
            player.stop();

        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }


    /**
     * If playback never started, coming back to the activity (for example from the settings page)
     * asks for permissions again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (player == null) {
            PermissionHelper.requestPermissions(mActivity.getPackageManager(), 33, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

    }

    /**
     * Resumes an existing player and hides the pause indicator. With no player yet, it starts
     * playback only if WRITE_EXTERNAL_STORAGE is already granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
            iv_like_animation_zt.setVisibility(View.GONE);

        } else {
            // 判断权限是否已经授予
            boolean isPermissionGranted = mActivity.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (isPermissionGranted) {
                startPlayback();
            }
        }

    }

    @Override
    public void onStop() {
        // Pauses before super.onStop, so playback stops while the activity is not visible;
        // onResume starts it again.
        TUIKitLog.i(TAG, "onStop");
        if (null != player) {
            player.pause();
        }
        super.onStop();
    }

    /**
     * The static methods from here to the end take the activity explicitly and read or call its
     * fields and private methods; they add no logic of their own.
     */
    public static BaseBottomDialog getProgressDialog(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.progressDialog;
    }

    public static void callUpdateProgress(VideoViewActivityV4 videoViewActivityV4, int progress) {
        videoViewActivityV4.updateProgress(progress);

    }

    /**
     * The setters store the value and return the same field that was just assigned.
     */
    public static MyCircleProgress setUploadProgress(VideoViewActivityV4 videoViewActivityV4, MyCircleProgress progress3) {
        videoViewActivityV4.uploadProgress = progress3;
        return videoViewActivityV4.uploadProgress;
    }

    public static MyCircleProgress setSaveProgress(VideoViewActivityV4 videoViewActivityV4, MyCircleProgress progress3) {
        videoViewActivityV4.saveProgress = progress3;
        return videoViewActivityV4.saveProgress;
    }

    public static String setLocalPath(VideoViewActivityV4 videoViewActivityV4, String path) {
        videoViewActivityV4.localPath = path;
        return videoViewActivityV4.localPath;
    }

    public static CachingPlayer getPlayer(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.player;
    }

    public static String getLocalPath(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.localPath;

    }

    /**
     * The three toast helpers all delegate to showToast with the given text.
     */
    public static void showPlayFailedToast(VideoViewActivityV4 videoViewActivityV4, String content) {
        videoViewActivityV4.showToast(content);
    }

    public static void showSavedToast(VideoViewActivityV4 videoViewActivityV4, String content) {
        videoViewActivityV4.showToast(content);
    }

    public static void showSaveFailedToast(VideoViewActivityV4 videoViewActivityV4, String content) {
        videoViewActivityV4.showToast(content);
    }

    public static void callPlayVideo(VideoViewActivityV4 videoViewActivityV4, String path) {
        videoViewActivityV4.playVideo(path);
    }

    public static boolean isCanShowAuthority(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.canShowAuthority;
    }

    public static void callShowSaveDialog(VideoViewActivityV4 videoViewActivityV4) {
        videoViewActivityV4.showSaveDialog();
    }

    /**
     * getActivity and getSettingsActivity both return the same mActivity field.
     */
    public static Activity getActivity(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.mActivity;
    }

    public static SocialCircleVideoListVo.ListDTO getVideoItem(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.videoItem;
    }

    public static BaseBottomDialog getAuthorityDialog(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.authorityDialog;
    }

    public static void callSetVideoLayout(VideoViewActivityV4 videoViewActivityV4, PlayTextureView playTextureView, int videoWidth, int videoHeight) {
        videoViewActivityV4.adjustVideoLayout(playTextureView, videoWidth, videoHeight);
    }

    /**
     * Returns the static field shared by all instances, not one tied to a particular activity.
     */
    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    public static Activity getSettingsActivity(VideoViewActivityV4 videoViewActivityV4) {
        return videoViewActivityV4.mActivity;
    }
}
