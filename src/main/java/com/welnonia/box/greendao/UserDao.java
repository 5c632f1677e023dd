/*
 * Maps User objects to a seven-column table. The Properties ordinals, createTable, the bind
 * positions and the cursor offsets all share one column order. Unlike the other two tables, the
 * key is a plain INTEGER PRIMARY KEY without AUTOINCREMENT and USER_ID is unique. The modify-name
 * flag is a non-null primitive stored as 0 or 1.
 */
package com.welnonia.box.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.welnonia.box.model.dao.User;

/**
 * DAO for table "USER".
 * 手写，按 greenDAO 3 生成代码的样式（项目里不跑 greenDAO 生成器）。
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Also names the table in the SQL of createTable and dropTable; keep all three the same.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property TemporaryName = new Property(4, String.class, "temporaryName", false, "TEMPORARY_NAME");
        /**
         * Declared as a primitive boolean, so it can never be null and gets no null check when
         * bound or read.
         */
        public final static Property IsModifyName = new Property(5, boolean.class, "isModifyName", false, "IS_MODIFY_NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, SQLite normally takes the largest current id plus one, so
        // deleting the newest row lets its id come back. UNIQUE on USER_ID makes a second row with
        // the same non-null userId fail the insert, while several NULL userIds are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT UNIQUE ," + // 1: userId
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"TEMPORARY_NAME\" TEXT," + // 4: temporaryName
                "\"IS_MODIFY_NAME\" INTEGER NOT NULL ," + // 5: isModifyName
                "\"AVATAR\" TEXT);"); // 6: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first means a null field goes in as SQL NULL rather than a value left from an
        // earlier user; a null id lets SQLite choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String temporaryName = entity.getTemporaryName();
        if (temporaryName != null) {
            stmt.bindString(5, temporaryName);
        }
        // The flag is always bound, true as 1 and false as 0, which satisfies the NOT NULL column.
        stmt.bindLong(6, entity.getIsModifyName() ? 1L : 0L);

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Must stay identical to the DatabaseStatement version above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String temporaryName = entity.getTemporaryName();
        if (temporaryName != null) {
            stmt.bindString(5, temporaryName);
        }
        stmt.bindLong(6, entity.getIsModifyName() ? 1L : 0L);

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // All-fields constructor in ordinal order; text columns keep NULL as null.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // temporaryName
                cursor.getShort(offset + 5) != 0, // isModifyName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // avatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTemporaryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read without an isNull check because the column is NOT NULL; any nonzero stored value,
        // for example 1, becomes true.
        entity.setIsModifyName(cursor.getShort(offset + 5) != 0);
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The insert row id equals _id here, so the entity takes the key SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Expects a non-null entity; a null id means no key is set yet, and an insert then leaves
        // the choice of key to SQLite.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the setters used after insert and by the in-place readEntity change the
        // object.
        return true;
    }

}
