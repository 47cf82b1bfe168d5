/*
 * Reads and writes AreaInfo rows through the greenDAO AreaInfoDao taken from the application's
 * DaoSession. Areas form a tree through parent_id, each row with a level, and queries pick rows by
 * level, by parent and by a token flag. insert replaces the whole table on a background thread,
 * insertToken rewrites the token flags of the stored rows, and the getToken queries return only
 * flagged rows. Because insert returns before it writes, a read made right after it may still see
 * the old rows.
 */
package com.drarovio.publish.dao;

import com.drarovio.publish.App;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class AreaInfoUtils {

    private AreaInfoDao mAreaDao;
    private AsyncSession mAsyncSession;

    public AreaInfoUtils() {
        DaoSession daoSession = App.getInstances().getDaoSession();
        this.mAreaDao = daoSession.getAreaInfoDao();
        // Only insert uses this async session; every other method queries on the calling thread.
        mAsyncSession = daoSession.startAsyncSession();
    }

    /**
     * 插入数据库
     */
    public void insert(final List<AreaInfo> areas) {
        // Deleting and inserting inside one transaction replaces the table as a unit, so if the
        // insert fails the delete is rolled back as well.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAsyncSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        mAreaDao.deleteAll();
                        mAreaDao.insertInTx(areas);
                    }
                });

            }
        }).start();
    }

    /**
     * 确定token
     *
     * @param tokenAreas 可登录切换的区域
     */
    public void insertToken(List<AreaInfo> tokenAreas) {
        // Each stored area is compared by id with every token area, and it ends up flagged only if
        // its id appears among them: stored ids 1, 2, 3 with token id 2 leave only 2 set to true.
        // A null or empty tokenAreas clears every flag, and updateInTx then writes all the rows
        // back in one transaction.
        List<AreaInfo> areas = getList();
        int alen = areas == null ? 0 : areas.size();
        int tlen = tokenAreas == null ? 0 : tokenAreas.size();
        for (int i = 0; i < alen; i++) {
            //默认为false,设为false,需要设置为true的再改变
            areas.get(i).setToken(false);
            for (int j = 0; j < tlen; j++) {
                if (areas.get(i).getId() == tokenAreas.get(j).getId()) {
                    areas.get(i).setToken(true);
                }
            }
        }
        //更新
        mAreaDao.updateInTx(areas);
    }

    /**
     * 获取所有地区
     *
     * @return
     */
    public List<AreaInfo> getList() {
        return mAreaDao.queryBuilder().list();
    }


    public AreaInfo getInfo(long id) {
        return mAreaDao.queryBuilder().where(AreaInfoDao.Properties.Id.eq(id)).unique();
    }

    public String getAreaById(int id) {
        // getInfo returns null when no row has this id, and calling getName on that null throws a
        // NullPointerException.
        return getInfo(id).getName();
    }

    /**
     * 获取级别不大于2的区域
     */
    public List<AreaInfo> getAreaList() {
        // Keeps rows whose level is less than or equal to the District value, so it includes every
        // level numerically below District too.
        return mAreaDao.queryBuilder().where(AreaInfoDao.Properties.Level.le(FeastConstant.AreaType.District)).build().list();
    }


    //==================检测点选择===================

    /**
     * 市、县级市、区 = districts
     *
     * @return
     */
    public List<AreaInfo> getDistricts() {
        return mAreaDao.queryBuilder().where(AreaInfoDao.Properties.Level.eq(FeastConstant.AreaType.District)).build().list();
    }

    /**
     * 获取所有街道
     *
     * @return
     */
    public List<AreaInfo> getTowns(long parentId) {
        return mAreaDao.queryBuilder().where(AreaInfoDao.Properties.Parent_id.eq(parentId)).build().list();
    }

    /**
     * 获取所有村级
     *
     * @return
     */
    public List<AreaInfo> getVillages(long parentId) {
        // Runs the same query as getTowns, returning all direct children of parentId whatever
        // their level.
        return mAreaDao.queryBuilder().where(AreaInfoDao.Properties.Parent_id.eq(parentId)).build().list();
    }


    /**
     * 根据父类id 获取所有村级
     *
     * @return
     */
    public List<Long> getVillageIdsByParent(long id) {
        // For a Town it returns the ids of its direct children; for a District it walks each child
        // and gathers the ids of that child's children; any other level yields an empty list. For
        // an unknown id vi is null and getLevel throws.
        AreaInfo vi = getInfo(id);
        List<Long> allIds = new ArrayList<>();
        if (vi.getLevel() == FeastConstant.AreaType.Town) {
            List<AreaInfo> vs = getVillages(id);
            for (AreaInfo info : vs) {
                allIds.add(info.getId());
            }
        } else if (vi.getLevel() == FeastConstant.AreaType.District) {
            List<AreaInfo> ts = getTowns(id);
            for (AreaInfo info : ts) {
                List<AreaInfo> vs = getVillages(info.getId());
                for (AreaInfo info1 : vs) {
                    allIds.add(info1.getId());
                }
            }
        }
        return allIds;
    }


    //===================登录切换==========================

    /**
     * 区级
     *
     * @return
     */
    public List<AreaInfo> getTokenAreaList() {
        List<AreaInfo> areas = mAreaDao.queryBuilder()
                .where(AreaInfoDao.Properties.Level.eq(FeastConstant.AreaType.District), AreaInfoDao.Properties.Token.eq(true))
                .build().list();

        // A made-up "all" entry with id -1 and City level is put first only when at least one
        // flagged district exists, so an empty result stays empty.
        AreaInfo infoAll = new AreaInfo(-1L, "全部", FeastConstant.AreaType.City, -1, 0, 0, true);
        int len = areas == null ? 0 : areas.size();
        if (len > 0) {
            areas.add(0, infoAll);
        }
        return areas;
    }


    /**
     * 市、县级市、区 = districts
     *
     * @return
     */
    public List<AreaInfo> getTokenDistricts() {
        // Same filter as getTokenAreaList, but without the leading "all" entry.
        return mAreaDao.queryBuilder()
                .where(AreaInfoDao.Properties.Level.eq(FeastConstant.AreaType.District), AreaInfoDao.Properties.Token.eq(true))
                .build().list();
    }

    /**
     * 获取所有街道
     *
     * @return
     */
    public List<AreaInfo> getTokenTowns(long parentId) {
        // Like getTowns, but limited to rows whose token flag is set; getTokenVillages runs the
        // identical query.
        return mAreaDao.queryBuilder()
                .where(AreaInfoDao.Properties.Parent_id.eq(parentId), AreaInfoDao.Properties.Token.eq(true))
                .build().list();
    }

    /**
     * 获取所有村级
     *
     * @return
     */
    public List<AreaInfo> getTokenVillages(long parentId) {
        return mAreaDao.queryBuilder()
                .where(AreaInfoDao.Properties.Parent_id.eq(parentId), AreaInfoDao.Properties.Token.eq(true))
                .build().list();
    }
}
