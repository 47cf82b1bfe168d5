package com.drarovio.publish.dao;

import com.drarovio.publish.App;
import com.drarovio.publish.struct.AssistantInfo;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * The local copy of the server's assistants (table of AssistantInfoDao).
 */
public class AssistantInfoUtils {

    private AssistantInfoDao mAssistantDao;
    private AsyncSession mAsyncSession;

    public AssistantInfoUtils() {
        DaoSession daoSession = App.getInstances().getDaoSession();
        this.mAssistantDao = daoSession.getAssistantInfoDao();
        mAsyncSession = daoSession.startAsyncSession();
    }

    /**
     * Replaces the stored assistants with the given ones in one transaction.
     */
    public void insert(final List<AssistantInfo> list) {
        mAsyncSession.runInTx(() -> {
            mAssistantDao.deleteAll();
            mAssistantDao.insertInTx(list);
        });
    }

    /**
     * Marks the assistants the signed-in assistant may manage: those whose id is in tokenList.
     */
    public void insertToken(List<AssistantInfo> tokenList) {
        List<AssistantInfo> all = getList();
        for (AssistantInfo info : all) {
            info.setToken(false);
            if (tokenList == null) continue;
            for (AssistantInfo token : tokenList) {
                if (info.getId() == token.getId()) info.setToken(true);
            }
        }
        mAssistantDao.updateInTx(all);
    }

    public List<AssistantInfo> getList() {
        return mAssistantDao.queryBuilder().list();
    }
}
