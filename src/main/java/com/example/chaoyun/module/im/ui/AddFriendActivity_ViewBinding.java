/*
 * Connects an AddFriendActivity to the views of a layout. The constructor looks up each required
 * view by id, casts it to its declared type and writes it into a field of the activity. It also
 * attaches a click listener to seven of the views, and each listener forwards the click to the
 * activity's single onViewClicked method. The clickable views are kept in this object's own fields
 * as well, because unbind needs them to remove those listeners. The binding is built once on the
 * UI thread after the views exist, and unbind may run only once, since a second call throws.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddFriendActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only from construction until unbind; a null value marks the binding as
     * already released.
     */
    public AddFriendActivity target;

    /**
     * These fields keep the views that received click listeners so unbind can detach them; each is
     * set when the constructor completes and stays set until unbind.
     */
    public View deleteValidationView;

    public View addBookView;

    public View titleRightView;

    public View phoneNoView;

    public View socialCircleView;

    public View sendShixinView;

    public View addBookValidationView;

    /**
     * Uses the window's decor view as the lookup root, so ids are searched across the whole
     * activity window; the content view must already be set or the lookups fail.
     */
    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below throws if the id is missing from source or the view has another type, and
     * the quoted string names the field or method in that error; a layout missing any of these ids
     * makes the constructor throw rather than leave a null field.
     */
    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
        this.target = target;

        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvAppNum = Utils.findRequiredViewAsType(source, R.id.tv_app_num_, "field 'tvAppNum'", TextView.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region_, "field 'tvRegion'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature_, "field 'tvSignature'", TextView.class);
        target.llAddFriend = Utils.findRequiredViewAsType(source, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
        target.etInputValidationMessage = Utils.findRequiredViewAsType(source, R.id.et_input_validation_message, "field 'etInputValidationMessage'", EditText.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast for the field, so the same object gets the listener.
        View view = Utils.findRequiredView(source, R.id.iv_delete_input_validation_message, "field 'ivDeleteInputValidationMessage' and method 'onViewClicked'");
        target.ivDeleteInputValidationMessage = Utils.castView(view, R.id.iv_delete_input_validation_message, "field 'ivDeleteInputValidationMessage'", ImageView.class);
        // The other clickable views below follow the same order: find, cast, store here, then
        // attach the listener.
        deleteValidationView = view;
        // The listener captures target and so keeps the activity reachable until unbind removes
        // it; the debouncing base class drops a rapid second tap before it reaches the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All seven listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart, for example by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.llAddFriendValidation = Utils.findRequiredViewAsType(source, R.id.ll_add_friend_validation, "field 'llAddFriendValidation'", LinearLayout.class);
        target.tvtitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvtitleCenter'", TextView.class);
        // view is reused for each clickable lookup; its earlier value is already saved in
        // deleteValidationView, so reassigning it loses nothing.
        view = Utils.findRequiredView(source, R.id.tv_add_book, "field 'tvAddBook' and method 'onViewClicked'");
        target.tvAddBook = Utils.castView(view, R.id.tv_add_book, "field 'tvAddBook'", TextView.class);
        addBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickName'", LinearLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_phone_no, "field 'll_phone_no' and method 'onViewClicked'");
        target.ll_phone_no = Utils.castView(view, R.id.ll_phone_no, "field 'll_phone_no'", LinearLayout.class);
        phoneNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_social_circle, "field 'll_social_circle' and method 'onViewClicked'");
        target.ll_social_circle = Utils.castView(view, R.id.ll_social_circle, "field 'll_social_circle'", LinearLayout.class);
        socialCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ll_friend_dec = Utils.findRequiredViewAsType(source, R.id.ll_friend_dec, "field 'll_friend_dec'", LinearLayout.class);
        target.tv_xx = Utils.findRequiredViewAsType(source, R.id.tv_xx, "field 'tv_xx'", TextView.class);
        target.tv_social_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_social_circle_name, "field 'tv_social_circle_name'", TextView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_send_shixin, "field 'tv_send_shixin' and method 'onViewClicked'");
        target.tv_send_shixin = Utils.castView(view, R.id.tv_send_shixin, "field 'tv_send_shixin'", TextView.class);
        sendShixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ll_open_user_works = Utils.findRequiredViewAsType(source, R.id.ll_open_user_works, "field 'll_open_user_works'", LinearLayout.class);
        // view_sixing is bound as a plain View with no cast, so any view type at that id is
        // accepted.
        target.view_sixing = Utils.findRequiredView(source, R.id.view_sixing, "field 'view_sixing'");
        target.ll_add_book = Utils.findRequiredViewAsType(source, R.id.ll_add_book, "field 'll_add_book'", LinearLayout.class);
        // This view only gets a click listener and is written to no activity field, so
        // addBookValidationView is the only reference this binding keeps for unbinding it.
        view = Utils.findRequiredView(source, R.id.tv_add_book_validation, "method 'onViewClicked'");
        addBookValidationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before touching the views means the binding counts as released even if a
        // later step in this method fails.
        this.target = null;

        // Nulling the activity's view fields lets the views be released even if the activity
        // object outlives its layout.
        target.mNestedRefreshLayout = null;
        target.ivHead = null;
        target.tvUserName = null;
        target.ivSex = null;
        target.tvAppNum = null;
        target.tvRegion = null;
        target.tvSignature = null;
        target.llAddFriend = null;
        target.etInputValidationMessage = null;
        target.ivDeleteInputValidationMessage = null;
        target.llAddFriendValidation = null;
        target.tvtitleCenter = null;
        target.tvAddBook = null;
        target.ivTitleRight = null;
        target.llNickName = null;
        target.tvNickName = null;
        target.ll_phone_no = null;
        target.tv_user_phone = null;
        target.ll_social_circle = null;
        target.ll_friend_dec = null;
        target.tv_xx = null;
        target.tv_social_circle_name = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.tv_send_shixin = null;
        target.ll_open_user_works = null;
        target.view_sixing = null;
        target.ll_add_book = null;

        // Removing each listener drops the activity reference it captured, and nulling the field
        // then leaves this object holding no view either.
        deleteValidationView.setOnClickListener(null);
        deleteValidationView = null;
        addBookView.setOnClickListener(null);
        addBookView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        phoneNoView.setOnClickListener(null);
        phoneNoView = null;
        socialCircleView.setOnClickListener(null);
        socialCircleView = null;
        sendShixinView.setOnClickListener(null);
        sendShixinView = null;
        addBookValidationView.setOnClickListener(null);
        addBookValidationView = null;
    }
}
