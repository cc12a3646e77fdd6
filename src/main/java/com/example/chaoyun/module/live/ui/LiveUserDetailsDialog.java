/*
 * Shows a bottom sheet with one user's profile and follow, home-page and message actions.
 * initViews reads the user id and anchor flag from the arguments, then loadData posts the
 * user-info request. When that response arrives, showContentView stores the LiveUserInfoVo, fills
 * the views and queries the IM friend list, which sets the message button's label and the friend
 * flag used on tap. A follow response, or a UserEvent, updates is_attention and switches which of
 * the two follow views is shown; the follow response also reports the new state to the gift
 * callback for anchors. userInfo stays null until the info response arrives.
 */
package com.example.chaoyun.module.live.ui;

import app.login.realname.RealNameLoginHandler;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cache.core.ImageLoader;
import app.ui.base.BaseMvpDialogFragment;

import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.live.vo.LiveUserInfoVo;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.vo.FocusUserVo;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiveUserDetailsDialog extends BaseMvpDialogFragment<RealNameLoginHandler> {
    /**
     * Set only through newInstance and not through the arguments, so it may be null; it is checked
     * before use.
     */
    public GiftDialog.GiftActionListener giftCallback;
    public String userId;
    public LiveUserInfoVo userInfo;
    public boolean isAnchor;

    @BindView(R.id.iv_live_user_des)
    public SelectableRoundedImageView live_user_des;
    @BindView(R.id.tv_live_user_name)
    public TextView tvLiveUserName;
    @BindView(R.id.tv_autograph)
    public TextView tvAutograph;
    @BindView(R.id.tv_focus)
    public TextView tvFocus;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.tv_works)
    public TextView tvWorks;
    @BindView(R.id.tv_is_focus)
    public TextView tvIsFocus;
    @BindView(R.id.ll_focus)
    public LinearLayout llFocus;
    @BindView(R.id.tv_is_send_msg)
    public TextView tvIsSendMsg;
    @BindView(R.id.ll_live_user_text)
    public LinearLayout llLiveUserText;

    public static LiveUserDetailsDialog newInstance(GiftDialog.GiftActionListener callback, String userId, boolean isAnchor) {
        LiveUserDetailsDialog fragment = new LiveUserDetailsDialog();
        fragment.giftCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putBoolean("isAnchor", isAnchor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userId = getArguments().getString("user_id");
        isAnchor = getArguments().getBoolean("isAnchor");
        // userId must be non-null here. The action row is hidden when the dialog shows the
        // logged-in IM user.
        if (userId.equals(WrapperApplication.getImManager().getLoginUser())) {
            llLiveUserText.setVisibility(View.GONE);
        } else {
            llLiveUserText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        requestLiveUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_user_details;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The window spans the full width, takes a fixed height scaled by AutoUtils instead of
        // wrapping its content, and is anchored to the bottom; getDialog() must be non-null.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getAutoHeight(530));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_is_home, R.id.ll_focus, R.id.tv_is_focus, R.id.tv_is_send_msg})
    public void onClick(View v) {
        // Every action needs both member info and an IM user sig; without them, the tap opens
        // login with a clear-task intent instead.
        if (WrapperApplication.hasMemberInfo() && WrapperApplication.hasImUserSig()) {
            switch (v.getId()) {
                case R.id.tv_is_home: //个人主页
                    UserHomeActivity.start(getContext(), userId);
                    break;
                case R.id.ll_focus: //关注用户接口
                case R.id.tv_is_focus: //关注用户接口
                    requestFocusUser();
                    break;
                case R.id.tv_is_send_msg: // 私信
                    // friend stays false until the friend-list load finds this user, so a tap
                    // before that opens AddFriendActivity in mode 0 rather than 2.
                    if (friend) {
                        startActivity(AddFriendActivity.newIntent(getContext(), 2, userId));
                    } else {
                        startActivity(AddFriendActivity.newIntent(getContext(), 0, userId));
                    }

                    break;
            }
        } else {
            startActivity(LoginActivity.createClearTaskIntent(getContext()));
        }
    }

    //请求直播主播个人信息
    private void requestLiveUserInfo() {
        // Only this request turns the presenter's dialog flag off; the follow request does not set
        // the flag.
        presenter.setNeedDialog(false);
        presenter.postData("api/live/get_liver_info.html", new RequestParams().getParams(),
                new BaseParams().put("live_user_id", userId).getParams(), LiveUserInfoVo.class);
    }

    //关注或取关用户
    private void requestFocusUser() {
        // The same endpoint serves both follow and unfollow; is_attention_user in the response
        // gives the resulting state.
        presenter.postData("api/user/attention_user.html", new RequestParams().getParams(),
                new BaseParams().put("f_user_id", userId).getParams(), FocusUserVo.class);
    }

    /**
     * Set to true only by the friend-list callback and never reset to false.
     */
    public boolean friend;

    private void loadFriendList() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                // The callback can arrive after the dialog has closed, so views are touched only
                // while it is still showing.
                if (getDialog() == null || !getDialog().isShowing()) {
                    return;
                }
                // Compares each friend's user id with userId and stops at the first match.
                for (V2TIMFriendInfo row : v2TIMFriendInfos) {
                    if (row.getUserProfile().getUserID().equals(userId)) {
                        friend = true;
                        break;
                    }
                }

                if (friend) {
                    tvIsSendMsg.setText(getString(R.string.send_message));
                } else {
                    tvIsSendMsg.setText(getString(R.string.s_add_buddys));
                }

            }

            @Override
            public void onError(int code, String desc) {
                String errorMsg = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
                if (getDialog() == null || !getDialog().isShowing()) {
                    return;
                }
                // On error, the button falls back to the add-friend label and friend is left
                // unchanged.
                tvIsSendMsg.setText(getString(R.string.s_add_buddys));
            }
        });

    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        // Only user_status == 1 changes anything, and userInfo must already be loaded. Unlike the
        // follow response, this path does not notify giftCallback.
        if (event.user_status == 1) {
            userInfo.is_attention = event.is_attention;
            if (userInfo.is_attention == 0) {
                llFocus.setVisibility(View.VISIBLE);
                tvIsFocus.setVisibility(View.GONE);
            } else {
                llFocus.setVisibility(View.GONE);
                tvIsFocus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showContentView(String uri, BaseVo vo) {
        // Responses are routed by substring of the request path; each branch casts vo to the type
        // its request was posted with.
        if (uri.contains("api/live/get_liver_info.html")) {
            userInfo = (LiveUserInfoVo) vo;
            bindUserInfo();
        } else if (uri.contains("api/user/attention_user.html")) {
            FocusUserVo focusVo = (FocusUserVo) vo;
            // Needs userInfo from the earlier info response. An is_attention of 0 shows llFocus
            // and hides tvIsFocus; any other value does the reverse.
            userInfo.is_attention = focusVo.is_attention_user;
            if (userInfo.is_attention == 0) {
                llFocus.setVisibility(View.VISIBLE);
                tvIsFocus.setVisibility(View.GONE);
            } else {
                llFocus.setVisibility(View.GONE);
                tvIsFocus.setVisibility(View.VISIBLE);
            }
            // Runs only for anchors that have a callback; the new is_attention value is passed
            // through onPageSelected.
            if (isAnchor && giftCallback != null) {
                giftCallback.onPageSelected(userInfo.is_attention);
            }
        }
    }

    private void bindUserInfo() {
        ImageLoader.display(getContext(), live_user_des, userInfo.header_image);
        tvLiveUserName.setText(userInfo.nick_name);
        tvAutograph.setText(userInfo.autograph);
        tvFocus.setText(userInfo.attention_count);
        tvFans.setText(userInfo.fans_count);
        tvWorks.setText(userInfo.video_count);
        if (userInfo.is_attention == 0) {
            llFocus.setVisibility(View.VISIBLE);
            tvIsFocus.setVisibility(View.GONE);
        } else {
            llFocus.setVisibility(View.GONE);
            tvIsFocus.setVisibility(View.VISIBLE);
        }

        // The friend lookup starts only after the profile is bound, so the message label is set
        // after the rest of the sheet.
        loadFriendList();
    }

}
