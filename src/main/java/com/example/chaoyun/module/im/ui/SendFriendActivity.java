/*
 * Lets the user pick one or more recent IM conversations and sends them the content named by the
 * launching intent: a share card, a video, live or content entry, favorites, favorite texts,
 * forwarded chat messages or an album image. initView reads the extras and sendType, then
 * loadConversations fetches the conversation list from the V2TIM SDK; buildConversationBeans turns
 * it into MessageDataBean rows, and showConversationList sorts and displays them, with the search
 * box filtering them. Tapping a row, or pressing the selected-count button in multi-select mode,
 * stores selectedBeans, resets sentCount, shows loading and opens a SendFriendDialog. Its onCommit
 * picks the send helpers by sendType. Every send callback goes through onSendSuccess or
 * onSendFailure, which close the screen with result 23 once expectedSendCount() callbacks have
 * arrived.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.DownloadCache;
import app.data.db.ChatDbManager;

import org.greenrobot.eventbus.EventBus;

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
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.im.adapter.SendFriendAdapter;
import com.example.chaoyun.module.im.vo.MessageInfoV2;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;
import com.example.chaoyun.module.news.MessageFragmentV3;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.LiveVideoDetailVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 转发、收藏等功能选择聊天对象
 */
public class SendFriendActivity extends WrapperMvpActivity<CommonPresenter> implements SendFriendDialog.SendFriendListener {

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    /**
     * Its selected state is the all-selected indicator, kept in step with the adapter by the row
     * click and the iv_all_selected handler.
     */
    @BindView(R.id.iv_all_selected)
    public ImageView ivAllSelected;
    /**
     * Bottom bar with the selected-count and all-selected controls, visible only while
     * multiSelectMode is MODE_MULTI_SELECT_ON.
     */
    @BindView(R.id.ll_multi_select)
    public LinearLayout llMultiSelect;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Holds the shown rows and their selection; getSelectedItems is called with the tapped
     * position for a single send and with -1 from the selected-count button.
     */
    public SendFriendAdapter adapter;
    /**
     * Target conversations of the current send, set before the dialog opens and read by onCommit
     * and expectedSendCount(); each row's LastMessage supplies the recipient id.
     */
    public List<MessageDataBean> selectedBeans;
    /**
     * The "path" extra, used only by SEND_TYPE_IMAGE, where showImageSendDialog wraps it as the
     * cover_image of a one-item favorite list.
     */
    public String filePath;
    public int sendType = 1; //1 分享资讯或直播  5:分享内容 文字发送
    /**
     * Send callbacks received since the current send started, compared with expectedSendCount()
     * to decide when to finish.
     */
    public int sentCount;
    /**
     * Payload fields from here to forwardMessages are each filled from their own extra in initView
     * and stay null when that extra is absent; the send types that use each one read them.
     */
    public List<ConsultingVo> consultingList;
    public ShareFriendVo shareData;
    public List<ShareFriendVo> shareFriendList;
    public List<TextFavoriteListVo.ListDTO> textFavoriteList;
    public VideoListVo.ListBean videoBean;
    public LiveVideoDetailVo liveVideoDetail;
    public SyVideoVo.ListDTO syVideoDto;
    /**
     * Taken from the static ChatFragment.sForwardList rather than from an extra, and only when
     * sendType is SEND_TYPE_MESSAGES.
     */
    public List<MessageInfo> forwardMessages;

    /**
     * These values travel as the "sendType" extra and are passed on to BookActivity; the branches
     * in onViewClicked, onCommit, sendByType and expectedSendCount all switch on them.
     */
    public static final int SEND_TYPE_SINGLE = 1;           //分享咨讯或直播
    public static final int SEND_TYPE_CONSULTING = 5;       //分享内容
    public static final int SEND_TYPE_SHARE_FRIEND = 6;     //分享好友
    public static final int SEND_TYPE_IM_FAVORITE = 7;      //视频、图片收藏
    public static final int SEND_TYPE_MESSAGES = 8;         //聊天记录转发
    public static final int SEND_TYPE_VIDEO = 9;            //视频转发
    public static final int SEND_TYPE_TEXT_FAVORITE = 10;   //文字收藏发送
    public static final int SEND_TYPE_IMAGE = 11;           //发送相册选择的图片
    public static final int SEND_TYPE_LIVE_VIDEO = 12;      //分享直播
    public static final int SEND_TYPE_SY_VIDEO = 13;        //分享视频

    /**
     * Last text read from the search box; an empty value means the full list is shown.
     */
    public String searchKeyword;
    public static final int MODE_MULTI_SELECT_ON = 1;
    public static final int MODE_MULTI_SELECT_OFF = 0;
    /**
     * Starts off, so a row tap sends straight away; the title-right button toggles it and any
     * search edit turns it off.
     */
    public int multiSelectMode = MODE_MULTI_SELECT_OFF;
    /**
     * The full row list built from the SDK result; filteredBeans is reused for each search and is
     * cleared before every refill.
     */
    public List<MessageDataBean> conversationBeans = new ArrayList<>();
    public List<MessageDataBean> filteredBeans = new ArrayList<>();
    /**
     * From the "ListDTO" extra, or replaced by showImageSendDialog with a single "img" entry
     * holding the album path.
     */
    public List<ImFavoriteVo.ListDTO> imFavoriteList;

