/*
 * Binds LiveActivity's layout to its fields and click handling, in the manner of ButterKnife
 * generated code. The two-argument constructor looks up each id under a source view, stores the
 * typed view in the matching field of the activity, and for clickable ids installs a debouncing
 * listener that hands the clicked view to the activity's single onClick method. Views that get a
 * listener are also kept in this binding's own fields, so unbind can detach those listeners and
 * then null both the activity's fields and its own. Construct after the layout exists and unbind
 * only once, since a second call throws.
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

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind, and unbind treats null here as
   * meaning the bindings were already cleared.
   */
  public LiveActivity target;

  /**
   * Kept only so unbind can remove the iv_cover click listener; each later View field plays the
   * same role for the id the constructor assigns to it.
   */
  public View ivCoverView;

  public View tvCoverNameView;

  public View ivCommonArrowView;

  public View ivSelPayView;

  public View ivSelAnView;

  public View llFlipView;

  public View llLianmaiView;

  public View llBarrageView;

  public View tvLiveCommentsView;

  public View ivLiveShareView;

  public View ivLiveLikeView;

  public View llOnlineView;

  public View llLiveLinkView;

  public View llLianmaiLodingView;

  /**
   * From here down, the views get a listener but no field on the activity, so these fields are the
   * only references this binding holds to them.
   */
  public View rlIvCoverView;

  public View tvBeginLiveView;

  public View llFlashView;

  public View llBeautyView;

  public View llPromoteView;

  public View tvResetView;

  public View ivCloseView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be inflated; otherwise the first required lookup fails and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views in source in a fixed order; an id missing from source, or a view of the wrong
   * class, makes the Utils call throw with the quoted description naming the field or method that
   * needed it, so binding stops at that point and fields assigned before it stay set.
   */
  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    // Plain fields are found and cast in one call, with no listener attached.
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    target.pusherTxCloudView = Utils.findRequiredViewAsType(source, R.id.pusher_tx_cloud_view, "field 'pusherTxCloudView'", TXCloudVideoView.class);
    target.llLiveCover = Utils.findRequiredViewAsType(source, R.id.ll_live_cover, "field 'llLiveCover'", LinearLayout.class);
    // Reused for every clickable id: it holds the raw view just long enough to cast it into the
    // activity field, remember it in this binding and attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    // The anonymous listener captures target, so while it stays set the view keeps the activity
    // reachable; unbind removes it for that reason. DebouncingOnClickListener debounces repeated
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick with the clicked view, so
        // onClick has to tell the sources apart from v itself, for example by its id.
        target.onClick(v);
      }
    });
    target.tvUpCover = Utils.findRequiredViewAsType(source, R.id.tv_up_cover, "field 'tvUpCover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cover_name, "field 'tvCoverName' and method 'onClick'");
    // The view under tv_cover_name is cast to EditText, so the layout must place an EditText or a
    // subclass at that id or binding throws.
    target.tvCoverName = Utils.castView(view, R.id.tv_cover_name, "field 'tvCoverName'", EditText.class);
    tvCoverNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_arrow, "field 'ivCommonArrow' and method 'onClick'");
    target.ivCommonArrow = Utils.castView(view, R.id.iv_common_arrow, "field 'ivCommonArrow'", ImageView.class);
    ivCommonArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel_pay, "field 'ivSelPay' and method 'onClick'");
    target.ivSelPay = Utils.castView(view, R.id.iv_sel_pay, "field 'ivSelPay'", ImageView.class);
    ivSelPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel_an, "field 'ivSelAn' and method 'onClick'");
    target.ivSelAn = Utils.castView(view, R.id.iv_sel_an, "field 'ivSelAn'", ImageView.class);
    ivSelAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flip, "field 'llFlip' and method 'onClick'");
    target.llFlip = Utils.castView(view, R.id.ll_flip, "field 'llFlip'", LinearLayout.class);
    llFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivFlash and ivBarrage get fields only; the listeners for these controls are set on
    // ll_barrage below and on ll_flash near the end, not on the images.
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.ivBarrage = Utils.findRequiredViewAsType(source, R.id.iv_barrage, "field 'ivBarrage'", ImageView.class);
    target.llAttribute = Utils.findRequiredViewAsType(source, R.id.ll_attribute, "field 'llAttribute'", LinearLayout.class);
    target.rlLivePrepare = Utils.findRequiredViewAsType(source, R.id.rl_live_prepare, "field 'rlLivePrepare'", RelativeLayout.class);
    // The description string only feeds the exception message; the assignment on the next line is
    // what fills the activity field, so a renamed field must be changed there.
    view = Utils.findRequiredView(source, R.id.ll_lianmai, "field 'll_lianmai' and method 'onClick'");
    target.ll_lianmai = Utils.castView(view, R.id.ll_lianmai, "field 'll_lianmai'", LinearLayout.class);
    llLianmaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_barrage, "field 'llBarrage' and method 'onClick'");
    target.llBarrage = Utils.castView(view, R.id.ll_barrage, "field 'llBarrage'", LinearLayout.class);
    llBarrageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLiveBottom = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom, "field 'llLiveBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_comments, "field 'tvLiveComments' and method 'onClick'");
    target.tvLiveComments = Utils.castView(view, R.id.tv_live_comments, "field 'tvLiveComments'", TextView.class);
    tvLiveCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLiveLikNumber = Utils.findRequiredViewAsType(source, R.id.tv_live_lik_number, "field 'tvLiveLikNumber'", TextView.class);
    // The view under tv_live_share is cast to ImageView and stored in ivLiveShare, so the layout
    // must have an ImageView or subclass at that id.
    view = Utils.findRequiredView(source, R.id.tv_live_share, "field 'ivLiveShare' and method 'onClick'");
    target.ivLiveShare = Utils.castView(view, R.id.tv_live_share, "field 'ivLiveShare'", ImageView.class);
    ivLiveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_like, "field 'ivLiveLike' and method 'onClick'");
    target.ivLiveLike = Utils.castView(view, R.id.iv_live_like, "field 'ivLiveLike'", ImageView.class);
    ivLiveLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_ll_online is bound as a field only, while ll_online just below gets both a field and a
    // listener; they are separate ids and separate views.
    target.llllOnline = Utils.findRequiredViewAsType(source, R.id.ll_ll_online, "field 'llllOnline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onClick'");
    target.llOnline = Utils.castView(view, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    llOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvEExceptional = Utils.findRequiredViewAsType(source, R.id.tv_exceptional, "field 'tvEExceptional'", TextView.class);
    target.llLeftCorner = Utils.findRequiredViewAsType(source, R.id.ll_left_corner, "field 'llLeftCorner'", RelativeLayout.class);
    target.llLiveInLive = Utils.findRequiredViewAsType(source, R.id.ll_live_in_live, "field 'llLiveInLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_live_link, "field 'llLiveLink' and method 'onClick'");
    target.llLiveLink = Utils.castView(view, R.id.ll_live_link, "field 'llLiveLink'", LinearLayout.class);
    llLiveLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLiveSvLink = Utils.findRequiredViewAsType(source, R.id.iv_live_sv_link, "field 'ivLiveSvLink'", ImageView.class);
    target.tvLiveLinkName = Utils.findRequiredViewAsType(source, R.id.tv_live_link_name, "field 'tvLiveLinkName'", TextView.class);
    target.tvLiveInLive = Utils.findRequiredViewAsType(source, R.id.tv_live_in_live, "field 'tvLiveInLive'", TextView.class);
    // The RecyclerViews bound from here on get no adapter or layout manager from this binding; the
    // activity has to set those itself after construction.
    target.liveBarrageRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_barrage_RecyclerView, "field 'liveBarrageRecyclerView'", RecyclerView.class);
    target.llSkinCare = Utils.findRequiredViewAsType(source, R.id.ll_skin_care, "field 'llSkinCare'", LinearLayout.class);
    target.rvSpecialEffects = Utils.findRequiredViewAsType(source, R.id.rv_special_effects, "field 'rvSpecialEffects'", RecyclerView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // The view under beauty_seek_bar_third lands in mSeekBarLevel; no change listener is attached
    // to it here.
    target.mSeekBarLevel = Utils.findRequiredViewAsType(source, R.id.beauty_seek_bar_third, "field 'mSeekBarLevel'", SeekBar.class);
    target.rvBeauty = Utils.findRequiredViewAsType(source, R.id.rv_beauty, "field 'rvBeauty'", RecyclerView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.christ_mas_view_live = Utils.findRequiredViewAsType(source, R.id.christ_mas_view_live, "field 'christ_mas_view_live'", ChristmasView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_Pause, "field 'ivPause'", ImageView.class);
    target.llShowGift = Utils.findRequiredViewAsType(source, R.id.ll_show_gift, "field 'llShowGift'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_lianmai_loding, "field 'll_lianmai_loding' and method 'onClick'");
    target.ll_lianmai_loding = Utils.castView(view, R.id.ll_lianmai_loding, "field 'll_lianmai_loding'", LinearLayout.class);
    llLianmaiLodingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_tops = Utils.findRequiredViewAsType(source, R.id.ll_tops, "field 'll_tops'", LinearLayout.class);
    target.tv_top_text = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tv_top_text'", TextView.class);
    // From here to the end the description mentions only the method: the activity has no field for
    // these views, so castView is skipped and the plain View is enough for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_iv_cover, "method 'onClick'");
    rlIvCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_live, "method 'onClick'");
    tvBeginLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flash, "method 'onClick'");
    llFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beauty, "method 'onClick'");
    llBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_promote, "method 'onClick'");
    llPromoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    // Copies target into a local so the field can be cleared before any other work, which makes a
    // second call hit the guard below.
    LiveActivity target = this.target;
    // Unbinding twice throws here with a clear message rather than failing later on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor set, including the plain ones without listeners,
    // so the activity no longer references these views after unbind.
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

    // Detaches each stored listener before dropping the reference, breaking the link from the view
    // to the activity that the anonymous listeners hold; for the views with no activity field,
    // these fields are the only way to reach them.
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    tvCoverNameView.setOnClickListener(null);
    tvCoverNameView = null;
    ivCommonArrowView.setOnClickListener(null);
    ivCommonArrowView = null;
    ivSelPayView.setOnClickListener(null);
    ivSelPayView = null;
    ivSelAnView.setOnClickListener(null);
    ivSelAnView = null;
    llFlipView.setOnClickListener(null);
    llFlipView = null;
    llLianmaiView.setOnClickListener(null);
    llLianmaiView = null;
    llBarrageView.setOnClickListener(null);
    llBarrageView = null;
    tvLiveCommentsView.setOnClickListener(null);
    tvLiveCommentsView = null;
    ivLiveShareView.setOnClickListener(null);
    ivLiveShareView = null;
    ivLiveLikeView.setOnClickListener(null);
    ivLiveLikeView = null;
    llOnlineView.setOnClickListener(null);
    llOnlineView = null;
    llLiveLinkView.setOnClickListener(null);
    llLiveLinkView = null;
    llLianmaiLodingView.setOnClickListener(null);
    llLianmaiLodingView = null;
    rlIvCoverView.setOnClickListener(null);
    rlIvCoverView = null;
    tvBeginLiveView.setOnClickListener(null);
    tvBeginLiveView = null;
    llFlashView.setOnClickListener(null);
    llFlashView = null;
    llBeautyView.setOnClickListener(null);
    llBeautyView = null;
    llPromoteView.setOnClickListener(null);
    llPromoteView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
