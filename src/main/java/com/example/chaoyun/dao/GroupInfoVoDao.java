package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.StringListConverter;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;

/**
 * DAO for table "GROUP_INFO_VO" (written as greenDAO 3's generator writes it).
 */
public class GroupInfoVoDao extends AbstractDao<GroupInfoVo, Long> {

    public static final String TABLENAME = "GROUP_INFO_VO";

    /**
     * Properties of entity GroupInfoVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupUrl = new Property(3, String.class, "groupUrl", false, "GROUP_URL");
    }

    private final StringListConverter groupUrlConverter = new StringListConverter();
    public GroupInfoVoDao(DaoConfig config) {
        super(config);
    }

    public GroupInfoVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT ," + // 1: groupId
                "\"GROUP_NAME\" TEXT ," + // 2: groupName
                "\"GROUP_URL\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfoVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.groupName;
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        java.util.List<String> groupUrl = entity.groupUrl;
        if (groupUrl != null) {
            stmt.bindString(4, groupUrlConverter.convertToDatabaseValue(groupUrl));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfoVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.groupName;
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        java.util.List<String> groupUrl = entity.groupUrl;
        if (groupUrl != null) {
            stmt.bindString(4, groupUrlConverter.convertToDatabaseValue(groupUrl));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupInfoVo readEntity(Cursor cursor, int offset) {
        GroupInfoVo entity = new GroupInfoVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfoVo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.groupId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.groupName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.groupUrl = cursor.isNull(offset + 3) ? null : groupUrlConverter.convertToEntityProperty(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfoVo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupInfoVo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfoVo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
