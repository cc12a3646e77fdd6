/*
 * Shows a grid of share actions, anchored to the bottom of the screen, for a VideoListVo.ListBean
 * taken from the fragment arguments, optionally ending with a delete cell. Positions 1 to 4 call
 * AppBridge.share and then report the share to the server through shareVideo. Position 0 opens
 * SendFriendActivity, 5 copies the video url, 6 calls AppBridge.complain and the delete cell calls
 * DeleteListener. Server replies come back to showContentView, which tells them apart by request
 * path, closes the dialog and, for shares, posts a VideoEvent on the default EventBus.
 */
package com.example.chaoyun.videoplayer.dialog;

import app.valrabex.core.ShareParams;
import app.ui.base.BaseMvpDialogFragment;
import app.cache.download.ClipboardUtil;
import app.cache.download.UiUtils;
import app.network.endpoints.AppBridge;
import app.login.realname.RealNameLoginHandler;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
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
import com.example.chaoyun.videoplayer.event.VideoEvent;
import com.example.chaoyun.videoplayer.vo.FavoriteVo;
import com.example.chaoyun.videoplayer.vo.ShareVideoVo;
import com.example.chaoyun.videoplayer.vo.VpShareVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VpShareDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    @BindView(R.id.vp_mRecyclerView)
    RecyclerView mRecyclerView;
    private VpShareAdapter shareAdapter;
    private VideoListVo.ListBean videoBean;
    private boolean showDelete;

    @Override
    public int getLayoutId() {
        return R.layout.vp_dialog_share;
    }

    /**
     * Indexed in step with s_vp_share, so that array must hold exactly seven entries. With six,
     * the delete cell would get id 6 and fall into the complaint case.
     */
    private Integer[] shareIcons = {
            R.mipmap.friend, R.mipmap.share_wx, R.mipmap.share_icon_circle_of_friends,
            R.mipmap.share_icon_qq, R.mipmap.share_icon_qqk_ongjian,
            R.mipmap.share_icon_link,
            R.mipmap.share_icon_tousu
    };

    public static VpShareDialog newInstance(VideoListVo.ListBean videoBean) {
        VpShareDialog fragment = new VpShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("mainVideoBean", videoBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the flag goes into the arguments, while listener is set on this instance alone. After
     * system recreation, showDelete is therefore still true but listener is null, which case 7
     * checks for.
     */
    public static VpShareDialog newInstanceWithDelete(VideoListVo.ListBean videoBean, boolean showDelete, DeleteListener listener) {
        VpShareDialog fragment = new VpShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("mainVideoBean", videoBean);
        args.putBoolean("isShowDel", showDelete);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        videoBean = (VideoListVo.ListBean) getArguments().getSerializable("mainVideoBean");
        // Defaults to false, so dialogs made by newInstance never show the delete cell.
        showDelete = getArguments().getBoolean("isShowDel", false);
        shareAdapter = new VpShareAdapter();
        // Seven items fill a row of five and a row of two. With the delete cell, eight items fill
        // a row of five and a row of three.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(shareAdapter);
        List<VpShareVo> list = new ArrayList<>();
        String[] share = UiUtils.getStringArray(R.array.s_vp_share);
        for (int i = 0; i < share.length; i++) {
            list.add(new VpShareVo(i, shareIcons[i], share[i]));
        }
        if (showDelete) {
            // Its id is share.length, that is 7 with seven labels, which the click switch handles
            // as case 7.
            list.add(new VpShareVo(share.length, R.mipmap.share_icon_shanchu, getString(R.string.s_delete)));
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
                    params.title = videoBean.description;
                    params.url = videoBean.share_url;
                    params.content = videoBean.description;
                    params.imageUrl = videoBean.cover_image;
                    // The item id equals its position, 1 to 4 here.
                    params.type = id;
                    AppBridge.share(params);
                    // Converts to a 0-based index for shareVideo: position 1 maps to "weixin" and
                    // position 4 to "qzone".
                    shareVideo(i - 1);
                }  else {
                    switch (id) {
                        case 0:
                            // Sets messageType on the videoBean read from the arguments before
                            // handing it to buildVideo.
                            videoBean.messageType = "recommendVideo";
                            startActivity(SendFriendActivity.buildVideo(WrapperApplication.getAppContext(), videoBean, 9));
                            dismissAllowingStateLoss();
                            break;
                        case 5:
                            // Copies video_url, not share_url, and keeps the dialog open.
                            ClipboardUtil.copyToClipboard(videoBean.video_url);
                            break;
                        case 6:
                            // vid is converted to a String for the complaint call. The dialog
                            // stays open.
                            AppBridge.complain(String.valueOf(videoBean.vid), videoBean.description, videoBean.header_image);
                            break;
                        case 7:
                            // The dialog does not dismiss itself here, so closing it is left to
                            // the listener.
                            if (listener != null) {
                                listener.onDelete();
                            }
                    }
                }
            }
        });
    }

    /**
     * Posts vid to the favorite endpoint. The reply is handled by the first branch of
     * showContentView.
     */
    public void favorite() {
        ArrayMap<String, Serializable> userParams = AppBridge.getSerializableParams();
        userParams.put("vid", videoBean.vid);
        presenter.postData("api/video/favorite_video.html", AppBridge.getStringParams(), userParams, FavoriteVo.class);
    }

    /**
     * Takes a 0-based platform index. Any value outside 0 to 3 sends vid with no type.
     */
    public void shareVideo(int i) {
        ArrayMap<String, Serializable> userParams = AppBridge.getSerializableParams();
        userParams.put("vid", videoBean.vid);
        switch (i) {
            case 0:
                userParams.put("type", "weixin");
                break;
            case 1:
                userParams.put("type", "friend");
                break;
            case 2:
                userParams.put("type", "qq");
                break;
            case 3:
                userParams.put("type", "qzone");
                break;
        }
        presenter.postData("api/v160.video/share_video.html", AppBridge.getStringParams(), userParams, ShareVideoVo.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Replies are matched by a substring of the request path, so these paths must stay in step
        // with favorite and shareVideo.
        if (url.contains("api/video/favorite_video.html")) {
            FavoriteVo favoriteVo = (FavoriteVo) result;
            // An is_favorite of 1 counts as favorited and any other value as removed.
            // updateShareIcon receives 1 or 0 to match.
            if (favoriteVo.is_favorite == 1) {

                showToast(getContext(), getString(R.string.s_collection_success));

                shareAdapter.updateShareIcon(1);
            } else {
                showToast(getContext(), getString(R.string.s_cancel_success));
                shareAdapter.updateShareIcon(0);
            }
            dismiss();
        } else if (url.contains("api/v160.video/share_video.html")) {
            ShareVideoVo shareVideoVo = (ShareVideoVo) result;
            // dismissAllowingStateLoss does not throw if the host has already saved its state. The
            // event then carries the ShareVideoVo to EventBus subscribers.
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new VideoEvent(1, shareVideoVo));
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Set only by newInstanceWithDelete and null otherwise.
     */
    private DeleteListener listener;

    public interface DeleteListener {
        void onDelete();
    }
}
