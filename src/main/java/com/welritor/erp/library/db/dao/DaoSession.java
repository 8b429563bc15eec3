/*
 * Holds one DAO per entity for a session. The constructor clones the master's configs, gives each
 * clone an identity scope of the requested type, builds the DAOs on them and registers each under
 * its entity class, so the session's generic calls can find it.
 */
package com.welritor.erp.library.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.SessionEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig facadesDaoConfig;
    private final DaoConfig sessionDaoConfig;

    private final FacadesDao facadesDao;
    private final SessionDao sessionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same master.
        facadesDaoConfig = daoConfigMap.get(FacadesDao.class).clone();
        facadesDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        facadesDao = new FacadesDao(facadesDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);

        // Registration lets AbstractDaoSession methods such as insert or load pick the DAO from
        // the entity's class.
        registerDao(FacadesEntity.class, facadesDao);
        registerDao(SessionEntity.class, sessionDao);
    }

    public FacadesDao getFacadesDao() {
        return facadesDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

}
