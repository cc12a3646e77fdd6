package com.example.chaoyun.module.me.ui.social.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.module.me.vo.ReplyScVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.me.favorite.ReplyView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialCircleAdapterV3AdTest {

    private static GlobalListVo.ListDTO post(int scid, String userId, String nick, int isAd) {
        GlobalListVo.ListDTO dto = new GlobalListVo.ListDTO();
        dto.scid = scid;
        dto.user_id = userId;
        dto.nick_name = nick;
        dto.is_ad = isAd;
        dto.type = 0;
        dto.detail_text = "text " + scid;
        dto.reply_count = "0";
        dto.agree_list = new ArrayList<>();
        dto.reply_list = new ArrayList<>();
        return dto;
    }

    /** Ad rows (is_ad 1) become ad slots; a post by a friend shows the friend list's nick name. */
    @Test
    public void postsAndAdSlotsAreSplitAndPagesAppend() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendBean friend = new FriendBean();
        friend.identifier = "u2";
        friend.nickName = "Friend Two";
        ReplyView noReplies = new ReplyView() {
            public void showReplyText(TextView tv, String text, int position) { }
            public void showReplyImages(int position, List<String> images) { }
            public void onReplyClick(int position, int replyType, ReplyScVo.ReplyListDTO reply) { }
        };
        SocialCircleAdapterV3Ad adapter = new SocialCircleAdapterV3Ad(activity, noReplies, Collections.singletonList(friend));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));

        GlobalListVo first = new GlobalListVo();
        first.list = new ArrayList<>();
        first.list.add(post(9, "u2", "server name", 2));
        first.list.add(post(8, "", "", 1));
        adapter.setNewsList(first);
        GlobalListVo second = new GlobalListVo();
        second.list = new ArrayList<>();
        second.list.add(post(7, "u3", "Three", 2));
        adapter.appendNewsList(second);

        assertEquals(3, adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount()
                - (adapter.getLoadMoreModule().hasLoadMoreView() ? 1 : 0));
        assertEquals(SocialCircleAdapterV3Ad.TYPE_POST, adapter.getItemViewType(0));
        assertEquals(SocialCircleAdapterV3Ad.TYPE_AD, adapter.getItemViewType(1));
        assertEquals(7, ((GlobalListVo.ListDTO) adapter.getItem(2).value).scid);

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_sc_user_name);
        assertEquals("Friend Two", name.getText().toString());
    }
}
