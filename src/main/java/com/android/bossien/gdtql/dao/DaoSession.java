/*
 * Builds this session's ItemsBeanDao from a private copy of the master's config, with an identity
 * scope of the requested type, and registers it as the DAO for ItemsBean.
 */
package com.android.bossien.gdtql.dao;

import com.android.bossien.gdtql.net.model.ItemsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Hands out the DAOs of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig itemsBeanDaoConfig;

    private final ItemsBeanDao itemsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that each session's identity-scope cache is separate from those of other
        // sessions opened from the same master.
        itemsBeanDaoConfig = daoConfigMap.get(ItemsBeanDao.class).clone();
        itemsBeanDaoConfig.initIdentityScope(type);

        itemsBeanDao = new ItemsBeanDao(itemsBeanDaoConfig, this);

        // Registration lets the session's generic insert, load and delete methods route ItemsBean
        // entities to this DAO.
        registerDao(ItemsBean.class, itemsBeanDao);
    }

    public ItemsBeanDao getItemsBeanDao() {
        return itemsBeanDao;
    }
}
