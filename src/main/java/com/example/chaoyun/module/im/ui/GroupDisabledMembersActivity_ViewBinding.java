/*
 * Binds three views of the disabled-members layout into GroupDisabledMembersActivity's fields and
 * clears them again in unbind. Each lookup is required, so construction throws if an id is missing
 * from the layout. unbind throws if it is called a second time.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GroupDisabledMembersActivity_ViewBinding implements Unbinder {
  public GroupDisabledMembersActivity target;

  @UiThread
  public GroupDisabledMembersActivity_ViewBinding(GroupDisabledMembersActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDisabledMembersActivity_ViewBinding(GroupDisabledMembersActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.et_input_search = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'et_input_search'", EditText.class);
    target.iv_del_input_search = Utils.findRequiredViewAsType(source, R.id.iv_del_input_search, "field 'iv_del_input_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDisabledMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw; no listeners were attached, so
    // only the three fields are nulled.
    this.target = null;

    target.mRecyclerView = null;
    target.et_input_search = null;
    target.iv_del_input_search = null;
  }
}
