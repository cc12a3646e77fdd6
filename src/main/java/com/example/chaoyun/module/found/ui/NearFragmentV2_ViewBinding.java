/*
 * Fills the fragment's refresh layout and list fields from the inflated view and clears them again
 * on unbind. The constructor looks up both views by id and expected type and fails if either is
 * missing or of another type. unbind nulls target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

//用于将XML中的视图绑定到Fragment中的成员变量
public class NearFragmentV2_ViewBinding implements Unbinder {

    public NearFragmentV2 target;      //表示要绑定的目标对象

    @UiThread //表示方法需要在UI线程中执行
    public NearFragmentV2_ViewBinding(NearFragmentV2 target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails.
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearFragmentV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNestedRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
