/*
 * Binds GiftShowFragment's views with Butter Knife. The constructor looks up each bound view in
 * the given root view and assigns it to the matching public field on the fragment, and unbind
 * releases those fields again. The binder holds the fragment as target between the two calls, and
 * unbind may be called only once.
 */
package com.example.chaoyun.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GiftShowFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    public GiftShowFragment target;

    @UiThread
    public GiftShowFragment_ViewBinding(GiftShowFragment target, View source) {
        this.target = target;

        target.llGiftShow = Utils.findRequiredViewAsType(source, R.id.ll_gift_show, "field 'llGiftShow'", LinearLayout.class);
        target.rlGift3 = Utils.findRequiredViewAsType(source, R.id.rl_gift_3, "field 'rlGift3'", RelativeLayout.class);
        target.llHostDes3 = Utils.findRequiredViewAsType(source, R.id.ll_host_des_3, "field 'llHostDes3'", LinearLayout.class);
        target.ivUserGift3 = Utils.findRequiredViewAsType(source, R.id.iv_user_gift_3, "field 'ivUserGift3'", ImageView.class);
        target.tvSendGiftUserName3 = Utils.findRequiredViewAsType(source, R.id.tv_send_gift_user_name_3, "field 'tvSendGiftUserName3'", TextView.class);
        target.tvGiftName3 = Utils.findRequiredViewAsType(source, R.id.tv_gift_name_3, "field 'tvGiftName3'", TextView.class);
        target.ivGiftImg3 = Utils.findRequiredViewAsType(source, R.id.iv_gift_img_3, "field 'ivGiftImg3'", ImageView.class);
        target.tvGiveQty3 = Utils.findRequiredViewAsType(source, R.id.tv_give_qty_3, "field 'tvGiveQty3'", TextView.class);
        target.rlGift2 = Utils.findRequiredViewAsType(source, R.id.rl_gift_2, "field 'rlGift2'", RelativeLayout.class);
        target.llHostDes2 = Utils.findRequiredViewAsType(source, R.id.ll_host_des_2, "field 'llHostDes2'", LinearLayout.class);
        target.ivUserGift2 = Utils.findRequiredViewAsType(source, R.id.iv_user_gift_2, "field 'ivUserGift2'", ImageView.class);
        target.tvSendGiftUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_send_gift_user_name_2, "field 'tvSendGiftUserName2'", TextView.class);
        target.tvGiftName2 = Utils.findRequiredViewAsType(source, R.id.tv_gift_name_2, "field 'tvGiftName2'", TextView.class);
        target.ivGiftImg2 = Utils.findRequiredViewAsType(source, R.id.iv_gift_img_2, "field 'ivGiftImg2'", ImageView.class);
        target.tvGiveQty2 = Utils.findRequiredViewAsType(source, R.id.tv_give_qty_2, "field 'tvGiveQty2'", TextView.class);
        target.rlGift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
        target.llHostDes = Utils.findRequiredViewAsType(source, R.id.ll_host_des, "field 'llHostDes'", LinearLayout.class);
        target.ivUserGift = Utils.findRequiredViewAsType(source, R.id.iv_user_gift, "field 'ivUserGift'", ImageView.class);
        target.tvSendGiftUserName = Utils.findRequiredViewAsType(source, R.id.tv_send_gift_user_name, "field 'tvSendGiftUserName'", TextView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
        target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
        target.tvGiveQty = Utils.findRequiredViewAsType(source, R.id.tv_give_qty, "field 'tvGiveQty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears target before touching the fields, so a repeated call fails at once
        // with IllegalStateException instead of working on a released fragment.
        GiftShowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every view field to null lets the discarded view tree be collected while the
        // fragment itself lives on. The fragment must not use these views after this point.
        target.llGiftShow = null;
        target.rlGift3 = null;
        target.llHostDes3 = null;
        target.ivUserGift3 = null;
        target.tvSendGiftUserName3 = null;
        target.tvGiftName3 = null;
        target.ivGiftImg3 = null;
        target.tvGiveQty3 = null;
        target.rlGift2 = null;
        target.llHostDes2 = null;
        target.ivUserGift2 = null;
        target.tvSendGiftUserName2 = null;
        target.tvGiftName2 = null;
        target.ivGiftImg2 = null;
        target.tvGiveQty2 = null;
        target.rlGift = null;
        target.llHostDes = null;
        target.ivUserGift = null;
        target.tvSendGiftUserName = null;
        target.tvGiftName = null;
        target.ivGiftImg = null;
        target.tvGiveQty = null;
    }
}
