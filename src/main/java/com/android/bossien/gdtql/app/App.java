/*
 * Application subclass set up once per process. It keeps itself in a static field for code that
 * has no Context, installs a crash handler that shows ErrorTipActivity, and opens the greenDAO
 * database "gdtql.db". One session is opened there and handed out through getDaoSession.
 */
package com.android.bossien.gdtql.app;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.android.bossien.gdtql.ErrorTipActivity;
import com.android.bossien.gdtql.dao.DaoMaster;
import com.android.bossien.gdtql.dao.DaoSession;

/**
 * 应用入口：本地数据库和崩溃页面
 */
public class App extends Application {

    private static App instance;
    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run from the lines below and later can reach App.getInstance().
        // It is null until onCreate runs.
        instance = this;
        CaocConfig.Builder.create().errorActivity(ErrorTipActivity.class).apply();
        CustomActivityOnCrash.install(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "gdtql.db");
        // getWritableDb opens the file, or creates or upgrades it through DevOpenHelper. Only one
        // session exists for the whole process.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
