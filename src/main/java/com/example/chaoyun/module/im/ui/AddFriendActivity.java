/*
 * Shows another user's profile page, from which the viewer can send a friend request, accept a
 * pending one, or open a chat. The entry type taken from the intent picks the main button's label
 * and action. loadData fires two requests, and showContentView routes each response by its URL.
 * The enhance-config response runs a friend check and then loadFriendInfo, which fills the profile
 * fields. The user-index response builds four tab fragments bound to a ViewPager and a
 * MagicIndicator. Fields such as enhanceConfig, level, sendMode and friendInfo are shared between
 * these async callbacks and the click handlers.
 */
package com.example.chaoyun.module.im.ui;

import org.greenrobot.eventbus.EventBus;
import app.cache.core.ImageLoader;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.cache.download.UiUtils;
import app.ui.callback.OnCompleteListener;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.RequestParams;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.ui.LivePlaybackFragment;
import com.example.chaoyun.module.me.ui.MeArticleFragment;
import com.example.chaoyun.module.me.ui.OtherSocialCircleVideoFragment;
import com.example.chaoyun.module.me.ui.UserLikeFragment;
import com.example.chaoyun.module.me.ui.UserWorksFragment;
import com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity;
import com.example.chaoyun.module.me.vo.UserIndexVo;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 加好友页面
 */
public class AddFriendActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnCompleteListener {

