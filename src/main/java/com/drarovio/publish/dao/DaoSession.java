/*
 * Builds one session's DAOs from the master's shared configs. Each config is cloned, given this
 * session's identity scope, wrapped in its DAO and registered under its entity class. clear
 * empties those identity scopes so that later reads come from the database again.
 */
package com.drarovio.publish.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.struct.AssistantInfo;
import com.drarovio.publish.struct.ChefInfo;

/**
 * Holds the DAOs of one session; all sessions of a DaoMaster share its database connection.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaInfoDaoConfig;
    private final DaoConfig assistantInfoDaoConfig;
    private final DaoConfig chefInfoDaoConfig;

    private final AreaInfoDao areaInfoDao;
    private final AssistantInfoDao assistantInfoDao;
    private final ChefInfoDao chefInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the master's config, so sessions
        // using different IdentityScopeType values do not share cached entities.
        areaInfoDaoConfig = daoConfigMap.get(AreaInfoDao.class).clone();
        areaInfoDaoConfig.initIdentityScope(type);

        assistantInfoDaoConfig = daoConfigMap.get(AssistantInfoDao.class).clone();
        assistantInfoDaoConfig.initIdentityScope(type);

        chefInfoDaoConfig = daoConfigMap.get(ChefInfoDao.class).clone();
        chefInfoDaoConfig.initIdentityScope(type);

        areaInfoDao = new AreaInfoDao(areaInfoDaoConfig, this);
        assistantInfoDao = new AssistantInfoDao(assistantInfoDaoConfig, this);
        chefInfoDao = new ChefInfoDao(chefInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, so the session's generic methods can
        // find the right DAO for a given object.
        registerDao(AreaInfo.class, areaInfoDao);
        registerDao(AssistantInfo.class, assistantInfoDao);
        registerDao(ChefInfo.class, chefInfoDao);
    }

    public void clear() {
        // Drops cached entities only; the rows in the database stay as they are.
        areaInfoDaoConfig.clearIdentityScope();
        assistantInfoDaoConfig.clearIdentityScope();
        chefInfoDaoConfig.clearIdentityScope();
    }

    public AreaInfoDao getAreaInfoDao() {
        return areaInfoDao;
    }

    public AssistantInfoDao getAssistantInfoDao() {
        return assistantInfoDao;
    }

    public ChefInfoDao getChefInfoDao() {
        return chefInfoDao;
    }
}
