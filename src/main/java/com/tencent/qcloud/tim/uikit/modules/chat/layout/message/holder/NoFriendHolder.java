/*
 * Renders a chat row telling the user they are not yet friends with someone, as an HTML message
 * whose links can open an add-friend screen. layoutViews decodes the message's custom data as JSON
 * into noFriendVo, turns its msg into clickable text and installs LinkMovementMethod so taps reach
 * the spans. Each link's click handler reads noFriendVo at tap time, asks the friendship manager
 * about that id, and in the success callback starts the add-friend activity with a type extra
 * chosen from the result. Binding must happen before any tap, since the handler relies on the
 * fields that binding sets.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import widget.style.ThemeColors;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.NoFriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有好友提示
 */
public class NoFriendHolder extends MessageEmptyHolder {
    /**
     * Looked up in initVariableViews and given the clickable message text on each bind.
     */
    public TextView tv_no_friend_msg;
    /**
     * Starts null and is set only when a bound message carries custom data. Otherwise it is
     * null.
     */
    public NoFriendVo noFriendVo = null;

    /**
     * Message and adapter position from the latest layoutViews call; each rebind overwrites both.
     */
    public MessageInfo mMessageInfo;

    public int mPosition;


    public NoFriendHolder(View itemView) {
        super(itemView);
    }

    /**
     * The layout must contain tv_no_friend_msg, because initVariableViews looks that id up in
     * rootView.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_custom_no_friend;
    }

    @Override
    public void initVariableViews() {
        tv_no_friend_msg = rootView.findViewById(R.id.tv_no_friend_msg);
    }


    @Override
    public void layoutViews(MessageInfo msg, int position, boolean isFirstInGroup, int previousMessageType, boolean lastMessage) {
        // The base layout runs first, and then this row's own fields are replaced.
        super.layoutViews(msg, position, isFirstInGroup, previousMessageType, lastMessage);

        mMessageInfo = msg;
        mPosition = position;


        // Both the custom element and its data must be present before decoding. If either is
        // missing, noFriendVo is null.
        noFriendVo = null;
        if (msg.getTimMessage().getCustomElem() != null && msg.getTimMessage().getCustomElem().getData() != null) {
            // The bytes become text in the platform default charset. Gson fills only the keys
            // present, so a missing id or msg stays null, and a malformed payload throws from
            // fromJson.
            String customStr = new String(msg.getTimMessage().getCustomElem().getData());
            noFriendVo = new Gson().fromJson(customStr, NoFriendVo.class);
        }
        // A missing payload or an empty msg leaves the row blank, so no link is built.
        tv_no_friend_msg.setText(noFriendVo == null || TextUtils.isEmpty(noFriendVo.msg) ? "" : getClickableHtml(noFriendVo.msg));
        // Without this movement method the TextView would not pass taps to the ClickableSpans.
        tv_no_friend_msg.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Parses the HTML, copies it into a mutable builder and gives each anchor's range a
     * ClickableSpan. For example, `please <a href="a2">add</a>` yields one URLSpan over "add", and
     * that range gets the friend-check handler.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    // 设置超链接HTML文本可点击
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Start, end and flags are copied so the new span covers exactly the link's text.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {

                String url = urlSpan.getURL();
                // Only links whose URL contains the character 2 run the friend check; a tap on any
                // other link does nothing here.
                if (url.contains("2")) {

                    List<String> ids = new ArrayList<>();
                    // noFriendVo is read when the link is tapped, so it holds the value from this
                    // holder's latest bind.
                    ids.add(noFriendVo.id);
                    V2TIMManager.getFriendshipManager().checkFriend(ids, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                            // When the id has no result, the add-friend screen opens with type 0.
                            if (v2TIMFriendCheckResults == null || v2TIMFriendCheckResults.size() == 0) {  // 跳转添加好友页面
                                Intent intent = new Intent("chaoyun.AddFriendActivity");
                                intent.putExtra("type", 0);
                                intent.putExtra("user_id", noFriendVo.id);
                                // This flag is needed because the activity is started from the
                                // application context, not from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                TUIKit.getAppContext().startActivity(intent);
                            } else {
                                // Only one id was sent, so only the first result is read.
                                V2TIMFriendCheckResult result = v2TIMFriendCheckResults.get(0);
                                // Result type 3 opens the screen with type 2; any other result
                                // type opens it with type 0.
                                if (result.getResultType() == 3) {
                                    Intent intent = new Intent("chaoyun.AddFriendActivity");
                                    intent.putExtra("type", 2);
                                    intent.putExtra("user_id", noFriendVo.id);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    TUIKit.getAppContext().startActivity(intent);
                                } else {   // 跳转添加好友页面
                                    Intent intent = new Intent("chaoyun.AddFriendActivity");
                                    intent.putExtra("type", 0);
                                    intent.putExtra("user_id", noFriendVo.id);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    TUIKit.getAppContext().startActivity(intent);
                                }
                            }


                        }

                        // On failure no screen is opened.
                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                }

            }

            // Draws link text in the theme's primary color with no underline; Color.parseColor
            // throws if that string is not a valid color.
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor(ThemeColors.getColorPrimary()));
                paint.setUnderlineText(false);
            }
        };

        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Sets every child of rootView to GONE. It casts rootView to RelativeLayout, so any other root
     * type throws ClassCastException.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }


}
