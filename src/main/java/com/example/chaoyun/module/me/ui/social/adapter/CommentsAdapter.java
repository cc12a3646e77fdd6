/*
 * Renders one comment row per reply entry as coloured HTML text, and supports load-more paging.
 * When a friend's identifier matches the poster, the friend's name replaces the poster's nickname.
 * A top-level comment reads "name[ip]:content". A reply reads as the poster's raw nickname, then
 * the reply string resource, then the replied-to user's label, then the content.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.me.vo.ReplyScVo;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<ReplyScVo.ReplyListDTO, BaseRecyclerHolder> implements LoadMoreModule {

  public List<FriendBean> friends;

  public CommentsAdapter(List<FriendBean> friends) {
    super(R.layout.item_comments);
    this.friends = friends;
  }

  @Override
  public void convert(BaseRecyclerHolder helper, ReplyScVo.ReplyListDTO item) {
    String nickName = "";
    // A row counts as a top-level comment only when both the reply user id and the reply nickname
    // are empty; if either is set, the reply layout is used.
    if (TextUtils.isEmpty(item.reply_user_id) && TextUtils.isEmpty(item.reply_nick_name) ) {
      nickName = buildUserLabel(item.user_id, item.nick_name, item.ip_addr);
      helper.setText(R.id.tv_com_txt, Html.fromHtml(String.format("<font color='#627196'>%1$s</font><font color='#333333'>%2$s</font>", escapeHtml(nickName), escapeHtml(item.contents))));
    } else {
      nickName = buildUserLabel(item.reply_user_id, item.reply_nick_name, item.ip_addr);
      helper.setText(R.id.tv_com_txt, Html.fromHtml(String.format("<font color='#627196'>%1$s</font><font color='#333333'>%2$s</font><font color='#627196'>%3$s</font><font color='#333333'>%4$s</font>"
          , escapeHtml(item.nick_name), getContext().getString(R.string.s_reply), escapeHtml(nickName), escapeHtml(item.contents))));
    }
    item.xDeviation = nickName.length();
  }

  //转义用户文本，避免其被当作 HTML 解析
  private static String escapeHtml(String text) {
    // Encoding the text keeps characters such as < and & in names or content from breaking the
    // font markup around them.
    return text == null ? null : TextUtils.htmlEncode(text);
  }

  public String buildUserLabel(String user_id, String nick_name, String user_ip) {
    // With no friend list, the label uses the nickname exactly as received.
    if (friends == null || friends.size() == 0) {
      return String.format("%1$s[%2$s]:", nick_name, user_ip);
    }
    String nickName = nick_name;
    for (int i = 0; i < friends.size(); i++) {
      // The whole list is scanned and later matches overwrite earlier ones. When nothing matches,
      // the original nick_name is kept.
      if (friends.get(i).identifier.equals(user_id)) {
        nickName = friends.get(i).nickName;
      }
    }
    return String.format("%1$s[%2$s]:", nickName, user_ip);
  }


}
