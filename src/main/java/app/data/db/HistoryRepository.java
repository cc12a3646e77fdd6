/*
 * Gives the rest of the app one-line static calls for clearing, reading and writing the local
 * message, friend, IM, news, group-info and search-history data kept by CyteTraDbManager. Most
 * methods pass their arguments straight to one manager method, or to a DAO from its DaoSession,
 * and return that result unchanged. The clear methods empty whole tables with deleteAll, while the
 * keyed and paged methods leave matching and paging to the manager. Only clearLocalData and
 * countSearchHistory add their own error handling.
 */
package app.data.db;

import app.cytetra.CyteTraDbManager;

import com.example.chaoyun.module.greendaos.entity.BookUserVo;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;

import java.util.List;

/**
 * Static facade over the CyteTraDbManager singleton. Each method fetches the instance on every
 * call, and the class holds no state of its own.
 */
public class HistoryRepository {
    /**
     * Removes one message record by id through the manager's deleteMessageData.
     */
    public static void deleteById(Long id) {CyteTraDbManager.getInstance().deleteMessageData(id);}

    /**
     * Empties the whole BookUserVo table, with no filtering by user or key.
     */
    public static void clearBookUsers() {CyteTraDbManager.getInstance().getDaoSession().getBookUserVoDao().deleteAll();}

    /**
     * Runs four table-clearing methods in a fixed order: search history, then messages, then the
     * news list, then IM data.
     */
    public static void clearLocalData() {

        try {
            clearSearchHistory();

            clearMessages();

            clearNewsList();

            clearImData();
        } catch (Exception e) {
            // The exception is caught and its text discarded. If one clear fails, the later ones
            // are skipped and the caller gets no signal of it.
            e.toString();
        }

    }

    public static void clearFriends() {CyteTraDbManager.getInstance().getDaoSession().getFriendBeanDao().deleteAll();}

    /**
     * Returns the boolean from the manager's deleteFriend for this key, so each call goes through
     * that delete method.
     */
    public static boolean existsByKey(String key) {return CyteTraDbManager.getInstance().deleteFriend(key);}

    public static void clearSearchHistory() {CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().deleteAll();}

    /**
     * Passes the key to the manager's deleteGroupInfo and returns its boolean result.
     */
    public static boolean deleteSearchHistory(String key) {return CyteTraDbManager.getInstance().deleteGroupInfo(key);}

    /**
     * Clears the ImVo table first, then the NewFriendVo table.
     */
    public static void clearImData() {
            CyteTraDbManager.getInstance().getDaoSession().getImVoDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getNewFriendVoDao().deleteAll();
    }

    /**
     * Clears four tables: message data, message lists and both push-body tables. Each deleteAll
     * runs as its own call, so a failure partway leaves the earlier tables already empty.
     */
    public static void clearMessages() {
            CyteTraDbManager.getInstance().getDaoSession().getMessageDataBeanDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getMsgListBeanDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getNewsPushBodyBeanDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getTextPushBodyBeanDao().deleteAll();
    }

    public static void clearNewsList() {CyteTraDbManager.getInstance().getDaoSession().getNewsListBeanDao().deleteAll();}

    /**
     * Passes the key to the manager's deleteNewFriend.
     */
    public static void removeNewsByKey(String key) {CyteTraDbManager.getInstance().deleteNewFriend(key);}

    public static List<ImVo> getImList() {return CyteTraDbManager.getInstance().findAllImVo();}

    public static List<BookUserVo> getBookUsers() {return CyteTraDbManager.getInstance().findBookUserList();}

    public static List<MessageDataBean> getMessages() {return CyteTraDbManager.getInstance().findAllMessageImVo();}

    public static List<FriendBean> getFriends() {return CyteTraDbManager.getInstance().findAllFriends();}

    public static FriendBean getFriend(String key) {return CyteTraDbManager.getInstance().findFriendDetails(key);}

    /**
     * Passes the key to hasExistByGroupID and returns its answer.
     */
    public static boolean hasFriend(String key) {return CyteTraDbManager.getInstance().hasExistByGroupID(key);}

    public static ImVo getIm(String key) {return CyteTraDbManager.getInstance().findImUserById(key);}

    public static String[] getImIds(String key) {return CyteTraDbManager.getInstance().findByGroupUrls(key);}

    /**
     * Page and size pass through unchanged, so how the page index is counted is set by
     * findMsgListsPageByPlatformNum.
     */
    public static List<MsgListBean> getMsgList(String key, int page, int size) {return CyteTraDbManager.getInstance().findMsgListsPageByPlatformNum(key, page, size);}

