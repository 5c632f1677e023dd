/*
 * Builds one DAO per entity for a single session. Each registered DaoConfig is cloned before its
 * identity scope is set up, so entity caches stay separate from other sessions made by the same
 * DaoMaster. Each DAO is then registered under its entity class so the base session's generic
 * calls can find it.
 */
package com.welnonia.box.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.welnonia.box.model.dao.SearchRecordEntity;
import com.welnonia.box.model.dao.User;

/**
 * {@inheritDoc}
 *
 * 手写，按 greenDAO 3 生成代码的样式（项目里不跑 greenDAO 生成器）。
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gameRecentRecordEntityDaoConfig;
    private final DaoConfig searchRecordEntityDaoConfig;
    private final DaoConfig userDaoConfig;

    private final GameRecentRecordEntityDao gameRecentRecordEntityDao;
    private final SearchRecordEntityDao searchRecordEntityDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if DaoMaster did not register the class; initIdentityScope with Session
        // caches loaded entities by key, while None keeps no cache.
        gameRecentRecordEntityDaoConfig = daoConfigMap.get(GameRecentRecordEntityDao.class).clone();
        gameRecentRecordEntityDaoConfig.initIdentityScope(type);

        searchRecordEntityDaoConfig = daoConfigMap.get(SearchRecordEntityDao.class).clone();
        searchRecordEntityDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        gameRecentRecordEntityDao = new GameRecentRecordEntityDao(gameRecentRecordEntityDaoConfig, this);
        searchRecordEntityDao = new SearchRecordEntityDao(searchRecordEntityDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps the entity class to its DAO, which the session's generic insert, update and delete
        // by entity rely on.
        registerDao(GameRecentRecordEntity.class, gameRecentRecordEntityDao);
        registerDao(SearchRecordEntity.class, searchRecordEntityDao);
        registerDao(User.class, userDao);
    }

    /**
     * Empties only the in-memory caches; no rows change, and later loads build fresh objects from
     * the database.
     */
    public void clear() {
        gameRecentRecordEntityDaoConfig.clearIdentityScope();
        searchRecordEntityDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public GameRecentRecordEntityDao getGameRecentRecordEntityDao() {
        return gameRecentRecordEntityDao;
    }

    public SearchRecordEntityDao getSearchRecordEntityDao() {
        return searchRecordEntityDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
