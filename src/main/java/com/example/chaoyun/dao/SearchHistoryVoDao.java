package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;

/**
 * DAO for table "SEARCH_HISTORY_VO" (written as greenDAO 3's generator writes it).
 */
public class SearchHistoryVoDao extends AbstractDao<SearchHistoryVo, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_VO";

    /**
     * Properties of entity SearchHistoryVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property HistoryId = new Property(0, Long.class, "historyId", true, "HISTORY_ID");
        public final static Property HistoryName = new Property(1, String.class, "historyName", false, "HISTORY_NAME");
    }

    public SearchHistoryVoDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_VO\" (" + //
                "\"HISTORY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: historyId
                "\"HISTORY_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryVo entity) {
        stmt.clearBindings();

        Long historyId = entity.historyId;
        if (historyId != null) {
            stmt.bindLong(1, historyId);
        }

        String historyName = entity.historyName;
        if (historyName != null) {
            stmt.bindString(2, historyName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryVo entity) {
        stmt.clearBindings();

        Long historyId = entity.historyId;
        if (historyId != null) {
            stmt.bindLong(1, historyId);
        }

        String historyName = entity.historyName;
        if (historyName != null) {
            stmt.bindString(2, historyName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryVo readEntity(Cursor cursor, int offset) {
        SearchHistoryVo entity = new SearchHistoryVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryVo entity, int offset) {
        entity.historyId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.historyName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryVo entity, long rowId) {
        entity.historyId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryVo entity) {
        if (entity != null) {
            return entity.historyId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryVo entity) {
        return entity.historyId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
