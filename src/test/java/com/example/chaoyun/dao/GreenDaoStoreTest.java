package com.example.chaoyun.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.greendaos.entity.NewsPushBodyBean;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's local database (greenDAO, "order_pend_db"): what is stored is read back from SQLite by a
 * new session on a reopened database, not from the first session's identity cache.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final List<DaoMaster.DevOpenHelper> helpers = new ArrayList<>();

    private DaoSession openSession() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "order_pend_db", null);
        helpers.add(helper);
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    @After
    public void closeDatabases() {
        for (DaoMaster.DevOpenHelper helper : helpers) {
            helper.close();
        }
    }

    @Test
    public void storedMessagesGroupsNewsAndHistoryAreReadBack() {
        DaoSession first = openSession();
        MessageDataBean platform = new MessageDataBean();
        platform.platform_num = "P0001";
        platform.platform_name = "客服中心";
        platform.time = 1700000000L;
        long platformId = first.getMessageDataBeanDao().insert(platform);
        MsgListBean msg = new MsgListBean();
        msg.setMsgListID(platformId);
        msg.type = 1;
        msg.title = "平台公告";
        msg.platform_num = "P0001";
        first.getMsgListBeanDao().insert(msg);
        NewsPushBodyBean body = new NewsPushBodyBean();
        body.NewsPushBodyID = msg.id;
        body.news_id = "2";
        first.getNewsPushBodyBeanDao().insert(body);

        GroupInfoVo group = new GroupInfoVo();
        group.groupId = "g1";
        group.groupUrl = Arrays.asList("http%3A%2F%2Fa%2F1.png", "http%3A%2F%2Fa%2F2.png");
        first.getGroupInfoVoDao().insert(group);

        NewsListBean news = new NewsListBean();
        news.news_id = "3";
        news.category_ids = "2";
        news.cover_image = Arrays.asList("x.png");
        news.is_ad = 0;
        first.getNewsListBeanDao().insert(news);

        SearchHistoryVo older = new SearchHistoryVo();
        older.historyId = 1000L;
        older.historyName = "old";
        SearchHistoryVo newer = new SearchHistoryVo();
        newer.historyId = 2000L;
        newer.historyName = "new";
        first.getSearchHistoryVoDao().insert(older);
        first.getSearchHistoryVoDao().insert(newer);

        DaoSession second = openSession();
        MessageDataBean readPlatform = second.getMessageDataBeanDao().queryBuilder()
                .where(MessageDataBeanDao.Properties.Platform_num.eq("P0001")).unique();
        assertEquals("客服中心", readPlatform.platform_name);
        assertEquals(1700000000L, readPlatform.time);
        // msg_list is the to-many relation, loaded on first access through the attached session.
        List<MsgListBean> msgs = readPlatform.getMsg_list();
        assertEquals(1, msgs.size());
        assertEquals("平台公告", msgs.get(0).title);
        assertNull(msgs.get(0).news_push_body);
        List<NewsPushBodyBean> bodies = second.getNewsPushBodyBeanDao().queryBuilder()
                .where(NewsPushBodyBeanDao.Properties.NewsPushBodyID.eq(msgs.get(0).id)).list();
        assertEquals("2", bodies.get(0).news_id);

        GroupInfoVo readGroup = second.getGroupInfoVoDao().queryBuilder()
                .where(GroupInfoVoDao.Properties.GroupId.eq("g1")).unique();
        assertEquals(group.groupUrl, readGroup.groupUrl);

        NewsListBean readNews = second.getNewsListBeanDao().queryBuilder()
                .where(NewsListBeanDao.Properties.Category_ids.eq("2")).unique();
        assertEquals(Arrays.asList("x.png"), readNews.cover_image);

        List<SearchHistoryVo> history = second.getSearchHistoryVoDao().queryBuilder()
                .orderDesc(SearchHistoryVoDao.Properties.HistoryId).list();
        assertEquals("new", history.get(0).historyName);
        assertEquals("old", history.get(1).historyName);
    }
}
