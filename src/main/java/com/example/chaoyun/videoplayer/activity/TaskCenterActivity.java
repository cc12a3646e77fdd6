/*
 * Task-centre screen that fetches reward settings and builds three lists from them: cumulative
 * video-watching progress, today's tasks, and cumulative live-watching progress. Replies arrive in
 * showContentView, keyed by request path, and either fill these lists or, for the publish-video
 * config, update the shared configs and open the publish screen. The reward request is repeated on
 * every resume and when a child screen returns result code 11. The "type" extra records whether
 * the screen was opened from video or live, which decides whether a task button finishes back or
 * opens the other screen.
 */
package com.example.chaoyun.videoplayer.activity;

import app.base.core.ShareInfo;
import app.cache.core.ImageLoader;
import app.network.endpoints.AppBridge;
import app.login.realname.RealNameLoginHandler;
import app.statusbar.core.StatusBarHelper;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.adapter.VpTaskCanterAdapter;
import com.example.chaoyun.videoplayer.adapter.VpTaskCanterProgressAdapter;
import com.example.chaoyun.videoplayer.adapter.VpTaskCanterProgressAdapterLevel2;
import com.example.chaoyun.videoplayer.adapter.VpTaskCanterProgressAdapterLiveLevel2;
import com.example.chaoyun.videoplayer.adapter.VpTaskCanterProgressLiveAdapter;
import com.example.chaoyun.videoplayer.vo.DailyTaskVo;
import com.example.chaoyun.videoplayer.vo.RewardVo;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * Requests go through presenter.postData, and each reply reaches showContentView with a flag
 * string that carries the request path.
 */
public class TaskCenterActivity extends WrapperStatusActivity<RealNameLoginHandler> {
    /**
     * These are the values of the "type" extra. TYPE_VIDEO is also the default when the extra is
     * missing.
     */
    public final static int TYPE_VIDEO = 0;
    public final static int TYPE_LIVE = 1;
    @BindView(R.id.vp_status_bar_viewss)
    public View statusBarView;
    @BindView(R.id.vp_task_img)
    public SelectableRoundedImageView vpTaskImg;
    @BindView(R.id.vp_tv_task_name)
    public TextView vpTvTaskName;
    @BindView(R.id.vp_tv_task_reward)
    public TextView vpTvTaskReward;
    @BindView(R.id.vp_task_mRecyclerView)
    public RecyclerView vpTaskMRecyclerView;
    @BindView(R.id.tv_daily_task)
    public TextView tvDailyTask;
    @BindView(R.id.vp_task_recyclerview)
    public RecyclerView vpTaskRecyclerview;
    @BindView(R.id.vp_iv_tc)
    public ImageView vpIvTc;
    @BindView(R.id.vp_task_live_mRecyclerView)
    public RecyclerView vpTaskLiveRecyclerView;
    @BindView(R.id.ll_look_video)
    public LinearLayout llLookVideo;
    @BindView(R.id.ll_look_live)
    public LinearLayout llLookLive;
    public VpTaskCanterProgressAdapter taskProgressAdapter;
    public VpTaskCanterProgressLiveAdapter taskProgressLiveAdapter;
    public VpTaskCanterProgressAdapterLevel2 taskProgressAdapterLevel2;
    public VpTaskCanterProgressAdapterLiveLevel2 taskProgressLiveAdapterLevel2;
    public VpTaskCanterAdapter dailyTaskAdapter;
    /**
     * Set only when the publish-video config reply arrives.
     */
    public ConfigsVo configsVo;
    /**
     * Compared against TYPE_VIDEO and TYPE_LIVE by every task click handler. Any other value makes
     * both video and live buttons open their screen instead of finishing.
     */
    public int activityType;

    /**
     * The type should be TYPE_VIDEO or TYPE_LIVE; it is read back under the same "type" key in
     * initView.
     */
    public static Intent newIntent(Context context, int type) {
        return new Intent(context, TaskCenterActivity.class).putExtra("type", type);
    }

