package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.SendMessageSuccessImi;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * A chat screen's body: the title bar, the message list and the input. What the input sends goes
 * to the open chat through the ChatManagerKit.
 */
public abstract class AbsChatLayout extends LinearLayout {
    protected final TitleBarLayout mTitleBar;
    protected final MessageLayout mMessageLayout;
    protected final InputLayout mInputLayout;
    protected MessageListAdapter mAdapter;
    protected SendMessageSuccessImi mSendMessageSuccessImi;
    private ChatInfo mChatInfo;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        mInputLayout.setId(R.id.chat_input_layout);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract ChatManagerKit getChatManager();

    /** Sets up the list adapter, empties the input's "more" panel and has its messages sent. */
    public void initDefault() {
        if (mAdapter == null) {
            mAdapter = new MessageListAdapter();
            mAdapter.setMessageLayout(mMessageLayout);
            mMessageLayout.setAdapter(mAdapter);
        }
        mInputLayout.clearActions();
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                AbsChatLayout.this.sendMessage(msg);
            }
        });
    }

    /** Opens the chat: its name on the title bar, and its newest messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.mChatInfo = chatInfo;
        if (mAdapter == null) {
            initDefault();
        }
        mTitleBar.setTitle(chatInfo.getChatName());
        getChatManager().setChatInfo(chatInfo, mAdapter);
        loadChatMessages(null);
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public void loadChatMessages(MessageInfo lastMessage) {
        getChatManager().loadChatMessages(lastMessage, 20, null);
    }

    public void sendMessage(MessageInfo msg) {
        getChatManager().sendMessage(msg, new V2TIMValueCallback<MessageInfo>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage(desc);
            }

            @Override
            public void onSuccess(MessageInfo messageInfo) {
                if (mSendMessageSuccessImi != null) {
                    mSendMessageSuccessImi.onSendMessageSuccess();
                }
            }
        });
    }

    public void setSendMessageSuccessImi(SendMessageSuccessImi sendMessageSuccessImi) {
        this.mSendMessageSuccessImi = sendMessageSuccessImi;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public MessageListAdapter getMessageListAdapter() {
        return mAdapter;
    }

    public void exitChat() {
        getChatManager().destroyChat();
    }

    public List<MessageInfo> getMessages() {
        return mAdapter.mDataSource;
    }
}
