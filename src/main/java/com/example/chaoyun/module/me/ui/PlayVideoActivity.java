/*
 * Plays a recorded live video identified by the "lvid" extra. initView stores that id, loadData
 * posts it to the live-video-detail endpoint, and showContentView receives the LiveVideoDetailVo
 * and passes it to setupVideoPlayer, which starts playback and fills the header views. The same
 * liveVideoDetail field is later read by the follow click and the share dialog, and the attention
 * response updates it in place. Responses are told apart by whether the action string contains
 * each endpoint path, and onDestroy releases every Jzvd player before the base teardown.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.core.ImageLoader;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.example.chaoyun.widget.MyJzvdStdNoTitleNoClarity;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;

import me.winds.widget.usage.TitleView;

/**
 * Registers itself as the player's JzInterface in setupVideoPlayer, so the player calls
 * onFullscreenChanged here.
 */
public class PlayVideoActivity extends WrapperMvpActivity<CommonPresenter> implements MyJzvdStdNoTitleNoClarity.JzInterface {
    @BindView(R.id.jz_video)
    public MyJzvdStdNoTitleNoClarity jz_video;
    @BindView(R.id.iv_live_play_head)
    public ImageView iv_live_play_head;
    @BindView(R.id.tv_live_name)
    public TextView tv_live_name;
    @BindView(R.id.tv_huifang)
    public TextView tv_huifang;
    @BindView(R.id.tv_focus_on)
    public TextView tv_focus_on;
    @BindView(R.id.view_pv_fenge)
    public View view_pv_fenge;
    @BindView(R.id.ll_focus_on)
    public LinearLayout ll_focus_on;


    /**
     * Stays null until the detail response is handled in showContentView; setupVideoPlayer, the
     * follow click and the share dialog all read it.
     */
    public LiveVideoDetailVo liveVideoDetail;
    public String liveVideoId;

    /**
     * Stores the id under "lvid", the same key initView reads back and requestLiveVideoDetail
     * sends as a parameter.
     */
    public static Intent createIntent(Context context, String contactId) {
        return new Intent(context, PlayVideoActivity.class)
                .putExtra("lvid", contactId);
    }

    public StatusBarHelper statusBarHelper;

    /**
     * 布局资源Id
     *
     * @return layout
     */
    @Override
    public int getViewLayout() {
        return R.layout.activity_play_video;
    }

    /**
     * 是否使用内置TitleBar
     *
     * @return boolean
     */
    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState 保存的数据
     * @param titleView          TitleView
     * @param intent             Intent
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        liveVideoId = intent.getStringExtra("lvid");

        // The first helper keeps default settings and is kept in statusBarHelper; the second chain
        // then applies fitsSystemWindows and a non-dark status bar font.
        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.init();

        StatusBarHelper.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Fullscreen changes are ignored here; setupVideoPlayer also hides the fullscreen button.
     */
    @Override
    public void onFullscreenChanged(boolean isFullscreen) {

    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState 保存的数据
     * @param intent             Intent
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestLiveVideoDetail();
    }

    private void requestLiveVideoDetail() {
        // The reply is parsed as LiveVideoDetailVo and comes back through showContentView, matched
        // by this same path.
        presenter.postData("api/v198.user/get_live_video_detail.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("lvid", liveVideoId)
                        .getParams(),
                LiveVideoDetailVo.class);
    }

    private void setupVideoPlayer() {
        jz_video.setJzInterface(this);
        String video_url = liveVideoDetail.video_url;
        jz_video.setUp(video_url, "");
        jz_video.fullscreenButton.setVisibility(View.GONE);
        // Replacing the total-time label's layout params with wrap-content LinearLayout params
        // gives it a 25-pixel right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 25, 0);
        jz_video.totalTimeTextView.setLayoutParams(layoutParams);
        // cover_img serves both as the player poster and, further down, as the head image.
        ImageLoader.loadUrl(mActivity, jz_video.posterImageView, liveVideoDetail.cover_img);
        jz_video.startVideo();

        // is_attention == 1 means already followed, so the divider shows and the follow button
        // hides; any other value does the reverse.
        view_pv_fenge.setVisibility(liveVideoDetail.is_attention == 1 ? View.VISIBLE : View.GONE);
        tv_focus_on.setVisibility(liveVideoDetail.is_attention == 1 ? View.GONE : View.VISIBLE);

        ImageLoader.loadUrl(mActivity, iv_live_play_head, liveVideoDetail.cover_img);
        tv_live_name.setText(liveVideoDetail.nick_name);
        // user_count is formatted into the s_rcgks string resource.
        tv_huifang.setText(String.format(getString(R.string.s_rcgks), liveVideoDetail.user_count));

    }

    @Override
    public void onDestroy() {
        // Stops and releases every Jzvd player so playback does not continue after this screen
        // closes.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void showContentView(String action, BaseVo baseVo) {
        // Uses contains rather than equals, so the action only has to include the endpoint path.
        if (action.contains("api/v198.user/get_live_video_detail.html")) {
            liveVideoDetail = (LiveVideoDetailVo) baseVo;
            // Copies the requested id into the VO, which is later passed whole to
            // LivePlaybackDialog.
            liveVideoDetail.lvid = liveVideoId;
            setupVideoPlayer();
        } else if (action.contains("api/user/attention_user.html")) {
            FocusUserVo vo = (FocusUserVo) baseVo;
            // The follow reply replaces is_attention, and the same visibility rule as in
            // setupVideoPlayer is applied again.
            liveVideoDetail.is_attention = vo.is_attention_user;
            view_pv_fenge.setVisibility(liveVideoDetail.is_attention == 1 ? View.VISIBLE : View.GONE);
            tv_focus_on.setVisibility(liveVideoDetail.is_attention == 1 ? View.GONE : View.VISIBLE);

            // Only when the user becomes followed, ll_focus_on appears for 5000 ms and is then
            // hidden by a Handler bound to the calling thread's looper.
            if (liveVideoDetail.is_attention == 1) {
                ll_focus_on.setVisibility(View.VISIBLE);
                //5秒
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_focus_on.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    /**
     * ButterKnife wires these three ids to this method through PlayVideoActivity_ViewBinding.
     */
    @OnClick({R.id.iv_lp_close, R.id.iv_lp_share, R.id.tv_focus_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_lp_close:
                finish();
                break;
            case R.id.iv_lp_share:
                showPlaybackDialog();
                break;
            case R.id.tv_focus_on:
                // Sends the video owner's user_id; the reply is handled by the attention branch of
                // showContentView.
                followUser(liveVideoDetail.user_id);
                break;
        }
    }

    private void followUser(String friendUserId) {
        presenter.postData("api/user/attention_user.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("f_user_id", friendUserId)
                        .getParams(),
                FocusUserVo.class);
    }

    private void showPlaybackDialog() {
        // Share opens LivePlaybackDialog with the whole detail object as a titleless bottom-themed
        // dialog under the tag "ShareDialog".
        DialogFragment shareDialog = LivePlaybackDialog.newInstance(liveVideoDetail);
        shareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        shareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }
}
