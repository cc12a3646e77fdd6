/*
 * Binds GroupAssistantActivity's status text and welcome row by id, and clears both fields in
 * unbind. No click listeners are set here; the row's click handler is attached in the activity's
 * initView. Calling unbind a second time throws because target is already null.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GroupAssistantActivity_ViewBinding implements Unbinder
{
	public GroupAssistantActivity target;

	@UiThread
	public GroupAssistantActivity_ViewBinding(GroupAssistantActivity target)
	{
		// With no source view given, the lookup searches the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GroupAssistantActivity_ViewBinding(GroupAssistantActivity target, View source)
	{
		this.target = target;

		target.tv_ga_setting = Utils.findRequiredViewAsType(source, R.id.tv_ga_setting, "field 'tv_ga_setting'", TextView.class);
		target.ll_set_welcom_text = Utils.findRequiredViewAsType(source, R.id.ll_set_welcom_text, "field 'll_set_welcom_text'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		GroupAssistantActivity target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tv_ga_setting = null;
		target.ll_set_welcom_text = null;
	}
}
