package com.drarovio.publish.dao;

import com.drarovio.publish.App;
import com.drarovio.publish.struct.ChefInfo;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * The local copy of the server's chefs (table of ChefInfoDao).
 */
public class ChefInfoUtils {

    private ChefInfoDao mChefDao;
    private AsyncSession mAsyncSession;

    public ChefInfoUtils() {
        DaoSession daoSession = App.getInstances().getDaoSession();
        this.mChefDao = daoSession.getChefInfoDao();
        mAsyncSession = daoSession.startAsyncSession();
    }

    /**
     * Replaces the stored chefs with the given ones in one transaction.
     */
    public void insert(final List<ChefInfo> list) {
        mAsyncSession.runInTx(() -> {
            mChefDao.deleteAll();
            mChefDao.insertInTx(list);
        });
    }

    /**
     * Marks the chefs the signed-in assistant may manage: those whose id is in tokenList.
     */
    public void insertToken(List<ChefInfo> tokenList) {
        List<ChefInfo> all = getList();
        for (ChefInfo info : all) {
            info.setToken(false);
            if (tokenList == null) continue;
            for (ChefInfo token : tokenList) {
                if (info.getId() == token.getId()) info.setToken(true);
            }
        }
        mChefDao.updateInTx(all);
    }

    public List<ChefInfo> getList() {
        return mChefDao.queryBuilder().list();
    }
}
