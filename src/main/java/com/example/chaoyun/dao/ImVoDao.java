package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.ImVo;

/**
 * DAO for table "IM_VO" (written as greenDAO 3's generator writes it).
 */
public class ImVoDao extends AbstractDao<ImVo, Long> {

    public static final String TABLENAME = "IM_VO";

    /**
     * Properties of entity ImVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Platform_num = new Property(3, String.class, "platform_num", false, "PLATFORM_NUM");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property MessageNoDisturb = new Property(5, int.class, "messageNoDisturb", false, "MESSAGE_NO_DISTURB");
        public final static Property PlacedTop = new Property(6, boolean.class, "placedTop", false, "PLACED_TOP");
        public final static Property PlacedTopTime = new Property(7, long.class, "placedTopTime", false, "PLACED_TOP_TIME");
        public final static Property SaveBook = new Property(8, boolean.class, "saveBook", false, "SAVE_BOOK");
        public final static Property BlackList = new Property(9, boolean.class, "blackList", false, "BLACK_LIST");
    }

    public ImVoDao(DaoConfig config) {
        super(config);
    }

    public ImVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"PLATFORM_NUM\" TEXT ," + // 3: platform_num
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"MESSAGE_NO_DISTURB\" INTEGER NOT NULL ," + // 5: messageNoDisturb
                "\"PLACED_TOP\" INTEGER NOT NULL ," + // 6: placedTop
                "\"PLACED_TOP_TIME\" INTEGER NOT NULL ," + // 7: placedTopTime
                "\"SAVE_BOOK\" INTEGER NOT NULL ," + // 8: saveBook
                "\"BLACK_LIST\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String platform_num = entity.platform_num;
        if (platform_num != null) {
            stmt.bindString(4, platform_num);
        }
        stmt.bindLong(5, entity.type);
        stmt.bindLong(6, entity.messageNoDisturb);
        stmt.bindLong(7, entity.placedTop ? 1L : 0L);
        stmt.bindLong(8, entity.placedTopTime);
        stmt.bindLong(9, entity.saveBook ? 1L : 0L);
        stmt.bindLong(10, entity.blackList ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String platform_num = entity.platform_num;
        if (platform_num != null) {
            stmt.bindString(4, platform_num);
        }
        stmt.bindLong(5, entity.type);
        stmt.bindLong(6, entity.messageNoDisturb);
        stmt.bindLong(7, entity.placedTop ? 1L : 0L);
        stmt.bindLong(8, entity.placedTopTime);
        stmt.bindLong(9, entity.saveBook ? 1L : 0L);
        stmt.bindLong(10, entity.blackList ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImVo readEntity(Cursor cursor, int offset) {
        ImVo entity = new ImVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImVo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.groupId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.userId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.platform_num = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.type = cursor.getInt(offset + 4);
        entity.messageNoDisturb = cursor.getInt(offset + 5);
        entity.placedTop = cursor.getShort(offset + 6) != 0;
        entity.placedTopTime = cursor.getLong(offset + 7);
        entity.saveBook = cursor.getShort(offset + 8) != 0;
        entity.blackList = cursor.getShort(offset + 9) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ImVo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ImVo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImVo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
