/*
 * Shows a single-chat red envelope in a centered dialog. As in the group dialog, help stores
 * layout views in the ChatFragment's static slots and fills them from a RedEnvelopeDetailVo. It
 * treats next_page equal to "expired" as expired: it swaps the left image and hides the open
 * button. Clicks on the open, details and close views, whether set by help or bound through
 * onViewClicked, go to OpenRedEnvelopeClickListener, which reads type, redEnvelope and
 * chatFragment from this dialog.
 */
package com.example.chaoyun.module.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;

import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.joooonho.SelectableRoundedImageView;

import widget.style.auto.layout.util.AutoUtils;

public class OpenRedEnvelopeDialog extends BaseBottomDialog {
    public final RedEnvelopeDetailVo redEnvelope;
    /**
     * Types 0 and 2 take the yellow styling, and every other value takes the green one.
     */
    public final int type;
    public final ChatFragment chatFragment;
    @BindView(R.id.open_red_e)
    public ImageView openRedE;
    @BindView(R.id.red_envelope)
    public SelectableRoundedImageView redEnvelopeImage;
    @BindView(R.id.tv_red_user)
    public TextView tvRedUser;
    @BindView(R.id.ll_red_head)
    public LinearLayout llRedHead;
    @BindView(R.id.tv_red_des)
    public TextView tvRedDes;
    @BindView(R.id.tv_open_red)
    public TextView tvOpenRed;
    @BindView(R.id.tv_view_collection_details)
    public TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    public OpenRedEnvelopeDialog(ChatFragment chatFragment,Context context, RedEnvelopeDetailVo redEnvelope,int type) {
        super(context);
        this.chatFragment=chatFragment;
        this.redEnvelope=redEnvelope;
        this.type=type;
        // BaseBottomDialog fills the views (help) inside super(), before these fields are set: so
        // they are filled here, once the fields hold the chat, the envelope and its type.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // The fields are still null during the pass inside super(), so that pass stops here. The
        // constructor's own call to help does the fill.
        if (chatFragment == null) return;
        ChatFragment.setAvatarLeft(chatFragment, (SelectableRoundedImageView) holder.findView(R.id.open_red_e));
        ChatFragment.setAvatarRight(chatFragment, (SelectableRoundedImageView) holder.findView(R.id.red_envelope));
        ChatFragment.setSubtitleView(chatFragment, (TextView) holder.findView(R.id.tv_red_user));
        ChatFragment.setTitleView(chatFragment,(TextView) holder.findView(R.id.tv_red_des));
        ImageLoader.loadImage(ChatFragment.getSupportActivity3(chatFragment), ChatFragment.getAvatarRight(chatFragment), redEnvelope.top_user_header_image);
        ChatFragment.getSubtitleView(chatFragment).setText(redEnvelope.top_user_nick_name);
        ChatFragment.getTitleView(chatFragment).setText(redEnvelope.top_title);
        // For types 0 and 2, the layout's left image stays unless the envelope has expired. Any
        // other type first gets the open_q image and then green1 if it has expired.
        if (type==0||type==2){
            if (redEnvelope.next_page.equals("expired")){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.guoqi);
                holder.setVisibleOrGone(R.id.tv_open_red,false);
            }
        }else {
            ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.open_q);
            if (redEnvelope.next_page.equals("expired")){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.green1);
                holder.setVisibleOrGone(R.id.tv_open_red,false);
            }
        }
        // Unlike the group dialog, any type other than 0 or 2 gets the green close icon. For
        // example, type 4 is green here but unchanged there.
        holder.setImageResource(R.id.iv_close,type==0||type==2?R.mipmap.clos_yellow:R.mipmap.clos_green);

        holder.setOnClickListeners(new OpenRedEnvelopeClickListener(this),R.id.tv_open_red,R.id.ll_collection_details,R.id.iv_close);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, AutoUtils.scaleSize(610), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_red_envelope;
    }

    /**
     * Bound clicks on the open button and the details row go the same way as the listener that
     * help sets.
     */
    @OnClick({R.id.tv_open_red, R.id.ll_collection_details})
    public void onViewClicked(View view) {
        new OpenRedEnvelopeClickListener(this).onClick(view);
    }
}