    /**
     * Wires three behaviours: focus shows the keyboard, text changes filter the rows and the
     * keyboard's action key drops focus and hides the keyboard.
     */
    private void setupSearchView() {

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 0);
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
                // Any edit leaves multi-select mode and resets the bar and the all-selected
                // indicator before the rows are replaced by the filtered list.
                if (multiSelectMode == MODE_MULTI_SELECT_ON) {
                    tvTitleRight.setText(getString(R.string.s_multi_select));
                    multiSelectMode = MODE_MULTI_SELECT_OFF;
                    adapter.setSelectMode(false);
                    llMultiSelect.setVisibility(View.GONE);
                    ivAllSelected.setSelected(false);
                }
                searchKeyword = etSearch.getText().toString();
                // Until loadConversations has produced rows, or when it found none, typing leaves
                // the list unchanged.
                if (conversationBeans.size() != 0) {
                    filteredBeans.clear();
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        for (int i = 0; i < conversationBeans.size(); i++) {
                            MessageDataBean contacts = conversationBeans.get(i);
                            // A plain case-sensitive substring test: keyword "Tea" keeps a row
                            // named "Team A", but "tea" does not.
                            if (contacts.ShowName.contains(searchKeyword)) {
                                filteredBeans.add(contacts);
                            }
                        }
                    } else {
                        // An empty keyword restores every row in the loaded order, which
                        // showConversationList then re-sorts.
                        filteredBeans.addAll(conversationBeans);

                    }
                    // With no match the multi-select button is hidden, so there is nothing to
                    // select while the empty view is shown.
                    if (filteredBeans.size() != 0) {
                        tvTitleRight.setVisibility(View.VISIBLE);
                        adapter.setKeywords(searchKeyword, WrapperApplication.getConfigs().app_theme_color);
                        // Passes filteredBeans itself, so the sort in showConversationList
                        // reorders that list in place.
                        showConversationList(filteredBeans);
                    } else {
                        tvTitleRight.setVisibility(View.GONE);
                        adapter.setNewInstance(null);
                        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
                    }
                }
            }
        });

        etSearch.setHint(getString(R.string.f_search));
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Making the field non-focusable hands focus back; the et_search case in
                // onViewClicked restores focusability and requests focus on the next tap.
                // Returning true consumes the action.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                etSearch.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                return true;
            }
        });


    }
    @Override
    public int getViewLayout() {
        return R.layout.activity_send_friend;
    }

    @Override
    public void loadData(Bundle data, Intent intent) {

    }

    /**
     * Extras are read with unchecked casts, and a missing "sendType" falls back to
     * SEND_TYPE_SINGLE.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView headerView, Intent bundle) {
        headerView.setTitle(getString(R.string.s_choose_friend));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(getString(R.string.s_multi_select));
        filePath = getIntent().getStringExtra("path");
        shareData = (ShareFriendVo) getIntent().getSerializableExtra("shareDataVo");
        sendType = getIntent().getIntExtra("sendType", SEND_TYPE_SINGLE);
        consultingList = (List<ConsultingVo>) getIntent().getSerializableExtra("consultingVoList");
        shareFriendList = (List<ShareFriendVo>) getIntent().getSerializableExtra("shareFriendVoList");
        imFavoriteList = (List<ImFavoriteVo.ListDTO>) getIntent().getSerializableExtra("ListDTO");
        textFavoriteList = (List<TextFavoriteListVo.ListDTO>) getIntent().getSerializableExtra("textFavoriteList");
        videoBean = (VideoListVo.ListBean) getIntent().getSerializableExtra("mainVideoBean");
        liveVideoDetail = (LiveVideoDetailVo) getIntent().getSerializableExtra("liveVideoDetailVo");
        syVideoDto = (SyVideoVo.ListDTO) getIntent().getSerializableExtra("sy_mainVideoBean");
        // Because the messages come from a static list, that list must be filled before this
        // screen starts; buildSendType carries only the type.
        if (sendType == SEND_TYPE_MESSAGES) {
            //聊天记录转发
            forwardMessages = ChatFragment.sForwardList;
        }
        adapter = new SendFriendAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The conversation load is asynchronous, so the search listener set up next works only on
        // rows that have already arrived.
        loadConversations();
        setupSearchView();
        // In multi-select mode a tap only toggles the row; otherwise it starts a send to the
        // tapped conversation.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (SendFriendActivity.this.multiSelectMode == MODE_MULTI_SELECT_ON) {
                    // The boolean from toggleSelection becomes the all-selected indicator state.
                    ivAllSelected.setSelected(SendFriendActivity.this.adapter.toggleSelection(position));
                } else {
                    // The targets are stored and sentCount is reset before any dialog opens, so
                    // the callbacks of this send are counted from zero; the loading state lasts
                    // until onCancel or the final callback.
                    selectedBeans = SendFriendActivity.this.adapter.getSelectedItems(position);
                    sentCount = 0;
                    onLoading();
                    switch (sendType) {
                        case SEND_TYPE_TEXT_FAVORITE:
                            showTextFavoriteDialog(textFavoriteList, "");
                            break;
                        case SEND_TYPE_MESSAGES:
                            // The dialog shows only a count, e.g. three forwarded messages fill
                            // the s_total_messages format with 3.
                            showTextSendDialog(String.format(getString(R.string.s_total_messages), forwardMessages.size()));
                            break;
                        case SEND_TYPE_VIDEO:
                            showVideoDialog(videoBean);
                            break;
                        case SEND_TYPE_IMAGE:
                            showImageSendDialog();
                            break;
                        case SEND_TYPE_IM_FAVORITE:
                            showImFavoriteDialog(imFavoriteList);
                            break;
                        case SEND_TYPE_SHARE_FRIEND:
                            // Only the first card's title is previewed, although sendByType sends
                            // every card in shareFriendList.
                            showTextSendDialog(shareFriendList.get(0).title);
                            break;
                        case SEND_TYPE_LIVE_VIDEO:
                            //分享直播
                            showLiveVideoDialog(liveVideoDetail);
                            break;
                        case SEND_TYPE_SY_VIDEO:
                            //分享视频
                            showSyVideoDialog(syVideoDto);
                            break;

                        case SEND_TYPE_SINGLE:
                            //分享资讯
                            showShareDataDialog();
                            break;
                        case SEND_TYPE_CONSULTING:
                            // Only the first entry's title is previewed; sendByType sends every
                            // entry of consultingList.
                            showTextSendDialog(consultingList.get(0).title);
                            break;
                    }
                }
            }
        });
    }


    private void loadConversations() {
        WrapperApplication.getImManager();
        // Asks for conversations starting at position 0, at most 500; the callback fills the list
        // or shows the empty view on error.
        V2TIMManager.getConversationManager().getConversationList(0, 500, new V2TIMValueCallback<V2TIMConversationResult>(){
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> list= v2TIMConversationResult.getConversationList();
                buildConversationBeans(list);
            }

            @Override
            public void onError(int i, String s) {
                String errorLog = "getConversationList  err code = " + i + ", desc = " + s;

                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
            }
        });
    }
    /**
     * Converts SDK conversations into rows and merges the locally saved pin and do-not-disturb
     * flags before showing them.
     */
    private void buildConversationBeans(List<V2TIMConversation> tempList) {
        List<ImVo> dbList = ChatDbManager.getImList();
        for (int i = 0; i < tempList.size(); i++) {
            V2TIMConversation conversation = tempList.get(i);
            MessageDataBean data = new MessageDataBean();
            data.conversationID = conversation.getConversationID();
            data.ShowName = conversation.getShowName();
            data.FaceUrl = conversation.getFaceUrl();
            data.RecvOpt = conversation.getRecvOpt();
            data.UnreadCount = conversation.getUnreadCount();
            data.LastMessage = conversation.getLastMessage();
            // Rows without a last message are skipped, because every send helper reads the
            // recipient's user or group id from LastMessage.
            if (data.LastMessage == null) {
                continue;
            }
            data.time = data.LastMessage.getTimestamp();
            data.msgType = 1;
            data.groupRecvMsgOpt = conversation.getRecvOpt();
            data.type = conversation.getType();

            // For each group conversation, an ImGroupEvent carrying the group id, the show name
            // and 1 is posted on the default EventBus.
            if (data.type == V2TIMConversation.V2TIM_GROUP) {
                if (data.LastMessage != null && !TextUtils.isEmpty(data.LastMessage.getGroupID())) {
                    EventBus.getDefault().post(new ImGroupEvent(data.LastMessage.getGroupID(), conversation.getShowName(),1));
                }
            }
            // 用本地保存的置顶、免打扰设置补全会话
            for (int k = 0; k < dbList.size(); k++) {
                // Group rows match database rows by groupId and others by userId. If several
                // database rows match, the last one wins, and do-not-disturb is copied only for
                // groups.
                if (data.type == V2TIMConversation.V2TIM_GROUP) {
                    if (data.LastMessage != null
                            && !TextUtils.isEmpty(data.LastMessage.getGroupID())
                            && data.LastMessage.getGroupID().equals(dbList.get(k).groupId)) {
                        data.placedTop = dbList.get(k).placedTop ? 1 : 0;
                        data.messageNoDisturb = dbList.get(k).messageNoDisturb;
                    }

                } else {
                    if (data.LastMessage != null
                            && !TextUtils.isEmpty(data.LastMessage.getUserID())
                            && data.LastMessage.getUserID().equals(dbList.get(k).userId)) {

                        data.placedTop = dbList.get(k).placedTop ? 1 : 0;
                    }

                }
            }

            conversationBeans.add(data);
        }

        // With no usable conversation the adapter is cleared and the empty view is shown instead.
        if (conversationBeans.size() != 0) {
            showConversationList(conversationBeans);
        } else {
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.meiyouliaotian, getString(R.string.s_no_chat_recently)));
        }
    }
    private void showConversationList(List<MessageDataBean> mList) {
        // Collections.sort is stable, so the second comparator sets the final order, and entries
        // it treats as equal keep the order of the first sort (pinned first, then newest first).
        // The given list itself is reordered in place.
        Collections.sort(mList, new MessageFragmentV3.DescendingTimeComparator());
        Collections.sort(mList, new MessageFragmentV3.TimestampSuffixComparator());
        adapter.setNewInstance(mList);
        adapter.notifyDataSetChanged();

    }
    /**
     * A null shareData gives an empty preview title; the send itself serializes shareData in
     * sendByType.
     */
    private void showShareDataDialog() {
        DialogFragment fragment = SendFriendDialog.newMessageTitleTypeInstance(this, selectedBeans, shareData == null ? "" : shareData.title, 0);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // Every show*Dialog method passes this activity as the listener, so the dialog's commit
        // and cancel return to onCommit and onCancel.
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showVideoDialog(VideoListVo.ListBean bean) {
        DialogFragment fragment = SendFriendDialog.newMessageVideoInstance(this, selectedBeans, bean, 0, sendType);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showImFavoriteDialog(List<ImFavoriteVo.ListDTO> list) {
        // Only the first favorite is previewed; onCommit sends every item of the list.
        DialogFragment fragment = SendFriendDialog.newMessageFavoriteInstance(this, selectedBeans, list.get(0), 0, sendType);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showLiveVideoDialog(LiveVideoDetailVo bean) {
        DialogFragment fragment = SendFriendDialog.newMessageLiveVideoInstance(this, selectedBeans, bean, 0, sendType);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showSyVideoDialog(SyVideoVo.ListDTO bean) {
        DialogFragment fragment = SendFriendDialog.newMessageSyVideoInstance(this, selectedBeans, bean, 0, sendType);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showTextSendDialog(String text) {

        DialogFragment fragment = SendFriendDialog.newMessageTitleTypeInstance(this, selectedBeans, text, 0);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }

    private void showTextFavoriteDialog(List<TextFavoriteListVo.ListDTO> textFavoriteList, String text) {
        // Previews the first favorite text's contents; onCommit sends every text to every target.
        DialogFragment fragment = SendFriendDialog.newMessageTitleInstance(this, selectedBeans, textFavoriteList.get(0).contents, 0, sendType);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "SendFriendActivity");
    }


    @OnClick({R.id.ll_book, R.id.tv_selected_number, R.id.iv_all_selected, R.id.et_search, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // Entering multi-select clears the all-selected indicator; leaving it hides the
                // bar.
                if (multiSelectMode == MODE_MULTI_SELECT_OFF) {
                    multiSelectMode = MODE_MULTI_SELECT_ON;
                    tvTitleRight.setText(getString(R.string.s_cancel));
                    adapter.setSelectMode(true);
                    llMultiSelect.setVisibility(View.VISIBLE);
                    ivAllSelected.setSelected(false);

                } else {
                    tvTitleRight.setText(getString(R.string.s_multi_select));
                    multiSelectMode = MODE_MULTI_SELECT_OFF;
                    adapter.setSelectMode(false);
                    llMultiSelect.setVisibility(View.GONE);

                }
                break;
            case R.id.et_search:
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                break;
            case R.id.iv_all_selected:
                // The adapter gets the inverse of the current indicator state, and then the
                // indicator is flipped, so both end up agreeing.
                adapter.selectAll(!ivAllSelected.isSelected());
                ivAllSelected.setSelected(!ivAllSelected.isSelected());
                break;
            case R.id.tv_selected_number:
                // With -1 the adapter returns the rows ticked in multi-select mode; an empty
                // result shows a toast and opens no dialog.
                selectedBeans = adapter.getSelectedItems(-1);
                if (selectedBeans == null || selectedBeans.size() == 0) {
                    showToast(getString(R.string.s_friends_group));
                } else {

                    // Same preparation as the single-tap path: loading shown and the callback
                    // counter reset before the dialog.
                    onLoading();
                    sentCount = 0;
                    switch (sendType) {
                        case SEND_TYPE_SINGLE:
                            showShareDataDialog();
                            break;
                        case SEND_TYPE_VIDEO:
                            showVideoDialog(videoBean);
                            break;
                        case SEND_TYPE_TEXT_FAVORITE:
                            showTextFavoriteDialog(textFavoriteList, "");
                            break;
                        case SEND_TYPE_SHARE_FRIEND:
                            showTextSendDialog( shareFriendList.get(0).title);
                            break;
                        case SEND_TYPE_SY_VIDEO:
                            //视频
                            showSyVideoDialog(syVideoDto);
                            break;
                        case SEND_TYPE_LIVE_VIDEO:
                            //直播间
                            showLiveVideoDialog(liveVideoDetail);
                            break;
                        case SEND_TYPE_IM_FAVORITE:
                            showImFavoriteDialog(imFavoriteList);
                            break;
                        case SEND_TYPE_MESSAGES:
                            showTextSendDialog(String.format(getString(R.string.s_total_messages), forwardMessages.size()));
                            break;
                        case SEND_TYPE_CONSULTING:
                            showTextSendDialog(consultingList.get(0).title);
                            break;
                        case SEND_TYPE_IMAGE:
                            showImageSendDialog();
                    }
                }
                break;
            case R.id.ll_book:
                // Opens the contact book with the same payload and request code 23; if it returns
                // result 23, onActivityResult closes this screen too. SEND_TYPE_IMAGE has no case
                // here.
                switch (sendType) {
                    case SEND_TYPE_SINGLE:

                        startActivityForResult(BookActivity.createShareIntent(mActivity, shareData, SEND_TYPE_SINGLE), 23);
                        break;
                    case SEND_TYPE_VIDEO:

                        startActivityForResult(BookActivity.createVideoIntent(WrapperApplication.getAppContext(), videoBean, SEND_TYPE_VIDEO), 23);
                        break;
                    case SEND_TYPE_TEXT_FAVORITE:
                        startActivityForResult(BookActivity.createTextFavoriteIntent(mActivity, textFavoriteList, SEND_TYPE_TEXT_FAVORITE, "", "", ""), 23);
                        break;
                    case SEND_TYPE_SHARE_FRIEND:
                        startActivityForResult(BookActivity.createShareListIntent(mActivity, shareFriendList, SEND_TYPE_SHARE_FRIEND, ""), 23);
                        break;
                    case SEND_TYPE_CONSULTING:
                        startActivityForResult(BookActivity.createConsultingIntent(mActivity, consultingList, SEND_TYPE_CONSULTING), 23);
                        break;
                    case SEND_TYPE_IM_FAVORITE:
                        startActivityForResult(BookActivity.createFavoriteIntent(mActivity, imFavoriteList, SEND_TYPE_IM_FAVORITE, "", ""), 23);
                        break;
                    case SEND_TYPE_MESSAGES:
                        startActivityForResult(BookActivity.createIntent(mActivity, SEND_TYPE_MESSAGES), 23);

                        break;
                    case SEND_TYPE_LIVE_VIDEO:
                        //直播
                        startActivityForResult(BookActivity.createLiveVideoIntent(mActivity, liveVideoDetail, SEND_TYPE_LIVE_VIDEO), 23);

                        break;
                    case SEND_TYPE_SY_VIDEO:
                        //视频
                        startActivityForResult(BookActivity.createSyVideoIntent(WrapperApplication.getAppContext(), syVideoDto, SEND_TYPE_SY_VIDEO), 23);

                        break;
                }

                break;
        }
    }

    @Override
    public void showContentView(String action, BaseVo entity) {

    }

    /**
     * The dialog was dismissed without sending; only the loading state is cleared, and
     * selectedBeans stays as it was.
     */
    @Override
    public void onCancel() {
        onStopLoading();
    }

    @Override
    public void onCommit() {
        // The MESSAGES branch sends messages × targets, e.g. 2 forwarded messages to 3
        // conversations give 6 callbacks, matching expectedSendCount().
        if (sendType == SEND_TYPE_MESSAGES) {
            //转发消息
            for (int i = 0; i < forwardMessages.size(); i++) {
                // When buildForwardMessage returns null, the message's extra is sent as plain text
                // instead.
                MessageInfo messageInfo = MessageInfoUtil.buildForwardMessage(forwardMessages.get(i).getTimMessage());
                if (messageInfo != null) {
                    // The same rebuilt MessageInfo is sent to every selected conversation.
                    messageInfo.setSelf(true);
                    messageInfo.setRead(true);
                    for (int k = 0; k < selectedBeans.size(); k++) {
                        sendForwardMessage(selectedBeans.get(k), messageInfo);
                    }
                } else {
                    for (int k = 0; k < selectedBeans.size(); k++) {
                        sendTextMessage(selectedBeans.get(k), (String) forwardMessages.get(i).getExtra());
                    }
                }

            }
        } else if (sendType == SEND_TYPE_IM_FAVORITE) {

            // Each favorite is downloaded before sending: a video needs both a local video file
            // and a local cover image, so the two downloads are nested; an image needs one
            // download.
            for (int i = 0; i < imFavoriteList.size(); i++) {
                if (imFavoriteList.get(i).type.equals("video")) {
                    //收藏视频发送，需要将cover_image 转 path
                    int finalI = i;
                    DownloadCache.getInstance().downloadToCache(imFavoriteList.get(i).url, new DownloadCache.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            //视频下载成功
                            String log = "mMd5=" + path;
                            // The video path from the first download is kept in the listener and
                            // used together with the cover's path once that second download
                            // succeeds.
                            DownloadCache.getInstance().downloadImage(imFavoriteList.get(finalI).cover_image, new DownloadCache.DownloadListener() {
                                @Override
                                public void onDownloading(int progress) {
                                    String s = "进度=" + progress;
                                }
                                @Override
                                public void onDownloadSuccess(String datapath) {
                                    //图片下载成功
                                    for (int k = 0; k < selectedBeans.size(); k++) {
                                        MessageInfoV2 inf = new MessageInfoV2();
                                        inf.dataurl = path;
                                        inf.datapath = datapath;
                                        // The format is fixed to "mp4", and the duration comes
                                        // from the favorite's video_time.
                                        inf.videoType = "mp4";
                                        inf.duration = imFavoriteList.get(finalI).video_time;
                                        sendVideoMessage(selectedBeans.get(k),inf);
                                    }
                                }
                                @Override
                                public void onDownloadFailed() {
                                    // A failed download sends nothing and goes to
                                    // onFavoriteDownloadFailed with a retry message.
                                    onFavoriteDownloadFailed(R.string.s_please_select_again);
                                }
                            });
                        }
                        @Override
                        public void onDownloading(int progress) {
                            String s = "进度=" + progress;
                        }

                        @Override
                        public void onDownloadFailed() {
                            onFavoriteDownloadFailed(R.string.s_please_select_again);
                        }
                    });


                } else {


                    DownloadCache.getInstance().downloadImage(imFavoriteList.get(i).url, new DownloadCache.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String imagePath) {
                            //图片下载成功
                            for (int k = 0; k < selectedBeans.size(); k++) {
                                sendImageMessage(selectedBeans.get(k), imagePath);
                            }
                        }
                        @Override
                        public void onDownloading(int progress) {
                            String s = "进度=" + progress;
                        }
                        @Override
                        public void onDownloadFailed() {
                            onFavoriteDownloadFailed(R.string.s_please_re_select);
                        }
                    });
                }

            }
        } else if (sendType == SEND_TYPE_IMAGE) {
            // cover_image already holds the local album path set in showImageSendDialog, so the
            // image is sent without a download.
            for (int i = 0; i < imFavoriteList.size(); i++) {
                if (!imFavoriteList.get(i).type.equals("video")) {
                    //相册图片
                    for (int k = 0; k < selectedBeans.size(); k++) {
                        sendImageMessage(selectedBeans.get(k), imFavoriteList.get(i).cover_image);
                    }
                }

            }
        } else if (sendType == SEND_TYPE_TEXT_FAVORITE) {
            //文本信息
            for (int i = 0; i < textFavoriteList.size(); i++) {
                // Each favorite text goes to each target, e.g. 2 texts × 3 conversations = 6
                // sends.
                String text = textFavoriteList.get(i).contents;
                for (int j = 0; j < selectedBeans.size(); j++) {
                    sendTextMessage(selectedBeans.get(j), text);
                }
            }
        } else {
            // Covers SINGLE, SHARE_FRIEND, VIDEO, LIVE_VIDEO, SY_VIDEO and CONSULTING, each
            // handled per target by sendByType.
            for (int i = 0; i < selectedBeans.size(); i++) {
                sendByType(selectedBeans.get(i));
            }
        }
    }

    /**
     * Resolves the recipient from the row's last message, a group id for groups and a user id
     * otherwise, with the other id left null. It then sends the Gson JSON of the payload that
     * sendType selects as a custom message.
     */
    public void sendByType(MessageDataBean msg) {
        String userID = null;
        String groupID = null;
        if (msg.type == V2TIMConversation.V2TIM_GROUP) {
            groupID = msg.LastMessage.getGroupID();
        } else {
            userID = msg.LastMessage.getUserID();
        }
        if (sendType == SEND_TYPE_SINGLE) {
            sendCustomMessage(userID, groupID, new Gson().toJson(shareData));
        } else if (sendType == SEND_TYPE_SHARE_FRIEND) {
            //分享群名片
            for (int i = 0; i < shareFriendList.size(); i++) {
                // One custom message per card, so this type counts shareFriendList.size()
                // callbacks per conversation in expectedSendCount().
                sendCustomMessage(userID, groupID, new Gson().toJson(shareFriendList.get(i)));
            }
        } else if (sendType == SEND_TYPE_VIDEO) {
            //视频
            sendCustomMessage(userID, groupID, new Gson().toJson(videoBean));
        } else if (sendType == SEND_TYPE_LIVE_VIDEO) {
            //分享直播
            liveVideoDetail.messageType = "shareLiveVideo";
            // messageType is set on the shared object before serializing, so the JSON for every
            // target carries "shareLiveVideo".
            sendCustomMessage(userID, groupID, new Gson().toJson(liveVideoDetail));
        } else if (sendType == SEND_TYPE_SY_VIDEO) {
            //分享视频
            sendCustomMessage(userID, groupID, new Gson().toJson(syVideoDto));

        } else if (sendType == SEND_TYPE_CONSULTING) {
            //分享内容
            for (int i = 0; i < consultingList.size(); i++) {
                // One custom message per entry, matching consultingList.size() per conversation in
                // expectedSendCount().
                sendCustomMessage(userID, groupID, new Gson().toJson(consultingList.get(i)));
            }
        }
    }
    /**
     * Sends a local image file to the row's user or group, with priority 0 and no offline push
     * info; success and error both feed the shared counter.
     */
    public void sendImageMessage(MessageDataBean msg, String imagePath) {
        String userID = null;
        String groupID = null;
        if (msg.type == V2TIMConversation.V2TIM_GROUP) {
            groupID = msg.LastMessage.getGroupID();
        } else {
            userID = msg.LastMessage.getUserID();
        }
        V2TIMMessage  message = V2TIMManager.getMessageManager().createImageMessage(imagePath);
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                onSendFailure(getString(R.string.s_send_failure));
            }

            @Override
            public void onProgress(int progress) {
                String s="progress   " + progress;
            }
        });

    }

    /**
     * Builds a video message from a local video path, format, duration and local snapshot path,
     * then sends it to the row's user or group.
     */
    public void sendVideoMessage(MessageDataBean msg, MessageInfoV2 inf) {
        String userID = null;
        String groupID = null;
        if (msg.type == V2TIMConversation.V2TIM_GROUP) {
            groupID = msg.LastMessage.getGroupID();
        } else {
            userID = msg.LastMessage.getUserID();
        }
        String dataurl = inf.dataurl;
        V2TIMMessage  message = V2TIMManager.getMessageManager().createVideoMessage(inf.dataurl,inf.videoType,inf.duration,inf.datapath);
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {
                onSendFailure(getString(R.string.s_send_failure));
            }

            @Override
            public void onProgress(int progress) {
                String s="视频上传进度" + progress;
            }
        });

    }




    /**
     * Both the success and the failure callbacks add to sentCount. The screen closes on the
     * callback that makes it equal expectedSendCount(). With three conversations selected and one
     * send each, the third callback finishes the activity and shows its own toast.
     */
    public void onSendSuccess(String message) {
        sentCount++;
        // The final callback decides the toast: for example, two failures followed by one success
        // show the success message.
        if (sentCount == expectedSendCount()) {
            // Result 23 tells the caller the send finished; ImEvent(17) is posted on the default
            // EventBus before the screen closes.
            SendFriendActivity.this.setResult(23);
            showToast(message, R.mipmap.chenggon);
            onStopLoading();
            EventBus.getDefault().post(new ImEvent(17));
            finish();
        }
    }
    /**
     * Counts exactly like onSendSuccess. The text is the generic failure string, or the SDK's
     * error description when it comes from sendTextMessage.
     */
    public void onSendFailure(String failure) {
        sentCount++;
        if (sentCount == expectedSendCount()) {
            SendFriendActivity.this.setResult(23);
            showToast(failure, R.mipmap.bukeyon);
            onStopLoading();
            EventBus.getDefault().post(new ImEvent(17));
            finish();
        }
    }
    /**
     * An album image reuses the favorite flow: filePath becomes a one-item "img" list, which
     * replaces any "ListDTO" extra and is read later by onCommit's IMAGE branch.
     */
    private void showImageSendDialog() {
        //相册图片发送
        imFavoriteList = new ArrayList<>();
        ImFavoriteVo.ListDTO imageListDTO = new ImFavoriteVo.ListDTO();
        imageListDTO.type = "img";
        imageListDTO.cover_image = filePath;
        imFavoriteList.add(imageListDTO);
        showImFavoriteDialog(imFavoriteList);
    }

    /**
     * A retry toast appears only when exactly one favorite was being sent; it goes through
     * runOnUiThread so it is shown on the main thread whatever thread calls the download listener.
     */
    private void onFavoriteDownloadFailed(int retryMessageId) {
        if (imFavoriteList.size() == 1) {
            SendFriendActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(retryMessageId));
                }
            });
        }
        onStopLoading();
    }

    /**
     * Callbacks to wait for = items per conversation × selected conversations. Types not listed
     * send one item each, e.g. SEND_TYPE_VIDEO to 4 conversations expects 4.
     */
    private int expectedSendCount() {
        int perConversation = 1;
        if (sendType == SEND_TYPE_MESSAGES) {
            perConversation = forwardMessages.size();
        } else if (sendType == SEND_TYPE_TEXT_FAVORITE) {
            perConversation = textFavoriteList.size();
        } else if (sendType == SEND_TYPE_SHARE_FRIEND) {
            perConversation = shareFriendList.size();
        } else if (sendType == SEND_TYPE_CONSULTING) {
            perConversation = consultingList.size();
        }
        return perConversation * selectedBeans.size();
    }

    /**
     * Sends plain text to the row's user or group; on error the SDK's own description is passed on
     * as the toast text.
     */
    public void sendTextMessage(MessageDataBean msg, String text) {
        String userID = null;
        String groupID = null;
        if (msg.type == V2TIMConversation.V2TIM_GROUP) {
            groupID = msg.LastMessage.getGroupID();
        } else {
            userID = msg.LastMessage.getUserID();
        }

        V2TIMMessage  message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));

            }

            @Override
            public void onError(int code, String desc) {
                onSendFailure(desc);

            }

            @Override
            public void onProgress(int progress) {
                String s="progress   " + progress;
            }
        });
    }

    /**
     * Resends the rebuilt TIM message with offline push info attached. The push ext is the JSON of
     * a container holding the message text, the original sender and the current user's nickname
     * and avatar.
     */
    private void sendForwardMessage(MessageDataBean bean, MessageInfo messageInfo) {
        String userID = null;
        String groupID = null;
        if (bean.type == V2TIMConversation.V2TIM_GROUP) {

            groupID = bean.LastMessage.getGroupID();

        } else {
            userID = bean.LastMessage.getUserID();
        }
        OfflineMessageContainerBean container = new OfflineMessageContainerBean();

        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = messageInfo.getExtra().toString();
        entity.sender = messageInfo.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();

        container.entity = entity;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        // The container is serialized with Gson and stored as bytes in the push extension, and the
        // push channel id is set to "tuikit".
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(container).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");
        V2TIMMessage  message = messageInfo.getTimMessage();
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));
            }

            @Override
            public void onError(int code, String desc) {

                onSendFailure(getString(R.string.s_send_failure));
                String s="转发失败" +code +"=desc="+desc;
            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }

    private void sendCustomMessage(String userID, String groupID, String data) {
        // The JSON travels as the message's custom data bytes; String.getBytes() uses the platform
        // default charset, which is UTF-8 on Android.
        V2TIMMessage  message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                onSendSuccess(getString(R.string.s_send_success_));

            }
            @Override
            public void onError(int code, String desc) {
                onSendFailure(getString(R.string.s_send_failure));
            }
            @Override
            public void onProgress(int progress) {
                String s="progress   " + progress;
            }
        });
    }

    //分享咨询
    public static Intent build(Context context, ShareFriendVo data, int sendShare) {
        // Sets FLAG_ACTIVITY_NEW_TASK, which allows starting from a non-activity context;
        // buildLiveVideo and buildSendType set it too, the other builders do not.
        return new Intent(context, SendFriendActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("shareDataVo", data)
                .putExtra("sendType", sendShare);
    }

    /**
     * Stores the video under "mainVideoBean", which initView reads into videoBean.
     */
    public static Intent buildVideo(Context context, VideoListVo.ListBean data, int sendType) {
        return new Intent(context, SendFriendActivity.class)
                .putExtra("mainVideoBean", data)
                .putExtra("sendType", sendType);
    }

    /**
     * Puts only the list and the type into the intent; initView reads the list back under
     * "textFavoriteList".
     */
    public static Intent buildTextFavorite(Context context, List<TextFavoriteListVo.ListDTO> data, int type, String url, String tags, String userName) {
        return new Intent(context, SendFriendActivity.class)
                .putExtra("textFavoriteList", (Serializable) data)
                .putExtra("sendType", type);
    }

    //消息收藏
    public static Intent buildFavorite(Context context, List<ImFavoriteVo.ListDTO> list, int type, String data, String userName) {
        // The list goes under "ListDTO", which initView reads into imFavoriteList.
        return new Intent(context, SendFriendActivity.class)
                .putExtra("ListDTO", (Serializable) list)
                .putExtra("sendType", type);
    }

    /**
     * Cards go under "shareFriendVoList"; every card is sent to every target.
     */
    public static Intent buildShareList(Context context, List<ShareFriendVo> list, int type, String url) {
        return new Intent(context, SendFriendActivity.class)
                .putExtra("shareFriendVoList", (Serializable) list)
                .putExtra("sendType", type);
    }

    public static Intent buildConsulting(Context context, List<ConsultingVo> list, int type) {
        return new Intent(context, SendFriendActivity.class)
                .putExtra("consultingVoList", (Serializable) list)
                .putExtra("sendType", type);
    }

    /**
     * The detail goes under "liveVideoDetailVo", which initView reads into liveVideoDetail.
     */
    public static Intent buildLiveVideo(Context context, LiveVideoDetailVo bean, int type) {
        return new Intent(context, SendFriendActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("liveVideoDetailVo", bean)
                .putExtra("sendType", type);
    }

    /**
     * The item goes under "sy_mainVideoBean", which initView reads into syVideoDto.
     */
    public static Intent buildSyVideo(Context context, SyVideoVo.ListDTO bean, int type) {
        return new Intent(context, SendFriendActivity.class)
                .putExtra("sy_mainVideoBean", bean)
                .putExtra("sendType", type);
    }


    /**
     * Carries only the type; with SEND_TYPE_MESSAGES the messages come from
     * ChatFragment.sForwardList.
     */
    public static Intent buildSendType(Context context, int sendType) {
        return new Intent(context, SendFriendActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("sendType", sendType);
    }

    /**
     * Any child returning result 23, whatever the request code, closes this screen as well, so a
     * send finished in the contact book returns straight to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 23) {
            finish();
        }
    }
}