    /**
     * Default entry type: the main button opens the validation panel so a friend request with a
     * message can be sent.
     */
    public static final int TYPE_VALIDATE = 0;
    //通过验证
    public static final int TYPE_ACCEPT = 1;
    /**
     * Entry type whose main button opens the chat. The friend check in showContentView switches it
     * to TYPE_ADD_BOOK when the user is found not to be a friend.
     */
    public static final int TYPE_CHAT = 2;
    /**
     * Behaves like TYPE_VALIDATE on click: the main button swaps in the validation panel. Only the
     * button label differs.
     */
    public static final int TYPE_ADD_BOOK = 3;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.iv_sex)
    public ImageView ivSex;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    public TextView tv_user_phone;
    @BindView(R.id.tv_signature_)
    public TextView tvSignature;
    @BindView(R.id.tv_region_)
    public TextView tvRegion;
    @BindView(R.id.tv_app_num_)
    public TextView tvAppNum;
    @BindView(R.id.tv_nickname_)
    public TextView tvNickName;
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickName;
    @BindView(R.id.ll_add_friend_validation)
    public LinearLayout llAddFriendValidation;
    @BindView(R.id.iv_delete_input_validation_message)
    public ImageView ivDeleteInputValidationMessage;
    @BindView(R.id.et_input_validation_message)
    public EditText etInputValidationMessage;
    @BindView(R.id.ll_add_book)
    public LinearLayout ll_add_book;
    @BindView(R.id.tv_add_book)
    public TextView tvAddBook;
    @BindView(R.id.tv_send_shixin)
    public TextView tv_send_shixin;
    @BindView(R.id.tv_title_center)
    public TextView tvtitleCenter;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.ll_add_friend)
    public LinearLayout llAddFriend;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.tv_xx)
    public TextView tv_xx;

    /**
     * Read from the "type" extra, defaulting to TYPE_VALIDATE. It changes at runtime: to TYPE_CHAT
     * after a request is accepted, and from TYPE_CHAT to TYPE_ADD_BOOK after a failed friend
     * check.
     */
    public int entryType;
    /**
     * When true, the main button always opens the chat, whatever entryType is.
     */
    public boolean isFriend;
    /**
     * Stays null until loadFriendInfo succeeds. The chat, private-message and social-circle click
     * paths read it, and the chat paths show a toast while it is null.
     */
    public V2TIMFriendInfo friendInfo;
    /**
     * Only read from the intent for TYPE_ACCEPT. acceptFriendRequest refuses to run while it is
     * null.
     */
    public V2TIMFriendApplication friendApplication;

    /**
     * userId is the user being shown. groupMinId and groupId arrive only through newGroupIntent
     * and are passed on to UserInfoActivity.
     */
    public String userId, groupMinId, groupId;
    /**
     * Friend remark from the last friend-info load. When non-empty it is used as the social-circle
     * title in place of the displayed name.
     */
    public String friendRemark;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Null until the user-index response arrives. The order is fixed (works or social video,
     * articles, live playback, likes) and matches tabTitles index by index.
     */
    public List<BaseMvpFragment> fragments;
    /**
     * Null until the first setupTabs call, which uses that null to tell a first build from a
     * refresh.
     */
    public String[] tabTitles;
    public UserIndexVo userIndex;
    public CommonNavigator commonNavigator;
    /**
     * Set to 35 when a child screen returns result code 35. Once set it stays 35, so each later
     * setupTabs refresh forwards to the first fragment.
     */
    public int refreshCode;
    /**
     * Kept in step with the ViewPager by the page listener in init. onRefresh uses it to pick the
     * fragment to refresh.
     */
    public int currentPage;

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.ll_social_circle)
    public LinearLayout ll_social_circle;
    @BindView(R.id.ll_open_user_works)
    public LinearLayout ll_open_user_works;
    @BindView(R.id.tv_social_circle_name)
    public TextView tv_social_circle_name;
    @BindView(R.id.ll_friend_dec)
    public LinearLayout ll_friend_dec;
    @BindView(R.id.ll_phone_no)
    public LinearLayout ll_phone_no;
    @BindView(R.id.view_sixing)
    public View view_sixing;

    /**
     * Assigned from the enhance-config response. loadFriendInfo is only started from that same
     * response branch, after this field is assigned.
     */
    public EnhanceConfigVo enhanceConfig;
    /**
     * Profile level from the IM user info. When hidden mode is on (im_yinshen_open == 1), level 1
     * hides the profile details. The value is also passed on to the chat and user-info screens.
     */
    public int level;
    /**
     * Starts at 0. Only the private-message button sets it to 1, just before opening the chat.
     */
    public int sendMode;
    /**
     * Read from the "isYinsi" extra, default 0, and forwarded to the personal social circle
     * screen.
     */
    public int privacyFlag;


    /**
     * Minimal launcher. isFriend is left at its false default and no group ids are set.
     */
    public static Intent newIntent(Context context, int type, String userId) {
        return new Intent(context, AddFriendActivity.class).putExtra("type", type).putExtra("user_id", userId);
    }

    public static Intent newIntentWithFriend(Context context, int type, String userId, boolean isFriend) {
        return new Intent(context, AddFriendActivity.class).putExtra("type", type).putExtra("user_id", userId)
                .putExtra("isFriend", isFriend);
    }

    /**
     * Launcher for group member profiles. The group ids are only forwarded to UserInfoActivity
     * when the title-right icon is tapped.
     */
    public static Intent newGroupIntent(Context context, int type, String userId, boolean isFriend, String groupMinId, String groupId) {
        return new Intent(context, AddFriendActivity.class).putExtra("type", type).putExtra("user_id", userId)
                .putExtra("isFriend", isFriend).putExtra("groupMinId", groupMinId).putExtra("groupId", groupId);
    }

    /**
     * The privacy flag is stored under "isYinsi" and later passed to PersonalSocialCircleActivity.
     */
    public static Intent newPrivacyIntent(Context context, int type, String userId, int privacyFlag) {
        return new Intent(context, AddFriendActivity.class).putExtra("type", type).putExtra("user_id", userId)
                .putExtra("isYinsi", privacyFlag);
    }

    /**
     * The application is stored as a Serializable extra. initView only reads it back when the type
     * is TYPE_ACCEPT.
     */
    public static Intent newApplicationIntent(Context context, int type, String userId, V2TIMFriendApplication application) {
        return new Intent(context, AddFriendActivity.class).putExtra("type", type).putExtra("user_id", userId)
                .putExtra("v2TIMFriendApplication", application);
    }

    /**
     * Stops the pull-to-refresh spinner. The tab fragments receive this activity as their
     * completion listener, and onRefresh calls it directly when no tabs exist yet.
     */
    @Override
    public void onComplete() {
        mNestedRefreshLayout.refreshComplete();
    }

    /**
     * Reads the extras and sets the title and main-button labels. The isFriend branch runs first
     * and the entryType branches may then overwrite it: for example, TYPE_ACCEPT with isFriend
     * true ends showing the verification label, not "send message".
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.solid));
        entryType = getIntent().getIntExtra("type", TYPE_VALIDATE);
        privacyFlag = getIntent().getIntExtra("isYinsi",0);
        userId = getIntent().getStringExtra("user_id");
        groupMinId = getIntent().getStringExtra("groupMinId");
        groupId = getIntent().getStringExtra("groupId");
        // The fallback is the field's current value, false, when the extra is absent.
        isFriend = getIntent().getBooleanExtra("isFriend", isFriend);

        ivTitleRight.setVisibility(userId.equals(WrapperApplication.getMemberInfo().user_id) ? View.VISIBLE : View.VISIBLE);
        if (isFriend) {
            tvAddBook.setText(getString(R.string.send_message));
            tvtitleCenter.setText(getString(R.string.s_user_information));
        } else{
            tvtitleCenter.setText(getString(R.string.s_add_friends));
        }
        // Only TYPE_ACCEPT hides the title-right icon. It is shown again after a successful
        // accept.
        if (entryType == TYPE_ACCEPT) {
            friendApplication = (V2TIMFriendApplication) getIntent().getSerializableExtra("v2TIMFriendApplication");
            tvAddBook.setText(getString(R.string.s_through_verification));
            ivTitleRight.setVisibility(View.GONE);
        } else if (entryType == TYPE_CHAT) {
            tvAddBook.setText(getString(R.string.send_message));
            tvtitleCenter.setText(getString(R.string.s_user_information));
        } else if (entryType == TYPE_ADD_BOOK) {
            tvAddBook.setText(getString(R.string.s_add_book));
        }
        IconShapeHelper.applyIconShapeWithRadius(ivHead, 4);
        // Only afterTextChanged does any work: the clear icon is visible only while the validation
        // text is non-empty.
        etInputValidationMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                ivDeleteInputValidationMessage.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // This local shadows the userId field. It holds the self-introduction saved by the last
        // successful submitFriendRequest. When none is stored, the viewer's own nickname is used,
        // so a stored "Tom" pre-fills as the s_i_am text, a space, then "Tom".
        String userId = WrapperApplication.getDefaultMmkv().decodeString("this_add_friend_user_id");
        etInputValidationMessage.setText(String.format("%1$s %2$s", getString(R.string.s_i_am), TextUtils.isEmpty(userId) ? WrapperApplication.getMemberInfo().nick_name : userId));
        // Pull-to-refresh goes to onRefresh, which hands it to the current tab.
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Both requests go out at once. Their responses are handled separately in showContentView,
        // matched by URL.
        loadEnhanceConfig();

        loadUserIndex();
    }

    /**
     * Result codes from child screens: 3 closes this page (UserInfoActivity is started for
     * result), 24 carries a new remark, 35 reloads the user index and refreshes the first tab, and
     * 2 is forwarded to the first tab fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            finish();
        } else if (resultCode == 24) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("remark"))) {
                // For code 24, the old displayed name is kept so it can move into the nickname row
                // when that row is still empty. The remark then replaces the displayed name.
                String nickName = tvUserName.getText().toString();
                tvUserName.setText(data.getStringExtra("remark"));
                llNickName.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tvNickName.getText().toString())) {
                    tvNickName.setText(nickName);
                }
            }
        } else if (resultCode == 35) {
            refreshCode = 35;
            loadUserIndex();
        }else if(resultCode==2){
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While the main profile panel is visible, back returns result 24 with the displayed name
     * (possibly a remark) and closes the page. Otherwise the validation panel is up, and back
     * returns to the main panel instead of leaving.
     */
    @Override
    public void onBackPressedSupport() {
        if (llAddFriend.getVisibility() == View.VISIBLE) {
            setResult(24, new Intent().putExtra("remark", tvUserName.getText().toString()));
            finish();
        } else {
            tvtitleCenter.setText(getString(R.string.s_add_friends));
            llAddFriend.setVisibility(View.VISIBLE);
            llAddFriendValidation.setVisibility(View.GONE);
        }
    }

    /**
     * Any UserEvent reloads the user index, which rebuilds the tab titles with fresh counts.
     */
    @Subscribe
    public void onMemberEvent(UserEvent event) {
        loadUserIndex();
    }

    /**
     * Each known fragment type is cast separately to call its own onRefresh. A fragment of any
     * other type would leave the spinner running until onComplete is called elsewhere.
     */
    @Override
    public void onRefresh() {
        if (fragments == null) {
            onComplete();
            return;
        }
        if (fragments.get(currentPage) instanceof OtherSocialCircleVideoFragment) {
            ((OtherSocialCircleVideoFragment) fragments.get(currentPage)).onRefresh();
        } else if (fragments.get(currentPage) instanceof UserWorksFragment) {
            ((UserWorksFragment) fragments.get(currentPage)).onRefresh();
        } else if (fragments.get(currentPage) instanceof MeArticleFragment) {
            ((MeArticleFragment) fragments.get(currentPage)).onRefresh();
        } else if (fragments.get(currentPage) instanceof LivePlaybackFragment) {
            ((LivePlaybackFragment) fragments.get(currentPage)).onRefresh();
        } else if (fragments.get(currentPage) instanceof UserLikeFragment) {
            ((UserLikeFragment) fragments.get(currentPage)).onRefresh();
        }
    }

    @OnClick({R.id.iv_title_right,
            R.id.tv_add_book, R.id.tv_add_book_validation,
            R.id.iv_delete_input_validation_message,
            R.id.ll_social_circle, R.id.ll_phone_no,
            R.id.tv_send_shixin})
    public void onViewClicked(View view) {
        // One handler for all bound clicks, dispatched on the view id.
        switch (view.getId()) {
            case R.id.ll_phone_no:
                showDialPhoneDialog(tv_user_phone.getText().toString());
                break;
            case R.id.ll_social_circle://个人社交圈
                // The remark, when present, takes priority over the displayed name for the
                // social-circle title.
                String showTitle = TextUtils.isEmpty(friendRemark) ? tvUserName.getText().toString() : friendRemark;
                startActivity(PersonalSocialCircleActivity.newIntent(mActivity, friendInfo.getUserID(), showTitle, friendInfo.getUserProfile().getFaceUrl(), privacyFlag, enhanceConfig.social_circle_name));
                break;
            case R.id.tv_add_book:  //发送消息  or  添加
                // Being a friend overrides the entry type: the button always opens a one-to-one
                // chat and closes this page.
                if (isFriend) {
                    if (friendInfo == null) {
                        showToast("当前用户信息获取失败,请重新进入该页面");
                        return;
                    }
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    chatInfo.setId(friendInfo.getUserID());
                    chatInfo.setChatName(tvUserName.getText().toString());
                    startActivity(ChatActivity.createIntent(mActivity, chatInfo, 1, level, sendMode));
                    finish();
                } else {
                    // TYPE_VALIDATE and TYPE_ADD_BOOK both swap the main panel for the validation
                    // panel. The actual request is sent from tv_add_book_validation, and back
                    // press swaps the panels back.
                    if (entryType == TYPE_VALIDATE) {
                        llAddFriend.setVisibility(View.GONE);
                        llAddFriendValidation.setVisibility(View.VISIBLE);
                        tvtitleCenter.setText(getString(R.string.s_verify_application));
                    } else if (entryType == TYPE_ACCEPT) {
                        acceptFriendRequest();
                    } else if (entryType == TYPE_ADD_BOOK) {
                        llAddFriend.setVisibility(View.GONE);
                        llAddFriendValidation.setVisibility(View.VISIBLE);
                        tvtitleCenter.setText(getString(R.string.s_verify_application));
                    } else {//跳转聊天页面
                        if (friendInfo == null) {
                            showToast("当前用户信息获取失败,请重新进入该页面");
                            return;
                        }
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(friendInfo.getUserID());
                        chatInfo.setChatName(tvUserName.getText().toString());
                        startActivity(ChatActivity.createIntent(mActivity, chatInfo, 1, level, sendMode));
                        finish();
                    }
                }
                break;
            case R.id.tv_add_book_validation:
                submitFriendRequest();
                break;
            case R.id.iv_delete_input_validation_message:
                etInputValidationMessage.setText("");
                break;
            case R.id.iv_title_right:
                // Passes 1 to UserInfoActivity only when hidden mode is on and the user's level is
                // 1, otherwise 0. Request code 3 pairs with result code 3 in onActivityResult,
                // which closes this page.
                if (enhanceConfig != null && enhanceConfig.im_yinshen_open == 1) {
                    if (level == 1) {
                        startActivityForResult(UserInfoActivity.newIntent(mActivity, userId, tvUserName.getText().toString(), 1, groupMinId, groupId, sendMode), 3);
                    } else {
                        startActivityForResult(UserInfoActivity.newIntent(mActivity, userId, tvUserName.getText().toString(), 0, groupMinId, groupId, sendMode), 3);
                    }

                } else {
                    startActivityForResult(UserInfoActivity.newIntent(mActivity, userId, tvUserName.getText().toString(), 0, groupMinId, groupId, sendMode), 3);
                }
                break;
            case R.id.tv_send_shixin:
                if (friendInfo == null) {
                    showToast("当前用户信息获取失败,请重新进入该页面");
                    return;
                }
                // sendMode 1 is set before the chat intent is built, so this path differs from the
                // main button's chat only in that value.
                sendMode = 1;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(friendInfo.getUserID());
                chatInfo.setChatName(tvUserName.getText().toString());
                startActivity(ChatActivity.createIntent(mActivity, chatInfo, 1, level, sendMode));
                finish();
                break;
        }
    }

    /**
     * Numbers starting with "86" gain a leading "+", so "86123" is shown and dialed as "+86123".
     * Other numbers are used unchanged.
     */
    private void showDialPhoneDialog(String phone) {
        if (phone.startsWith("86")) {
            phone = "+" + phone;
        }
        // The effectively final copy lets the anonymous dialog class use the possibly rewritten
        // number.
        String dialNumber = phone;

        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_make_phone_call;
            }

            @Override
            public void help(ViewHolder holder) {
                ((TextView) holder.findView(R.id.tv_make_phone_call)).setText(dialNumber);
                holder.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   switch (view.getId()) {
                                                       case R.id.tv_make_phone_call:
                                                           // ACTION_DIAL only opens the dialer with the number
                                                           // filled in. The user still has to place the call.
                                                           Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialNumber));
                                                           AddFriendActivity.this.startActivity(intent);
                                                           break;
                                                       case R.id.tv_cancel:
                                                           dismiss();
                                                           break;
                                                   }
                                               }
                                           }
                        , R.id.tv_make_phone_call, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();

    }

    /**
     * Looks up this single user through the IM friendship manager and fills the header, the detail
     * rows and the phone-row visibility. It depends on enhanceConfig already being set by the
     * config response.
     */
    private void loadFriendInfo() {
        final List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        WrapperApplication.getImManager();
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // An empty result means the user does not exist, so the page closes. onError shows
                // the page and a failure message.
                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() != 0) {
                    V2TIMFriendInfoResult friendInfoResult = v2TIMFriendInfoResults.get(0);
                    // Read before friendInfo is assigned. A non-empty remark becomes the displayed
                    // name, and the real nickname moves to the nickname row.
                    friendRemark = friendInfoResult.getFriendInfo().getFriendRemark();  //获取好友备注
                    if (!TextUtils.isEmpty(friendRemark)) {
                        showContent();
                        tvUserName.setText(friendRemark);
                        llNickName.setVisibility(View.VISIBLE);
                    }
                    friendInfo = friendInfoResult.getFriendInfo();
                    V2TIMUserFullInfo userInfo = friendInfo.getUserProfile();
                    ImageLoader.loadImageWithPlaceholder(mActivity, ivHead, userInfo.getFaceUrl(), TextData.getImageHead());
                    if (TextUtils.isEmpty(friendRemark)) {
                        tvUserName.setText(userInfo.getNickName());
                    } else {
                        tvNickName.setText(userInfo.getNickName());
                    }
                    // Gender 0 hides the icon. Otherwise the selected state (true for 2) lets the
                    // icon drawable tell the two values apart.
                    if (userInfo.getGender() == 0) {
                        ivSex.setVisibility(View.GONE);
                    }
                    ivSex.setSelected(userInfo.getGender() == 2);
                    // Custom profile values are byte arrays decoded with the platform default
                    // charset. A missing key shows empty text.
                    Map<String, byte[]> customInfo = userInfo.getCustomInfo();
                    tvAppNum.setText(customInfo.get("appNo") != null ? new String(customInfo.get("appNo")) : "");
                    tvRegion.setText(customInfo.get("Location") != null ? new String(customInfo.get("Location")) : "");
                    tv_user_phone.setText(customInfo.get("phone") != null ? new String(customInfo.get("phone")) : "");
                    tvSignature.setText(userInfo.getSelfSignature());

                    String vPhoneM = customInfo.get("vPhoneM") != null ? new String(customInfo.get("vPhoneM")) : "";

                    String Allstr = "" + "level=" + userInfo.getLevel() + "== vPhoneM=0" + vPhoneM;
                    level = userInfo.getLevel();
                    // Hidden mode for level-1 users replaces the avatar with a default and hides
                    // the description, social circle and phone rows, showing tv_xx instead.
                    if (enhanceConfig.im_yinshen_open == 1 && level == 1) {
                        ImageLoader.loadImageWithPlaceholder(mActivity, ivHead, "", R.drawable.default_avatar_set_up);  //加载默认头像
                        ll_friend_dec.setVisibility(View.GONE);
                        tv_xx.setVisibility(View.VISIBLE);
                        ll_social_circle.setVisibility(View.GONE);
                        ll_phone_no.setVisibility(View.GONE);
                    } else if (enhanceConfig.im_view_phone_open == 1) {
                        // The vPhoneM profile value decides the phone row: empty or "0" shows it,
                        // and "1" hides it. "2" hides it unless the friend check below returns
                        // result type 2 or 3. Any other value leaves the visibility set by the
                        // config response.
                        if (TextUtils.isEmpty(vPhoneM)) {
                            ll_phone_no.setVisibility(View.VISIBLE);
                        } else if (vPhoneM.equals("0")) {
                            ll_phone_no.setVisibility(View.VISIBLE);
                        } else if (vPhoneM.equals("1")) {
                            ll_phone_no.setVisibility(View.GONE);
                        } else if (vPhoneM.equals("2")) {
                            ll_phone_no.setVisibility(View.GONE);
                            // Reuses the one-element userIds list with the same check type as in
                            // showContentView. Errors leave the phone row hidden.
                            V2TIMManager.getFriendshipManager().checkFriend(userIds, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                                @Override
                                public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                                    if (v2TIMFriendCheckResults != null && v2TIMFriendCheckResults.size() != 0) {
                                        V2TIMFriendCheckResult result = v2TIMFriendCheckResults.get(0);
                                        if (result.getResultType() == 3 || result.getResultType() == 2) {
                                            ll_phone_no.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                }
                            });
                        }
                    } else {
                        ll_phone_no.setVisibility(View.GONE);   //隐藏 查看电话
                    }


                    showContent();
                } else {
                    showToast(getString(R.string.s_user_does_not_exist));
                    showContent();
                    finish();
                }
            }

            @Override
            public void onError(int code, String desc) {
                showContent();
                showToast("当前用户信息获取失败,请重新进入该页面");
            }
        });
    }

    /**
     * 提交好友请求
     */
    private void submitFriendRequest() {
        // Sends an add-friend application with the typed message as its wording. An empty message
        // is rejected with a prompt before any network call.
        final String msg = etInputValidationMessage.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            showToast(getString(R.string.s_validation_message));
            return;
        }
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userId);
        application.setAddWording(msg);
        WrapperApplication.getImManager();
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                int result = v2TIMFriendOperationResult.getResultCode();
                // Result 0 and 30515 each get their own toast. Every successful callback then
                // falls through to save the introduction and close the page.
                if (result == 0) {
                    showToast(getString(R.string.s_wait_verification));
                } else if (result == 30515) {
                    showToast(getString(R.string.s_friend_blacklist));
                }
                // Saves the message with its leading three characters (s_i_am plus a space) or two
                // characters removed, when it starts that way, otherwise the whole message.
                // initView reads this back as the next default introduction.
                if (msg.startsWith(getString(R.string.s_i_am) + " ")) {
                    WrapperApplication.getDefaultMmkv().encode("this_add_friend_user_id", msg.substring(3, msg.length()));
                } else if (msg.startsWith(getString(R.string.s_i_am))) {
                    WrapperApplication.getDefaultMmkv().encode("this_add_friend_user_id", msg.substring(2, msg.length()));
                } else {
                    WrapperApplication.getDefaultMmkv().encode("this_add_friend_user_id", msg);
                }
                // Two results are set in a row. The later call, 9, is the one the caller receives
                // when the page finishes.
                AddFriendActivity.this.setResult(7);
                setResult(9);
                showToast(getString(R.string.s_waiting_for_approval));
                finish();
                String log = "addFriend onSuccess" + v2TIMFriendOperationResult.getResultCode();
            }

            @Override
            public void onError(int code, String desc) {
                String log = "addFriend err code = " + code + ", desc = " + desc;
                showToast(getString(R.string.s_please_try_again_later));
            }
        });
    }

    /**
     * 接受好友请求
     */
    private void acceptFriendRequest() {
        // Accepts the stored application (the 1 argument is the accept mode passed to the SDK). On
        // success the page switches into chat mode in place and does not close.
        if (friendApplication == null) {
            showToast(getString(R.string.s_please_try_again_later));
            return;
        }
        WrapperApplication.getImManager();
        V2TIMManager.getFriendshipManager().acceptFriendApplication(friendApplication, 1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // Switching entryType to TYPE_CHAT makes the next main-button tap reach the chat
                // branch of onViewClicked, since isFriend stays false.
                setResult(7);
                entryType = TYPE_CHAT;
                tvAddBook.setText(getString(R.string.send_message));
                ivTitleRight.setVisibility(View.VISIBLE);
                sendGreetingMessage();
                MMKV defaultMmkv = WrapperApplication.getDefaultMmkv();
                String neads_work_key = defaultMmkv.decodeString("friend_add", "");   //新的好友列表
                List<String> neaworkList = new ArrayList<>();
                // The pending new-friend list is read split on ";" or ",". The accepted user is removed
                // and the rest is written back joined with ",". For example, "a;b;c" with userId b
                // becomes ["a","c"], the count 2, and the stored value "a,c".
                if (!TextUtils.isEmpty(neads_work_key)) {
                    neaworkList.addAll(Arrays.asList(neads_work_key.split("[;,]")));  //这里去掉 userId
                }
                if (neaworkList.size() != 0) {
                    neaworkList.remove(userId);
                }
                // The pending count is stored before joining, so it always equals the number of
                // ids written back.
                WrapperApplication.getDefaultMmkv().encode("new_friend_number", neaworkList.size());
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < neaworkList.size(); i++) {
                    sb.append(neaworkList.get(i)).append(",");
                }
                String source_ids = sb.toString();
                // Drops the trailing comma. A lone "," or an empty join stores an empty string.
                if (!TextUtils.isEmpty(source_ids) && source_ids.length() > 1) {
                    source_ids = source_ids.substring(0, source_ids.length() - 1);  //去掉最后一个,  万一传过去是,
                } else {
                    source_ids = "";
                }
                WrapperApplication.getDefaultMmkv().encode("friend_add", source_ids);
                // Event code 28 tells EventBus subscribers that the pending new-friend data
                // changed.
                EventBus.getDefault().post(new ImEvent(28));

            }

            @Override
            public void onError(int code, String desc) {
                String log = "doResponse err code = " + code + ", desc = " + desc;
                showToast(getString(R.string.s_please_try_again_later));
            }
        });
    }

    /**
     * 发送好友问候语
     */
    private void sendGreetingMessage() {
        // Sends a fixed greeting text as a one-to-one message to userId, with no group id,
        // priority 0 and no offline push info. Both success and error are ignored, so a failed
        // greeting does not affect the accepted friendship.
        String message = getString(R.string.s_start_chatting);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(V2TIMMessage msg) {
            }

            @Override
            public void onProgress(int progress) {
                String log = "progress   " + progress;
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_add_friend_v3;
    }

    /**
     * Requests this user's index info without a loading dialog. The response comes back through
     * showContentView and drives setupTabs.
     */
    private void loadUserIndex() {
        presenter.setNeedDialog(false);
        presenter.postData("api/v198.user/get_user_index_info.html", new RequestParams().getParams(), new BaseParams()
                .put("index_user_id", userId).getParams(), UserIndexVo.class);
    }

    /**
     * Runs once, on the first user-index response. The offscreen limit equals the tab count, so
     * all four fragments stay alive while switching tabs.
     */
    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), buildFragments());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A zp_source of "1" makes the first tab the social-circle video list instead of the works
     * list. Each fragment gets this activity as its completion listener for pull-to-refresh.
     */
    private List<BaseMvpFragment> buildFragments() {
        fragments = new ArrayList<>();

        if (userIndex.zp_source.equals("1")) {
            fragments.add(OtherSocialCircleVideoFragment.newInstance(userIndex.user_id, this));
        } else {
            fragments.add(UserWorksFragment.newInstance(userIndex.user_id, this));
        }
        fragments.add(MeArticleFragment.newInstance(userIndex.user_id, this));
        fragments.add(LivePlaybackFragment.newInstance(userIndex.user_id, this));
        fragments.add(UserLikeFragment.newInstance(userIndex.user_id, this));
        return fragments;
    }

    /**
     * Adjust mode spreads the titles across the indicator's width. ViewPagerHelper keeps the
     * indicator and the pager in step both ways.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * The adapter reads tabTitles each time it is asked, so a new adapter built after tabTitles
     * changes shows the new counts.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.autoWidth(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                // Padding is in raw pixels, while text size is scaled by AutoUtils.
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.autoTextSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
                simplePagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };
    }

    /**
     * The first call builds the titles, the pager and the indicator. Later calls only rebuild the
     * titles and reset the navigator adapter, so the existing fragments and their state are kept.
     */
    private void setupTabs() {
        if (tabTitles == null) {
            // Each title is a format string filled with a count from the user index, for example
            // s_works_s with video_count.
            tabTitles = new String[]{String.format(getString(R.string.s_works_s), userIndex.video_count), String.format(getString(R.string.s_article_s), userIndex.news_count), String.format(getString(R.string.s_zbnumb), userIndex.live_video_count), String.format(getString(R.string.s_likes_), userIndex.like_count)};
            init();
            initMagicIndicator();
        } else {
            tabTitles = new String[]{String.format(getString(R.string.s_works_s), userIndex.video_count), String.format(getString(R.string.s_article_s), userIndex.news_count), String.format(getString(R.string.s_zbnumb), userIndex.live_video_count), String.format(getString(R.string.s_likes_), userIndex.like_count)};
            commonNavigator.setAdapter(createNavigatorAdapter());
            commonNavigator.getAdapter().notifyDataSetChanged();
            if (refreshCode == 35) {
                // After a result code 35 the first fragment is told to reload, through
                // onActivityResult with resultCode 1 and no data.
                fragments.get(0).onActivityResult(0, 1, null);
            }
        }
    }

    /**
     * Routes network responses by URL. The config branch sets visibility from feature flags,
     * checks friendship and then loads friend info. The user-index branch rebuilds the tabs.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/im/get_enhance_config.html")) {
            enhanceConfig = (EnhanceConfigVo) vo;
            WrapperApplication.setEnhanceConfig(enhanceConfig);
            if (enhanceConfig != null) {
                tv_social_circle_name.setText(enhanceConfig.social_circle_name);
                ll_social_circle.setVisibility(enhanceConfig.social_circle_open == 1 ? View.VISIBLE : View.GONE);
                ll_phone_no.setVisibility(enhanceConfig.im_view_phone_open == 1 ? View.VISIBLE : View.GONE);
                // user_info_show_zp equal to "1" shows the tabs, the works entry and the divider.
                // Otherwise the divider stays INVISIBLE, keeping its space, while the others are
                // GONE.
                view_sixing.setVisibility(enhanceConfig.user_info_show_zp.equals("1") ? View.VISIBLE : View.INVISIBLE);
                mIndicator.setVisibility(enhanceConfig.user_info_show_zp.equals("1") ? View.VISIBLE : View.GONE);
                ll_open_user_works.setVisibility(enhanceConfig.user_info_show_zp.equals("1") ? View.VISIBLE : View.GONE);    //发布作品
            }
            int im_yinshen_open = enhanceConfig.im_yinshen_open;
            // On the viewer's own profile the main button stays visible and no friend check is
            // made.
            if (userId.equals(WrapperApplication.getUserInfo().user_id)) {
                tvAddBook.setVisibility(View.VISIBLE);
            } else {  //设置是否是好友
                List<String> userIds = new ArrayList<>();
                userIds.add(userId);
                WrapperApplication.getImManager();
                V2TIMManager.getFriendshipManager().checkFriend(userIds, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                        // Result type 3 hides the private-message button. Any other type shows it
                        // according to sixin_open_state, and a TYPE_CHAT entry is downgraded to
                        // TYPE_ADD_BOOK, so the button sends a request instead of opening a chat.
                        for (V2TIMFriendCheckResult result : v2TIMFriendCheckResults) {
                            if (result.getResultType() == 3) {
                                tv_send_shixin.setVisibility(View.GONE);
                            } else {
                                tv_send_shixin.setVisibility(enhanceConfig.sixin_open_state.equals("1") ? View.VISIBLE : View.GONE);
                                if (entryType == TYPE_CHAT) {
                                    entryType = TYPE_ADD_BOOK;
                                    tvAddBook.setText(getString(R.string.s_add_book));
                                }
                            }
                        }
                        // When both action buttons are gone, the whole bottom bar and the divider
                        // are hidden.
                        if (tv_send_shixin.getVisibility() == View.GONE && tvAddBook.getVisibility() == View.GONE) {
                            ll_add_book.setVisibility(View.GONE);
                            view_sixing.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
            }
            // Started only after enhanceConfig is assigned, because loadFriendInfo reads its
            // flags.
            loadFriendInfo();  //获取好友信息
        } else if (url.contains("api/v198.user/get_user_index_info.html")) {
            userIndex = (UserIndexVo) vo;
            setupTabs();
        }
    }

    /**
     * Requests the IM feature flags without a loading dialog. showContentView stores them both
     * here and application-wide.
     */
    private void loadEnhanceConfig() {
        presenter.setNeedDialog(false);
        presenter.postData("api/im/get_enhance_config.html", new RequestParams().getParams(), null, EnhanceConfigVo.class);
    }
}
