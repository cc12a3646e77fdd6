package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** The message list: scrolls to the newest message and offers the long-press menu. */
public class MessageLayout extends MessageLayoutUI {
    private static final int ACTION_COPY = 1;
    private static final int ACTION_DELETE = 2;
    private static final int ACTION_FORWARD = 3;
    private static final int ACTION_REFERENCE = 4;
    private static final int ACTION_COLLECT = 5;
    private static final int ACTION_MULTI = 6;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /** The long-press menu of a message: copy (text), reference, forward, collect, select, delete. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(0, ACTION_COPY, 0, "复制");
        }
        menu.getMenu().add(0, ACTION_REFERENCE, 1, "引用");
        menu.getMenu().add(0, ACTION_FORWARD, 2, "转发");
        menu.getMenu().add(0, ACTION_COLLECT, 3, "收藏");
        menu.getMenu().add(0, ACTION_MULTI, 4, "多选");
        menu.getMenu().add(0, ACTION_DELETE, 5, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                OnItemClickListener l = mOnItemClickListener;
                switch (item.getItemId()) {
                    case ACTION_COPY:
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                        return true;
                    case ACTION_REFERENCE:
                        if (l != null) {
                            l.onReference(messageInfo);
                        }
                        return true;
                    case ACTION_FORWARD:
                        if (l != null) {
                            l.onForwarding(messageInfo);
                        }
                        return true;
                    case ACTION_COLLECT:
                        if (l != null) {
                            l.onCollection(messageInfo);
                        }
                        return true;
                    case ACTION_MULTI:
                        if (l != null) {
                            l.onEditor(true);
                        }
                        return true;
                    case ACTION_DELETE:
                        if (l != null) {
                            l.onDeleteMessageClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        menu.show();
    }

    /** What the chat screen does on taps in the message list. */
    public interface OnItemClickListener {
        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onAdministrator();

        void onReference(MessageInfo messageInfo);

        void onDeleteMessageClick();

        void onForwarding(MessageInfo messageInfo);

        void onCollection(MessageInfo messageInfo);

        void onEditor(boolean isEditorShow);

        void onLongUserAt(String nickname, String identifier);
    }
}
