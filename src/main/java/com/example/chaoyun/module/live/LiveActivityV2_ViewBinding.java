/*
 * Looks up the live activity's views by resource id under a root view, stores them into the
 * activity's fields, and routes clicks on a set of those views to the activity's single onClick
 * method. The two-argument constructor does every lookup at once and keeps each clickable view in
 * a field of this object. The one-argument constructor only supplies the window's decor view as
 * that root. unbind reverses the work: it clears the activity's view fields and detaches every
 * listener set here, and it may run only once per instance.
 */
package com.example.chaoyun.module.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.ChristmasView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the views should be
 * released; the bindings are live from construction until that call.
 */
public class LiveActivityV2_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; unbind sets it to null, and that null is also how a
     * second unbind call is detected.
     */
    public LiveActivityV2 target;

    /**
     * Each view* field holds a view that got a click listener here, including views the activity
     * has no field for, so unbind can remove exactly those listeners later.
     */
    public View viewIvCover;
    public View viewTvCoverName;
    public View viewIvCommonArrow;
    public View viewIvSelPay;
    public View viewIvSelAn;
    public View viewLlFlip;
    public View viewLlLianmai;
    public View viewLlBarrage;
    public View viewTvLiveComments;
    public View viewTvLiveShare;
    public View viewIvLiveLike;
    public View viewIvShowWindow;
    public View viewLlOnline;
    public View viewLlLiveLink;
    public View viewLlLianmaiLoding;
    public View viewLlQuanxian;
    /**
     * From viewRlIvCover down to viewIvClose the views are held only here, because the activity
     * has no field for them; they exist only to dispatch onClick.
     */
    public View viewRlIvCover;
    public View viewTvBeginLive;
    public View viewLlFlash;
    public View viewLlBeauty;
    public View viewLlPromote;
    public View viewTvReset;
    public View viewIvClose;

    /**
     * Binds against the whole window, so the activity's layout must already be in place (for
     * example via setContentView) or the first required lookup fails.
     */
    @UiThread
    public LiveActivityV2_ViewBinding(LiveActivityV2 target) {
        // The decor view is the root of the window hierarchy, so every id in the content layout
        // can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each id under source; a missing id or a view of the wrong class throws
     * IllegalStateException carrying the quoted description, so a layout change that drops or
     * retypes one of these ids fails here at bind time rather than as a later
     * NullPointerException.
     */
    @UiThread
    public LiveActivityV2_ViewBinding(final LiveActivityV2 target, View source) {
        // Stored first so unbind can reach the activity; the parameter is also captured, as final,
        // by every click listener created below.
        this.target = target;

        // Views that only need a field use findRequiredViewAsType, which finds and casts in one
        // call.
        target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
        target.pusherTxCloudView = Utils.findRequiredViewAsType(source, R.id.pusher_tx_cloud_view, "field 'pusherTxCloudView'", TXCloudVideoView.class);
        target.llLiveCover = Utils.findRequiredViewAsType(source, R.id.ll_live_cover, "field 'llLiveCover'", LinearLayout.class);
        // For views that are both a field and a click source, the view is found once as a plain
        // View, then cast for the field and kept uncast for the listener; the description names
        // both the field and the method, so an error points at both uses.
        View view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
        // castView checks the class of the view already found; here the view at iv_cover must be
        // an ImageView.
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        // Kept as a plain View so unbind can clear the listener without the activity field, which
        // unbind nulls before it reaches the listeners.
        viewIvCover = view;
        // A DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled; in ButterKnife that gate is shared by all such listeners, so two taps on
        // different bound views in the same frame yield only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same target.onClick with the clicked view, so the
                // activity has to tell the sources apart by p0's id.
                target.onClick(p0);
            }
        });
        target.tvUpCover = Utils.findRequiredViewAsType(source, R.id.tv_up_cover, "field 'tvUpCover'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cover_name, "field 'tvCoverName' and method 'onClick'");
        // The field is typed EditText, so the view at tv_cover_name must be an EditText or binding
        // fails; taps on it still go to onClick.
        target.tvCoverName = Utils.castView(view, R.id.tv_cover_name, "field 'tvCoverName'", EditText.class);
        viewTvCoverName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_common_arrow, "field 'ivCommonArrow' and method 'onClick'");
        target.ivCommonArrow = Utils.castView(view, R.id.iv_common_arrow, "field 'ivCommonArrow'", ImageView.class);
        viewIvCommonArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sel_pay, "field 'ivSelPay' and method 'onClick'");
        target.ivSelPay = Utils.castView(view, R.id.iv_sel_pay, "field 'ivSelPay'", ImageView.class);
        viewIvSelPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sel_an, "field 'ivSelAn' and method 'onClick'");
        target.ivSelAn = Utils.castView(view, R.id.iv_sel_an, "field 'ivSelAn'", ImageView.class);
        viewIvSelAn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_flip, "field 'llFlip' and method 'onClick'");
        target.llFlip = Utils.castView(view, R.id.ll_flip, "field 'llFlip'", LinearLayout.class);
        viewLlFlip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivFlash and ivBarrage get no listener here; ll_flash and ll_barrage, bound elsewhere in
        // this constructor, do.
        target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
        target.ivBarrage = Utils.findRequiredViewAsType(source, R.id.iv_barrage, "field 'ivBarrage'", ImageView.class);
        target.llAttribute = Utils.findRequiredViewAsType(source, R.id.ll_attribute, "field 'llAttribute'", LinearLayout.class);
        target.rlLivePrepare = Utils.findRequiredViewAsType(source, R.id.rl_live_prepare, "field 'rlLivePrepare'", RelativeLayout.class);
        // Lookups do not depend on one another, so their order only decides which missing id is
        // reported first.
        view = Utils.findRequiredView(source, R.id.ll_lianmai, "field 'll_lianmai' and method 'onClick'");
        target.ll_lianmai = Utils.castView(view, R.id.ll_lianmai, "field 'll_lianmai'", LinearLayout.class);
        viewLlLianmai = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_barrage, "field 'llBarrage' and method 'onClick'");
        target.llBarrage = Utils.castView(view, R.id.ll_barrage, "field 'llBarrage'", LinearLayout.class);
        viewLlBarrage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llLiveBottom = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom, "field 'llLiveBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_live_comments, "field 'tvLiveComments' and method 'onClick'");
        target.tvLiveComments = Utils.castView(view, R.id.tv_live_comments, "field 'tvLiveComments'", TextView.class);
        viewTvLiveComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLiveLikNumber = Utils.findRequiredViewAsType(source, R.id.tv_live_lik_number, "field 'tvLiveLikNumber'", TextView.class);
        // The id tv_live_share is cast to an ImageView field, so the view at that id must be an
        // ImageView despite its prefix; its listener is tracked in viewTvLiveShare.
        view = Utils.findRequiredView(source, R.id.tv_live_share, "field 'ivLiveShare' and method 'onClick'");
        target.ivLiveShare = Utils.castView(view, R.id.tv_live_share, "field 'ivLiveShare'", ImageView.class);
        viewTvLiveShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_like, "field 'ivLiveLike' and method 'onClick'");
        target.ivLiveLike = Utils.castView(view, R.id.iv_live_like, "field 'ivLiveLike'", ImageView.class);
        viewIvLiveLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_window, "field 'iv_show_window' and method 'onClick'");
        target.iv_show_window = Utils.castView(view, R.id.iv_show_window, "field 'iv_show_window'", ImageView.class);
        viewIvShowWindow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_ll_online and ll_online are separate ids; only ll_online receives a click listener.
        target.llllOnline = Utils.findRequiredViewAsType(source, R.id.ll_ll_online, "field 'llllOnline'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onClick'");
        target.llOnline = Utils.castView(view, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
        viewLlOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvOnline, tvRoomId and the plain fields after them are only assigned here; this class
        // never sets their content.
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
        target.tvEExceptional = Utils.findRequiredViewAsType(source, R.id.tv_exceptional, "field 'tvEExceptional'", TextView.class);
        target.llLeftCorner = Utils.findRequiredViewAsType(source, R.id.ll_left_corner, "field 'llLeftCorner'", RelativeLayout.class);
        target.llLiveInLive = Utils.findRequiredViewAsType(source, R.id.ll_live_in_live, "field 'llLiveInLive'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_live_link, "field 'llLiveLink' and method 'onClick'");
        target.llLiveLink = Utils.castView(view, R.id.ll_live_link, "field 'llLiveLink'", LinearLayout.class);
        viewLlLiveLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivLiveSvLink = Utils.findRequiredViewAsType(source, R.id.iv_live_sv_link, "field 'ivLiveSvLink'", ImageView.class);
        target.tvLiveLinkName = Utils.findRequiredViewAsType(source, R.id.tv_live_link_name, "field 'tvLiveLinkName'", TextView.class);
        target.tvLiveInLive = Utils.findRequiredViewAsType(source, R.id.tv_live_in_live, "field 'tvLiveInLive'", TextView.class);
        // RecyclerView fields are only looked up; this class sets no adapter or layout manager on
        // them.
        target.liveBarrageRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_barrage_RecyclerView, "field 'liveBarrageRecyclerView'", RecyclerView.class);
        target.llSkinCare = Utils.findRequiredViewAsType(source, R.id.ll_skin_care, "field 'llSkinCare'", LinearLayout.class);
        target.rvSpecialEffects = Utils.findRequiredViewAsType(source, R.id.rv_special_effects, "field 'rvSpecialEffects'", RecyclerView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        // The field mSeekBarLevel is bound to id beauty_seek_bar_third; the names differ, so trace
        // the layout by the id, not the field.
        target.mSeekBarLevel = Utils.findRequiredViewAsType(source, R.id.beauty_seek_bar_third, "field 'mSeekBarLevel'", SeekBar.class);
        target.rvBeauty = Utils.findRequiredViewAsType(source, R.id.rv_beauty, "field 'rvBeauty'", RecyclerView.class);
        target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        // The lookup requires the view at this id to be a ChristmasView or a subclass of it.
        target.christ_mas_view_live = Utils.findRequiredViewAsType(source, R.id.christ_mas_view_live, "field 'christ_mas_view_live'", ChristmasView.class);
        target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_Pause, "field 'ivPause'", ImageView.class);
        target.llShowGift = Utils.findRequiredViewAsType(source, R.id.ll_show_gift, "field 'llShowGift'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_lianmai_loding, "field 'll_lianmai_loding' and method 'onClick'");
        target.ll_lianmai_loding = Utils.castView(view, R.id.ll_lianmai_loding, "field 'll_lianmai_loding'", LinearLayout.class);
        viewLlLianmaiLoding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields spelled with underscores keep the same names in unbind; renaming one means
        // changing both places as well as the activity field.
        target.ll_tops = Utils.findRequiredViewAsType(source, R.id.ll_tops, "field 'll_tops'", LinearLayout.class);
        target.tv_top_text = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tv_top_text'", TextView.class);
        target.rl_look_live_b = Utils.findRequiredViewAsType(source, R.id.rl_look_live_b, "field 'rl_look_live_b'", RelativeLayout.class);
        target.ll_look_live_b = Utils.findRequiredViewAsType(source, R.id.ll_look_live_b, "field 'll_look_live_b'", LinearLayout.class);
        target.ll_lianmai_top = Utils.findRequiredViewAsType(source, R.id.ll_lianmai_top, "field 'll_lianmai_top'", LinearLayout.class);
        target.iv_lian_mai_bc_live = Utils.findRequiredViewAsType(source, R.id.iv_lian_mai_bc_live, "field 'iv_lian_mai_bc_live'", ImageView.class);
        target.ll_lian_mai_t_user_live = Utils.findRequiredViewAsType(source, R.id.ll_lian_mai_t_user_live, "field 'll_lian_mai_t_user_live'", LinearLayout.class);
        target.iv_lian_mai_head_live = Utils.findRequiredViewAsType(source, R.id.iv_lian_mai_head_live, "field 'iv_lian_mai_head_live'", ImageView.class);
        target.tv_lian_mai_name_live = Utils.findRequiredViewAsType(source, R.id.tv_lian_mai_name_live, "field 'tv_lian_mai_name_live'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_quanxian, "field 'll_quanxian' and method 'onClick'");
        target.ll_quanxian = Utils.castView(view, R.id.ll_quanxian, "field 'll_quanxian'", LinearLayout.class);
        viewLlQuanxian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_show_window = Utils.findRequiredViewAsType(source, R.id.rl_show_window, "field 'rl_show_window'", RelativeLayout.class);
        // The description names only the method because rl_iv_cover has no activity field; the
        // view is found without a cast and is kept only in viewRlIvCover.
        view = Utils.findRequiredView(source, R.id.rl_iv_cover, "method 'onClick'");
        viewRlIvCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_begin_live, "method 'onClick'");
        viewTvBeginLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_flash, ll_beauty, ll_promote and tv_reset follow the same listener-only pattern with
        // no activity field.
        view = Utils.findRequiredView(source, R.id.ll_flash, "method 'onClick'");
        viewLlFlash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_beauty, "method 'onClick'");
        viewLlBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_promote, "method 'onClick'");
        viewLlPromote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_close is the last view given a listener; any new click source needs a field here and
        // a matching clear in unbind, or its listener keeps the activity reachable after unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is cleared before the activity's fields are.
        LiveActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so if a later step throws, a repeat call still reports
        // that bindings were already cleared instead of running part of the work again.
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree; activity
        // code that runs after unbind will find null in these fields.
        target.rlLive = null;
        target.pusherTxCloudView = null;
        target.llLiveCover = null;
        target.ivCover = null;
        target.tvUpCover = null;
        target.tvCoverName = null;
        target.ivCommonArrow = null;
        target.ivSelPay = null;
        target.ivSelAn = null;
        target.llFlip = null;
        target.ivFlash = null;
        target.ivBarrage = null;
        target.llAttribute = null;
        target.rlLivePrepare = null;
        target.ll_lianmai = null;
        target.llBarrage = null;
        target.llLiveBottom = null;
        target.tvLiveComments = null;
        target.tvLiveLikNumber = null;
        target.ivLiveShare = null;
        target.ivLiveLike = null;
        target.iv_show_window = null;
        target.llllOnline = null;
        target.llOnline = null;
        target.tvOnline = null;
        target.tvRoomId = null;
        target.tvEExceptional = null;
        target.llLeftCorner = null;
        target.llLiveInLive = null;
        target.llLiveLink = null;
        target.ivLiveSvLink = null;
        target.tvLiveLinkName = null;
        target.tvLiveInLive = null;
        target.liveBarrageRecyclerView = null;
        target.llSkinCare = null;
        target.rvSpecialEffects = null;
        target.tvProgress = null;
        target.mSeekBarLevel = null;
        target.rvBeauty = null;
        target.rvFilter = null;
        target.christ_mas_view_live = null;
        target.ivPause = null;
        target.llShowGift = null;
        target.ll_lianmai_loding = null;
        target.ll_tops = null;
        target.tv_top_text = null;
        target.rl_look_live_b = null;
        target.ll_look_live_b = null;
        target.ll_lianmai_top = null;
        target.iv_lian_mai_bc_live = null;
        target.ll_lian_mai_t_user_live = null;
        target.iv_lian_mai_head_live = null;
        target.tv_lian_mai_name_live = null;
        target.ll_quanxian = null;
        target.rl_show_window = null;

        // Each listener captures the activity, so removing it breaks the link from view to
        // activity; these fields are used without null checks, and the constructor either sets all
        // of them or throws before this object is returned.
        viewIvCover.setOnClickListener(null);
        viewIvCover = null;
        viewTvCoverName.setOnClickListener(null);
        viewTvCoverName = null;
        viewIvCommonArrow.setOnClickListener(null);
        viewIvCommonArrow = null;
        viewIvSelPay.setOnClickListener(null);
        viewIvSelPay = null;
        viewIvSelAn.setOnClickListener(null);
        viewIvSelAn = null;
        viewLlFlip.setOnClickListener(null);
        viewLlFlip = null;
        viewLlLianmai.setOnClickListener(null);
        viewLlLianmai = null;
        viewLlBarrage.setOnClickListener(null);
        viewLlBarrage = null;
        viewTvLiveComments.setOnClickListener(null);
        viewTvLiveComments = null;
        viewTvLiveShare.setOnClickListener(null);
        viewTvLiveShare = null;
        viewIvLiveLike.setOnClickListener(null);
        viewIvLiveLike = null;
        viewIvShowWindow.setOnClickListener(null);
        viewIvShowWindow = null;
        viewLlOnline.setOnClickListener(null);
        viewLlOnline = null;
        viewLlLiveLink.setOnClickListener(null);
        viewLlLiveLink = null;
        viewLlLianmaiLoding.setOnClickListener(null);
        viewLlLianmaiLoding = null;
        viewLlQuanxian.setOnClickListener(null);
        viewLlQuanxian = null;
        // Views without an activity field, from viewRlIvCover on, are reachable only through these
        // fields, so this is the only place their listeners are removed.
        viewRlIvCover.setOnClickListener(null);
        viewRlIvCover = null;
        viewTvBeginLive.setOnClickListener(null);
        viewTvBeginLive = null;
        viewLlFlash.setOnClickListener(null);
        viewLlFlash = null;
        viewLlBeauty.setOnClickListener(null);
        viewLlBeauty = null;
        viewLlPromote.setOnClickListener(null);
        viewLlPromote = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewIvClose.setOnClickListener(null);
        // After this line the object holds no views and no activity; it cannot be bound again and
        // can only be discarded.
        viewIvClose = null;
    }
}
