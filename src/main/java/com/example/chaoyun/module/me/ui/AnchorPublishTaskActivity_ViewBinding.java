/*
 * Wires the publish-task screen's layout views into fields of an AnchorPublishTaskActivity and
 * sends clicks on twelve of them to its single onClick method. The two-argument constructor looks
 * up each view by resource id under a root view and casts it to the field's declared type. For
 * each clickable view, it also stores the raw View in this object and attaches a debouncing
 * listener. unbind reverses all of this: it nulls every target field, detaches each stored
 * listener and drops the target, so it can succeed only once per binding.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrabex.wrapper.base.view.TextViewPrice;
import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AutoRelativeLayout;
import me.winds.widget.autolayout.BaseTextView;

/**
 * One instance serves one activity instance; the activity's fields stay valid only between
 * construction and unbind.
 */
public class AnchorPublishTaskActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public AnchorPublishTaskActivity target;

    /**
     * These twelve fields are the views that carry a click listener, kept so unbind can remove
     * each listener; tvAptBtnView is held only here because the activity has no field for it.
     */
    public View tvMubanView;
    public View llSelectedCoverView;
    public View llScBjVideoView;
    public View ivAptReturnView;
    public View rlSelectedShopImgView;
    public View llSelectedVideoView;
    public View tvSelectedVideoView;
    public View tvOnceAgainSelectView;
    public View llSelectShopView;
    public View vpAptVideoCloseView;
    public View rlAptPlayView;
    public View tvAptBtnView;

    @UiThread
    public AnchorPublishTaskActivity_ViewBinding(AnchorPublishTaskActivity target) {
        // Binds against the window's decor view, so every id below must already be in the content
        // set on the window, or findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorPublishTaskActivity_ViewBinding(final AnchorPublishTaskActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it is fetched once as a plain View,
        // cast for the activity field, then remembered in this object for unbind.
        View view;
        target.rlAptTitles = Utils.findRequiredViewAsType(source, R.id.rl_apt_titles, "field 'rlAptTitles'", AutoRelativeLayout.class);
        // The description string only feeds the exception message; it names both field and handler
        // because this one view serves both.
        view = Utils.findRequiredView(source, R.id.tv_muban, "field 'tvMuban' and method 'onClick'");
        target.tvMuban = Utils.castView(view, R.id.tv_muban, "field 'tvMuban'", TextView.class);
        tvMubanView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main
        // thread runs the reset posted by the previous click, so a fast double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call the same onClick with the clicked view, so the
                // activity can tell them apart only by the view passed in.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_selected_cover, "field 'llSelectedCover' and method 'onClick'");
        target.llSelectedCover = Utils.castView(view, R.id.ll_selected_cover, "field 'llSelectedCover'", LinearLayout.class);
        llSelectedCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views: bound without a listener, so nothing is kept here for unbind to
        // detach.
        target.ivHeadVideoA = Utils.findRequiredViewAsType(source, R.id.iv_head_video_a, "field 'ivHeadVideoA'", SelectableRoundedImageView.class);
        target.etInputVideoTitle = Utils.findRequiredViewAsType(source, R.id.et_input_video_title, "field 'etInputVideoTitle'", EditText.class);
        target.glShopImg = Utils.findRequiredViewAsType(source, R.id.gl_shop_img, "field 'glShopImg'", SelectableRoundedImageView.class);
        target.tvGlShopName = Utils.findRequiredViewAsType(source, R.id.tv_gl_shop_name, "field 'tvGlShopName'", TextView.class);
        // tvGlShopPrice must be the custom TextViewPrice type, while the similar tvSelGlShopPrice
        // further down only has to be a TextView.
        target.tvGlShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_gl_shop_price, "field 'tvGlShopPrice'", TextViewPrice.class);
        view = Utils.findRequiredView(source, R.id.ll_sc_bj_video, "field 'llScBjVideo' and method 'onClick'");
        target.llScBjVideo = Utils.castView(view, R.id.ll_sc_bj_video, "field 'llScBjVideo'", LinearLayout.class);
        llScBjVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_apt_return, "field 'ivAptReturn' and method 'onClick'");
        target.ivAptReturn = Utils.castView(view, R.id.iv_apt_return, "field 'ivAptReturn'", ImageView.class);
        ivAptReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_selected_shop_img, "field 'rlSelectedShopImg' and method 'onClick'");
        target.rlSelectedShopImg = Utils.castView(view, R.id.rl_selected_shop_img, "field 'rlSelectedShopImg'", RelativeLayout.class);
        rlSelectedShopImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlGlShopData = Utils.findRequiredViewAsType(source, R.id.rl_gl_shop_data, "field 'rlGlShopData'", RelativeLayout.class);
        target.llEmpGlShop = Utils.findRequiredViewAsType(source, R.id.ll_emp_gl_shop, "field 'llEmpGlShop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_selected_video, "field 'llSelectedVideo' and method 'onClick'");
        target.llSelectedVideo = Utils.castView(view, R.id.ll_selected_video, "field 'llSelectedVideo'", LinearLayout.class);
        llSelectedVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llUploadVideo = Utils.findRequiredViewAsType(source, R.id.ll_upload_video, "field 'llUploadVideo'", LinearLayout.class);
        // viewMbVideo is taken as a plain View, so no type check or cast is done for it.
        target.viewMbVideo = Utils.findRequiredView(source, R.id.view_mb_video, "field 'viewMbVideo'");
        view = Utils.findRequiredView(source, R.id.tv_selected_video, "field 'tvSelectedVideo' and method 'onClick'");
        target.tvSelectedVideo = Utils.castView(view, R.id.tv_selected_video, "field 'tvSelectedVideo'", BaseTextView.class);
        tvSelectedVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_once_again_select, "field 'tvOnceAgainSelect' and method 'onClick'");
        target.tvOnceAgainSelect = Utils.castView(view, R.id.tv_once_again_select, "field 'tvOnceAgainSelect'", BaseTextView.class);
        tvOnceAgainSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlMubanVideo = Utils.findRequiredViewAsType(source, R.id.rl_muban_video, "field 'rlMubanVideo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'llSelectShop' and method 'onClick'");
        target.llSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'llSelectShop'", LinearLayout.class);
        llSelectShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.selGlShopImg = Utils.findRequiredViewAsType(source, R.id.sel_gl_shop_img, "field 'selGlShopImg'", SelectableRoundedImageView.class);
        target.tvSelGlShopName = Utils.findRequiredViewAsType(source, R.id.tv_sel_gl_shop_name, "field 'tvSelGlShopName'", TextView.class);
        target.tvSelGlShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_sel_gl_shop_price, "field 'tvSelGlShopPrice'", TextView.class);
        target.rlSelOverShop = Utils.findRequiredViewAsType(source, R.id.rl_sel_over_shop, "field 'rlSelOverShop'", RelativeLayout.class);
        target.llAptCentent = Utils.findRequiredViewAsType(source, R.id.ll_apt_centent, "field 'llAptCentent'", LinearLayout.class);
        target.rlPushBdVideo = Utils.findRequiredViewAsType(source, R.id.rl_push_bd_video, "field 'rlPushBdVideo'", RelativeLayout.class);
        target.iv_lock_this_video = Utils.findRequiredViewAsType(source, R.id.iv_lock_this_video, "field 'iv_lock_this_video'", ImageView.class);
        target.ivAptVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_apt_video_img, "field 'ivAptVideoImg'", SelectableRoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.vp_apt_video_close, "field 'vpAptVideoClose' and method 'onClick'");
        target.vpAptVideoClose = Utils.castView(view, R.id.vp_apt_video_close, "field 'vpAptVideoClose'", ImageView.class);
        vpAptVideoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_apt_play, "field 'rlAptPlay' and method 'onClick'");
        target.rlAptPlay = Utils.castView(view, R.id.rl_apt_play, "field 'rlAptPlay'", RelativeLayout.class);
        rlAptPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_inpt_title = Utils.findRequiredViewAsType(source, R.id.tv_inpt_title, "field 'tv_inpt_title'", TextView.class);
        // tv_apt_btn has a click handler but no activity field, so the description names only the
        // method and no castView call follows.
        view = Utils.findRequiredView(source, R.id.tv_apt_btn, "method 'onClick'");
        tvAptBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before clearing this.target lets the rest of the method use the
        // activity while any later call sees null and throws.
        AnchorPublishTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops them from keeping the view tree reachable
        // through the activity object.
        target.rlAptTitles = null;
        target.tvMuban = null;
        target.llSelectedCover = null;
        target.ivHeadVideoA = null;
        target.etInputVideoTitle = null;
        target.glShopImg = null;
        target.tvGlShopName = null;
        target.tvGlShopPrice = null;
        target.llScBjVideo = null;
        target.ivAptReturn = null;
        target.rlSelectedShopImg = null;
        target.rlGlShopData = null;
        target.llEmpGlShop = null;
        target.llSelectedVideo = null;
        target.llUploadVideo = null;
        target.viewMbVideo = null;
        target.tvSelectedVideo = null;
        target.tvOnceAgainSelect = null;
        target.rlMubanVideo = null;
        target.llSelectShop = null;
        target.selGlShopImg = null;
        target.tvSelGlShopName = null;
        target.tvSelGlShopPrice = null;
        target.rlSelOverShop = null;
        target.llAptCentent = null;
        target.rlPushBdVideo = null;
        target.iv_lock_this_video = null;
        target.ivAptVideoImg = null;
        target.vpAptVideoClose = null;
        target.rlAptPlay = null;
        target.tv_inpt_title = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity; tvAptBtnView must be handled here since no activity field was cleared
        // for it above.
        tvMubanView.setOnClickListener(null);
        tvMubanView = null;
        llSelectedCoverView.setOnClickListener(null);
        llSelectedCoverView = null;
        llScBjVideoView.setOnClickListener(null);
        llScBjVideoView = null;
        ivAptReturnView.setOnClickListener(null);
        ivAptReturnView = null;
        rlSelectedShopImgView.setOnClickListener(null);
        rlSelectedShopImgView = null;
        llSelectedVideoView.setOnClickListener(null);
        llSelectedVideoView = null;
        tvSelectedVideoView.setOnClickListener(null);
        tvSelectedVideoView = null;
        tvOnceAgainSelectView.setOnClickListener(null);
        tvOnceAgainSelectView = null;
        llSelectShopView.setOnClickListener(null);
        llSelectShopView = null;
        vpAptVideoCloseView.setOnClickListener(null);
        vpAptVideoCloseView = null;
        rlAptPlayView.setOnClickListener(null);
        rlAptPlayView = null;
        tvAptBtnView.setOnClickListener(null);
        tvAptBtnView = null;
    }
}
