package com.drarovio.publish.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the local database "publish.db". Its tables only cache what the server sends, so an
 * upgrade drops and recreates them; the next sync fills them again.
 */
public class MyAppHelper extends DaoMaster.OpenHelper {

    public MyAppHelper(Context context) {
        super(context, "publish.db");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
