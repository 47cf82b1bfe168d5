/*
 * Application subclass that sets up process-wide services at startup. onCreate first publishes
 * itself as a static singleton and then reads whether the APK is a debug build. It configures
 * OkGo's HTTP client only for non-debug builds and pre-initializes UMConfigure. It then opens the
 * writable database with one DaoSession and finally initializes xUtils and ImageLoader.
 */
package com.drarovio.publish;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.drarovio.publish.common.utils.AppUtils;
import com.drarovio.publish.dao.DaoMaster;
import com.drarovio.publish.dao.DaoSession;
import com.drarovio.publish.dao.MyAppHelper;
import com.umeng.commonsdk.UMConfigure;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.net.Proxy;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App extends Application{

    /**
     * Stays true until onCreate replaces it with the result of isApkInDebug, so anything read
     * before that sees true.
     */
    public static boolean isDebug = true;

    public static App instances;
    public App() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstances returns this object from here on; before onCreate runs
        // it returns null.
        instances = this;

        isDebug = new AppUtils(getApplicationContext()).isApkInDebug();
        // In debug builds OkGo is not initialized here at all.
        if(!isDebug){
            initOkGo();
        }

        preInitUM();
        setDatabase();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static App getInstances(){
        return instances;
    }

    private void preInitUM(){
        String umentKey = new AppUtils(this).getMetaData("UMENG_KEY");

        // The key comes from the manifest meta-data UMENG_KEY, and the channel is fixed as
        // Official.
        UMConfigure.preInit(this, umentKey,  "Official");
        UMConfigure.setLogEnabled(isDebug);
    }

    private void initOkGo(){
        //init OkGo
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setColorLevel(Level.OFF);
        builder.addInterceptor(loggingInterceptor);

        // Requests from this client bypass any system-configured proxy.
        builder.proxy(Proxy.NO_PROXY);

        //必须调用初始化,context 为全局变量
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build());
    }

    private DaoSession mDaoSession;

    private void setDatabase() {
        MyAppHelper helper = new MyAppHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Returns null if called before onCreate has reached setDatabase.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
