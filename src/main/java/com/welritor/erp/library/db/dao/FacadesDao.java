/*
 * Maps FacadesEntity objects to the FACADES SQLite table for greenDAO, keyed by a text KEY column.
 * The static createTable and dropTable build and remove the table, while AbstractDao calls
 * bindValues to fill insert and update statements and readKey and readEntity to turn cursor rows
 * back into entities. Three things must stay in step: the Properties ordinals, the CREATE TABLE
 * column order and the cursor offsets. Statement bind indexes use that same order plus one.
 */
package com.welritor.erp.library.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welritor.erp.library.db.entity.FacadesEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FACADES".
 */
public class FacadesDao extends AbstractDao<FacadesEntity, String> {

    public static final String TABLENAME = "FACADES";

    /**
     * Properties of entity FacadesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark KEY as the primary key, and each ordinal equals the
         * column's position in CREATE TABLE.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Md5 = new Property(2, String.class, "md5", false, "MD5");
        public final static Property DbNumber = new Property(3, String.class, "dbNumber", false, "DB_NUMBER");
        public final static Property DbName = new Property(4, String.class, "dbName", false, "DB_NAME");
        /**
         * UPDATED is a primitive long, so its column is NOT NULL and it is always bound, never
         * skipped.
         */
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
    }

    public FacadesDao(DaoConfig config) {
        super(config);
    }

    public FacadesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACADES\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"URL\" TEXT," + // 1: url
                "\"MD5\" TEXT," + // 2: md5
                "\"DB_NUMBER\" TEXT," + // 3: dbNumber
                "\"DB_NAME\" TEXT," + // 4: dbName
                "\"UPDATED\" INTEGER NOT NULL ," + // 5: updated
                "\"TOKEN\" TEXT);"); // 6: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACADES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FacadesEntity entity) {
        // greenDAO reuses compiled statements, and a null field is simply not bound. Clearing
        // first is what makes such a slot NULL rather than the previous entity's value. A null key
        // therefore reaches the NOT NULL primary key as NULL, and the insert fails.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            // Bind indexes are one-based: KEY binds at 1 but is read at cursor offset 0.
            stmt.bindString(1, key);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }

        String dbNumber = entity.getDbNumber();
        if (dbNumber != null) {
            stmt.bindString(4, dbNumber);
        }

        String dbName = entity.getDbName();
        if (dbName != null) {
            stmt.bindString(5, dbName);
        }
        stmt.bindLong(6, entity.getUpdated());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FacadesEntity readEntity(Cursor cursor, int offset) {
        FacadesEntity entity = new FacadesEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * The md5 column is not read back: the entity derives it from url and db number.
     */
    @Override
    public void readEntity(Cursor cursor, FacadesEntity entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDbNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDbName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getLong is called without an isNull check because UPDATED is declared NOT NULL.
        entity.setUpdated(cursor.getLong(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FacadesEntity entity, long rowId) {
        // The row id is ignored because the key is the entity's own text KEY, so inserting does
        // not change it.
        return entity.getKey();
    }

    /** @inheritdoc */
    @Override
    public String getKey(FacadesEntity entity) {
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
