/*
 * Maps SessionEntity objects to the SESSION SQLite table through greenDAO, with a text KEY primary
 * key, a token, a NOT NULL UPDATED number and USER_INFO text. createTable and dropTable manage the
 * table, bindValues feeds insert and update statements, and readKey and readEntity rebuild
 * entities from cursor rows. The Properties ordinals, the column order and the cursor offsets must
 * all match.
 */
package com.welritor.erp.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welritor.erp.library.db.entity.SessionEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SESSION".
 */
public class SessionDao extends AbstractDao<SessionEntity, String> {

    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity SessionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public final static Property UserInfo = new Property(3, String.class, "userInfo", false, "USER_INFO");
    }

    public SessionDao(DaoConfig config) {
        super(config);
    }

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the offsets used in readEntity and, plus one, the bind indexes
        // used in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"TOKEN\" TEXT," + // 1: token
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"USER_INFO\" TEXT);"); // 3: userInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        // Null fields are left unbound, so clearing first stores them as NULL rather than the
        // values of the previously bound entity.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        // updated is bound unconditionally at index 3 because its primitive type cannot be null.
        stmt.bindLong(3, entity.getUpdated());

        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(4, userInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, which start at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        SessionEntity entity = new SessionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        // Unlike the other columns, a NULL USER_INFO leaves the entity's current userInfo
        // untouched. An entity made by the two-argument readEntity keeps its default, while an
        // entity being refilled keeps its old value.
        if (!cursor.isNull(offset + 3)) {
            entity.setUserInfo(cursor.getString(offset + 3));
        }
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SessionEntity entity, long rowId) {
        // The text key comes from the entity itself, so the SQLite row id is not used as the key.
        return entity.getKey();
    }

    /** @inheritdoc */
    @Override
    public String getKey(SessionEntity entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
