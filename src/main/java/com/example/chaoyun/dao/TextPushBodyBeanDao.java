package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.TextPushBodyBean;

/**
 * DAO for table "TEXT_PUSH_BODY_BEAN" (written as greenDAO 3's generator writes it).
 */
public class TextPushBodyBeanDao extends AbstractDao<TextPushBodyBean, Long> {

    public static final String TABLENAME = "TEXT_PUSH_BODY_BEAN";

    /**
     * Properties of entity TextPushBodyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TextPushBodyID = new Property(1, Long.class, "TextPushBodyID", false, "TEXT_PUSH_BODY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    public TextPushBodyBeanDao(DaoConfig config) {
        super(config);
    }

    public TextPushBodyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_PUSH_BODY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT_PUSH_BODY_ID\" INTEGER ," + // 1: TextPushBodyID
                "\"TITLE\" TEXT ," + // 2: title
                "\"VALUE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_PUSH_BODY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextPushBodyBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long TextPushBodyID = entity.TextPushBodyID;
        if (TextPushBodyID != null) {
            stmt.bindLong(2, TextPushBodyID);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        String value = entity.value;
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextPushBodyBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long TextPushBodyID = entity.TextPushBodyID;
        if (TextPushBodyID != null) {
            stmt.bindLong(2, TextPushBodyID);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        String value = entity.value;
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextPushBodyBean readEntity(Cursor cursor, int offset) {
        TextPushBodyBean entity = new TextPushBodyBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextPushBodyBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.TextPushBodyID = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.value = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(TextPushBodyBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TextPushBodyBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextPushBodyBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
