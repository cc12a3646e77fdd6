package com.example.chaoyun.videoplayer.activity;

import app.login.realname.ApiPaths;
import app.network.endpoints.ApiEndpoints;
import app.statusbar.core.StatusBarHelper;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.video.download.CachingPlayer;
import app.video.details.adapter.VideoDetailsAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.czp.library.ArcProgress;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * Pages vertically through the list of videos handed over in a VideoListEncapsulation, opening at
 * its position; a home page's tab (type 4 works, 5 likes, 8 collects) hands only the tapped video,
 * and the page fetches that tab's play list from it. The pages are shown by VideoDetailsAdapter in a
 * RecyclerView inside rl_video_details; the shown one plays.
 */
public class VideoDetailsActivityV2 extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.rl_video_details)
    RelativeLayout rl_video_details;
    @BindView(R.id.ll_video_empty)
    LinearLayout llempty;
    @BindView(R.id.ll_l_c_in_c)
    LinearLayout llLookComments;
    @BindView(R.id.ll_input_comments)
    LinearLayout llInputComments;
    @BindView(R.id.vp_rv_pingnun)
    RecyclerView vpRvPingNun;
    @BindView(R.id.vp_tv_p)
    TextView tvTvP;
    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNummber;
    @BindView(R.id.iv_close_look_comments)
    ImageView ivCloseLookComments;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.rl_reward)
    RelativeLayout rlReward;
    @BindView(R.id.myProgress)
    ArcProgress arcProgress;

    public int type;
    // Set by MeWorksFragment: the list is the user's own works, so tv_ssss hands back edit mode.
    public boolean isMine;
    public VideoListEncapsulation listState;
    public ArrayList<VideoListVo.ListBean> videoList = new ArrayList<>();
    public int currentPosition;
    // Paging of a fetched play list.
    public int playPage = 1;
    public int hasMore;

    public RecyclerView rvVideos;
    public LinearLayoutManager layoutManager;
    public VideoDetailsAdapter videoAdapter;

    /**
     * The extra keys match the chat card (MessageCustomV3Holder), which starts this screen by action.
     */
    public static Intent newIntent(Context context, int type, VideoListEncapsulation listState) {
        return new Intent(context, VideoDetailsActivityV2.class)
                .putExtra("type", type).putExtra("videoListEncapsulation", listState);
    }

    public static Intent newIntent(Context context, int type, VideoListEncapsulation listState, boolean isMine) {
        return newIntent(context, type, listState).putExtra("is_mine", isMine);
    }

    public static Intent createIntent(Context context, int type, VideoListEncapsulation listState) {
        return newIntent(context, type, listState);
    }

    public static List<VideoListVo.ListBean> getVideoList(VideoDetailsActivityV2 activity) {
        return activity.videoList;
    }

    public static int getCurrentPosition(VideoDetailsActivityV2 activity) {
        return activity.currentPosition;
    }

    public static void openWebPage(VideoDetailsActivityV2 activity, String title, String url) {
        WebParameterVo webParams = new WebParameterVo();
        webParams.title = title;
        webParams.loadUrl = url;
        activity.startActivity(WebViewActivity.createIntent(activity, webParams, 1));
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_video_details_v2;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String code, BaseVo entity) {
        if (playListPath() != null && code.contains(playListPath())) {
            VideoListVo page = (VideoListVo) entity;
            hasMore = page.has_more_data;
            if (page.list != null) videoList.addAll(page.list);
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            } else if (videoList.isEmpty()) {
                llempty.setVisibility(View.VISIBLE);
            } else {
                showVideos();
            }
        }
    }

    /** The play list of a home page's tab: type 4 the user's works, 5 likes, 8 collects; null for a handed list. */
    private String playListPath() {
        return type == 4 ? ApiPaths.SUBMIT_VIDEO_LIST_PATH : type == 5 ? ApiPaths.LIKE_VIDEO_LIST_PATH
                : type == 8 ? ApiEndpoints.VIDEO_COLLECT_PLAY_LIST_PATH : null;
    }

    /** A page of the tab's play list, from the tapped video (vid, aid or clid) on. */
    private void requestPlayList() {
        BaseParams params = new BaseParams().put("index_user_id", listState.userId).put("page", playPage);
        if (type == 4) params.put("vid", listState.vid);
        else if (type == 5) params.put("aid", listState.aid);
        else params.put("clid", listState.clid);
        presenter.setNeedDialog(playPage == 1);
        presenter.postData(playListPath(), new RequestParams().getParams(), params.getParams(), VideoListVo.class);
    }

    /** Plays the video at position in its page's view, with the shared player (as the video feed does). */
    public void play(int position) {
        RecyclerView.ViewHolder holder = rvVideos.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof VideoDetailsAdapter.VideoViewHolder) || TextUtils.isEmpty(videoList.get(position).video_url)) return;
        final VideoDetailsAdapter.VideoViewHolder page = (VideoDetailsAdapter.VideoViewHolder) holder;
        CachingPlayer player = CachingPlayer.getInstance();
        player.releaseResources();
        player.initPlayer();
        player.setDataSourceAndCache(videoList.get(position).video_url);
        page.playTextureView.resetSurfaceTexture();
        player.setTextureView(page.playTextureView);
        player.setSurfaceTexture(page.playTextureView.getSurfaceTexture());
        player.setListener(new CachingPlayer.PlaybackListener() {
            @Override
            public void onPrepared() {
                page.coverImage.setVisibility(View.GONE);
                page.loadingLayout.setVisibility(View.GONE);
            }
        });
        player.prepare();
    }

    @Override
    public void onDestroy() {
        CachingPlayer.getInstance().releaseResources();
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        StatusBarHelper.with(this).setDarkFont(false).setFitsWindow(false).init();

        type = getIntent().getIntExtra("type", 0);
        isMine = getIntent().getBooleanExtra("is_mine", false);
        listState = (VideoListEncapsulation) getIntent().getSerializableExtra("videoListEncapsulation");
        if (listState != null && listState.list != null) {
            videoList.addAll(listState.list);
            currentPosition = Math.max(0, Math.min(listState.position, videoList.size() - 1));
        }
        if (videoList.isEmpty() && listState != null && playListPath() != null) {
            requestPlayList();
            return;
        }
        if (videoList.isEmpty()) {
            llempty.setVisibility(View.VISIBLE);
            return;
        }
        showVideos();
    }

    private void showVideos() {
        rvVideos = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvVideos.setLayoutManager(layoutManager);
        // One video a page: a fling stops on the next item.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvVideos);
        videoAdapter = new VideoDetailsAdapter(this, videoList, type);
        rvVideos.setAdapter(videoAdapter);
        rl_video_details.addView(rvVideos, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rvVideos.scrollToPosition(currentPosition);
        videoAdapter.setSelectedPosition(currentPosition);
        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView == null) return;
                int position = layoutManager.getPosition(snapView);
                if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                    currentPosition = position;
                    videoAdapter.setSelectedPosition(position);
                    play(position);
                    // The last fetched video shown: the next page of the play list follows it.
                    if (position == videoList.size() - 1 && hasMore == 1 && playListPath() != null) {
                        playPage++;
                        requestPlayList();
                    }
                }
            }
        });
        rvVideos.post(new Runnable() {
            @Override
            public void run() {
                play(currentPosition);
            }
        });
    }

    /**
     * The comments panel is the parent of the view_clos_comments overlay.
     */
    public void showComments(boolean show) {
        ((View) findViewById(R.id.view_clos_comments).getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Wired up by VideoDetailsActivityV2_ViewBinding.
     */
    @OnClick({R.id.ll_l_c_in_c, R.id.ll_input_comments, R.id.vp_tv_p, R.id.iv_close_look_comments, R.id.rl_reward,
            R.id.iv_title_lefts, R.id.view_clos_comments, R.id.tv_ssss})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_title_lefts) {
            finish();
        } else if (id == R.id.ll_l_c_in_c) {
            showComments(true);
        } else if (id == R.id.iv_close_look_comments || id == R.id.view_clos_comments) {
            showComments(false);
        } else if (id == R.id.tv_ssss && isMine) {
            // MeWorksFragment.onActivityResult: result 19 with typeEditor 1 switches to edit mode.
            setResult(19, new Intent().putExtra("typeEditor", 1));
            finish();
        }
    }
}
