/*
 * Binds MessageActivity's views and clicks. The constructors look up each required view by id and
 * store it in the activity's fields. They also attach a listener to the six switch views that
 * forwards every click to onViewClicked. unbind reverses this by clearing the activity's fields
 * and detaching those listeners, and it can run only once per binder.
 */
package com.example.chaoyun.module.me.ui;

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

import me.winds.widget.autolayout.AutoConstraintLayout;

public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second call is detected.
     */
    public MessageActivity target;

    /**
     * Kept only so unbind can remove their click listeners; the two views without clicks are not
     * stored.
     */
    public View alGraphicView;
    public View ivGraphicView;
    public View alIsOpenInteractiveView;
    public View ivOpenInteractiveView;
    public View alSystemMessageView;
    public View ivSystemMessageView;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // With no explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and it
        // names the field in the message.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The same view becomes both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.iv_graphic, "field 'ivGraphic' and method 'onViewClicked'");
        target.ivGraphic = Utils.castView(view, R.id.iv_graphic, "field 'ivGraphic'", ImageView.class);
        ivGraphicView = view;
        // DebouncingOnClickListener ignores clicks that follow another click too closely, so a
        // fast double tap flips a switch only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The row and its knob both forward to onViewClicked, which treats their ids as the same
        // toggle.
        view = Utils.findRequiredView(source, R.id.al_graphic, "field 'alGraphic' and method 'onViewClicked'");
        target.alGraphic = Utils.castView(view, R.id.al_graphic, "field 'alGraphic'", AutoConstraintLayout.class);
        alGraphicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_interactive, "field 'ivOpenInteractive' and method 'onViewClicked'");
        target.ivOpenInteractive = Utils.castView(view, R.id.iv_open_interactive, "field 'ivOpenInteractive'", ImageView.class);
        ivOpenInteractiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.al_is_open_interactive, "field 'alIsOpenInteractive' and method 'onViewClicked'");
        target.alIsOpenInteractive = Utils.castView(view, R.id.al_is_open_interactive, "field 'alIsOpenInteractive'", AutoConstraintLayout.class);
        alIsOpenInteractiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_system_message, "field 'ivSystemMessage' and method 'onViewClicked'");
        target.ivSystemMessage = Utils.castView(view, R.id.iv_system_message, "field 'ivSystemMessage'", ImageView.class);
        ivSystemMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.al_system_message, "field 'alSystemMessage' and method 'onViewClicked'");
        target.alSystemMessage = Utils.castView(view, R.id.al_system_message, "field 'alSystemMessage'", AutoConstraintLayout.class);
        alSystemMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Not clickable, so only the field is assigned.
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
        target.ivGraphic = null;
        target.alGraphic = null;
        target.ivOpenInteractive = null;
        target.alIsOpenInteractive = null;
        target.ivSystemMessage = null;
        target.alSystemMessage = null;
        target.llMessage = null;

        // Listeners are removed so the views stop forwarding clicks to the activity.
        ivGraphicView.setOnClickListener(null);
        ivGraphicView = null;
        alGraphicView.setOnClickListener(null);
        alGraphicView = null;
        ivOpenInteractiveView.setOnClickListener(null);
        ivOpenInteractiveView = null;
        alIsOpenInteractiveView.setOnClickListener(null);
        alIsOpenInteractiveView = null;
        ivSystemMessageView.setOnClickListener(null);
        ivSystemMessageView = null;
        alSystemMessageView.setOnClickListener(null);
        alSystemMessageView = null;
    }
}
