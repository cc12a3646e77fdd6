package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import com.example.chaoyun.module.greendaos.entity.MsgListBean;

/**
 * DAO for table "MSG_LIST_BEAN" (written as greenDAO 3's generator writes it).
 */
public class MsgListBeanDao extends AbstractDao<MsgListBean, Long> {

    public static final String TABLENAME = "MSG_LIST_BEAN";

    /**
     * Properties of entity MsgListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgListID = new Property(1, Long.class, "MsgListID", false, "MSG_LIST_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Platform_num = new Property(4, String.class, "platform_num", false, "PLATFORM_NUM");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Show_create_time = new Property(6, String.class, "show_create_time", false, "SHOW_CREATE_TIME");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Saas_id = new Property(8, int.class, "saas_id", false, "SAAS_ID");
        public final static Property Platform_image = new Property(9, String.class, "platform_image", false, "PLATFORM_IMAGE");
        public final static Property Platform_picture = new Property(10, String.class, "platform_picture", false, "PLATFORM_PICTURE");
        public final static Property Brief_description = new Property(11, String.class, "brief_description", false, "BRIEF_DESCRIPTION");
    }

    private Query<MsgListBean> messageDataBean_Msg_listQuery;

    public MsgListBeanDao(DaoConfig config) {
        super(config);
    }

    public MsgListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_LIST_ID\" INTEGER ," + // 1: MsgListID
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TITLE\" TEXT ," + // 3: title
                "\"PLATFORM_NUM\" TEXT ," + // 4: platform_num
                "\"CREATE_TIME\" TEXT ," + // 5: create_time
                "\"SHOW_CREATE_TIME\" TEXT ," + // 6: show_create_time
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"SAAS_ID\" INTEGER NOT NULL ," + // 8: saas_id
                "\"PLATFORM_IMAGE\" TEXT ," + // 9: platform_image
                "\"PLATFORM_PICTURE\" TEXT ," + // 10: platform_picture
                "\"BRIEF_DESCRIPTION\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgListBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long MsgListID = entity.MsgListID;
        if (MsgListID != null) {
            stmt.bindLong(2, MsgListID);
        }
        stmt.bindLong(3, entity.type);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String platform_num = entity.platform_num;
        if (platform_num != null) {
            stmt.bindString(5, platform_num);
        }

        String create_time = entity.create_time;
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }

        String show_create_time = entity.show_create_time;
        if (show_create_time != null) {
            stmt.bindString(7, show_create_time);
        }
        stmt.bindLong(8, entity.time);
        stmt.bindLong(9, entity.saas_id);

        String platform_image = entity.platform_image;
        if (platform_image != null) {
            stmt.bindString(10, platform_image);
        }

        String platform_picture = entity.platform_picture;
        if (platform_picture != null) {
            stmt.bindString(11, platform_picture);
        }

        String brief_description = entity.brief_description;
        if (brief_description != null) {
            stmt.bindString(12, brief_description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgListBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long MsgListID = entity.MsgListID;
        if (MsgListID != null) {
            stmt.bindLong(2, MsgListID);
        }
        stmt.bindLong(3, entity.type);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String platform_num = entity.platform_num;
        if (platform_num != null) {
            stmt.bindString(5, platform_num);
        }

        String create_time = entity.create_time;
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }

        String show_create_time = entity.show_create_time;
        if (show_create_time != null) {
            stmt.bindString(7, show_create_time);
        }
        stmt.bindLong(8, entity.time);
        stmt.bindLong(9, entity.saas_id);

        String platform_image = entity.platform_image;
        if (platform_image != null) {
            stmt.bindString(10, platform_image);
        }

        String platform_picture = entity.platform_picture;
        if (platform_picture != null) {
            stmt.bindString(11, platform_picture);
        }

        String brief_description = entity.brief_description;
        if (brief_description != null) {
            stmt.bindString(12, brief_description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgListBean readEntity(Cursor cursor, int offset) {
        MsgListBean entity = new MsgListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgListBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.MsgListID = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.platform_num = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.create_time = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.show_create_time = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.time = cursor.getLong(offset + 7);
        entity.saas_id = cursor.getInt(offset + 8);
        entity.platform_image = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.platform_picture = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.brief_description = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgListBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MsgListBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgListBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "msg_list" to-many relationship of MessageDataBean. */
    public List<MsgListBean> _queryMessageDataBean_Msg_list(Long MsgListID) {
        synchronized (this) {
            if (messageDataBean_Msg_listQuery == null) {
                QueryBuilder<MsgListBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MsgListID.eq(null));
                messageDataBean_Msg_listQuery = queryBuilder.build();
            }
        }
        Query<MsgListBean> query = messageDataBean_Msg_listQuery.forCurrentThread();
        query.setParameter(0, MsgListID);
        return query.list();
    }

}
