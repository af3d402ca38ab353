/*
 * Holds one DAO per table on a single shared database. Building it constructs both DAOs, which
 * creates the user and gift tables if absent, and its package-private constructor is called by
 * DatabaseManager.
 */
package com.mirovik.nuanyin.thirdparty.data.local.db;

import android.database.sqlite.SQLiteDatabase;

import com.mirovik.nuanyin.thirdparty.data.local.dao.GiftDao;
import com.mirovik.nuanyin.thirdparty.data.local.dao.UserDao;

public class DaoSession {

    private final UserDao userDao;
    private final GiftDao giftDao;

    DaoSession(SQLiteDatabase db) {
        userDao = new UserDao(db);
        giftDao = new GiftDao(db);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public GiftDao getGiftDao() {
        return giftDao;
    }
}
