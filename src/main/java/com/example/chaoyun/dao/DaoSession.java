package com.example.chaoyun.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.chaoyun.module.greendaos.entity.BookUserVo;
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

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookUserVoDaoConfig;
    private final DaoConfig friendBeanDaoConfig;
    private final DaoConfig groupInfoVoDaoConfig;
    private final DaoConfig imVoDaoConfig;
    private final DaoConfig messageDataBeanDaoConfig;
    private final DaoConfig msgListBeanDaoConfig;
    private final DaoConfig newFriendVoDaoConfig;
    private final DaoConfig newsListBeanDaoConfig;
    private final DaoConfig newsPushBodyBeanDaoConfig;
    private final DaoConfig searchHistoryVoDaoConfig;
    private final DaoConfig textPushBodyBeanDaoConfig;

    private final BookUserVoDao bookUserVoDao;
    private final FriendBeanDao friendBeanDao;
    private final GroupInfoVoDao groupInfoVoDao;
    private final ImVoDao imVoDao;
    private final MessageDataBeanDao messageDataBeanDao;
    private final MsgListBeanDao msgListBeanDao;
    private final NewFriendVoDao newFriendVoDao;
    private final NewsListBeanDao newsListBeanDao;
    private final NewsPushBodyBeanDao newsPushBodyBeanDao;
    private final SearchHistoryVoDao searchHistoryVoDao;
    private final TextPushBodyBeanDao textPushBodyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        bookUserVoDaoConfig = daoConfigMap.get(BookUserVoDao.class).clone();
        bookUserVoDaoConfig.initIdentityScope(type);

        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        groupInfoVoDaoConfig = daoConfigMap.get(GroupInfoVoDao.class).clone();
        groupInfoVoDaoConfig.initIdentityScope(type);

        imVoDaoConfig = daoConfigMap.get(ImVoDao.class).clone();
        imVoDaoConfig.initIdentityScope(type);

        messageDataBeanDaoConfig = daoConfigMap.get(MessageDataBeanDao.class).clone();
        messageDataBeanDaoConfig.initIdentityScope(type);

        msgListBeanDaoConfig = daoConfigMap.get(MsgListBeanDao.class).clone();
        msgListBeanDaoConfig.initIdentityScope(type);

        newFriendVoDaoConfig = daoConfigMap.get(NewFriendVoDao.class).clone();
        newFriendVoDaoConfig.initIdentityScope(type);

        newsListBeanDaoConfig = daoConfigMap.get(NewsListBeanDao.class).clone();
        newsListBeanDaoConfig.initIdentityScope(type);

        newsPushBodyBeanDaoConfig = daoConfigMap.get(NewsPushBodyBeanDao.class).clone();
        newsPushBodyBeanDaoConfig.initIdentityScope(type);

        searchHistoryVoDaoConfig = daoConfigMap.get(SearchHistoryVoDao.class).clone();
        searchHistoryVoDaoConfig.initIdentityScope(type);

        textPushBodyBeanDaoConfig = daoConfigMap.get(TextPushBodyBeanDao.class).clone();
        textPushBodyBeanDaoConfig.initIdentityScope(type);

        bookUserVoDao = new BookUserVoDao(bookUserVoDaoConfig, this);
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);
        groupInfoVoDao = new GroupInfoVoDao(groupInfoVoDaoConfig, this);
        imVoDao = new ImVoDao(imVoDaoConfig, this);
        messageDataBeanDao = new MessageDataBeanDao(messageDataBeanDaoConfig, this);
        msgListBeanDao = new MsgListBeanDao(msgListBeanDaoConfig, this);
        newFriendVoDao = new NewFriendVoDao(newFriendVoDaoConfig, this);
        newsListBeanDao = new NewsListBeanDao(newsListBeanDaoConfig, this);
        newsPushBodyBeanDao = new NewsPushBodyBeanDao(newsPushBodyBeanDaoConfig, this);
        searchHistoryVoDao = new SearchHistoryVoDao(searchHistoryVoDaoConfig, this);
        textPushBodyBeanDao = new TextPushBodyBeanDao(textPushBodyBeanDaoConfig, this);

        registerDao(BookUserVo.class, bookUserVoDao);
        registerDao(FriendBean.class, friendBeanDao);
        registerDao(GroupInfoVo.class, groupInfoVoDao);
        registerDao(ImVo.class, imVoDao);
        registerDao(MessageDataBean.class, messageDataBeanDao);
        registerDao(MsgListBean.class, msgListBeanDao);
        registerDao(NewFriendVo.class, newFriendVoDao);
        registerDao(NewsListBean.class, newsListBeanDao);
        registerDao(NewsPushBodyBean.class, newsPushBodyBeanDao);
        registerDao(SearchHistoryVo.class, searchHistoryVoDao);
        registerDao(TextPushBodyBean.class, textPushBodyBeanDao);
    }

    public void clear() {
        bookUserVoDaoConfig.clearIdentityScope();
        friendBeanDaoConfig.clearIdentityScope();
        groupInfoVoDaoConfig.clearIdentityScope();
        imVoDaoConfig.clearIdentityScope();
        messageDataBeanDaoConfig.clearIdentityScope();
        msgListBeanDaoConfig.clearIdentityScope();
        newFriendVoDaoConfig.clearIdentityScope();
        newsListBeanDaoConfig.clearIdentityScope();
        newsPushBodyBeanDaoConfig.clearIdentityScope();
        searchHistoryVoDaoConfig.clearIdentityScope();
        textPushBodyBeanDaoConfig.clearIdentityScope();
    }

    public BookUserVoDao getBookUserVoDao() {
        return bookUserVoDao;
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

    public GroupInfoVoDao getGroupInfoVoDao() {
        return groupInfoVoDao;
    }

    public ImVoDao getImVoDao() {
        return imVoDao;
    }

    public MessageDataBeanDao getMessageDataBeanDao() {
        return messageDataBeanDao;
    }

    public MsgListBeanDao getMsgListBeanDao() {
        return msgListBeanDao;
    }

    public NewFriendVoDao getNewFriendVoDao() {
        return newFriendVoDao;
    }

    public NewsListBeanDao getNewsListBeanDao() {
        return newsListBeanDao;
    }

    public NewsPushBodyBeanDao getNewsPushBodyBeanDao() {
        return newsPushBodyBeanDao;
    }

    public SearchHistoryVoDao getSearchHistoryVoDao() {
        return searchHistoryVoDao;
    }

    public TextPushBodyBeanDao getTextPushBodyBeanDao() {
        return textPushBodyBeanDao;
    }

}
