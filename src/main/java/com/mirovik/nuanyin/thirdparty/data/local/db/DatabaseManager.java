/*
 * Process-wide holder for the single DaoSession. The database is opened on the first getDaoSession
 * call with the context from AppGlobals, so AppGlobals must be installed by then.
 */
package com.mirovik.nuanyin.thirdparty.data.local.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirovik.nuanyin.core.utils.AppGlobals;

/**
 * 本地数据库，首次使用时打开；各表由其 Dao 创建
 */
public class DatabaseManager {

    public static final String DB_NAME = "nuanyin.db";

    private static final DatabaseManager instance = new DatabaseManager();

    private DaoSession daoSession;

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls open the database only once.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // Version 1 with empty callbacks: the schema comes only from the DAO constructors, and
            // raising the version runs no migration.
            SQLiteDatabase db = new SQLiteOpenHelper(AppGlobals.instance.getContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            daoSession = new DaoSession(db);
        }
        return daoSession;
    }
}
