/*
 * Lets the user pick friends from the instant-messaging contact list and sends them the content
 * passed in by the launching screen. The type of that content is set by sendType. initView reads
 * the intent payload and wires the list. loadFriends fills the sorted friend list from the IM SDK,
 * and the search box filters it. A single tap or the multi-select send button opens
 * SendFriendDialog. The dialog calls back onCommit, which sends the messages. Each send callback
 * reports to onSendProgress, which counts results against expectedSendCount and, once they match,
 * sets result 23, posts ImEvent(17) and finishes. Picking a group instead goes through
 * PickGroupActivity with request code 23.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.DownloadCache;
import app.cytetra.HeadLetterUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.BookAdapterV2;
import com.example.chaoyun.module.im.vo.MessageInfoV2;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

/**
 * 通讯录
 */
public class BookActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener, SendFriendDialog.SendFriendListener {
    /**
     * Bound by ButterKnife; shows whichever list was last handed to the adapter, either the full
     * friend list or the search matches.
     */
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Letter index beside the list; initView registers this activity as its listener so touches
     * reach onLetterChanged and onTouchUp.
     */
    @BindView(R.id.hintSideBar)
    public HintSideBar hintSideBar;
    /**
     * Title-bar button that switches between normal and multi-select mode; it is hidden while a
     * search has no matches.
     */
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;

    /**
     * Holds the rows on screen and the selection state; getSelectedFriends and toggleItemSelected
     * on it decide who receives the messages.
     */
    public BookAdapterV2 adapter;
    public String filePath;//分享的文件地址
    /**
     * Payload for sendType 1: serialized to JSON as a custom message in sendToFriend, and its
     * title is the dialog text in showShareDialog.
     */
    public ShareFriendVo shareVo;
    /**
     * Chooses the payload field and the send path in every switch of this class. It defaults to 1
     * when the extra is missing. Values other than 1, 5, 6, 7, 8, 9, 10, 12 and 13 open no dialog
     * when an item is tapped or the send button is pressed.
     */
    public  int sendType;//1分享
    //分享到多群聊集合
    public List<ShareFriendVo> shareFriendVoList;
    /**
     * Payload for sendType 5. The dialog shows only the first element's title, but every element
     * is sent as its own custom message, so each friend receives size() messages.
     */
    public List<ConsultingVo> consultingVoList;
    /**
     * Kept as a field so onLetterChanged can scroll a section header to the top with
     * scrollToPositionWithOffset.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Bar with the select-all icon and the send button; visible only in multi-select mode.
     */
    @BindView(R.id.ll_multi_select)
    public LinearLayout llMultiSelect;
    /**
     * Its selected state tracks whether every row is selected, taking the value returned by
     * toggleItemSelected or the toggle in onViewClicked.
     */
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;

    /**
     * Payload for sendType 7. Items whose type is "video" are downloaded with their cover and sent
     * as video messages; all other items are downloaded and sent as images.
     */
    public List<ImFavoriteVo.ListDTO> favoriteList;

    /**
     * Payload for sendType 9; sent as one JSON custom message per friend.
     */
    public VideoListVo.ListBean videoBean;
    /**
     * Payload for sendType 10; each element's contents goes out as a plain text message to every
     * selected friend.
     */
    public List<TextFavoriteListVo.ListDTO> textFavorites;

    @BindView(R.id.et_search)
    public EditText etSearch;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_MULTI_SELECT = 1;
    /**
     * Set to multi-select by the title button; any change to the search text sets it back to
     * normal.
     */
    public int selectMode = MODE_NORMAL;

