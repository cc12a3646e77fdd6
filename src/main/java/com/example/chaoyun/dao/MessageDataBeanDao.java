package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.MessageDataBean;

/**
 * DAO for table "MESSAGE_DATA_BEAN" (written as greenDAO 3's generator writes it).
 */
public class MessageDataBeanDao extends AbstractDao<MessageDataBean, Long> {

    public static final String TABLENAME = "MESSAGE_DATA_BEAN";

    /**
     * Properties of entity MessageDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgType = new Property(1, int.class, "msgType", false, "MSG_TYPE");
        public final static Property IsNewMeg = new Property(2, int.class, "isNewMeg", false, "IS_NEW_MEG");
        public final static Property Platform_num = new Property(3, String.class, "platform_num", false, "PLATFORM_NUM");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Platform_picture = new Property(6, String.class, "platform_picture", false, "PLATFORM_PICTURE");
        public final static Property Platform_name = new Property(7, String.class, "platform_name", false, "PLATFORM_NAME");
        public final static Property New_msg_count = new Property(8, int.class, "new_msg_count", false, "NEW_MSG_COUNT");
        public final static Property Is_system_platform = new Property(9, int.class, "is_system_platform", false, "IS_SYSTEM_PLATFORM");
        public final static Property Show_create_time = new Property(10, String.class, "show_create_time", false, "SHOW_CREATE_TIME");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property Ext_1 = new Property(12, String.class, "ext_1", false, "EXT_1");
        public final static Property Ext_2 = new Property(13, String.class, "ext_2", false, "EXT_2");
        public final static Property Ext_3 = new Property(14, String.class, "ext_3", false, "EXT_3");
        public final static Property Ext_4 = new Property(15, String.class, "ext_4", false, "EXT_4");
        public final static Property Ext_5 = new Property(16, String.class, "ext_5", false, "EXT_5");
        public final static Property Saas_id = new Property(17, int.class, "saas_id", false, "SAAS_ID");
    }

    private DaoSession daoSession;

    public MessageDataBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 1: msgType
                "\"IS_NEW_MEG\" INTEGER NOT NULL ," + // 2: isNewMeg
                "\"PLATFORM_NUM\" TEXT ," + // 3: platform_num
                "\"CREATE_TIME\" TEXT ," + // 4: create_time
                "\"TITLE\" TEXT ," + // 5: title
                "\"PLATFORM_PICTURE\" TEXT ," + // 6: platform_picture
                "\"PLATFORM_NAME\" TEXT ," + // 7: platform_name
                "\"NEW_MSG_COUNT\" INTEGER NOT NULL ," + // 8: new_msg_count
                "\"IS_SYSTEM_PLATFORM\" INTEGER NOT NULL ," + // 9: is_system_platform
                "\"SHOW_CREATE_TIME\" TEXT ," + // 10: show_create_time
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"EXT_1\" TEXT ," + // 12: ext_1
                "\"EXT_2\" TEXT ," + // 13: ext_2
                "\"EXT_3\" TEXT ," + // 14: ext_3
                "\"EXT_4\" TEXT ," + // 15: ext_4
                "\"EXT_5\" TEXT ," + // 16: ext_5
                "\"SAAS_ID\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageDataBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.msgType);
        stmt.bindLong(3, entity.isNewMeg);

        String platform_num = entity.platform_num;
        if (platform_num != null) {
            stmt.bindString(4, platform_num);
        }

        String create_time = entity.create_time;
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }

        String platform_picture = entity.platform_picture;
        if (platform_picture != null) {
            stmt.bindString(7, platform_picture);
        }

        String platform_name = entity.platform_name;
        if (platform_name != null) {
            stmt.bindString(8, platform_name);
        }
        stmt.bindLong(9, entity.new_msg_count);
        stmt.bindLong(10, entity.is_system_platform);

        String show_create_time = entity.show_create_time;
        if (show_create_time != null) {
            stmt.bindString(11, show_create_time);
        }
        stmt.bindLong(12, entity.time);

        String ext_1 = entity.ext_1;
        if (ext_1 != null) {
            stmt.bindString(13, ext_1);
        }

        String ext_2 = entity.ext_2;
        if (ext_2 != null) {
            stmt.bindString(14, ext_2);
        }

        String ext_3 = entity.ext_3;
        if (ext_3 != null) {
            stmt.bindString(15, ext_3);
        }

        String ext_4 = entity.ext_4;
        if (ext_4 != null) {
            stmt.bindString(16, ext_4);
        }

        String ext_5 = entity.ext_5;
        if (ext_5 != null) {
            stmt.bindString(17, ext_5);
        }
        stmt.bindLong(18, entity.saas_id);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageDataBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.msgType);
        stmt.bindLong(3, entity.isNewMeg);

        String platform_num = entity.platform_num;
        if (platform_num != null) {
            stmt.bindString(4, platform_num);
        }

        String create_time = entity.create_time;
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }

        String platform_picture = entity.platform_picture;
        if (platform_picture != null) {
            stmt.bindString(7, platform_picture);
        }

        String platform_name = entity.platform_name;
        if (platform_name != null) {
            stmt.bindString(8, platform_name);
        }
        stmt.bindLong(9, entity.new_msg_count);
        stmt.bindLong(10, entity.is_system_platform);

        String show_create_time = entity.show_create_time;
        if (show_create_time != null) {
            stmt.bindString(11, show_create_time);
        }
        stmt.bindLong(12, entity.time);

        String ext_1 = entity.ext_1;
        if (ext_1 != null) {
            stmt.bindString(13, ext_1);
        }

        String ext_2 = entity.ext_2;
        if (ext_2 != null) {
            stmt.bindString(14, ext_2);
        }

        String ext_3 = entity.ext_3;
        if (ext_3 != null) {
            stmt.bindString(15, ext_3);
        }

        String ext_4 = entity.ext_4;
        if (ext_4 != null) {
            stmt.bindString(16, ext_4);
        }

        String ext_5 = entity.ext_5;
        if (ext_5 != null) {
            stmt.bindString(17, ext_5);
        }
        stmt.bindLong(18, entity.saas_id);
    }

    @Override
    protected final void attachEntity(MessageDataBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageDataBean readEntity(Cursor cursor, int offset) {
        MessageDataBean entity = new MessageDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageDataBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.msgType = cursor.getInt(offset + 1);
        entity.isNewMeg = cursor.getInt(offset + 2);
        entity.platform_num = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.create_time = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.platform_picture = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.platform_name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.new_msg_count = cursor.getInt(offset + 8);
        entity.is_system_platform = cursor.getInt(offset + 9);
        entity.show_create_time = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.time = cursor.getLong(offset + 11);
        entity.ext_1 = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.ext_2 = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.ext_3 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.ext_4 = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.ext_5 = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.saas_id = cursor.getInt(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageDataBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MessageDataBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageDataBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
