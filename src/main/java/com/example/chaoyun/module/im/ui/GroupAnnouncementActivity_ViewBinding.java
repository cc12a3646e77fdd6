/*
 * Binds GroupAnnouncementActivity's four view fields and routes taps on the title-bar right text
 * and on the non-master notice to its onViewClicked. Both clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind may run only once; a
 * second call throws.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class GroupAnnouncementActivity_ViewBinding implements Unbinder
{
	public GroupAnnouncementActivity target;

	public View viewTitleRight;
	public View viewIsNotGroupMaster;

	@UiThread
	public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GroupAnnouncementActivity_ViewBinding(final GroupAnnouncementActivity target, View source)
	{
		this.target = target;

		View view;
		target.etInputAnnouncement = Utils.findRequiredViewAsType(source, R.id.et_input_announcement, "field 'etInputAnnouncement'", EditText.class);
		// One lookup serves both as the field value and as the click source, and castView then
		// checks that it is a TextView.
		view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
		target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
		viewTitleRight = view;
		// DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
		// dispatched, so a quick double tap does not start two requests.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		target.tvInputAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_input_announcement, "field 'tvInputAnnouncement'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_is_not_group_master, "field 'tvIsNotGroupMaster' and method 'onViewClicked'");
		target.tvIsNotGroupMaster = Utils.castView(view, R.id.tv_is_not_group_master, "field 'tvIsNotGroupMaster'", TextView.class);
		viewIsNotGroupMaster = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		GroupAnnouncementActivity target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// The activity's fields are nulled so no view is reached through them after unbind.
		target.etInputAnnouncement = null;
		target.tvTitleRight = null;
		target.tvInputAnnouncement = null;
		target.tvIsNotGroupMaster = null;

		// Listeners are removed before the references are dropped, so the views no longer hold the
		// activity through these callbacks.
		viewTitleRight.setOnClickListener(null);
		viewTitleRight = null;
		viewIsNotGroupMaster.setOnClickListener(null);
		viewIsNotGroupMaster = null;
	}
}
