/*
 * Connects the activity's three bound views to their layout ids and releases them in unbind. Each
 * lookup fails if the id is missing or the view has another type.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class UpdateContentActivity_ViewBinding implements Unbinder {
  public UpdateContentActivity target;

  @UiThread
  public UpdateContentActivity_ViewBinding(UpdateContentActivity target) {
    // The activity form searches the window's decor view, so it can only find the views once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateContentActivity_ViewBinding(UpdateContentActivity target, View source) {
    this.target = target;

    target.tvUpCTitle = Utils.findRequiredViewAsType(source, R.id.tv_up_c_title, "field 'tvUpCTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvUpContent = Utils.findRequiredViewAsType(source, R.id.tv_up_content, "field 'tvUpContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateContentActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpCTitle = null;
    target.mRecyclerView = null;
    target.tvUpContent = null;
  }
}
