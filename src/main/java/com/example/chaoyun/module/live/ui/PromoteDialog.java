/*
 * Bottom-sheet dialog for picking a promotion link: it embeds a PromotionConnectionFragment, lets
 * the user choose a link type through a second bottom dialog, and reports choices to a
 * LinkListener. linkType (default 1) is shared state: the type picker writes it and updates the
 * label, and both outgoing calls read it. The custom-link button dismisses and reports only the
 * type, while a SelectedConnection EventBus event reports the chosen fid with the type and leaves
 * the dialog open. The listener is either passed to createInstance or looked up lazily from the
 * host on first use.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpDialogFragment;
import app.login.realname.RealNameLoginHandler;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.PromotionConnectionFragment;
import com.example.chaoyun.videoplayer.event.SelectedConnection;

import org.greenrobot.eventbus.Subscribe;

public class PromoteDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    @BindView(R.id.tv_link_name)
    public TextView tvLinkName;

    /**
     * Holds the fid of the most recent SelectedConnection event; it is only set there and then
     * passed straight to the listener.
     */
    public String connectionFid;

    /**
     * May be null after the dialog is recreated; resolveListener fills it from the host when
     * needed.
     */
    public LinkListener listener;

    // 1: common link, 2: goods link, 3: stores link
    public int linkType = 1;

    public static PromoteDialog createInstance(LinkListener listener) {
        PromoteDialog dialog = new PromoteDialog();
        Bundle bundle = new Bundle();
        // The listener exists only in this field; the Bundle stays empty, so after recreation it
        // is taken from the host only when the host implements LinkListener.
        dialog.listener = listener;
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The embedded list is always created with type 1, whatever linkType is at this point.
        PromotionConnectionFragment fragment = PromotionConnectionFragment.newInstanceWithType(1);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_promote_fragment, fragment);
        // commitAllowingStateLoss lets the add go through even if the host state has already been
        // saved, with the risk that the add is lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_promote;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By onActivityCreated the dialog already exists, so its window can be sized: full width,
        // a height of 1000 units scaled by AutoUtils, pinned to the bottom.
        Window window = getDialog().getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.scaleHeight(1000));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.ll_sel_link, R.id.tv_cancel, R.id.tv_custom_link})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_custom_link) {
            // The dialog is dismissed before the listener runs, so the listener may open its own
            // UI without this dialog on top.
            dismiss();
            LinkListener l = resolveListener();
            if (l != null) {
                l.onCustomLinkSelected(linkType);
            }
        } else if (viewId == R.id.ll_sel_link) {
            showLinkTypeDialog();
        }
    }

    @Subscribe
    public void onMemberEvent(SelectedConnection event) {
        connectionFid = event.fid;
        LinkListener l = resolveListener();
        if (l != null) {
            l.onConnectionSelected(connectionFid, linkType);
        }
    }

    /**
     * Caches the host listener once found; returns null when none was passed in and the host does
     * not implement LinkListener, so callers must check.
     */
    private LinkListener resolveListener() {
        if (listener == null) {
            listener = findHostListener(LinkListener.class);
        }
        return listener;
    }

    @Override
    public void showContentView(String action, BaseVo response) {
    }

    private void showLinkTypeDialog() {
        // A one-off bottom dialog listing the three link types plus cancel; each choice sets the
        // label and linkType used by later listener calls.
        BaseBottomDialog dialog = new BaseBottomDialog(getContext()) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.vp_tv_common_link) {
                            tvLinkName.setText(getString(R.string.s_common_link));
                            // For example, tapping the goods entry sets linkType to 2, so a later
                            // custom-link tap calls onCustomLinkSelected(2).
                            linkType = 1;
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_goods_link) {
                            tvLinkName.setText(getString(R.string.s_goods_link));
                            linkType = 2;
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_stores_link) {
                            tvLinkName.setText(getString(R.string.s_stores_link));
                            linkType = 3;
                            dismiss();
                        } else if (v.getId() == R.id.vp_tv_cancel) {
                            dismiss();
                        }
                    }
                }, R.id.vp_tv_common_link, R.id.vp_tv_goods_link, R.id.vp_tv_stores_link, R.id.vp_tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Calls the base class's four-argument overload to make the sheet full width, as
                // tall as its content, and anchored to the bottom.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.vp_dialog_link_type;
            }
        };
        dialog.show();
    }

    /**
     * Implemented by whoever opens the dialog or by its host; type is always 1, 2 or 3 as set in
     * showLinkTypeDialog.
     */
    public interface LinkListener {
        void onCustomLinkSelected(int type);

        void onConnectionSelected(String fid, int type);
    }

}
