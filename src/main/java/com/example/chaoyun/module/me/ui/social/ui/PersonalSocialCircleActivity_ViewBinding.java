/*
 * Connects PersonalSocialCircleActivity to its layout. It looks up the name text and avatar image
 * into the activity's fields and gives the back icon a click listener that calls onViewClicked.
 * unbind undoes this exactly once, clearing the fields and the listener.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class PersonalSocialCircleActivity_ViewBinding implements Unbinder {
  public PersonalSocialCircleActivity target;

  public View viewTitleLeft;

  @UiThread
  public PersonalSocialCircleActivity_ViewBinding(PersonalSocialCircleActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSocialCircleActivity_ViewBinding(final PersonalSocialCircleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and the quoted text names the
    // field in the message.
    target.tv_p_user_name = Utils.findRequiredViewAsType(source, R.id.tv_p_user_name, "field 'tv_p_user_name'", TextView.class);
    target.iv_notice_head = Utils.findRequiredViewAsType(source, R.id.iv_notice_head, "field 'iv_notice_head'", SelectableRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_p_title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSocialCircleActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_p_user_name = null;
    target.iv_notice_head = null;

    // Removing the listener stops the back icon from keeping a reference to the released activity.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
