/*
 * Shows a grid of seven actions, anchored to the bottom of the screen, for one SyVideoVo.ListDTO
 * video passed in through the fragment arguments. initViews reads the video back and builds one
 * VpShareVo per label, with the matching icon and its index as id. It then attaches a click
 * handler. Positions 1 to 4 hand a ShareParams to AppBridge.share and then notify a ShareCallback.
 * Position 0 repackages the video as a VideoListVo.ListBean and opens SendFriendActivity, 5 copies
 * the share url and 6 shows a toast and closes. Create it through newInstance, because initViews
 * calls getArguments() without a null check.
 */
package com.example.chaoyun.videoplayer.dialog;

import app.valrabex.core.ShareParams;
import app.ui.base.BaseMvpDialogFragment;
import app.cache.download.ClipboardUtil;
import app.cache.download.UiUtils;
import app.network.endpoints.AppBridge;
import app.login.realname.RealNameLoginHandler;
import common.kit.util.toast.ToastUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.videoplayer.adapter.VpShareAdapter;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.example.chaoyun.videoplayer.vo.VpShareVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频分享
 */
public class SYShareDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    /**
     * Assigned by SYShareDialog_ViewBinding from vp_mRecyclerView. It is package-private so that
     * the binding class in the same package can set and clear it.
     */
    @BindView(R.id.vp_mRecyclerView)
    RecyclerView mRecyclerView;
    private VpShareAdapter shareAdapter;
    /**
     * Every click branch dereferences this, so the argument stored by newInstance must be
     * non-null.
     */
    private SyVideoVo.ListDTO video;

    @Override
    public int getLayoutId() {
        return R.layout.vp_dialog_share;
    }

    /**
     * Indexed in step with the s_vp_share string array, so that array must hold exactly seven
     * entries. With fewer, the write to index 6 fails, and with more, the loop runs past the end
     * of this array.
     */
    private Integer[] shareIcons = {
            R.mipmap.friend, R.mipmap.share_wx, R.mipmap.share_icon_circle_of_friends,
            R.mipmap.share_icon_qq, R.mipmap.share_icon_qqk_ongjian,
            R.mipmap.share_icon_link_2,
            R.mipmap.share_icon_shuaxin
    };

    /**
     * Stores the video under "mainVideoBean", the key initViews reads. Arguments are kept by the
     * fragment across recreation, unlike plain fields.
     */
    public static SYShareDialog newInstance(SyVideoVo.ListDTO video) {
        SYShareDialog fragment = new SYShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("mainVideoBean", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        video = (SyVideoVo.ListDTO) getArguments().getSerializable("mainVideoBean");
        shareAdapter = new VpShareAdapter();
        // With five columns, the seven items lay out as one row of five and one row of two.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(shareAdapter);
        List<VpShareVo> list = new ArrayList<>();
        String[] share = UiUtils.getStringArray(R.array.s_vp_share);
        // the last entry is shown as a refresh action here
        share[6] = "刷新";
        for (int i = 0; i < share.length; i++) {
            // Each item's id is its position, so id and i agree in the click handler. For example,
            // the sixth entry gets id 5 and reaches the copy-link case.
            list.add(new VpShareVo(i, shareIcons[i], share[i]));
        }

        shareAdapter.setNewInstance(list);
        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                int id = shareAdapter.getItem(i).id;
                // positions 1-4 share to third-party platforms
                if (i != 0 && i < 5) {
                    ShareParams params = new ShareParams();
                    params.activity = getActivity();
                    params.title = video.video_title;
                    params.url = video.share_url;
                    params.content =video.video_title ;
                    params.imageUrl =video.video_img ;
                    // The platform type is the item id, 1 to 4 here. Tapping the third cell sends
                    // type 2.
                    params.type = id;
                    AppBridge.share(params);
                    // A listener given through setShareListener wins. Otherwise findHostListener
                    // is asked on each tap until it returns one, which is then kept in
                    // shareListener for later taps.
                    if (shareListener == null) {
                        shareListener = findHostListener(ShareCallback.class);
                    }
                    if (shareListener != null) {
                        shareListener.onItemShared(i);
                    }
                } else {
                    // Only ids 0, 5 and 6 reach this switch, because the else branch covers
                    // position 0 and positions from 5 up.
                    switch (id) {
                        case 0:
                            // Copies the fields one by one into the type that
                            // SendFriendActivity.buildVideo accepts. dismissAllowingStateLoss then
                            // closes the dialog without throwing if the host has already saved its
                            // state.
                            VideoListVo.ListBean listBean = new VideoListVo.ListBean();
                            listBean.description= video.video_title  ;
                            listBean.cover_image= video.video_img  ;
                            listBean.nick_name= video.creator_name  ;
                            listBean.video_url= video.video_url  ;
                            listBean.sy_video_id= video.video_id  ;
                            // Non-positive sizes fall back to 100, so a height of 0 becomes 100
                            // while 720 stays 720. The width uses the same rule, written with the
                            // test reversed.
                            listBean. video_height=    video.video_height<=0?100:video.video_height;
                            listBean. video_width=    video.video_width>0? video.video_width:100;
                            listBean.header_image= video.creator_img  ;
                            listBean.messageType ="recommendVideo" ;
                            startActivity(SendFriendActivity.buildVideo(  WrapperApplication.getAppContext(), listBean,9));
                            dismissAllowingStateLoss();

                            break;
                        case 5:
                            // Copies the same share_url that the platform branch sends, and leaves
                            // the dialog open.
                            ClipboardUtil.copyToClipboard(video.share_url);
                            break;
                        case 6:
                            // Posts no request. It only shows a toast and closes the dialog.
                            ToastUtils.show(UiUtils.getContext(), "刷新成功", 1);
                            dismiss();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width, is as
        // tall as its content and sits at the bottom.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void showContentView(String url, BaseVo result) {

    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Set after show(); a dialog recreated by the system finds it again in its host.
     */
    private ShareCallback shareListener;

    /**
     * Takes precedence over the host lookup in the click handler, which only runs while this field
     * is null.
     */
    public void setShareListener(ShareCallback shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Receives the grid position, 1 to 4, after AppBridge.share has been called for it.
     */
    public interface ShareCallback {
        void onItemShared(int position);
    }
}