    /**
     * Shows a loading dialog while asking whether video publishing is open. The reply is handled
     * in the get_post_config branch of showContentView.
     */
    private void requestVideoConfig() {
        presenter.setNeedDialog(true);
        presenter.postData("api/video/get_post_config.html", AppBridge.getStringParams(), null, VideoConfigVo.class);
    }

    /**
     * Fetched without a loading dialog because it also runs on every resume. The reply drives the
     * get_reward branch of showContentView.
     */
    private void requestRewardData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v160.video/get_reward.html", AppBridge.getStringParams(), null, RewardVo.class);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Read first, because the click handlers set up below compare it to choose between
        // finish() and opening another screen.
        activityType = getIntent().getIntExtra("type", TYPE_VIDEO);
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
        ShareInfo shareInfo = AppBridge.getShareInfo();
        ImageLoader.loadUrl(mActivity, vpTaskImg, shareInfo.image);
        // Tints the icon with the theme's primary colour string, parsed at runtime.
        vpIvTc.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        vpTvTaskName.setText(shareInfo.name);
        dailyTaskAdapter = new VpTaskCanterAdapter();
        // Today's tasks sit in one horizontal row, with scrolling switched off through
        // setCanScroll(false).
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivity);
        myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myLinearLayoutManager.setCanScroll(false);
        vpTaskRecyclerview.setLayoutManager(myLinearLayoutManager);
        vpTaskRecyclerview.setAdapter(dailyTaskAdapter);
        // The complete button's id must be registered here, or its taps never reach the
        // child-click listener.
        dailyTaskAdapter.addChildClickViewIds(R.id.vp_tv_tp_complete);
        dailyTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.vp_tv_tp_complete) {
                    DailyTaskVo bean = dailyTaskAdapter.getItem(position);
                    // Type codes are the ones given to each DailyTaskVo in showContentView. Codes
                    // 0, 1 and 3 are video tasks, so they finish back to the video screen when
                    // opened from it and open video details otherwise. Code 2 (publish) first asks
                    // the server whether publishing is open. Any type outside 0 to 6 does nothing.
                    switch (bean.type) {
                        case 0://分享
                        case 1://点赞
                        case 3://评论
                            if (activityType == TYPE_VIDEO) {
                                finish();
                            } else {
                                AppBridge.openVideoDetails(mActivity);
                            }
                            break;
                        case 2://发布视频
                            requestVideoConfig();
                            break;
                        case 4://直播分享
                        case 6://直播留言
                        case 5://直播点赞
                            // Live tasks mirror the video ones: finish back when opened from live,
                            // otherwise open live viewing.
                            if (activityType == TYPE_LIVE) {
                                finish();
                            } else {
                                AppBridge.openLookLive(mActivity);
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // First reward request. onResume requests it as well, so on first launch both may fire.
        requestRewardData();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_task_center;
    }

    @Override
    public void showContentView(String flag, BaseVo vo) {
        super.showContentView(flag, vo);
        // Flags are matched by substring against the request path, so each branch handles only the
        // reply of its own request.
        if (flag.contains("api/v160.video/get_reward.html")) {
            RewardVo rewardVo = (RewardVo) vo;
            // Each section is shown only when its open flag is exactly 1; any other value hides
            // it.
            llLookVideo.setVisibility(rewardVo.see_reward_open == 1 ? View.VISIBLE : View.GONE);
            llLookLive.setVisibility(rewardVo.live_see_reward_open == 1 ? View.VISIBLE : View.GONE);

            //累计任务界面
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With two or fewer milestones, the items stack in a vertical list with a small top
            // margin and clickable buttons. With more, they spread across a single grid row with a
            // larger margin and no click handling. An empty list takes this branch, which keeps a
            // zero span count away from the grid.
            if (rewardVo.see_reward_list.size() <= 2) {
                layoutParams.setMargins(0, AutoUtils.scaleHeight(0x12), 0, 0);//上下间隔
                vpTaskMRecyclerView.setLayoutParams(layoutParams);
                // A fresh adapter is built on every reply and replaces the one from the previous
                // refresh.
                taskProgressAdapter = new VpTaskCanterProgressAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                vpTaskMRecyclerView.setLayoutManager(linearLayoutManager);
                vpTaskMRecyclerView.setAdapter(taskProgressAdapter);
                taskProgressAdapter.setNewInstance(rewardVo.see_reward_list);
                taskProgressAdapter.addChildClickViewIds(R.id.vp_tv_tp_complete_v1, R.id.vp_tv_has_been_completed_v1);
                taskProgressAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // In the video section, the complete button finishes back when the screen
                        // was opened from video and opens video details otherwise.
                        if (view.getId() == R.id.vp_tv_tp_complete_v1) {
                            if (activityType == TYPE_VIDEO) {
                                finish();
                            } else {
                                AppBridge.openVideoDetails(mActivity);
                            }
                        } else if (view.getId() == R.id.vp_tv_has_been_completed_v1) {

                        }
                    }
                });
            }
            if (rewardVo.see_reward_list.size() > 2) {
                layoutParams.setMargins(0, AutoUtils.scaleHeight(0x30), 0, 0);//上下间隔
                vpTaskMRecyclerView.setLayoutParams(layoutParams);
                taskProgressAdapterLevel2 = new VpTaskCanterProgressAdapterLevel2();
                // The span count equals the item count, so every milestone gets one column. For
                // example, 4 items give spanCount 4 on one row. The count is at least 3 here,
                // never 0.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, rewardVo.see_reward_list.size());
                vpTaskMRecyclerView.setLayoutManager(gridLayoutManager);
                vpTaskMRecyclerView.setAdapter(taskProgressAdapterLevel2);
                taskProgressAdapterLevel2.setNewInstance(rewardVo.see_reward_list);
            }
            // The subtitle formats share_finished_num into the s_consecutive string.
            vpTvTaskReward.setText(String.format(getString(R.string.s_consecutive), rewardVo.share_finished_num));
            //今日任务模块
            List<DailyTaskVo> taskVoList = new ArrayList<>();
            DailyTaskVo shareVo = new DailyTaskVo(0, rewardVo.share_reward_open, rewardVo.share_reward_qty, rewardVo.share_day_reward_num, rewardVo.share_finished_num);
            DailyTaskVo giveALikeVo = new DailyTaskVo(1, rewardVo.agree_reward_open, rewardVo.agree_reward_qty, rewardVo.agree_day_reward_num, rewardVo.agree_finished_num);
            DailyTaskVo VideoVo = new DailyTaskVo(2, rewardVo.release_reward_open, rewardVo.release_reward_qty, rewardVo.release_day_reward_num, rewardVo.release_finished_num);
            DailyTaskVo replyVo = new DailyTaskVo(3, rewardVo.reply_reward_open, rewardVo.reply_reward_qty, rewardVo.reply_day_reward_num, rewardVo.reply_finished_num);
            DailyTaskVo liveShareVo = new DailyTaskVo(4, rewardVo.live_share_reward_open, rewardVo.live_share_reward_qty, rewardVo.live_share_day_reward_num, rewardVo.live_share_finished_num);//直播分享
            DailyTaskVo liveReplyVo = new DailyTaskVo(6, rewardVo.live_reply_reward_open, rewardVo.live_reply_reward_qty, rewardVo.live_reply_day_reward_num, rewardVo.live_reply_finished_num);//直播留言
            DailyTaskVo liveGiveALikeVo = new DailyTaskVo(5, rewardVo.live_agree_reward_open, rewardVo.live_agree_reward_qty, rewardVo.live_agree_day_reward_num, rewardVo.live_agree_finished_num);//直播点赞
            if (rewardVo.share_reward_open == 1) {
                taskVoList.add(shareVo);
            }
            if (rewardVo.agree_reward_open == 1) {
                taskVoList.add(giveALikeVo);
            }
            if (rewardVo.release_reward_open == 1) {
                taskVoList.add(VideoVo);
            }
            if (rewardVo.reply_reward_open == 1) {
                taskVoList.add(replyVo);
            }

            if (rewardVo.live_share_reward_open == 1) {
                taskVoList.add(liveShareVo);
            }
            if (rewardVo.live_agree_reward_open == 1) {
                taskVoList.add(liveGiveALikeVo);
            }
            if (rewardVo.live_reply_reward_open == 1) {
                taskVoList.add(liveReplyVo);
            }
            // Replaces the previous row. If no task is open, the row ends up empty.
            dailyTaskAdapter.setNewInstance(taskVoList);


            //直播->累计任务界面
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The live section uses the same two-layout rule as the video section, with
            // live_see_reward_list and its own adapters.
            if (rewardVo.live_see_reward_list.size() <= 2) {
                layoutParams1.setMargins(0, AutoUtils.scaleHeight(0x12), 0, 0);//上下间隔
                vpTaskLiveRecyclerView.setLayoutParams(layoutParams1);
                taskProgressLiveAdapter = new VpTaskCanterProgressLiveAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                vpTaskLiveRecyclerView.setLayoutManager(linearLayoutManager);
                vpTaskLiveRecyclerView.setAdapter(taskProgressLiveAdapter);
                taskProgressLiveAdapter.setNewInstance(rewardVo.live_see_reward_list);
                taskProgressLiveAdapter.addChildClickViewIds(R.id.vp_tv_tp_complete_v1, R.id.vp_tv_has_been_completed_v1);
                taskProgressLiveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (view.getId() == R.id.vp_tv_tp_complete_v1) {
                            // Live counterpart of the video button: finish back when opened from
                            // live, otherwise open live viewing.
                            if (activityType == TYPE_LIVE) {
                                finish();
                            } else {
                                AppBridge.openLookLive(mActivity);
                            }
                        } else if (view.getId() == R.id.vp_tv_has_been_completed_v1) {

                        }
                    }
                });
            }
            if (rewardVo.live_see_reward_list.size() > 2) {
                layoutParams1.setMargins(0, AutoUtils.scaleHeight(0x30), 0, 0);//上下间隔
                vpTaskLiveRecyclerView.setLayoutParams(layoutParams1);
                taskProgressLiveAdapterLevel2 = new VpTaskCanterProgressAdapterLiveLevel2();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, rewardVo.live_see_reward_list.size());
                vpTaskLiveRecyclerView.setLayoutManager(gridLayoutManager);
                vpTaskLiveRecyclerView.setAdapter(taskProgressLiveAdapterLevel2);
                taskProgressLiveAdapterLevel2.setNewInstance(rewardVo.live_see_reward_list);
            }

        } else if (flag.contains("api/video/get_post_config.html")) {
            VideoConfigVo data = (VideoConfigVo) vo;
            //更新是否可以发布视频
            ConfigsVo configsVo = AppBridge.getConfigs();
            this.configsVo = configsVo;
            if (configsVo.open_submit_video != data.open_submit_video) {
                configsVo.open_submit_video = data.open_submit_video;
                AppBridge.setConfigs(configsVo);
            }
            // Zero means publishing is closed, so a toast is shown. Any other value opens the
            // publish screen with this config.
            if (data.open_submit_video == 0) {
                showToast(getString(R.string.s_publish_videos));
            } else {
                startActivity(ReleasedVideoActivity.createIntent(mActivity, data));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 11 from a child screen triggers a reward refresh. Other codes leave the
        // lists unchanged.
        if (resultCode == 11) {
            requestRewardData();
        }
    }

    @Override
    public void onResume() {
        // The refetch runs before super.onResume, on every resume, so progress updates after
        // returning from any screen.
        requestRewardData();
        super.onResume();
    }

    /**
     * The layout's back arrow, wired by the view binding, simply closes the screen.
     */
    @OnClick({R.id.iv_title_lefts})
    public void onViewClicked() {
        finish();
    }
}
