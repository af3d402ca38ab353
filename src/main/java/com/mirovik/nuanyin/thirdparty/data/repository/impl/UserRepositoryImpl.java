/*
 * Manages the logged-in user and the local user table. The current user is cached in a static
 * field. When that field is empty, the user is loaded lazily by reading the user_id preference and
 * querying the user DAO. setCurrentUser both caches the user and persists it through upsertUser.
 * Lookups, saves and deletes go through the DAO session held by DataManager, and the join methods
 * build comma-separated id strings.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import android.text.TextUtils;

import com.mirovik.nuanyin.core.utils.StringUtils;
import com.mirovik.nuanyin.thirdparty.data.DataManager;
import com.mirovik.nuanyin.thirdparty.data.local.dao.UserDao;
import com.mirovik.nuanyin.thirdparty.data.model.Conversation;
import com.mirovik.nuanyin.thirdparty.data.model.User;
import com.mirovik.nuanyin.thirdparty.data.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息具体
 */
public class UserRepositoryImpl implements UserRepository{
    private UserRepositoryImpl() {
    }

    private static class InstanceHolder {
        private static UserRepositoryImpl instance = new UserRepositoryImpl();
    }

    public static UserRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    private static User currentUser;

    @Override
    public User getCurrentUser() {
        // A cached user wins over the preference, so a user set through setCurrentUser is returned
        // even if no row or stored id exists yet.
        if (currentUser != null)
            return currentUser;

        if (DataManager.getInstance() != null
                && DataManager.getInstance().getPrefs() != null) {
            String id = DataManager.getInstance()
                    .getPrefs()
                    .getStringWithDefault("user_id", "");

            // An empty stored id yields null. clearCurrentUser alone does not stop reloading,
            // because the cache is refilled here while user_id is still set.
            if (!StringUtils.instance.isEmpty(id)) {
                List<User> users = DataManager.getInstance().getLocalStore().getDaoSession().getUserDao()
                        .queryBuilder().where(UserDao.Properties.id.eq(id)).list();

                // Only the first matching row is cached; when none match, the cache stays null and
                // null is returned.
                if (users.size() > 0)
                    currentUser = users.get(0);

                return currentUser;
            }
        }

        return null;
    }

    @Override
    public User getUserByExternalId(String id) {
        User user = null;

        if (id != null) {
            List<User> users =
                    DataManager
                            .getInstance()
                            .getLocalStore()
                            .getDaoSession()
                            .getUserDao()
                            .queryBuilder()
                            .where(UserDao.Properties.externalId.eq(id))
                            .list();

            if (users.size() > 0)
                user = users.get(0);
        }

        return user;
    }


    @Override
    public User getUserByUserId(String id) {
        return
                DataManager
                        .getInstance()
                        .getLocalStore()
                        .getDaoSession()
                        .getUserDao()
                        .queryBuilder()
                        .where(UserDao.Properties.id.eq(id))
                        .unique();
    }


    @Override
    public void clearCurrentUser() {
        currentUser = null;
    }

    @Override
    public synchronized void setCurrentUser(User user) {
        currentUser = user;
        upsertUser(user);
    }

    @Override
    public boolean isMerchant(User user) {
        // The role is decided by the type value alone: 1 is merchant, anything else is not.
        return user.getType() == 1;
    }

    @Override
    public boolean isLoggedIn() {
        String id = DataManager.getInstance()
                .getPrefs()
                .getStringWithDefault("user_id", "");

        // Login is judged only from the stored user_id, not from the cached user, so it can be
        // false while getCurrentUser still returns a user that was set directly.
        return null != id && !TextUtils.isEmpty(id);
    }

    @Override
    public String joinUserIds(List<User> users) {
        StringBuffer buffer = new StringBuffer();
        for(User friend : users) {
            buffer.append(friend.getId()).append(",");
        }
        // Each id is followed by a comma, so the last character is removed when anything was
        // appended: ids 3 and 7 give "3,7," and then "3,7", while an empty list gives "".
        if(!StringUtils.instance.isEmpty(buffer.toString()))
            buffer.deleteCharAt(buffer.length() - 1);

        return buffer.toString();
    }

    @Override
    public String joinConversationUserIds(ArrayList<Conversation> conversations) {
        StringBuffer buffer = new StringBuffer();
        for(Conversation conversation : conversations) {
            // Conversations with no sender or no sender id are skipped rather than written as
            // empty entries.
            if (conversation == null) continue;
            if (conversation.getFromUser() == null) continue;
            if (conversation.getFromUser().getId() == null) continue;
            buffer.append(conversation.getFromUser().getId()).append(",");
        }
        if(!buffer.toString().isEmpty())
            buffer.deleteCharAt(buffer.length() - 1);

        return buffer.toString();
    }

    @Override
    public void setOnlineStatus(boolean isOnline) {
        // Changes only the cached user's status to "1" or "0"; nothing is written to the database,
        // and with no cached user the call does nothing.
        if (currentUser != null)
            currentUser.setStatus(isOnline ? "1" : "0");
    }

    @Override
    public synchronized void upsertUser(User user) {
        try {
            if(user != null) {
                UserDao userDao =
                        DataManager
                                .getInstance()
                                .getLocalStore()
                                .getDaoSession()
                                .getUserDao();

                User existenceUser = userDao.queryBuilder()
                        .where(UserDao.Properties.id.eq(user.getId()))
                        .unique();

                if (existenceUser != null) {
                    // Copying the stored primary key onto the incoming object makes update
                    // overwrite the row matched by user id instead of adding a second one.
                    user.setPrimaryKey(existenceUser.getPrimaryKey());
                    userDao.update(user);
                } else {
                    userDao.insert(user);
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so setCurrentUser keeps the cached user even
            // when the write fails.
            e.printStackTrace();
        }
    }

    @Override
    public void saveUser(User user) {
        if (user != null)
            DataManager
                    .getInstance()
                    .getLocalStore()
                    .getDaoSession()
                    .getUserDao()
                    .save(user);
    }


    @Override
    public void deleteUser(User user) {
        try {
            DataManager
                    .getInstance()
                    .getLocalStore()
                    .getDaoSession()
                    .getUserDao()
                    .delete(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
