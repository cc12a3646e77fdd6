/*
 * Plays a local video file and runs a seconds countdown before the close text becomes usable.
 * initView reads the path, a VideoLink and an optional WebParameterVo from the intent, then
 * prepares the player on the texture view. When onPrepared fires, it sizes the view and starts
 * countdownHandler from the link's ad_time. The handler reposts itself each second until it
 * reaches zero, then enables the close text and, when ad_out_open is 1, shows the bottom bar.
 * onPause and onResume freeze and restart playback and the countdown through isPaused and
 * remainingTime. Taps finish the activity with result 53 once the video is ready, and the bottom
 * bar adds a WebParameterVo extra.
 */
package com.example.chaoyun.videoplayer.activity;

import app.cache.core.ImageLoader;
import app.login.realname.RealNameLoginHandler;
import app.statusbar.core.StatusBarHelper;
import app.video.download.CachingPlayer;
import app.video.download.MiscUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

import me.winds.widget.usage.TitleView;

public class VideoViewActivityV3 extends WrapperMvpActivity<RealNameLoginHandler> {
    public static final String TAG = VideoViewActivityV3.class.getSimpleName();


    /**
     * Obtained in initView; onPause, onResume and onDestroy touch it only when it is non-null.
     */
    public CachingPlayer player;


    /**
     * Recorded in onPrepared and 0 until then, in which case updateVideoView returns early.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    @BindView(R.id.tv_ad_time)
    public TextView tv_ad_time;
    @BindView(R.id.playTextureView)
    public PlayTextureView playTextureView;
    @BindView(R.id.iv_like_animation_zt)
    public ImageView iv_like_animation_zt;
    @BindView(R.id.rl_vd_ad_bottom)
    public RelativeLayout rl_vd_ad_bottom;
    @BindView(R.id.iv_vd_ad)
    public SelectableRoundedImageView iv_vd_ad;
    @BindView(R.id.tv_vd_ad_text)
    public TextView tv_vd_ad_text;
    @BindView(R.id.iv_return)
    public ImageView iv_return;

    public VideoLink videoLink;

    public int adTime;// 广告时长
    /**
     * Mirrors the last msg.what the handler received; onResume reposts it to restart a paused
     * countdown.
     */
    public int remainingTime;  //剩余时间s
    /**
     * Gates result 53, the bottom bar's extra and the two-second failure check.
     */
    public boolean isVideoReady;//视频是否准备完毕
    public boolean isPaused; //页面是否暂停
    /**
     * Read from the intent and may be null; the bottom bar's click creates one when it is.
     */
    public WebParameterVo webParameterVo;

