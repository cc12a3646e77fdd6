/*
 * Shows a bottom sheet of share targets for one live room and runs the chosen action. newInstance
 * puts the mode and the room item into the fragment arguments and keeps the callback in a field.
 * initViews reads them back, builds one VpShareVo per entry of the share-name string array, drops
 * the last entry in viewer mode, and fills a five-column grid. Tapping an item shares to a
 * platform, copies the link or opens the complaint screen, and then dismisses; the four platform
 * shares also pass a statistics map to the callback. showContentView reacts to a share-room
 * response by showing a reward dialog.
 */
package com.example.chaoyun.module.live.ui;

import app.network.endpoints.AppBridge;
import app.live.callback.PlayerCallback;
import app.client.core.helper.ShareUtils;
import app.ui.base.BaseMvpDialogFragment;
import app.cache.download.ClipboardUtil;
import app.cache.download.UiUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.VpRewardVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.adapter.LiveShareAdapter;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.example.chaoyun.module.live.vo.ShareLiveRoomVo;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.videoplayer.vo.VpShareVo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveShareDialog extends BaseMvpDialogFragment<CommonPresenter> {

    /**
     * Values for the "type" argument; any value other than TYPE_VIEWER keeps the full list.
     */
    public static final int TYPE_VIEWER = 0;
    public static final int TYPE_ANCHOR = 1;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Holds one icon per share position, in the same order as the s_live_share names. Name i reads
     * entry i here, so that string array must not hold more than these six entries.
     */
    public Integer[] shareIcons = new Integer[]{R.mipmap.live_share_wx, R.mipmap.live_share_pyq, R.mipmap.live_share_qq, R.mipmap.live_share_qq_kj,
            R.mipmap.live_share_fz, R.mipmap.live_share_ts};
    public LiveShareAdapter adapter;
    public int shareType;
    public PlayInfoListVo.ListDTO liveItem;
    /**
     * Kept only in this field and not in the arguments, so it can be null; sendShareStat checks it
     * before use.
     */
    public PlayerCallback shareCallback;

    public static LiveShareDialog newInstance(int defaultPageIndex, PlayInfoListVo.ListDTO data, PlayerCallback callback) {
        LiveShareDialog fragment = new LiveShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", defaultPageIndex);
        bundle.putSerializable("item", data);
        fragment.setArguments(bundle);
        fragment.shareCallback = callback;
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        shareType = getArguments().getInt("type");
        liveItem = (PlayInfoListVo.ListDTO) getArguments().getSerializable("item");
        adapter = new LiveShareAdapter();
        // With five columns, the full six-item list wraps to a second row holding one item, while
        // the five-item viewer list fits on one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        List<VpShareVo> shares = new ArrayList<>();
        String[] shareNames = UiUtils.getStringArray(R.array.s_live_share);
        for (int i = 0; i < shareNames.length; i++) {
            // The id is the item's position in the full list. Removing the last item below leaves
            // the other ids unchanged, so they still match the switch cases.
            VpShareVo shareVo = new VpShareVo(i, shareIcons[i], shareNames[i]);
            shares.add(shareVo);
        }
        if (shareType == TYPE_VIEWER) {//此类型不显示最后一项（投诉）
            shares.remove(shares.size() - 1);
        }
        adapter.setNewInstance(shares);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item id, not the grid position, picks the case. Every case reads from
                // liveItem, so the "item" argument must be present.
                int shareId = LiveShareDialog.this.adapter.getItem(position).id;
                switch (shareId) {
                    case 0:
                        ShareUtils.share(getActivity(), liveItem.share_url, liveItem.share_title, liveItem.share_image, liveItem.share_desc, SHARE_MEDIA.WEIXIN);
                        sendShareStat("weixin");
                        break;
                    case 1:
                        ShareUtils.share(getActivity(), liveItem.share_url, liveItem.share_title, liveItem.share_image, liveItem.share_desc, SHARE_MEDIA.WEIXIN_CIRCLE);
                        sendShareStat("friend");
                        break;
                    case 2:
                        ShareUtils.share(getActivity(), liveItem.share_url, liveItem.share_title, liveItem.share_image, liveItem.share_desc, SHARE_MEDIA.QQ);
                        sendShareStat("qq");
                        break;
                    case 3:
                        ShareUtils.share(getActivity(), liveItem.share_url, liveItem.share_title, liveItem.share_image, liveItem.share_desc, SHARE_MEDIA.QZONE);
                        sendShareStat("qzone");
                        break;
                    case 4:
                        // Copying the link sends no statistics, unlike the four platform cases.
                        ClipboardUtil.copyToClipboard(liveItem.share_url);
                        break;
                    case 5:
                        // Opens the complaint screen with mode 4 and the room's id, name and
                        // cover. This case is reachable only outside viewer mode, because the
                        // viewer list no longer contains id 5.
                        ComplaintsActivity.start(WrapperApplication.getAppContext(), 4, liveItem.live_id, liveItem.room_name, liveItem.cover_image);
                        break;
                }
                // Runs after whichever case matched, so any tap closes the sheet.
                dismiss();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void showContentView(String uri, BaseVo vo) {
        // The path is matched as a substring, and vo is cast to ShareLiveRoomVo, so this path must
        // deliver that type.
        if (uri.contains("api/v160.live/share_live_room.html")) {
            ShareLiveRoomVo roomVo = (ShareLiveRoomVo) vo;
            // Only show_tip == 1 leads to a reward dialog. The four reward fields are copied
            // across, and the dialog is hosted in this fragment's child manager.
            if (roomVo.show_tip == 1) {
                VpRewardVo rewardVo = new VpRewardVo();
                rewardVo.show_tip = roomVo.show_tip;
                rewardVo.icon = roomVo.icon;
                rewardVo.brief = roomVo.brief;
                rewardVo.small = roomVo.small;
                AppBridge.showRewardDialog(getChildFragmentManager(), rewardVo);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_share;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() must be non-null here. The window spans the full width, sizes to its content
        // and sits at the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked() {
        dismiss();
    }

    private void sendShareStat(String type) {
        // Starts from the shared base params and adds live_id, the platform label and m=share; for
        // example, a moments tap sends type "friend".
        ArrayMap<String, Serializable> nativeParams = AppBridge.getSerializableParams();
        nativeParams.put("live_id", liveItem.live_id);
        nativeParams.put("type", type);
        nativeParams.put("m", "share");
        if (shareCallback != null) {
            shareCallback.onExtraUpdated(nativeParams);
        }
    }
}
