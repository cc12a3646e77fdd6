package com.example.chaoyun.videoplayer.activity;

import app.ui.base.BaseStateFragment;
import app.network.endpoints.AppBridge;
import app.login.realname.RealNameLoginHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.OnClick;
import com.czp.library.ArcProgress;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsFragment extends BaseStateFragment<RealNameLoginHandler> {
    List<VideoListVo.ListBean> videos = new ArrayList<>();
    int currentPosition;
    int videoType;
    public @BindView(R.id.rl_reward_pro)
    RelativeLayout rlRewardPro;
    public @BindView(R.id.ll_input_comments)
    LinearLayout llInputComments;
    public @BindView(R.id.vp_ll_no_login)
    LinearLayout vpLLnoLogin;
    public @BindView(R.id.vp_rv_pingnun)
    RecyclerView vpRvPingNun;
    public @BindView(R.id.ll_empty)
    LinearLayout llempty;
    public @BindView(R.id.ll_l_c_in_c)
    LinearLayout llLookComments;
    public @BindView(R.id.tv_comments_number)
    TextView tvCommentsNummber;
    public @BindView(R.id.rl_fvd)
    RelativeLayout rlFvd;
    @BindView(R.id.myProgress)
    public ArcProgress arcProgress;
    public @BindView(R.id.rv_video_detail_frag)
    RecyclerView rv_video_detail;
    public @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        videoType = getArguments().getInt("type");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_details_v1;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    public static VideoDetailsFragment newInstance(int type) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openWebPage(String title, String url) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        webParameterVo.loadUrl = url;
        startActivity(WebViewActivity.createIntent(supportActivity, webParameterVo, 3));
    }

    static List<VideoListVo.ListBean> getVideoItems(VideoDetailsFragment fragment) {
        return fragment.videos;
    }

    static int getCurrentPosition(VideoDetailsFragment fragment) {
        return fragment.currentPosition;
    }

    static void openWebPage(VideoDetailsFragment fragment, String title, String url) {
        fragment.openWebPage(title, url);
    }

    @OnClick({R.id.vp_tv_login, R.id.vp_ll_no_login, R.id.ll_input_comments, R.id.iv_close_look_comments,
            R.id.view_clos_comments, R.id.ll_l_c_in_c, R.id.tsdfsdfdfsdf, R.id.rl_reward_pro})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.vp_tv_login) {
            AppBridge.openLogin(supportActivity);
        } else if (view.getId() == R.id.iv_close_look_comments || view.getId() == R.id.view_clos_comments) {
            llLookComments.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tsdfsdfdfsdf) {
            startActivity(TaskCenterActivity.newIntent(supportActivity, 0));
        }
    }
}