    /**
     * msg.what carries the seconds left, starting from adTime. With adTime 3 the text shows 3, 2
     * and 1 one second apart, then the close text, because each message posts the decremented
     * value after 1000 ms. A message that arrives while isPaused is set is consumed without
     * reposting, so the chain stops until onResume sends remainingTime again.
     */
    public Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            remainingTime = msg.what;
            if (!isPaused){
                if (remainingTime <= 0) {// 计时结束
                    tv_ad_time.setText(getString(R.string.s_close));
                    //停止倒计时
                    countdownHandler.removeCallbacksAndMessages(null);
                    tv_ad_time.setEnabled(true);//启用关闭弹窗按钮
                    if (videoLink.ad_out_open==1){// 是否展示广告下显布局
                        rl_vd_ad_bottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_ad_time.setText(String.format(getString(R.string.s_s_close), remainingTime));
                    // The pre-decrement updates the field and sends the next value, so
                    // remainingTime already holds the next second while this message waits.
                    countdownHandler.sendEmptyMessageDelayed(--remainingTime, 1000L);
                    tv_ad_time.setEnabled(false);
                    // Each tick, including ticks resumed after a pause, keeps the close text
                    // disabled and the bottom bar hidden.
                    rl_vd_ad_bottom.setVisibility(View.GONE);
                }
            }


        }
    };

    @Override
    public void showContentView(String msg, BaseVo baseVo) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_video_view_v3;
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Both extras come from createIntent. videoLink is dereferenced right away, so it must be
        // present; webParameterVo may be null.
        videoLink = (VideoLink) getIntent().getSerializableExtra("videoLink");
        webParameterVo = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");

        adTime = videoLink.ad_time;
        StatusBarHelper.with(this)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();

        player = CachingPlayer.getInstance();
        // The steps run in a fixed order: release what the instance held, initialise it, set the
        // file path, attach the texture view and its surface, then prepare.
        player.releaseResources();
        String path = getIntent().getStringExtra("path");

        player.initPlayer();
        player.setLocalDataSource(path);
        playTextureView.postInvalidate();
        playTextureView.resetSurfaceTexture();
        player.setTextureView(playTextureView);
        player.setSurfaceTexture(playTextureView.getSurfaceTexture());
        player.prepare();

        // onPrepared marks the video ready and starts the countdown, so no countdown runs for a
        // file that never prepares.
        player.setListener(new CachingPlayer.PlaybackListener() {
            @Override
            public void onPrepared() {
                VideoViewActivityV3.this.videoWidth = player.getVideoWidth();
                VideoViewActivityV3.this.videoHeight = player.getVideoHeight();
                // 适配屏幕
                layoutTextureView(playTextureView, player.getVideoWidth(), player.getVideoHeight());
                isVideoReady = true;
                countdownHandler.sendEmptyMessage(adTime);
            }

            @Override
            public void onCompletion() {
                //播放结束后重新播放
                player.setDataSourceAndCache(path);
                player.prepare();
                player.start();
            }

            @Override
            public void onBuffering(int i) {
            }

            @Override
            public void onProgress(long l) {
            }

            @Override
            public void onRotationChanged(int i) {
            }

            @Override
            public void onRelease() {

            }
        });

        // 设置关闭弹窗
        findViewById(R.id.tv_ad_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.stop();
                finish();
            }
        });

        // 点击关闭弹窗时跳转
        tv_ad_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoReady) {// 视频准备完毕才可以跳转
                    // Returns code 53 with no data; the bottom bar returns the same code with a
                    // WebParameterVo extra. Before the video is ready, finishing leaves the
                    // default result.
                    setResult(53);
                }
                finish();
            }
        });

        // Finishes without setting a result and without stopping the player here; onDestroy
        // releases the player.
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 启动一个倒计时2s检查是否视频成功播放
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onPrepared has not fired two seconds after setup, the user is told the video
                // is unavailable.
                if (!isVideoReady) {
                    // 提示视频不存在
                    showToast(getString(R.string.s_ad_orror));
                    // 删除缓存文件
                    try {
                        // Deletes only a regular file that exists at path. Any exception from the
                        // checks or the delete is ignored.
                        File cache = new File(path);
                        if (cache.exists() && !cache.isDirectory()) {
                            cache.delete();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, 2000L);

        // The image and title are filled at start. Each countdown tick hides the bar holding them,
        // and it is shown only when the count reaches zero with ad_out_open equal to 1.
        ImageLoader.loadImage(mActivity, videoLink.ad_out_picture, iv_vd_ad);
        tv_vd_ad_text.setText(videoLink.ad_out_title);

        // 设置播放器底部点击事件
        rl_vd_ad_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoReady){
                    // Reuses the intent's WebParameterVo when there is one, overwriting only title
                    // and loadUrl with the link's ad_out_title and ad_out_link.
                    webParameterVo = webParameterVo == null ? new WebParameterVo() : webParameterVo;
                    webParameterVo.title = videoLink.ad_out_title; // 视频广告标题
                    webParameterVo.loadUrl = videoLink.ad_out_link;// 视频广告页面路径
                    setResult(53, new Intent().putExtra("webParameterVo", webParameterVo));
                }
                //停止播放并移除该页面
                player.stop();
                finish();

            }
        });

    }

    // 拦截返回键
    @Override
    public void onBackPressedSupport() {
        if (tv_ad_time.isEnabled()) {
        }
    }



    /**
     * Resizes the texture view after a configuration change by passing orientation-dependent
     * screen bounds and the video size to ScreenUtil.scaledSize.
     */
    private void updateVideoView() {
        TUIKitLog.i(TAG, "updateVideoView videoWidth: " + videoWidth + " videoHeight: " + videoHeight);
        if (videoWidth <= 0 && videoHeight <= 0) {
            return;
        }
        // Any orientation other than portrait counts as landscape, which gives the longer screen
        // side to maxWidth; portrait gives the longer side to maxHeight.
        boolean isLongVideo = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? false : true;
        int maxWidth;
        int maxHeight;
        if (isLongVideo) {
            maxWidth = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight((this)));
            maxHeight = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight((this)));
        } else {
            maxWidth = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight((this)));
            maxHeight = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight((this)));
        }
        int[] size = ScreenUtil.scaledSize(maxWidth, maxHeight, videoWidth, videoHeight);
        TUIKitLog.i(TAG, "scaled width: " + size[0] + " height: " + size[1]);
        ViewGroup.LayoutParams layoutParams = playTextureView.getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        playTextureView.setLayoutParams(layoutParams);
    }


    /**
     * 适配视频宽高
     */
    private void layoutTextureView(PlayTextureView textureView, int videoWidth, int videoHeight) {

        // Height is always scaled by the width ratio; only the width setting and the cap differ
        // between branches.
        float screenWidth = MiscUtils.getScreenWidth();
        float screenHeight = MiscUtils.getScreenHeight();

        // A zero videoWidth yields Infinity instead of an exception because the operands are
        // floats. A 0x0 video falls into the equal-sides branch below. A zero width with a
        // positive height makes the portrait branch compute Integer.MAX_VALUE, which then becomes
        // MATCH_PARENT.
        float widthRatio = screenWidth / (float) videoWidth;
        float heightRatio = screenHeight / (float) videoHeight;//此比值在比较过程中无用

        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();

        // On a 1080-pixel-wide screen, a 1920x1080 video gives a ratio of 0.5625 and a height of
        // 607, since the int cast truncates 607.5.
        if (videoWidth > videoHeight) {
            //横向，撑满宽度，高度按比例
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (videoHeight * widthRatio);
        } else if (videoWidth < videoHeight) {
            //竖向，撑满宽度，高度按比例放大
            layoutParams.width = (int) screenWidth;
            // On a 1080x1920 screen, a 720x1280 video gives 1280 * 1.5 = 1920. That reaches
            // the screen height and becomes MATCH_PARENT.
            layoutParams.height = (int) (videoHeight * widthRatio);
            if (layoutParams.height >= screenHeight) {
                //计算出的高度不小于屏幕高度时撑满，否则按实际情况直接显示
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            //等宽高
            if (videoHeight == 0 || videoWidth == 0) {
                //无法获取视频的宽高时撑满显示
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (heightRatio >= widthRatio) {
                //宽度占满，高度按比例
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (videoHeight * widthRatio);
            } else {
                //宽度占满，高度按比例
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (videoHeight * widthRatio);//等比处理，所以无差异
            }
        }
        textureView.setLayoutParams(layoutParams);
    }

    /**
     * Builds the intent initView expects, under the keys path, videoLink and webParameterVo. Both
     * objects are read back as Serializable, so they must be serializable.
     */
    public static Intent createIntent(Context mContext, String videoPath, VideoLink videoLink, WebParameterVo webParameterVo) {
        return new Intent(mContext, VideoViewActivityV3.class)
                .putExtra("path", videoPath)
                .putExtra("videoLink", videoLink)
                .putExtra("webParameterVo", webParameterVo);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TUIKitLog.i(TAG, "onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        // After a rotation only updateVideoView resizes the view; layoutTextureView runs only from
        // onPrepared.
        updateVideoView();
        TUIKitLog.i(TAG, "onConfigurationChanged end");
    }

    @Override
    public void onDestroy() {
        // Removing pending messages and nulling the handler stop the countdown, and the null
        // checks in onResume and onPause then skip it.
        if (countdownHandler != null){
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }

        // Frees the player's resources before the activity goes away.
        if (player != null){
            player.releaseResources();
            player.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (player != null) { // 继续视频
            player.start();
        }
        // The countdown restarts only after a pause, one second later, from remainingTime; a value
        // of 0 leads straight to the close state.
        if (countdownHandler != null && isPaused) {//解除页面暂停状态，继续计算时间
            isPaused = false;
            if (remainingTime >= 0) {
                countdownHandler.sendEmptyMessageDelayed(remainingTime, 1000L);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (player != null) { //暂停播放
            player.pause();
        }
        if (countdownHandler != null) {
            // Set only while the handler exists; the next tick then stops the chain instead of
            // reposting.
            isPaused = true;// 页面暂停
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        TUIKitLog.i(TAG, "onStop");
        super.onStop();
    }


}
