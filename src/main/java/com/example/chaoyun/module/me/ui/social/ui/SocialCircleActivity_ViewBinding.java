/*
 * Finds the views of a SocialCircleActivity under a root view, stores them in the activity's
 * fields, and routes clicks on the title's right icon and the notice row to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as that root and hands
 * off to the two-argument one, which does every lookup. unbind clears the fields and detaches both
 * listeners, and it may run only once, because it nulls target and a second call then throws
 * IllegalStateException.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SocialCircleActivity_ViewBinding implements Unbinder {
    public SocialCircleActivity target;

    /**
     * The two clickable views are held here so that unbind can still reach them and remove their
     * listeners after the matching activity fields are nulled.
     */
    public View ivTitleRightView;
    public View llNoticeView;

    @UiThread
    public SocialCircleActivity_ViewBinding(SocialCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialCircleActivity_ViewBinding(final SocialCircleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // type, and the quoted text names the field in that error.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        ivTitleRightView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive again before the
        // previous one has been handled. Both listeners call the same onViewClicked, so the
        // activity tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'onViewClicked'");
        target.ll_notice = Utils.castView(view, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        llNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_notice_head = Utils.findRequiredViewAsType(source, R.id.iv_notice_head, "field 'iv_notice_head'", ImageView.class);
        target.tv_notice_number = Utils.findRequiredViewAsType(source, R.id.tv_notice_number, "field 'tv_notice_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialCircleActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields of an activity that no
        // longer belongs to this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
        target.ivTitleRight = null;
        target.ll_notice = null;
        target.iv_notice_head = null;
        target.tv_notice_number = null;

        // The listeners are detached through the saved views, because the activity's own
        // references were cleared just above.
        ivTitleRightView.setOnClickListener(null);
        ivTitleRightView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;
    }
}
