/*
 * Shows a confirmation dialog that lists the chosen recipients, previews what is being sent, and
 * offers cancel and send buttons. Each static factory puts one recipient list under "list",
 * "listFriend" or "groupList" in the fragment arguments. It may also add one preview payload, a
 * title, a type and a sendType. initViews reads every key back, uses sendType to fill the preview
 * area and uses type to pick the list and its adapter. The list and payload a caller supplies must
 * match type and sendType, because each switch branch reads only its own list or payload. Button
 * taps go to a SendFriendListener, and then the dialog closes.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.BaseMvpDialogFragment;
import app.cache.core.ImageLoader;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.im.adapter.SendFriendDialogAdapter;
import com.example.chaoyun.module.im.adapter.SendFriendDialogAdapterV2;
import com.example.chaoyun.module.im.adapter.SendFriendDialogAdapterV3;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.List;

/**
 * Class_name: SendFriendDialog
 * Package: com.example.chaoyun.module.im.ui
 * Describe: 通讯录 弹窗列表
 */
public class SendFriendDialog extends BaseMvpDialogFragment<CommonPresenter>
{
    /**
     * Values of the "type" argument, each tied to one list key: 0 reads "list", 1 reads
     * "listFriend" and 2 reads "groupList".
     */
    public static final int TYPE_MESSAGE = 0;//最近会话
    public static final int TYPE_FRIEND = 1;//好友
    public static final int TYPE_GROUP = 2;//群聊

    @BindView(R.id.tv_clear) public TextView tvClear;
    @BindView(R.id.tv_commit) public TextView tvCommit;
    @BindView(R.id.tv_link) public TextView tvLink;
    /**
     * Rounded cover image in the preview area, filled by the sendType branches that show an image
     * instead of link text.
     */
    @BindView(R.id.iv_pv_imgs_v2) public SelectableRoundedImageView iv_pv_imgsv2;
    @BindView(R.id.tv_video_times_v2) public TextView tv_video_times_v2;
    @BindView(R.id.tv_send_object) public TextView tvSendOgject;
    @BindView(R.id.mRecyclerView) public RecyclerView mmRecyclerView;
    @BindView(R.id.ll_type_video) public LinearLayout ll_type_video;
    @BindView(R.id.rl_pv_v2) public RelativeLayout rlPvV2;
    /**
     * Only the adapter that matches type is created; the other two stay null.
     */
    public SendFriendDialogAdapter adapter;
    public SendFriendDialogAdapterV2 adapterV2;
    public SendFriendDialogAdapterV3 adapterV3;
    public List<MessageDataBean> messageList;
    public List<FriendVo> friendList;
    public List<GroupInfoVo> groupList;
    /**
     * Preview payloads. Each factory stores at most one of them, so the others read back as null.
     */
    public VideoListVo.ListBean mainVideoBean;
    public ImFavoriteVo.ListDTO favoriteDto;
    public LiveVideoDetailVo liveVideoDetail;
    public SyVideoVo.ListDTO syVideoDto;

    public String title;
    public int type;
    /**
     * Preview code read in initViews. The handled values are 0, 7, 9, 10, 11, 12 and 13, and any
     * other value leaves the preview views as the layout sets them.
     */
    public int sendType;


    public SendFriendDialog() {
    }

    /**
     * The factories set this field directly instead of putting it in the arguments, so it exists
     * only on the instance a factory returned. It may be null, in which case taps skip it.
     */
    public SendFriendListener listener;

