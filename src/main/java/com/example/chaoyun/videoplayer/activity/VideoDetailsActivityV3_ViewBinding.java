/*
 * Connects the back image iv_title_lefts_vd in VideoDetailsActivityV3's window to the activity's
 * onClick through a debouncing listener, and removes it in unbind. The view is kept in a field
 * only so that unbind can clear its listener, and a second unbind throws.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class VideoDetailsActivityV3_ViewBinding implements Unbinder {
    public VideoDetailsActivityV3 target;

    public View ivTitleLeftsVdView;

    @UiThread
    public VideoDetailsActivityV3_ViewBinding(VideoDetailsActivityV3 target) {
        // The decor view root lets the lookup reach any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivityV3_ViewBinding(final VideoDetailsActivityV3 target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_title_lefts_vd, "method 'onClick'");
        ivTitleLeftsVdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no view argument, so the clicked view p0 is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivityV3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind trips the check above.
        this.target = null;


        ivTitleLeftsVdView.setOnClickListener(null);
        ivTitleLeftsVdView = null;
    }
}
