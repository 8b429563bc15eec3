/*
 * Lazily creates one shared open helper for the database file and hands out a new DaoSession on
 * every call. Each session, readable or writable, is built on a new DaoMaster over the helper's
 * database.
 */
package com.welritor.erp.library.db;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.db.dao.DaoMaster;
import com.welritor.erp.library.db.dao.DaoSession;

/**
 * The app's local database (server entries and login sessions), opened on the application
 * context.
 */
public class DBInterface {
    private static final String DB_NAME = "erp_library.db";
    /**
     * volatile lets the double-checked locking in instance() publish a fully built object to other
     * threads.
     */
    private static volatile DBInterface instance;

    private final DaoMaster.OpenHelper openHelper;

    private DBInterface() {
        openHelper = new DaoMaster.DevOpenHelper(RootApplication.applicationContext, DB_NAME, null);
    }

    public static DBInterface instance() {
        if (instance == null) {
            synchronized (DBInterface.class) {
                if (instance == null) {
                    instance = new DBInterface();
                }
            }
        }
        return instance;
    }

    public DaoSession openReadableDb() {
        // Each call gives a separate session with its own identity scope, so entities loaded
        // through one session are not cached in another.
        return new DaoMaster(openHelper.getReadableDatabase()).newSession();
    }

    public DaoSession openWritableDb() {
        return new DaoMaster(openHelper.getWritableDatabase()).newSession();
    }
}