    /**
     * The list is cast to Serializable before it is stored, so it must really implement that
     * interface, as ArrayList does; any other list type fails here with ClassCastException.
     */
    public static SendFriendDialog newMessageTitleInstance(
            SendFriendListener listener,
            List<MessageDataBean> list,
            String title, int typeMessage, int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putString("title", title);
        bundle.putInt("type", typeMessage);
        bundle.putInt("sendType", sendType);
        // The bundle becomes the fragment's arguments, which the fragment system keeps when it
        // recreates the fragment, unlike the listener field.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out sendType, so initViews reads the default 0 and shows the title as link text.
     */
    public static SendFriendDialog newMessageTitleTypeInstance(
            SendFriendListener listener,
            List<MessageDataBean> list,
            String title, int typeMessage) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putString("title", title);
        bundle.putInt("type", typeMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The favorite appears in the preview only when sendType is 7 or 11, the only branches that
     * read favoriteDto.
     */
    public static SendFriendDialog newMessageFavoriteInstance(
            SendFriendListener listener,
            List<MessageDataBean> list,
            ImFavoriteVo.ListDTO dto,
            int typeMessage,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putSerializable("ListDTO", dto);
        bundle.putInt("type", typeMessage);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the sendType 9 branch reads this video, and it shows the video's cover_image.
     */
    public static SendFriendDialog newMessageVideoInstance(
            SendFriendListener listener,
            List<MessageDataBean> list,
            VideoListVo.ListBean dto,
            int typeMessage,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putSerializable("mainVideoBean", dto);
        bundle.putInt("type", typeMessage);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the sendType 12 branch reads this payload, and it shows share_image.
     */
    public static SendFriendDialog newMessageLiveVideoInstance(
            SendFriendListener listener,
            List<MessageDataBean> list,
            LiveVideoDetailVo dto,
            int typeMessage,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putSerializable("liveVideoDetailVo", dto);
        bundle.putInt("type", typeMessage);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the sendType 13 branch reads this payload, and it shows video_img.
     */
    public static SendFriendDialog newMessageSyVideoInstance(
            SendFriendListener listener,
            List<MessageDataBean> list,
            SyVideoVo.ListDTO dto,
            int typeMessage,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putSerializable("sy_mainVideoBean", dto);
        bundle.putInt("type", typeMessage);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Group variants store the list under "groupList", so type must be TYPE_GROUP for initViews to
     * use it.
     */
    public static SendFriendDialog newGroupVideoInstance(
            SendFriendListener listener,
            List<GroupInfoVo> list,
            VideoListVo.ListBean dto,
            int typeGroup,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupList", (Serializable) list);
        bundle.putSerializable("mainVideoBean", dto);
        bundle.putInt("type", typeGroup);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SendFriendDialog newGroupLiveVideoInstance(
            SendFriendListener listener,
            List<GroupInfoVo> list,
            LiveVideoDetailVo dto,
            int typeGroup,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupList", (Serializable) list);
        bundle.putSerializable("liveVideoDetailVo", dto);
        bundle.putInt("type", typeGroup);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SendFriendDialog newGroupSyVideoInstance(
            SendFriendListener listener,
            List<GroupInfoVo> list,
            SyVideoVo.ListDTO dto,
            int typeGroup,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupList", (Serializable) list);
        bundle.putSerializable("sy_mainVideoBean", dto);
        bundle.putInt("type", typeGroup);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }



    public static SendFriendDialog newGroupFavoriteInstance(
            SendFriendListener listener,
            List<GroupInfoVo> list,
            ImFavoriteVo.ListDTO dto,
            int typeGroup,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupList", (Serializable) list);
        bundle.putSerializable("ListDTO", dto);
        bundle.putInt("type", typeGroup);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }



    public static SendFriendDialog newGroupTitleTypeInstance(
            SendFriendListener listener,
            List<GroupInfoVo> list,
            String title, int typeGroup) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupList", (Serializable) list);
        bundle.putString("title", title);
        bundle.putInt("type", typeGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SendFriendDialog newGroupTitleInstance(
            SendFriendListener listener,
            List<GroupInfoVo> list,
            String title, int typeGroup, int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupList", (Serializable) list);
        bundle.putString("title", title);
        bundle.putInt("type", typeGroup);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }




    /**
     * Friend variants store the list under "listFriend", which initViews uses only when type is
     * TYPE_FRIEND.
     */
    public static SendFriendDialog newFriendTitleTypeInstance(
            SendFriendListener listener,
            List<FriendVo> list,
            String title, int typeFriend) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriend", (Serializable) list);
        bundle.putString("title", title);
        bundle.putInt("type", typeFriend);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SendFriendDialog newFriendTitleInstance(
            SendFriendListener listener,
            List<FriendVo> list,
            String title, int typeFriend, int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriend", (Serializable) list);
        bundle.putString("title", title);
        bundle.putInt("type", typeFriend);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }



    public static SendFriendDialog newFriendFavoriteInstance(
            SendFriendListener listener,
            List<FriendVo> list,
            ImFavoriteVo.ListDTO dto,
            int typeFriend,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriend", (Serializable) list);
        bundle.putSerializable("ListDTO", dto);
        bundle.putInt("type", typeFriend);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SendFriendDialog newFriendVideoInstance(
            SendFriendListener listener,
            List<FriendVo> list,
            VideoListVo.ListBean dto,
            int typeFriend,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriend", (Serializable) list);
        bundle.putSerializable("mainVideoBean", dto);
        bundle.putInt("type", typeFriend);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }



    public static SendFriendDialog newFriendLiveVideoInstance(
            SendFriendListener listener,
            List<FriendVo> list,
            LiveVideoDetailVo dto,
            int typeFriend,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriend", (Serializable) list);
        bundle.putSerializable("liveVideoDetailVo", dto);
        bundle.putInt("type", typeFriend);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }



    public static SendFriendDialog newFriendSyVideoInstance(
            SendFriendListener listener,
            List<FriendVo> list,
            SyVideoVo.ListDTO dto,
            int typeFriend,
            int sendType) {
        SendFriendDialog fragment = new SendFriendDialog();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriend", (Serializable) list);
        bundle.putSerializable("sy_mainVideoBean", dto);
        bundle.putInt("type", typeFriend);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }









    /**
     * 屏幕宽度固定为解析得出
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taps outside the dialog do not close it, so the two buttons are what close it.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // The width is 640 design units scaled by AutoUtils to the screen, and the height fits the
        // content.
        window.setLayout(AutoUtils.scaleSize(640), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Relies on the bound view fields being set, since every branch below writes to them.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Every key is read whatever the factory wrote: a missing object key gives null and a
        // missing int gives 0.
        messageList = (List<MessageDataBean>) getArguments().getSerializable("list");
        friendList = (List<FriendVo>) getArguments().getSerializable("listFriend");
        groupList = (List<GroupInfoVo>) getArguments().getSerializable("groupList");
        mainVideoBean = (VideoListVo.ListBean) getArguments().getSerializable("mainVideoBean");
        favoriteDto = (ImFavoriteVo.ListDTO) getArguments().getSerializable("ListDTO");
        liveVideoDetail = (LiveVideoDetailVo) getArguments().getSerializable("liveVideoDetailVo");
        syVideoDto = (SyVideoVo.ListDTO) getArguments().getSerializable("sy_mainVideoBean");
        title = getArguments().getString("title");
        // If a factory never wrote type, the default 0 still selects TYPE_MESSAGE.
        type = getArguments().getInt("type", 0);
        sendType = getArguments().getInt("sendType");
        // A null title becomes "" so the contains check and the concatenations below don't fail;
        // with sendType 10 and no title the text is just the s_text string.
        title = !TextUtils.isEmpty(title) ? title : "";
        // sendType 决定预览区显示的内容
        switch (sendType) {
            // Favorites, codes 7 and 11, replace the link text with the image preview, and only
            // video favorites get a duration.
            case 7:
            case 11:
                tvLink.setVisibility(View.GONE);
                rlPvV2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), iv_pv_imgsv2, favoriteDto.cover_image);
                if (favoriteDto.type.equals("video")) {
                    // video_time is in seconds and shown as minutes and seconds, each padded to
                    // two digits: 5 gives "00:05", 42 gives "00:42", 75 gives "01:15".
                    String times = String.format("%02d:%02d",
                            favoriteDto.video_time / 60, favoriteDto.video_time % 60);
                    tv_video_times_v2.setText(times);

                } else {
                    // Favorites that are not videos hide the duration row.
                    ll_type_video.setVisibility(View.GONE);
                }
                break;
            // Link previews show the title unchanged if it already contains the total-messages
            // text. Otherwise s_links_ goes in front, so a title T shows as s_links_ followed
            // directly by T.
            case 0:
                if (title.contains(getString(R.string.s_total_messagesss))) {
                    tvLink.setText(title);
                } else {
                    tvLink.setText(String.format("%1$s%2$s", getString(R.string.s_links_), title));
                }
                break;
            // Video previews set only the cover; this branch never changes ll_type_video or
            // tv_video_times_v2.
            case 9:
                tvLink.setVisibility(View.GONE);
                rlPvV2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), iv_pv_imgsv2, mainVideoBean.cover_image);
                break;
            // Text previews keep the link view and put s_text in front of the title.
            case 10:
                tvLink.setText(getString(R.string.s_text) + title);
                break;
            case 12://直播
                tvLink.setVisibility(View.GONE);
                rlPvV2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), iv_pv_imgsv2, liveVideoDetail.share_image);
                // Live previews always hide the duration row.
                ll_type_video.setVisibility(View.GONE);
                break;
            case 13:
                tvLink.setVisibility(View.GONE);
                rlPvV2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), iv_pv_imgsv2, syVideoDto.video_img);
                break;
        }

        // Any type other than 0, 1 or 2 leaves the recipient area empty: no send-to text, layout
        // manager or adapter is set.
        switch (type) {
            case TYPE_MESSAGE:
                // Exactly one recipient picks s_send_tos, while zero or several pick s_send_to;
                // the same rule repeats for friends and groups.
                if (messageList.size() == 1) {
                    tvSendOgject.setText(getString(R.string.s_send_tos));
                } else {
                    tvSendOgject.setText(getString(R.string.s_send_to));
                }

                adapter = new SendFriendDialogAdapter();

                // Five columns, so seven recipients fill one row of five and one row of two.
                mmRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                mmRecyclerView.setAdapter(adapter);

                adapter.setNewInstance(messageList);
                break;
            case TYPE_FRIEND:
                if (friendList.size() == 1) {
                    tvSendOgject.setText(getString(R.string.s_send_tos));
                } else {
                    tvSendOgject.setText(getString(R.string.s_send_to));
                }
                adapterV2 = new SendFriendDialogAdapterV2();

                mmRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                mmRecyclerView.setAdapter(adapterV2);

                adapterV2.setNewInstance(friendList);
                break;
            case TYPE_GROUP:
                if (groupList.size() == 1) {
                    tvSendOgject.setText(getString(R.string.s_send_tos));
                } else {
                    tvSendOgject.setText(getString(R.string.s_send_to));
                }
                adapterV3 = new SendFriendDialogAdapterV3();

                mmRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                mmRecyclerView.setAdapter(adapterV3);

                adapterV3.setNewInstance(groupList);
                break;
        }

    }

    /**
     * Fetches no data; everything shown comes from the arguments in initViews.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Ignores presenter results, since this dialog makes no requests.
     */
    @Override
    public void showContentView(String tag, BaseVo model) {

    }


    /**
     * Both buttons call the listener first, if one is set, and then dismiss, so the dialog closes
     * even with no listener.
     */
    @OnClick({R.id.tv_clear, R.id.tv_commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_clear) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == R.id.tv_commit) {
            if (listener != null) {
                listener.onCommit();
            }
            dismiss();
        }
    }

    /**
     * Callback for the dialog's two buttons. Each method runs once per tap, just before the dialog
     * is dismissed.
     */
    public interface SendFriendListener {
        void onCancel();

        void onCommit();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_send_friend;
    }
}
