package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.NewFriendVo;

/**
 * DAO for table "NEW_FRIEND_VO" (written as greenDAO 3's generator writes it).
 */
public class NewFriendVoDao extends AbstractDao<NewFriendVo, Long> {

    public static final String TABLENAME = "NEW_FRIEND_VO";

    /**
     * Properties of entity NewFriendVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property FaceUrl = new Property(3, String.class, "faceUrl", false, "FACE_URL");
        public final static Property AddWording = new Property(4, String.class, "addWording", false, "ADD_WORDING");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property IsAdd = new Property(7, int.class, "isAdd", false, "IS_ADD");
        public final static Property IsFriend = new Property(8, int.class, "isFriend", false, "IS_FRIEND");
    }

    public NewFriendVoDao(DaoConfig config) {
        super(config);
    }

    public NewFriendVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_FRIEND_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: user_id
                "\"NICK_NAME\" TEXT ," + // 2: nickName
                "\"FACE_URL\" TEXT ," + // 3: faceUrl
                "\"ADD_WORDING\" TEXT ," + // 4: addWording
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"IS_ADD\" INTEGER NOT NULL ," + // 7: isAdd
                "\"IS_FRIEND\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_FRIEND_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewFriendVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.user_id;
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String faceUrl = entity.faceUrl;
        if (faceUrl != null) {
            stmt.bindString(4, faceUrl);
        }

        String addWording = entity.addWording;
        if (addWording != null) {
            stmt.bindString(5, addWording);
        }
        stmt.bindLong(6, entity.addTime);
        stmt.bindLong(7, entity.type);
        stmt.bindLong(8, entity.isAdd);
        stmt.bindLong(9, entity.isFriend);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewFriendVo entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.user_id;
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String faceUrl = entity.faceUrl;
        if (faceUrl != null) {
            stmt.bindString(4, faceUrl);
        }

        String addWording = entity.addWording;
        if (addWording != null) {
            stmt.bindString(5, addWording);
        }
        stmt.bindLong(6, entity.addTime);
        stmt.bindLong(7, entity.type);
        stmt.bindLong(8, entity.isAdd);
        stmt.bindLong(9, entity.isFriend);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewFriendVo readEntity(Cursor cursor, int offset) {
        NewFriendVo entity = new NewFriendVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewFriendVo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.user_id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.nickName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.faceUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.addWording = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.addTime = cursor.getLong(offset + 5);
        entity.type = cursor.getInt(offset + 6);
        entity.isAdd = cursor.getInt(offset + 7);
        entity.isFriend = cursor.getInt(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(NewFriendVo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NewFriendVo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewFriendVo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
