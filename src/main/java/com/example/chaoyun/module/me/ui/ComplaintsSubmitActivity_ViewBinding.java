/*
 * Connects ComplaintsSubmitActivity's layout views to the activity's fields and wires the submit
 * button's click to its onViewClicked(). The constructor looks up each required view by id under
 * the given root. It stores each one into the matching target field, then attaches one debounced
 * click listener to the submit view. unbind() reverses this: it drops the target, nulls every
 * bound field and detaches the listener. It may run only once per binding.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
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

public class ComplaintsSubmitActivity_ViewBinding implements Unbinder {
  public ComplaintsSubmitActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the submit view is not assigned to any
   * field of the activity.
   */
  public View viewSubmit;

  @UiThread
  public ComplaintsSubmitActivity_ViewBinding(ComplaintsSubmitActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintsSubmitActivity_ViewBinding(final ComplaintsSubmitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the root or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", SelectableRoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llPersonalInFormation = Utils.findRequiredViewAsType(source, R.id.ll_personalIn_formation, "field 'llPersonalInFormation'", LinearLayout.class);
    target.etInputComplaints = Utils.findRequiredViewAsType(source, R.id.et_input_complaints, "field 'etInputComplaints'", EditText.class);
    target.tvInputComplaintsNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_complaints_number, "field 'tvInputComplaintsNumber'", TextView.class);
    target.tvScreenshots = Utils.findRequiredViewAsType(source, R.id.tv_screenshots, "field 'tvScreenshots'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etInputEvidenceLinking = Utils.findRequiredViewAsType(source, R.id.et_input_evidence_linking, "field 'etInputEvidenceLinking'", EditText.class);
    target.llPersonalInFormationV2 = Utils.findRequiredViewAsType(source, R.id.ll_personalIn_formation_v2, "field 'llPersonalInFormationV2'", LinearLayout.class);
    target.tvUsernameV2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name_v2, "field 'tvUsernameV2'", TextView.class);
    target.ivLogoV2 = Utils.findRequiredViewAsType(source, R.id.iv_logo_v2, "field 'ivLogoV2'", SelectableRoundedImageView.class);
    // Looked up without a type because only its click is bound; the description names the method
    // it triggers.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one burst of taps submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintsSubmitActivity target = this.target;
    // Guards against a second unbind(); the target is cleared first, so any later call lands here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.llPersonalInFormation = null;
    target.etInputComplaints = null;
    target.tvInputComplaintsNumber = null;
    target.tvScreenshots = null;
    target.mRecyclerView = null;
    target.etInputEvidenceLinking = null;
    target.llPersonalInFormationV2 = null;
    target.tvUsernameV2 = null;
    target.ivLogoV2 = null;

    // Detaching the listener releases the anonymous class's reference to the activity held by the
    // view.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
