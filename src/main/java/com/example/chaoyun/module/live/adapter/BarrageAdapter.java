/*
 * Renders chat messages as colored texts, choosing each layout by comparing the sender and reply
 * IDs with userId. A message with a reply object is shown as a reply: highlighted one way when
 * userId wrote it, another way when userId is the one answered, and plain otherwise. Other
 * messages show name and text, with a labelled format when userId sent them. addMessage and
 * addMessageAt add to the adapter's list and redraw every row. setUserId must run before rows bind
 * for the highlight to apply.
 */
package com.example.chaoyun.module.live.adapter;

import app.module.common.span.ColorBackgroundSpan;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveChatReplyVo;
import com.example.chaoyun.module.live.vo.MessageVo;

public class BarrageAdapter extends BaseQuickAdapter<MessageVo, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * ID whose messages and replies get the highlighted formats; while it is null or empty, no
     * message matches it.
     */
    public String userId;

    public BarrageAdapter() {
        super(R.layout.item_barrage);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, MessageVo item) {
        LinearLayout llBarage = helper.getView(R.id.ll_barage);
        // Sets the row background's alpha to 100 of 255, leaving it partly see-through.
        llBarage.getBackground().setAlpha(100);

        LiveChatReplyVo liveChatReplyVo = item.liveChatReplyVo;

        if (liveChatReplyVo != null) {
            // userId wrote this reply. The text is name, label, reply word, answered name, colon
            // and contents, and each span runs from the summed length of the pieces before it to
            // the end of its own piece. Example: name "Li" makes nick_name "Li " of length 3, so
            // the first color covers 0 to 3 and the label starts at 3.
            if (!TextUtils.isEmpty(liveChatReplyVo.user_id) && !TextUtils.isEmpty(userId) && liveChatReplyVo.user_id.equals(userId)) {
                String nick_name = liveChatReplyVo.nick_name + " ";
                String anchorLabel = getContext().getString(R.string.s_zbs) ;
                String replyLabel = getContext().getString(R.string.s_reply) + " ";
                String replyNickName=liveChatReplyVo.reply_nick_name+": ";
                String msg = nick_name
                        + anchorLabel
                        + replyLabel
                        +replyNickName
                        + liveChatReplyVo.contents;

                SpannableString spannable = new SpannableString(msg);

                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), 0, nick_name.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ColorBackgroundSpan(Color.parseColor("#ECA542"), Color.parseColor("#FEFEFE")), nick_name.length(), nick_name.length() + anchorLabel.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // One color spans both the reply word and the answered name.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")),  nick_name.length() + anchorLabel.length(), nick_name.length() + anchorLabel.length()
                        + replyLabel.length() + replyNickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),  nick_name.length() + anchorLabel.length()+ replyLabel.length()
                        +replyNickName.length(), msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_barrage_user_text, spannable);
            } else if (!TextUtils.isEmpty(liveChatReplyVo.reply_user_id) && !TextUtils.isEmpty(userId) && liveChatReplyVo.reply_user_id.equals(userId)) {

                // userId is the one answered. The text is sender, reply word, answered name,
                // label, colon and contents. The bounds are again running sums of these lengths,
                // so changing any piece, even by one space, means changing every later bound.
                String  anchorLabel= getContext().getString(R.string.s_zbs);
                String replyLabel = " "+getContext().getString(R.string.s_reply) + " ";
                String nick_name = liveChatReplyVo.reply_nick_name + " ";
                String msg = liveChatReplyVo.nick_name
                        + replyLabel
                        + nick_name
                        +anchorLabel
                        + ": "
                        +liveChatReplyVo.contents;
                SpannableString spannable = new SpannableString(msg);


                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 0,  liveChatReplyVo.nick_name.length()+replyLabel.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), liveChatReplyVo.nick_name.length()+replyLabel.length(), liveChatReplyVo.nick_name.length()+replyLabel.length()
                        + nick_name.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ColorBackgroundSpan(Color.parseColor("#ECA542"), Color.parseColor("#FEFEFE")),  liveChatReplyVo.nick_name.length()+replyLabel.length()
                                + nick_name.length(),  liveChatReplyVo.nick_name.length()+replyLabel.length()
                                + liveChatReplyVo.reply_nick_name.length() + anchorLabel.length()+1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), liveChatReplyVo.nick_name.length()+replyLabel.length()
                        + nick_name.length() + anchorLabel.length()+1, liveChatReplyVo.nick_name.length()+replyLabel.length()
                        + liveChatReplyVo.reply_nick_name.length() + anchorLabel.length()+2,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),  liveChatReplyVo.nick_name.length()+replyLabel.length()
                        +nick_name.length() + anchorLabel.length()+2, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_barrage_user_text, spannable);
            } else {
                // Neither side is userId: a prefix of sender, reply word and answered name in one
                // color, then the contents in another.
                String replyUser = buildReplyPrefix(liveChatReplyVo);

                String text = String.format("%1$s%2$s", replyUser, liveChatReplyVo.contents);
                SpannableString replyText = new SpannableString(text);

                replyText.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 0, replyUser.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                replyText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), replyUser.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_barrage_user_text, replyText);
            }
        } else {
            // userId sent a plain message, and the s_anchor resource formats name and text. The
            // fixed offsets assume one character after the name, a two-character label, then one
            // more character before the text, so a different resource string shifts every span.
            if (!TextUtils.isEmpty(userId) && userId.equals(item.userID)) {
                String username = String.format(getContext().getString(R.string.s_anchor), item.nickName, item.text);
                SpannableString s = new SpannableString(username);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), 0, item.nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                s.setSpan(new ColorBackgroundSpan(Color.parseColor("#ECA542"), Color.parseColor("#FEFEFE")), item.nickName.length() + 1, item.nickName.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB956")), item.nickName.length() + 3, item.nickName.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), item.nickName.length() + 4, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                helper.setText(R.id.tv_barrage_user_text, s);
            } else {
                if (!TextUtils.isEmpty(item.nickName)) {
                    // Example: name "Bo" and text "hi" give "Bo:  hi"; the first color covers 0 to
                    // 2, the second covers 3 to 7, and the colon at 2 keeps the view's own text
                    // color.
                    String username = String.format("%1$s:  %2$s", item.nickName, item.text);
                    SpannableString userText = new SpannableString(username);
                    userText.setSpan(new ForegroundColorSpan(Color.parseColor("#7FE5FF")), 0, item.nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    userText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), item.nickName.length() + 1, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_barrage_user_text, userText);
                } else {
                    // Without a name, the raw text is shown unstyled.
                    helper.setText(R.id.tv_barrage_user_text, item.text);
                }
            }
        }
    }

    /**
     * Builds "sender reply answered：", whose length sets where the contents' color starts.
     */
    public String buildReplyPrefix(LiveChatReplyVo liveChatReplyVo) {
        return String.format("%1$s %2$s %3$s：", liveChatReplyVo.nick_name, getContext().getString(R.string.s_reply), liveChatReplyVo.reply_nick_name);
    }

    /**
     * Appends and redraws every row rather than only the inserted position.
     */
    public void addMessage(MessageVo message) {
        getData().add(message);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position, which List.add rejects when it is outside 0 to size.
     */
    public void addMessageAt(int position, MessageVo message) {
        getData().add(position, message);
        notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
