/*
 * User table filterable by user_id and hx_user_id, in the order columnValues returns them. Unlike
 * GiftDao, it ties the row _id to User's primaryKey, so save updates a user once that user has
 * been inserted or loaded.
 */
package com.mirovik.nuanyin.thirdparty.data.local.dao;

import android.database.sqlite.SQLiteDatabase;

import com.mirovik.nuanyin.thirdparty.data.model.User;

/**
 * 用户表；externalId 为环信用户 id
 */
public class UserDao extends EntityDao<User> {

    public static class Properties {
        public static final Property id = new Property("user_id");
        public static final Property externalId = new Property("hx_user_id");
    }

    public UserDao(SQLiteDatabase db) {
        super(db, "user", User.class, Properties.id, Properties.externalId);
    }

    @Override
    protected Object[] columnValues(User user) {
        return new Object[]{user.getId(), user.getHxUserId()};
    }

    @Override
    protected Long getKey(User user) {
        return user.getPrimaryKey();
    }

    @Override
    protected void setKey(User user, long key) {
        user.setPrimaryKey(key);
    }
}
