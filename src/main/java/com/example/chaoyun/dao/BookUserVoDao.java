package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.BookUserVo;

/**
 * DAO for table "BOOK_USER_VO" (written as greenDAO 3's generator writes it).
 */
public class BookUserVoDao extends AbstractDao<BookUserVo, Long> {

    public static final String TABLENAME = "BOOK_USER_VO";

    /**
     * Properties of entity BookUserVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property HeadLetterStr = new Property(3, String.class, "headLetterStr", false, "HEAD_LETTER_STR");
        public final static Property IsSelected = new Property(4, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property Header_image = new Property(5, String.class, "header_image", false, "HEADER_IMAGE");
        public final static Property User_id = new Property(6, String.class, "user_id", false, "USER_ID");
        public final static Property Is_friend = new Property(7, String.class, "is_friend", false, "IS_FRIEND");
        public final static Property Mail_name = new Property(8, String.class, "mail_name", false, "MAIL_NAME");
    }

    public BookUserVoDao(DaoConfig config) {
        super(config);
    }

    public BookUserVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_USER_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT ," + // 1: userName
                "\"PHONE\" TEXT ," + // 2: phone
                "\"HEAD_LETTER_STR\" TEXT ," + // 3: headLetterStr
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 4: isSelected
                "\"HEADER_IMAGE\" TEXT ," + // 5: header_image
                "\"USER_ID\" TEXT ," + // 6: user_id
                "\"IS_FRIEND\" TEXT ," + // 7: is_friend
                "\"MAIL_NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_USER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookUserVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String phone = entity.phone;
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String headLetterStr = entity.headLetterStr;
        if (headLetterStr != null) {
            stmt.bindString(4, headLetterStr);
        }
        stmt.bindLong(5, entity.isSelected ? 1L : 0L);

        String header_image = entity.header_image;
        if (header_image != null) {
            stmt.bindString(6, header_image);
        }

        String user_id = entity.user_id;
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String is_friend = entity.is_friend;
        if (is_friend != null) {
            stmt.bindString(8, is_friend);
        }

        String mail_name = entity.mail_name;
        if (mail_name != null) {
            stmt.bindString(9, mail_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookUserVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String phone = entity.phone;
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String headLetterStr = entity.headLetterStr;
        if (headLetterStr != null) {
            stmt.bindString(4, headLetterStr);
        }
        stmt.bindLong(5, entity.isSelected ? 1L : 0L);

        String header_image = entity.header_image;
        if (header_image != null) {
            stmt.bindString(6, header_image);
        }

        String user_id = entity.user_id;
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String is_friend = entity.is_friend;
        if (is_friend != null) {
            stmt.bindString(8, is_friend);
        }

        String mail_name = entity.mail_name;
        if (mail_name != null) {
            stmt.bindString(9, mail_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookUserVo readEntity(Cursor cursor, int offset) {
        BookUserVo entity = new BookUserVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookUserVo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.phone = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.headLetterStr = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.isSelected = cursor.getShort(offset + 4) != 0;
        entity.header_image = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.user_id = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.is_friend = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.mail_name = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(BookUserVo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BookUserVo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookUserVo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
