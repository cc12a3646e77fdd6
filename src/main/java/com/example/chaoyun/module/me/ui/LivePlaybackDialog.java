/*
 * A dialog pinned to the bottom of the screen that lists share targets for one live video in a
 * five-column grid and acts on the tapped entry. newInstance stores the LiveVideoDetailVo in the
 * arguments, and initViews reads it back. initViews then builds one VpShareVo per entry of the
 * share-name string array, giving entry i the id i and the icon shareIcons[i]. A tap switches on
 * that id: 0 opens SendFriendActivity, 1 to 4 hand the video's share fields to ShareUtils with a
 * platform, and 5 copies the share URL. The dialog dismisses after any tap. onActivityCreated then
 * stretches the window across the bottom edge.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.cache.download.UiUtils;
import common.ui.base.util.ClipboardUtils;
import app.client.core.helper.ShareUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.live.adapter.LiveShareAdapter;
import com.example.chaoyun.videoplayer.vo.VpShareVo;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class LivePlaybackDialog extends BaseMvpDialogFragment<CommonPresenter>{

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /** 直播分享平台 */
    public Integer[] shareIcons = {
            R.mipmap.friend, R.mipmap.live_share_wx, R.mipmap.live_share_pyq,
            R.mipmap.live_share_qq, R.mipmap.live_share_qq_kj, R.mipmap.live_share_fz
    };

    /* 分享适配器 */
    public LiveShareAdapter shareAdapter;

    /* 直播详情 */
    public LiveVideoDetailVo videoDetail;

    /**
     * Passing the detail through the arguments Bundle rather than a constructor lets the framework
     * restore it when it re-creates the fragment.
     */
    public static LivePlaybackDialog newInstance(LiveVideoDetailVo videoDetail){
        LivePlaybackDialog dialog = new LivePlaybackDialog();
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putSerializable("item", videoDetail);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_share;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires creation through newInstance, since this reads the "item" argument put there.
        videoDetail = (LiveVideoDetailVo) getArguments().getSerializable("item");
        shareAdapter = new LiveShareAdapter();
        // With five columns, the six entries fill one row of five and put the sixth on a second
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(shareAdapter);

        /* 初始化分享数据 */
        List<VpShareVo> mRechargeVos = new ArrayList<>();
        String[] shareName = UiUtils.getStringArray(R.array.s_live_share_v2);
        for (int i = 0; i < shareName.length; i++){
            // The id is the loop index, which is the value the click switch reads.
            mRechargeVos.add(new VpShareVo(i, shareIcons[i], shareName[i]));
        }
        shareAdapter.setNewInstance(mRechargeVos);

        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Switches on the item's id rather than the position; the two are equal here
                // because ids were given in list order.
                switch (shareAdapter.getItem(position).id){
                    case 0:
                        startActivity(SendFriendActivity.buildLiveVideo(
                                getActivity(), videoDetail, 12));
                        break;
                    case 1:
                        ShareUtils.share(
                                getActivity(),
                                videoDetail.share_url,
                                videoDetail.share_title,
                                videoDetail.share_image,
                                videoDetail.share_desc,
                                SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        ShareUtils.share(
                                getActivity(),
                                videoDetail.share_url,
                                videoDetail.share_title,
                                videoDetail.share_image,
                                videoDetail.share_desc,
                                SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 3:
                        ShareUtils.share(
                                getActivity(),
                                videoDetail.share_url,
                                videoDetail.share_title,
                                videoDetail.share_image,
                                videoDetail.share_desc,
                                SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        ShareUtils.share(
                                getActivity(),
                                videoDetail.share_url,
                                videoDetail.share_title,
                                videoDetail.share_image,
                                videoDetail.share_desc,
                                SHARE_MEDIA.QZONE);
                        break;
                    case 5:
                        ClipboardUtils.copyToClipboard(videoDetail.share_url);
                        break;
                }
                // Runs after every case, so any tap, including an id outside 0 to 5, closes the
                // dialog.
                dismiss();
            }
        });
    }

    /**
     * Nothing is fetched here; all the data the dialog uses comes from the arguments.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only by this point. MATCH_PARENT width with WRAP_CONTENT height
        // and BOTTOM gravity makes the grid a full-width strip at the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Cancel closes the dialog without sharing. The click arrives through the debounced listener
     * that LivePlaybackDialog_ViewBinding sets.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
