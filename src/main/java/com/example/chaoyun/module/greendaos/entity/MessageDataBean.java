/*
 * Conversation-list entry that mixes server-side platform message data (title, counts, times,
 * platform name and picture) with Tencent IM conversation state (last message, unread count, ids,
 * mute and pin settings, privacy flags, a Bitmap icon). Attaching a DaoSession through
 * __setDaoSession enables lazy loading of the related MsgListBean list and the delete, refresh and
 * update shortcuts, all of which throw DaoException while detached. The 18-argument constructor
 * and the getters and setters cover only the platform-side fields. The remaining fields are public
 * and used directly. clone returns a shallow copy.
 */
package com.example.chaoyun.module.greendaos.entity;

import android.graphics.Bitmap;

import com.example.chaoyun.dao.DaoSession;
import com.example.chaoyun.dao.MessageDataBeanDao;
import com.example.chaoyun.dao.MsgListBeanDao;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public  class MessageDataBean implements EntityIml, Cloneable {
    /**
     * Defaults to 0 (person) when built with the no-arg constructor, and the full constructor
     * overwrites it.
     */
    public  int msgType = 0; // 0人  1群  2:340  3:0501  4 投诉  5:审核群  6系统
    /**
     * Not set by either constructor and has no accessor, so it stays 0 until assigned directly.
     */
    public  int groupRecvMsgOpt = 0;
    public  boolean isSelected  = false;
    /**
     * getMsg_list passes this id to the relation query, so the loaded list reflects whatever id is
     * held at first access.
     */
    public Long id;
    /**
     * 消息列表
     */
    public List<MsgListBean> msg_list;
    /**
     * 当前消息条数  0 1
     */
    public int isNewMeg;
    /**
     * 平台ID不删
     */
    public String platform_num;
    /**
     * 创建时间
     * 后台数据
     */
    public String create_time;
    /**
     * 消息内容
     * 后台数据
     */
    public String title;
    /**
     * 平台图标地址
     * 后台数据
     */
    public String platform_picture;
    /**
     * 平台名称
     * 后台数据
     */
    public String platform_name;

    /**
     * 平台未读消息总数
     * 后台的数据
     */
    public int new_msg_count;

    /**
     * 是否为系统平台(1为是，0为否)
     * 后台数据
     */
    public int is_system_platform;

    public String show_create_time;

    public long time; //时间戳  添加时 和服务器得时间戳  做差
    public int UnreadCount;//未读消息个数  服务器

    public String conversationID;

    /**
     * Held by reference, and clone copies that reference, so a clone and its source share the same
     * V2TIMMessage.
     */
    public V2TIMMessage LastMessage;

    public int type;


    ///----im的唯一标识 u单聊 g群聊
    public String user_id;
    public String group_id;
////--------好友相关
    public int xiaohui_mode;//0 关闭 1开启
    public int isYinsi; //	0 关闭 1开启
    public int jiami_mode;//0 关闭 1开启
    public int is_simi;//0 关闭 1开启
    //------------群聊
    public String groupUserId; //如果该群是自己创建的，记录该群群员Id列表
    public List<V2TIMGroupAtInfo> atInfoList;

    ///附加值
    public int RecvOpt;//消息设置  正常2 免扰1 勿扰3
    public String FaceUrl;
    public int placedTop;//是否置顶 1是 0否
    public long placedTopTime;//置顶的时间
    public int messageNoDisturb;//1 接收信息,2 屏蔽信息,3 屏蔽通知(接收信息,但不提醒)
    public String ShowName;
    /**
     * Not touched by the constructors or accessors; like the other IM fields it starts null and is
     * assigned directly.
     */
    public Bitmap bitmap;//图标

    public String ext_1;
    public String ext_2;
    public String ext_3;
    public String ext_4;
    public String ext_5;
    public int saas_id;




    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient MessageDataBeanDao myDao;

    /**
     * Covers the 18 platform-side fields only, so msg_list, the IM fields, isSelected and the DAO
     * links keep their defaults, and an entry built this way stays detached until __setDaoSession
     * is called.
     */
    public MessageDataBean(Long id, int msgType, int isNewMeg, String platform_num, String create_time,
            String title, String platform_picture, String platform_name, int new_msg_count,
            int is_system_platform, String show_create_time, long time, String ext_1, String ext_2,
            String ext_3, String ext_4, String ext_5, int saas_id) {
        this.id = id;
        this.msgType = msgType;
        this.isNewMeg = isNewMeg;
        this.platform_num = platform_num;
        this.create_time = create_time;
        this.title = title;
        this.platform_picture = platform_picture;
        this.platform_name = platform_name;
        this.new_msg_count = new_msg_count;
        this.is_system_platform = is_system_platform;
        this.show_create_time = show_create_time;
        this.time = time;
        this.ext_1 = ext_1;
        this.ext_2 = ext_2;
        this.ext_3 = ext_3;
        this.ext_4 = ext_4;
        this.ext_5 = ext_5;
        this.saas_id = saas_id;
    }

    /**
     * Leaves msgType, groupRecvMsgOpt and isSelected at their declared defaults of 0, 0 and false,
     * and everything else null or zero.
     */
    public MessageDataBean() {
    }


    public String getCreate_time() {
        return this.create_time;
    }

    public String getExt_1() {
        return this.ext_1;
    }

    public String getExt_2() {
        return this.ext_2;
    }

    public String getExt_3() {
        return this.ext_3;
    }

    public String getExt_4() {
        return this.ext_4;
    }

    public String getExt_5() {
        return this.ext_5;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsNewMeg() {
        return this.isNewMeg;
    }

    public int getIs_system_platform() {
        return this.is_system_platform;
    }

    public int getMsgType() {
        return this.msgType;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MsgListBean> getMsg_list() {
        // Loads once: while msg_list is non-null the cached list is returned without touching the
        // database, so later database changes are not seen until resetMsg_list clears it.
        if (msg_list == null) {
            final DaoSession daoSession = this.daoSession;
            // Because the field is transient, a bean that was never attached or was deserialized
            // has a null session here, so its first access throws.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MsgListBeanDao targetDao = daoSession.getMsgListBeanDao();
            // The query runs outside the lock, so two threads may both query; the inner check
            // keeps whichever list was stored first and discards the other.
            List<MsgListBean> msg_listNew = targetDao._queryMessageDataBean_Msg_list(id);
            synchronized (this) {
                if (msg_list == null) {
                    msg_list = msg_listNew;
                }
            }
        }
        return msg_list;
    }

    public int getNew_msg_count() {
        return this.new_msg_count;
    }

    public String getPlatform_name() {
        return this.platform_name;
    }

    public String getPlatform_num() {
        return this.platform_num;
    }

    public String getPlatform_picture() {
        return this.platform_picture;
    }

    public int getSaas_id() {
        return this.saas_id;
    }

    public String getShow_create_time() {
        return this.show_create_time;
    }

    public long getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExt_1(String ext_1) {
        this.ext_1 = ext_1;
    }
    public void setExt_2(String ext_2) {
        this.ext_2 = ext_2;
    }
    public void setExt_3(String ext_3) {
        this.ext_3 = ext_3;
    }
    public void setExt_4(String ext_4) {
        this.ext_4 = ext_4;
    }
    public void setExt_5(String ext_5) {
        this.ext_5 = ext_5;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIsNewMeg(int isNewMeg) {
        this.isNewMeg = isNewMeg;
    }
    public void setIs_system_platform(int is_system_platform) {
        this.is_system_platform = is_system_platform;
    }
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    public void setNew_msg_count(int new_msg_count) {
        this.new_msg_count = new_msg_count;
    }
    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }
    public void setPlatform_num(String platform_num) {
        this.platform_num = platform_num;
    }
    public void setPlatform_picture(String platform_picture) {
        this.platform_picture = platform_picture;
    }
    public void setSaas_id(int saas_id) {
        this.saas_id = saas_id;
    }
    public void setShow_create_time(String show_create_time) {
        this.show_create_time = show_create_time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set by __setDaoSession, so delete, refresh and update all need an attached
        // session first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the bean: both daoSession and myDao become null, and later delete,
        // refresh, update or an unloaded getMsg_list call throw DaoException.
        myDao = daoSession != null ? daoSession.getMessageDataBeanDao() : null;
    }
    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMsg_list() {
        // Synchronized on this, the same lock getMsg_list holds for its assignment, so a reset
        // cannot interleave with that store.
        msg_list = null;
    }
    @Override
    public MessageDataBean clone() throws CloneNotSupportedException {
        return (MessageDataBean) super.clone();
    }

}
