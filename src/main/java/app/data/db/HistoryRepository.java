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
    public static void deleteById(Long id) {CyteTraDbManager.getInstance().deleteMessageData(id);}

    public static void clearBookUsers() {CyteTraDbManager.getInstance().getDaoSession().getBookUserVoDao().deleteAll();}

    /**
     * Clears search history, messages, news and IM data in that order. An exception stops the
     * remaining steps and is caught here, so callers get no signal that the clear was partial.
     */
    public static void clearLocalData() {

        try {
            clearSearchHistory();

            clearMessages();

            clearNewsList();

            clearImData();
        } catch (Exception e) {
            e.toString();
        }

    }

    public static void clearFriends() {CyteTraDbManager.getInstance().getDaoSession().getFriendBeanDao().deleteAll();}

    /**
     * Calls deleteFriend for the key and returns that call's boolean result.
     */
    public static boolean existsByKey(String key) {return CyteTraDbManager.getInstance().deleteFriend(key);}

    public static void clearSearchHistory() {CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().deleteAll();}

    /**
     * Calls deleteGroupInfo for the key and returns its result.
     */
    public static boolean deleteSearchHistory(String key) {return CyteTraDbManager.getInstance().deleteGroupInfo(key);}

    /**
     * The two deletes are separate calls. If the second throws, the ImVo rows are already gone.
     */
    public static void clearImData() {
            CyteTraDbManager.getInstance().getDaoSession().getImVoDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getNewFriendVoDao().deleteAll();
    }

    /**
     * Empties four message-related tables in this order. A throw partway leaves the earlier tables
     * already cleared.
     */
    public static void clearMessages() {
            CyteTraDbManager.getInstance().getDaoSession().getMessageDataBeanDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getMsgListBeanDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getNewsPushBodyBeanDao().deleteAll();
            CyteTraDbManager.getInstance().getDaoSession().getTextPushBodyBeanDao().deleteAll();
    }

    public static void clearNewsList() {CyteTraDbManager.getInstance().getDaoSession().getNewsListBeanDao().deleteAll();}

    /**
     * Calls deleteNewFriend for the key.
     */
    public static void removeNewsByKey(String key) {CyteTraDbManager.getInstance().deleteNewFriend(key);}

    public static List<ImVo> getImList() {return CyteTraDbManager.getInstance().listImVos();}

    public static List<BookUserVo> getBookUsers() {return CyteTraDbManager.getInstance().listBookUsers();}

    public static List<MessageDataBean> getMessages() {return CyteTraDbManager.getInstance().listMessageDataByTimeDesc();}

    public static List<FriendBean> getFriends() {return CyteTraDbManager.getInstance().listFriends();}

    public static FriendBean getFriend(String key) {return CyteTraDbManager.getInstance().findFriend(key);}

    /**
     * Calls hasGroupInfo for the key.
     */
    public static boolean hasFriend(String key) {return CyteTraDbManager.getInstance().hasGroupInfo(key);}

    public static ImVo getIm(String key) {return CyteTraDbManager.getInstance().findImVoByGroup(key);}

    public static String[] getImIds(String key) {return CyteTraDbManager.getInstance().getGroupUrls(key);}

    /**
     * page and size pass through unchanged; the manager defines their base and bounds.
     */
    public static List<MsgListBean> getMsgList(String key, int page, int size) {return CyteTraDbManager.getInstance().listMsgListsPage(key, page, size);}

    public static List<SearchHistoryVo> getSearchHistory() {return CyteTraDbManager.getInstance().listSearchHistory();}

    public static List<GroupInfoVo> getGroupInfos() {return CyteTraDbManager.getInstance().listGroupInfos();}

    /**
     * Row count of SearchHistoryVo, cast to int. Any query failure is printed and reported as 0,
     * so 0 can also mean the count could not be read.
     */
    public static int countSearchHistory() {
        int count = 0;
        try {
            count = (int) CyteTraDbManager.getInstance().getQueryBuilder(SearchHistoryVo.class).count();
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    public static List<MsgListBean> getMsgListByKey(String key) {return CyteTraDbManager.getInstance().listMsgListsByPlatform(key);}

    public static List<SearchHistoryVo> getSearchHistoryPage(int page, int size) {return CyteTraDbManager.getInstance().listSearchHistoryPage(page, size);}

    public static ImVo getImByKey(String key) {return CyteTraDbManager.getInstance().findImVoByPlatform(key);}

    public static List<SearchHistoryVo> getSearchHistoryByKey(String key) {return CyteTraDbManager.getInstance().listSearchHistoryByName(key);}

    public static ImVo getImById(String key) {return CyteTraDbManager.getInstance().findImVoByUserId(key);}

    public static List<NewsListBean> getNewsList(String key) {return CyteTraDbManager.getInstance().listNewsListsByCategory(key);}

    public static List<NewFriendVo> getNewFriends() {return CyteTraDbManager.getInstance().listNewFriends();}

    public static void saveNewsList(String key, List<NewsListBean> list, String userId) {CyteTraDbManager.getInstance().replaceNewsLists(key, list, userId);}

    public static void saveImIds(String key, List<String> list) {CyteTraDbManager.getInstance().updateGroupUrls(key, list);}

    public static void saveGroupInfo(GroupInfoVo vo) {CyteTraDbManager.getInstance().saveGroupInfo(vo);}

    public static int saveMessage(MessageDataBean bean) {return CyteTraDbManager.getInstance().upsertMessageData(bean);}

    public static void saveBookUsers(List<BookUserVo> list) {CyteTraDbManager.getInstance().saveBookUsers(list);}

    public static void saveFriends(List<FriendBean> list) {CyteTraDbManager.getInstance().insertFriends(list);}

    public static void saveIm(ImVo vo) {CyteTraDbManager.getInstance().insertImVo(vo);}

    public static void saveMessages(List<MessageDataBean> list) {CyteTraDbManager.getInstance().insertMessageDataList(list);}

    public static void saveFriend(FriendBean bean) {CyteTraDbManager.getInstance().updateFriendNickName(bean);}

    public static void saveNewFriend(NewFriendVo vo) {CyteTraDbManager.getInstance().saveNewFriend(vo);}

    public static void updateIm(ImVo vo) {CyteTraDbManager.getInstance().updateImVoSettings(vo);}

    public static void updateImStatus(ImVo vo) {CyteTraDbManager.getInstance().updateImVoTop(vo);}

    /**
     * Calls markNewFriendAdded for the key.
     */
    public static void removeImByKey(String key) {CyteTraDbManager.getInstance().markNewFriendAdded(key);}

    /**
     * Calls updateImVoPlacedTop with the given ImVo.
     */
    public static void deleteIm(ImVo vo) {CyteTraDbManager.getInstance().updateImVoPlacedTop(vo);}

    public static void updateImState(String key, int state) {CyteTraDbManager.getInstance().updateNewMsgFlag(key, state);}

    /**
     * Calls updateImVoBook with the given ImVo.
     */
    public static void removeIm(ImVo vo) {CyteTraDbManager.getInstance().updateImVoBook(vo);}

}
