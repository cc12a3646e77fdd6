/*
 * Connects a ClassificationFragment to its inflated view: the constructor finds ll_cas_top and
 * fc_recyclerview by id and assigns them to the fragment, and unbind sets both back to null.
 */
package com.example.chaoyun.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class ClassificationFragment_ViewBinding implements Unbinder {
  public ClassificationFragment target;

  @UiThread
  public ClassificationFragment_ViewBinding(ClassificationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in its message.
    target.ll_cas_top = Utils.findRequiredViewAsType(source, R.id.ll_cas_top, "field 'll_cas_top'", LinearLayout.class);
    target.fc_recyclerview = Utils.findRequiredViewAsType(source, R.id.fc_recyclerview, "field 'fc_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_cas_top = null;
    target.fc_recyclerview = null;
  }
}