    // 数据
    public List<FriendVo> friends = new ArrayList<>();
    /**
     * Search results, rebuilt from friends on every text change and then handed to the adapter
     * when non-empty.
     */
    public List<FriendVo> filteredFriends = new ArrayList<>();
    /**
     * Filled from the adapter right before a dialog opens; its size times the items sent to each
     * friend is the target count in onSendProgress.
     */
    public List<FriendVo> selectedFriends = new ArrayList<>();
    /**
     * Last search text; besides filtering, it is passed to the adapter so the matching part of
     * each name is highlighted.
     */
    public String keyword;
    /**
     * Payload for sendType 12; its messageType is overwritten in sendToFriend just before it is
     * serialized.
     */
    public LiveVideoDetailVo liveVideo;
    /**
     * Payload for sendType 13; sent as one JSON custom message per friend.
     */
    public SyVideoVo.ListDTO syVideo;
  /**
   * Number of finished send callbacks in the current round; compared with expectedSendCount in
   * onSendProgress.
   */
  public   int sentCount = 0;
    /**
     * Messages forwarded for sendType 8. They are taken from ChatFragment.sForwardList when
     * initView runs, not from the intent.
     */
    public List<MessageInfo> messageInfos;
    @Override
    public int getViewLayout() {
        return R.layout.activity_book;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // 标题与右侧按钮
        titleView.setTitle(getString(R.string.s_choose_friend));

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(getString(R.string.s_multi_select));
        // 获取分享的数据
        Intent intent1 = getIntent();
        filePath = intent1.getStringExtra("path");
        shareVo = (ShareFriendVo) intent1.getSerializableExtra("shareDataVo");
        // With no "sendType" extra the page behaves as a share of shareVo.
        sendType = intent1.getIntExtra("sendType", 1);
        // Unchecked casts: the lists were put into the intent as Serializable by the matching
        // factory method.
        consultingVoList = (List<ConsultingVo>) intent1.getSerializableExtra("consultingVoList");
        shareFriendVoList = (List<ShareFriendVo>) intent1.getSerializableExtra("shareFriendVoList");
        favoriteList = (List<ImFavoriteVo.ListDTO>) intent1.getSerializableExtra("ListDTO");
        videoBean = (VideoListVo.ListBean) intent1.getSerializableExtra("mainVideoBean");
        textFavorites = (List<TextFavoriteListVo.ListDTO>) intent1.getSerializableExtra("textFavoriteList");
        liveVideo = (LiveVideoDetailVo) intent1.getSerializableExtra("liveVideoDetailVo");
        syVideo = (SyVideoVo.ListDTO) intent1.getSerializableExtra("sy_mainVideoBean");
        // For 8, the static list in ChatFragment must already hold the chosen messages when this
        // page opens, because it is read only here.
        if(sendType==8){
            messageInfos = ChatFragment.sForwardList;
        }
        // 侧边栏
        hintSideBar.setOnChooseLetterChangedListener(this);

        // 通讯录数据
        adapter = new BookAdapterV2();
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // 多选模式下点击选项 → 切换选中，不弹框
                if (selectMode == MODE_MULTI_SELECT) {
                    // The adapter flips the tapped row and returns whether every row is now
                    // selected; that value drives the select-all icon.
                    boolean allNow = adapter.toggleItemSelected(i);
                    ivAllSelected.setSelected(allNow);
                    return;
                }
                // The adapter turns the tapped position into the list of recipients; the
                // multi-select send button passes -1 instead of a position.
                selectedFriends = adapter.getSelectedFriends(i);
                // Reset before the dialog opens so that onSendProgress counts only this round's
                // callbacks.
                sentCount=0;
                // The loading state stays on until onSendProgress finishes the round or the
                // dialog's onCancel stops it.
                onLoading();
                switch (sendType){
                    case 1:
                        openShareDialog(BookActivity.this);
                        break;
                    case 5:
                        // Only the first item's title is shown in the dialog, but sendToFriend
                        // sends every item in the list.
                        showTextDialog(consultingVoList.get(0).title);
                        break;
                    case 6:
                        showTextDialog(shareFriendVoList.get(0).title);
                        break;
                    case 7:
                        showFavoriteDialog(favoriteList);
                        break;
                    case 8:
                        // The localized label is filled with the number of forwarded messages;
                        // with three messages the count argument is 3.
                        String totalMessageLabel = String.format(getString(R.string.s_total_messages), messageInfos.size());
                        showTextDialog(totalMessageLabel);
                        break;
                    case 9:
                         showVideoDialog(videoBean );
                        break;
                    case 10:
                        showTextFavoriteDialog(textFavorites,"");
                        break;
                    case 12:
                        showLiveVideoDialog(liveVideo);
                        break;
                    case 13:
                        showSyVideoDialog(syVideo);
                        break;
                }

            }
        });
        // 搜索框
        initSearchBox();
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller that is not an activity, such as the application
     * context, start this page.
     */
    public static Intent createShareIntent(Context mContext, ShareFriendVo shareVo, int sendType) {
        return new Intent(mContext, BookActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("shareDataVo", shareVo)
                .putExtra("sendType", sendType);
    }
    /**
     * Carries no payload; used for sendType 8, whose messages are read from
     * ChatFragment.sForwardList in initView.
     */
    public static Intent createIntent(Context mContext, int sendType) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("sendType", sendType);
    }
    /**
     * The cast to Serializable throws ClassCastException at runtime if the list implementation is
     * not serializable; the same holds for the other list factories.
     */
    public static Intent createConsultingIntent(Context mContext, List<ConsultingVo> voList, int sendType) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("consultingVoList", (Serializable) voList)
                .putExtra("sendType", sendType);
    }
    public static Intent createShareListIntent(Context mContext, List<ShareFriendVo> voList, int sendType, String subTitle) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("shareFriendVoList", (Serializable) voList)
                .putExtra("sendType", sendType);
    }
    public static Intent createFavoriteIntent(Context mContext, List<ImFavoriteVo.ListDTO> voList, int sendType, String title, String subTitle) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("ListDTO", (Serializable) voList)
                .putExtra("sendType", sendType);
    }
    public static Intent createVideoIntent(Context mContext, VideoListVo.ListBean mainVideoBean, int sendType) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("mainVideoBean", mainVideoBean)
                .putExtra("sendType", sendType);
    }
    public static Intent createLiveVideoIntent(Context mContext, LiveVideoDetailVo voList, int sendType) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("liveVideoDetailVo", voList)
                .putExtra("sendType", sendType);
    }
    public static Intent createSyVideoIntent(Context mContext, SyVideoVo.ListDTO mainVideoBean, int sendType) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("sy_mainVideoBean", mainVideoBean)
                .putExtra("sendType", sendType);
    }
    public static Intent createTextFavoriteIntent(Context mContext, List<TextFavoriteListVo.ListDTO> TextFavoriteList, int sendType, String title, String subTitle,String key) {
        return new Intent(mContext, BookActivity.class)
                .putExtra("textFavoriteList", (Serializable) TextFavoriteList)
                .putExtra("sendType", sendType);
    }

    // ==================== 搜索框 ====================

    private void initSearchBox() {
        // Gaining focus opens the soft keyboard for the search field.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // getCurrentActivity returns this activity's mActivity, whose system service
                    // supplies the input method manager.
                    InputMethodManager inputMethodManager = (InputMethodManager)getCurrentActivity(BookActivity.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etSearch, 0);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // 搜索时取消多选
                if (selectMode == MODE_MULTI_SELECT) {
                    tvTitleRight.setText(getString(R.string.s_multi_select));
                    selectMode = MODE_NORMAL;
                    adapter.setSelectMode(false);
                    llMultiSelect.setVisibility(View.GONE);
                    ivAllSelected.setSelected(false);
                }
                keyword = etSearch.getText().toString();
                // Before loadFriends has returned any friend, typing changes nothing, and whatever
                // the list shows stays as it is.
                if (friends.size() == 0) {
                    return;
                }
                filteredFriends.clear();
                // Clearing the text brings back the full list.
                if (TextUtils.isEmpty(keyword)) {
                    filteredFriends.addAll(friends);
                }
                else {
                    for (int i = 0; i < friends.size(); i++) {
                        FriendVo friend = friends.get(i);
                        // Case-sensitive substring match on the nickname: "an" matches "Dana" but
                        // not "ANNA".
                        if (friend.nickName.contains(keyword)) {
                            filteredFriends.add(friend);
                        }
                    }
                }
                // With matches, the multi-select button comes back and the sorted results become
                // the adapter data.
                if (filteredFriends.size() != 0) {
                    tvTitleRight.setVisibility(View.VISIBLE);
                    adapter.setHighlight(keyword, WrapperApplication.getConfigs().app_theme_color);
                    //排序
                    Collections.sort(filteredFriends);
                    // The same filteredFriends object is passed on every edit; it is cleared and
                    // refilled in place before each pass.
                    adapter.setNewInstance(filteredFriends);
                    adapter.notifyDataSetChanged();
                }
                else {
                    // With no matches, multi-select is hidden and clearing the data lets the empty
                    // view show.
                    tvTitleRight.setVisibility(View.GONE);
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, getString(R.string.s_add_some_friends)));
                }
            }
        });
        etSearch.setHint(getString(R.string.f_search));
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // Pressing the keyboard's search action only closes the keyboard, because filtering
        // already happened on each edit.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 输入框取消焦点
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                etSearch.clearFocus();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getActivity2(BookActivity.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // Returning true consumes the action so the default IME handling does not run.
                return true;
            }
        });
    }

    @OnClick({R.id.tv_selected_number, R.id.tv_title_right, R.id.et_search, R.id.iv_all_selected, R.id.ll_pick_group})
    public void onViewClicked( View view) {
        switch (view.getId()) {
            case R.id.et_search:
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                break;
            case R.id.iv_all_selected:
                // 全选/全否逻辑
                adapter.selectAll(!ivAllSelected.isSelected());
                ivAllSelected.setSelected(!ivAllSelected.isSelected());
                break;
            case R.id.ll_pick_group:
                // Opens the group picker with the same payload for the current sendType and
                // request code 23; case 8 passes only sendType because its messages are in the
                // static forward list.
                switch (sendType){
                    case 1:
                        //分享的数据封装
                        startActivityForResult(PickGroupActivity.createShareIntent(mActivity,shareVo,sendType),23);
                        break;
                    case 5:
                        startActivityForResult(PickGroupActivity.createConsultingIntent(mActivity,consultingVoList,sendType),23);
                        break;
                    case 6:
                        startActivityForResult(PickGroupActivity.createShareListIntent(mActivity,shareFriendVoList,sendType,""),23);

                        break;
                    case 7:
                        startActivityForResult(PickGroupActivity.createFavoriteIntent(mActivity,favoriteList,sendType,"",""),23);
                        break;
                    case 8:
                        startActivityForResult(PickGroupActivity.createIntent(mActivity,sendType),23);
                        break;
                    case 9:
                        //分享的数据封装
                        startActivityForResult(PickGroupActivity.createVideoIntent(WrapperApplication.getAppContext(),videoBean, sendType),23);
                        break;
                    case 10:
                        //分享的数据封装
                        startActivityForResult(PickGroupActivity.createTextFavoriteIntent(mActivity,textFavorites, sendType,"","","" ),23);
                        break;
                    case 12:
                        //分享的数据封装
                        startActivityForResult(PickGroupActivity.createLiveVideoIntent(mActivity,liveVideo, sendType),23);
                        break;
                    case 13:
                        //分享的数据封装
                        startActivityForResult(PickGroupActivity.createSyVideoIntent(WrapperApplication.getAppContext(),syVideo, sendType),23);
                        break;
                }

                break;

            case R.id.tv_selected_number:
                // 多选后发送给选中的好友
                onLoading();
                // -1 asks the adapter for every checked row instead of a tapped position.
                selectedFriends = adapter.getSelectedFriends(-1);
                sentCount = 0;
                switch (sendType){
                    case 1:
                        // Same dialog as a single tap with sendType 1, reached directly instead of
                        // through openShareDialog.
                        showShareDialog();
                        break;
                    case 5:
                        showTextDialog(consultingVoList.get(0).title);
                        break;
                    case 6:
                        showTextDialog(shareFriendVoList.get(0).title);
                        break;
                    case 7:
                        showFavoriteDialog(favoriteList);
                        break;
                    case 8:
                        showTextDialog(String.format(getString(R.string.s_total_messages), messageInfos.size()));
                        break;
                    case 9:
                        showVideoDialog(videoBean);
                        break;
                    case 10:
                        showTextFavoriteDialog(textFavorites,"");
                        break;
                    case 12:
                        showLiveVideoDialog(liveVideo);
                        break;
                    case 13:
                        showSyVideoDialog(syVideo);
                        break;
                }
                break;

            case R.id.tv_title_right:
                // Entering multi-select shows the bottom bar and starts with nothing selected;
                // leaving it hides the bar.
                if (selectMode == MODE_NORMAL) {
                    selectMode = MODE_MULTI_SELECT;
                    tvTitleRight.setText(getString(R.string.s_cancel));
                    adapter.setSelectMode(true);
                    llMultiSelect.setVisibility(View.VISIBLE);
                    ivAllSelected.setSelected(false);// 每次进入多选模式默认全不选
                }
                else {
                    tvTitleRight.setText(getString(R.string.s_multi_select));
                    selectMode = MODE_NORMAL;
                    adapter.setSelectMode(false);
                    llMultiSelect.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showContentView(String method, BaseVo vo) {
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        //查询好友 list 获取好友列表
        loadFriends();

    }

    /**
     * Asks the IM friendship manager for the friend list and turns each entry into a FriendVo.
     * Results are appended to friends, which is not cleared here. The callback then either sorts
     * the list and shows it or shows the add-friends empty view.
     */
    public  void loadFriends(){
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                for (V2TIMFriendInfo user:v2TIMFriendInfos) {
                    V2TIMUserFullInfo info = user.getUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = user.getUserID();//用户ID
                    friendVo.nickName = info.getNickName();
                    friendVo.faceUrl = info.getFaceUrl();
                    friendVo.gender = info.getGender();//0 未知 1男 2女
                    friendVo.selfSignature = info.getSelfSignature();//签名
                    // Custom profile fields arrive as byte arrays; a missing key gives an empty
                    // string, and new String decodes the bytes with the platform default charset.
                    Map mp = info.getCustomInfo();
                    friendVo.appNo = mp.get("appNo")!=null ? new String((byte[]) mp.get("appNo")): "";//账号
                    friendVo.Location = mp.get("Location")!=null ? new String((byte[]) mp.get("Location")):"";//地区
                    // Head letter of the nickname, used for section headers and for jumping from
                    // the sidebar.
                    friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    friends.add(friendVo);
                }
                if (friends.size() == 0) {
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, getString(R.string.s_add_some_friends)));
                }
                else {
                    // 排序
                    Collections.sort(friends);
                    adapter.setNewInstance(friends);
                    adapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onError(int i, String s) {
                // On error the message is only built into a local string; the list keeps its
                // previous state and the empty view is set.
                String errorMessage = "getFriendList setSelfInfo err code = " + i + ", desc = " + s;
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.tianjiahaoyou, getString(R.string.s_add_some_friends)));
            }
        });
    }
    //转发动作。直接发给联系人
    private void sendForwardMessage(FriendVo friendVo, MessageInfo message) {
        String chatId = friendVo.identifier;
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean bean = new OfflineMessageBean();
        bean.content = message.getExtra().toString();
        bean.sender = message.getFromUser();
        bean.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        bean.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = bean;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        String content = new Gson().toJson(containerBean);
        // The JSON goes into the push info as bytes; the channel ID applies to the OPPO push
        // channel.
        v2TIMOfflinePushInfo.setExt(content.getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");
        V2TIMMessage timMessage = message.getTimMessage();
        // A null group ID makes this a one-to-one message to chatId. Success and failure each call
        // onSendProgress once.
        V2TIMManager.getMessageManager().sendMessage(timMessage, chatId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendProgress(getString(R.string.s_send_success_));

            }

            @Override
            public void onError(int code, String desc) {
                onSendProgress(getString(R.string.s_send_failure) );
                String errorMessage = "转发失败"+code+"=desc=" + desc;
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


    public void sendTextToFriend(FriendVo friendVo, String String) {
        String chatId = friendVo.identifier;
        // A new text message is created on each call, so every friend gets a separate message
        // object.
        final V2TIMMessage textMsg = V2TIMManager.getMessageManager().createTextMessage(String);
        V2TIMManager.getMessageManager().sendMessage(textMsg, chatId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendProgress(getString(R.string.s_send_success_));
            }
            @Override
            public void onError(int code, String desc) {
                onSendProgress(getString(R.string.s_send_failure) );
            }
            @Override
            public void onProgress(int progress) {
                String progressLog = "progress   " + progress;
            }
        });
    }
    /**
     * Sends customData as a custom message. Every caller here passes a null groupId, so the
     * message goes to the user chatId, and each callback counts one result in onSendProgress.
     */
    private void sendCustomMessage(String chatId, String groupId, String customData) {

        // getBytes uses the platform default charset; the receiver has to decode it the same way.
        byte[] data = customData.getBytes();
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data);
        V2TIMManager.getMessageManager().sendMessage(message, chatId, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendProgress(getString(R.string.s_send_success_));
            }
            @Override
            public void onError(int code, String desc) {
                onSendProgress(getString(R.string.s_send_failure) );
            }
            @Override
            public void onProgress(int progress) {
                String progressLog = "progress   " + progress;
            }
        });

    }
    //图片链接发送单聊
    public void sendImageToFriend(FriendVo friendVo, String path) {
        String chatId = friendVo.identifier;
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(path);
        V2TIMManager.getMessageManager().sendMessage(message, chatId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendProgress(getString(R.string.s_send_success_));

            }
            @Override
            public void onError(int code, String desc) {
                // A failed image send shows a toast as well as counting toward the round, so the
                // last toast shown may be a failure.
                showSendToast(BookActivity.this, getString(R.string.s_send_failure));
                onSendProgress(getString(R.string.s_send_failure) );
            }
            @Override
            public void onProgress(int progress) {
                String progressLog = "progress   " + progress;
            }
        });


    }
  //视频链接发送单聊
    public void sendVideoToFriend(FriendVo friendVo, MessageInfoV2 messageInfoV2) {
        String chatId = friendVo.identifier;
        // The SDK takes the video file path, type, duration and cover snapshot path. dataurl holds
        // the string DownloadCache passed to onDownloadSuccess for the video, and datapath is the
        // downloaded cover.
        V2TIMMessage message = V2TIMManager.getMessageManager().createVideoMessage(messageInfoV2.dataurl,
                messageInfoV2.videoType, messageInfoV2.duration, messageInfoV2.datapath);
        String vediourl = messageInfoV2.dataurl;
        V2TIMManager.getMessageManager().sendMessage(message, chatId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendProgress(getString(R.string.s_send_success_));
            }
            @Override
            public void onError(int code, String desc) {

                onSendProgress(getString(R.string.s_send_failure) );
            }
            @Override
            public void onProgress(int progress) {
                String progressLog = "视频上传进度" + progress;
            }
        });


    }
    /**
     * The dialog previews only the first favorite; all of them are sent in onCommit after
     * confirmation.
     */
    private void showFavoriteDialog(List<ImFavoriteVo.ListDTO> favoriteList) {
        DialogFragment friendDialog = SendFriendDialog.newFriendFavoriteInstance(this, selectedFriends, favoriteList.get(0), 1, sendType );
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }
    private void showVideoDialog( VideoListVo.ListBean videoBean) {
        DialogFragment friendDialog = SendFriendDialog.newFriendVideoInstance(this, selectedFriends, videoBean, 1, sendType );
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }
    private void showLiveVideoDialog(LiveVideoDetailVo liveVideo ) {
        DialogFragment friendDialog = SendFriendDialog.newFriendLiveVideoInstance(this, selectedFriends, liveVideo, 1, sendType );
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }
    private void showSyVideoDialog(SyVideoVo.ListDTO mainVideoBean ) {
        DialogFragment friendDialog = SendFriendDialog.newFriendSyVideoInstance(this, selectedFriends, mainVideoBean, 1, sendType );
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }
    private void showTextFavoriteDialog(List<TextFavoriteListVo.ListDTO> TextFavoriteList,String title) {
        // The dialog preview shows the first text favorite's contents; every element is sent in
        // onCommit.
        DialogFragment friendDialog = SendFriendDialog.newFriendTitleInstance(this, selectedFriends, TextFavoriteList.get(0).contents, 1, sendType );
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "SendFriendActivity");
    }
    private void showShareDialog() {
        // The dialog text is the share payload's title; shareVo must be non-null, which holds when
        // the page was opened for sendType 1.
        DialogFragment friendDialog = SendFriendDialog.newFriendTitleTypeInstance(this, selectedFriends, shareVo.title, 1);
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "HomeFragment");
    }
    private void showTextDialog(String title) {
        DialogFragment friendDialog = SendFriendDialog.newFriendTitleTypeInstance(this, selectedFriends, title, 1);
        friendDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        friendDialog.show(getSupportFragmentManager(), "HomeFragment");

    }
    //对联系人一个个的发送数据。比较简单和通用性
    public void sendToFriend(FriendVo friendVo) {
        String identifier = friendVo.identifier;
        switch (sendType){
            case 1:
                sendCustomMessage(identifier,null, new Gson().toJson(shareVo));
                break;
            case 5:
                //转发单人聊天
                for (int j=0;j<consultingVoList.size();j++){
                    sendCustomMessage(identifier,null, new Gson().toJson(consultingVoList.get(j)));
                }
                break;
            case 6:
                //转发单人聊天
                for (int j=0;j<shareFriendVoList.size();j++){
                    sendCustomMessage(identifier,null, new Gson().toJson(shareFriendVoList.get(j)));
                }
                break;
            case 9:
                //短视频转发单人聊天
                sendCustomMessage(identifier, null,new Gson().toJson(videoBean));
                break;
            case 12:
                // Changes the shared liveVideo object before serializing; every friend gets the
                // same value, so repeating it per friend has no further effect.
                liveVideo.messageType="shareLiveVideo";
                sendCustomMessage(identifier, null,new Gson().toJson(liveVideo));
                break;
            case 13:
                sendCustomMessage(identifier,null,new Gson().toJson(syVideo));
                break;
        }

    }

    /**
     * 确认发送给选中的好友
     */
    @Override
    public void onCommit() {
        switch (sendType){
            case 8:
                for (int j=0;j<messageInfos.size();j++){
                    // Each original message is rebuilt as a forward copy once and then sent to
                    // every selected friend; it is marked as sent by this user and already read.
                    MessageInfo messageInfo = MessageInfoUtil.buildForwardMessage(messageInfos.get(j).getTimMessage());
                    messageInfo.setSelf(true);
                    messageInfo.setRead(true);
                    for (int i=0;i<selectedFriends.size();i++){
                        sendForwardMessage(selectedFriends.get(i),messageInfo);
                    }
                }
                break;
            case 7:
                //收藏批量转发给联系人
                for (int j=0;j<favoriteList.size();j++){
                    // Only the exact string "video" takes the video path; any other type is
                    // downloaded and sent as an image.
                    if (favoriteList.get(j).type.equals("video")){
                        //这里是视频链接要下载到本地然后分享
                        int finalJ = j;
                        // Two downloads happen one after the other: first the video into the
                        // cache, then its cover image. Only when both succeed does each selected
                        // friend get a video message.
                        DownloadCache.getInstance().downloadToCache(favoriteList.get(j).url, new DownloadCache.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String mMd5) {
                                String md5Log = "mMd5="+mMd5;
                                //继续下载视频第一帧作为封面
                                DownloadCache.getInstance().downloadImage(favoriteList.get(finalJ).cover_image, new DownloadCache.DownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String datapath) {
                                        // One video message per selected friend for this favorite,
                                        // each counted in onSendProgress.
                                        for (int i=0;i<selectedFriends.size();i++){
                                            MessageInfoV2 messageInfo = new MessageInfoV2();
                                            messageInfo.dataurl =mMd5;
                                            messageInfo.datapath =datapath;
                                            messageInfo.videoType ="mp4";
                                            messageInfo.duration =favoriteList.get(finalJ).video_time;
                                            sendVideoToFriend(selectedFriends.get(i),messageInfo);
                                        }
                                    }
                                    @Override
                                    public void onDownloading(int progress) {
                                        String progressLog = "进度="+progress;
                                    }
                                    // A failed cover download sends nothing for this item and
                                    // counts one failure per friend.
                                    @Override
                                    public void onDownloadFailed() {
                                        // Counting is moved to the UI thread with runOnUiThread,
                                        // so onSendProgress and its finish run there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (int i=0;i<selectedFriends.size();i++){
                                                    onSendProgress(getString(R.string.s_send_failure));
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                            @Override
                            public void onDownloading(int progress) {
                                String progressLog = "进度="+progress;
                            }
                            @Override
                            public void onDownloadFailed() {
                                // The re-select toast appears only when exactly one favorite was
                                // chosen. onStopLoading runs whatever the list size.
                                if (favoriteList.size()==1){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skips the toast once the page is closing.
                                            if (!isFinishing()) {
                                                showSelectAgainToast(BookActivity.this, getString(R.string.s_please_select_again));
                                            }
                                        }
                                    });
                                }

                                onStopLoading();
                            }
                        });
                    }else {
                        // Non-video favorites are downloaded as images, then sent to each selected
                        // friend as an image message.
                        DownloadCache.getInstance().downloadImage(favoriteList.get(j).url, new DownloadCache.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String datapath) {
                                for (int i=0;i<selectedFriends.size();i++){
                                    sendImageToFriend(selectedFriends.get(i),datapath);
                                }
                            }
                            @Override
                            public void onDownloading(int progress) {
                                String progressLog = "进度="+progress;
                            }
                            @Override
                            public void onDownloadFailed() {

                                // Same rule as the video branch: the toast is shown only for a
                                // single favorite, and loading stops in every case.
                                if (favoriteList.size()==1){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showReselectToast(BookActivity.this, getString(R.string.s_please_re_select));
                                        }
                                    });
                                }

                                onStopLoading();
                            }
                        });
                    }
                }
                break;
            case 10:
                //文本转发多人聊天
                for (int j=0;j<textFavorites.size();j++){
                    String contents = textFavorites.get(j).contents;
                    for (int i=0;i<selectedFriends.size();i++){
                        sendTextToFriend(selectedFriends.get(i),contents);
                    }
                }
                break;
            default:
                // Covers the types whose payload goes out through sendToFriend, once per selected
                // friend.
                for (int i=0;i<selectedFriends.size();i++){
                    sendToFriend(selectedFriends.get(i));
                }
                break;
        }
    }

    @Override
    public void onCancel() {
        onStopLoading();
    }

    // 每条发送结束计数，全部结束后提示并关闭页面
    public void onSendProgress(String toastText) {
        // Every send callback, success or failure, adds one here. The page closes the first time
        // the count equals the number of sends in the round: with 2 messages to 3 friends it
        // finishes on the sixth callback and shows that callback's text. The count is reset to 0
        // before each dialog opens.
        sentCount += 1;
        // The round ends on the callback whose count exactly matches the expected total; after
        // that, finish() closes the page.
        if (sentCount == expectedSendCount()) {
            setResult(23);
            showToast(toastText,R.mipmap.chenggon);
            onStopLoading();

            // Posted on the default EventBus before finishing, so subscribers learn that this send
            // round has ended.
            EventBus.getDefault().post(new ImEvent(17));
            finish();
        }
    }

    /**
     * Expected callbacks for the round: items per friend for list payloads, otherwise 1,
     * multiplied by the number of selected friends. For example, sendType 5 with 3 consulting
     * items and 2 friends gives 3 × 2 = 6.
     */
    private int expectedSendCount() {
        int perFriend = 1;
        switch (sendType) {
            case 5: perFriend = consultingVoList.size(); break;
            case 6: perFriend = shareFriendVoList.size(); break;
            case 7: perFriend = favoriteList.size(); break;
            case 8: perFriend = messageInfos.size(); break;
            case 10: perFriend = textFavorites.size(); break;
        }
        return perFriend * selectedFriends.size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 23:
                setResult(23);
                finish();
                break;
        }
    }

    /**
     * 侧栏触摸结束
     */
    @Override
    public void onTouchUp() {
    }

    /**
     * 侧栏选中字母后滚动到对应位置
     */
    @Override
    public void onLetterChanged(String letters) {
        // Uses the first character of the chosen letter; -1 means no section starts with it, and
        // the list stays where it is.
        int pos = adapter.getPositionForSection(letters.charAt(0));
        if (pos != -1) {
            // Offset 0 puts the first friend of that section at the top of the list.
            layoutManager.scrollToPositionWithOffset(pos, 0);

        }
    }
    /**
     * Replaces the recipient list, which also changes the total that expectedSendCount computes
     * for the round.
     */
    public static List setSelectedFriends(BookActivity activity, List list) {
        activity.selectedFriends = list;
        return list;
    }

    public static BookAdapterV2 getAdapter(BookActivity activity) {
        return activity.adapter;
    }

    public static String setKeyword(BookActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    /**
     * Static entry to showTextDialog; it uses whatever selectedFriends currently holds.
     */
    public static void showTextDialogFor(BookActivity activity, String title) {
        activity.showTextDialog(title);
    }

    public static List getTextFavorites(BookActivity activity) {
        return activity.textFavorites;
    }

    public static List getConsultingVos(BookActivity activity) {
        return activity.consultingVoList;
    }

    public static List getShareFriendVos(BookActivity activity) {
        return activity.shareFriendVoList;
    }

    /**
     * Shows a toast through showToast with text only, unlike the success toast in onSendProgress,
     * which also passes an icon.
     */
    public static void showReselectToast(BookActivity activity, String text) {
        activity.showToast(text);
    }

    public static void openShareDialog(BookActivity activity) {
        activity.showShareDialog();
    }

    public static void showLiveVideoDialogFor(BookActivity activity, LiveVideoDetailVo liveVideo) {
        activity.showLiveVideoDialog(liveVideo);
    }

    /**
     * Sets the round counter directly; onSendProgress adds to this value on the next callback.
     */
    public static int setSentCount(BookActivity activity, int count) {
        activity.sentCount = count;
        return count;
    }

    /**
     * Both this and buildEmptyViewOnLoad return the activity's getEmptyView for the given list,
     * icon and text.
     */
    public static View buildEmptyView(BookActivity activity, RecyclerView recyclerView, int imageRes, CharSequence text) {
        return activity.getEmptyView(recyclerView, imageRes, text);
    }

    public static List getSelectedFriends(BookActivity activity) {
        return activity.selectedFriends;
    }

    public static List getFilteredFriends(BookActivity activity) {
        return activity.filteredFriends;
    }

    public static void showTextFavoriteDialogFor(BookActivity activity, List list, String title) {
        activity.showTextFavoriteDialog(list, title);
    }

    public static String getKeyword(BookActivity activity) {
        return activity.keyword;
    }

    /**
     * Returns mActivity, the same value as getCurrentActivity; the editor action uses it to hide
     * the keyboard.
     */
    public static Activity getActivity2(BookActivity activity) {
        return activity.mActivity;
    }

    /**
     * Changes only the mode flag; the title text, the adapter mode and the bottom bar are not
     * updated here.
     */
    public static int setSelectMode(BookActivity activity, int mode) {
        activity.selectMode = mode;
        return mode;
    }

    public static void showFavoriteDialogFor(BookActivity activity, List list) {
        activity.showFavoriteDialog(list);
    }

    public static void showSelectAgainToast(BookActivity activity, String text) {
        activity.showToast(text);
    }

    public static List getFavorites(BookActivity activity) {
        return activity.favoriteList;
    }

    public static View buildEmptyViewOnLoad(BookActivity activity, RecyclerView recyclerView, int imageRes, CharSequence text) {
        return activity.getEmptyView(recyclerView, imageRes, text);
    }

    public static void showVideoDialogFor(BookActivity activity, VideoListVo.ListBean videoBean) {
        activity.showVideoDialog(videoBean);
    }

    /**
     * Returns mActivity; the search field's focus listener uses it for the input method service.
     */
    public static Activity getCurrentActivity(BookActivity activity) {
        return activity.mActivity;
    }

    public static LiveVideoDetailVo getLiveVideo(BookActivity activity) {
        return activity.liveVideo;
    }

    public static List getFriends(BookActivity activity) {
        return activity.friends;
    }

    public static void showSendToast(BookActivity activity, String text) {
        activity.showToast(text);
    }

    public static SyVideoVo.ListDTO getSyVideo(BookActivity activity) {
        return activity.syVideo;
    }

    public static int getSelectMode(BookActivity activity) {
        return activity.selectMode;
    }

    public static void showSyVideoDialogFor(BookActivity activity, SyVideoVo.ListDTO syVideo) {
        activity.showSyVideoDialog(syVideo);
    }

    public static VideoListVo.ListBean getVideoBean(BookActivity activity) {
        return activity.videoBean;
    }

    public static int getSendType(BookActivity activity) {
        return activity.sendType;
    }

    /**
     * Returns the forward list captured in initView for sendType 8; any other type leaves it null.
     */
    public static List getMessageInfos(BookActivity activity) {
        return activity.messageInfos;
    }
}
