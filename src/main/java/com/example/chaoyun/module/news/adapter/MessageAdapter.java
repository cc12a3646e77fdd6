package com.example.chaoyun.module.news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Rows of the messages tab: one conversation (a chat, a group or a platform) a row, with its
 * picture, name, last message, time and unread count. A long press on a row opens its menu. In
 * privacy mode the last message is not shown.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageDataBean, BaseRecyclerHolder> {

    /** The IM account whose notices are not listed as a conversation. */
    public static final String ADMINISTRATOR = "administrator";

    public boolean privacyMode;

    public MessageAdapter() {
        super(R.layout.item_message_list);
        addChildLongClickViewIds(R.id.ll_message_item);
    }

    /** The enhance config's im_yinshen_open: 1 turns privacy mode on. */
    public void setPrivacyMode(int open) {
        this.privacyMode = open == 1;
        notifyDataSetChanged();
    }

    /** Drops the administrator's conversation from the list. */
    public void removeAdministratorItem() {
        if (getData() == null) return;
        Iterator<MessageDataBean> iterator = getData().iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            if (ADMINISTRATOR.equals(iterator.next().user_id)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) notifyDataSetChanged();
    }

    @Override
    public void convert(BaseRecyclerHolder holder, MessageDataBean item) {
        boolean platform = !TextUtils.isEmpty(item.platform_num);
        ImageView head = holder.getView(R.id.iv_message_head);
        ImageLoader.loadImage(getContext(), platform ? item.platform_picture : item.FaceUrl, R.mipmap.default_avatar_me, head);
        holder.setText(R.id.tv_message_name, platform ? item.platform_name : item.ShowName);
        holder.setText(R.id.tv_message_content, privacyMode ? "" : lastMessageText(item));
        holder.setText(R.id.tv_message_time, timeText(item));
        int unread = platform ? item.isNewMeg : item.UnreadCount;
        holder.setText(R.id.tv_message_unread, unread > 99 ? "99+" : String.valueOf(unread));
        holder.setGone(R.id.tv_message_unread, unread <= 0);
    }

    private String lastMessageText(MessageDataBean item) {
        if (!TextUtils.isEmpty(item.title)) return item.title;
        V2TIMMessage message = item.LastMessage;
        if (message == null) return "";
        if (message.getImageElem() != null) return "[图片]";
        if (message.getVideoElem() != null) return "[视频]";
        if (message.getTextElem() != null) return message.getTextElem().getText();
        return "";
    }

    private String timeText(MessageDataBean item) {
        if (!TextUtils.isEmpty(item.show_create_time)) return item.show_create_time;
        if (item.LastMessage != null && item.LastMessage.getTimestamp() > 0) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(item.LastMessage.getTimestamp() * 1000));
        }
        return "";
    }
}
