/*
 * Mirrors all facade records and login sessions from the database in two in-memory maps and writes
 * each change through to the database. Facades are keyed by facade key and sessions by a facade's
 * md5, so facades sharing an md5 share one session. A facade's updated time is set when a session
 * is saved for it and reset to 0 when putFacade, updateFacadeDb or buildFacadeToken rewrite it.
 * removeSessionIfUnused deletes a session only when no other facade with that md5 still has a
 * nonzero updated time. Public methods other than getInstance serialize on one shared lock object.
 */
package com.welritor.erp.library.http;

import android.text.TextUtils;

import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.db.dao.FacadesDao;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.SessionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionCache {
    /**
     * Static maps filled by the constructor and reload; the methods below read these copies and
     * write each change through to the DAOs.
     */
    private static final HashMap<String, FacadesEntity> facadeCache = new HashMap <String, FacadesEntity>();
    /**
     * Keyed by a facade's md5, not by facade key.
     */
    private static final HashMap<String, SessionEntity> sessionCache = new HashMap <String, SessionEntity>();
    private static volatile SessionCache instance = null;
    /**
     * Guards both maps in every public method; getInstance uses the class monitor instead.
     */
    private static Object lock = new Object();

    private SessionCache() {
        DBInterface.instance();

        loadFacades();
        loadSessions();
        // Runs after both loads so it can compare every session against the loaded facades' md5
        // values.
        pruneOrphanSessions();
    }

    public static SessionCache getInstance() {
        // The volatile field is read once into a local, and the second check under the class
        // monitor stops two threads from both building the instance.
        SessionCache localInstance = instance;
        if (localInstance == null) {
            synchronized (SessionCache.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SessionCache();
                }
            }
        }
        return localInstance;
    }

    private void loadFacades() {
        // Clearing first lets reload drop facades deleted from the database; a null list leaves
        // the map empty.
        facadeCache.clear();
        FacadesDao facadesDao = DBInterface.instance().openReadableDb().getFacadesDao();
        List<FacadesEntity> list = facadesDao.loadAll();
        if (list != null) {
            for (FacadesEntity entity : list) {
                facadeCache.put(entity.getKey(), entity);
            }
        }
    }

    private void loadSessions() {
        sessionCache.clear();
        List<SessionEntity> list = DBInterface.instance().openReadableDb().getSessionDao().loadAll();
        if (list != null) {
            for (SessionEntity entity : list) {
                sessionCache.put(entity.getKey(), entity);
            }
        }
    }

    /**
     * Example: facades A and B share md5 m and B's updated is nonzero, so calling this for A keeps
     * session m and leaves A untouched. If no other facade with m is active, A's updated is set to
     * 0 and saved, and session m is removed from memory and the database. An unknown facade key
     * does nothing. Every caller holds the lock.
     */
    private void removeSessionIfUnused(String facadeKey, String md5) {
        if (facadeCache.containsKey(facadeKey)) {
            boolean isRemove = true;
            for (Map.Entry<String, FacadesEntity> entity : facadeCache.entrySet()) {
                if (TextUtils.equals(facadeKey, entity.getKey())) {
                    continue;
                }
                if (TextUtils.equals(md5, entity.getValue().getMd5())) {
                    if (entity.getValue().getUpdated() > 0) {
                        isRemove = false;
                        break;
                    }
                }
            }

            if (isRemove) {
                FacadesEntity entity = facadeCache.get(facadeKey);
                entity.setUpdated(0L);
                DBInterface.instance().openWritableDb().getFacadesDao().update(entity);
                if (sessionCache.containsKey(md5)) {
                    sessionCache.remove(md5);
                    DBInterface.instance().openWritableDb().getSessionDao().deleteByKey(md5);
                }
            }
        }

    }

    private String getFacadeMd5(String facadeKey) {
        FacadesEntity entity = facadeCache.containsKey(facadeKey) ? facadeCache.get(facadeKey) : null;
        return entity == null ? null : entity.getMd5();
    }

    /**
     * Orphans are collected first and removed afterwards, because removing from sessionCache while
     * iterating its entry set would throw ConcurrentModificationException.
     */
    private void pruneOrphanSessions() {
        List<String> validKeys = new ArrayList <String>();
        for (Map.Entry<String, FacadesEntity> entity : facadeCache.entrySet()) {
            validKeys.add(entity.getValue().getMd5());
        }

        List<SessionEntity> orphanSessions = new ArrayList <SessionEntity>();
        for (Map.Entry<String, SessionEntity> entity : sessionCache.entrySet()) {
            if (!validKeys.contains(entity.getKey())) {
                orphanSessions.add(entity.getValue());
            }
        }

        for (SessionEntity session : orphanSessions) {
            sessionCache.remove(session.getKey());
        }
        DBInterface.instance().openWritableDb().getSessionDao().deleteInTx(orphanSessions);
    }

    /**
     * Returns the cached object itself, so a caller's changes to it show in later lookups but
     * reach the database only with a later DAO write.
     */
    public FacadesEntity getFacade(String facadeKey) {
        synchronized (lock) {
            return facadeCache.containsKey(facadeKey) ? facadeCache.get(facadeKey) : null;
        }
    }

    /**
     * Returns null and stores nothing for an unknown facade key, which verifyLogin treats as a
     * failed check. An existing session for the md5 is updated in place, so every facade sharing
     * that md5 sees the new tokens.
     */
    public SessionEntity saveSession(String facadeKey, HashMap<String, Object> tokens) {
        synchronized (lock) {
            SessionEntity sessionEntity = null;
            FacadesEntity facadesEntity = facadeCache.containsKey(facadeKey) ? facadeCache.get(facadeKey) : null;

            if (facadesEntity != null) {
                String sessionKey = facadesEntity.getMd5();
                if (sessionCache.containsKey(sessionKey)) {
                    sessionEntity = sessionCache.get(sessionKey);
                } else {
                    sessionEntity = new SessionEntity();
                    sessionEntity.setKey(sessionKey);
                }
                sessionEntity.updateLoginInfo(tokens);
                // Both records get the current time; the facade's nonzero updated time marks it as
                // holding this session for removeSessionIfUnused.
                sessionEntity.setUpdated(Calendar.getInstance().getTimeInMillis());

                DBInterface.instance().openWritableDb().getSessionDao().insertOrReplace(sessionEntity);
                sessionCache.put(sessionKey, sessionEntity);

                facadesEntity.setUpdated(Calendar.getInstance().getTimeInMillis());
                DBInterface.instance().openWritableDb().getFacadesDao().update(facadesEntity);
            }

            return sessionEntity;
        }
    }

    /**
     * A null or empty exclude list wipes every session from memory and the database. Otherwise
     * only the sessions of facades whose keys are not in the list are considered.
     */
    public void removeSessions(String... excludeKeys) {
        synchronized (lock) {
            // Example: if non-excluded B and C share md5 m and both have nonzero updated times,
            // removeSessions("A") keeps m, since each finds the other still active.
            if (excludeKeys != null && excludeKeys.length > 0) {
                HashMap<String, String> needRemovedSessions = new HashMap <String, String>();
                List<String> exclude = Arrays.asList(excludeKeys);
                for (Map.Entry<String, FacadesEntity> entity : facadeCache.entrySet()) {
                    if (exclude.indexOf(entity.getKey()) < 0) {
                        needRemovedSessions.put(entity.getKey(), entity.getValue().getMd5());
                    }
                }

                for (Map.Entry<String, String> entity : needRemovedSessions.entrySet()) {
                    removeSessionIfUnused(entity.getKey(), entity.getValue());
                }
            } else {
                // Facade records and their updated times are left as they are.
                sessionCache.clear();
                DBInterface.instance().openWritableDb().getSessionDao().deleteAll();
            }
        }

    }

    /**
     * Writes a fresh record with updated 0, so the facade is not marked as holding a session until
     * the next saveSession. Database number and name carry over only while the URL is unchanged.
     * Returns false and leaves the cache unchanged when the write throws or gives a negative row
     * id.
     */
    public boolean putFacade(String facadeKey, String baseUrl) {
        synchronized(lock) {
            FacadesEntity facadesEntity = new FacadesEntity();
            String prevMd5 = null;
            boolean isUrlChanged = false;
            if (facadeCache.containsKey(facadeKey)) {
                FacadesEntity prev = facadeCache.get(facadeKey);
                prevMd5 = prev.getMd5();
                isUrlChanged = !TextUtils.equals(prev.getUrl(), baseUrl);
                if (!isUrlChanged) {
                    facadesEntity.setDbNumber(prev.getDbNumber());
                    facadesEntity.setDbName(prev.getDbName());
                }
            }

            facadesEntity.setKey(facadeKey);
            facadesEntity.setUrl(baseUrl);
            facadesEntity.setUpdated(0L);

            FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
            long result = -1;
            try {
                result = facadesDao.insertOrReplace(facadesEntity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            boolean success = false;
            if (result >= 0) {
                facadeCache.put(facadeKey, facadesEntity);
                success = true;
                // The session under the previous md5 is released only after a successful write,
                // and only if no other active facade still uses it.
                if (isUrlChanged) {
                    removeSessionIfUnused(facadeKey, prevMd5);
                }
            }

            return success;
        }
    }

    /**
     * Returns false for an unknown key. The new record keeps only the URL from the old one and
     * resets updated to 0. DAO exceptions are not caught here and reach the caller with the cache
     * unchanged.
     */
    public boolean updateFacadeDb(String facadeKey, String dbNumber, String dbName) {
        synchronized(lock) {
            if (!facadeCache.containsKey(facadeKey)) {
                return false;
            }

            FacadesEntity newEntity = new FacadesEntity();
            FacadesEntity prevEntity = facadeCache.get(facadeKey);
            boolean dbNumberChanged = false;

            newEntity.setKey(facadeKey);
            newEntity.setUrl(prevEntity.getUrl());
            String md5 = prevEntity.getMd5();

            dbNumberChanged = !TextUtils.equals(prevEntity.getDbNumber(), dbNumber);
            newEntity.setDbNumber(dbNumber);
            newEntity.setDbName(dbName);
            newEntity.setUpdated(0L);

            FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
            long result = facadesDao.insertOrReplace(newEntity);

            boolean success = false;
            if (result >= 0) {
                facadeCache.put(facadeKey, newEntity);

                success = true;
                // A changed database number releases the session under the old md5 unless another
                // active facade shares it.
                if (dbNumberChanged) {
                    removeSessionIfUnused(facadeKey, md5);
                }
            }

            return success;
        }
    }

    /**
     * Replaces in-memory state with the database contents, then prunes sessions that match no
     * facade.
     */
    public void reload() {
        synchronized (lock) {
            loadFacades();
            loadSessions();
            pruneOrphanSessions();
        }
    }

    public SessionEntity getSession(String facadeKey) {
        synchronized (lock) {
            FacadesEntity facadesEntity = facadeCache.containsKey(facadeKey) ? facadeCache.get(facadeKey) : null;
            String key = null;
            if (facadesEntity != null) {
                key = facadesEntity.getMd5();
                if (sessionCache.containsKey(key)) {
                    return sessionCache.get(key);
                }
            }


            return null;
        }
    }

    /**
     * Does nothing when oldKey is unknown or the write gives a negative id; an existing record
     * under facadeKey is overwritten.
     */
    public void copyFacade(String oldKey, String facadeKey) {
        synchronized (lock) {
            FacadesEntity prev = facadeCache.containsKey(oldKey) ? facadeCache.get(oldKey) : null;
            if (prev != null) {
                FacadesEntity entity = prev.clone();
                entity.setKey(facadeKey);

                FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
                long result = facadesDao.insertOrReplace(entity);
                if (result >= 0) {
                    facadeCache.put(facadeKey, entity);
                }
            }
        }
    }

    public void removeFacades(String... excludeKeys) {
        // Runs first under its own lock; the block below then checks sessions again facade by
        // facade.
        removeSessions(excludeKeys);
        synchronized (lock) {
            if (excludeKeys != null && excludeKeys.length > 0) {
                List<FacadesEntity> needRemoved = new ArrayList <FacadesEntity>();
                List<String> exclude = Arrays.asList(excludeKeys);
                for (Map.Entry<String, FacadesEntity> entity : facadeCache.entrySet()) {
                    if (exclude.indexOf(entity.getKey()) < 0) {
                        needRemoved.add(entity.getValue());
                    }
                }

                // Each facade leaves facadeCache right after its check. The last of several
                // removed facades sharing an md5 then no longer sees the others, and its session
                // is deleted unless an excluded facade with that md5 is still active.
                for (FacadesEntity entity : needRemoved) {
                    removeSessionIfUnused(entity.getKey(), entity.getMd5());
                    facadeCache.remove(entity.getKey());
                }

                FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
                facadesDao.deleteInTx(needRemoved);
            } else {
                sessionCache.clear();
                DBInterface.instance().openWritableDb().getSessionDao().deleteAll();

                facadeCache.clear();
                DBInterface.instance().openWritableDb().getFacadesDao().deleteAll();
            }
        }

    }

    /**
     * The updated time is reset to 0 before building the token, so the facade stops counting as a
     * session holder for removeSessionIfUnused. Returns true only when buildToken succeeds and the
     * write gives a non-negative id; a DAO exception counts as failure.
     */
    public boolean buildFacadeToken(String facadeKey, String userCode, String pwd) {
        synchronized (lock) {
            FacadesEntity entity = facadeCache.containsKey(facadeKey) ? facadeCache.get(facadeKey) : null;
            if (entity != null) {
                entity.setUpdated(0L);
                if (entity.buildToken(userCode, pwd)) {
                    FacadesDao facadesDao = DBInterface.instance().openWritableDb().getFacadesDao();
                    long result = -1;
                    try {
                        result = facadesDao.insertOrReplace(entity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (result >= 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns null for an unknown facade, an empty md5 or a missing session.
     */
    public String getToken(String facadeKey) {
        synchronized (lock) {
            String sessionMd5 = getFacadeMd5(facadeKey);
            if (TextUtils.isEmpty(sessionMd5)) {
                return null;
            }

            SessionEntity entity = sessionCache.containsKey(sessionMd5) ? sessionCache.get(sessionMd5) : null;
            return entity != null ? entity.getToken() : null;
        }

    }

    /**
     * True only when both keys are registered and their md5 values are equal, meaning they share
     * one session slot; two null md5 values count as equal.
     */
    public boolean isSameFacade(String firstFacadeKey, String secondFacadeKey) {
        synchronized (lock) {
            FacadesEntity left = facadeCache.get(firstFacadeKey);
            FacadesEntity right = facadeCache.get(secondFacadeKey);

            if (left == null) {
                return false;
            }
            if (right == null) {
                return false;
            }

            return TextUtils.equals(left.getMd5(), right.getMd5());
        }
    }

    /**
     * For an unknown key the md5 is null and removeSessionIfUnused does nothing, since it checks
     * the facade key first.
     */
    public void invalidateFacade(String facadeKey) {
        synchronized (lock) {
            removeSessionIfUnused(facadeKey, getFacadeMd5(facadeKey));
        }
    }

}
