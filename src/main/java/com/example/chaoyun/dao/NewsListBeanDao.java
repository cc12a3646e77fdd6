package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.StringListConverter;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;

/**
 * DAO for table "NEWS_LIST_BEAN" (written as greenDAO 3's generator writes it).
 */
public class NewsListBeanDao extends AbstractDao<NewsListBean, Long> {

    public static final String TABLENAME = "NEWS_LIST_BEAN";

    /**
     * Properties of entity NewsListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property News_id = new Property(1, String.class, "news_id", false, "NEWS_ID");
        public final static Property Category_ids = new Property(2, String.class, "category_ids", false, "CATEGORY_IDS");
        public final static Property Max_news_id = new Property(3, String.class, "max_news_id", false, "MAX_NEWS_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Create_time = new Property(6, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Detail_url = new Property(7, String.class, "detail_url", false, "DETAIL_URL");
        public final static Property Reply_count_text = new Property(8, String.class, "reply_count_text", false, "REPLY_COUNT_TEXT");
        public final static Property Cover_image = new Property(9, String.class, "cover_image", false, "COVER_IMAGE");
        public final static Property Is_ad = new Property(10, int.class, "is_ad", false, "IS_AD");
    }

    private final StringListConverter cover_imageConverter = new StringListConverter();
    public NewsListBeanDao(DaoConfig config) {
        super(config);
    }

    public NewsListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWS_ID\" TEXT ," + // 1: news_id
                "\"CATEGORY_IDS\" TEXT ," + // 2: category_ids
                "\"MAX_NEWS_ID\" TEXT ," + // 3: max_news_id
                "\"TITLE\" TEXT ," + // 4: title
                "\"NAME\" TEXT ," + // 5: name
                "\"CREATE_TIME\" TEXT ," + // 6: create_time
                "\"DETAIL_URL\" TEXT ," + // 7: detail_url
                "\"REPLY_COUNT_TEXT\" TEXT ," + // 8: reply_count_text
                "\"COVER_IMAGE\" TEXT ," + // 9: cover_image
                "\"IS_AD\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsListBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String news_id = entity.news_id;
        if (news_id != null) {
            stmt.bindString(2, news_id);
        }

        String category_ids = entity.category_ids;
        if (category_ids != null) {
            stmt.bindString(3, category_ids);
        }

        String max_news_id = entity.max_news_id;
        if (max_news_id != null) {
            stmt.bindString(4, max_news_id);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(6, name);
        }

        String create_time = entity.create_time;
        if (create_time != null) {
            stmt.bindString(7, create_time);
        }

        String detail_url = entity.detail_url;
        if (detail_url != null) {
            stmt.bindString(8, detail_url);
        }

        String reply_count_text = entity.reply_count_text;
        if (reply_count_text != null) {
            stmt.bindString(9, reply_count_text);
        }

        java.util.List<String> cover_image = entity.cover_image;
        if (cover_image != null) {
            stmt.bindString(10, cover_imageConverter.convertToDatabaseValue(cover_image));
        }
        stmt.bindLong(11, entity.is_ad);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsListBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String news_id = entity.news_id;
        if (news_id != null) {
            stmt.bindString(2, news_id);
        }

        String category_ids = entity.category_ids;
        if (category_ids != null) {
            stmt.bindString(3, category_ids);
        }

        String max_news_id = entity.max_news_id;
        if (max_news_id != null) {
            stmt.bindString(4, max_news_id);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(6, name);
        }

        String create_time = entity.create_time;
        if (create_time != null) {
            stmt.bindString(7, create_time);
        }

        String detail_url = entity.detail_url;
        if (detail_url != null) {
            stmt.bindString(8, detail_url);
        }

        String reply_count_text = entity.reply_count_text;
        if (reply_count_text != null) {
            stmt.bindString(9, reply_count_text);
        }

        java.util.List<String> cover_image = entity.cover_image;
        if (cover_image != null) {
            stmt.bindString(10, cover_imageConverter.convertToDatabaseValue(cover_image));
        }
        stmt.bindLong(11, entity.is_ad);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsListBean readEntity(Cursor cursor, int offset) {
        NewsListBean entity = new NewsListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsListBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.news_id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.category_ids = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.max_news_id = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.create_time = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.detail_url = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.reply_count_text = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.cover_image = cursor.isNull(offset + 9) ? null : cover_imageConverter.convertToEntityProperty(cursor.getString(offset + 9));
        entity.is_ad = cursor.getInt(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsListBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NewsListBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsListBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
