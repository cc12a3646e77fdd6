package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.base.ImMessageEvent;
import com.tencent.qcloud.tim.uikit.base.SelComplaintEvent;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomV2Holder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomV3Holder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupKickingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;

import app.cache.core.ImageLoader;
import app.network.endpoints.MessageNotifier;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's messages, oldest first. Position 0 is the header (the tip shown above the
 * messages), so message i is at position i + 1.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DATA_CHANGE_TYPE_REFRESH = 0;
    public static final int DATA_CHANGE_TYPE_LOAD = 1;
    public static final int DATA_CHANGE_TYPE_ADD_FRONT = 2;
    public static final int DATA_CHANGE_TYPE_ADD_BACK = 3;
    public static final int DATA_CHANGE_TYPE_UPDATE = 4;
    public static final int DATA_CHANGE_TYPE_DELETE = 5;
    public static final int DATA_CHANGE_TYPE_CLEAR = 6;

    private static final int TYPE_HEADER = -99;
    private static final int TYPE_MONEY_CARD = -98;
    private static final int TYPE_OPENED_NOTICE = -97;
    private static final int TYPE_SHARED_CARD = -96;

    public List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageLayout mRecycleView;
    private MessageLayout.OnItemClickListener mOnItemClickListener;
    private HandleDDataSource mHandleDDataSource;
    private int isSimi;
    private boolean isEditor;
    private boolean isEditorComplaint;
    private String tipsTop;
    private final List<MessageInfo> mSelected = new ArrayList<>();
    /** Batches handed to the data source handler, oldest first: the first is the one it goes through. */
    private final List<Batch> mPending = new ArrayList<>();

    public void setMessageLayout(MessageLayout layout) {
        this.mRecycleView = layout;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setHandleDDataSource(HandleDDataSource handleDDataSource) {
        this.mHandleDDataSource = handleDDataSource;
    }

    public void setisSimi(int isSimi) {
        this.isSimi = isSimi;
        notifyDataSetChanged();
    }

    public void setEditor(boolean editor) {
        this.isEditor = editor;
        if (!editor) {
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    /** The messages ticked while selecting (multi-select), in list order. */
    public List<MessageInfo> getSelectedMsg() {
        List<MessageInfo> result = new ArrayList<>();
        for (MessageInfo info : mDataSource) {
            if (mSelected.contains(info)) {
                result.add(info);
            }
        }
        return result;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditorComplaint(boolean editorComplaint) {
        this.isEditorComplaint = editorComplaint;
        if (!editorComplaint) {
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    /** Shows the tip above the messages. */
    public void addTipsTop(String tips) {
        this.tipsTop = tips;
        notifyItemChanged(0);
    }

    public void deleteTipsTop() {
        this.tipsTop = null;
        notifyItemChanged(0);
    }

    public String getTipsTop() {
        return tipsTop;
    }

    /** The message at an adapter position (position 0 is the header: null). */
    public MessageInfo getItem(int position) {
        if (position == 0 || mDataSource.size() == 0 || position > mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        int custom = customType(getItem(position));
        if (custom != 0) {
            return custom;
        }
        return getItem(position).getMsgType();
    }

    /** What a shared item's card (MessageCustomV3Holder) shows: a live replay, a platform, news, a video. */
    private static final List<String> SHARED = java.util.Arrays.asList("shareLiveVideo", "sharePlatform", "shareNews", "recommendVideo");

    /**
     * The row of a custom message: a red envelope or transfer (its custom data names the method)
     * as its card, an opened envelope (open_…) as a one-line notice, a shared item (its
     * messageType) as its card; 0 for other messages.
     */
    private static int customType(MessageInfo info) {
        if (info.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM || info.getTimMessage() == null
                || info.getTimMessage().getCustomElem() == null || info.getTimMessage().getCustomElem().getData() == null) {
            return 0;
        }
        try {
            JsonObject data = JsonParser.parseString(new String(info.getTimMessage().getCustomElem().getData())).getAsJsonObject();
            String method = data.has("method") ? data.get("method").getAsString() : "";
            if (method.contains("red_envelope") || method.contains("transfer_accounts")) {
                return method.startsWith("open_") ? TYPE_OPENED_NOTICE : TYPE_MONEY_CARD;
            }
            return data.has("messageType") && SHARED.contains(data.get("messageType").getAsString()) ? TYPE_SHARED_CARD : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView tips = new TextView(parent.getContext());
            tips.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tips) {
            };
        }
        if (viewType == TYPE_MONEY_CARD) {
            return new MessageCustomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false));
        }
        if (viewType == TYPE_OPENED_NOTICE) {
            return new MessageCustomV2Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false));
        }
        if (viewType == TYPE_SHARED_CARD) {
            return new MessageCustomV3Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false));
        }
        return new MessageTextHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            TextView tips = (TextView) holder.itemView;
            tips.setText(tipsTop);
            tips.setVisibility(TextUtils.isEmpty(tipsTop) ? View.GONE : View.VISIBLE);
            return;
        }
        if (holder instanceof MessageEmptyHolder) {
            ((MessageEmptyHolder) holder).setOnItemClickListener(mOnItemClickListener);
            ((MessageEmptyHolder) holder).layoutViews(getItem(position), position, isEditor, isSimi, isEditorComplaint);
            return;
        }
        ((MessageTextHolder) holder).bind(getItem(position), position);
    }

    /**
     * Adds a message at the end (sent or received); a message already shown is updated instead.
     * With a data source handler the message waits until the handler calls addAdapterMsg.
     */
    public void addMessage(MessageInfo info) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i) == info || (!TextUtils.isEmpty(info.getId()) && info.getId().equals(mDataSource.get(i).getId()))) {
                notifyItemChanged(i + 1);
                return;
            }
        }
        List<MessageInfo> batch = new ArrayList<>();
        batch.add(info);
        offer(DATA_CHANGE_TYPE_ADD_BACK, batch);
    }

    /**
     * Puts a page of older messages (oldest first) in front of those shown; a page loaded from the
     * newest message (newest true) replaces them.
     */
    public void addOlderMessages(List<MessageInfo> infos, boolean newest) {
        if (infos.isEmpty()) {
            return;
        }
        offer(newest || mDataSource.isEmpty() ? DATA_CHANGE_TYPE_LOAD : DATA_CHANGE_TYPE_ADD_FRONT, infos);
    }

    /** A batch waits while the handler still goes through an earlier one. */
    private void offer(int op, List<MessageInfo> batch) {
        mPending.add(new Batch(op, batch));
        if (mPending.size() == 1) {
            handOver();
        }
    }

    private void handOver() {
        Batch batch = mPending.get(0);
        if (mHandleDDataSource != null) {
            mHandleDDataSource.onMDataSource(batch.op, batch.messages);
        } else {
            addAdapterMsg(batch.op);
        }
    }

    /**
     * Shows the batch the data source handler has gone through, as op says (front, back, or load:
     * in place of those shown); then hands it the next one waiting.
     */
    public void addAdapterMsg(int op) {
        if (mPending.isEmpty()) {
            return;
        }
        List<MessageInfo> batch = mPending.remove(0).messages;
        if (op == DATA_CHANGE_TYPE_ADD_BACK) {
            mDataSource.addAll(batch);
        } else {
            if (op == DATA_CHANGE_TYPE_LOAD) {
                mDataSource.clear();
            }
            mDataSource.addAll(0, batch);
        }
        notifyDataSourceChanged(op, batch.size());
        if (!mPending.isEmpty()) {
            handOver();
        }
    }

    public void updateMessage(MessageInfo info) {
        int index = mDataSource.indexOf(info);
        if (index >= 0) {
            notifyDataSourceChanged(DATA_CHANGE_TYPE_UPDATE, index);
        }
    }

    public void removeMessages(List<MessageInfo> infos) {
        mDataSource.removeAll(infos);
        notifyDataSourceChanged(DATA_CHANGE_TYPE_DELETE, 0);
    }

    /**
     * Tells the list what changed: type is one of DATA_CHANGE_TYPE_*, value the count added, or the
     * index updated. The data source handler is told each load.
     */
    public void notifyDataSourceChanged(int type, int value) {
        switch (type) {
            case DATA_CHANGE_TYPE_UPDATE:
                notifyItemChanged(value + 1);
                break;
            case DATA_CHANGE_TYPE_ADD_BACK:
                notifyItemRangeInserted(mDataSource.size() + 1 - value, value);
                if (mRecycleView != null) {
                    mRecycleView.scrollToEnd();
                }
                break;
            case DATA_CHANGE_TYPE_ADD_FRONT:
                notifyItemRangeInserted(1, value);
                break;
            case DATA_CHANGE_TYPE_LOAD:
                notifyDataSetChanged();
                if (mRecycleView != null) {
                    mRecycleView.scrollToEnd();
                }
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    private static class Batch {
        final int op;
        final List<MessageInfo> messages;

        Batch(int op, List<MessageInfo> messages) {
            this.op = op;
            this.messages = messages;
        }
    }

    /**
     * Handed each batch of loaded or added messages before they show; it calls addAdapterMsg(op)
     * when it has gone through them.
     */
    public interface HandleDDataSource {
        void onMDataSource(int op, List<MessageInfo> msgList);
    }

    /**
     * A tip's sentence (a group tip, or a custom message such as "group created", an owner or
     * admin change, or members removed: who did what); null for others.
     */
    private static String tipText(Context context, MessageInfo info) {
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TIPS) {
            return String.valueOf(info.getExtra());
        }
        if (info.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
            return null;
        }
        try {
            MessageCustom custom = new Gson().fromJson(String.valueOf(info.getExtra()), MessageCustom.class);
            if (custom != null && MessageInfoUtil.GROUP_CREATE.equals(custom.businessID)) {
                return (custom.opUser == null ? "" : custom.opUser) + (custom.content == null ? "" : custom.content);
            }
            if (custom != null && MessageInfoUtil.GROUP_MANAGER_SETTING.equals(custom.businessID) && custom.content != null) {
                return MessageNotifier.getGroupNoticeText(context, new Gson().fromJson(custom.content, GroupMsgCustom.class));
            }
            // Members removed by a manager (the server's tip), as the notification reads it.
            GroupKickingVo kicking = new Gson().fromJson(String.valueOf(info.getExtra()), GroupKickingVo.class);
            if (kicking != null && "server_delete_group_user".equals(kicking.method) && kicking.delete_user_list != null) {
                return "「" + TextUtils.join("」、「", kicking.delete_user_list) + "」已被管理员「" + kicking.manage_name + "」踢出群聊";
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** An image message's picture: the file sent where it is still here, else the address of that size (thumbnail or original) the IM service gives. */
    private static String pictureOf(MessageInfo info, int type) {
        if (!TextUtils.isEmpty(info.getDataPath()) && new java.io.File(info.getDataPath()).exists()
                || info.getTimMessage() == null || info.getTimMessage().getImageElem() == null) {
            return info.getDataPath();
        }
        for (V2TIMImageElem.V2TIMImage image : info.getTimMessage().getImageElem().getImageList()) {
            if (image.getType() == type) {
                return image.getUrl();
            }
        }
        return null;
    }

    /** A web address (with http or www) or a phone number in a text. */
    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#@!$&'*+,;=%]+|\\+?\\d[\\d-]{5,}\\d");

    /** The text with each address or number in it tappable: a tap tells the chat (ImMessageEvent "text"). */
    private static CharSequence withLinks(String text) {
        SpannableString spans = new SpannableString(text);
        Matcher m = LINK.matcher(text);
        while (m.find()) {
            final String link = m.group();
            spans.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    EventBus.getDefault().post(new ImMessageEvent("text", link));
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spans;
    }

    /** A message row: the sender's name and the message's text or picture (a video's cover); a tip is one centred line. */
    class MessageTextHolder extends RecyclerView.ViewHolder {
        final TextView userName;
        final TextView content;
        final ImageView picture;

        MessageTextHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            userName = new TextView(parent.getContext());
            content = new TextView(parent.getContext());
            root.addView(userName);
            root.addView(content);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            int side = (int) (120 * parent.getResources().getDisplayMetrics().density);
            picture = new ImageView(parent.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(picture, new LinearLayout.LayoutParams(side, side));
        }

        void bind(final MessageInfo info, final int position) {
            String name = !TextUtils.isEmpty(info.getGroupNameCard()) ? info.getGroupNameCard()
                    : info.getTimMessage() != null && !TextUtils.isEmpty(info.getTimMessage().getNickName())
                    ? info.getTimMessage().getNickName() : info.getFromUser();
            userName.setText(name);
            String tip = tipText(itemView.getContext(), info);
            final V2TIMVideoElem video = info.getMsgType() == MessageInfo.MSG_TYPE_VIDEO && info.getTimMessage() != null
                    ? info.getTimMessage().getVideoElem() : null;
            boolean image = info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || video != null;
            boolean links = info.getMsgType() == MessageInfo.MSG_TYPE_TEXT && !isEditor && !isEditorComplaint;
            content.setText(tip != null ? tip : links ? withLinks(String.valueOf(info.getExtra())) : String.valueOf(info.getExtra()));
            content.setVisibility(image ? View.GONE : View.VISIBLE);
            userName.setVisibility(tip != null ? View.GONE : View.VISIBLE);
            picture.setVisibility(image ? View.VISIBLE : View.GONE);
            picture.setTag(info);
            if (video != null && TextUtils.isEmpty(info.getDataPath())) {
                // A video received: its cover is the snapshot the IM service holds.
                picture.setImageDrawable(null);
                video.getSnapshotUrl(new Shown<String>() {
                    @Override
                    public void onSuccess(String url) {
                        if (picture.getTag() == info) {
                            ImageLoader.loadUrl(itemView.getContext(), picture, url);
                        }
                    }
                });
            } else if (image) {
                ImageLoader.loadUrl(itemView.getContext(), picture, pictureOf(info, V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB));
            }
            int side = info.isSelf() ? android.view.Gravity.END : android.view.Gravity.START;
            content.setGravity(tip != null ? android.view.Gravity.CENTER_HORIZONTAL : side);
            userName.setGravity(side);
            ((LinearLayout.LayoutParams) picture.getLayoutParams()).gravity = side;
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUserIconClick(v, getAdapterPosition(), info);
                    }
                }
            });
            itemView.setSelected(mSelected.contains(info));
            itemView.setBackgroundColor(mSelected.contains(info) ? 0x3300A0FF : 0x00000000);
            View.OnClickListener select = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditor || isEditorComplaint) {
                        if (!mSelected.remove(info)) {
                            mSelected.add(info);
                        }
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            notifyItemChanged(getAdapterPosition());
                        }
                        if (isEditorComplaint) {
                            EventBus.getDefault().post(new SelComplaintEvent(mSelected.size()));
                        }
                    }
                }
            };
            View.OnLongClickListener menu = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMessageLongClick(v, getAdapterPosition(), info);
                    }
                    return true;
                }
            };
            content.setOnClickListener(select);
            content.setOnLongClickListener(menu);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditor || isEditorComplaint) {
                        select.onClick(v);
                        return;
                    }
                    if (video == null) {
                        // A picture opens large on a tap: the file sent where it is still here, else the original's address at the IM service.
                        v.getContext().startActivity(new Intent(v.getContext(), PhotoViewActivity.class)
                                .putExtra(PhotoViewActivity.IMAGE_DATA, pictureOf(info, V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN)));
                        return;
                    }
                    // A video plays on a tap: the chat opens the player with its address.
                    video.getVideoUrl(new Shown<String>() {
                        @Override
                        public void onSuccess(String url) {
                            EventBus.getDefault().post(new ImMessageEvent("mp4", url));
                        }
                    });
                }
            });
            picture.setOnLongClickListener(menu);
        }
    }

    /** An IM address asked for: nothing shows if it can't be had. */
    abstract static class Shown<T> implements V2TIMValueCallback<T> {
        @Override
        public void onError(int code, String desc) {
        }
    }
}
