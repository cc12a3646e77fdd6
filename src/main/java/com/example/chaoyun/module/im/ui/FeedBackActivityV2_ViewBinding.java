/*
 * Connects FeedBackActivityV2's two view fields to views looked up by id in the constructor, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class FeedBackActivityV2_ViewBinding implements Unbinder
{
	public FeedBackActivityV2 target;

	@UiThread
	public FeedBackActivityV2_ViewBinding(FeedBackActivityV2 target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FeedBackActivityV2_ViewBinding(FeedBackActivityV2 target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails at once if the id is missing from the layout or the view
		// has another type.
		target.feed_back_rv = Utils.findRequiredViewAsType(source, R.id.feed_back_rv, "field 'feed_back_rv'", RecyclerView.class);
		target.tv_jbxz = Utils.findRequiredViewAsType(source, R.id.tv_jbxz, "field 'tv_jbxz'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		FeedBackActivityV2 target = this.target;
		if (target == null)
		{
			// A second unbind call lands here because target was nulled by the first.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.feed_back_rv = null;
		target.tv_jbxz = null;
	}
}
