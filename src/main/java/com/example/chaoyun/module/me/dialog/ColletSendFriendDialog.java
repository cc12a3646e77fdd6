/*
 * Shows a confirmation dialog that names the chat a favorite is being sent to and previews what
 * will be sent: a link line, a text line, or an image or video-cover preview. The two factory
 * methods put the chat, the title or favorite item, and a type number into the arguments Bundle.
 * initViews reads them back, fills the avatar and name, and uses the type to choose which preview
 * views are visible. The two buttons report the user's choice through Callback2 and then dismiss
 * the dialog.
 */
package com.example.chaoyun.module.me.dialog;

import widget.style.auto.layout.util.AutoUtils;
import app.avatar.grid.ImageGridBuilder;
import app.avatar.grid.listener.OnItemIndexListener;
import app.avatar.grid.layout.GridLayoutConfig;
import app.cache.core.ImageLoader;
import app.data.db.ChatDbManager;
import app.ui.base.BaseMvpDialogFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ColletSendFriendDialog extends BaseMvpDialogFragment<CommonPresenter> {
    /**
     * initViews checks for these same values as literals: 0 shows the link line, 1 shows the
     * preview block, and 2 shows the text line. Any other value leaves both as the layout defines
     * them.
     */
    public static final int TYPE_LINK = 0;
    public static final int TYPE_PREVIEW = 1;
    public static final int TYPE_TEXT = 2;
    @BindView(R.id.iv_pv_imgs)
    public SelectableRoundedImageView iv_pv_imgs;
    @BindView(R.id.iv_user_img)
    public SelectableRoundedImageView ivUserImg;
    @BindView(R.id.ll_video_durations)
    public LinearLayout llVideoDurations;
    @BindView(R.id.rl_pv)
    public RelativeLayout rlPv;
    @BindView(R.id.tv_link)
    public TextView tvLink;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_video_times)
    public TextView tv_video_times;

    /**
     * Only the factory methods set this, and it is not stored in the arguments Bundle. An instance
     * built any other way holds null, and onViewClicked checks for that.
     */
    public Callback2 callback;
    public ChatInfo chatInfo;
    /**
     * Null when the dialog came from createWithTitle, because that factory never writes the
     * "listDTO" key.
     */
    public ImFavoriteVo.ListDTO favoriteItem;
    public String title;
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_collect_send_friend;
    }

    /**
     * Stores a title but no favorite item, so favoriteItem is null in initViews. With type 1 this
     * shows an empty preview block.
     */
    public static ColletSendFriendDialog createWithTitle(Callback2 callback2, ChatInfo chatInfo, String title, int type) {
        ColletSendFriendDialog dialog = new ColletSendFriendDialog();
        dialog.callback = callback2;
        Bundle args = new Bundle();
        // These keys must match the ones initViews reads back. A misspelled key reads as null or
        // 0.
        args.putSerializable("mChatInfo", chatInfo);
        args.putString("title", title);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores a favorite item but no title, so initViews reads title as null.
     */
    public static ColletSendFriendDialog createWithFavorite(Callback2 callback2, ChatInfo chatInfo, ImFavoriteVo.ListDTO listDTO, int type) {
        ColletSendFriendDialog dialog = new ColletSendFriendDialog();
        dialog.callback = callback2;
        Bundle args = new Bundle();
        args.putSerializable("mChatInfo", chatInfo);
        args.putSerializable("listDTO", listDTO);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Assumes the arguments Bundle exists, which holds only for instances built by the factory
        // methods.
        this.title = getArguments().getString("title");
        this.type = getArguments().getInt("type");
        this.chatInfo = (ChatInfo) getArguments().getSerializable("mChatInfo");
        this.favoriteItem = (ImFavoriteVo.ListDTO) getArguments().getSerializable("listDTO");
        // Type 2 chats get a tiled avatar composed from several images
        if (this.chatInfo.getType() == 2) {
            // The ids come from the local chat database, keyed by the chat id. When there are
            // none, no grid is built and ivUserImg keeps whatever image the layout gives it.
            String[] ids = ChatDbManager.getImIds(this.chatInfo.getId());
            if (!(ids == null || ids.length == 0)) {
                // Composes all the id images into one 180-pixel tiled picture with 5-pixel
                // light-gray gaps, shown in ivUserImg. The item listener only logs the tapped
                // index.
                ImageGridBuilder.with(getContext())
                        .setLayoutConfig(new GridLayoutConfig())
                        .setSize(180)
                        .setGap(5)
                        .setGapColor(Color.parseColor("#E8E8E8"))
                        .setUrls(ids)
                        .setImageView(this.ivUserImg)
                        .setOnItemIndexListener(new OnItemIndexListener() {
                            @Override
                            public void onItemIndex(int i) {
                                Log.e("SubItemIndex", "--->" + i);
                            }
                        })
                        .build();
            }
        } else {
            ImageLoader.loadUrl(getContext(), this.ivUserImg, this.chatInfo.getImgUrl());
        }
        this.tvUserName.setText(this.chatInfo.getChatName());
        // Nested checks for 0, 1 and 2. Type 0 is handled in the final else branch.
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    this.tvLink.setVisibility(View.VISIBLE);
                    this.rlPv.setVisibility(View.GONE);
                    // The text resource prefix is joined directly to the title with no separator.
                    this.tvLink.setText(String.format("%1$s%2$s", new Object[]{getString(R.string.s_text), this.title}));
                }
            } else {
                // The preview block is shown even when favoriteItem is null, in which case it
                // stays empty.
                this.tvLink.setVisibility(View.GONE);
                this.rlPv.setVisibility(View.VISIBLE);
                if (this.favoriteItem != null) {
                    this.rlPv.setVisibility(View.VISIBLE);
                    // Only the exact string "video" gets the cover image and the m:ss duration
                    // row. Any other type loads the item's url into the same image view, and the
                    // duration row keeps its layout visibility.
                    if (this.favoriteItem.type.equals("video")) {
                        this.llVideoDurations.setVisibility(View.VISIBLE);
                        ImageLoader.loadUrl(getContext(), this.iv_pv_imgs, this.favoriteItem.cover_image);
                        // Minutes and seconds are each padded to two digits: video_time 7
                        // gives "00:07", 42 gives "00:42", 75 gives "01:15".
                        String times = String.format("%02d:%02d", this.favoriteItem.video_time / 60, this.favoriteItem.video_time % 60);
                        this.tv_video_times.setText(times);
                    } else {
                        ImageLoader.loadUrl(getContext(), this.iv_pv_imgs, this.favoriteItem.url);
                    }
                }
            }
        } else {
            this.tvLink.setVisibility(View.VISIBLE);
            this.rlPv.setVisibility(View.GONE);
            // Same format as the type 2 line, but with the links prefix instead of the text
            // prefix.
            this.tvLink.setText(String.format("%1$s%2$s", new Object[]{getString(R.string.s_links_), this.title}));
        }
    }

    /**
     * Left empty because the dialog never asks the presenter for data, so there is no result to
     * show and nothing to load.
     */
    @Override
    public void showContentView(String tag, BaseVo vo) {
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tap outside does not close the dialog, so leaving it by touch goes through one of the
        // two buttons and their callbacks.
        getDialog().setCanceledOnTouchOutside(false);
        Window dialogWindow = getDialog().getWindow();
        // The width is 640 design units scaled to the screen by AutoUtils. The height -2 is
        // WRAP_CONTENT and gravity 17 is Gravity.CENTER.
        dialogWindow.setLayout(AutoUtils.scaleWidth(640), -2);
        dialogWindow.setGravity(17);
    }

    /**
     * Wired up by ColletSendFriendDialog_ViewBinding through debouncing listeners, so rapid
     * repeated taps do not call the callback twice.
     */
    @OnClick({R.id.tv_clear, R.id.tv_commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The callback runs before dismiss and is skipped when this instance holds none.
        if (id == R.id.tv_clear) {
            if (this.callback != null) {
                this.callback.onCancel();
            }
            dismiss();
        } else if (id == R.id.tv_commit) {
            if (this.callback != null) {
                this.callback.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * onCancel belongs to the tv_clear button and onConfirm to tv_commit. Each is called at most
     * once per click, before dismiss.
     */
    public interface Callback2 {
        void onCancel();

        void onConfirm();
    }
}
