/*
 * Binds SetGroupWelcomeActivity. The constructor looks up each required view by id into the
 * activity's fields. It attaches debouncing click listeners to the switch track, its knob and the
 * confirm view, and all three call the same onViewClicked. unbind clears every bound field and
 * detaches the three listeners, and it can run only once.
 */
package com.example.chaoyun.module.im.ui;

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

import com.example.chaoyun.R;

import me.winds.widget.autolayout.AutoConstraintLayout;

public class SetGroupWelcomeActivity_ViewBinding implements Unbinder {
  public SetGroupWelcomeActivity bindingTarget;

  /**
   * This field and the two below keep the clickable views apart from the activity's fields, so
   * unbind can detach their listeners after those fields are nulled.
   */
  public View alGraphicView;

  public View ivGraphicView;

  public View tvOkkView;

  @UiThread
  public SetGroupWelcomeActivity_ViewBinding(SetGroupWelcomeActivity activity) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetGroupWelcomeActivity_ViewBinding(final SetGroupWelcomeActivity target, View view) {
    this.bindingTarget = target;

    // Track and knob share onViewClicked, which switches on the view id, so renaming an id here
    // means updating that switch too.
    View graphicLayout = Utils.findRequiredView(view, R.id.al_graphic, "field 'alGraphic' and method 'onViewClicked'");
    target.alGraphic = Utils.castView(graphicLayout, R.id.al_graphic, "field 'alGraphic'", AutoConstraintLayout.class);
    alGraphicView = graphicLayout;
    graphicLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View graphicImage = Utils.findRequiredView(view, R.id.iv_graphic, "field 'ivGraphic' and method 'onViewClicked'");
    target.ivGraphic = Utils.castView(graphicImage, R.id.iv_graphic, "field 'ivGraphic'", ImageView.class);
    ivGraphicView = graphicImage;
    graphicImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views have no click handling, so each is found and cast in one step; each lookup
    // throws, naming the field, when its id is absent from the layout.
    target.et_input_welcome = Utils.findRequiredViewAsType(view, R.id.et_input_welcome, "field 'et_input_welcome'", EditText.class);
    target.tv_input_welcome_number = Utils.findRequiredViewAsType(view, R.id.tv_input_welcome_number, "field 'tv_input_welcome_number'", TextView.class);
    target.rl_welcome = Utils.findRequiredViewAsType(view, R.id.rl_welcome, "field 'rl_welcome'", RelativeLayout.class);
    target.ll_example = Utils.findRequiredViewAsType(view, R.id.ll_example, "field 'll_example'", LinearLayout.class);
    View okView = Utils.findRequiredView(view, R.id.tv_okk, "field 'tv_okk' and method 'onViewClicked'");
    target.tv_okk = Utils.castView(okView, R.id.tv_okk, "field 'tv_okk'", TextView.class);
    tvOkkView = okView;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGroupWelcomeActivity target = bindingTarget;
    // bindingTarget is checked and nulled first, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    bindingTarget = null;

    target.alGraphic = null;
    target.ivGraphic = null;
    target.et_input_welcome = null;
    target.tv_input_welcome_number = null;
    target.rl_welcome = null;
    target.ll_example = null;
    target.tv_okk = null;

    alGraphicView.setOnClickListener(null);
    alGraphicView = null;
    ivGraphicView.setOnClickListener(null);
    ivGraphicView = null;
    tvOkkView.setOnClickListener(null);
    tvOkkView = null;
  }
}
