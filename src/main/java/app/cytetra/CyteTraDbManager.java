/*
 * Keeps one greenDAO session over a local SQLite database and wraps it in helpers that look up,
 * insert, update and delete rows of the entity tables it uses. getInstance lazily builds the
 * shared object, and its constructor opens the database; the helpers then work through daoSession.
 * Pushed messages are stored as a three-level tree: MessageDataBean headers are looked up by
 * platform number, MsgListBean rows carry the header id as MsgListID, and text and news push
 * bodies carry the MsgListBean id. Parents must therefore be inserted before their children, so
 * the children can store the parent id. Key lookups use unique(), which returns null when no row
 * matches and throws when more than one row matches. When list items are saved, an item's display
 * timestamp is kept only where more than five minutes separate it from the item before it.
 */
package app.cytetra;

import app.util2.TimeFormatUtils;

import android.database.sqlite.SQLiteDatabase;

import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.dao.DaoMaster;
import com.example.chaoyun.dao.DaoSession;
import com.example.chaoyun.dao.FriendBeanDao;
import com.example.chaoyun.dao.GroupInfoVoDao;
import com.example.chaoyun.dao.ImVoDao;
import com.example.chaoyun.dao.MessageDataBeanDao;
import com.example.chaoyun.dao.MsgListBeanDao;
import com.example.chaoyun.dao.NewFriendVoDao;
import com.example.chaoyun.dao.NewsListBeanDao;
import com.example.chaoyun.dao.NewsPushBodyBeanDao;
import com.example.chaoyun.dao.SearchHistoryVoDao;
import com.example.chaoyun.dao.TextPushBodyBeanDao;
import com.example.chaoyun.module.greendaos.entity.BookUserVo;
import com.example.chaoyun.module.greendaos.entity.EntityIml;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.greendaos.entity.NewsPushBodyBean;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.example.chaoyun.module.greendaos.entity.TextPushBodyBean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class CyteTraDbManager {
    /**
     * The file name passed to DevOpenHelper; changing it makes the manager open a different, empty
     * database file instead of the existing one.
     */
    public final String dbName = "order_pend_db";  //数据库名字

    public DaoMaster.DevOpenHelper openHelper;
    public DaoSession daoSession;

    /**
     * Set by the first getInstance call. The constructor is public, so code that calls it directly
     * gets a separate object with its own session.
     */
    public static CyteTraDbManager instance;


    // 获取单例
    public static CyteTraDbManager getInstance() {
        // The outer check skips the lock once the object exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each building an
        // object.
        if (instance == null) {
            synchronized (CyteTraDbManager.class) {
                if (instance == null) {
                    instance = new CyteTraDbManager();
                }
            }
        }

        return instance;
    }

    public CyteTraDbManager() {
        // Needs the application context to exist, so the first getInstance call must come after
        // the application has started. DevOpenHelper drops and recreates every table when the
        // schema version changes, so stored rows do not survive a schema upgrade.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(WrapperApplication.getAppContext(), dbName, null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 返回一个QueryBuilder由实体类类型。
     *
     * @param cls 实体类类型。
     * @param <T> 一个实体类类型。
     * @return 返回 one {@link QueryBuilder}， null。
     */
    public <T extends Serializable> QueryBuilder<T> getQueryBuilder(Class<? extends EntityIml> cls) {
        // Picks the DAO registered for the entity class. The returned builder is an unchecked
        // cast, so T is taken on the caller's word, and a wrong T shows up only when the results
        // are used.
        AbstractDao absDao = daoSession.getDao(cls);

        if (absDao != null) {
            return absDao.queryBuilder();
        }

        return null;
    }

    private String toSafeString(String value) {
        // Returns its argument unchanged; every string key used in the lookups below passes
        // through here.
        return value;
    }

    //----------------开放接口方法-------------------------


    //----------增、删、改、查----------

    /**
     * 判断用户是否删除成功
     *
     * @param userId
     */
    public boolean deleteFriend(String userId) {
        // Returns true only when a row with this identifier existed and was deleted; false means
        // nothing was removed.
        FriendBeanDao friendBeanDao = daoSession.getFriendBeanDao();
        QueryBuilder qb = friendBeanDao.queryBuilder();
        qb.where(FriendBeanDao.Properties.Identifier.eq(toSafeString(userId)));
        FriendBean friendBean = (FriendBean) qb.unique();
        if (friendBean != null) {
            friendBeanDao.delete(friendBean);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断群聊是否删除成功
     *
     * @return
     */
    public boolean deleteGroupInfo(String group_id) {
        GroupInfoVoDao groupInfoDao = daoSession.getGroupInfoVoDao();
        QueryBuilder qb = groupInfoDao.queryBuilder();
        qb.where(GroupInfoVoDao.Properties.GroupId.eq(toSafeString(group_id)));
        GroupInfoVo groupInfo = (GroupInfoVo) qb.unique();
        if (groupInfo != null) {
            groupInfoDao.delete(groupInfo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除“消息”
     */
    public void deleteMessageData(Long MsgListID) {
        MessageDataBeanDao messageDataBeanDao = daoSession.getMessageDataBeanDao();
        // Removes only the header row with this primary key. MsgListBean rows and push bodies that
        // store this id are not touched by this method.
        messageDataBeanDao.deleteByKey(MsgListID);
    }

    /**
     * 获取“我的”所有群聊和朋友列表
     *
     * @return
     */
    public List<ImVo> findAllImVo() {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder qb = imVoDao.queryBuilder();
        List<ImVo> imVoList = qb.list();
        return imVoList;
    }

    /**
     * 删除新的朋友
     *
     * @param id
     */
    public void deleteNewFriend(String id) {
        // A missing row is silently ignored, and unlike deleteFriend no result is returned.
        NewFriendVoDao newFriendVoDao = daoSession.getNewFriendVoDao();
        QueryBuilder qb = newFriendVoDao.queryBuilder();
        qb.where(NewFriendVoDao.Properties.User_id.eq(toSafeString(id)));
        NewFriendVo newFriendVo = (NewFriendVo) qb.unique();
        if (newFriendVo != null) {
            newFriendVoDao.delete(newFriendVo);
        }
    }

    /**
     * 获取全部消息，时间降序
     *
     * @return
     */
    public List<MessageDataBean> findAllMessageImVo() {
        MessageDataBeanDao messageDataBeanDao = daoSession.getMessageDataBeanDao();
        QueryBuilder qb = messageDataBeanDao.queryBuilder();
        // Sorting by Time descending puts the newest header first.
        qb.orderDesc(MessageDataBeanDao.Properties.Time);
        List<MessageDataBean> messageDataBeans = qb.list();
        return messageDataBeans;
    }

    /**
     * 查询通讯录的人员列表
     *
     * @return
     */
    public List<BookUserVo> findBookUserList() {
        // Every row, with no filter and no ordering.
        return daoSession.getBookUserVoDao().queryBuilder().list();
    }

    /**
     * 获取我的所有朋友
     *
     * @return
     */
    public List<FriendBean> findAllFriends() {
        return daoSession.getFriendBeanDao().queryBuilder().list();
    }

    /**
     * 根据用户ID获取该用户信息
     *
     * @param userId
     * @return
     */
    public FriendBean findFriendDetails(String userId) {
        FriendBeanDao friendBeanDao = daoSession.getFriendBeanDao();
        QueryBuilder<FriendBean> qb = friendBeanDao.queryBuilder();
        qb.where(FriendBeanDao.Properties.Identifier.eq(toSafeString(userId)));
        // Null when no friend has this identifier.
        FriendBean friendBean = qb.unique();
        return friendBean;
    }

    /**
     * 群聊ID查询好友信息
     *
     * @param groupId
     * @return
     */
    public ImVo findImUserById(String groupId) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder<ImVo> qb = imVoDao.queryBuilder();
        qb.where(ImVoDao.Properties.GroupId.eq(toSafeString(groupId)));
        // Matched by group id; null when no row has it.
        ImVo imVo = qb.unique();
        return imVo;
    }

    /**
     * 根据群聊id查询群用户列表头像
     */
    public String[] findByGroupUrls(String group_id) {
        GroupInfoVoDao groupInfoVoDao = daoSession.getGroupInfoVoDao();
        QueryBuilder<GroupInfoVo> qb = groupInfoVoDao.queryBuilder();
        qb.where(GroupInfoVoDao.Properties.GroupId.eq(toSafeString(group_id)));
        if (qb == null) {
            return null;
        }
        GroupInfoVo groupInfoVo = qb.unique();
        // Each stored URL was URL-encoded by updateGroupUrl, so decoding here gives back the
        // original strings, in the same count and order as the stored list. Null is returned both
        // when the group row is missing and when it has no URL list.
        if (groupInfoVo != null && groupInfoVo.groupUrl != null) {
            String[] groups = new String[groupInfoVo.groupUrl.size()];
            for (int time = 0; time < groups.length; time++) {
                try {
                    String data = URLDecoder.decode(groupInfoVo.groupUrl.get(time), "utf-8");
                    groups[time] = data;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    break;
                }
            }
            return groups;
        } else {
            return null;
        }


    }

    /**
     * 查看是否存在群数据
     *
     * @param group_id
     * @return
     */
    public boolean hasExistByGroupID(String group_id) {
        GroupInfoVoDao groupInfoVoDao = daoSession.getGroupInfoVoDao();
        QueryBuilder<GroupInfoVo> qb = groupInfoVoDao.queryBuilder();
        qb.where(GroupInfoVoDao.Properties.GroupId.eq(toSafeString(group_id)));
        GroupInfoVo groupInfoVo = qb.unique();
        // True exactly when unique() found one row with this group id.
        boolean isBool = false;
        if (groupInfoVo != null) {
            isBool = true;
        }
        return isBool;
    }

    /**
     * 查询全部群信息
     */
    public List<GroupInfoVo> findGroupInfo() {
        GroupInfoVoDao groupInfoVoDao = daoSession.getGroupInfoVoDao();
        QueryBuilder<GroupInfoVo> qb = groupInfoVoDao.queryBuilder();
        List<GroupInfoVo> groupInfoVoList = qb.list();
        return groupInfoVoList;
    }

    /**
     * 根据平台编号查询平台新闻
     *
     * @param category_ids
     * @return
     */
    public List<NewsListBean> findNewsListsByCategoryId(String category_ids) {
        NewsListBeanDao newsListBeanDao = daoSession.getNewsListBeanDao();
        QueryBuilder<NewsListBean> qb = newsListBeanDao.queryBuilder();
        // Exact match on the whole category string, so "1,2" does not match rows stored under "1".
        qb.where(NewsListBeanDao.Properties.Category_ids.eq(toSafeString(category_ids)));
        List<NewsListBean> newsListBean = qb.list();
        return newsListBean;
    }

    /**
     * 获取搜索历史
     *
     * @return
     */
    public List<SearchHistoryVo> findSearchHistoryList() {
        SearchHistoryVoDao searchHistoryVoDao = daoSession.getSearchHistoryVoDao();
        QueryBuilder<SearchHistoryVo> qb = searchHistoryVoDao.queryBuilder();
        qb.orderDesc(SearchHistoryVoDao.Properties.HistoryId); // 降序
        List<SearchHistoryVo> searchHistoryVoList = qb.list();
        return searchHistoryVoList;
    }

    /**
     * 获取搜索历史 分页  查询
     *
     * @return
     */
    public List<SearchHistoryVo> findSearchHistoryAll(int start, int end) {
        SearchHistoryVoDao searchHistoryVoDao = daoSession.getSearchHistoryVoDao();
        QueryBuilder<SearchHistoryVo> qb = searchHistoryVoDao.queryBuilder();
        qb.orderDesc(SearchHistoryVoDao.Properties.HistoryId); // 降序
        // start is a row offset and end is passed as the row count. For example, start 20 with end
        // 10 returns rows 21 to 30 of the descending list.
        qb.offset(start);
        qb.limit(end);
        return qb.list();
    }

    /**
     * 获取搜索单条记录
     *
     * @param history_name
     * @return
     */
    public List<SearchHistoryVo> findSearchHistoryByName(String history_name) {
        SearchHistoryVoDao searchHistoryVoDao = daoSession.getSearchHistoryVoDao();
        QueryBuilder<SearchHistoryVo> qb = searchHistoryVoDao.queryBuilder();
        // Returns a list because several history rows may share the same name.
        qb.where(SearchHistoryVoDao.Properties.HistoryName.eq(toSafeString(history_name)));
        List<SearchHistoryVo> searchHistoryVoList = qb.list();
        return searchHistoryVoList;
    }

    /**
     * 根据用户ID查询ImVo
     *
     * @param id
     * @return
     */
    public ImVo findUserById(String id) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder<ImVo> qb = imVoDao.queryBuilder();
        // Same table as findImUserById, but matched on UserId instead of GroupId.
        qb.where(ImVoDao.Properties.UserId.eq(toSafeString(id)));
        ImVo friendBean = qb.unique();
        return friendBean;
    }

    /**
     * 添加好友列表
     *
     * @return
     */
    public List<NewFriendVo> findAllNewFriends() {
        // Every new-friend row, with no filter and no ordering.
        List<NewFriendVo> newFriendVoList = daoSession.getNewFriendVoDao().queryBuilder().list();
        return newFriendVoList;
    }

    /**
     * 更新“资讯”
     */
    public void updateNewsListsData(String categoryIds, List<NewsListBean> newsListBeans, String max_news_id) {
        // Replaces the cached news of one category. All rows stored under categoryIds are deleted
        // in one transaction, then each new bean is stamped with the category and max_news_id and
        // inserted on its own. An empty list leaves the category with no rows, and a null list
        // fails after the delete has already run.
        NewsListBeanDao newsListBeanDao = daoSession.getNewsListBeanDao();
        QueryBuilder queryBuilder = newsListBeanDao.queryBuilder();
        queryBuilder.where(NewsListBeanDao.Properties.Category_ids.eq(toSafeString(categoryIds)));
        List<NewsListBean> validNewsList = queryBuilder.list();
        newsListBeanDao.deleteInTx(validNewsList);
        for (int i = 0; i < newsListBeans.size(); i++) {
            newsListBeans.get(i).category_ids = categoryIds;
            newsListBeans.get(i).max_news_id = max_news_id;
            newsListBeanDao.insert(newsListBeans.get(i));
        }

    }

    private List<NewsPushBodyBean> queryNewsPushBodies(Long id) {
        // Loads the news bodies whose NewsPushBodyID equals the given MsgListBean id, the foreign
        // key written when the bodies were inserted.
        NewsPushBodyBeanDao newsPushBodyBeanDao = daoSession.getNewsPushBodyBeanDao();
        QueryBuilder<NewsPushBodyBean> newsPushBodyBeanQueryBuilder = newsPushBodyBeanDao.queryBuilder();
        newsPushBodyBeanQueryBuilder.where(NewsPushBodyBeanDao.Properties.NewsPushBodyID.eq(id));
        return newsPushBodyBeanQueryBuilder.list();
    }

    private List<TextPushBodyBean> queryTextPushBodies(Long id) {
        // Loads the text bodies whose TextPushBodyID equals the given MsgListBean id.
        TextPushBodyBeanDao textPushBodyBeanDao = daoSession.getTextPushBodyBeanDao();
        QueryBuilder<TextPushBodyBean> textPushBodyBeanQueryBuilder = textPushBodyBeanDao.queryBuilder();
        textPushBodyBeanQueryBuilder.where(TextPushBodyBeanDao.Properties.TextPushBodyID.eq(id));
        return textPushBodyBeanQueryBuilder.list();
    }

    /**
     * 根据平台编号分页查询消息，按时间升序排列，并加载推送内容
     *
     * @param platformNum 平台编号
     * @return
     */
    public List<MsgListBean> findMsgListsPageByPlatformNum(String platformNum, int pageNumber, int pageSize) {
        MsgListBeanDao msgListBeanDao = daoSession.getMsgListBeanDao();
        QueryBuilder qb = msgListBeanDao.queryBuilder();
        qb.where(MsgListBeanDao.Properties.Platform_num.eq(toSafeString(platformNum)));
        qb.orderAsc(MsgListBeanDao.Properties.Time);
        // Pages are zero-based. Page 2 with size 20 skips 40 rows and returns rows 41 to 60 in
        // ascending time.
        qb.offset((pageNumber) * pageSize);
        qb.limit(pageSize);
        List<MsgListBean> msgLsits = qb.list();
        for (int index = 0; index < msgLsits.size(); index++) {
            MsgListBean value = msgLsits.get(index);
            // The row query does not fill the push bodies, so both lists are queried per row. A
            // list that already exists is cleared and refilled in place, so any other holder of
            // that same list sees the new contents.
            if (value.news_push_body == null) {
                value.news_push_body = queryNewsPushBodies(msgLsits.get(index).id);
            } else {
                msgLsits.get(index).news_push_body.clear();
                msgLsits.get(index).news_push_body.addAll(queryNewsPushBodies(msgLsits.get(index).id));
            }
            if (value.text_push_body == null) {
                value.text_push_body = queryTextPushBodies(msgLsits.get(index).id);
            } else {
                msgLsits.get(index).text_push_body.clear();
                msgLsits.get(index).text_push_body.addAll(queryTextPushBodies(msgLsits.get(index).id));
            }
        }
        return msgLsits;
    }


    /**
     * 根据平台编号查询全部消息
     *
     * @param platformNum 平台编号
     * @return
     */
    public List<MsgListBean> findAllMsgListsByPlatformNum(String platformNum) {
        // Unlike the paged query, the rows returned here do not get their push bodies attached.
        MsgListBeanDao msgListBeanDao = daoSession.getMsgListBeanDao();
        QueryBuilder qb = msgListBeanDao.queryBuilder();
        qb.where(MsgListBeanDao.Properties.Platform_num.eq(toSafeString(platformNum)));
        // Rows come back in ascending Time order.
        qb.orderAsc(MsgListBeanDao.Properties.Time);
        List<MsgListBean> msgLsits = qb.list();
        return msgLsits;

    }

    /**
     * 平台ID查询好友信息
     *
     * @param digui_sfz_zbpd
     * @return
     */
    public ImVo findImUserByPlatformNum(String digui_sfz_zbpd) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder<ImVo> qb = imVoDao.queryBuilder();
        // The platform number must match at most one row, or unique() throws.
        qb.where(ImVoDao.Properties.Platform_num.eq(toSafeString(digui_sfz_zbpd)));
        ImVo imVo = qb.unique();
        return imVo;
    }

    /**
     * 更新消息一未读为已读
     *
     * @param digui_sfz_zbpd
     * @param is_new_msg
     */
    public void updateMessageDataBeanByPlatformNum_IS_NEW_MSG(String digui_sfz_zbpd, int is_new_msg) {
        MessageDataBeanDao messageDataBeanDao = daoSession.getMessageDataBeanDao();
        QueryBuilder queryBuilder = messageDataBeanDao.queryBuilder();
        // Only the first header with this platform number receives the given value; any further
        // matches are left unchanged, and no match does nothing.
        queryBuilder.where(MessageDataBeanDao.Properties.Platform_num.eq(toSafeString(digui_sfz_zbpd)));
        List<MessageDataBean> messageDataBeans = queryBuilder.list();
        if (messageDataBeans != null && messageDataBeans.size() != 0) {
            messageDataBeans.get(0).isNewMeg = is_new_msg;
            MessageDataBean[] arrays = {messageDataBeans.get(0)};
            messageDataBeanDao.updateInTx(arrays);
        }
    }

    /**
     * 更新“消息”
     */
    public int upsertMessageData(MessageDataBean messageDataBean) {
        MessageDataBeanDao messageDataBeanDao = daoSession.getMessageDataBeanDao();
        // At most one header may exist per platform number, because unique() throws when two rows
        // match.
        QueryBuilder queryBuilder = messageDataBeanDao.queryBuilder();
        queryBuilder.where(MessageDataBeanDao.Properties.Platform_num.eq(toSafeString(messageDataBean.platform_num)));
        MessageDataBean validMessageData = (MessageDataBean) queryBuilder.unique();

        MsgListBean preMsgListBean = null;
        // With no header yet, the whole bean is handed to insertMessageInfo, which also counts one
        // unread and saves its items, and the method returns 0. Updating an existing header
        // returns 1.
        if (validMessageData == null) {
            List<MessageDataBean> list = new ArrayList<>();
            list.add(messageDataBean);
            insertMessageInfo(list);
            return 0;
        } else {
            // Each call adds exactly one to the unread count, however many items the incoming
            // batch holds.
            validMessageData.setIsNewMeg(validMessageData.getIsNewMeg() + 1);
            validMessageData.platform_picture = messageDataBean.platform_picture;
            validMessageData.platform_name = messageDataBean.platform_name;
            validMessageData.title = messageDataBean.title;
            validMessageData.create_time = messageDataBean.create_time;
            // The header time is the parsed create_time divided by 1000. Item times at the next
            // step keep the undivided value, so the two columns are on different scales.
            validMessageData.time = TimeFormatUtils.parseDateTime(messageDataBean.create_time) / 1000;
            messageDataBeanDao.updateInTx(validMessageData);
            // The last row of this time-ordered list serves as the predecessor whose time the first
            // new item is compared with.
            validMessageData.msg_list = findAllMsgListsByPlatformNum(validMessageData.platform_num);
            if (validMessageData.msg_list != null && validMessageData.msg_list.size() != 0) {
                preMsgListBean = validMessageData.msg_list.get(validMessageData.msg_list.size() - 1);
            }
            // messageDataBean.msg_list and each item's text_push_body and news_push_body must be
            // non-null, because their sizes are read without checks.
            for (int index = 0; index < messageDataBean.msg_list.size(); index++) {
                MsgListBean msgListBean = messageDataBean.msg_list.get(index);
                msgListBean.setMsgListID(validMessageData.getId());
                msgListBean.time = TimeFormatUtils.parseDateTime(msgListBean.create_time);

                // Example: the stored last item is at 9:58 and the new items are at 10:00, 10:03
                // and 10:10. Item 0 is 2 minutes after 9:58, so it gets "". Item 1 is 3 minutes
                // after item 0, so it gets "". Item 2 is 7 minutes after item 1, so it shows
                // 10:10, and being last it shows its own time anyway.
                if (preMsgListBean != null && index == 0) {
                    int minutes = TimeFormatUtils.minutesBetween(preMsgListBean.create_time,
                            messageDataBean.msg_list.get(index).create_time);
                    if (minutes > 5) {
                        messageDataBean.msg_list.get(index).show_create_time = messageDataBean.msg_list.get(index).create_time;
                    } else {
                        messageDataBean.msg_list.get(index).show_create_time = "";
                    }
                    if ((index + 1) < messageDataBean.msg_list.size()) {
                        int nextMinutes = TimeFormatUtils.minutesBetween(msgListBean.create_time, messageDataBean.msg_list.get(index + 1).create_time);
                        messageDataBean.msg_list.get(index + 1).show_create_time = nextMinutes > 5 ? messageDataBean.msg_list.get(index + 1).create_time : "";
                    }
                } else {
                    if ((index + 1) < messageDataBean.msg_list.size()) {
                        int minutes = TimeFormatUtils.minutesBetween(msgListBean.create_time, messageDataBean.msg_list.get(index + 1).create_time);
                        if (minutes > 5) {
                            messageDataBean.msg_list.get(index + 1).show_create_time = messageDataBean.msg_list.get(index + 1).create_time;
                        } else {
                            messageDataBean.msg_list.get(index + 1).show_create_time = "";
                        }
                    } else {
                        // The last item of a batch reached through this branch always shows its
                        // own time, overriding the gap result written for it by the step before.
                        messageDataBean.msg_list.get(index).show_create_time = messageDataBean.msg_list.get(index).create_time;
                    }
                }

                // Clearing the id makes greenDAO assign a new key on insert. The insert writes
                // that key back into msgListBean.id, which the push-body loops then store as their
                // foreign key, so the children must be inserted after their parent.
                msgListBean.setId(null);
                daoSession.getMsgListBeanDao().insert(msgListBean);
                for (int param = 0; param < msgListBean.text_push_body.size(); param++) {
                    msgListBean.text_push_body.get(param).TextPushBodyID = msgListBean.id;
                    msgListBean.text_push_body.get(param).setId(null);
                    daoSession.getTextPushBodyBeanDao().insert(msgListBean.text_push_body.get(param));
                }
                for (int param = 0; param < msgListBean.news_push_body.size(); param++) {
                    msgListBean.news_push_body.get(param).NewsPushBodyID =
                            msgListBean.id;
                    msgListBean.news_push_body.get(param).setId(null);
                    daoSession.getNewsPushBodyBeanDao().insert(msgListBean.news_push_body.get(param));
                }
            }
            return 1;
        }
    }

    /**
     * 保存“通讯录”
     */
    public void saveBookUserData(List<BookUserVo> data) {
        // Adds every row in one transaction without clearing the table first, so saving the same
        // list twice stores it twice.
        daoSession.getBookUserVoDao().insertInTx(data);
    }

    /**
     * 保存消息
     * @param messageDataBeans
     */
    public void insertMessageInfo(List<MessageDataBean> messageDataBeans){
        // Each header is inserted with its unread count raised by one, and the row id that insert
        // returns becomes the MsgListID of each of its items.
        for (int index = 0; index < messageDataBeans.size(); index++) {
            MessageDataBean messageDataBean = messageDataBeans.get(index);
            messageDataBean.setIsNewMeg(messageDataBean.getIsNewMeg() + 1);
            messageDataBean.time=TimeFormatUtils.parseDateTime(messageDataBean.create_time) / 1000;
            long id = daoSession.getMessageDataBeanDao().insert(messageDataBean);
            for (int timeIndex = 0; timeIndex < messageDataBean.msg_list.size(); timeIndex++) {
                messageDataBean.msg_list.get(timeIndex).setMsgListID(id);
                messageDataBean.msg_list.get(timeIndex).setId(null);
                messageDataBean.msg_list.get(timeIndex).time =
                        TimeFormatUtils.parseDateTime(messageDataBean.msg_list.get(timeIndex).create_time);
                // A single-item list always shows its time; the else branch below writes the same
                // value again.
                if (messageDataBean.msg_list.size() == 1 && timeIndex == 0) {
                    messageDataBean.msg_list.get(timeIndex).show_create_time = messageDataBean.msg_list.get(timeIndex).create_time;
                }
                // Each item sets the next item's show_create_time from the gap between them, and
                // the last item shows its own time. For 10:00, 10:06 and 10:08, item 1 shows 10:06
                // (6 minutes), item 2 is first set to "" and then shows 10:08 as the last item.
                // Item 0 of a multi-item list keeps whatever show_create_time it arrived with.
                if ((timeIndex + 1) < messageDataBean.msg_list.size()) {
                    MsgListBean msgListBean = messageDataBean.msg_list.get(timeIndex);
                    int minutes = TimeFormatUtils.minutesBetween(
                            msgListBean.create_time,
                            messageDataBean.msg_list.get(timeIndex + 1).create_time);
                    if (minutes > 5) {
                        messageDataBean.msg_list.get(timeIndex + 1).show_create_time = messageDataBean.msg_list.get(timeIndex + 1).create_time;
                    } else {
                        messageDataBean.msg_list.get(timeIndex + 1).show_create_time = "";
                    }
                } else {
                    messageDataBean.msg_list.get(timeIndex).show_create_time = messageDataBean.msg_list.get(timeIndex).create_time;
                }
                // The push-body loops below read the id that this insert writes back onto the
                // item, so this insert must come first.
                daoSession.getMsgListBeanDao().insert(messageDataBean.msg_list.get(timeIndex));
                for (int param = 0; param < messageDataBean.msg_list.get(timeIndex).text_push_body.size(); param++) {
                    messageDataBean.msg_list.get(timeIndex).text_push_body.get(param).TextPushBodyID = messageDataBean.msg_list.get(timeIndex).id;
                    messageDataBean.msg_list.get(timeIndex).text_push_body.get(param).setId(null);
                    daoSession.getTextPushBodyBeanDao().insert(messageDataBean.msg_list.get(timeIndex).text_push_body.get(param));
                }
                for (int param = 0; param < messageDataBean.msg_list.get(timeIndex).news_push_body.size(); param++) {
                    messageDataBean.msg_list.get(timeIndex).news_push_body.get(param).NewsPushBodyID = messageDataBean.msg_list.get(timeIndex).id;
                    messageDataBean.msg_list.get(timeIndex).news_push_body.get(param).setId(null);
                    // Goes through the singleton's session. This is the same session as daoSession
                    // only when this object is the singleton.
                    CyteTraDbManager.getInstance().getDaoSession().getNewsPushBodyBeanDao().insert(messageDataBean.msg_list.get(timeIndex).news_push_body.get(param));
                }
            }
        }
    }

    /**
     * 保存朋友
     */
    public void insertFriendData(List<FriendBean> friendBeans) {
        // Inserts one by one, with no transaction and no check for existing identifiers.
        for (int i = 0; i < friendBeans.size(); i++) {
            daoSession.getFriendBeanDao().insert(friendBeans.get(i));
        }
    }

    /**
     * 插入群信息
     *
     * @param groupInfoVo
     */
    public void insertGroupInfo(GroupInfoVo groupInfoVo) {
        GroupInfoVoDao groupInfoVoDao = daoSession.getGroupInfoVoDao();
        QueryBuilder qb = groupInfoVoDao.queryBuilder();
        // Replace semantics: any row with the same group id is deleted before the new one is
        // inserted, so the group ends up with exactly the given row.
        qb.where(GroupInfoVoDao.Properties.GroupId.eq(toSafeString(groupInfoVo.groupId)));
        GroupInfoVo groupInfoVoData = (GroupInfoVo) qb.unique();
        if (groupInfoVoData != null) {
            groupInfoVoDao.delete(groupInfoVoData);
        }
        groupInfoVoDao.insert(groupInfoVo);
    }

    /**
     * 插入群聊数据
     *
     * @param imVo
     */
    public void insertImData(ImVo imVo) {
        // Plain insert with no lookup, so calling it again for the same group or user adds another
        // row.
        daoSession.getImVoDao().insert(imVo);
    }

    /**
     * 插入消息
     *
     * @param messageDataBeans
     */
    public void insertMessageDataList(List<MessageDataBean> messageDataBeans) {
        // The first element is always inserted as a new header, with the same steps as
        // insertMessageInfo and without looking for an existing row. Later elements go through
        // upsertMessageData, which merges each one into the header that has the same platform
        // number.
        for (int index = 0; index < messageDataBeans.size(); index++) {
            MessageDataBean messageDataBean = messageDataBeans.get(index);
            if (index == 0) {
                messageDataBean.setIsNewMeg(messageDataBean.getIsNewMeg() + 1);
                messageDataBean.time = TimeFormatUtils.parseDateTime(messageDataBean.create_time) / 1000;
                long id = daoSession.getMessageDataBeanDao().insert(messageDataBean);
                for (int timeIndex = 0; timeIndex < messageDataBean.msg_list.size(); timeIndex++) {
                    messageDataBean.msg_list.get(timeIndex).setMsgListID(id);
                    messageDataBean.msg_list.get(timeIndex).setId(null);
                    messageDataBean.msg_list.get(timeIndex).time = TimeFormatUtils.parseDateTime(messageDataBean.msg_list.get(timeIndex).create_time);
                    if (messageDataBean.msg_list.size() == 1 && timeIndex == 0) {
                        messageDataBean.msg_list.get(timeIndex).show_create_time = messageDataBean.msg_list.get(timeIndex).create_time;
                    }
                    if ((timeIndex + 1) < messageDataBean.msg_list.size()) {
                        int minutes = TimeFormatUtils.minutesBetween(
                                messageDataBean.msg_list.get(timeIndex).create_time,
                                messageDataBean.msg_list.get(timeIndex + 1).create_time);
                        if (minutes > 5) {
                            messageDataBean.msg_list.get(timeIndex + 1).show_create_time = messageDataBean.msg_list.get(timeIndex + 1).create_time;
                        } else {
                            messageDataBean.msg_list.get(timeIndex + 1).show_create_time = "";
                        }
                    } else {
                        messageDataBean.msg_list.get(timeIndex).show_create_time = messageDataBean.msg_list.get(timeIndex).create_time;
                    }
                    daoSession.getMsgListBeanDao().insert(messageDataBean.msg_list.get(timeIndex));
                    for (int param = 0; param < messageDataBean.msg_list.get(timeIndex).text_push_body.size(); param++) {
                        messageDataBean.msg_list.get(timeIndex).text_push_body.get(param).TextPushBodyID = messageDataBean.msg_list.get(timeIndex).id;
                        messageDataBean.msg_list.get(timeIndex).text_push_body.get(param).setId(null);
                        daoSession.getTextPushBodyBeanDao().insert(messageDataBean.msg_list.get(timeIndex).text_push_body.get(param));
                    }
                    for (int param = 0; param < messageDataBean.msg_list.get(timeIndex).news_push_body.size(); param++) {
                        messageDataBean.msg_list.get(timeIndex).news_push_body.get(param).NewsPushBodyID = messageDataBean.msg_list.get(timeIndex).id;
                        messageDataBean.msg_list.get(timeIndex).news_push_body.get(param).setId(null);
                        CyteTraDbManager.getInstance().getDaoSession().getNewsPushBodyBeanDao().insert(messageDataBean.msg_list.get(timeIndex).news_push_body.get(param));
                    }
                }
            } else {
                upsertMessageData(messageDataBeans.get(index));
            }
        }
    }

    /**
     * 将用户信息添加到通讯录
     */
    public void insertNewFriendVo(NewFriendVo newFriendVo) {
        // Every row with this user_id is deleted, then the new row is inserted, so that user ends
        // up with only the given row.
        QueryBuilder qb = daoSession.getNewFriendVoDao().queryBuilder();
        qb.where(NewFriendVoDao.Properties.User_id.eq(toSafeString(newFriendVo.user_id)));
        List<NewFriendVo> list = qb.list();
        if (list.size() != 0) {
            daoSession.getNewFriendVoDao().deleteInTx(qb.list());
        }
        daoSession.getNewFriendVoDao().insert(newFriendVo);

    }

    /**
     * 更新 好友备注
     */
    public void updateNickNameFriendsData(FriendBean friendBean) {
        FriendBeanDao friendBeanDao = daoSession.getFriendBeanDao();
        QueryBuilder qb = friendBeanDao.queryBuilder();
        // A row with this identifier must exist, since the result is used without a null check.
        // Only nickName is copied from the argument.
        qb.where(FriendBeanDao.Properties.Identifier.eq(toSafeString(friendBean.identifier)));
        FriendBean friendBeanData = (FriendBean) qb.unique();
        friendBeanData.nickName = friendBean.nickName;
        friendBeanDao.update(friendBeanData);
    }

    /**
     * 更新免打扰、通讯录、置顶、黑名单状态(群聊按群id,单聊按用户id)
     */
    public void updateMessageNoDisturb(ImVo imVo) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder qb = imVoDao.queryBuilder();
        // A non-null groupId selects the row by group; otherwise the row is selected by userId. In
        // either case the row must exist, since it is dereferenced right away.
        qb.where(imVo.groupId != null ? ImVoDao.Properties.GroupId.eq(imVo.groupId) : ImVoDao.Properties.UserId.eq(toSafeString(imVo.userId)));
        ImVo imVoData = (ImVo) qb.unique();
        // Copies the do-not-disturb, address-book, pin and blacklist flags from the argument onto
        // the stored row.
        imVoData.messageNoDisturb = imVo.messageNoDisturb;
        imVoData.saveBook = imVo.saveBook;
        imVoData.placedTop = imVo.placedTop;
        // A new pin takes the current epoch millis, a kept pin keeps its time, and unpinning clears it.
        if (!imVo.placedTop || imVoData.placedTopTime == 0) imVoData.placedTopTime = imVo.placedTop ? System.currentTimeMillis() : 0;
        imVoData.blackList = imVo.blackList;
        imVoDao.update(imVoData);
    }

    /**
     * 更新置顶日期
     */
    public void updatePlacedTop(ImVo imVo) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder qb = imVoDao.queryBuilder();
        // Matched only by group id. Unlike updateMessageNoDisturb, pinning here always takes a
        // fresh time, so pinning an already pinned row moves its pin time forward.
        qb.where(ImVoDao.Properties.GroupId.eq(toSafeString(imVo.groupId)));
        ImVo imVoData = (ImVo) qb.unique();
        imVoData.messageNoDisturb = imVo.messageNoDisturb;
        imVoData.saveBook = imVo.saveBook;
        imVoData.placedTop = imVo.placedTop;
        imVoData.placedTopTime = imVo.placedTop ? System.currentTimeMillis() : 0;
        imVoDao.update(imVoData);
    }

    /**
     * 更新群用户列表头像
     */
    public void updateGroupUrl(String group_id, List<String> groupUrls) {
        // URL-encoding each entry is the counterpart of the decoding in findByGroupUrls; together
        // they return the same strings.
        List<String> groupUrlsData = new ArrayList<>();
        try {
            for (int time = 0; time < groupUrls.size(); time++) {
                String data = URLEncoder.encode(groupUrls.get(time), "utf-8");
                groupUrlsData.add(data);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        GroupInfoVoDao groupInfoVoDao = daoSession.getGroupInfoVoDao();
        QueryBuilder qb = groupInfoVoDao.queryBuilder();
        qb.where(GroupInfoVoDao.Properties.GroupId.eq(toSafeString(group_id)));
        GroupInfoVo groupInfoVoCurr = (GroupInfoVo) qb.unique();
        // If no group has this id, the encoded list is dropped and nothing is written.
        if (groupInfoVoCurr != null) {
            groupInfoVoCurr.groupUrl = groupUrlsData;
            groupInfoVoDao.update(groupInfoVoCurr);
        }

    }

    /**
     * 更新通讯录
     */
    public void updateImSaveBook(ImVo param) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder qb = imVoDao.queryBuilder();
        // Matched by user id; the row must exist. Only the address-book and pin state change, and
        // the pin time follows the same rule as updateMessageNoDisturb, so a row that is already
        // pinned keeps its earlier time.
        qb.where(ImVoDao.Properties.UserId.eq(toSafeString(param.userId)));
        ImVo paramData = (ImVo) qb.unique();
        paramData.saveBook = param.saveBook;
        paramData.placedTop = param.placedTop;
        if (!param.placedTop || paramData.placedTopTime == 0) paramData.placedTopTime = param.placedTop ? System.currentTimeMillis() : 0;
        imVoDao.update(paramData);
    }

    /**
     * 更新置顶状态
     */
    public void updateImPlacedTop(ImVo paramImVo) {
        ImVoDao imVoDao = daoSession.getImVoDao();
        QueryBuilder qb = imVoDao.queryBuilder();
        // Matched by platform number and changes only the pin flag. placedTopTime is left as it
        // was, even when unpinning.
        qb.where(ImVoDao.Properties.Platform_num.eq(toSafeString(paramImVo.platform_num)));
        ImVo imVoDateParam = (ImVo) qb.unique();
        imVoDateParam.placedTop = paramImVo.placedTop;
        imVoDao.update(imVoDateParam);
    }

    /**
     * 标记新的朋友为已添加好友
     */
    public void updateNewFriend(String param) {
        NewFriendVoDao newFriendVoDao = daoSession.getNewFriendVoDao();
        QueryBuilder qb = newFriendVoDao.queryBuilder();
        qb.where(NewFriendVoDao.Properties.User_id.eq(toSafeString(param)));
        // Marks the row with both isAdd and isFriend set to 1; a missing user id does nothing.
        NewFriendVo newFriendVoDateParam = (NewFriendVo) qb.unique();
        if (newFriendVoDateParam != null) {
            newFriendVoDateParam.isAdd = 1;
            newFriendVoDateParam.isFriend = 1;
            newFriendVoDao.update(newFriendVoDateParam);
        }

    }

}
