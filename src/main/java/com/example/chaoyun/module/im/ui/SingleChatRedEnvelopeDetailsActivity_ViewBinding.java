/*
 * Connects the activity's annotated fields to views found under a root view and sends four views'
 * clicks to onViewClicked through debouncing listeners. The one-argument constructor uses the
 * window's decor view as that root. Each lookup throws if the id is missing or the view has the
 * wrong type, so the layout must hold every bound id. unbind clears the activity's fields,
 * detaches the four listeners and may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.BaseLinearLayout;
import me.winds.widget.autolayout.BaseRelativeLayout;

public class SingleChatRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public SingleChatRedEnvelopeDetailsActivity target;

  /**
   * The four click views are kept so unbind can remove their listeners after the activity's fields
   * are cleared; the title back button has no field on the activity.
   */
  public View viewConfirmSingRed;

  public View viewCollectionDetails;

  public View viewRecycler;

  public View viewTitleLeft;

  @UiThread
  public SingleChatRedEnvelopeDetailsActivity_ViewBinding(
      SingleChatRedEnvelopeDetailsActivity target) {
    // Binding against the decor view means every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatRedEnvelopeDetailsActivity_ViewBinding(
      final SingleChatRedEnvelopeDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast to the field type, saved and then
    // given a listener.
    View view;
    target.rl_red_top = Utils.findRequiredViewAsType(source, R.id.rl_red_top, "field 'rl_red_top'", BaseRelativeLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
    target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.tvRegdAmount = Utils.findRequiredViewAsType(source, R.id.tv_regd_amount, "field 'tvRegdAmount'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    // The description names both the field and the method, so a failed lookup points to the
    // binding that needs the view.
    view = Utils.findRequiredView(source, R.id.ll_confirm_sing_red, "field 'll_confirm_sing_red' and method 'onViewClicked'");
    target.ll_confirm_sing_red = Utils.castView(view, R.id.ll_confirm_sing_red, "field 'll_confirm_sing_red'", BaseLinearLayout.class);
    viewConfirmSingRed = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    viewCollectionDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    // The RecyclerView is bound for clicks as well, though onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onViewClicked'");
    target.mRecyclerView = Utils.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    viewRecycler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.llzhonjian = Utils.findRequiredViewAsType(source, R.id.ll_zhonjain, "field 'llzhonjian'", LinearLayout.class);
    target.iv_tiao_zhuan = Utils.findRequiredViewAsType(source, R.id.iv_tiao_zhuan, "field 'iv_tiao_zhuan'", ImageView.class);
    // The back button is looked up only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_leftss, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated call throw instead of running on null
    // state.
    SingleChatRedEnvelopeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.rl_red_top = null;
    target.statusBarView = null;
    target.ivTopImg = null;
    target.tvTemperature = null;
    target.ivHead = null;
    target.tvGredUser = null;
    target.tvGredName = null;
    target.tvBi = null;
    target.tvRegdAmount = null;
    target.tvRmb = null;
    target.tvViewCollectionDetails = null;
    target.ll_confirm_sing_red = null;
    target.llCollectionDetails = null;
    target.tvReceiveNumber = null;
    target.mRecyclerView = null;
    target.ivPing = null;
    target.llzhonjian = null;
    target.iv_tiao_zhuan = null;

    // Listeners are removed and the saved views dropped, so the views stop calling into the
    // activity.
    viewConfirmSingRed.setOnClickListener(null);
    viewConfirmSingRed = null;
    viewCollectionDetails.setOnClickListener(null);
    viewCollectionDetails = null;
    viewRecycler.setOnClickListener(null);
    viewRecycler = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
