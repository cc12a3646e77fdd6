/*
 * Adapter that turns chat messages into single colored lines for a ListView, choosing a layout per
 * message: replies sent by the current user, replies aimed at the current user, other replies, the
 * current user's own messages, other named messages, and nameless ones. Each layout joins pieces
 * into one string and colors character ranges computed from the pieces' lengths, so any change to
 * a separator or resource string shifts every later range. The highlighted layouts compare ids
 * with currentUserId, so setCurrentUserId must be called before rows are drawn; while it is null
 * or empty those layouts never apply.
 */
package app.live.barrage;

import app.module.base.span.GradientTextSpan;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.chaoyun.module.live.vo.LiveChatReplyVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.ydmm.healthyar.R;

import java.util.List;

/**
 * Description: 文字聊天适配器
 */
public class BarrageAdapter2 extends ArrayAdapter<MessageVo> {

    /**
     * Produces "sender reply-word target：" with a full-width colon; the other-replies layout
     * colors exactly this string's length, so its span boundary follows any change made here.
     */
    public String formatReplyHeader(LiveChatReplyVo value) {
        return String.format("%1$s %2$s %3$s：", value.nick_name, getContext().getString(R.string.s_reply), value.reply_nick_name);
    }

    /**
     * Matched against the sender id and reply target id of replies and against the userID of plain
     * messages.
     */
    public String currentUserId;

    public BarrageAdapter2(Context context, List<MessageVo> data) {
        super(context, R.layout.item_barrage_v2, data);
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        MessageVo barrageVo = getItem(position);
        View view;
        ViewHolder vh;

        // A fresh row gets a ViewHolder stored as its tag and is passed to AutoUtils.auto once; a
        // recycled row reads the holder back from its tag.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_barrage_v2, parent, false);
            vh = new ViewHolder();
            vh.setTextView((TextView) view.findViewById(R.id.tv_barrage_user_text));
            vh.setContainer((LinearLayout) view.findViewById(R.id.ll_barage));
            view.setTag(vh);
            AutoUtils.auto(view);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        // Alpha is set on every bind, recycled or not; 100 out of 255 leaves the background about
        // 39% opaque.
        vh.getContainer().getBackground().setAlpha(100);

        if (barrageVo.liveChatReplyVo != null) {
            LiveChatReplyVo value = barrageVo.liveChatReplyVo;

            // Current user sent this reply, laid out as "nick marker reply-word target: content".
            // With nick "Ann", a two-character marker, reply word "R" and target "Bo", the ranges
            // are 0–4 orange, 4–6 gradient, 6–12 cyan, then white to the end.
            if (!TextUtils.isEmpty(value.user_id) && !TextUtils.isEmpty(currentUserId) && value.user_id.equals(currentUserId)) {
                String nick = value.nick_name + " ";
                String zhubo = getContext().getString(R.string.s_zbs);
                String reply = getContext().getString(R.string.s_reply) + " ";
                String nick2 = value.reply_nick_name + ": ";
                String text = nick + zhubo + reply + nick2 + value.contents;
                SpannableString ss = new SpannableString(text);

                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), 0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的渐变颜色
                ss.setSpan(new GradientTextSpan(Color.parseColor("#ECA542"), Color.parseColor("#FEFEFE")), nick.length(), nick.length() + zhubo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), nick.length() + zhubo.length(), nick.length() + zhubo.length() + reply.length() + nick2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), nick.length() + zhubo.length() + reply.length() + nick2.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                vh.getTextView().setText(ss);
            } else if (!TextUtils.isEmpty(value.reply_user_id) && !TextUtils.isEmpty(currentUserId) && value.reply_user_id.equals(currentUserId)) {
                String reply = " " + getContext().getString(R.string.s_reply) + " ";
                String nick2 = value.reply_nick_name + " ";
                String nick3 = getContext().getString(R.string.s_zbs);
                String text = value.nick_name + reply + nick2 + nick3 + ": " + value.contents;
                SpannableString ss = new SpannableString(text);

                //发送者昵称和回复
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 0, value.nick_name.length() + reply.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //被回复者昵称
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), value.nick_name.length() + reply.length(), value.nick_name.length() + reply.length() + nick2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //主播标识的渐变颜色
                ss.setSpan(new GradientTextSpan(Color.parseColor("#ECA542"), Color.parseColor("#FEFEFE")), value.nick_name.length() + reply.length() + nick2.length(), value.nick_name.length() + reply.length() + value.reply_nick_name.length() + nick3.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), value.nick_name.length() + reply.length() + nick2.length() + nick3.length() + 1, value.nick_name.length() + reply.length() + value.reply_nick_name.length() + nick3.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), value.nick_name.length() + reply.length() + nick2.length() + nick3.length() + 2, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                vh.getTextView().setText(ss);
            } else {
                // Any other reply: the header is cyan and the content white, split at
                // header.length().
                String header = formatReplyHeader((value));
                String text = String.format("%1$s%2$s", header, value.contents);
                SpannableString ss = new SpannableString(text);

                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 0, header.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), header.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                vh.getTextView().setText(ss);
            }

        } else {
            // Current user's own message: with n as the nickname length the ranges are 0..n
            // orange, n+1..n+3 gradient, n+3..n+4 orange and the rest white, all counted from
            // index 0, so they line up only if the s_anchor format begins with the nickname.
            if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(barrageVo.userID)) {
                String text = String.format(getContext().getString(R.string.s_anchor), barrageVo.nickName, barrageVo.text);
                SpannableString ss = new SpannableString(text);//定义要显示的文字
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), 0, barrageVo.nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的渐变颜色
                ss.setSpan(new GradientTextSpan(Color.parseColor("#ECA542"), Color.parseColor("#FEFEFE")), barrageVo.nickName.length() + 1, barrageVo.nickName.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), barrageVo.nickName.length() + 3, barrageVo.nickName.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), barrageVo.nickName.length() + 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                vh.getTextView().setText(ss);
            } else if (!TextUtils.isEmpty(barrageVo.nickName)) {
                // For "Amy:  hi" the name covers 0–3 in cyan and white runs from 4 to 8.
                String text = String.format("%1$s:  %2$s", barrageVo.nickName, barrageVo.text);
                SpannableString ss = new SpannableString(text);//定义要显示的文字
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 0, barrageVo.nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置指定字符串的颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), barrageVo.nickName.length() + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                vh.getTextView().setText(ss);
            } else {
                // A message without a nickname is shown as plain text with no spans.
                vh.getTextView().setText(barrageVo.text);
            }
        }

        return view;
    }


    /**
     * Holds the row's text view and container so getView avoids repeated findViewById; each setter
     * returns its argument.
     */
    public static class ViewHolder {
        public TextView textView;

        public LinearLayout container;

        public TextView getTextView() {
            return textView;
        }

        public TextView setTextView(TextView textView) {
            this.textView = textView;
            return textView;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public LinearLayout setContainer(LinearLayout container) {
            this.container = container;
            return container;
        }
    }
}
