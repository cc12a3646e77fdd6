package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.NewsPushBodyBean;

/**
 * DAO for table "NEWS_PUSH_BODY_BEAN" (written as greenDAO 3's generator writes it).
 */
public class NewsPushBodyBeanDao extends AbstractDao<NewsPushBodyBean, Long> {

    public static final String TABLENAME = "NEWS_PUSH_BODY_BEAN";

    /**
     * Properties of entity NewsPushBodyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsPushBodyID = new Property(1, Long.class, "NewsPushBodyID", false, "NEWS_PUSH_BODY_ID");
        public final static Property News_id = new Property(2, String.class, "news_id", false, "NEWS_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover_image = new Property(4, String.class, "cover_image", false, "COVER_IMAGE");
        public final static Property Detail_url = new Property(5, String.class, "detail_url", false, "DETAIL_URL");
    }

    public NewsPushBodyBeanDao(DaoConfig config) {
        super(config);
    }

    public NewsPushBodyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_PUSH_BODY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWS_PUSH_BODY_ID\" INTEGER ," + // 1: NewsPushBodyID
                "\"NEWS_ID\" TEXT ," + // 2: news_id
                "\"TITLE\" TEXT ," + // 3: title
                "\"COVER_IMAGE\" TEXT ," + // 4: cover_image
                "\"DETAIL_URL\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_PUSH_BODY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsPushBodyBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long NewsPushBodyID = entity.NewsPushBodyID;
        if (NewsPushBodyID != null) {
            stmt.bindLong(2, NewsPushBodyID);
        }

        String news_id = entity.news_id;
        if (news_id != null) {
            stmt.bindString(3, news_id);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover_image = entity.cover_image;
        if (cover_image != null) {
            stmt.bindString(5, cover_image);
        }

        String detail_url = entity.detail_url;
        if (detail_url != null) {
            stmt.bindString(6, detail_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsPushBodyBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long NewsPushBodyID = entity.NewsPushBodyID;
        if (NewsPushBodyID != null) {
            stmt.bindLong(2, NewsPushBodyID);
        }

        String news_id = entity.news_id;
        if (news_id != null) {
            stmt.bindString(3, news_id);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover_image = entity.cover_image;
        if (cover_image != null) {
            stmt.bindString(5, cover_image);
        }

        String detail_url = entity.detail_url;
        if (detail_url != null) {
            stmt.bindString(6, detail_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsPushBodyBean readEntity(Cursor cursor, int offset) {
        NewsPushBodyBean entity = new NewsPushBodyBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsPushBodyBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.NewsPushBodyID = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.news_id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.cover_image = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.detail_url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsPushBodyBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NewsPushBodyBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsPushBodyBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
