/*
 * Butter Knife binding for OpenRedEnvelopeDialog. The constructor looks up each required view by
 * id in source and stores it in the dialog's fields. The open button and the collection-details
 * row are also wired to onViewClicked through debouncing listeners. unbind nulls every bound
 * field, detaches both listeners, and throws if the bindings were already cleared.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class OpenRedEnvelopeDialog_ViewBinding implements Unbinder {
  public OpenRedEnvelopeDialog target;

  public View tvOpenRedView;

  public View llCollectionDetailsView;

  @UiThread
  public OpenRedEnvelopeDialog_ViewBinding(final OpenRedEnvelopeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has the wrong type, so the layout must
    // hold all these views.
    target.openRedE = Utils.findRequiredViewAsType(source, R.id.open_red_e, "field 'openRedE'", ImageView.class);
    target.redEnvelopeImage = Utils.findRequiredViewAsType(source, R.id.red_envelope, "field 'redEnvelope'", SelectableRoundedImageView.class);
    target.tvRedUser = Utils.findRequiredViewAsType(source, R.id.tv_red_user, "field 'tvRedUser'", TextView.class);
    target.llRedHead = Utils.findRequiredViewAsType(source, R.id.ll_red_head, "field 'llRedHead'", LinearLayout.class);
    target.tvRedDes = Utils.findRequiredViewAsType(source, R.id.tv_red_des, "field 'tvRedDes'", TextView.class);
    // tvOpenRed is bound both as a field and as a click source; the raw view is also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_open_red, "field 'tvOpenRed' and method 'onViewClicked'");
    target.tvOpenRed = Utils.castView(view, R.id.tv_open_red, "field 'tvOpenRed'", TextView.class);
    tvOpenRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    llCollectionDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivClose is bound as a field only, so this class attaches no click listener to it.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenRedEnvelopeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a later call hits the check above.
    this.target = null;

    target.openRedE = null;
    target.redEnvelopeImage = null;
    target.tvRedUser = null;
    target.llRedHead = null;
    target.tvRedDes = null;
    target.tvOpenRed = null;
    target.tvViewCollectionDetails = null;
    target.llCollectionDetails = null;
    target.ivClose = null;

    // Only the two views that had listeners are detached here; the other fields were just nulled
    // on the dialog.
    tvOpenRedView.setOnClickListener(null);
    tvOpenRedView = null;
    llCollectionDetailsView.setOnClickListener(null);
    llCollectionDetailsView = null;
  }
}
