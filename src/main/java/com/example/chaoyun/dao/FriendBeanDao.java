package com.example.chaoyun.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.chaoyun.module.greendaos.entity.FriendBean;

/**
 * DAO for table "FRIEND_BEAN" (written as greenDAO 3's generator writes it).
 */
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    public static final String TABLENAME = "FRIEND_BEAN";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property NoteName = new Property(3, String.class, "noteName", false, "NOTE_NAME");
        public final static Property FaceUrl = new Property(4, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property SelfSignature = new Property(6, String.class, "selfSignature", false, "SELF_SIGNATURE");
        public final static Property AppNo = new Property(7, String.class, "appNo", false, "APP_NO");
        public final static Property Location = new Property(8, String.class, "Location", false, "LOCATION");
        public final static Property IsYinsi = new Property(9, int.class, "isYinsi", false, "IS_YINSI");
        public final static Property HeadLetter = new Property(10, String.class, "headLetter", false, "HEAD_LETTER");
        public final static Property HeadLetterStr = new Property(11, String.class, "headLetterStr", false, "HEAD_LETTER_STR");
        public final static Property Is_attention = new Property(12, int.class, "is_attention", false, "IS_ATTENTION");
        public final static Property Show_btn = new Property(13, int.class, "show_btn", false, "SHOW_BTN");
        public final static Property NameCard = new Property(14, String.class, "nameCard", false, "NAME_CARD");
        public final static Property Is_simi = new Property(15, int.class, "is_simi", false, "IS_SIMI");
        public final static Property Xiaohui_mode = new Property(16, int.class, "xiaohui_mode", false, "XIAOHUI_MODE");
        public final static Property Jiami_mode = new Property(17, int.class, "jiami_mode", false, "JIAMI_MODE");
        public final static Property Standby_a = new Property(18, String.class, "standby_a", false, "STANDBY_A");
        public final static Property Standby_b = new Property(19, String.class, "standby_b", false, "STANDBY_B");
        public final static Property Standby_c = new Property(20, String.class, "standby_c", false, "STANDBY_C");
        public final static Property Standby_d = new Property(21, String.class, "standby_d", false, "STANDBY_D");
        public final static Property Standby_e = new Property(22, String.class, "standby_e", false, "STANDBY_E");
        public final static Property Standby_f = new Property(23, String.class, "standby_f", false, "STANDBY_F");
        public final static Property Standby_g = new Property(24, String.class, "standby_g", false, "STANDBY_G");
        public final static Property Standby_h = new Property(25, String.class, "standby_h", false, "STANDBY_H");
        public final static Property Standby_i = new Property(26, String.class, "standby_i", false, "STANDBY_I");
        public final static Property Standby_j = new Property(27, String.class, "standby_j", false, "STANDBY_J");
        public final static Property Standby_k = new Property(28, String.class, "standby_k", false, "STANDBY_K");
    }

    public FriendBeanDao(DaoConfig config) {
        super(config);
    }

    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IDENTIFIER\" TEXT ," + // 1: identifier
                "\"NICK_NAME\" TEXT ," + // 2: nickName
                "\"NOTE_NAME\" TEXT ," + // 3: noteName
                "\"FACE_URL\" TEXT ," + // 4: faceUrl
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"SELF_SIGNATURE\" TEXT ," + // 6: selfSignature
                "\"APP_NO\" TEXT ," + // 7: appNo
                "\"LOCATION\" TEXT ," + // 8: Location
                "\"IS_YINSI\" INTEGER NOT NULL ," + // 9: isYinsi
                "\"HEAD_LETTER\" TEXT ," + // 10: headLetter
                "\"HEAD_LETTER_STR\" TEXT ," + // 11: headLetterStr
                "\"IS_ATTENTION\" INTEGER NOT NULL ," + // 12: is_attention
                "\"SHOW_BTN\" INTEGER NOT NULL ," + // 13: show_btn
                "\"NAME_CARD\" TEXT ," + // 14: nameCard
                "\"IS_SIMI\" INTEGER NOT NULL ," + // 15: is_simi
                "\"XIAOHUI_MODE\" INTEGER NOT NULL ," + // 16: xiaohui_mode
                "\"JIAMI_MODE\" INTEGER NOT NULL ," + // 17: jiami_mode
                "\"STANDBY_A\" TEXT ," + // 18: standby_a
                "\"STANDBY_B\" TEXT ," + // 19: standby_b
                "\"STANDBY_C\" TEXT ," + // 20: standby_c
                "\"STANDBY_D\" TEXT ," + // 21: standby_d
                "\"STANDBY_E\" TEXT ," + // 22: standby_e
                "\"STANDBY_F\" TEXT ," + // 23: standby_f
                "\"STANDBY_G\" TEXT ," + // 24: standby_g
                "\"STANDBY_H\" TEXT ," + // 25: standby_h
                "\"STANDBY_I\" TEXT ," + // 26: standby_i
                "\"STANDBY_J\" TEXT ," + // 27: standby_j
                "\"STANDBY_K\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String identifier = entity.identifier;
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }

        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String noteName = entity.noteName;
        if (noteName != null) {
            stmt.bindString(4, noteName);
        }

        String faceUrl = entity.faceUrl;
        if (faceUrl != null) {
            stmt.bindString(5, faceUrl);
        }
        stmt.bindLong(6, entity.gender);

        String selfSignature = entity.selfSignature;
        if (selfSignature != null) {
            stmt.bindString(7, selfSignature);
        }

        String appNo = entity.appNo;
        if (appNo != null) {
            stmt.bindString(8, appNo);
        }

        String Location = entity.Location;
        if (Location != null) {
            stmt.bindString(9, Location);
        }
        stmt.bindLong(10, entity.isYinsi);

        String headLetter = entity.headLetter;
        if (headLetter != null) {
            stmt.bindString(11, headLetter);
        }

        String headLetterStr = entity.headLetterStr;
        if (headLetterStr != null) {
            stmt.bindString(12, headLetterStr);
        }
        stmt.bindLong(13, entity.is_attention);
        stmt.bindLong(14, entity.show_btn);

        String nameCard = entity.nameCard;
        if (nameCard != null) {
            stmt.bindString(15, nameCard);
        }
        stmt.bindLong(16, entity.is_simi);
        stmt.bindLong(17, entity.xiaohui_mode);
        stmt.bindLong(18, entity.jiami_mode);

        String standby_a = entity.standby_a;
        if (standby_a != null) {
            stmt.bindString(19, standby_a);
        }

        String standby_b = entity.standby_b;
        if (standby_b != null) {
            stmt.bindString(20, standby_b);
        }

        String standby_c = entity.standby_c;
        if (standby_c != null) {
            stmt.bindString(21, standby_c);
        }

        String standby_d = entity.standby_d;
        if (standby_d != null) {
            stmt.bindString(22, standby_d);
        }

        String standby_e = entity.standby_e;
        if (standby_e != null) {
            stmt.bindString(23, standby_e);
        }

        String standby_f = entity.standby_f;
        if (standby_f != null) {
            stmt.bindString(24, standby_f);
        }

        String standby_g = entity.standby_g;
        if (standby_g != null) {
            stmt.bindString(25, standby_g);
        }

        String standby_h = entity.standby_h;
        if (standby_h != null) {
            stmt.bindString(26, standby_h);
        }

        String standby_i = entity.standby_i;
        if (standby_i != null) {
            stmt.bindString(27, standby_i);
        }

        String standby_j = entity.standby_j;
        if (standby_j != null) {
            stmt.bindString(28, standby_j);
        }

        String standby_k = entity.standby_k;
        if (standby_k != null) {
            stmt.bindString(29, standby_k);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String identifier = entity.identifier;
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }

        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String noteName = entity.noteName;
        if (noteName != null) {
            stmt.bindString(4, noteName);
        }

        String faceUrl = entity.faceUrl;
        if (faceUrl != null) {
            stmt.bindString(5, faceUrl);
        }
        stmt.bindLong(6, entity.gender);

        String selfSignature = entity.selfSignature;
        if (selfSignature != null) {
            stmt.bindString(7, selfSignature);
        }

        String appNo = entity.appNo;
        if (appNo != null) {
            stmt.bindString(8, appNo);
        }

        String Location = entity.Location;
        if (Location != null) {
            stmt.bindString(9, Location);
        }
        stmt.bindLong(10, entity.isYinsi);

        String headLetter = entity.headLetter;
        if (headLetter != null) {
            stmt.bindString(11, headLetter);
        }

        String headLetterStr = entity.headLetterStr;
        if (headLetterStr != null) {
            stmt.bindString(12, headLetterStr);
        }
        stmt.bindLong(13, entity.is_attention);
        stmt.bindLong(14, entity.show_btn);

        String nameCard = entity.nameCard;
        if (nameCard != null) {
            stmt.bindString(15, nameCard);
        }
        stmt.bindLong(16, entity.is_simi);
        stmt.bindLong(17, entity.xiaohui_mode);
        stmt.bindLong(18, entity.jiami_mode);

        String standby_a = entity.standby_a;
        if (standby_a != null) {
            stmt.bindString(19, standby_a);
        }

        String standby_b = entity.standby_b;
        if (standby_b != null) {
            stmt.bindString(20, standby_b);
        }

        String standby_c = entity.standby_c;
        if (standby_c != null) {
            stmt.bindString(21, standby_c);
        }

        String standby_d = entity.standby_d;
        if (standby_d != null) {
            stmt.bindString(22, standby_d);
        }

        String standby_e = entity.standby_e;
        if (standby_e != null) {
            stmt.bindString(23, standby_e);
        }

        String standby_f = entity.standby_f;
        if (standby_f != null) {
            stmt.bindString(24, standby_f);
        }

        String standby_g = entity.standby_g;
        if (standby_g != null) {
            stmt.bindString(25, standby_g);
        }

        String standby_h = entity.standby_h;
        if (standby_h != null) {
            stmt.bindString(26, standby_h);
        }

        String standby_i = entity.standby_i;
        if (standby_i != null) {
            stmt.bindString(27, standby_i);
        }

        String standby_j = entity.standby_j;
        if (standby_j != null) {
            stmt.bindString(28, standby_j);
        }

        String standby_k = entity.standby_k;
        if (standby_k != null) {
            stmt.bindString(29, standby_k);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        FriendBean entity = new FriendBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.nickName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.noteName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.faceUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.gender = cursor.getInt(offset + 5);
        entity.selfSignature = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.appNo = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.Location = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.isYinsi = cursor.getInt(offset + 9);
        entity.headLetter = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.headLetterStr = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.is_attention = cursor.getInt(offset + 12);
        entity.show_btn = cursor.getInt(offset + 13);
        entity.nameCard = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.is_simi = cursor.getInt(offset + 15);
        entity.xiaohui_mode = cursor.getInt(offset + 16);
        entity.jiami_mode = cursor.getInt(offset + 17);
        entity.standby_a = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.standby_b = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.standby_c = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.standby_d = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.standby_e = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.standby_f = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.standby_g = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.standby_h = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.standby_i = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.standby_j = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.standby_k = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
    }

    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(FriendBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
