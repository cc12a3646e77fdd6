package app.data.db;

/**
 * The name the app's screens use for the local chat/news database facade: the same static calls
 * as HistoryRepository, plus hasGroup (there named hasFriend).
 */
public class ChatDbManager extends HistoryRepository {

    /**
     * True when the group's info is stored locally.
     */
    public static boolean hasGroup(String groupId) {return hasFriend(groupId);}
}
