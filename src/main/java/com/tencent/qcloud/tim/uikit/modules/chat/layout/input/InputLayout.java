package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.download.BitmapUtils;
import com.example.chaoyun.module.im.ui.AtActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.AudioInterface;
import com.tencent.qcloud.tim.uikit.modules.vo.MessageInfoInterface;
import com.tencent.qcloud.tim.uikit.modules.vo.MessageInfoV4;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input bar: the text box with its send button, the quoted message, @ mentions, and
 * the "more" panel of actions. Messages go to the MessageHandler (the chat layout sends them).
 */
public class InputLayout extends LinearLayout {
    public static final int REQUEST_RECORD_AUDIO = 18;
    public static final int REQUEST_AT = 19;
    public static final int REQUEST_FILE = 51;

    private final EditText mTextInput;
    private final Button mSendTextButton;
    private final TextView mReferenceView;
    private final GridLayout mMoreLayout;
    private final List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();
    private MessageHandler mMessageHandler;
    private ChatInput mChatInput;
    private PermissionApplyImi mPermissionApplyImi;
    private AudioInterface mAudioInterface;
    private MessageInfoInterface mMessageInfoInterface;
    private List<String> mKeyWords = new ArrayList<>();
    private List<String> mAtIds = new ArrayList<>();
    private boolean mSendPhotoDisable;
    private boolean mCaptureDisable;
    private boolean mVideoRecordDisable;
    private boolean mSendFileDisable;
    private boolean mMassType;
    private boolean mSiXinSendMsg = true;
    private boolean mFengJin;
    private boolean mReference;
    private String mReferenceJson;
    private int mJiamiMode;
    private int mChatType;
    private String mChatId;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mReferenceView = new TextView(context);
        mReferenceView.setVisibility(GONE);
        addView(mReferenceView);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        mTextInput = new EditText(context);
        bar.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendTextButton = new Button(context);
        mSendTextButton.setText("发送");
        bar.addView(mSendTextButton);
        addView(bar);
        // The "more" actions, four to a row.
        mMoreLayout = new GridLayout(context);
        mMoreLayout.setColumnCount(4);
        addView(mMoreLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg(mTextInput.getText().toString());
            }
        });
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An "@" typed in a group chat opens the member picker; the chat screen takes its
                // result (the names and ids to mention).
                if (mChatType == V2TIMConversation.V2TIM_GROUP && count == 1 && s.charAt(start) == '@'
                        && getContext() instanceof Activity) {
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), AtActivity.class)
                            .putExtra("group_id", mChatId), REQUEST_AT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && !mAtIds.isEmpty()) {
                    mAtIds.clear();
                    if (mChatInput != null) {
                        mChatInput.onEmptyAt();
                    }
                }
            }
        });
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.mMessageHandler = handler;
    }

    public void setInterface(ChatInput chatInput) {
        this.mChatInput = chatInput;
    }

    public void setPermissionApplyImi(PermissionApplyImi permissionApplyImi) {
        this.mPermissionApplyImi = permissionApplyImi;
    }

    public void setAudioInterface(AudioInterface audioInterface) {
        this.mAudioInterface = audioInterface;
    }

    public void setChatInfo(int type, String id) {
        this.mChatType = type;
        this.mChatId = id;
    }

    public void setJiamiMode(int jiamiMode) {
        this.mJiamiMode = jiamiMode;
    }

    public void setMassType(boolean massType) {
        this.mMassType = massType;
    }

    /** The words a message must not contain (from the server's filter list). */
    public void setKeyWords(List<String> keyWords) {
        this.mKeyWords = keyWords != null ? keyWords : new ArrayList<String>();
    }

    /** Whether the user may send in this private-letter chat now. */
    public void setSiXinSendMsg(boolean allowed) {
        this.mSiXinSendMsg = allowed;
    }

    /** A banned member can't type or send. */
    public void fengJin(boolean banned) {
        this.mFengJin = banned;
        mTextInput.setEnabled(!banned);
        mSendTextButton.setEnabled(!banned);
    }

    public void setInputText(String text) {
        mTextInput.setText(text);
        mTextInput.setSelection(mTextInput.getText().length());
    }

    /** Quotes a message above the input: preview shows, json goes with the next message sent. */
    public void setReference(boolean reference, String preview, String json) {
        this.mReference = reference;
        this.mReferenceJson = reference ? json : null;
        mReferenceView.setText(preview);
        mReferenceView.setVisibility(reference ? VISIBLE : GONE);
    }

    /** Adds "@name " for each name to the input; ids are the members mentioned so far. */
    public void setAtMsg(List<String> names, List<String> ids) {
        StringBuilder sb = new StringBuilder(mTextInput.getText().toString());
        for (String name : names) {
            // The "@" typed to open the member picker is already there.
            if (sb.length() == 0 || sb.charAt(sb.length() - 1) != '@') sb.append('@');
            sb.append(name.trim()).append(' ');
        }
        mAtIds = new ArrayList<>(ids);
        setInputText(sb.toString());
    }

    public void disableSendPhotoAction(boolean disable) {
        mSendPhotoDisable = disable;
    }

    public void disableCaptureAction(boolean disable) {
        mCaptureDisable = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    /** Empties the "more" panel, so its entries can be added afresh. */
    public void clearActions() {
        mInputMoreActionList.clear();
        mMoreLayout.removeAllViews();
    }

    /** Adds an entry to the "more" panel. */
    public void addAction(final InputMoreActionUnit action) {
        mInputMoreActionList.add(action);
        Button button = new Button(getContext());
        if (action.getTitleId() != 0) {
            button.setText(action.getTitleId());
        } else if (action.getTitle() != null) {
            button.setText(action.getTitle());
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = action.getTitleId() != 0 ? getContext().getString(action.getTitleId()) : action.getTitle();
                action.onAction(title, action.getTitleId());
                if (action.getOnClickListener() != null) {
                    action.getOnClickListener().onClick(v);
                }
            }
        });
        // An action with no word only holds its place in the row.
        button.setVisibility(button.getText().length() == 0 ? INVISIBLE : VISIBLE);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        GridLayout.LayoutParams cell = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        cell.width = 0;
        mMoreLayout.addView(button, cell);
    }

    public int getInputMoreActionListNumber() {
        return mInputMoreActionList.size();
    }

    /** Sends text: not while banned or not allowed, nor when it holds a filtered word. */
    public void sendMsg(String text) {
        if (TextUtils.isEmpty(text.trim()) || mFengJin || !mSiXinSendMsg) {
            return;
        }
        for (String word : mKeyWords) {
            if (!TextUtils.isEmpty(word) && text.contains(word)) {
                ToastUtil.toastShortMessage("消息包含敏感词，无法发送");
                return;
            }
        }
        if (mMassType && mAudioInterface != null) {
            // Mass mailing: the screen sends the text to each picked friend.
            mAudioInterface.setTextStr(text);
            mTextInput.setText("");
            return;
        }
        MessageInfo info = MessageInfoUtil.buildTextMessage(text);
        if (mReference && mReferenceJson != null && info.getTimMessage() != null) {
            info.getTimMessage().setCloudCustomData(mReferenceJson);
        }
        if (mMessageHandler != null) {
            mMessageHandler.sendMessage(info);
        }
        mTextInput.setText("");
        setReference(false, "", null);
    }

    public void sendImage(Uri uri) {
        if (uri == null || mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(MessageInfoUtil.buildImageMessage(uri.getPath()));
    }

    /** Sends a video: its cover image, file, size, duration in seconds and container type. */
    public void sendVideoMessage(String snapshotPath, String videoPath, int width, int height, int duration, String type) {
        if (mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(MessageInfoUtil.buildVideoMessage(snapshotPath, videoPath, width, height, duration * 1000L));
    }

    /** Asks the host for the microphone before recording. */
    public void startAudioRecord() {
        if (mPermissionApplyImi != null) {
            mPermissionApplyImi.applyPermission(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    public void startSendPhoto() {
        if (mPermissionApplyImi != null) {
            mPermissionApplyImi.applyPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 34);
        }
    }

    /**
     * Opens the camera (the host holds its permission): a photo goes out as an image message, a
     * video as a video message; with a MessageInfoInterface (mass mailing) the capture goes to it.
     */
    public void startCaptureAndVideoRecord() {
        PictureSelector.create(getContext())
                .openCamera(SelectMimeType.ofAll())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LocalMedia media = result.get(0);
                        String path = media.getRealPath();
                        String mimeType = media.getMimeType();
                        boolean image = PictureMimeType.isHasImage(mimeType);
                        String type = mimeType.substring(mimeType.indexOf("/") + 1);
                        String snapshot = null;
                        if (!image) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(path);
                                snapshot = BitmapUtils.saveBitmapNamed(retriever.getFrameAtTime(), media.getFileName());
                            } finally {
                                try {
                                    retriever.release();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if (mMessageInfoInterface != null) {
                            MessageInfoV4 info = new MessageInfoV4();
                            info.videoType = image ? "img" : type;
                            info.datapath = image ? path : snapshot;
                            info.dataurl = path;
                            info.duration = media.getDuration();
                            mMessageInfoInterface.onSuccess(info);
                        } else if (image) {
                            sendImage(FileUtil.getUriFromPath(path));
                        } else {
                            sendVideoMessage(snapshot, path, media.getWidth(), media.getHeight(), (int) (media.getDuration() / 1000), type);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void startCaptureAndVideoRecordV2(MessageInfoInterface messageInfoInterface) {
        this.mMessageInfoInterface = messageInfoInterface;
        startCaptureAndVideoRecord();
    }

    /** Opens the phone's file picker (it needs no storage permission). */
    public void startSendFile() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE);
        }
    }

    /** Sends one message of the chat (the chat layout sends it to the open chat). */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    /** Told by the input: the @ mentions were cleared with the text. */
    public interface ChatInput {
        void onEmptyAt();
    }
}
