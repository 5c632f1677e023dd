package com.welnonia.box.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.welnonia.box.model.dao.GameRecentRecordEntity;

/**
 * DAO for table "GAME_RECENT_RECORD_ENTITY".
 * 手写，按 greenDAO 3 生成代码的样式（项目里不跑 greenDAO 生成器）。
 */
public class GameRecentRecordEntityDao extends AbstractDao<GameRecentRecordEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GAME_RECENT_RECORD_ENTITY";

    /**
     * Properties of entity GameRecentRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key; GameId
         * is read and written as an Integer, the others as String or Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GameId = new Property(1, Integer.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(2, String.class, "gameName", false, "GAME_NAME");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property GameType = new Property(5, String.class, "gameType", false, "GAME_TYPE");
        public final static Property AndroidUrl = new Property(6, String.class, "androidUrl", false, "ANDROID_URL");
        public final static Property PackageName = new Property(7, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property TimeStamp = new Property(8, Long.class, "timeStamp", false, "TIME_STAMP");
    }


    public GameRecentRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public GameRecentRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; no column is NOT NULL,
        // which is why every field is bound and read with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_RECENT_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GAME_ID\" INTEGER," + // 1: gameId
                "\"GAME_NAME\" TEXT," + // 2: gameName
                "\"LABEL\" TEXT," + // 3: label
                "\"ICON\" TEXT," + // 4: icon
                "\"GAME_TYPE\" TEXT," + // 5: gameType
                "\"ANDROID_URL\" TEXT," + // 6: androidUrl
                "\"PACKAGE_NAME\" TEXT," + // 7: packageName
                "\"TIME_STAMP\" INTEGER);"); // 8: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_RECENT_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameRecentRecordEntity entity) {
        // The statement can be reused between entities, so bindings are cleared first; a field
        // skipped because it is null then stays unbound and is written as SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer gameId = entity.getGameId();
        if (gameId != null) {
            // The Integer is unboxed and widened to long, since the statement binds whole numbers
            // only as long.
            stmt.bindLong(2, gameId);
        }

        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindString(6, gameType);
        }

        String androidUrl = entity.getAndroidUrl();
        if (androidUrl != null) {
            stmt.bindString(7, androidUrl);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(8, packageName);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // Position 9 is the last column, TIME_STAMP; positions run 1 to 9 against ordinals 0
            // to 8.
            stmt.bindLong(9, timeStamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameRecentRecordEntity entity) {
        // Same binding for Android's own SQLiteStatement; keep it identical to the
        // DatabaseStatement version above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(2, gameId);
        }

        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindString(6, gameType);
        }

        String androidUrl = entity.getAndroidUrl();
        if (androidUrl != null) {
            stmt.bindString(7, androidUrl);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(8, packageName);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(9, timeStamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so in a joined query whose
        // block starts at column 4 the key is read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameRecentRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-fields constructor in ordinal order; each isNull
        // check keeps a SQL NULL as Java null rather than reading it as a value.
        GameRecentRecordEntity entity = new GameRecentRecordEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // gameId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gameType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // androidUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // packageName
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // timeStamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameRecentRecordEntity entity, int offset) {
        // Overwrites every field of an existing object in place, so the same instance can be
        // refreshed from a row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGameName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGameType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAndroidUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackageName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeStamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(GameRecentRecordEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the insert row id equals _id, so an entity inserted
        // with a null id holds, for example, 42 once SQLite picks row 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameRecentRecordEntity entity) {
        // Returns null both for a null entity and for one whose id has not been set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameRecentRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True declares the entity mutable, which the setters called by updateKeyAfterInsert and
        // by the in-place readEntity depend on.
        return true;
    }

}