    public static List<SearchHistoryVo> getSearchHistory() {return CyteTraDbManager.getInstance().findSearchHistoryList();}

    public static List<GroupInfoVo> getGroupInfos() {return CyteTraDbManager.getInstance().findGroupInfo();}

    /**
     * Counts search-history rows with a query builder and narrows the long count to int. For
     * example, a count of 12 returns 12.
     */
    public static int countSearchHistory() {
        int count = 0;
        try {
            count = (int) CyteTraDbManager.getInstance().getQueryBuilder(SearchHistoryVo.class).count();
        } catch (Exception e) {
            // Any failure while building or running the count prints the stack trace and yields 0.
            // A result of 0 therefore means either no rows or an error.
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    public static List<MsgListBean> getMsgListByKey(String key) {return CyteTraDbManager.getInstance().findAllMsgListsByPlatformNum(key);}

    public static List<SearchHistoryVo> getSearchHistoryPage(int page, int size) {return CyteTraDbManager.getInstance().findSearchHistoryAll(page, size);}

    public static ImVo getImByKey(String key) {return CyteTraDbManager.getInstance().findImUserByPlatformNum(key);}

    public static List<SearchHistoryVo> getSearchHistoryByKey(String key) {return CyteTraDbManager.getInstance().findSearchHistoryByName(key);}

    public static ImVo getImById(String key) {return CyteTraDbManager.getInstance().findUserById(key);}

    public static List<NewsListBean> getNewsList(String key) {return CyteTraDbManager.getInstance().findNewsListsByCategoryId(key);}

    public static List<NewFriendVo> getNewFriends() {return CyteTraDbManager.getInstance().findAllNewFriends();}

    /**
     * Forwards the key, the list and the user id together to updateNewsListsData in one call.
     */
    public static void saveNewsList(String key, List<NewsListBean> list, String userId) {CyteTraDbManager.getInstance().updateNewsListsData(key, list, userId);}

    public static void saveImIds(String key, List<String> list) {CyteTraDbManager.getInstance().updateGroupUrl(key, list);}

    public static void saveGroupInfo(GroupInfoVo vo) {CyteTraDbManager.getInstance().insertGroupInfo(vo);}

    /**
     * Returns the int result of the manager's upsertMessageData unchanged.
     */
    public static int saveMessage(MessageDataBean bean) {return CyteTraDbManager.getInstance().upsertMessageData(bean);}

    public static void saveBookUsers(List<BookUserVo> list) {CyteTraDbManager.getInstance().saveBookUserData(list);}

    public static void saveFriends(List<FriendBean> list) {CyteTraDbManager.getInstance().insertFriendData(list);}

    public static void saveIm(ImVo vo) {CyteTraDbManager.getInstance().insertImData(vo);}

    public static void saveMessages(List<MessageDataBean> list) {CyteTraDbManager.getInstance().insertMessageDataList(list);}

    /**
     * Writes a single friend through updateNickNameFriendsData rather than through an insert
     * method.
     */
    public static void saveFriend(FriendBean bean) {CyteTraDbManager.getInstance().updateNickNameFriendsData(bean);}

    public static void saveNewFriend(NewFriendVo vo) {CyteTraDbManager.getInstance().insertNewFriendVo(vo);}

    public static void updateIm(ImVo vo) {CyteTraDbManager.getInstance().updateMessageNoDisturb(vo);}

    public static void updateImStatus(ImVo vo) {CyteTraDbManager.getInstance().updatePlacedTop(vo);}

    /**
     * Forwards the key to the manager's updateNewFriend.
     */
    public static void removeImByKey(String key) {CyteTraDbManager.getInstance().updateNewFriend(key);}

    /**
     * Forwards the ImVo to updateImPlacedTop; no delete call is made here.
     */
    public static void deleteIm(ImVo vo) {CyteTraDbManager.getInstance().updateImPlacedTop(vo);}

    /**
     * Forwards the key and the state int unchanged to
     * updateMessageDataBeanByPlatformNum_IS_NEW_MSG.
     */
    public static void updateImState(String key, int state) {CyteTraDbManager.getInstance().updateMessageDataBeanByPlatformNum_IS_NEW_MSG(key, state);}

    /**
     * Forwards the ImVo to updateImSaveBook.
     */
    public static void removeIm(ImVo vo) {CyteTraDbManager.getInstance().updateImSaveBook(vo);}

}
