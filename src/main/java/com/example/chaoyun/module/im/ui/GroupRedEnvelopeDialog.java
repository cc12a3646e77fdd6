/*
 * Shows a group red envelope in a centered dialog. help registers four views from the layout with
 * the ChatFragment's static slots and then fills them through the fragment's getters from a
 * GroupRedEnvelopeDetailsVo. Types 0 and 2 get the yellow close icon and types 1 and 3 the green
 * one. When show_open_btn is not 1, help shows an expired image and hides the open button. Two
 * look flags decide whether the details row appears. Clicks go to GroupRedEnvelopeClickListener,
 * which reads type and chatFragment back from the public fields.
 */
package com.example.chaoyun.module.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;

import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.GroupRedEnvelopeDetailsVo;
import com.joooonho.SelectableRoundedImageView;

import widget.style.auto.layout.util.AutoUtils;

public class GroupRedEnvelopeDialog extends BaseBottomDialog {
    public final GroupRedEnvelopeDetailsVo groupRedEnvelope;

    /**
     * The type is expected to be 0 to 3: it picks the icon colours here and the open method in the
     * click listener. Other values leave the layout's icons as they are.
     */
    public final int type;
    public final ChatFragment chatFragment;
    public GroupRedEnvelopeDialog(ChatFragment chatFragment, Context context, GroupRedEnvelopeDetailsVo groupRedEnvelope,int type) {
        super(context);
        this.chatFragment=chatFragment;
        this.groupRedEnvelope=groupRedEnvelope;
        this.type=type;
        // BaseBottomDialog fills the views (help) inside super(), before these fields are set: so
        // they are filled here, once the fields hold the chat, the envelope and its type.
        help(helper);
    }

    @Override
    public void help(ViewHolder holder) {
        // During the pass inside super() the fields are still null, so that pass stops here. The
        // real fill happens when the constructor calls help again.
        if (chatFragment == null) return;
        // The views are stored on the fragment first, and the code below reaches them only through
        // the fragment's getters, so these setters must run before any getter.
        ChatFragment.setAvatarLeft(chatFragment, (SelectableRoundedImageView) holder.findView(R.id.open_red_e));
        ChatFragment.setAvatarRight(chatFragment, (SelectableRoundedImageView) holder.findView(R.id.red_envelope));
        ChatFragment.setSubtitleView(chatFragment, (TextView) holder.findView(R.id.tv_red_user));
        ChatFragment.setTitleView(chatFragment,(TextView) holder.findView(R.id.tv_red_des));
        ImageLoader.loadImage(ChatFragment.getSupportActivity4(chatFragment), ChatFragment.getAvatarRight(chatFragment), groupRedEnvelope.top_user_header_image);
        ChatFragment.getSubtitleView(chatFragment).setText(groupRedEnvelope.top_user_nick_name);
        // top_title is shown as an amount only when it parses to a non-zero number. For example,
        // "8.88" shows the amount row with top_title_small as its unit and hides the title.
        // "0.00", or text that throws on parsing, leaves amount at 0, so the title view shows
        // top_title as plain text.
        double amount=0;
        try{
            amount=Double.parseDouble(groupRedEnvelope.top_title);
        }catch (Exception ignore){}
        if (amount!=0){
            holder.setVisibleOrGone(R.id.ll_openg_red,true);
            holder.setText(R.id.tv_re_amount,groupRedEnvelope.top_title);
            ChatFragment.getTitleView(chatFragment).setVisibility(View.GONE);
            holder.setText(R.id.iv_danwei,groupRedEnvelope.top_title_small);
        }else {
            holder.setVisibleOrGone(R.id.ll_openg_red,false);
            ChatFragment.getTitleView(chatFragment).setVisibility(View.VISIBLE);
            ChatFragment.getTitleView(chatFragment).setText(groupRedEnvelope.top_title);
        }

        if (type==0){
            holder.setImageResource(R.id.iv_close,R.mipmap.clos_yellow);
        }else if (type==2){
            holder.setImageResource(R.id.iv_close,R.mipmap.clos_yellow);
        }else if (type==1){
            holder.setImageResource(R.id.iv_close,R.mipmap.clos_green);
        }else if (type==3){
            holder.setImageResource(R.id.iv_close,R.mipmap.clos_green);
        }
        // When show_open_btn is 1, the left image is the open graphic for the type. Any other
        // value shows the expired graphic and hides the open button, so the only way left to act
        // is the close button or the details row.
        if (groupRedEnvelope.show_open_btn == 1) {
            if (type==0){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.open_red);
            }else if (type==1){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.open_q);
            }else if (type==2){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.open_red);
            }else if (type==3){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.open_q);
            }
        } else {
            if (type==0){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.guoqi);
            }else if (type==1){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.green1);
            }else if (type==2){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.guoqi);
            }else if (type==3){
                ChatFragment.getAvatarLeft(chatFragment).setImageResource(R.mipmap.green1);
            }
            holder.setVisibleOrGone(R.id.tv_open_red,false);
        }
        // If either flag is 1, the row is shown. When both flags are 1, the collection-details
        // text wins over the check-your-luck text.
        if (groupRedEnvelope.look_linqu_detail ==1||groupRedEnvelope.look_shouqi_detail ==1){
            holder.setVisibleOrGone(R.id.ll_collection_details,true);
            if (groupRedEnvelope.look_linqu_detail ==1){
                holder.setText(R.id.tv_view_collection_details,chatFragment.getString(R.string.s_view_collection_details));
            }else {
                holder.setText(R.id.tv_view_collection_details,chatFragment.getString(R.string.s_check_your_luck));
            }
        }else {
            holder.setVisibleOrGone(R.id.ll_collection_details,false);
        }
        // A new listener is set on the open, details and close views on every help pass.
        holder.setOnClickListeners(new GroupRedEnvelopeClickListener(this),R.id.tv_open_red,R.id.ll_collection_details,R.id.iv_close);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // A touch outside closes the dialog. The width is 610 units scaled by AutoUtils, the
        // height wraps the content, and the dialog is centred.
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, AutoUtils.scaleSize(610), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_group_red_envelope;
    }
}
